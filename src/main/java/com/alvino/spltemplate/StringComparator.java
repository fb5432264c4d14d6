/*
 * Comparator whose behaviour depends on TemplateDialog.controlFlag; its equals counts any other
 * StringComparator as equal, whatever the flag.
 */
package com.alvino.spltemplate;

import java.util.Comparator;

/**
 * Sorts nulls last and compares strings ignoring case.
 */
class StringComparator implements Comparator
{
    public StringComparator() {}

    public boolean equals(Object other) {
       int i = TemplateDialog.controlFlag;
       boolean result = other instanceof StringComparator;
       if(i == 0) {
          if(result) {
             return true;
          }

          result = false;
       }

       return result;
    }

    public int compare(Object first, Object second) {
       int flag = TemplateDialog.controlFlag;
       if(flag == 0) {
          if(first == null) {
             if(second == null) {
                return 0;
             }

             return 1;
          }

          if(second == null) {
             return -1;
          }

          // Two strings compare ignoring case, so "a" before "B"; any other pair compares by
          // toString, so 10 sorts before 9 because "1" < "9".
          return first instanceof String && second instanceof String?((String)first).compareToIgnoreCase((String)second):first.toString().compareTo(second.toString());
       } else {
          // With a nonzero flag, the second argument is ignored: the result is 1 if the first is a
          // String, otherwise 0.
          return first instanceof String ? 1 : 0;
       }
    }

}
