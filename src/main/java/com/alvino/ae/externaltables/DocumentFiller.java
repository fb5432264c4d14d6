/*
 * Callback with a single method that receives a TableDocument to act on.
 */
package com.alvino.ae.externaltables;

public interface DocumentFiller {
   public void fill(TableDocument document);
}
