/*
 * Orders CompletionItems by name with String.compareTo, so "Zeta" sorts before "alpha".
 */
package com.alvino.jedit;

import java.util.Comparator;

class NameComparator implements Comparator {
   public int compare(Object first, Object second) {
      return ((CompletionItem)first).getName().compareTo(((CompletionItem)second).getName());
   }
}
