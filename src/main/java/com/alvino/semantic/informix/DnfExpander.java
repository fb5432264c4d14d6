/*
 * Rewrites a select's condition tree as a list of alternatives, where each alternative is a list
 * of leaf terms. expand searches down to a select: under a TopQueryNode only the first SelectNode
 * child is used, and for other nodes the results of all subnodes are joined together. expandTerm
 * then recurses from the select's first subnode. A node named keywords[0] joins its two sides'
 * alternatives end to end. One named keywords[1] pairs every alternative of one side with every
 * alternative of the other. Any other node becomes a single alternative holding only itself.
 */
package com.alvino.semantic.informix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DnfExpander {
	
	public List expand(InformixFlags root){
		if(root instanceof TopQueryNode){
			for(int i=0; i<root.getSubNodeCount(); i++){
				InformixFlags node = root.getSubNode(i);
				if(node instanceof SelectNode){
					return expandRoot((SelectNode)node);
				}
			}
			// A TopQueryNode without a SelectNode child gives an empty list.
			List expandedSelects = new ArrayList();
			return expandedSelects;
		}else if(root instanceof PairNode){
			List expandedSelects = new ArrayList();
			expandedSelects.addAll(expand(root.getSubNode(0)));
			expandedSelects.addAll(expand(root.getSubNode(1)));
			return expandedSelects;
			
		}else{
			List expandedSelects = new ArrayList();
			for(int i=0; i<root.getSubNodeCount(); i++){
				expandedSelects.addAll(expand(root.getSubNode(i)));
			}
			return expandedSelects;
		}	
	}
	
	private List expandRoot(SelectNode stmt){
		InformixFlags rootTerm = stmt.getSubNode(0);
		List stmts = expandTerm(rootTerm);
		return stmts;
	}
	
	private List expandTerm(InformixFlags term){
		if(term.getName().equals(keywords[0])){
			List lhsStmts = expandTerm(term.getSubNode(0));
			List rhsStmts = expandTerm(term.getSubNode(1));
			List stmts = concatLists(lhsStmts,rhsStmts);
			return stmts;
		}else if(term.getName().equals(keywords[1])){
			List lhsStmts = expandTerm(term.getSubNode(0));
			List rhsStmts = expandTerm(term.getSubNode(1));
			List stmts = crossProduct(lhsStmts,rhsStmts);
			return stmts;
		}else{
			// A leaf becomes one alternative with one term, for example [[t]].
			ArrayList stmts = new ArrayList();
			ArrayList terms = new ArrayList();
			terms.add(term);
			stmts.add(terms);
			return stmts;
		}
	}
	
	/**
	 * Gives lhs size times rhs size alternatives, and an empty side gives an empty result. For
	 * example, [[a],[b]] and [[c]] give [[a,c],[b,c]], where each new list holds the left terms
	 * and then the right terms.
	 */
	private List crossProduct(List lhsStmts, List rhsStmts){
		List stmts = new ArrayList();
		for(int i=0; i<lhsStmts.size(); i++){
			Collection lhsStmt = (Collection)lhsStmts.get(i);
			for(int j=0; j<rhsStmts.size(); j++){
				ArrayList stmt = new ArrayList();
				stmts.add(stmt);
				Collection rhsStmt = (Collection)rhsStmts.get(j);
				stmt.addAll(lhsStmt);
				stmt.addAll(rhsStmt);
			}
		}
		return stmts;
	}
	
	/**
	 * For example, [[a],[b]] and [[c]] give [[a],[b],[c]].
	 */
	private List concatLists(List lhsStmts, List rhsStmts){
		List stmts = new ArrayList();
		stmts.addAll(lhsStmts);
		stmts.addAll(rhsStmts);
		return stmts;
	}
	
	private ArrayList copyList(ArrayList list){
		ArrayList newList = new ArrayList(list.size());
		newList.addAll(list);
		return newList;
	}
	
	// stored strings are XOR-masked with a five-value key
	private static String decode(String masked){
		int[] key = {110, 36, 123, 1, 121};
		char[] chars = masked.toCharArray();
		for(int i=0; i<chars.length; i++){
			chars[i] = (char)(chars[i] ^ key[i % 5]);
		}
		return new String(chars).intern();
	}
	
	/**
	 * The two node names that expandTerm treats as combining operators.
	 */
	private static String[] keywords = new String[]{decode(""), decode("")};
}
