/*
 * Rebuilds SQL text by visiting a semantic tree; each visit method appends its node's text to one
 * shared buffer. Most nodes write their name and then their children through list, which puts a
 * separator only between children. query writes SELECT, an optional DISTINCT, the select list,
 * FROM and the remaining children, for top-level queries and groups alike. The buffer is never
 * reset, so each tree needs its own collector.
 */
package com.alvino.tune;

import com.alvino.semantic.informix.Atom;
import com.alvino.semantic.informix.BaseVisitor;
import com.alvino.semantic.informix.BinaryNode;
import com.alvino.semantic.informix.Clause;
import com.alvino.semantic.informix.ColumnNode;
import com.alvino.semantic.informix.CompositeNode;
import com.alvino.semantic.informix.ExistsNode;
import com.alvino.semantic.informix.FunctionNode;
import com.alvino.semantic.informix.Group;
import com.alvino.semantic.informix.GroupNode;
import com.alvino.semantic.informix.TopQueryNode;
import com.alvino.semantic.informix.HavingNode;
import com.alvino.semantic.informix.InformixFlags;
import com.alvino.semantic.informix.LiteralNode;
import com.alvino.semantic.informix.NamedNode;
import com.alvino.semantic.informix.NegNode;
import com.alvino.semantic.informix.OrderNode;
import com.alvino.semantic.informix.PairNode;
import com.alvino.semantic.informix.ParenNode;
import com.alvino.semantic.informix.SelectNode;
import com.alvino.semantic.informix.StarNode;
import com.alvino.semantic.informix.SubqueryNode;
import com.alvino.semantic.informix.ValueNode;

/** Writes a semantic tree back as SQL text. */
class TextCollector extends BaseVisitor {
    /**
     * Read by the caller once accept has returned; it keeps growing across visits.
     */
    final StringBuffer buffer = new StringBuffer();
    private final SemanticTextFormatter formatter;

    TextCollector(SemanticTextFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Visits children from index "from" onward with the separator only between them; e.g. three
     * children with ", " give "a, b, c", and no children give nothing.
     */
    private void list(InformixFlags node, int from, String separator) {
        for (int i = from; i < node.childCount(); i++) {
            if (i > from)
                buffer.append(separator);
            node.childAt(i).accept(this);
        }
    }

    private void query(InformixFlags node) {
        buffer.append("SELECT ");
        // Child 0 is the select list and its mark adds DISTINCT; children 1 and up follow FROM,
        // separated by spaces, e.g. "SELECT DISTINCT a, b FROM t WHERE x = 1".
        if (((CompositeNode) node.childAt(0)).isMarked())
            buffer.append("DISTINCT ");
        node.childAt(0).accept(this);
        buffer.append(" FROM ");
        list(node, 1, " ");
    }

    public void visit(TopQueryNode nd) {
        query(nd);
    }

    public void visit(GroupNode nd) {
        query(nd);
    }

    public void visit(PairNode nd) {
        // Writes child 0, then the pair's name padded with spaces, then the remaining children
        // separated by spaces.
        nd.childAt(0).accept(this);
        buffer.append(' ').append(nd.getName()).append(' ');
        list(nd, 1, " ");
    }

    public void visit(CompositeNode nd) {
        list(nd, 0, ", ");
    }

    public void visit(Group nd) {
        list(nd, 0, ", ");
    }

    public void visit(Atom nd) {
        // Writes the table name, then the alias if there is one, e.g. "orders o".
        buffer.append(nd.name());
        if (nd.alias() != null)
            buffer.append(' ').append(nd.alias());
    }

    public void visit(SelectNode nd) {
        buffer.append("WHERE ");
        // The children are the predicates, joined with AND.
        list(nd, 0, " AND ");
    }

    public void visit(NamedNode nd) {
        InformixFlags parent = nd.getParent();
        // Under a query node the name comes first as a keyword with the list after it; anywhere
        // else the list comes first and the name follows it.
        if (parent instanceof GroupNode || parent instanceof TopQueryNode) {
            buffer.append(nd.getName()).append(' ');
            list(nd, 0, ", ");
        } else {
            list(nd, 0, ", ");
            buffer.append(' ').append(nd.getName());
        }
    }

    public void visit(HavingNode nd) {
        buffer.append(nd.getName()).append(' ');
        list(nd, 0, " ");
    }

    public void visit(OrderNode nd) {
        buffer.append(nd.getName()).append(' ');
        list(nd, 0, ", ");
    }

    public void visit(BinaryNode nd) {
        // Writes the left operand, the operator name and the right operand; operand adds
        // parentheses where they are needed.
        operand(nd, 0);
        buffer.append(' ').append(nd.getName()).append(' ');
        operand(nd, 1);
    }

    /** Writes an operand of an operator; an OR under an AND goes in parentheses, so the text keeps the tree's meaning. */
    private void operand(BinaryNode nd, int index) {
        InformixFlags child = nd.childAt(index);
        // Only an OR directly under an AND is wrapped, so "a AND (b OR c)" keeps its grouping; an
        // AND under an OR needs no parentheses because AND binds more tightly.
        boolean paren = nd.getName().equalsIgnoreCase("AND") && child instanceof BinaryNode
                && child.getName().equalsIgnoreCase("OR");
        if (paren)
            buffer.append('(');
        child.accept(this);
        if (paren)
            buffer.append(')');
    }

    public void visit(ParenNode nd) {
        buffer.append('(');
        list(nd, 0, " ");
        buffer.append(')');
    }

    public void visit(NegNode nd) {
        buffer.append("NOT ");
        list(nd, 0, " ");
    }

    public void visit(ColumnNode nd) {
        // Qualifies the column by the source atom's alias when it has one, else by its table name,
        // e.g. "o.id" or "orders.id"; a source that is not an Atom leaves the column bare.
        if (nd.getSource() instanceof Atom) {
            Atom atom = (Atom) nd.getSource();
            buffer.append(atom.alias() != null ? atom.alias() : atom.name()).append('.');
        }
        buffer.append(nd.getName());
    }

    public void visit(LiteralNode nd) {
        buffer.append(nd.getName());
    }

    public void visit(ValueNode nd) {
        buffer.append(nd.getName());
    }

    public void visit(StarNode nd) {
        buffer.append(nd.getName());
    }

    public void visit(FunctionNode nd) {
        buffer.append(nd.getName()).append('(');
        list(nd, 0, ", ");
        buffer.append(')');
    }

    public void visit(ExistsNode nd) {
        // Writes the node's name, a space, and then the children inside parentheses.
        buffer.append(nd.getName()).append(" (");
        list(nd, 0, " ");
        buffer.append(')');
    }

    public void visit(SubqueryNode nd) {
        buffer.append('(');
        list(nd, 0, " ");
        buffer.append(')');
    }

    /** column IN (SELECT column2 FROM group [WHERE ...]) */
    public void visit(Clause nd) {
        // Child 0 is the outer column and child 1 the inner selected column; children 2 and up
        // form the FROM part, including any WHERE.
        nd.childAt(0).accept(this);
        buffer.append(" IN (SELECT ");
        nd.childAt(1).accept(this);
        buffer.append(" FROM ");
        list(nd, 2, " ");
        buffer.append(')');
    }
}
