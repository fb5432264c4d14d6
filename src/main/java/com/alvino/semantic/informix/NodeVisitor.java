/*
 * Declares one overload for each node class, so an implementer must handle every kind. A node's
 * accept calls visit(this), and Java picks the overload from the static type of this, which is why
 * each node class overrides accept. A class that does not override it reaches
 * visit(InformixFlags). SemanticNode from the parent package is covered too.
 */
package com.alvino.semantic.informix;

import com.alvino.semantic.SemanticNode;

/** A visitor of the semantic tree; each node hands itself to the overload of its class. */
public interface NodeVisitor {
    void visit(InformixFlags nd);
    void visit(GroupNode nd);
    void visit(BinaryNode nd);
    void visit(ColumnNode nd);
    void visit(Group nd);
    void visit(FunctionNode nd);
    void visit(ExistsNode nd);
    void visit(ParenNode nd);
    void visit(SubqueryNode nd);
    void visit(StarNode nd);
    void visit(NamedNode nd);
    void visit(TopQueryNode nd);
    void visit(CompositeNode nd);
    void visit(Atom nd);
    void visit(PairNode nd);
    void visit(SelectNode nd);
    void visit(NegNode nd);
    void visit(Clause nd);
    void visit(CellModel nd);
    void visit(LiteralNode nd);
    void visit(TableNode nd);
    void visit(WhereNode nd);
    void visit(JoinNode nd);
    void visit(UnionNode nd);
    void visit(OrderNode nd);
    void visit(HavingNode nd);
    void visit(SemanticNode nd);
    void visit(PlainNode nd);
    void visit(ValueNode nd);
}
