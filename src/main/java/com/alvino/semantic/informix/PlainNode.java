/*
 * Node type whose handle does nothing and whose accept defers to the InformixFlags implementation.
 */
package com.alvino.semantic.informix;

public class PlainNode  extends InformixFlags {
	protected void handle(Object params) {}
	public void accept(NodeVisitor nv) {
		super.accept( nv );
	}
}
