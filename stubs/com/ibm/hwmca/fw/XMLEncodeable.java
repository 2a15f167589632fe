/*
 * Stand-in for the console framework's interface of objects that write themselves as XML and
 * read themselves back from a DOM node.
 */
package com.ibm.hwmca.fw;

import org.w3c.dom.Node;

public interface XMLEncodeable
{
    void toXML(StringBuffer sb);

    void fromXML(Node n);
}
