/*
 * Provides a default NodeVisitor that walks a node tree depth first. Each typed visit method
 * forwards to visitChildren, which calls accept on each child in list order, so the child's own
 * accept picks the matching visit overload. Subclasses override only the overloads they need and
 * call visitChildren to keep descending. StarNode's subtree is never entered.
 */
package com.alvino.semantic.informix;

import java.util.List;

import com.alvino.semantic.SemanticNode;

public class BaseVisitor implements NodeVisitor{
	public static int mode;

    public void visit( InformixFlags nd ){
		visitChildren( nd);
	}
	public void visit( GroupNode nd){
		visitChildren( nd);
	}
	/**
	 * Each child is cast to InformixFlags, so a child list holding any other type fails with
	 * ClassCastException.
	 */
	protected void visitChildren( InformixFlags nd){
		List children = nd.getChildren();
		for ( int i = 0; i < children.size(); i++ ){
			InformixFlags child = (InformixFlags)children.get( i );
			child.accept( this );
		}
	}
	public void visit( BinaryNode nd) {
		visitChildren( nd);
	}
	public void visit( ColumnNode nd) {
		visitChildren( nd);
	}
	public void visit( Group nd) {
		visitChildren( nd);
	}
	public void visit( FunctionNode nd) {
		visitChildren( nd);
	}
	public void visit( ExistsNode nd) {
		visitChildren( nd);
	}
	public void visit( ParenNode nd) {
		visitChildren( nd);
	}
	public void visit( SubqueryNode nd) {
		visitChildren( nd);
	}
	public void visit( StarNode nd) {
		//No Visit
	}
	public void visit( NamedNode nd) {
		visitChildren( nd);
	}
	/**
	 * Repeats the visitChildren loop inline, so overriding visitChildren does not change how a top
	 * query's direct children are reached.
	 */
	public void visit( TopQueryNode nd) {
		List children = nd.getChildren();
		for ( int i = 0; i < children.size(); i++ ){
			InformixFlags child = (InformixFlags)children.get( i );
			child.accept( this );
		}
	}
	public void visit( CompositeNode nd) {
		visitChildren( nd);
	}
	public void visit( Atom nd) {
		visitChildren( nd);
	}
	public void visit( PairNode nd) {
		visitChildren( nd);
	}
	public void visit( SelectNode nd) {
		visitChildren( nd);
	}

	public void visit( NegNode nd){
		visitChildren( nd);
	}

	public void visit( Clause nd){
		visitChildren( nd);
	}
	public void visit( CellModel nd){
		visitChildren( nd);
	}
	public void visit( LiteralNode nd){
		visitChildren( nd);
	}
	public void visit( TableNode nd){
		visitChildren( nd);
	}
	public void visit( WhereNode nd){
		visitChildren( nd);
	}
	public void visit( JoinNode nd){
		visitChildren( nd);
	}
	public void visit( UnionNode nd){
		visitChildren( nd);
	}
	public void visit( OrderNode nd){
		visitChildren( nd);
	}
	public void visit( HavingNode nd){
		visitChildren( nd);
	}
	public void visit( SemanticNode nd){
		visitChildren( nd);
	}
	public void visit( PlainNode nd){
		visitChildren( nd);
	}

	public void visit( ValueNode nd){
		visitChildren( nd );
	}
}
