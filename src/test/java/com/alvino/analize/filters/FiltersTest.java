/*
 * Checks the analysis filters and the page cache's totals, using statements built by one helper
 * that lists the statement's own table as its only table. The ratio filter accepts a cache of two
 * statements and rejects it once a third is added. The size filter needs both weight and score
 * above zero, and the system-object filter rejects a system catalogue table name.
 */
package com.alvino.analize.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvino.analize.model.ItemFactory;
import com.alvino.analize.model.Metrics;
import com.alvino.analize.model.PageCache;
import com.alvino.analize.model.Statement;

import java.util.Arrays;

import org.junit.Test;

public class FiltersTest {
    private static Statement statement(String table, int count, int weight, double score, double value) {
        return new Statement(table, Arrays.asList(new String[] { table }), count, weight, score, value);
    }

    @Test
    public void statementsAndCachesAreFiltered() {
        PageCache cache = new PageCache("page");
        cache.addElement(statement("orders", 2, 10, 1.0, 1.0));
        cache.addElement(statement("customer", 3, 20, 0.5, 1.5));
        cache.setMetrics(new Metrics(100.0));
        assertTrue(new RatioFilter().accept(cache));
        cache.addElement(statement("items", 1, 5, 0.5, 3.0));
        assertFalse(new RatioFilter().accept(cache));
        assertEquals(6, cache.totalCount());
        // Counts 2 + 3 + 1 give 6, and count times weight gives 20 + 60 + 5 = 85, so the integer
        // average is 85 / 6 = 14.
        assertEquals((2 * 10 + 3 * 20 + 5) / 6, cache.weightedAverage());

        assertTrue(new PositiveSizeFilter().accept(statement("orders", 1, 1, 0.1, 0)));
        assertFalse(new PositiveSizeFilter().accept(statement("orders", 1, 0, 0.1, 0)));
        assertFalse(new PositiveSizeFilter().accept(statement("orders", 1, 1, 0.0, 0)));
        assertTrue(new SystemObjectFilter().accept(statement("orders", 1, 1, 1, 1)));
        assertFalse(new SystemObjectFilter().accept(statement("systables", 1, 1, 1, 1)));
    }

    @Test
    public void theCostItemGivesTheWeightedAverage() {
        PageCache cache = new PageCache("page");
        cache.addElement(statement("orders", 1, 8, 1, 1));
        cache.putItem(ItemFactory.create(ItemFactory.typeTag, cache));
        // One statement of count 1 and weight 8 gives an average of 8, which the item made for
        // typeTag renders as the cache's only item text.
        assertEquals("8", cache.concatItems());
    }
}
