/*
 * Checks the Informix semantic analysis and rewrite classes on the small H2 database from
 * TuneFixture. tree() analyses a statement and runs a TermCollector over it before each check;
 * visitors such as CandidateTracker, ReferenceChecker, ConnectedGroupCollector and
 * ColumnIndexChecker are then passed to accept, and their findings are asserted. Rewrites are
 * executed on the tree in place, the tree is written back as SQL with SemanticTextFormatter, and
 * the original and written-back texts must return the same distinct first-column values.
 */
package com.alvino.semantic.informix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvino.semantic.SemanticNode;
import com.alvino.sql.SqlParserException;
import com.alvino.sql.SqlParserRegistry;
import com.alvino.tune.SemanticTextFormatter;
import com.alvino.tune.TuneFixture;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class SemanticTreeTest {
    /**
     * Created once in setUp and shared by all tests; its in-memory database lives for the whole
     * run.
     */
    private static TuneFixture db;

    @BeforeClass
    public static void setUp() throws Exception {
        db = new TuneFixture("semantic");
    }

    private static InformixFlags tree(String sql) throws Exception {
        InformixFlags root = db.analyze(sql);
        TermCollector terms = new TermCollector();
        root.accept(terms);
        // finish() is called only after the whole tree has been visited, and before the tree is
        // returned to the test.
        terms.finish();
        return root;
    }

    private static String text(InformixFlags node) {
        return new SemanticTextFormatter().evaluate(node);
    }

    /**
     * With the fixture data, Rome gives customers 1 (Ann) and 3 (Cy), and the sub-query gives
     * customers 1 (orders 10 and 11, amount over 5) and 2 (order 12), so the query returns only
     * Ann.
     */
    private static final String IN_QUERY = "select c.name from customer c where c.city = 'Rome' and "
            + "c.customer_num in (select o.customer_num from orders o where o.amount > 5 or o.order_num = 12)";

    @Test
    public void treeOfAQueryIsBoundAndWrittenBackAsTheSameQuery() throws Exception {
        // As the asserts show, child 0 of the top query is the select list and child 1 the FROM
        // list. The column c.name is bound to the Atom for alias c and is listed among that atom's
        // conditions.
        SemanticNode root = (SemanticNode) tree(IN_QUERY);
        TopQueryNode query = (TopQueryNode) root.childAt(0);
        Atom customer = (Atom) query.childAt(1).childAt(0);
        assertEquals("c", customer.alias());
        ColumnNode name = (ColumnNode) query.childAt(0).childAt(0);
        assertTrue(name.getSource() == customer);
        assertEquals("NAME", name.column().getName());
        assertTrue(customer.getConditions().contains(name));
        // Comparing result rows rather than text lets the formatter write the query with other
        // spacing or case.
        assertEquals(db.rows(IN_QUERY), db.rows(text(root)));
    }

    @Test
    public void unknownTablesAndColumnsAndOtherStatementsAreUserErrors() throws Exception {
        // An unknown table, an unknown column and a DELETE statement all raise
        // InformixUserException from analyze.
        String[] wrong = { "select * from nowhere", "select c.nothing from customer c", "delete from customer" };
        for (int i = 0; i < wrong.length; i++) {
            try {
                db.analyze(wrong[i]);
                fail(wrong[i]);
            } catch (InformixUserException expected) {
            }
        }
        try {
            // A statement with no select list or table fails to parse, while a batch of two
            // statements separated by a semicolon parses to two.
            SqlParserRegistry.createParser(null).parseBatch("select from where");
            fail();
        } catch (SqlParserException expected) {
        }
        assertEquals(2, SqlParserRegistry.createParser(null).parseBatch("select 1 from customer; select 2 from orders").length);
    }

    @Test
    public void dnfOfAStatementIsAListOfConjunctions() throws Exception {
        // One equality with no OR gives a single conjunction whose first term is the BinaryNode
        // for city = 'Rome'.
        List units = new DnfExpander().expand(tree("select * from customer where city = 'Rome'"));
        assertEquals(1, units.size());
        assertTrue(((List) units.get(0)).get(0) instanceof BinaryNode);
    }

    @Test
    public void inSubqueryBecomesAJoinWithTheSameRows() throws Exception {
        InformixFlags root = tree(IN_QUERY);
        CandidateTracker tracker = new CandidateTracker();
        root.accept(tracker);
        // The first tracked item is taken as the IN rewrite, at priority 0. Executing it edits the
        // tree, and the written-back text must hold no " IN " yet still return only Ann.
        Fragment rewrite = (Fragment) new ArrayList(tracker.getItems()).get(0);
        assertEquals(0, rewrite.priority());
        rewrite.execute();
        String joined = text(root);
        assertFalse(joined, joined.contains(" IN "));
        assertEquals(db.rows(IN_QUERY), db.rows(joined));
    }

    @Test
    public void subqueryOverAnOuterTableNameGetsALabelNotARewrite() throws Exception {
        CandidateTracker tracker = new CandidateTracker();
        // The sub-query reads the same table as the outer query, so the tracker reports a single
        // label task and no rewrite.
        tree("select name from customer where customer_num in (select customer_num from customer where city = 'Oslo')")
                .accept(tracker);
        assertEquals(1, tracker.getItems().size());
        assertTrue(tracker.getItems().iterator().next() instanceof SemanticLabelTask);
    }

    @Test
    public void distinctJoinOnOneTablesColumnsBecomesAnInSubqueryWithTheSameRows() throws Exception {
        // Only customer columns are selected under DISTINCT, so the join to orders can become an
        // IN sub-query on orders. With the fixture data both forms give Ann and Bob.
        String sql = "select distinct c.name from customer c, orders o where c.customer_num = o.customer_num";
        InformixFlags root = tree(sql);
        ReferenceChecker checker = new ReferenceChecker();
        root.accept(checker);
        assertEquals(1, checker.getResults().size());
        ((Fragment) checker.getResults().get(0)).execute();
        String rewritten = text(root);
        assertTrue(rewritten, rewritten.contains(" IN (SELECT o.customer_num FROM orders o)"));
        assertEquals(db.rows(sql), db.rows(rewritten));
        checker = new ReferenceChecker();
        // Once a column from orders is selected as well, the checker reports nothing.
        tree("select c.name, o.amount from customer c, orders o where c.customer_num = o.customer_num").accept(checker);
        assertEquals(0, checker.getResults().size());
    }

    @Test
    public void tablesNotJoinedFormAnInvalidGroup() throws Exception {
        ConnectedGroupCollector groups = new ConnectedGroupCollector();
        // With no join condition, customer and orders are not connected, which gives one invalid
        // group; a join equality connects them and gives none.
        tree("select c.name from customer c, orders o where c.city = 'Rome'").accept(groups);
        groups.findGroups();
        assertEquals(1, groups.getInvalidGroups().size());
        groups = new ConnectedGroupCollector();
        tree("select c.name from customer c, orders o where c.customer_num = o.customer_num").accept(groups);
        groups.findGroups();
        assertEquals(0, groups.getInvalidGroups().size());
    }

    @Test
    public void functionOverAnIndexedColumnIsFound() throws Exception {
        // name has the index ix_name, so upper(name) gives an IndexFix; city has no index, so any
        // fixes for upper(city) are of other kinds.
        ColumnIndexChecker checker = new ColumnIndexChecker(db.accessor);
        tree("select city from customer where upper(name) = 'ANN'").accept(checker);
        assertTrue(checker.getFixes().get(0) instanceof IndexFix);
        checker = new ColumnIndexChecker(db.accessor);
        tree("select city from customer where upper(city) = 'ROME'").accept(checker);
        for (int i = 0; i < checker.getFixes().size(); i++)
            assertFalse(checker.getFixes().get(i) instanceof IndexFix);
    }
}
