/*
 * Runs the dynamic add of I/O slots to one partition. On the initial request it builds CEC,
 * partition and DLPAR clients for the first target and refuses when the CEC is memory-pool capable
 * and the partition uses shared memory without being an RPA I/O server. Otherwise it computes the
 * free slots and shows the table panel backed by AddIOPanelBean. A later OK event reads that
 * bean's selection, collects each chosen slot's DRC index with one pool ID, and calls addIo under
 * a busy dialog, logging success or failure as a system event. The client and bean fields set on
 * the initial request are shared with every later request.
 */
package com.ibm.hmc.ui.lpar.dlpar.io;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.cec.IdpCecIo;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The Dynamic LPAR Add IO operation is triggered by this tasklet. It adds
 * the selected slots to the target. The target for this operation is an LPAR object.
 */

public class AddIOTasklet extends PanelTasklet {
    /* trace mask for tasklet */
    private final String TRACE_MASKT = "ADLPAIOT";
    
    private final String TRACE_MASKF = "ADLPAIOF";
    
    private final String TRACE_MASKD = "ADLPAIOD";
    
    LocalizableText titleText = null;
    
    MessageText msgText = null;
    /**
     * These clients and beans must be set by a successful initial request before any OK event is
     * handled.
     */
    PIHSCCECClient m_cecClient = null;
    PIHSCLPARClient m_lparClient = null;
    PIHSCDlparClient m_dlparClient = null;

    PILPARDataBean m_lparBean = null;
    PICECDataBean m_cecDataBean = null;
    IdpCecIo m_ioClient = null;
	/**
	 * Stays null when processInitialRequest fails or refuses the partition.
	 */
	private AddIOPanelBean m_panelBean = null;
    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#service(com.ibm.hwmca.fw.tasklet.PanelTaskletRequest, com.ibm.hwmca.fw.tasklet.PanelTaskletResponse)
     */
    public void service(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException 
    {
        Trace.trace(TRACE_MASKT, "-> service()");

		String userid;
        // The user ID goes into the success and failure system events.
        userid = UserContext.getCurrentUserContext().getUserid();
        
        // Set by AddIOPanelBean.panelAction; it is null for events posted without data.
        TaskActionEvent actionEvent = (TaskActionEvent)request.getData("EVENT");
		msgText = null;
		titleText = null;
        
        // Dispose and cancel are checked first, so they win over any event data.
        if (request.isDisposed() || request.isCanceled ())
        {
            response.dispose ();
        }
        else if (request.isInitialRequest ())
        {
            processInitialRequest (request, response);
        }
        else if ((actionEvent != null) && actionEvent.getElementName().equals("OkBtn")) 
        {		    	
		    	int[] selectedRows = m_panelBean.getIOTableSelection();
		    	
				// if nothing has been selected, the table panel is set disposed
				if (selectedRows == null || selectedRows.length == 0)
				{
				    // Closes the panel without adding anything.
				    response.dispose();
				    return;
				}
				else
				{					
		            // Only partitions that are not OS/400 and lack RMC get the RMC question; when
		            // DlparIoUtils.showRMCMessage returns 0, the panel stays as it is and nothing
		            // is added.
		            if (!m_lparBean.isOS400() && !m_lparBean.isRMCEnabled())
		            {
		                if (DlparIoUtils.showRMCMessage(this) == 0)
		                {
		                    response.noAction(); 
		                    return;
		                }
		            }
		            
		            // The finally block below removes this dialog on both success and failure.
		            showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "DYN_CONFIG"), 
		            		new LocalizableText("com.ibm.hsc.common.bundles.DLPARBundle", "INFO_DLPAR_PROGRESS"));
		            Integer lparId = null;
		            Integer[] poolIds = null;
		            Integer poolId = null;
		            // slots and poolIds are parallel arrays with one entry per selected row.
		            String[] slots = new String[selectedRows.length];
		            
		            poolIds = new Integer[selectedRows.length];
		            if(m_panelBean.isPoolIdAssigned())
		            {
		            	// A pool ID that is not numeric makes the Integer constructor throw
		            	// NumberFormatException.
		            	poolId = new Integer(m_panelBean.getPoolID());
		            }
		            else // unassigned
		            {
		            	// Every slot gets the same pool value, either the chosen ID or this one
		            	// for unassigned.
		            	poolId = new Integer (0xFFFF);
		            }
   		            // Example: selection {0, 2} gives slots[0] from row 0, slots[1] from row 2,
   		            // and the same poolId in both poolIds entries.
   		            for(int i = 0; i < selectedRows.length; i++)		            
		            {
			        	ItemDescriptor row[] = m_panelBean.getIOTableRowAt(selectedRows[i]);

		            	// The cast relies on populateSlotTable having stored the PIIOSlotDataBean
		            	// as the slot cell's user object.
		            	slots[i] = ((PIIOSlotDataBean)(row[AddIOPanelBean.SLOT_INDEX].getUserObject())).getDrcIndex();
			        	poolIds[i] = poolId;
		            }
		            try
		            {
		                // The last argument is true when no RMC connection exists; the detail
		                // level is truncated from double to short.
		                m_dlparClient.addIo(slots,poolIds, m_panelBean.getTimeout(), (short)m_panelBean.getDetail(), !m_dlparClient.isRMCConnectionExist());
                		
		                String cecName = m_cecClient.getUserDefinedName();
		                
		                // log the success
    		            HSCLogUtils.logSystemEvent((short) 2215, "User name " + userid + " : Add IO Successful " + 
    		            		cecName,new String[]{m_dlparClient.getUserDefinedName(),cecName},userid);                		
		            }
		            catch (PIHscClientException e)
		            {
		            	e.printStackTrace();
		            	HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);

		                String cecName =  m_cecClient.getUserDefinedName();

		                // log the failure
    		            HSCLogUtils.logSystemEvent((short) 2216, "User name " + userid + " : Add IO Failed" + 
    		            		cecName,new String[]{m_dlparClient.getUserDefinedName(),cecName},userid);
    		            // Shows the client exception's own message to the user.
    		            showErrorBox(e);
		            }
		            finally 
		            {
		                // A failure to remove the busy dialog is ignored, so the dispose below
		                // still runs.
		                try 
		                {
		                	destroyBusyDialog();
		                }
		                catch (TaskletException t)
		                {
		                }
                        // Disposes the panel unless a response was already set.
                        if (!response.isResponseSet())
					        response.dispose();				
		            }
				}
            }
            else if (!response.isResponseSet())
            {
                // Any other event leaves the panel as it is.
                response.noAction();
            }

        Trace.trace(TRACE_MASKT, "<- service()");
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#logException(java.lang.Throwable)
     */
    public void logException (Throwable t)
    {
        Trace.trace(TRACE_MASKT, "-> logException()");
        HException hex = new HException(t);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                (short) 257, hex).log();
        Trace.trace(TRACE_MASKT, "<- logException()");
    }

    /**
     * Only the first target is used, and the CEC name is taken from its Name property. A client
     * exception is printed and shown in an error box, leaving m_panelBean null.
     */
    private void processInitialRequest(PanelTaskletRequest request,
            PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> processInitialRequest()");
        ObjectId[] objIds = getPresentationTaskParms().getTargetIds();

        try
        {         	        	
            // The CEC name is derived from the partition target's Name key property.
            String cecName =  LparUtils.getPartitionCecName((String)
                    objIds[0].getKeyProperty("Name"));
            
            m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(
                    cecName, true); 
            m_lparClient =  PIHSCClientObjectFactory.getInstance().createLPARClient(objIds[0], m_cecClient);
            m_dlparClient =  PIHSCClientObjectFactory.getInstance().createDLPARClient(objIds[0], m_cecClient);
            m_lparBean = m_lparClient.getLPARDataBean();
            m_cecDataBean = m_cecClient.getCECDataBean();

            boolean bLPARPools = m_cecDataBean.isMemPoolCapable();
            boolean bMemMode = m_lparBean.isMemModeShared();
            boolean bRpaIOServer = m_lparBean.isRPAIOServer();

            // Physical I/O cannot be added to a shared-memory partition on a memory-pool capable
            // CEC, unless it is an RPA I/O server.
            if (bLPARPools && bMemMode && !bRpaIOServer )
            {
            	MessageText mtext;
            	mtext = new MessageText("com.ibm.hsc.common.bundles.CECBundle", "PHYSICAL_IO_DLPAR_NOT_SUPPORTED", 
            			null,
            			MsgType.ERROR_MESSAGE, "        ");
                LocalizableText littext = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                        "ADAPTERS");
                showMessageBox(true, littext, mtext, MsgType.ERROR_MESSAGE, null);
                response.noAction();
                return;
            }
            else
            {
            	m_ioClient = new IdpCecIo(m_cecClient, new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), 
            			new ArrayList(), new ArrayList());
            	
            	// Free slots are worked out from all I/O slot beans against every partition on the
            	// CEC.
            	Collection freeSlots = DlparIoUtils.getFreeSlots(m_ioClient.getIOSlotDataBeans(), m_cecClient.getLPARDataBeans((String[]) null,false));
            	String[] pools = m_lparClient.getLparIOPools();
                m_panelBean = new AddIOPanelBean(freeSlots);
                m_panelBean.setBeanName("AddIOPanelBean");
                // Must precede the panel's load, which builds the pool list from these names.
                m_panelBean.setLparPoolIdList(pools);   
                boolean rmcEnabled = true;
                // OS/400 partitions show the timeout but hide details and the RMC message; other
                // partitions show details and timeout only with RMC enabled, and the RMC message
                // only without it.
                if (m_lparBean.isOS400()) 
                {
                	m_panelBean.showTimeOut(true);
                	m_panelBean.showDetails(false);
                	m_panelBean.showRMCMessage(false);
                }
                else
                {
                	rmcEnabled = m_lparBean.isRMCEnabled();
                    m_panelBean.showDetails(rmcEnabled);
                    m_panelBean.showTimeOut(rmcEnabled);
                    m_panelBean.showRMCMessage(!m_lparBean.isRMCEnabled());
                }
                // Replaces the current panel with the add-I/O table bound to the new bean.
                response.replace("com.ibm.hmc.ui.lpar.dlpar.io.res.DlparIO", "AddIOTablePanel", m_panelBean);                
            }
        }
        catch (PIHscClientException e1)
        {
        	e1.printStackTrace();
        	showErrorBox(e1);
        	response.noAction();
        }
        Trace.trace(TRACE_MASKT, "<- processInitialRequest()");
    }

    /**
     * Builds the message from the exception's bundle, message ID and arguments, under the LPAR
     * bundle's dynamic configuration title.
     */
    private void showErrorBox(PIHscClientException e) throws TaskletException 
    {

        DlparIoUtils.log("<- showErrorBox()" + e.getMessage(), TRACE_MASKD);
        MessageText messageText = CecTaskAssistant.createErrorMessageText(
                e.getBundleName(), e.getMsgId(), e.getArgs());

        LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "DYN_CONFIG");

        DlparIoUtils.log("showErrorBox() error message: " 
                + messageText.getMsgText(), TRACE_MASKD);

        showMessageBox(true, title, messageText, null, null);
    }

}
