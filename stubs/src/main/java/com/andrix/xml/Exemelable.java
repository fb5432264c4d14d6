// A small replacement of the XML library: an object that writes itself to and reads itself from an element.
package com.andrix.xml;

public interface Exemelable {
    AxmlNode createXML(AxmlNode parent);

    void loadXML(AxmlNode node);
}
