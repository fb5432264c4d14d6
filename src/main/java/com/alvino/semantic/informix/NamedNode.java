package com.alvino.semantic.informix;

/**
 * A tree node holding only a parent and a name, passed to visitors; copyInto copies nothing.
 */
public class NamedNode extends InformixFlags{

	
	public NamedNode(InformixFlags parent,String name){
		super(parent,name);
	}
	
	public void accept(NodeVisitor visitor){
		visitor.visit(this);
	}
	
	protected void copyInto(Object node){
	}
}
