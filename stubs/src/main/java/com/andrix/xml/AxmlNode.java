// A small replacement of the XML library: an element of a document read or written with javax.xml (DOM).
package com.andrix.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AxmlNode {
    final Element element;

    AxmlNode(Element element) {
        this.element = element;
    }

    /** The attribute's value, or null when the element has none. */
    public String getAttribute(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /** The attribute's value as a number; NumberFormatException when it is none. */
    public int getAttributeInt(String name) {
        return Integer.parseInt(element.getAttribute(name));
    }

    /** Sets the attribute; a null value removes it. */
    public void setAttribute(String name, String value) {
        if (value == null) {
            element.removeAttribute(name);
        } else {
            element.setAttribute(name, value);
        }
    }

    public void setAttribute(String name, int value) {
        element.setAttribute(name, String.valueOf(value));
    }

    /** Appends a new child element with the tag and returns it. */
    public AxmlNode addNode(String tag) {
        return new AxmlNode((Element) element.appendChild(element.getOwnerDocument().createElement(tag)));
    }

    public AxmlNode getChildByTag(String tag) {
        return getChildByTag(tag, null);
    }

    /** The first child element with the tag that follows prev (from the start when prev is null), or null. */
    public AxmlNode getChildByTag(String tag, AxmlNode prev) {
        Node n = prev == null ? element.getFirstChild() : prev.element.getNextSibling();
        for (; n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                return new AxmlNode((Element) n);
            }
        }
        return null;
    }
}
