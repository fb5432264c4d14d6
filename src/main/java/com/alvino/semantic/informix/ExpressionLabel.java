package com.alvino.semantic.informix;

import com.alvino.tune.SemanticTextFormatter;

import java.util.HashMap;

/**
 * A fragment of type 1 whose text is the formatted form of an expression tree, built once in the
 * constructor. The text always starts with a quote. Text over 50 characters is cut to its first 50
 * and gets suffixes[1]. render adds suffixes[0] on each call. dispose releases nothing.
 */
class ExpressionLabel implements Fragment{
	
	private String text;
	private final SqlContext source;
	
	
	public ExpressionLabel(SqlContext source,InformixFlags root){
		this.source = source;
		String text = new SemanticTextFormatter().evaluate(root, new HashMap());
		// For example, 60 formatted characters keep only the first 50, while exactly 50 are kept
		// whole.
		if(text.length() > 50){
			text = "'" + text.substring(0,50) + suffixes[1];
		}else{
			text = "'" + text + "";
		}
		this.text = text;
	}
		
	public String render(){
		return text + suffixes[0];
	}

	public void dispose()throws Exception{	
	}
	
	public int getType(){
		return 1;
	}
	
	// stored strings are XOR-masked with a five-value key
	private static String decode(String masked){
		int[] key = {57, 65, 50, 126, 93};
		char[] chars = masked.toCharArray();
		for(int i=0; i<chars.length; i++){
			chars[i] = (char)(chars[i] ^ key[i % 5]);
		}
		return new String(chars).intern();
	}
	
	private static String[] suffixes = new String[]{decode(""), decode("")};
}
