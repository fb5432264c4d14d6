/*
 * Keeps a found name and its optional alias as fields, and hands both to the NamedPair superclass.
 */
package com.alvino.jedit;

/** A name found in a statement (value) with its alias (name, or null); equal when both are. */
class ImportUnit extends NamedPair {
   final String value;
   final String name;

   ImportUnit(String value, String name) {
      super(value, name);
      this.value = value;
      this.name = name;
   }
}
