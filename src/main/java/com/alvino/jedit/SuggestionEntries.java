/*
 * Holds three arrays of completion entries that are given at construction and returned unchanged.
 * Beside them sit per-context static arrays that are public and non-final, so any code may replace
 * them.
 */
package com.alvino.jedit;

/**
 * The entries the suggestion engine chooses from: the fixed ones of each context, and the main,
 * secondary and member entries of what is being edited.
 */
public class SuggestionEntries {
   /**
    * Each context array starts as a zero-length array rather than null, so callers can loop over
    * it before anything assigns it.
    */
   public static CompletionEntry[] CLASS_ENTRIES = new CompletionEntry[0];
   public static CompletionEntry[] KEYWORD_ENTRIES = new CompletionEntry[0];
   public static CompletionEntry[] QUALIFIED_ENTRIES = new CompletionEntry[0];
   public static CompletionEntry[] DECLARATION_ENTRIES = new CompletionEntry[0];
   public static CompletionEntry[] LITERAL_KEYWORD_ENTRIES = new CompletionEntry[0];
   public static CompletionEntry[] GENERAL_ENTRIES = new CompletionEntry[0];
   public static CompletionEntry[] DEFAULT_ENTRIES = new CompletionEntry[0];

   private final CompletionEntry[] mainEntries;
   private final CompletionEntry[] secondaryEntries;
   private final CompletionEntry[] memberEntries;

   /**
    * The arrays are stored as given, with no copy and no null check, and each getter returns that
    * same array.
    */
   public SuggestionEntries(CompletionEntry[] mainEntries, CompletionEntry[] secondaryEntries, CompletionEntry[] memberEntries) {
      this.mainEntries = mainEntries;
      this.secondaryEntries = secondaryEntries;
      this.memberEntries = memberEntries;
   }

   public CompletionEntry[] getMainEntries() {
      return mainEntries;
   }

   public CompletionEntry[] getSecondaryEntries() {
      return secondaryEntries;
   }

   public CompletionEntry[] getMemberEntries() {
      return memberEntries;
   }
}
