/*
 * Stand-in for class MCFFileParser of the console's base code-update support: parses a
 * microcode XML file (cover letter, levels) into a DOM document.
 */
package com.ibm.hwmca.base.updates;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class MCFFileParser
{
    private final Document document;

    public MCFFileParser(String path) throws Exception
    {
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
    }

    public Document getDocument()
    {
        return document;
    }
}
