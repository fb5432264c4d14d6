/*
 * Checks how PlanNode cleans its operation text and how its child list can be indexed, reversed,
 * shrunk and copied.
 */
package com.alvino.explan.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PlanNodeTest {
    @Test
    public void nodeStripsTheStepNumberAndKeepsItsChildren() {
        PlanNode join = new PlanNode("NESTED LOOP JOIN", null, 2);
        // A leading space and the "1) " step prefix are removed; the "(2)" form does not match and
        // stays as it is.
        PlanNode a = new PlanNode(" 1) informix.a: SEQUENTIAL SCAN", join, 1);
        PlanNode b = new PlanNode("2) informix.b: INDEX PATH", join, 1);
        assertEquals("informix.a: SEQUENTIAL SCAN", a.getOperationText());
        assertEquals("(2) no step", new PlanNode("(2) no step", null, 6).getOperationText());
        join.addChild(a);
        join.addChild(b);
        assertEquals(1, join.indexOfChild(b));
        // After reversing, b is at index 0, so removing it leaves only a.
        join.reverseChildren();
        assertSame(b, join.getChild(0));
        join.removeChild(b);
        assertEquals(1, join.getChildCount());
        // The copy keeps the type but none of the children, while the original's children still
        // point to the original as parent.
        PlanItem copy = join.copy();
        assertEquals(0, copy.getChildCount());
        assertEquals(2, copy.getType());
        assertSame(join, a.getParent());
    }
}
