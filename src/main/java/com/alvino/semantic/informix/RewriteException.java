/*
 * Checked exception with no message, thrown by collectTargets to abort a nested search.
 */
package com.alvino.semantic.informix;

class RewriteException extends Exception{
}
