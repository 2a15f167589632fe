/*
 * Stand-in for the console framework's description of a page to show in the HTML viewer: where
 * its content lies, the page itself, the titles and the window size.
 */
package com.ibm.hwmca.fw.panel.htmlviewer;

import com.ibm.hwmca.fw.util.LocalizableText;

public interface HtmlViewerParms
{
    String getContentBasePath();

    String getTargetUrl();

    LocalizableText getWindowTitle();

    LocalizableText getBannerTitle();

    int getWindowWidth();

    int getWindowHeight();
}
