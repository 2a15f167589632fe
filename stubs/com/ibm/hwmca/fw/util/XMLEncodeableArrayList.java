/*
 * Stand-in for the console framework's list that writes itself as XML: an element of the list's
 * name holding one <item> per entry; an XMLEncodeable entry writes itself inside its item and
 * names its class there, any other entry is kept as its text. fromXML reads that form back.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.XMLEncodeable;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLEncodeableArrayList extends ArrayList implements XMLEncodeable
{
    private static final long serialVersionUID = 1L;

    private final String name;

    public XMLEncodeableArrayList()
    {
        this("list");
    }

    public XMLEncodeableArrayList(String name)
    {
        this.name = name;
    }

    public void toXML(StringBuffer sb)
    {
        sb.append('<').append(name).append('>');
        for (Object o : this) {
            if (o instanceof XMLEncodeable) {
                sb.append("<item class=\"").append(o.getClass().getName()).append("\">");
                ((XMLEncodeable) o).toXML(sb);
            } else {
                sb.append("<item>");
                if (o != null) sb.append(escape(o.toString()));
            }
            sb.append("</item>");
        }
        sb.append("</").append(name).append('>');
    }

    public void fromXML(Node n)
    {
        clear();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (!(c instanceof Element) || !"item".equals(c.getNodeName())) continue;
            String cls = ((Element) c).getAttribute("class");
            if (cls.isEmpty()) {
                add(c.getTextContent());
                continue;
            }
            try {
                XMLEncodeable item = (XMLEncodeable) Class.forName(cls).getDeclaredConstructor().newInstance();
                Node inner = c.getFirstChild();
                while (inner != null && !(inner instanceof Element)) inner = inner.getNextSibling();
                if (inner != null) item.fromXML(inner);
                add(item);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("cannot rebuild list item of class " + cls, e);
            }
        }
    }

    private static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
