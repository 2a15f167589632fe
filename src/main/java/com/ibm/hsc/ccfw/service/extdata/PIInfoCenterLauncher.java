/*
 * Opens service information pages in an HTML viewer. launch() requires a token, casts it to a
 * String URL, builds viewer parameters with a content base under the CONSOLE_PATH system property,
 * and asks ViewerFactory for a viewer. Only a null token throws; a missing viewer or a failure
 * while showing is traced and launch returns normally.
 */
package com.ibm.hsc.ccfw.service.extdata;

import com.ibm.hwmca.fw.panel.htmlviewer.HtmlViewer;
import com.ibm.hwmca.fw.panel.htmlviewer.ViewerFactory;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * ExternalDataAccess implementation which shows the InfoCenter document
 * whose URL is given as the token, in an HTML viewer whose content base
 * path is "www/info/" under the console path.
 */
public class PIInfoCenterLauncher extends ExternalDataAccess
{

  //---------------------------------------------------------------------------
  // Static variables
  //---------------------------------------------------------------------------
  private static final String TRACE_MASKT = "XRVINFOT";
  private static final String TRACE_MASKF = "XRVINFOF";
  private static final String TRACE_MASKD = "XRVINFOD";
  private static final String CLASS_NAME =  "[PIInfoCenterLauncher] ";

  public PIInfoCenterLauncher()
  {
  }

  //---------------------------------------------------------------------------
  ///  Brings up the InfoCenter viewer which handles the target URL.
  //---------------------------------------------------------------------------
  public void launch() throws ExternalDataAccessException
  {
    Trace.trace(TRACE_MASKT, CLASS_NAME + "-> launch()");
    if(getToken() == null)
    {
      // Checked before the cast below, so a null token fails with this message rather than being
      // passed on as the URL.
      throw new ExternalDataAccessException("URL not set!!!");
    }

    // A token that is not a String throws ClassCastException, which is not caught in this method.
    String url = (String)getToken();
    Trace.trace(TRACE_MASKF, CLASS_NAME + "url: " + url);

    PIInfoCenterHtmlViewerParms eParms = new PIInfoCenterHtmlViewerParms();
    // No separator is added, so CONSOLE_PATH must end with one; for example a value of /console/
    // gives /console/www/info/.
    eParms.contentBasePath = System.getProperty("CONSOLE_PATH") + "www/info/";
    Trace.trace(TRACE_MASKF, CLASS_NAME + "contentBasePath: " + eParms.contentBasePath);
    eParms.targetUrl = url;
    Trace.trace(TRACE_MASKF, CLASS_NAME + "targetUrl: " + eParms.targetUrl);
    eParms.bannerTitle = new LocalizableText("Service Information");
    // do not use height/width 0!!
    eParms.windowHeight = 758;
    eParms.windowWidth = 1024;
    eParms.windowTitle = new LocalizableText("Service Information");

    HtmlViewer viewer = ViewerFactory.getViewer();
    if(viewer!=null)
    {
      Trace.trace(TRACE_MASKF, CLASS_NAME + "got a viewer, calling show()");
      try
      {
        // Any exception from show is traced and swallowed, so launch still returns normally.
        viewer.show(eParms);
      }
      catch(Exception e)
      {
        Trace.trace(TRACE_MASKF, CLASS_NAME + "viewer.show exception");
        Trace.trace(TRACE_MASKF, e);
      }
    }
    else
    {
      Trace.trace(TRACE_MASKF, CLASS_NAME + "viewer was null");
    }

    Trace.trace(TRACE_MASKT, CLASS_NAME + "<- launch()");
  }
}
