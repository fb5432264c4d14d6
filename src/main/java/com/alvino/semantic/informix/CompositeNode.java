/*
 * A tree node that keeps an ordered list of child nodes and a marked flag, and passes itself to
 * visitors through accept. The one-argument constructor gives the node a fixed default name.
 * copyInto sets the target's flag and makes it point to this node's own children list, so both
 * nodes then share one list.
 */
package com.alvino.semantic.informix;

import java.util.ArrayList;

public class CompositeNode extends InformixFlags {
	
	private boolean marked;
	private ArrayList children = new ArrayList();
	
	public CompositeNode(){
		
	}

	public CompositeNode(InformixFlags parent) {
		super(parent,defaultName);
	}

	public void accept(NodeVisitor visitor){
		visitor.visit(this);	
	}

	protected void copyInto(Object node){
		CompositeNode wrappedNode = (CompositeNode)node;
		wrappedNode.marked = marked;
		wrappedNode.children = children;
	}           

	public void setMarked(boolean marked){
		this.marked = marked;
	}

	public boolean isMarked(){
		return marked;
	}
	
	public void addChild(InformixFlags node){
		children.add(node);
	}
	
	/**
	 * An index outside zero to getChildCount() minus one throws IndexOutOfBoundsException.
	 */
	public InformixFlags getChild(int index){
		return (InformixFlags)children.get(index);
	}
	
	public int getChildCount(){
		return children.size();
	}
	
	// stored strings are XOR-masked with a five-value key
	private static String decode(String masked){
		int[] key = {28, 70, 33, 80, 34};
		char[] chars = masked.toCharArray();
		for(int i=0; i<chars.length; i++){
			chars[i] = (char)(chars[i] ^ key[i % 5]);
		}
		return new String(chars).intern();
	}
	
	private static final String defaultName = decode("");
}
