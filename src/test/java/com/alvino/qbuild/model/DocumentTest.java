/*
 * Builds a Document over the fixture's QB_CUSTOMER table without any GUI and checks the SQL that
 * toSql produces from tables, aliases, a join, condition rows, order and group entries. table()
 * finds the DatabaseObject among the InformixDatabase children, and item() fills a BuildItem and
 * appends it, so row order follows the order of the calls.
 */
package com.alvino.qbuild.model;

import static org.junit.Assert.assertEquals;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixDatabase;
import com.alvino.qbuild.gui.Fixture;

import org.junit.AfterClass;
import org.junit.Test;

public class DocumentTest {
    @AfterClass
    public static void dropTables() throws Exception {
        Fixture.drop();
    }

    private static DatabaseObject table(DatabaseAccessor accessor, String name) {
        for (StudioNode node : new InformixDatabase(accessor).getChildren(true)) {
            if (((DatabaseObject) node).getName().equals(name)) {
                return (DatabaseObject) node;
            }
        }
        // null when no table has the name.
        return null;
    }

    private static BuildItem item(Document doc, String left, ItemKind kind, String right, ItemStatus status) {
        BuildItem item = new BuildItem();
        // Unqualified names resolve to the first table, QB_CUSTOMER, as the expected SQL shows for
        // city, name and id.
        Cell column = doc.lookup(left);
        item.setLeft(column);
        item.setKind(kind);
        item.setRight(new Cell(right));
        item.setStatus(status);
        doc.addRow(item);
        return item;
    }

    @Test
    public void conditionsKeepTheirConnectorsAndParentheses() throws Exception {
        DatabaseAccessor accessor = Fixture.accessor();
        Document doc = new Document(accessor);
        DatabaseObject customer = table(accessor, "QB_CUSTOMER");
        doc.addTable(customer);
        // An add with an alias returns that alias; a third add without one gets QB_CUSTOMER_2
        // because the plain name is taken.
        assertEquals("C", doc.addTable(customer, "C"));
        assertEquals("QB_CUSTOMER_2", doc.addTable(customer));
        doc.addJoin(doc.lookup("QB_CUSTOMER.ID"), doc.lookup("C.ID"));
        item(doc, "city", Kinds.allKinds[0], "'Rome'", ItemStatus.OPEN_FIRST);
        item(doc, "name", Kinds.LIKE, "'A%'", ItemStatus.OPEN_SECOND);
        // The disabled AND row is left out of the SQL.
        item(doc, "id", Kinds.allKinds[0], "1", ItemStatus.AND).setEnabled(false);
        item(doc, "id", Kinds.IS_NULL, "", ItemStatus.CLOSE_FIRST);
        // allKinds[0] renders as = and allKinds[4] as >; the statuses decide the connector after
        // each row and where the parentheses open and close.
        item(doc, "id", Kinds.allKinds[4], "2", ItemStatus.END);
        // An empty condition row and, below, an empty group entry add nothing to the SQL.
        doc.addRow(new BuildItem());
        ListEntry order = new OrderEntry();
        order.setCell(doc.lookup("c.name"));
        order.setKind(SortOrder.second);
        doc.getOrderList().add(order);
        doc.getGroupList().add(new ListEntry());
        assertEquals("SELECT *\nFROM QB_CUSTOMER, QB_CUSTOMER C, QB_CUSTOMER QB_CUSTOMER_2\n"
            + "WHERE QB_CUSTOMER.ID = C.ID AND (QB_CUSTOMER.CITY = 'Rome' AND (QB_CUSTOMER.NAME LIKE 'A%' OR "
            + "(QB_CUSTOMER.ID IS NULL) AND QB_CUSTOMER.ID > 2))\nORDER BY C.NAME DESC", doc.toSql());
        // Running the SQL proves it is valid on H2.
        accessor.executeResults(doc.toSql()).close();
        // Removing QB_CUSTOMER drops its FROM entry, the join and every condition that used it,
        // while the order on C.NAME stays.
        doc.removeTable("QB_CUSTOMER");
        assertEquals("SELECT *\nFROM QB_CUSTOMER C, QB_CUSTOMER QB_CUSTOMER_2\nORDER BY C.NAME DESC", doc.toSql());
    }
}
