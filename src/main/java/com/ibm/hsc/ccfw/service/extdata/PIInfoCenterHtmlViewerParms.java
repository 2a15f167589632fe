/*
 * Holds the settings an HTML viewer needs to show an info center page (content base path, target
 * URL, window and banner titles, window size), each returned unchanged by its getter.
 */
package com.ibm.hsc.ccfw.service.extdata;

import com.ibm.hwmca.fw.panel.htmlviewer.HtmlViewerParms;
import com.ibm.hwmca.fw.util.LocalizableText;

public class PIInfoCenterHtmlViewerParms implements HtmlViewerParms {

    /**
     * Callers set these public fields directly, with no checks; any left unset stay null, or zero
     * for the sizes.
     */
    public String contentBasePath;
    public String targetUrl;
    public LocalizableText windowTitle;
    public LocalizableText bannerTitle;
    public int windowWidth;
    public int windowHeight;

    public PIInfoCenterHtmlViewerParms() {
        super();
    }

    public String getContentBasePath() {
        return contentBasePath;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public LocalizableText getWindowTitle() {
        return windowTitle;
    }

    public LocalizableText getBannerTitle() {
        return bannerTitle;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }
}
