/*
 * Turns a parsed SQL statement into a tree of InformixFlags nodes whose column references are
 * bound to table metadata read over the accessor's connection. analyze puts everything under a
 * SemanticNode. query handles one SELECT, a parenthesised select or a set operation, calling from,
 * where, orderBy and expression, and those call back into query for subqueries. The shared state
 * is a LinkedList of FROM groups with the innermost first: query and clause push their group
 * before building anything that can name a column and pop it in finally, and resolve searches this
 * list, so a subquery can see outer tables. Constructs that are not handled raise
 * InformixUserException.
 */
package com.alvino.semantic;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.informix.dbobjects.InformixTable;
import com.alvino.ifxstudio.informix.dbobjects.InformixView;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;
import com.alvino.semantic.informix.Atom;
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
import com.alvino.semantic.informix.InformixInternalException;
import com.alvino.semantic.informix.InformixUserException;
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
import com.alvino.sql.SqlSegment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.DateValue;
import net.sf.jsqlparser.expression.DoubleValue;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.NotExpression;
import net.sf.jsqlparser.expression.NullValue;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.TimeValue;
import net.sf.jsqlparser.expression.TimestampValue;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;
import net.sf.jsqlparser.expression.operators.relational.ExistsExpression;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.expression.operators.relational.LikeExpression;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.OrderByElement;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;

/**
 * Builds the semantic tree of a parsed SELECT: a query is a TopQueryNode (a GroupNode when nested)
 * with the select list (a CompositeNode, marked for DISTINCT), the FROM group of Atoms bound to
 * the tables' metadata, and a SelectNode holding the WHERE condition; then GROUP BY, HAVING and
 * ORDER BY. "column IN (SELECT column FROM ... WHERE ...)" is a Clause, a set operation a PairNode.
 */
public class SemanticAnalyzer {

    /**
     * Accepts only Select statements. The root receives exactly one child: the query, built as top
     * level with an empty scope list.
     */
    public SemanticNode analyze(SqlSegment segment, DatabaseAccessor accessor)
            throws InformixUserException, InformixInternalException, SQLException {
        Statement statement = segment.getStatement();
        if (!(statement instanceof Select))
            throw new InformixUserException(statement.toString());
        SemanticNode root = new SemanticNode(this, segment, accessor);
        try {
            root.add(query(root, (Select) statement, true, new LinkedList(), accessor));
        } catch (RuntimeException e) {
            throw new InformixInternalException(String.valueOf(e));
        }
        return root;
    }

    /**
     * Builds the node for one select under parent and returns it without adding it; top chooses
     * TopQueryNode over GroupNode.
     */
    private InformixFlags query(InformixFlags parent, Select select, boolean top, LinkedList scopes,
            DatabaseAccessor accessor) throws InformixUserException, SQLException {
        // Parentheses are transparent: the inner select gets the same parent, top flag and scopes.
        if (select instanceof ParenthesedSelect)
            return query(parent, ((ParenthesedSelect) select).getSelect(), top, scopes, accessor);
        if (select instanceof SetOperationList) {
            SetOperationList set = (SetOperationList) select;
            List selects = set.getSelects();
            // Folds set operations from the left, with operation i-1 joining select i to
            // everything before it. For example, A UNION B EXCEPT C becomes PairNode(EXCEPT,
            // PairNode(UNION, A, B), C), and every operand keeps the top flag.
            InformixFlags left = query(parent, (Select) selects.get(0), top, scopes, accessor);
            for (int i = 1; i < selects.size(); i++) {
                PairNode pair = new PairNode(parent, set.getOperations().get(i - 1).toString());
                pair.add(left);
                pair.add(query(pair, (Select) selects.get(i), top, scopes, accessor));
                left = pair;
            }
            // By this point each operand has popped its own FROM, so scopes holds only enclosing
            // groups; orderBy keeps column names that do not resolve as plain ValueNodes.
            if (set.getOrderByElements() != null)
                left.add(orderBy(left, set.getOrderByElements(), scopes, accessor));
            return left;
        }
        if (!(select instanceof PlainSelect))
            throw new InformixUserException(select.toString());
        PlainSelect plain = (PlainSelect) select;
        // LIMIT, FIRST, TOP, INTO and WITH are rejected, and the error carries the select's text.
        if (plain.getLimit() != null || plain.getFirst() != null || plain.getTop() != null
                || plain.getIntoTables() != null || plain.getWithItemsList() != null)
            throw new InformixUserException(plain.toString());

        InformixFlags node = top ? new TopQueryNode(parent, "SELECT") : new GroupNode(parent);
        ArrayList conditions = new ArrayList();
        // Built before the push. Besides the Atoms, it appends each JOIN's ON expressions to
        // conditions.
        Group from = from(node, plain, conditions, accessor);
        // Pushed at the front so resolve prefers this query's tables over enclosing ones. It is
        // popped in finally, even on an exception, so the caller's list is left as it was.
        scopes.addFirst(from);
        try {
            CompositeNode list = new CompositeNode(node);
            // DISTINCT is recorded only as the mark on the select list.
            list.setMarked(plain.getDistinct() != null);
            for (int i = 0; i < plain.getSelectItems().size(); i++) {
                SelectItem item = (SelectItem) plain.getSelectItems().get(i);
                if (item.getAlias() == null) {
                    list.add(expression(list, item.getExpression(), scopes, accessor));
                } else {
                    // An aliased item becomes a NamedNode carrying the alias, with the expression
                    // as its only child.
                    NamedNode named = new NamedNode(list, item.getAlias().getName());
                    named.add(expression(named, item.getExpression(), scopes, accessor));
                    list.add(named);
                }
            }
            // Child order is fixed: 0 is the select list, 1 the FROM group, and 2 the WHERE when
            // there is one. ClauseTask reads childAt(1) as the FROM.
            node.add(list);
            node.add(from);
            if (plain.getWhere() != null)
                conditions.add(0, plain.getWhere());
            if (!conditions.isEmpty())
                node.add(where(node, conditions, scopes, accessor));
            if (plain.getGroupBy() != null) {
                NamedNode group = new NamedNode(node, "GROUP BY");
                List expressions = plain.getGroupBy().getGroupByExpressionList();
                for (int i = 0; i < expressions.size(); i++)
                    group.add(expression(group, (Expression) expressions.get(i), scopes, accessor));
                node.add(group);
            }
            if (plain.getHaving() != null) {
                HavingNode having = new HavingNode(node, "HAVING");
                having.add(expression(having, plain.getHaving(), scopes, accessor));
                node.add(having);
            }
            if (plain.getOrderByElements() != null)
                node.add(orderBy(node, plain.getOrderByElements(), scopes, accessor));
        } finally {
            scopes.removeFirst();
        }
        return node;
    }

    /**
     * With no FROM item, an empty group is returned. Only inner and comma joins are accepted;
     * their ON expressions go into the caller's conditions instead of being kept on the join.
     */
    private Group from(InformixFlags parent, PlainSelect plain, List conditions, DatabaseAccessor accessor)
            throws InformixUserException, SQLException {
        Group from = new Group(parent, "FROM");
        if (plain.getFromItem() == null)
            return from;
        from.add(atom(from, plain.getFromItem(), accessor));
        List joins = plain.getJoins();
        for (int i = 0; joins != null && i < joins.size(); i++) {
            Join join = (Join) joins.get(i);
            if (join.isOuter() || join.isLeft() || join.isRight() || join.isFull() || join.isNatural()
                    || join.getUsingColumns() != null && !join.getUsingColumns().isEmpty())
                throw new InformixUserException(join.toString());
            // Each joined table becomes another Atom, so every child of the group is an Atom in
            // source order; resolve relies on this when it casts each child.
            from.add(atom(from, join.getRightItem(), accessor));
            conditions.addAll(join.getOnExpressions());
        }
        return from;
    }

    /**
     * Only plain table references are accepted, not subqueries in FROM. The table's metadata is
     * looked up here, one catalog query per table.
     */
    private Atom atom(Group from, FromItem item, DatabaseAccessor accessor) throws InformixUserException, SQLException {
        if (!(item instanceof Table))
            throw new InformixUserException(item.toString());
        Table table = (Table) item;
        // The alias stays null when none is written, and resolve then matches qualifiers against
        // the table name.
        String alias = table.getAlias() == null ? null : table.getAlias().getName();
        return new Atom(from, table.getName(), alias, new IfxTableMetaData(findTable(table, accessor)));
    }

    /** The table or view of the accessor's database that the name stands for. */
    private DatabaseObject findTable(Table table, DatabaseAccessor accessor) throws InformixUserException, SQLException {
        // Lists every table in the accessor's catalog with no schema or name pattern and filters
        // in Java, ignoring case.
        ResultSet rs = accessor.getConnection().getMetaData().getTables(accessor.getDatabase(), null, null, null);
        try {
            // id counts result rows from 1, skipped ones included; for example, a match on the
            // third row gets id 3.
            for (int id = 1; rs.next(); id++) {
                String owner = rs.getString("TABLE_SCHEM");
                // The owner is compared only when the name is schema-qualified, and the first
                // matching row wins.
                if (!rs.getString("TABLE_NAME").equalsIgnoreCase(table.getName())
                        || table.getSchemaName() != null && !table.getSchemaName().equalsIgnoreCase(owner))
                    continue;
                // Any TABLE_TYPE containing VIEW gives an InformixView; every other type gives an
                // InformixTable.
                if (rs.getString("TABLE_TYPE").contains("VIEW"))
                    return new InformixView(accessor, rs.getString("TABLE_NAME"), owner, id, 0);
                return new InformixTable(accessor, rs.getString("TABLE_NAME"), owner, id, 0);
            }
        } finally {
            // Closed in finally, so the result set is released on a match, on no match and on an
            // exception.
            rs.close();
        }
        throw new InformixUserException(table.toString());
    }

    /**
     * Needs at least one condition, which the callers check. It folds them into a left-deep AND:
     * [c1, c2, c3] becomes AND(AND(c1, c2), c3), and a single condition is added as it is.
     */
    private SelectNode where(InformixFlags parent, List conditions, LinkedList scopes, DatabaseAccessor accessor)
            throws InformixUserException, SQLException {
        SelectNode where = new SelectNode(parent, "WHERE");
        InformixFlags condition = expression(where, (Expression) conditions.get(0), scopes, accessor);
        for (int i = 1; i < conditions.size(); i++) {
            BinaryNode and = new BinaryNode(where, "AND");
            and.add(condition);
            and.add(expression(and, (Expression) conditions.get(i), scopes, accessor));
            condition = and;
        }
        where.add(condition);
        return where;
    }

    private OrderNode orderBy(InformixFlags parent, List elements, LinkedList scopes, DatabaseAccessor accessor)
            throws InformixUserException, SQLException {
        OrderNode order = new OrderNode(parent, "ORDER BY");
        for (int i = 0; i < elements.size(); i++) {
            OrderByElement element = (OrderByElement) elements.get(i);
            InformixFlags holder = order;
            // A descending element is wrapped in a NamedNode "DESC"; an ascending value is added
            // directly to the order node.
            if (!element.isAsc())
                holder = new NamedNode(order, "DESC");
            InformixFlags value;
            // A column that resolves to no table, such as a select-list alias, is kept as its text
            // instead of raising an error as expression would.
            if (element.getExpression() instanceof Column && resolve((Column) element.getExpression(), scopes) == null)
                value = new ValueNode(holder, element.getExpression().toString());
            else
                value = expression(holder, element.getExpression(), scopes, accessor);
            holder.add(value);
            if (holder != order)
                order.add(holder);
        }
        return order;
    }

    /**
     * Tests the expression kinds in the order below and takes the first that matches. Any other
     * kind becomes a ValueNode holding its raw text, so it is kept but not analysed.
     */
    private InformixFlags expression(InformixFlags parent, Expression e, LinkedList scopes, DatabaseAccessor accessor)
            throws InformixUserException, SQLException {
        if (e instanceof Column) {
            Atom atom = resolve((Column) e, scopes);
            // Outside ORDER BY, a column that matches no table in scope is a user error.
            if (atom == null)
                throw new InformixUserException(e.toString());
            return new ColumnNode(parent, ((Column) e).getColumnName(), atom);
        }
        if (e instanceof StringValue || e instanceof LongValue || e instanceof DoubleValue || e instanceof NullValue
                || e instanceof DateValue || e instanceof TimeValue || e instanceof TimestampValue)
            return new LiteralNode(parent, e.toString());
        if (e instanceof InExpression && ((InExpression) e).getRightExpression() instanceof ParenthesedSelect) {
            InExpression in = (InExpression) e;
            Select inner = ((ParenthesedSelect) in.getRightExpression()).getSelect();
            // Only a plain IN whose left side is a bare column and whose subquery passes
            // isSimpleColumnQuery becomes a Clause, the form ClauseTask can rewrite into a join.
            if (!in.isNot() && in.getLeftExpression() instanceof Column && isSimpleColumnQuery(inner))
                return clause(parent, in, (PlainSelect) inner, scopes, accessor);
            BinaryNode node = new BinaryNode(parent, in.isNot() ? "NOT IN" : "IN");
            node.add(expression(node, in.getLeftExpression(), scopes, accessor));
            // Any other IN or NOT IN keeps the subquery as a nested GroupNode inside a
            // SubqueryNode under the operator node.
            SubqueryNode sub = new SubqueryNode(node, "");
            sub.add(query(sub, inner, false, scopes, accessor));
            node.add(sub);
            return node;
        }
        if (e instanceof BinaryExpression) {
            BinaryExpression binary = (BinaryExpression) e;
            // The operator text comes from the parser, but AND and OR are given fixed words and a
            // negated LIKE gets a prefix; for example, a NOT LIKE 'x%' gives "NOT LIKE".
            String op = binary.getStringExpression();
            if (e instanceof AndExpression)
                op = "AND";
            else if (e instanceof OrExpression)
                op = "OR";
            else if (e instanceof LikeExpression && ((LikeExpression) e).isNot())
                op = "NOT " + op;
            BinaryNode node = new BinaryNode(parent, op);
            node.add(expression(node, binary.getLeftExpression(), scopes, accessor));
            node.add(expression(node, binary.getRightExpression(), scopes, accessor));
            return node;
        }
        // A Parenthesis and a one-element parenthesised list both become a ParenNode, so "(x)"
        // gives the same tree whichever way it was parsed.
        if (e instanceof Parenthesis || e instanceof ParenthesedExpressionList && ((List) e).size() == 1) {
            ParenNode node = new ParenNode(parent);
            node.add(expression(node, e instanceof Parenthesis ? ((Parenthesis) e).getExpression()
                    : (Expression) ((List) e).get(0), scopes, accessor));
            return node;
        }
        if (e instanceof NotExpression) {
            NegNode node = new NegNode(parent);
            node.add(expression(node, ((NotExpression) e).getExpression(), scopes, accessor));
            return node;
        }
        if (e instanceof ExistsExpression && ((ExistsExpression) e).getRightExpression() instanceof ParenthesedSelect) {
            ExistsExpression exists = (ExistsExpression) e;
            ExistsNode node = new ExistsNode(parent, exists.isNot() ? "NOT EXISTS" : "EXISTS");
            // Built with the current scopes, so the EXISTS subquery can use columns of the
            // enclosing queries.
            node.add(query(node, (Select) exists.getRightExpression(), false, scopes, accessor));
            return node;
        }
        if (e instanceof ParenthesedSelect) {
            // A scalar subquery anywhere else in an expression, kept inside a SubqueryNode.
            SubqueryNode node = new SubqueryNode(parent, "");
            node.add(query(node, (Select) e, false, scopes, accessor));
            return node;
        }
        // DISTINCT aggregates and all-column calls such as COUNT(*) skip this branch and end up as
        // ValueNodes. A function without parameters gets no children.
        if (e instanceof Function && !((Function) e).isDistinct() && !((Function) e).isAllColumns()) {
            Function function = (Function) e;
            FunctionNode node = new FunctionNode(parent, function.getName());
            List parameters = function.getParameters() == null ? new ArrayList() : function.getParameters();
            for (int i = 0; i < parameters.size(); i++)
                node.add(expression(node, (Expression) parameters.get(i), scopes, accessor));
            return node;
        }
        if (e instanceof AllColumns)
            return new StarNode(parent, e.toString());
        return new ValueNode(parent, e.toString());
    }

    /**
     * True only for a PlainSelect of exactly one bare column from a table, with no DISTINCT, GROUP
     * BY, HAVING, ORDER BY or row limit; joins and WHERE are not checked.
     */
    private boolean isSimpleColumnQuery(Select select) {
        if (!(select instanceof PlainSelect))
            return false;
        PlainSelect plain = (PlainSelect) select;
        return plain.getSelectItems().size() == 1
                && ((SelectItem) plain.getSelectItems().get(0)).getExpression() instanceof Column
                && plain.getDistinct() == null && plain.getGroupBy() == null && plain.getHaving() == null
                && plain.getOrderByElements() == null && plain.getLimit() == null && plain.getFirst() == null
                && plain.getTop() == null && plain.getFromItem() instanceof Table;
    }

    /** column IN (SELECT column2 FROM ... WHERE ...): [column, CompositeNode(column2), Group, SelectNode]. */
    private Clause clause(InformixFlags parent, InExpression in, PlainSelect inner, LinkedList scopes,
            DatabaseAccessor accessor) throws InformixUserException, SQLException {
        Clause clause = new Clause(parent, "IN");
        // Built before the inner FROM is pushed, so the left column resolves only against the
        // enclosing queries.
        clause.add(expression(clause, in.getLeftExpression(), scopes, accessor));
        ArrayList conditions = new ArrayList();
        // The inner FROM's ON conditions are merged into its WHERE, the same way query handles
        // them.
        Group from = from(clause, inner, conditions, accessor);
        // Pushed and popped just as in query, so the subquery's column and WHERE see the inner
        // tables first.
        scopes.addFirst(from);
        try {
            CompositeNode column = new CompositeNode(clause);
            column.add(expression(column, ((SelectItem) inner.getSelectItems().get(0)).getExpression(), scopes, accessor));
            clause.add(column);
            clause.add(from);
            if (inner.getWhere() != null)
                conditions.add(0, inner.getWhere());
            if (!conditions.isEmpty())
                clause.add(where(clause, conditions, scopes, accessor));
        } finally {
            scopes.removeFirst();
        }
        return clause;
    }

    /** The atom a column refers to: by alias or table name if qualified, else by its columns; inner scopes first. */
    private Atom resolve(Column column, LinkedList scopes) {
        // Any schema part of the qualifier is ignored; only the table part is compared.
        String qualifier = column.getTable() == null ? null : column.getTable().getName();
        for (int s = 0; s < scopes.size(); s++) {
            Group group = (Group) scopes.get(s);
            for (int i = 0; i < group.childCount(); i++) {
                Atom atom = (Atom) group.childAt(i);
                // When a table has an alias, only the alias matches its qualifier: with FROM
                // orders o, "o.id" resolves but "orders.id" does not. An unqualified column goes
                // to the first Atom, innermost scope first, whose metadata has that column, and
                // ambiguity is not reported.
                if ((qualifier == null || qualifier.equalsIgnoreCase(atom.alias() == null ? atom.name() : atom.alias()))
                        && atom.findColumn(column.getColumnName()) != null)
                    return atom;
            }
        }
        return null;
    }
}
