/*
 * Stand-in for the console framework's navigation tree controller servlet, of which the tree
 * nodes use only the reader of the managed objects' UI properties.
 */
package com.ibm.hwmca.ui.bonsai.servlet;

public class ControllerServlet
{
    private static final UIObjectsReader READER = new UIObjectsReader();

    public static UIObjectsReader getUIObjectsReader()
    {
        return READER;
    }
}
