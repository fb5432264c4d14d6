package com.alvino.semantic.informix;

public class GroupNode2 extends InformixFlags {
	
	public GroupNode2(){		
	}

	public GroupNode2(InformixFlags parent,String name) {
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
