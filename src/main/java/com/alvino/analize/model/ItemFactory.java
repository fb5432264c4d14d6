/*
 * Turns a serialized item key into an Item. Only a key equal to typeTag yields a CostModel bound
 * to the given cache. Any other key gives null, which PageCache.parse skips.
 */
package com.alvino.analize.model;

public class ItemFactory {
    
    public static Item create(String key, PageCache cache) {
        // A null key throws here because equals is called on it.
        if (key.equals(typeTag)) {
            return new CostModel(cache);
        }
        return null;
    }
    
    public static final String typeTag = decode("");
    
    // XOR-decodes an obfuscated string literal
    private static String decode(String text) {
        // Each char is XORed with a key chosen by its index modulo 5, so index 7 uses the third
        // key; the result is interned.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
}
