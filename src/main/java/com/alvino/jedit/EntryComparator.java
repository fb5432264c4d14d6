/*
 * Orders CompletionEntry objects by name with String.compareTo, so upper case sorts before lower
 * case.
 */
package com.alvino.jedit;

import java.util.Comparator;

class EntryComparator implements Comparator {
   public int compare(Object first, Object second) {
      return ((CompletionEntry) first).getName().compareTo(((CompletionEntry) second).getName());
   }
}
