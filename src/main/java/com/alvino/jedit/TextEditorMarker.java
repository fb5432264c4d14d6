/*
 * Declares no members, so implementing it adds a type and nothing else.
 */
package com.alvino.jedit;

public interface TextEditorMarker {
}
