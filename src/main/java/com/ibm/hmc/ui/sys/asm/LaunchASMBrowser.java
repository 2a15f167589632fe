/*
 * Opens a service processor's ASM interface in an 800 by 600 browser window. The constructor reads
 * the HMC and service processor addresses from the task parameters. getServletUrl picks the URL: a
 * local context opens the processor directly, a remote one routes through the asmproxy page on the
 * server name the client used. runTask records the window name in a session vector before running
 * the inherited task.
 */
package com.ibm.hmc.ui.sys.asm;

import com.ibm.hwmca.fw.servlet.ServletTask;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Vector;

/**
 * Module: Tasks for launching ASM Browser
 *
 * Description: This task launches the ASM browser
 */


public class LaunchASMBrowser extends ServletTask 
{
    private static final String TRACE_MASKF = "JASMTSKF"; // flow
    private static final String TRACE_MASKT = "JASMTSKT"; // trace
    private static final String TRACE_MASKD = "JASMTSKD"; // data/debug
    private static final int SECURE_WEB_SERVER_PORT = 8443;

    /**
     * Both stay null if the parameters lack them or reading them fails.
     */
    String ipaddr = null;
    String FSPaddr = null;

    /**
     * Constructor
     */
    public LaunchASMBrowser(PresentationTaskParms parms) throws TaskletException 
    {
        super(parms);
        
        try
        {
            // Values are read by the keys "ipaddr" and "FSPaddr".
            ipaddr = (String) parms.getData("ipaddr");
            FSPaddr = (String) parms.getData("FSPaddr");
        } 
        catch (Throwable aUnexpectedException) 
        {
            // ThreadDeath is rethrown so a thread stop is not swallowed; all other throwables are
            // only traced and construction continues.
            if (aUnexpectedException instanceof ThreadDeath) throw (ThreadDeath) aUnexpectedException;
            Trace.trace(TRACE_MASKT,"Exception running LaunchASMBrowser.");
            Trace.trace(TRACE_MASKT,aUnexpectedException);
        }
    }
    
    public String getServletUrl() {
        
        Object uc = null;
        // The parameter address is the host fallback when no client user context exists.
        String host = ipaddr;

        try
        {
            uc = ClientUserContext.getUserContext();
            // For a remote client this is the server name the browser requested, so the proxy URL
            // points back to the same server.
            host = ((ClientUserContext)uc).getRequestServerName();
        }
        catch (NullContextException nce) 
        {// local context
        }
    
        Trace.trace (TRACE_MASKF, "HOST is "+host);
        
        // A local context opens the service processor directly; a remote one goes through the ASM proxy.
        
        String ASMServerUrl;
                
        if (UserContext.getCurrentUserContext().isLocalContext())
        {
            ASMServerUrl = "https://" + FSPaddr ;
        } else {
            ASMServerUrl = "https://" + host + "/asmproxy/asmproxy.jsp?ip=" + FSPaddr + "&host=" + host;
        }
        
        Trace.trace (TRACE_MASKF,"returning url = " + ASMServerUrl);
        
        return ASMServerUrl;
    }

    public com.ibm.hwmca.fw.util.LocalizableText getWindowTitle()
    {
        return new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","ASM_BROWSER_TITLE");
    }

    public java.lang.String getFrameName() 
    {
        return "ASMFrameName";
    }
    
    public int getWindowWidth() 
    {
        return 800;
    }
    
    public int getWindowHeight() 
    {
        return 600;
    }
  
    /**
     * Perform the task
     */
    protected Object runTask() throws Exception 
    {
        // Record this window's name in the session

        PanelModelTaskPortal task = getPanelModelTaskPortal();
        HMCSession session = task.getHMCSession();
        // The vector is created once per session and shared by later launches in that session.
        Vector v = (Vector)session.getSessionAttribute("ASMIpVector");
        if (v == null) 
        {
            v = new Vector();
            session.setSessionAttribute("ASMIpVector", v);
        }
        
        Trace.trace(TRACE_MASKT,"MKS: RUN TASK "+task.getWindowName());
        // Each run appends the window name, even if the same name is already present.
        v.add(task.getWindowName());
        // Execute the task
        return super.runTask();
    }
    
    public void logException(Throwable aException) 
    {
        // Exceptions are only traced here, not written to a log.
        Trace.trace(TRACE_MASKT,"-> LaunchASMTasklet.logException()");
        Trace.trace(TRACE_MASKT,"processing exception: "+aException);
        Trace.trace(TRACE_MASKT,"<- LaunchASMTasklet.logException()");
    }

}
