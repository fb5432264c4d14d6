/*
 * Defines a Fragment whose only output is its label. The constructor renders the node to text with
 * SemanticTextFormatter and an empty map, then wraps that text between fixed strings. execute does
 * nothing, and priority reports 1.
 */
package com.alvino.semantic.informix;

import java.util.HashMap;
import com.alvino.tune.SemanticTextFormatter;

class SemanticLabelTask implements Fragment{

    private InformixFlags node;
    private String label;
    private final CandidateTracker owner;

    SemanticLabelTask(CandidateTracker owner, InformixFlags node){
        this.owner = owner;
        this.node = node;
        // The label is fixed at construction, so later changes to the node do not show in
        // getLabel.
        SemanticTextFormatter formatter = new SemanticTextFormatter();
        String target = formatter.evaluate( node, new HashMap() );
        StringBuffer buf = new StringBuffer();
        // The pieces are appended in the order strings[1], the text, strings[2], strings[0].
        buf.append( strings[ 1 ] );
        buf.append( target );
        buf.append( strings[ 2 ] );
        buf.append( strings[ 0 ]);
        this.label = buf.toString();
    }

    public int priority(){
        return 1;
    }

    public String getLabel(){
        return label;
    }

    public void execute() throws Exception{
        //nothing to do
    }
    private static String[] strings;

    static {
        String[] temp = new String[3];
        // Each of the three strings is built by XORing its characters with a key that repeats
        // every five positions, then interned.
        char[] builder = "".toCharArray();
        for ( int i = 0, l = builder.length; i < l; i++ ){
            builder[ i ] = (char) (builder[ i ] ^ (i % 5 == 0 ? 106 : i % 5 == 1 ? 79 : i % 5 == 2 ? 61 : i % 5 == 3 ? 8 : 117));
        }
        temp[ 0 ] = new String( builder ).intern();
        builder = "".toCharArray();
        for ( int i = 0, l = builder.length; i < l; i++ ){
            builder[ i ] = (char) (builder[ i ] ^ (i % 5 == 0 ? 106 : i % 5 == 1 ? 79 : i % 5 == 2 ? 61 : i % 5 == 3 ? 8 : 117));
        }
        temp[ 1 ] = new String( builder ).intern();
        builder = "".toCharArray();
        for ( int i = 0, l = builder.length; i < l; i++ ){
            builder[ i ] = (char) (builder[ i ] ^ (i % 5 == 0 ? 106 : i % 5 == 1 ? 79 : i % 5 == 2 ? 61 : i % 5 == 3 ? 8 : 117));
        }
        temp[ 2 ] = new String( builder ).intern();
        strings = temp;
    }
}
