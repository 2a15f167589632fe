/*
 * Stand-in for the console framework's source of the HTML viewer: a viewer when this machine
 * has a desktop browser to show pages in, else null.
 */
package com.ibm.hwmca.fw.panel.htmlviewer;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;

public class ViewerFactory
{
    public static HtmlViewer getViewer()
    {
        if (GraphicsEnvironment.isHeadless() || !Desktop.isDesktopSupported()) {
            return null;
        }
        Desktop desktop = Desktop.getDesktop();
        return desktop.isSupported(Desktop.Action.BROWSE) ? new HtmlViewer(desktop) : null;
    }
}
