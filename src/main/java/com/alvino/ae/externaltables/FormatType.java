/*
 * The three data-file formats, each with its catalog code. fromName turns either an enum name or a
 * catalog code into a constant and falls back to DELIMITED.
 */
package com.alvino.ae.externaltables;

/**
 * The format of the data files of an external table.
 */
public enum FormatType {
   DELIMITED("D"), FIXED("F"), INFORMIX("I");

   /** The code in the catalog (sysexternal.fmttype). */
   final String code;

   FormatType(String code) {
      this.code = code;
   }

   /** The format of that name or catalog code; DELIMITED, the default, for any other. */
   public static FormatType fromName(String name) {
      FormatType[] types = values();
      for (int i = 0; i < types.length; i++) {
         // The match ignores case on both the name and the code. For example, fixed and f both
         // give FIXED. A null name matches nothing and returns DELIMITED.
         if (types[i].name().equalsIgnoreCase(name) || types[i].code.equalsIgnoreCase(name)) {
            return types[i];
         }
      }
      return DELIMITED;
   }
}
