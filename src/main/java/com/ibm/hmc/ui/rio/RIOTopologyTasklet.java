/*
 * Serves the RIO topology panel. The first request for the task resolves the selected system or
 * frame through the managed object manager and builds a type-model-serial key from it. It then
 * asks a RIOTopologyManager for the topology map, wraps the map in a RIOTopologyBean and shows it
 * in the panel. Later requests come from the panel's Refresh or Save buttons and reuse the same
 * manager and key. The manager is kept in a field, so an initial request must come before any
 * button request, and destroy asks the manager to reset.
 */
package com.ibm.hmc.ui.rio;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvProvidedObject;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.util.HashMap;

public class RIOTopologyTasklet extends HSCPanelTasklet implements ServiceUtilErrorIds {
	
	public static final String TRACE_MASKT = "ECASSFIT";
	public static final String TRACE_MASKF = "ECASSFIF";
	public static final String TRACE_MASKD = "ECASSFID";
	
	private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.rio.res.RIOTopology";
	private static final String PANEL_NAME = "RioTopologyPanel";
	
	/**
	 * Log identity used by logException for every microcode log entry it writes.
	 */
	private static ClassLogInfo _logInfo = new ClassLogInfo( (byte) -88, (byte) -128, "SFPRIOTopo" );
	/**
	 * Created on the first initial request, then shared by later button requests and by destroy.
	 */
	private RIOTopologyManager manager;
	/**
	 * Key for the target, built as type, "-", model, "*", serial; type T, model M and serial S
	 * give "T-M*S".
	 */
	private String SF_MTMS;

	/**
	 * Resets the manager only if an initial request ever created one; otherwise it only traces.
	 */
	public void destroy() {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->RIOTopologyTasklet.destroy()"); 
		if (manager != null) {
			manager.resetOnError();
		}
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--RIOTopologyTasklet.destroy()"); 
	}
	
	public void logException( Throwable topMostException )
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->logException("+topMostException+")");
		// Writes the exception to the microcode log with this class's log info and a fixed log id.
		new AusMicrocodeLog( _logInfo, (short) 144, topMostException ).log();
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-logException");
	}	
	
	public void service( PanelTaskletRequest request, PanelTaskletResponse response ) throws TaskletException {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->RIOTopologyTasklet.service()"); 
		HashMap result = null;		
		if ( request.isInitialRequest() ) { // User has triggered the Topology window
			// Get target CEC or Frame:
    		ObjectId obId[] = presentationTaskParms.getTargetIds();
    		CvManagedObjectManager comanager = CvManagedObjectManager.getManagedObjectManager();
    		CvProvidedObject obj = (CvProvidedObject)comanager.get(obId[0]);
    		String name = obj.getName();
    		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "RIOTopologyTasklet.service() : initial : SF_MTMS = "+name);
    		// Only a CEC or a frame sets SF_MTMS; any other object leaves the field as it was
    		// (null on a first request), and that value is still passed to the manager.
    		if (obj instanceof CvComputerSystem || obj instanceof CvFrame) {
    			String machineSerial = null;
    			String machineModel  = null;
    			String machineType   = null;
    			String sf_name       = null; 
    			if (obj instanceof CvComputerSystem) {
    				CvComputerSystem cec = (CvComputerSystem) obj;
		            sf_name         = cec.getName();
		        	machineType     = cec.getMachineType();
		        	machineModel    = cec.getModel();
		        	machineSerial   = cec.getSerialNumber();
		            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Target selected is a CEC : Name="+sf_name+"; Machine Type"+"="+machineType+"; MachineSerial"+"="+machineSerial+"; MachineModel"+"="+machineModel);
	            }
    			else { 
    				CvFrame bpa = (CvFrame) obj;
		        	sf_name         = bpa.getName();
		        	machineType     = bpa.getMachineType();
		        	machineModel    = bpa.getModel();
		        	machineSerial   = bpa.getSerialNumber();
		            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Target selected is a Frame : Name="+sf_name+"; Machine Type"+"="+machineType+"; MachineSerial"+"="+machineSerial+"; MachineModel"+"="+machineModel);
    			}
	            // Both branches read the same four properties, so systems and frames get keys of
	            // the same format.
	            SF_MTMS = machineType+"-"+machineModel+"*"+machineSerial;
    		}
			// Create a topology manager
			if (null == manager) {
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "RIOTopologyTasklet.service() manager null; creating RIOTopologyManager now"); 
				manager = new RIOTopologyManager(); 
			}
			// Use topology manager to get the topology map
			result = manager.startRIOTopology(SF_MTMS);
			// Pass the result to the RIOTopologyBean and display it in the RIOTopologyPanel
			response.replace(AUIML_FILE_NAME, PANEL_NAME, new RIOTopologyBean( result ) );
		}
		else { // User has pressed one of the Refresh or Save buttons
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "RIOTopologyTasklet.service() : Not initial"); 
		   	// A disposed or cancelled panel is closed with dispose, and no manager call is made.
		   	if ( request.isDisposed()||request.isCanceled() ) { 
		   		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "request.isDisposed() or isCanceled(), issue response.dispose()."); 
		   		response.dispose(); 
		   	}
		   	else {
		    	// The button data names the control that fired; only "Refresh_button" and
		    	// "Save_button" are handled.
		    	String buttonName = (String)request.getData("button");
		    	if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "RIOTopologyTasklet.service(): button name = "+buttonName);
		    	// Refresh calls update(false) and Save calls update(true); each redisplays the
		    	// returned map through a new bean.
		    	if ( buttonName.equals("Refresh_button") ) {
		    		// Use topology manager to get the topology map
			    	result = manager.update(false);
					// Pass the result to the RIOTopologyBean and display it in the RIOTopologyPanel
					response.replace(AUIML_FILE_NAME, PANEL_NAME, new RIOTopologyBean( result ) );
		    	}
		    	else if ( buttonName.equals("Save_button") ) {
		    		// Use topology manager to get the topology map
			    	result = manager.update(true);
					// Pass the result to the RIOTopologyBean and display it in the RIOTopologyPanel
					response.replace(AUIML_FILE_NAME, PANEL_NAME, new RIOTopologyBean( result ) );
		    	}
		    	else {
		    		// Any other button value is only traced, and no panel update is sent.
		    		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "RIOTopologyTasklet Error Invalid button attribute in RIOTopologyTasklet");
		    	}
		   	}
		}
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--RIOTopologyTasklet.service()");
	}

}
