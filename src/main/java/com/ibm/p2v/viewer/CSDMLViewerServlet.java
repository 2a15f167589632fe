/*
 * Serves the pages of a plan viewer by mapping the "action" request parameter to a JSP page or a
 * text-report resource and including it in the response. doPost first parses a multipart upload
 * into a DataStore and stores it on the session, then hands the request to doGet. doGet sets up
 * per-thread state, sends a standalone deployment that has no uploaded plan to the upload page,
 * and checks access through the security container. It then applies preference parameters, picks
 * the page and includes it with a matching content type. The static block prepares logging and
 * fills both action maps before any request is served.
 */
package com.ibm.p2v.viewer;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;
import com.ibm.p2v.viewer.security.LoginBasedContainerI;
import com.ibm.p2v.viewer.security.SecurityContainerFactory;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.Preferences;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.Util;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.xml.sax.SAXException;

  public class CSDMLViewerServlet extends HttpServlet
  {
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";

    /**
     * Action names mapped to pages under the context root. This map is used when the text report
     * is off, or when an action has no entry in _textActionMap.
     */
    private static HashMap _actionMap = new HashMap();
    /**
     * Text-report resources keyed by the same action names. nav, header, preferences, tablesort
     * and footer have no entry here, so they always fall back to their JSP pages.
     */
    static private HashMap _textActionMap = new HashMap();
    
    /**
     * Read once at class load and passed to both logging initialisations below.
     */
    private static final int logLevel = 
        SystemPlanViewerProps.getInstance().getLogLevel();

    static {
        // Any static initialization that must be done before the servlet
        // can face the world.  Such as set up the logging. 
        

        if (new Integer(logLevel) != null) {
            // A logging failure is only printed, so class loading goes on and the action maps
            // below are still filled.
            try {
                // Initialize the report viewer logging.
                Logging.init(logLevel);
                // Initialize the common data model logging. 
                com.ibm.p2v.csdml.log.Logging.init(logLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

      _actionMap.put("nav", "NavArea.jsp");
      _actionMap.put("hea", "hea.jsp");
      _actionMap.put("header", "header.jsp");
      _actionMap.put("all", "ALL.jsp");
      _actionMap.put("messages", "messages.jsp");
      _actionMap.put("networking", "networking.jsp");
      _actionMap.put("storage", "storage.jsp");
      _actionMap.put("summary", "summary.jsp");
      _actionMap.put("systems", "systems.jsp");
      _actionMap.put("partitions", "partitions.jsp");
      _actionMap.put("partitionsSummary", "partitionsSummary.jsp");
      _actionMap.put("hardware", "hardware.jsp");
      _actionMap.put("products", "products.jsp");
      _actionMap.put("history", "history.jsp");
      _actionMap.put("preferences", "preferences.jsp");
      _actionMap.put("tablesort", "tablesort.jsp");
      _actionMap.put("footer", "footer.jsp");
      
      // Text output. Use the action names = all, hea, messages, etc.
      _textActionMap.put("all", "ALLText");
      _textActionMap.put("hea", "HeaText");
      _textActionMap.put("messages", "MessagesText");
      _textActionMap.put("networking", "NetworkText");
      _textActionMap.put("storage", "StorageText");
      _textActionMap.put("summary", "SummaryText");
      _textActionMap.put("systems", "SystemsText");
      _textActionMap.put("partitions", "PartitionsText");
      _textActionMap.put("partitionsSummary", "PartitionsSummaryText");
      _textActionMap.put("hardware", "HardwareText");
      _textActionMap.put("products", "ProductsText");
      _textActionMap.put("history", "HistoryText");
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException
    {
        if (Logging.isLoggable(3)) {
            Logging.entry(
                this,
                "doGet",
                new Object[] { req, resp },
                3);
        }

      try
      {
        // Per-thread state is set up before anything is chosen or included. TableStore's thread
        // state is read again after the include to decide whether to emit the table key script.
        MRI.InitThread(req);
        TableStore.InitThread();

        String type = "text/html";
        // A missing action is treated as empty. That selects index.jsp, or the upload page when a
        // standalone viewer has no plan.
        String action = req.getParameter("action");
        if (action == null)
          action = "";
        
        RequestDispatcher dispatcher = null;
        int mode = 0;

        LoginBasedContainerI dsContainer =
          SecurityContainerFactory.getDataStoreContainer();

        HttpSession sess = req.getSession();

        String contentNameKey = null;

        // Standalone viewer without an uploaded plan: send the browser
        // to the upload page.
        if ((SystemPlanViewerProps.getInstance().getCallingApplication().equals("standalone")) &&
            (req.getSession().getAttribute("com.ibm.p2v.spt.viewer.ReportDataStore") == null)
           ) {
            // The session attribute checked above is the one doPost sets after an upload. An empty
            // action is forwarded to the upload page. A tablesort response is consumed as XML, so
            // it gets a TABLES wrapper whose CDATA script moves the parent frame to the upload
            // page. Any other action gets a bare script that does the same.
            if (action.length() ==0) {
                getServletContext().getRequestDispatcher("/upload.jsp").forward(req, resp);
                return;
            }
            if (action.equals("tablesort")) {
                // forward tablesort into javascript using tag.
                resp.setContentType("text/xml;charset=UTF-8");
                resp.getWriter().println("<TABLES>");
                resp.getWriter().println("<TABLE id=\"META:JavaScript\">");
                resp.getWriter().println("<![CDATA[");
                resp.getWriter().println("parent.location='upload.jsp'");
                resp.getWriter().println("]]>");
                resp.getWriter().println("</TABLE>");
                resp.getWriter().println("</TABLES>");
                resp.flushBuffer();
            } else {
                // redirect the page through javascript
                resp.getWriter().println("<SCRIPT language='JavaScript'>\n"
                                         +"parent.location='upload.jsp'\n"
                                         +"</SCRIPT>");
                resp.flushBuffer();
            }
            return;
        }
          
        String page;
        // getAccess chooses between the requested page and the login page. Preferences are read
        // and saved only when access is granted.
        if (dsContainer.getAccess(req, resp))
        {

          Preferences.InitThread(req);
          Preferences prefs = Preferences.ForThread();
          
          // Only the exact value "true" turns comments on; any other value turns them off. The
          // saved copy is kept in step with the current setting.
          String comments = req.getParameter("comments");
          if (comments != null) {
            
            prefs.showComments(comments.equals("true"));
            prefs.showCommentsSaved(prefs.showComments());
          }
          
          // An absent text parameter leaves the stored text-report preference unchanged.
          String text = req.getParameter("text");
          if (text != null) {
              prefs.textReport(text.equals("true"));
          }
          
          // Preferences are saved on every granted request, even when no parameter changed them.
          prefs.savePreferences();
          
          // The parameter name is matched as spelled. When it is present, the data store is
          // fetched first, then the response is marked as an attachment named from the session's
          // "plan" attribute. For example, a plan "demo" gives demo.txt, and a missing attribute
          // gives null.txt.
          if (req.getParameter("dowloadToFile") != null) {
              
              DataStoreContainerFactory.getDataStoreContainer().getDataStore(req);
              
              String sFilename = (String)req.getSession().getAttribute("plan") + ".txt";
              resp.setHeader("Content-disposition", "attachment;filename=\"" + sFilename + "\"");
          }
          if (action.length() > 0) {
              // Example: action "storage" with the text report on gives StorageText as text/plain.
              // Action "preferences" has no text entry, so it stays preferences.jsp even with the
              // text report on.
              if (!prefs.textReport() ||
                  _textActionMap.get(action) == null) { 
                  page = (String)_actionMap.get(action);
              } else {
                  // display text report.
                  page = (String)_textActionMap.get(action);
                  type = "text/plain";
              }

          } else {
            page = "index.jsp";
          }
        }
        else
        {
          // Without access, the login page is shown.
          String accessFlag = (String) sess.getAttribute("access_");

          if ((accessFlag != null) && accessFlag.equals("false"))
            page = "login.jsp";
          else
            page = "login.jsp";
        }


        dispatcher =
          getServletContext().getRequestDispatcher("/" + page);

          // The block is skipped if output has already been committed, so no content type or body
          // is added after the response has gone out.
          if (!resp.isCommitted()) {
              if (action.equals("tablesort")) {
                  // tablesort is always sent as XML, whatever the text preference.
                  type =  "text/xml";
              }
              resp.setContentType(type + ";charset=UTF-8");

              dispatcher.include(req, resp);
              // After the include, the key for the table IDs registered in this thread is handed
              // to the parent frame as _tableThreadKey. tablesort responses are XML, so they never
              // get this script.
              if (!action.equals("tablesort") && TableStore.AnyIDsInThread()) {
                  resp.getWriter().println("<SCRIPT language='JavaScript'>\n" +
                                           "  parent._tableThreadKey = " +
                                           TableStore.GetIDsInThreadKey() +
                                           "\n</SCRIPT>");
              }
              resp.flushBuffer();
          }

    if (Logging.isLoggable(3)) {
        Logging.exit(this, "doGet", null, 3);
    }

      }
      catch (Throwable t) 
      {
        // Any Throwable, including an IOException, is logged at level 0 and rethrown wrapped in a
        // ServletException.
        if (Logging.isLoggable(0)) {
            Logging.exception(0, t);
        }

        throw new ServletException(t);
      } 
      finally
      {
          if (Logging.isLoggable(3)) {
                Logging.exit(this, "doGet", null, 3);
          }
      }
    }


    /**
     * Parses a multipart upload into the session, then serves the page exactly as doGet would.
     */
    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        if (Logging.isLoggable(3)) {
            Logging.entry(
                this,
                "doPost",
                new Object[] { req, resp },
                3);
        }

        // If a file was uploaded...
        String contentType = req.getContentType();
        // Only multipart bodies are parsed; any other POST goes straight to doGet and behaves like
        // a GET.
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
          try {
              // put it onto the session.
              DataStore ds = Util.getDataStore(req);
              // This is the key doGet checks in standalone mode. Once it is set, later requests
              // get normal pages instead of the upload page.
              req.getSession().setAttribute("com.ibm.p2v.spt.viewer.ReportDataStore", ds);
          } catch (SAXException saxe) {
              // Bad file!
              System.err.println("Invalid file");
              saxe.printStackTrace();
              if (Logging.isLoggable(0)) {
                  Logging.exception(0, saxe);
              }

              // Rethrowing skips doGet, and the session keeps whatever data store it held before
              // this upload.
              throw new ServletException(saxe);
        } catch (Exception otherE) {
              otherE.printStackTrace();
              if (Logging.isLoggable(0)) {
                  Logging.exception(0, otherE);
              }

              throw new ServletException(otherE);
          }
        }

        doGet(req, resp);
    }
  }
