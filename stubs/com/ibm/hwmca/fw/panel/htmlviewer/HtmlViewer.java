/*
 * Stand-in for the console framework's HTML viewer window. This one hands the page to the
 * desktop's browser: a relative target is taken below the content base path.
 */
package com.ibm.hwmca.fw.panel.htmlviewer;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;

public class HtmlViewer
{
    private final Desktop desktop;

    HtmlViewer(Desktop desktop)
    {
        this.desktop = desktop;
    }

    public void show(HtmlViewerParms parms) throws IOException
    {
        String target = parms.getTargetUrl();
        URI uri = URI.create(target);
        if (!uri.isAbsolute()) {
            uri = new File(parms.getContentBasePath(), target).toURI();
        }
        desktop.browse(uri);
    }
}
