/*
 * Shows a partition's reference code history and pages further back through it on request. The
 * initial request gets an LPAR client for the target and reads the current SRC to get a starting
 * sequence number. It fetches up to DFLT_QUERY entries from there and shows them in the
 * PartitionRefCodeHistory panel through a PartitionRefCodePanelBean. Later SRC_LOOKUP requests
 * open the description tasklet modally for one code. HISTORY requests fetch more entries with the
 * client, bean and sequence number kept from the initial request, so that request must have
 * succeeded first.
 */
package com.ibm.hmc.ui.lpar.refcode;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Vector;

/**
 * 
 *  This class obtains the reference code history for the partition. 
 *  Actions other than initial action, lookup or history action are merely returned.
 *  Modal dialog task is lauched from this panel back to the 
 *  ReferenceCodeDescriptionTasklet class. 
 */
public class PartitionRefCodeTasklet extends LoggingEnabledTasklet{

	/**
	 * The panel resource and the group within it that response.replace loads with the bean.
	 */
	private static final String AUIML_FILE    = "com.ibm.hmc.ui.lpar.refcode.res.PartitionRefCodeHistory";
	private static final String AUIML_GRP     = "PartitionRefCodeHistory";
	/**
	 * Class of the tasklet opened as a modal child for SRC_LOOKUP.
	 */
	private static final String REF_CODE_TASKLET = "com.ibm.hwmca.p.pa.problem.ReferenceCodeDescriptionTasklet";

    private static final String TRACE_MASKD	  = "AUSLPRFD";
	
	/**
	 * Set by processInitialRequest and reused by every HISTORY request; null until the initial
	 * request gets that far.
	 */
	private PIHSCLPARClient   m_lparClient;
	private PartitionRefCodePanelBean m_refBean;
	/**
	 * Start point of the next getMultipleSRCInfo call: first the current SRC's number, then the
	 * last entry of each non-empty HISTORY fetch.
	 */
	private int m_seqNum;
	/**
	 * Entry count for the initial query only; HISTORY asks for the count the bean reports.
	 */
	private static final int DFLT_QUERY = 100;
	/**
	 * Caption made of the REF_CODE_HISTORY text followed directly by the partition's user-defined
	 * name, with no separator.
	 */
	private String	m_sTitle	= "";
	
	
    
	public void service( PanelTaskletRequest request,
						 PanelTaskletResponse response )
        throws TaskletException
    {
      log( "-> service()" );
      // Read for every request, but consulted only after the initial, disposed and canceled cases
      // are excluded.
      String sAction = (String)request.getData( "ACTION" );

      // On the initial request a client exception is logged, the busy dialog is closed, the error
      // is shown and the task is disposed.
      if( request.isInitialRequest() )
        try {
		  processInitialRequest( response );
        }catch (PIHscClientException e){
			logException(e);
			e.printStackTrace();
			// Closes the busy dialog opened in processInitialRequest; the error text comes from
			// the exception's own bundle, message id and arguments.
			destroyBusyDialog();
			showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "REF_CODE_HISTORY"),
				CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs()), MsgType.ERROR_MESSAGE, null);
			response.dispose();
		}
      else if( request.isDisposed() || request.isCanceled() ){
        log( "  disposing" );
        response.dispose();
      }
	  else if( sAction.equals("SRC_LOOKUP") ){
        // REFCODE and VERSION_FLAG are copied unchanged into the launch parameters under refCode
        // and VERSION_FLAG.
        String refCode = (String)request.getData("REFCODE"); 
		String version_flag = (String)request.getData("VERSION_FLAG");
        log( "refcode to lookup : " + refCode);
		
		HashMap launchParms = new HashMap();   
		launchParms.put( "refCode", refCode );
		launchParms.put("VERSION_FLAG",version_flag);
        DisplayAreaDescriptorDelegate launchDadd = new DisplayAreaDescriptorDelegate(REF_CODE_TASKLET,
            launchParms);
        // The description tasklet opens modally over this panel, which stays open.
        response.openModalChild( launchDadd );   	
	  }else if( sAction.equals("HISTORY") ){
        // History fetches as many entries as the bean reports, starting from the sequence number
        // of the initial current SRC the first time, then from the last entry shown before.
        int numEntries = m_refBean.getNumEntries();
		Vector sRefCodes = null;
		// A count of zero or less skips both the busy dialog and the client call.
		if (numEntries > 0){
           showBusy();
		   try{
		   	 // A client failure is logged and leaves sRefCodes null, so it ends in the same
		   	 // no-history message as an empty result.
		   	 sRefCodes = m_lparClient.getMultipleSRCInfo(m_seqNum,numEntries);
		   }catch(PIHscClientException e){
  		     logException(e);
             log("Exception caught retrieveing additional SRCs..." + e.toString()); 		   	 
		     e.printStackTrace();
		   }
		   if(sRefCodes == null || sRefCodes.size() == 0){
			  // The message is shown while the busy dialog is still up; it is closed after
			  // noAction.
			  displayNoSrcHistory();
			  response.noAction();
			  destroyBusyDialog();
			  return;
		   }else{
			  destroyBusyDialog();
			  // The new entries go to the panel as the update object; the sequence number then
			  // advances to the last of them.
			  response.update(sRefCodes);
			  updateSeqNum(sRefCodes);
		   }
        }else{
          response.noAction();
        }
	  }else{
	  	response.noAction();
	  }
        
      log( "<- serive()" );
	}

    private void processInitialRequest( PanelTaskletResponse response )
        throws PIHscClientException, TaskletException
    {
    	log( "-> processInitialRequest()" );
        // If a client call below throws PIHscClientException, this dialog is closed by the handler
        // in service.
        showBusy();

		PresentationTaskParms taskParms = getPresentationTaskParms();
		taskParms.getTargetIds();
		m_lparClient = LparTaskAssistant.obtainLparClient(taskParms);
        SRCEntry currentSRC = m_lparClient.getCurrentSRCInfo();
        // getSrcSeqNum must hold a decimal integer, or Integer.parseInt throws
        // NumberFormatException.
        m_seqNum = Integer.parseInt(currentSRC.getSrcSeqNum());
        log("Starting with sequence number :: " + m_seqNum);
        log("Current SRC Entry :: " + currentSRC );
        Vector entries = m_lparClient.getMultipleSRCInfo(m_seqNum,DFLT_QUERY);
        // With no history the busy dialog is closed and the task disposed before the bean is
        // built, so m_refBean stays null.
        if (entries.size() <= 0){
		  displayNoSrcHistory();
		  destroyBusyDialog();
		  response.dispose();
		  return;
        }
		
		m_refBean = new PartitionRefCodePanelBean(entries);
		
		PICECDataBean cecDataBean = null;
        // The client's parent is cast to a CEC client, and only two system-type attributes are
        // fetched for the bean.
        cecDataBean = ((PIHSCCECClient)m_lparClient.getParentObject()).
		getCECDataBean( new String[]{ "is_squadrons_system",
		                              "is_eclipz_system" });
		
		m_refBean.setCECDataBean(cecDataBean);
		m_sTitle = HSCResourceBundleUtil.getMessage("LPARBundle", "REF_CODE_HISTORY")
					+ m_lparClient.getUserDefinedName();

		
	    m_refBean.setName( m_lparClient.getUserDefinedName() );
		m_refBean.setTitle(m_sTitle);

		// Internal name of the parent CEC, passed to the bean alongside the partition's
		// user-defined name.
		String cecname = m_lparClient.getParentObject().getIntName();
		m_refBean.setCecName(cecname);		
		destroyBusyDialog();
    	
		// Shows the history panel bound to m_refBean once the busy dialog is gone.
		response.replace( AUIML_FILE,
							AUIML_GRP,
		 					m_refBean);
		
		log( "<- processInitialRequest()" );
	}

    
    /**
     * Each message is sent to HMCLogger under GUI_SERVER and to the trace under TRACE_MASKD.
     */
    private void log(String msg){
		HMCLogger.info("GUI_SERVER",TRACE_MASKD,msg);
		Trace.trace(TRACE_MASKD,msg);
	}
	
	private void displayNoSrcHistory() throws TaskletException{
		log("-> displayNoSrcHistory");
	    LocalizableText header = null;
	    MessageText body = null;
		// Any failure while building or showing the box is printed and swallowed, so the caller's
		// cleanup after this call still runs.
		try{
		   body = new MessageText("com.ibm.hsc.common.bundles.LPARBundle", "ADDITIONAL_LPAR_SRCS_NOT_FOUND");
		   // The panel bean does not exist yet when the initial query finds no history
		   String name = (m_refBean != null) ? m_refBean.getName() : "";
		   header = new LocalizableText(HSCResourceBundleUtil.getMessage("LPARBundle", "REF_CODE_HISTORY")+name);
           showMessageBox(true,header, body, MsgType.INFORMATION_MESSAGE, null);
		}catch(Throwable t){
			t.printStackTrace();
			System.out.println("Message Text : "+body);
		}
		log("<- displayNoSrcHistory");
	}
	
	/**
	 * Expects a non-empty vector, which its caller checks first; for example, if the last entry
	 * has sequence number "57", the next HISTORY fetch starts at 57.
	 */
	private void updateSeqNum(Vector src){
	   SRCEntry entry = (SRCEntry)src.elementAt((src.size()-1));
	   m_seqNum = Integer.parseInt(entry.getSrcSeqNum());
	   
	}
	
	/**
	 * Busy text and title both come from LPARBundle.
	 */
	private void showBusy() throws TaskletException {
	  String message = HSCResourceBundleUtil.getMessage("LPARBundle", "RETRIEVING_HISTORY");
	  String title = HSCResourceBundleUtil.getMessage("LPARBundle","RETRIEVING_TITLE");
	  showBusyDialog(new LocalizableText(message),
	  				new LocalizableText(title));
    }
	
	/** 
     * Log auxillary information related to the occurence of the
     * exception.
     * @param throwable The exception that occurred.
     */
    public void logException(Throwable throwable)
    {
    	log( "-> logException()" );
		new HException(throwable);        
    	log( "<- logException()" );
    }
}
