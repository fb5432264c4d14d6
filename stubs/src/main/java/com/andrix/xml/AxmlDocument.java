// A small replacement of the XML library: a document read with javax.xml (DOM).
package com.andrix.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class AxmlDocument {
    private AxmlNode root;

    public void parseStream(InputStream in) throws Exception {
        try {
            root = new AxmlNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        } finally {
            in.close();
        }
    }

    public void parseString(String text) throws Exception {
        parseStream(new ByteArrayInputStream(text.getBytes("UTF-8")));
    }

    public AxmlNode getRoot() {
        return root;
    }
}
