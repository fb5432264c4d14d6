/*
 * Holds a completion template as a key and a value, orders entries by key, and turns each one into
 * a CompletionItem. getItem hands the item three things: the value with the first occurrence of a
 * marker string removed, the key, and the position where that marker was found in the lower-cased
 * value. The second group of members lets the same object carry an owner, type, tag and children.
 * Name maps onto the key, and text and description both map onto the value. The marker and the
 * other string passed to each item come from lookupStrings, filled once when the class loads.
 */
package com.alvino.jedit;

public class CompletionEntry implements Comparable {
   String key;
   String value;
   /**
    * Entry 0 is passed to every CompletionItem; entry 1 is the marker searched for in the value.
    */
   private static String[] lookupStrings;

   // decodes the masked string constants
   static {
      String[] strings = new String[2];
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if(length == 1) {
         state = 0;
      } else {
         state = 1;
      }

      while(true) {
         if(state == 0) {
            char[] target = buffer;
            int position = index;

            while(true) {
               char current = target[position];
               int key;
               // The key cycles with the character's position: positions 0 and 1 use 101, then 53,
               // 82 and 40, repeating every five.
               switch(index % 5) {
               case 0:
                  key = 101;
                  break;
               case 1:
                  key = 101;
                  break;
               case 2:
                  key = 53;
                  break;
               case 3:
                  key = 82;
                  break;
               default:
                  key = 40;
               }

               target[position] = (char)(current ^ key);
               ++index;
               if(limit != 0) {
                  break;
               }

               target = buffer;
               position = limit;
            }

            state = 1;
            continue;
         }

         if(limit <= index) {
            strings[0] = (new String(buffer)).intern();
            break;
         }

         state = 0;
      }

      chars = "".toCharArray();
      length = chars.length;
      index = 0;
      limit = length;
      buffer = chars;
      if(length == 1) {
         state = 0;
      } else {
         state = 1;
      }

      while(true) {
         if(state == 0) {
            char[] target = buffer;
            int position = index;

            while(true) {
               char current = target[position];
               int key;
               switch(index % 5) {
               case 0:
                  key = 101;
                  break;
               case 1:
                  key = 101;
                  break;
               case 2:
                  key = 53;
                  break;
               case 3:
                  key = 82;
                  break;
               default:
                  key = 40;
               }

               target[position] = (char)(current ^ key);
               ++index;
               if(limit != 0) {
                  break;
               }

               target = buffer;
               position = limit;
            }

            state = 1;
            continue;
         }

         if(limit <= index) {
            strings[1] = (new String(buffer)).intern();
            lookupStrings = strings;
            break;
         }

         state = 0;
      }
   }

   public CompletionEntry(String key, String value) {
      this.key = key;
      this.value = value;
   }

   public String getKey() {
      return this.key;
   }

   public void setKey(String key) {
      this.key = key;
   }

   public String getValue() {
      return this.value;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public CompletionItem getItem() {
      // Text and caret index come from the same search, so they agree: a value whose marker sits
      // at index 7 yields the text without the marker and index 7, and with no marker the text is
      // unchanged and the index is 0.
      return new CompletionItem("", this.withoutMarker(), this.getKey(), lookupStrings[0], this.markerIndex());
   }

   private String withoutMarker() {
      // Only the first occurrence is removed; any later ones stay in the text.
      int index = this.getValue().toLowerCase().indexOf(lookupStrings[1]);
      String text = this.getValue();
      if(index != -1) {
         text = new StringBuffer().append(text.substring(0, index)).append(text.substring(index + lookupStrings[1].length())).toString();
      }

      return text;
   }

   private int markerIndex() {
      // Math.max turns a missing marker (-1) into 0, the start of the text.
      return Math.max(0, this.getValue().toLowerCase().indexOf(lookupStrings[1]));
   }

   /**
    * Orders by key with String.compareTo, so it is case-sensitive and uppercase letters sort
    * before lowercase. The other object must be a CompletionEntry and this key non-null.
    */
   public int compareTo(Object other) {
      CompletionEntry entry = (CompletionEntry)other;
      return this.key.compareTo(entry.getKey());
   }

   // the suggestion engine's entries: a name (the key) with its owner, description (the value), type and tag
   private String owner;
   private String type;
   private String tag;
   private java.util.ArrayList children;

   /**
    * Leaves the value null; getItem reads the value, so such an entry needs a value set before it
    * is turned into an item.
    */
   public CompletionEntry(String name) {
      this(name, (String) null);
   }

   /**
    * Mind the argument order: name becomes the key and description the value, while owner and type
    * go to their own fields.
    */
   public CompletionEntry(String owner, String name, String description, String type) {
      this(name, description);
      this.owner = owner;
      this.type = type;
   }

   /**
    * Name, text and description are views of key and value, so setName and setKey change the same
    * field.
    */
   public String getName() {
      return this.getKey();
   }

   public String getText() {
      return this.getValue();
   }

   public String getDescription() {
      return this.getValue();
   }

   public String getOwner() {
      return this.owner;
   }

   public void setOwner(String owner) {
      this.owner = owner;
   }

   public String getType() {
      return this.type;
   }

   public void setType(String type) {
      this.type = type;
   }

   public void setTag(String tag) {
      this.tag = tag;
   }

   public void setChildren(java.util.ArrayList children) {
      this.children = children;
   }

   /** The template editor renames the entry as its name is typed. */
   public void setName(String name) {
      // Trims before storing, so a name of only spaces becomes an empty key, which both apply
      // actions skip when saving the registry.
      this.setKey(name.trim());
   }
}
