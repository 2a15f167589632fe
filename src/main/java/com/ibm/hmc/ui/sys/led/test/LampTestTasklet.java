/*
 * Drives the lamp test dialog through the two kinds of request that service receives. The initial
 * request resolves the first target object to a computer system, puts its user-defined name in a
 * new LampTestBean and opens the modal panel; the target id is kept in a field for later requests.
 * A later request either disposes the task on cancel or, on the OK event, creates a client for the
 * stored target, runs its lamp test and reports success or failure in a message box. Failures are
 * written to the microcode log, with separate entry codes for client creation, the lamp test and
 * logException.
 */
package com.ibm.hmc.ui.sys.led.test;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

public class LampTestTasklet extends HSCPanelTasklet implements ServiceUtilErrorIds
{
    private static final String TRACE_MASKT = "JLMPTSKT";
    private static final String TRACE_MASKF = "JLMPTSKF";
    private static final String TRACE_MASKD = "JLMPTSKD";

    private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.led.test.res.LampTest";
    private static final String INITIAL_PANEL = "LampTestPanel";

    /**
     * Set only by the initial request and read when OK arrives, so the initial request must be
     * served on this instance first.
     */
    private ObjectId targetObjectId;

	private static final LocalizableText titleText = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "LAMP_TEST_TASK_NAME");

	private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8, (byte) 0x80, "SFPUtilLamp");

    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> LampTestTasklet.service()");

        
		/**
		 * If the request is initial, open the main panel.
		 */
        if(taskletRequest.isInitialRequest())
        {

            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "-> LampTestTasklet.isInitialRequest()");

            LampTestBean bean = new LampTestBean();
            bean.setBeanName("LampTestBean");
            //set the systemName
            targetObjectId =  presentationTaskParms.getTargetIds()[0];
            CvManagedObjectManager moMgr = CvManagedObjectManager.getManagedObjectManager();
		    CvComputerSystem sys = (CvComputerSystem)moMgr.get(targetObjectId);
			String systemName = sys.getUserDefinedName();
		    if (Trace.LEVEL >= 2)
            	Trace.trace(TRACE_MASKF, "-- selected system name is: " + systemName);
		    		    
            // A null or empty name leaves the bean's name unset, so the bean's load fills in the
            // unknown marker and its prepare disables the OK button.
            if (systemName != null && systemName.length() != 0)
                bean.setSelectedSystem(systemName);

            taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, bean);
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "<- LampTestTasklet.isInitialRequest()");
         }
		/**
		* Process the user's response to the main panel, as identified in the 
		* taskletRequest passed in to this service() method.
		*/
        else
        {
        	String event;
            /**
             * If the request was disposed or canceled (the user canceled the task),
             * dispose of the task.
             */
             if (Trace.LEVEL >= 2)
            	Trace.trace(TRACE_MASKF, "taskletRequest.getData(event): " + taskletRequest.getData("event") + ".");
             // Cancel in the bean posts a disposed request, so this branch covers both that
             // request and a framework cancel.
             if (taskletRequest.isDisposed() || taskletRequest.isCanceled())
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled(), issue taskletResponse.dispose().");
                taskletResponse.dispose();

            }
            else // some taskletRequest other than Cancel is pending
            {
				if (Trace.LEVEL >= 2)
            		Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");
                // Requests other than cancel must carry an "event" string, because a missing one
                // makes the next comparison throw NullPointerException.
                event = (String)taskletRequest.getData("event");
                if (Trace.LEVEL >= 2)
            		Trace.trace(TRACE_MASKF, "event is " + event);
            	if (event.equals("OKButton"))
            	{
            		if (Trace.LEVEL >= 2)
           				Trace.trace(TRACE_MASKF, "OK button found tasklet side.");
                    PIHSCCECClient  pihscMEMSclient = null;
         
                    // 1st, create a PIHSCCECClient for the target system...
                    try
                    {
                        // If creation fails, the catch block logs an entry, shows an error message
                        // and answers noAction instead of terminating; the client stays null, so
                        // the lamp test below is skipped.
                        pihscMEMSclient = PIHSCClientObjectFactory.getInstance().createCECClient(targetObjectId);
                    }
					catch (PIHscClientException e)
                    {
                        if (Trace.LEVEL >= 2)
                        {
                            Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient" );
                        }

                        AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short) 83);
                        log.writeEntry(null);

                        //  Add error msg here. 
                        HSCLocalizableMsg errMsg = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0242", null);
                        showMessageBox(true, titleText, errMsg);    
                        taskletResponse.noAction(); // don't mod after showMessageBox()                					
                    }
                    if (pihscMEMSclient!=null)
                    {
                    	try
                    	{
                    		// On success the information message is shown and the task terminates;
                    		// on failure the exception is logged with its own entry code, an error
                    		// message is shown and the response is noAction instead of terminate.
                    		pihscMEMSclient.lampTest();	
                    		//	Add info msg here. 
                    		HSCLocalizableMsg infoMsg = new HSCLocalizableMsg( MsgType.INFORMATION_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0182", null);
                    		showMessageBox(true, titleText, infoMsg);             		
                    		taskletResponse.terminate(); // don't mod after showMessageBox()
                    	}
                    	catch (PIHscClientException e)
                    	{
                    		if (Trace.LEVEL >= 2)
                    			Trace.trace(TRACE_MASKF, "-- Exception invoking the lampTest() cmd, e is: " + e );

                    		AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short) 84, e);
                    		log.writeEntry(null);

    						//  Add error msg here. 
    						HSCLocalizableMsg errMsg = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0183", null);
    						showMessageBox(true, titleText, errMsg); 
                    		taskletResponse.noAction(); // don't mod after showMessageBox()
                    	}
                    } // end if could successfully create a PIHSCCECClient 
            	}
            	else
            	{
                    // Any other event answers noAction and nothing more.
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF, "Unknown tasklet request sent to LampTestTasklet");
                    taskletResponse.noAction();            		
            	}
            } // end else some taskletRequest other than Cancel is pending
        }
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- LampTestTasklet.service()");
    }


    public void logException(Throwable t)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> LampTestTasklet.logException(" + t + ")");
        // The throwable is wrapped in an HException before logging, whereas the task classes pass
        // it to the log entry directly.
        HException he = new HException(t);
        AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short) 80, he);
        log.writeEntry(null);
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- LampTestTasklet.logException()");
    }

}
