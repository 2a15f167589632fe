/*
 * Drives a multi-page partition migration wizard. It acts as the task's state machine, choosing
 * which page follows the current one, and it starts back-end validation and migration through
 * tasklet requests. setPanelBeans must run before any navigation: it caches each page bean by type
 * and keeps the ordered vector that maps page indices to panel ids. getNextGroup turns a page
 * index into a panel id, then applies active or inactive rules that may skip or step back one
 * page, run validation, or fill the shared memory and summary pages from the PIMigPropBean.
 * setMigPropBean stores a validation result and pushes it into the MSP, VLAN, VSCSI and shared
 * pool beans.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletTerminatingException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * prepare() registers this bean as the task's state machine, so getNextGroup decides page order
 * for the wizard.
 */
public class MigrationFramePanelBean extends MigrationCommonBean implements StateMachine {

	//--------------------------------------------------------------
	// The below Buttons
	//--------------------------------------------------------------

	private static final String	VIEW_LAN_BUTTON = "ViewLANButton";

	private static final String  MIGRATE_BUTTON = "MigrateButton";
	private static final String  VALIDATE_BUTTON = "ValidateButton";
	private static final String  MIG_PAIRS_BUTTON = "MSPPairButton";
	private static final String CANCEL_BUTTON = "CancelButton";
	
	//-------------------------------------------------
	// Tasklet specific variables
	//-------------------------------------------------

	// Data keys used in tasklet request data records.
	private final String DATA_KEY = "HMCTaskletData_DataKey";
	/**
	 * When requestPanelTasklet is called with this action, the request carries the error panel
	 * bean instead of this bean.
	 */
	private final String ERROR = "HMCTaskletData_Error";
	private final String EXCEPTION = "HMCTaskletData_Exception";

	// Actions to be performed by tasklet.
	private final String SIMPLE_VALIDATE = "SimpleValidate";
	/**
	 * Sent as the action by requestForMigrationTask; SIMPLE_VALIDATE is sent by
	 * requestForValidationTask.
	 */
	private final String MIGRATE = "Migrate";

	// Data keys to be used in retrieving data from tasklet.
	private final String MSP_INFO = "MSPInfo";
	private final String VIO_SERVERS = "VIOServers";
	
	// Panel name of the migration wizard
	private final String PANELNAME = "Migration_Wiz";

	private final int NUM_PANELS = 9;
	
	//---------------------------------------------------
	// Page manager related variables
	//---------------------------------------------------

	protected int m_page = 0;

	// Panel bean ids
	private static final int MIG_TYPE_PANEL = 0;
	/**
	 * These are the ids that getPanelID returns and that the next-page rules compare against. They
	 * are not positions in the page vector. The redundant paging VIOS bean has no id here.
	 */
	private static final int MIG_PROFILE_PANEL = 1;
	private static final int MIG_DESTCEC_PANEL = 2;
	private static final int MIG_ERROR_PANEL = 3;
	private static final int MIG_MSP_PANEL = 4;
	private static final int MIG_VLAN_PANEL = 5;
	private static final int MIG_VSCSI_PANEL = 6;
	private static final int MIG_SHARED_PROC_PANEL = 7;
	private static final int MIG_WAITTIME_PANEL = 8;
	private static final int MIG_SUMMARY_PANEL = 9;
	private static final int MIG_SHARED_MEM_PANEL = 10;

   	// Filename of the AUIML document file
   	private final String AUIML_FILE = "com.ibm.hmc.ui.lpar.mobility.res.LPARMigration"; //$NON-NLS-1$

	/**
	 * Each of these fields is filled by setPanelBeans and stays null when no bean of that type was
	 * supplied.
	 */
	private MigrationTypePanelBean m_typePanelBean = null;
	private MigrationProfilePanelBean m_profilePanelBean = null;
	private MigrationCECPanelBean m_cecPanelBean = null;
	private MigrationMSPPanelBean m_mspPanelBean = null;	
	private MigrationVLANPanelBean m_vlanPanelBean = null;
	private MigrationVSCSIPanelBean m_vscsiPanelBean = null;
	private MigrationWaitTimePanelBean m_waitPanelBean = null;
	private MigrationSummaryPanelBean m_summaryPanelBean = null;
	private MigrationErrorPanelBean m_errorPanelBean = null;
	private MigrationSharedPoolBean m_sharedProcPanelBean = null;
	private MigrationSharedMemPanelBean m_sharedMemPanelBean= null;
	private MigrationRedundantPagingViosPanelBean m_reduntantPagingViosPanelBean = null;
	
	/**
	 * Validation result set through setMigPropBean. The shared memory and summary steps do nothing
	 * while it is null.
	 */
	private PIMigPropBean m_migPropBean;

	private boolean m_testpurpose = false;

	private String m_cecName;
	private HashMap m_cecNameMap = new HashMap();
	/**
	 * Validation results keyed by the destination CEC name shown in the CEC panel's combo box.
	 */
	private Hashtable m_propBeans = new Hashtable();
	
	private PIHSCLPARClient m_lparClient;

	/**
	 * The client is used for validateOnly and to supply the partition's user-defined name for the
	 * summary.
	 */
	public MigrationFramePanelBean(PIHSCLPARClient lparClient) {
		m_lparClient = lparClient;
	}

	/**
	 * This name is handed to the CEC panel bean's setDestCEC when navigation reaches the
	 * destination CEC panel.
	 */
	public void setSourceCECName(String cecName) {
		m_cecName = cecName;
	}

	private Vector m_vPanelBeans;
	
	/**
	 * Vector order matters because getPanelID indexes it by page number. If two beans share a
	 * type, the later one wins its field. Beans matching none of these types stay in the vector
	 * but get no field.
	 */
	public void setPanelBeans(Vector beans) {
		for(int i = 0; i < beans.size(); i++) {
			if(beans.elementAt(i) instanceof MigrationTypePanelBean) {
				m_typePanelBean = (MigrationTypePanelBean)beans.elementAt(i);
			}
			else if(beans.elementAt(i) instanceof MigrationProfilePanelBean) {
				m_profilePanelBean = (MigrationProfilePanelBean)beans.elementAt(i);
			}
			else if(beans.elementAt(i) instanceof MigrationCECPanelBean) {
				m_cecPanelBean = (MigrationCECPanelBean)beans.elementAt(i);
			}
			else if(beans.elementAt(i) instanceof MigrationErrorPanelBean) {
				m_errorPanelBean = (MigrationErrorPanelBean)beans.elementAt(i);
			}	
			else if(beans.elementAt(i) instanceof MigrationMSPPanelBean) {
				m_mspPanelBean = (MigrationMSPPanelBean)beans.elementAt(i);
			}		
			else if(beans.elementAt(i) instanceof MigrationVLANPanelBean) {
				m_vlanPanelBean = (MigrationVLANPanelBean)beans.elementAt(i);
			}		
			else if(beans.elementAt(i) instanceof MigrationVSCSIPanelBean) {
				m_vscsiPanelBean = (MigrationVSCSIPanelBean)beans.elementAt(i);
			}		
			else if(beans.elementAt(i) instanceof MigrationWaitTimePanelBean) {
				m_waitPanelBean = (MigrationWaitTimePanelBean)beans.elementAt(i);
			}		
			else if(beans.elementAt(i) instanceof MigrationSummaryPanelBean) {
				m_summaryPanelBean = (MigrationSummaryPanelBean)beans.elementAt(i);
			}		
			else if(beans.elementAt(i) instanceof MigrationSharedPoolBean) {
				m_sharedProcPanelBean = (MigrationSharedPoolBean) beans.elementAt(i);
			}		
			else if(beans.elementAt(i) instanceof MigrationSharedMemPanelBean) {
				m_sharedMemPanelBean = (MigrationSharedMemPanelBean) beans.elementAt(i);
			}	
			else if(beans.elementAt(i) instanceof MigrationRedundantPagingViosPanelBean) {
				m_reduntantPagingViosPanelBean = (MigrationRedundantPagingViosPanelBean) beans.elementAt(i);
			}	
		}
		this.m_vPanelBeans = beans;
	}

	/**
	 * Only the element at the given page is examined. The loop tests that same element on each
	 * pass, so an unmatched bean, such as the redundant paging VIOS bean, ends after size() passes
	 * with -1. A page outside the vector makes elementAt throw ArrayIndexOutOfBoundsException.
	 */
	private int getPanelID (int page){
		// Obtain the Panel bean from the vector of beans 
		Object panelBean = m_vPanelBeans.elementAt(page);
		int i =0;
		do { 
			if(panelBean instanceof MigrationTypePanelBean) {
				return MIG_TYPE_PANEL;
			}
			else if(panelBean instanceof MigrationProfilePanelBean) {
				return MIG_PROFILE_PANEL;
			}
			else if(panelBean instanceof MigrationCECPanelBean) {
				return MIG_DESTCEC_PANEL;
			}
			else if(panelBean instanceof MigrationErrorPanelBean) {
				return MIG_ERROR_PANEL;
			}	
			else if(panelBean instanceof MigrationMSPPanelBean) {
				return MIG_MSP_PANEL;
			}		
			else if(panelBean instanceof MigrationVLANPanelBean) {
				return MIG_VLAN_PANEL;
			}		
			else if(panelBean instanceof MigrationVSCSIPanelBean) {
				return MIG_VSCSI_PANEL;
			}		
			else if(panelBean instanceof MigrationWaitTimePanelBean) {
				return MIG_WAITTIME_PANEL;
			}		
			else if(panelBean instanceof MigrationSummaryPanelBean) {
				return MIG_SUMMARY_PANEL;
			}		
			else if(panelBean instanceof MigrationSharedPoolBean) {
				return MIG_SHARED_PROC_PANEL;
			}		
			else if(panelBean instanceof MigrationSharedMemPanelBean) {
				return MIG_SHARED_MEM_PANEL;
			}
			else
			{
				i++;
			}
			
		}
		while((i < this.m_vPanelBeans.size()));
		
		debug("INTERNAL ERROR: No matching bean found ");
		return -1;
	}
	
	
	/**
	 * Processing common to all the action events.
	 *  
	 * @param ev TaskActionEvent
	 */
	@Override
	public void panelAction(TaskActionEvent ev) {
		debug("-> MKS: ENTER panelAction()\n"+ ev);
		// Cancel marks the request disposed. OK, or the wizard's panel command, first posts a
		// separate migration request. In every case the event and this bean are then posted.
		PanelTaskletRequest tr = new PanelTaskletRequest();
		// Handle user clicking Cancel button
		if( ev.getActionCommand().equals("CANCEL") ) {
			// Clear any previously attempted actions.
			tr.setDisposed();
			
		} else if(ev.getElementName().equals("OKButton") || ev.getActionCommand().equals(PANELNAME)) {
			debug("->myMigrationBean panelAction() FINISH .Migration_Wiz");
			requestForMigrationTask();
		}
		
		
		
		tr.setData("HMCTaskletData_Event", ev);
		tr.setData("HMCTaskletData_Bean", this);

		// Post tasklet request to tasklet controller.
		
		tr.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(tr);
	}

 	/**
 	 * Registers this bean as the state machine of the task.
 	 */
	@Override
	 public void prepare() {
		 setStateMachine();
	}

	 /**
	  * Registers only when no state machine is set yet, so an already registered machine is kept.
	  */
	 private void setStateMachine() {
		 if(userTaskManager.getStateMachine() == null) {
			userTaskManager.setStateMachine(this);
		 }
	}


	/**
	 * m_page holds the last page returned. A request for that same page returns at once without
	 * rerunning any rule; since m_page starts at 0, a first call with 0 returns 0. The destination
	 * CEC panel only sets the CEC name and keeps the page unchanged. Every other page goes through
	 * the active or inactive rules, and the result becomes the new m_page.
	 */
	public int getNextGroup(int group) {
		debug("getNextGroup: Current is  " + group);

		if ( m_testpurpose) {
			return group+1;
		}
		
		if(group == m_page) {
			return group;
		}

		// A -1 from getPanelID matches no rule branch, so the page passes through unchanged.
		int panel = getPanelID (group);

		if(panel == MIG_DESTCEC_PANEL){
			m_cecPanelBean.setDestCEC(m_cecName);
		}
		else
			if(isActiveMigration())
				group = setNextPageForActiveMigration(panel, group);
			else
			{
				group = setNextPageForInactiveMigration(panel, group);
			}
					
		debug("getNextGroup: returning  " + group);
		
		m_page = group;
		return group;
	}


	private int setNextPageForActiveMigration (int panel, int group)
	{
		debug("setNextPageForActiveMigration ->");
		 // Because isAlreadyValidated always returns false, validation reruns each time the error
		 // page is reached. Example: if the error panel is page 3 and validation reports neither
		 // errors nor warnings, page 4 is returned and the error page is skipped.
		 if(panel == MIG_ERROR_PANEL) {

			 // validation is needed to be run when we go to the error panel
			 if (!isAlreadyValidated())
			 {
				 requestForValidationTask();

				 // skip the error panel when validation reported nothing
				 if (!this.m_errorPanelBean.isInError() && !this.m_errorPanelBean.isInWarning())
				 {				
					group++;
				 }
			 }
		 }
		 else if(panel == MIG_MSP_PANEL) 
		 {
				// Leaving the error page while errors remain steps back one page. For example, MSP
				// page 4 returns 3, so the user stays on the errors.
				if(this.m_errorPanelBean.isInError())
				{
					group--;
				}
		}
		else if (panel == MIG_VLAN_PANEL) 
		{
			// With no MSP chosen, the wizard goes back one page instead of showing VLANs, which is
			// the MSP page when beans are in id order.
			if (this.m_mspPanelBean.anyMSPsSelected() == false)
			{
				group --;	
			}
		}
		else if (panel == MIG_SHARED_MEM_PANEL) 
		{
			// The braceless if guards only the next statement.
			if (m_migPropBean != null)
			m_sharedMemPanelBean.setDestPagingViosChoice (m_migPropBean);
		
		}
		else if (panel == MIG_SUMMARY_PANEL) 
		{
			if (m_migPropBean != null)
			populateSummaryPanel();
		}
		
		debug("setNextPageForActiveMigration <-" + group);
		 return group;
	}

	private int setNextPageForInactiveMigration(	int panel, int group)
	{
		debug("setNextPageForInactiveMigration ->");
		 if(panel == MIG_ERROR_PANEL) {

			 // validation is needed to be run when we go to the error panel

			 if (!isAlreadyValidated())
			 {
				 requestForValidationTask();
				 // skip the error panel when validation reported nothing
				 if (!this.m_errorPanelBean.isInError() && !this.m_errorPanelBean.isInWarning())
				 {				
					group++;
				 }
			 }
		 }
		 else if(panel == MIG_VLAN_PANEL) {
		// The inactive path has no MSP page check. Here the VLAN page itself steps back one page
		// while validation errors remain.
		if(this.m_errorPanelBean.isInError()) {
			group--;
		}
		}
		else if (panel == MIG_SHARED_MEM_PANEL) 
		{
			if (m_migPropBean != null)
			m_sharedMemPanelBean.setDestPagingViosChoice (m_migPropBean);
		}
		else if (panel == MIG_SUMMARY_PANEL) 
		{
			if (m_migPropBean != null)
			populateSummaryPanel();
		}
			
		debug("setNextPageForInctiveMigration <- " + group);
		return group;
	}


	/**
	 * Returns 2 for every group.
	 */
	public int getGroupPosition (int group){
		
		debug("getGroupPosition --");
		return 2;
	}

	/**
	 * m_cecPanelBean must already be set, because its destination name is the map key. Hashtable
	 * rejects null keys and values, so a null result or a null destination throws
	 * NullPointerException before the panel beans are loaded.
	 */
	public void setMigPropBean(PIMigPropBean migPropBean) {
		
		debug("setMigPropBean ->");
		m_migPropBean = migPropBean;
		
		m_propBeans.put(this.m_cecPanelBean.getDestCECComboBox(), m_migPropBean);
		debug("setMigPropBean:  migPropBean "+ migPropBean);

		loadValuesIntoPanelBeans();
	}
	
	
	/**
	 * Always false, so both next-page rule methods re-run validation on every visit to the error
	 * page.
	 */
	public boolean isAlreadyValidated () {
		return false;
	}
	
	/**
	 * Give data retrieved from back end, load values into various panel beans.
	 */
	public void loadValuesIntoPanelBeans() {
		// Populate MSP panel bean.
		
		if (null != this.m_mspPanelBean)
		m_mspPanelBean.populateMSPTable(m_migPropBean);
		
		//Populate VLAN panel bean
		
		if (null != this.m_vlanPanelBean)
			this.m_vlanPanelBean.populateVLAN(m_migPropBean);
		
		//	 Populate SCSI panel bean
		if (null != this.m_vscsiPanelBean)
			this.m_vscsiPanelBean.populateVSCSI(m_migPropBean);
	
		
		// Populate Shared Pool Selection Panel BeanS

		if (null != this.m_sharedProcPanelBean)
			this.m_sharedProcPanelBean.populateSharedPool(m_migPropBean);
		
	}

	
	
	// Requests validation
	private void getMigPropBean() {
		
		try {
			// Resolves the destination name shown in the combo box to the internal CEC id that
			// validateOnly expects.
			String destCEC = m_cecPanelBean.getDestCECComboBox();
			String cecID = m_cecPanelBean.getInternalCecName(destCEC);
			Trace.trace("JCECSTAT"," MigrationTasklet:getMigPropBean cecID " + cecID + " targetCEC: " + destCEC);
			// Only the CEC id and a zero UnsignedInt16 are supplied; every other argument is null.
			// The result is stored and loaded into the panel beans first, and only then does it
			// feed the error panel's messages.
			PIMigPropBean bean = m_lparClient.validateOnly(cecID, null, null,null, null,null,  null,null, null,null,  null, null, 
		                    new UnsignedInt16("0"), null, null, null, null);
			
			debug ("BEAN RETURNED\n" + bean);
			setMigPropBean(bean);

			m_errorPanelBean.setErrorMessage(bean);
			
			
		
		} catch (PIHscClientException ce) {
			// A client failure is not rethrown. It is posted as an EXCEPTION tasklet request, with
			// the exception as data.
			debug("EXCEPTION MigrationTasklet: " + ce);
			requestPanelTasklet(EXCEPTION, ce);
		}

	}


	
	// populates different fields in summary panel bean.
	private void populateSummaryPanel() {
		debug("populateSummaryPanel ->");
		Trace.trace("JCECSTAT","-> ENTER myMigrationBean  populateSummaryPanel()  m_migPropBean " + m_migPropBean);


		// Remote HMC host and user are shown only when the summary bean does not already hide that
		// section.
		if (m_migPropBean == null)
				return;
		
		// Populate contents
		if ( m_summaryPanelBean.getHideRemoteHMC() == false ) {
			// attach with another hmc
			m_summaryPanelBean.setRemoteHMC(m_migPropBean.getRemoteHmcHostName());
			m_summaryPanelBean.setRemoteUser(m_migPropBean.getRemoteHmcUserName());		
			m_summaryPanelBean.hideRemoteHMC(false);
		}

		else {
			m_summaryPanelBean.hideRemoteHMC(true);
		}
		
	
		m_summaryPanelBean.setMigLPARLabel(m_lparClient.getUserDefinedName());
		// The destination partition id is turned into a String by appending an empty string.
		m_summaryPanelBean.setMigLPARId(m_migPropBean.getDestLparId() + "");
		m_summaryPanelBean.setDestCECLabel(m_cecPanelBean.getDestCECComboBox());
		m_summaryPanelBean.setProfileName(m_migPropBean.getNewProfName());
		if (m_sharedProcPanelBean != null)
		{
			m_summaryPanelBean.setSharedProcID(m_sharedProcPanelBean.getSelectedPoolId());
			m_summaryPanelBean.setSharedProcName(m_sharedProcPanelBean.getSelectedPoolName());
		}
		//set MSP and wait time only for Active Migration
		debug("-> ENTER myMigrationBean  populateSummaryPanel()  m_isActiveMigration " +  isActiveMigration());
		if (isActiveMigration())
		{
			Vector mspTableInfo = m_mspPanelBean.getMSPTableInfo();
			// The MSP table info holds the local MSP label at index 0 and the destination label at
			// index 1, so a non-empty vector needs at least two elements.
			if (mspTableInfo.size() > 0) {
				String localMspLabel = (String) mspTableInfo.elementAt(0);
				String destMspLabel = (String) mspTableInfo.elementAt(1);

				m_summaryPanelBean.setLocalMSPLabel(localMspLabel);
				m_summaryPanelBean.setDestMSPLabel(destMspLabel);
			}
		
			m_summaryPanelBean.setWaitTimeLabel((int)m_waitPanelBean.getWaitTimeLabel() + "");
		}
		
		if (isMemoryModeShared())
		{
			// "Required" and "None" are copied as they are; any other value becomes "If Possible".
			// This needs the redundant paging VIOS bean to be set whenever memory mode is shared.
			if (m_reduntantPagingViosPanelBean.getRedundantPagingVios().equals("Required"))
			{
				m_summaryPanelBean.setRedundantSetting("Required");
			}
			else if (m_reduntantPagingViosPanelBean.getRedundantPagingVios().equals("None"))
			{
				m_summaryPanelBean.setRedundantSetting("None");
			}
			else
			{	
				m_summaryPanelBean.setRedundantSetting("If Possible");
			}
			m_summaryPanelBean.setPrimaryPSPId(m_sharedMemPanelBean.getPrimaryPSPId());
			m_summaryPanelBean.setPrimaryPSPName(m_sharedMemPanelBean.getPrimaryPSPName());
		}
		
		populateSummaryTables();
	}

	private void populateSummaryTables() {
				
		// Copies the first three columns of each selected VSCSI row into the summary table. A null
		// selection counts as empty.
		int[] vscsiSelection = m_vscsiPanelBean.getVSCSITableSelection();
		
		int vscsiSelLen = 0;
		
		if (vscsiSelection !=null)
			vscsiSelLen = vscsiSelection.length;
		
		debug(" VSCSI TABLE LENGTH "+ vscsiSelLen);
			
		//Populate the VLAN Table.
		m_summaryPanelBean.populateVLAN(m_migPropBean);
		
		ItemDescriptor vscsiDesc[][] = new ItemDescriptor[vscsiSelLen][3];
		for (int i = 0; i < vscsiSelLen; i++)
		{
			ItemDescriptor [] vscsiRow = 	m_vscsiPanelBean.getVSCSITableRowAt(vscsiSelection[i]);					
			// Cell ids join the row and column as text, so row 1, column 2 becomes
			// "SumTabVscsi12". Because the column is always the last digit, the ids stay distinct.
			vscsiDesc[i][0] = new ItemDescriptor("SumTabVscsi" +i + 0, vscsiRow[0].getTitle());
			vscsiDesc[i][1] = new ItemDescriptor("SumTabVscsi" +i + 1, vscsiRow[1].getTitle());
			vscsiDesc[i][2] = new ItemDescriptor("SumTabVscsi" +i + 2, vscsiRow[2].getTitle());
		}	
		// With an empty selection, setVSCSISumTable is not called, so the summary bean keeps
		// whatever table it held before.
		if (vscsiSelLen >0)
			m_summaryPanelBean.setVSCSISumTable(vscsiDesc);

	}
	
	/**
	 * Requests the migration to be performed.
	 * 
	 */
	 private void requestForMigrationTask()
		{
			PanelTaskletRequest tr = new PanelTaskletRequest();
			tr.setData("HMCTaskletData_Action", MIGRATE);
			tr.setData("HMCTaskletData_Bean", this);
			// The source tag ends with the current time in milliseconds, which tells requests from
			// this bean apart.
			tr.setSource("Migration." + getBeanName() + "." + System.currentTimeMillis());
			
			postTaskletRequest(tr);
			debug("MKS: Done with migration");
			
		}

	 private void requestForValidationTask()
		{
			Vector validateData = new Vector();
			
			PanelTaskletRequest tr = new PanelTaskletRequest();
			tr.setData("HMCTaskletData_Action", SIMPLE_VALIDATE);
			tr.setData("HMCTaskletData_Bean", this);
			tr.setSource("Migration." + getBeanName() + "." + System.currentTimeMillis());
			
			try {
				// Validation results come back through getIncrementalData. A
				// TaskletTerminatingException is only logged, so navigation goes on and reads
				// whatever state the error panel bean already holds.
				getIncrementalData(tr);
				
			} catch (TaskletTerminatingException e) {
				debug("Caught TaskletTerminatingException " + e);
			}
			debug("MKS: Done with validation");
			
		}
	 
	 /**
	  * Posts the action with no data record attached.
	  */
	 private void requestPanelTasklet(String action) {
			requestPanelTasklet(action, null);
	}
		
		/**
		 * Generic code for creating a PanelTaskletRequest object and issuing
		 * a post to the TaskletController for asynchronous processing.
		 * 
		 * @param action The action to be performed by the tasklet
		 * @param data Any data needed by front end panel to process on return from Tasklet.
		 */
	private void requestPanelTasklet(String action, Object data) {
		Trace.trace("JCECSTAT","<- JordanTesting MyMigrationBean requestPanelTasklet() ");

		// Post tasklet request to tasklet controller.
		PanelTaskletRequest tr = new PanelTaskletRequest();

		// The data key is set only for non-null data.
		if (action.equals(ERROR))
			tr.setData("HMCTaskletData_Bean", m_errorPanelBean); // special case
		else	
			tr.setData("HMCTaskletData_Bean", this);
		tr.setData("HMCTaskletData_Action", action);

		if (data != null) {
			tr.setData(DATA_KEY, data);
		}

		// This source tag uses a different prefix from the migration and validation requests.
		tr.setSource("Migration Bean." + getBeanName() + "." + System.currentTimeMillis());
		postTaskletRequest(tr);
	}

}
