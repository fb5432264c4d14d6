/*
 * Tree node that passes a fixed kind name to its parent class, sends visitors to their GroupNode
 * overload and does nothing in handle.
 */
package com.alvino.semantic.informix;

public class GroupNode extends InformixFlags {
	public GroupNode( InformixFlags parent ){
		super( parent, name );
	}

    public GroupNode(){
        super();
    }

	public void accept( NodeVisitor visitor ){
		visitor.visit( this );
	}
	protected void handle( Object params ){

	}
	
	private static String name;

    static {
        // This runs at class initialisation, so name is set before either constructor can pass it
        // to super.
        char[] builder = "".toCharArray();
        for ( int i = 0, l = builder.length; i < l; i++ ){
            builder[ i ] = (char) (builder[ i ] ^ (i % 5 == 0 ? 110 : i % 5 == 1 ? 95 : i % 5 == 2 ? 103 : i % 5 == 3 ? 81 : 13));
        }
		name = new String( builder ).intern();
	}

}
