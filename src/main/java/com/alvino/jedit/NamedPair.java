/*
 * Holds two strings, where equality looks at both and hashing only at the first. Pairs equal under
 * equals always share a first string and so a hash. Pairs that differ only in second get the same
 * hash but stay distinct.
 */
package com.alvino.jedit;

class NamedPair {
   String first;
   String second;

   NamedPair(String first, String second) {
      this.first = first;
      this.second = second;
   }

   /**
    * Leaves second null, which equals treats as matching another null second.
    */
   NamedPair(String first) {
      this.first = first;
   }

   public int hashCode() {
      return this.first.hashCode();
   }

   /**
    * hashCode needs a non-null first, and equals dereferences the other pair's first. ("a", null)
    * equals ("a", null), but ("a", "b") and ("a", null) differ in either order.
    */
   public boolean equals(Object other) {
      int flag = SyntaxTextArea.controlFlag;
      boolean result = other instanceof NamedPair;
      if(flag == 0) {
         if(result) {
            NamedPair pair = (NamedPair)other;
            String value = pair.first;
            if(flag == 0) {
               if(!value.equals(this.first)) {
                  return false;
               }

               value = pair.second;
            }

            // two missing second values count as equal
            if(flag == 0) {
               if(value == null) {
                  value = this.second;
                  if(flag == 0) {
                     if(value == null) {
                        return true;
                     }

                     value = pair.second;
                  }
               } else {
                  value = pair.second;
               }
            }

            if(flag == 0) {
               if(value == null) {
                  return false;
               }

               value = pair.second;
            }

            boolean equal = value.equals(this.second);
            if(flag != 0) {
               return equal;
            }

            if(equal) {
               return true;
            }

            equal = false;
            return equal;
         }

         result = false;
      }

      return result;
   }
}
