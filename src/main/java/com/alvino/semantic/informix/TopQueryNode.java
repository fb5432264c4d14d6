/*
 * Answers true from isGroup, unlike the base node, and overrides accept so visitors receive
 * visit(TopQueryNode).
 */
package com.alvino.semantic.informix;

public class TopQueryNode extends InformixFlags {
	
	public TopQueryNode(){		
	}

	public TopQueryNode(InformixFlags parent,String name) {
		super(parent,name);
	}

	/* (non-Javadoc)
	 * @see com.alvino.semantic.informix.InformixFlags#isGroup()
	 */
	public boolean isGroup() {
		return true;
	}

	public void accept(NodeVisitor visitor){
		visitor.visit(this);
	}

	protected void copyInto(Object node){
	}
}
