package com.alvino.tune;

import com.alvino.semantic.informix.InformixFlags;

import java.util.HashMap;

/**
 * Evaluator which converts an InformixFlags parse node into text.
 */
public class SemanticTextFormatter implements Evaluator {
    private String text = INITIAL_TEXT;

    private static final String messageText = decode("");

    private static final String INITIAL_TEXT = "";

    /**
     * Evaluates the given object without auxiliary data. This is the same
     * as calling evaluate(object, null).
     *
     * @param object The object to be evaluated.
     * @return The evaluation text.
     */
    public String evaluate(Object object) {
        return evaluate(object, null);
    }

    /**
     * Collects the text of an InformixFlags parse node.
     *
     * @param object The parse node being evaluated; must be an InformixFlags.
     * @param data   Auxiliary data, not used here.
     * @return The collected text.
     * @throws IllegalArgumentException if the object is not an InformixFlags.
     */
    public String evaluate(Object object, HashMap data) {
        if (object instanceof InformixFlags) {
            InformixFlags node = (InformixFlags) object;
            TextCollector textCollector = new TextCollector(this);

//      Let the node write its text into the collector.

            node.accept(textCollector);

//      Get the collected string and return it.

            return textCollector.buffer.toString();
        } else throw new IllegalArgumentException(messageText);
    }

    /**
     * Decodes an XOR-encoded string constant.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
