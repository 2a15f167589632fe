package com.ibm.hmc.ui.lpar.manageos;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * OS management task from the HMC GUI. 
 * <p>
 * Creation of this object will setup for an eventual call to
 * manageOsTasklet.service()...
 */
public class manageOsTask extends PanelTask {

    /*
     * Log information...
     */
    private static ClassLogInfo _logInfo =
        new ClassLogInfo((byte) 0xA8, (byte) 0x80, "SFPUtilASM");

    /**
     * Identifier given to every log entry written by logException.
     */
    private static final short ERRID_0030 = 0x0030;

    /**
     * The Tasklet class.
     */
    private static final String TASKLET_OS = 
    				"com.ibm.hmc.ui.lpar.manageos.manageOsTasklet";
    
    /**
     * Trace masks...
     */
    private static final String TRACE_MASKF = "JASMTSKF";
    private static final String TRACE_MASKT = "JASMTSKT";
    private static final String TRACE_MASKD = "JASMTSKD";
   

    /**
     * Class constructor.
     * 
     * @param mOSTaskParms   task parameters needed for construction
     * @exception TaskletException thrown if the superclass throws it. 
     */
    public manageOsTask(PresentationTaskParms mOSTaskParms) 
    													throws TaskletException {
        // The tasklet is named by a class-name string, so renaming or moving manageOsTasklet means
        // changing TASKLET_OS to match.
        super(mOSTaskParms, TASKLET_OS);    	        
    }

    /**
     * Exception logging... 
     *    
     * @param t thrown exception 
     */
    public void logException(Throwable t) {
        Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");
        /*
         * Create an AusMicrocodeLog log to write out an entry with the
         * specified identifier, and including the thrown exception...
         */
        AusMicrocodeLog logObject =
            new AusMicrocodeLog(_logInfo, ERRID_0030, t);
        // Unlike the trace lines, this writes a persistent microcode log entry with _logInfo and
        // ERRID_0030 for each exception.
        logObject.writeEntryFromTaskletClient();

        Trace.trace(TRACE_MASKT, "<- logException()");
    }
}
