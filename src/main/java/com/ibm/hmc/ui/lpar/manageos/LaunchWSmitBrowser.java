package com.ibm.hmc.ui.lpar.manageos;

import com.ibm.hwmca.fw.servlet.ServletTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.net.URL;

/**
 * LPAR management wsmit browser launcher from HMC GUI. 
 * <p>
 * Creation of this object opens the wsmit console
 * in a browser session.
 */
public class LaunchWSmitBrowser extends ServletTask {

	/**
     * Trace masks...
     */
    private static final String TRACE_MASKF = "JASMTSKF";
    private static final String TRACE_MASKT = "JASMTSKT";   
    private static final String TRACE_MASKD = "JASMTSKD"; 

    private static final int WSMIT_PORT = 5335;
    
    /**
     * Address of the partition, taken from the task parameters.
     */
    String IPaddr = null;

    /**
     * Class constructor.
     *    
     * @param taskParms object containing task parms
     * @exception throws TaskletException 
     */
    public LaunchWSmitBrowser(PresentationTaskParms taskParms)
        throws TaskletException {
    	
    	// The superclass gets the parameters before IPaddr is read. If the read fails, the task is
    	// still built with IPaddr null.
    	super(taskParms);
    	
        try {

        	IPaddr = (String) taskParms.getData("IPaddr");
        }
        catch(Throwable t) {
            // ThreadDeath is rethrown so a stopped thread is not swallowed by the catch-all.
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            Trace.trace(TRACE_MASKT, "Exception running LaunchASMBrowser.");
            Trace.trace(TRACE_MASKT, t);
        }
    }

    /**
     * Returns the URL corresponding to wsmit console.  
     *    
     * @param  none 
     * @return URL corresponding to wsmit console.
     * @exception None 
     */
    public String getServletUrl() {
        
    	URL servletUrl = null;
        
        String urlString = "http://" + IPaddr + ":" + WSMIT_PORT + "/ibm/console";

        Trace.trace(TRACE_MASKF, "returning url = "+urlString);
        return urlString;
    }  
    
    /**
     * Returns ASM browser title.  
     *    
     * @param  none 
     * @return ASM browser title.
     * @exception None 
     */
    public LocalizableText getWindowTitle() {
        return (new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
        "ASM_BROWSER_TITLE"));
    } 
   
    /**
     * Returns ASM frame name.  
     *    
     * @param  none 
     * @return ASM frame name.
     * @exception None 
     */
    public String getFrameName() {
        return ("ASMFrameName");
    }

    /**
     * Returns ASM window width.  
     *    
     * @param  none 
     * @return Returns ASM window width.
     * @exception None 
     */
    public int getWindowWidth() {
        return 800;
    }
    
    /**
     * Returns ASM window height.  
     *    
     * @param  none 
     * @return Returns ASM window height.
     * @exception None 
     */
    public int getWindowHeight() {
        return 600;
    }    
    
    /**
     * Exception logging service.  
     *    
     * @param  None 
     * @exception None 
     */
    public void logException(Throwable t) {

        // This only traces the exception; unlike manageOsTask.logException, it writes no log
        // entry.
        Trace.trace(TRACE_MASKT, "-> manageOsTasklet.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: " + t);

        Trace.trace(TRACE_MASKT, "<- manageOsTasklet.logException()");
    }
}
