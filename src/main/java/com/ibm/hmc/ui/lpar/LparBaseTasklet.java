/*
 * Base tasklet for partition tasks that routes each incoming panel request. A disposed or canceled
 * request goes to disposeOrRedirect, which decides between redirecting and closing. An initial
 * request goes to the subclass's processInitialRequest. Any other request is only traced here. The
 * class also supplies error MessageText builders and logging that writes to the logger or, for raw
 * throwables, to the microcode log.
 */
package com.ibm.hmc.ui.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hmc.ui.profile.profileProperties.RedirectVioPanelTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

public abstract class LparBaseTasklet extends RedirectVioPanelTasklet implements LparTaskConstants
{
    protected static final String      TRACE_MASKT         = "AGLPBTLT";
    protected static final String      TRACE_MASKF         = "AGLPBTLF";
    protected static final String      TRACE_MASKD         = "AGLPBTLD";

    //-----------------------------------------------------
    // Constructors.
    //-----------------------------------------------------
    protected LparBaseTasklet() {
        super();
    }

    //-----------------------------------------------------
    // Overrides of base class methods.
    //-----------------------------------------------------
    public void logException(Throwable t) {
        
        Trace.trace(TRACE_MASKT, "-> logException()" );

        AusMicrocodeLog umll = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                                                   (short) 517, t);
        umll.log();
        
        Trace.trace(TRACE_MASKT, "<- logException()" );
    }
    
    /**
     * Checks disposal and cancellation before the initial-request flag, so a request that is both
     * initial and canceled is disposed rather than processed.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException 
    {
        Trace.trace( TRACE_MASKT, "-> service()" );

        final String methodName = "service";
        
        logInfo( TRACE_MASKT, methodName, "->" );
        
        // handle the case that request is disposed or aborted
        if( request.isDisposed() || request.isCanceled() ){
        	Trace.trace( TRACE_MASKF, "  disposing" );
        	// check if we need to be redirected or canceled or disposed
            disposeOrRedirect(response);
        }

        else if (request.isInitialRequest()) {
            // Only requests that are neither disposed nor canceled reach this point.
            processInitialRequest( request, response);            
        }
        
        // Requests that are neither disposed, canceled nor initial leave service with nothing done
        // apart from tracing.
        logInfo( TRACE_MASKT, methodName, "<-" );
        Trace.trace( TRACE_MASKT, "<- service()" );
    }

    //-----------------------------------------------------
    // Other public utility methods.
    //-----------------------------------------------------
    public MessageText createErrorMessageText(String message) {

        return new MessageText(null, message, null, MsgType.ERROR_MESSAGE, " ");
    }

    /**
     * Looks the message up in bundle rbName under msgId and fills in params by delegating to
     * CecTaskAssistant, so panels and tasklets format errors the same way.
     */
    public MessageText createErrorMessageText(String rbName, String msgId,
			   								  Object[] params) {
        
        return CecTaskAssistant.createErrorMessageText(rbName, msgId, params);
    }
    
    //-----------------------------------------------------
    // Abstract methods.
    //-----------------------------------------------------

    protected abstract void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException;

    /**
     * Writes "Class.method() msg" under the GUI_SERVER component, using the runtime subclass name.
     */
    protected void logInfo(String mask, String method, String msg)
    {
        String className = this.getClass().getName();
        HMCLogger.info("GUI_SERVER", mask,
                       className + "." + method + "() " + msg);
    }

    /**
     * Same format as logInfo, with the throwable attached, at info level.
     */
    protected void logException(String mask, String method, String msg, Throwable t)
    {
        String className = this.getClass().getName();
        HMCLogger.info("GUI_SERVER", mask,
                       className + "." + method + "() " + msg, t);
    }
    
}
