// A small replacement of the XML library: a document read and written with javax.xml (DOM).
package com.andrix.xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.helpers.DefaultHandler;

public class AxmlDocument {
    public static final long INDENT = 256L;
    private AxmlNode root;
    private long flags;

    public void parseStream(InputStream in) throws Exception {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler()); // errors are thrown, not printed
            root = new AxmlNode(builder.parse(in).getDocumentElement());
        } finally {
            in.close();
        }
    }

    /** Parses the text; false when it is no well-formed document. */
    public boolean parseString(String text) {
        try {
            parseStream(new ByteArrayInputStream(text.getBytes("UTF-8")));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts a new document whose root element has the tag. */
    public AxmlNode createRoot(String tag) throws ParserConfigurationException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        root = new AxmlNode((Element) doc.appendChild(doc.createElement(tag)));
        return root;
    }

    /** Sets or clears flag bits; INDENT makes formatToStream indent the elements. */
    public void setFlag(long bits, boolean on) {
        flags = on ? flags | bits : flags & ~bits;
    }

    /** Writes the document as UTF-8 XML. */
    public void formatToStream(OutputStream out) throws TransformerException {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, (flags & INDENT) != 0 ? "yes" : "no");
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(root.element.getOwnerDocument()), new StreamResult(out));
    }

    public AxmlNode getRoot() {
        return root;
    }
}
