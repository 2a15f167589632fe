/*
 * Stand-in for the console framework's common XML parser: a DOM parser (the xerces one) that
 * the console's readers extend, parse with and read the document of; where() tells where in a
 * document a parse error was found, for their messages.
 */
package com.ibm.hwmca.fw.util;

import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.SAXParseException;

public class CommonXMLParser extends DOMParser
{
    /** "systemId line L column C: message" of the parse error. */
    public static String where(SAXParseException e)
    {
        return e.getSystemId() + " line " + e.getLineNumber() + " column " + e.getColumnNumber() + ": " + e.getMessage();
    }
}
