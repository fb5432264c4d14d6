/*
 * Holds one page's statements as a set, its items keyed by name, and its metrics, and converts to
 * and from text. toString writes the name, then each statement label and item key behind fixed
 * prefixes. parse recognises those prefixes, resolving labels through a supplied statement map and
 * keys through ItemFactory. When the static verbose flag is set, each loop stops after its first
 * element.
 */
package com.alvino.analize.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

public class PageCache {
    
    /**
     * The name also drives hashCode, and parse may replace it later through setName.
     */
    public PageCache(String name) {
        this.name = name;
    }
    
    public void addElement(Statement statement) {
        elements.add(statement);
    }
    
    public Statement[] getElements() {
        // Changes to the returned array leave the set untouched; element order follows HashSet
        // iteration and is not fixed.
        return (Statement[])elements.toArray(new Statement[]{});
    }
    
    /**
     * Hash depends only on the name, so renaming a cache already stored in a hash collection moves
     * its bucket.
     */
    public int hashCode() {
        return name.hashCode();
    }
    
    public String getName() {
        return name;
    }
    
    public void putItem(Item item) {
        // A second item with the same key replaces the first.
        items.put(item.getKey(), item);
    }
    
    /**
     * Item texts are joined in HashMap order with no separator.
     */
    public String concatItems() {
        StringBuffer buf = new StringBuffer();
        for (Iterator itr = items.values().iterator(); itr.hasNext();) {
            Item item = (Item)itr.next();
            buf.append(item.getText());
            if (verbose) return buf.toString();
        }
        return buf.toString();
    }
    
    public void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }
    
    public Metrics getMetrics() {
        return metrics;
    }
    
    /**
     * Adds up every statement's count; an empty cache gives 0.
     */
    public int totalCount() {
        int count = 0;
        Object[] objects = elements.toArray();
        for (int i = 0; i < objects.length; i++) {
            Statement element = (Statement)objects[i];
            count += element.getCount();
            if (verbose) return count;
        }
        return count;
    }
    
    /**
     * Count-weighted mean weight using integer division: weights 10 and 20 with counts 1 and 3
     * give 70 / 4 = 17. Math.max returns 0 for an empty cache instead of dividing by zero.
     */
    public int weightedAverage() {
        int sum = 0;
        int count = 0;
        Object[] objects = elements.toArray();
        for (int i = 0; i < objects.length; i++) {
            Statement element = (Statement)objects[i];
            sum += element.getWeight() * element.getCount();
            count += element.getCount();
            if (verbose) return count;
        }
        return sum / Math.max(count, 1);
    }
    
    public int elementCount() {
        return elements.size();
    }
    
    public String toString() {
        StringBuffer out = new StringBuffer();
        
        out.append(this.name);
        
        for (Iterator itr = elements.iterator(); itr.hasNext();) {
            Statement statement = (Statement)itr.next();
            out.append("");
            out.append(serializeStatementPrefix + statement.getLabel());
            if (verbose) break;
        }
        for (Iterator itr = items.values().iterator(); itr.hasNext();) {
            Item item = (Item)itr.next();
            out.append("");
            out.append(serializeItemPrefix + item.getKey());
            if (verbose) return out.toString();
        }
        return out.toString();
    }
    
    /**
     * The cache starts out named after the page-cache prefix, and a token without a prefix renames
     * it. For a statement token, the text after four characters is looked up in statementMap, and
     * labels that are not found are skipped. For an item token, the text after seven characters
     * goes to ItemFactory together with the cache that is still being built.
     */
    public static PageCache parse(String pageCacheText, HashMap statementMap) {
        StringTokenizer tokenizer = new StringTokenizer(pageCacheText, "");
        PageCache cache = new PageCache(serializePageCachePrefix);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            String value;
            if (token.startsWith(serializeStatementPrefix)) {
                value = token.substring(4);
                Statement statement = (Statement)statementMap.get(value);
                if (statement != null) cache.addElement(statement);
                if (verbose) break;
            } else if (token.startsWith(serializeItemPrefix)) {
                value = token.substring(7);
                Item item = ItemFactory.create(value, cache);
                if (item != null) cache.putItem(item);
                if (verbose) break;
            } else {
                value = token;
                cache.setName(value);
                if (verbose) break;
            }
        }
        return cache;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    // XOR-decodes an obfuscated string literal
    private static String decode(String text) {
        // Same position-cycled XOR as ItemFactory, but with its own five keys.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    private String name;
    /**
     * A statement added twice is kept once, according to its equals.
     */
    private HashSet elements = new HashSet();
    private HashMap items = new HashMap();
    private Metrics metrics;
    public static boolean verbose = false;
    
    /**
     * Must be initialized before the three prefix fields below, because static fields are set in
     * declaration order.
     */
    private static String[] labels = { decode(""), decode(""), decode("") };
    
    private static final String serializeStatementPrefix = labels[1];
    private static final String serializeItemPrefix = labels[0];
    private static final String serializePageCachePrefix = labels[2];
}
