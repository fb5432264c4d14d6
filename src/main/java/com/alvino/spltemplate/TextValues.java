/*
 * Holds three strings, each starting empty rather than null.
 */
package com.alvino.spltemplate;

class TextValues
   {
      public String firstText = "";
      public String secondText = "";
      public String thirdText = "";
   }
