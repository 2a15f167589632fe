/*
 * Wizard tasklet that creates a profile for an existing partition. It reuses the shared
 * create-partition-and-profile wizard, but does not perform its own create step.
 * processInitialRequest fetches system data and partition names from the CEC client. It then fixes
 * the new profile's partition name and id from the target partition, and builds the panels. The
 * profile-name panel offers the partition's existing profile names. The virtual adapter panel
 * starts from the adapters and slot limit already on the new profile bean and uses the partition
 * id kept from the initial request. On system types that match the check, createRules adds two
 * client adapter rules.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.vio.VIORule;
import com.ibm.hmc.ui.common.vio.VirtualIOTablePanelBean;
import com.ibm.hmc.ui.common.wizard.AbstractCreateLparAndProfileWizardTasklet;
import com.ibm.hmc.ui.lpar.createlpar.CreateLparStateMachine;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * CreateLparProfileTasklet drives the wizard that creates a new profile for an existing LPAR.
 *
 */ 
public abstract class CreateLparProfileTasklet extends AbstractCreateLparAndProfileWizardTasklet
{
	/**
	 * Client for the target partition. It supplies the existing profile names, the partition's
	 * internal and user-defined names, and is used by processInitialRequest and
	 * createProfileNamePanel.
	 */
	protected PIHSCLPARClient m_lparClient;
	/**
	 * Numeric id of the target partition, parsed in processInitialRequest; addVirtualAdapterPanel
	 * relies on it, so that request must come first.
	 */
	private int m_nextLparId;

public CreateLparProfileTasklet(int city, int origin)  
{ 
	// The resource key "CREATE_PROFILE" and a zero flag are passed to the shared wizard base.
	super(city, origin, "CREATE_PROFILE", (byte) 0);
}

protected void performCreateAction(PanelTaskletResponse response)
{
	// Left empty on purpose: creating the profile is handled elsewhere, so this step only logs.
	log("<> performCreateAction nothing for this class, passing on");
}

protected ProfGenPanelBean createProfileNamePanel(List<DisplayAreaDescriptorData> taskDescList, int taskDescListIndex, String profGenKey, int originToUse)
{
	List profList = null;
	try
	{
		// If the names cannot be read, the stack trace is printed and profList stays null, so the
		// panel gets no existing names.
		String[] profNames = m_lparClient.getProfileNames();
		profList = new ArrayList(profNames.length);
		for (int i = 0; i < profNames.length; i++)
			profList.add(profNames[i]);		
	}
	catch(PIHscClientException pe)
	{
		pe.printStackTrace();
	}
	
	ProfGenPanelBean genp =  new ProfGenPanelBean(profGenKey, originToUse,
			 m_cecBean.isOS400ProcCapacityLimited(),
			 m_newProfileBean, profList);
	taskDescList.add(new DisplayAreaDescriptorData(
	"com.ibm.hmc.ui.profile.createprofile.res.LparProfWizard",
			"ProfGen", genp, null, "ProfGen","PartProfWiz"));//$NON-NLS-1$
	
	// Registers the panel under "ProfGen" at the given index, so the state machine can find it.
	m_beanGroup.setProfilePanelBean("ProfGen", taskDescListIndex++, genp);
	
	return genp;
}

public void service(PanelTaskletRequest panelReq, PanelTaskletResponse panelResp)
		throws TaskletException
{
super.service(panelReq,panelResp);
}


protected void createRules()
{
	super.createRules();
	log("   createRules() adding SCSI and FC Client support");
	
	// With no CEC client, only the rules from the base class apply.
	if (m_cecClient != null)
	{
		log("   createRules() checking CEC");
		if (m_cecBean.isEclipzSystem())
		{
			log("   createRules() adding SCSI Client support");
			// Two VIORule entries that differ only in their first argument (1 and 21), matching
			// the SCSI and FC client log lines.
			m_rules.add(new VIORule((byte) 1, 129,
					MY_LOCATION));
			log("   createRules() adding FC Client support");
			m_rules.add(new VIORule((byte) 21, 129,
					MY_LOCATION));
		}
	}
}

protected final void showErrorBox(PIHscClientException e)
{
  log("-> showErrorBox()" + e.getMessage());
  // The error text is built from the bundle, id and arguments carried by the exception.
  MessageText mText = CecTaskAssistant.createErrorMessageText(e.getBundleName(),
							 e.getMsgId(),
							 e.getArgs());
  // Title text is looked up from the exception bundle and wrapped as localizable text for the
  // message box.
  String bMsgTitle = HSCResourceBundleUtil.getMessage(
								   "HSCExceptionBundle",
								   "07DB", //$NON-NLS-1$
								   null, new Object[0]
								   );
  LocalizableText title = new LocalizableText(
							  "com.ibm.hsc.common.bundles.DLPARBundle", bMsgTitle);

  // Failure to show the box is only logged, so showErrorBox never throws.
  try
   {
			 showMessageBox(true, title, mText, null, null);
   }
  catch(TaskletException ec)
   {
			 log("Failed to show error box." + ec.getMessage());
			 ec.printStackTrace();
   }
  catch (Exception e2)
   {
			 log("Failed to show error box." + e2.getMessage());
			 e2.printStackTrace();
   }
}

protected void log(String methodName)
{
  HMCLogger.info("GUI_SERVER", "CRT_PROF", "CreateLparProfileTasklet:  " + methodName);
}

public void processInitialRequest(PanelTaskletResponse panelResp) throws TaskletException
{
	// The state machine is built before any client call, so it exists even if the data fetch below
	// fails.
	m_stateMachine = new CreateLparStateMachine(m_beanGroup, m_stateMachineRules, m_newProfileBean);
	try
	{
		m_cecBean = m_cecClient.getCECDataBean(CEC_KEYS_WE_NEED);
		log("   processInitialRequest obtained PICECDataBean.");
		m_lparNamesAndIds = new LparTaskAssistant().formatLparNames(m_cecClient.getPartitionNames());
		log("   processInitialRequest , lpar name size = " + m_lparNamesAndIds.size());

		// Use the target partition's name and id for the new profile.
		String intName = m_lparClient.getIntName();
		// The partition id is taken from the internal name, so the profile stays tied to the same
		// partition rather than a new one.
		String defName = LparUtils.getPartitionId(intName);

		m_newProfileBean.setLparName(m_lparClient.getUserDefinedName());
		m_newProfileBean.setLparId(defName);

		// The id must be a decimal number; if it is not, NumberFormatException escapes, because
		// only PIHscClientException is caught here.
		m_nextLparId = Integer.parseInt(defName);
		buildPanel(panelResp, m_nextLparId, true);
	}
	catch (PIHscClientException e)
	{
		log("   processInitialRequest (could not obtain CEC data) "+ e.getMessage());
		LocalizableText title=new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "CREATE_LPAR");
		MessageText mText=CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
		// On a client failure the user sees an error box titled with the create-LPAR text, and the
		// panel is then disposed instead of built.
		showMessageBox(true,title,mText,null,null);
		panelResp.dispose();
	}
	log("<- processInitialRequest");
}

public PILPARProfileDataBean getNewProfileBean() {
	return m_newProfileBean;
}

public void updateVIO(){
	super.updateVIO();
}

protected void addVirtualAdapterPanel(List<DisplayAreaDescriptorData> tdList, int tdIndex)
{
	log("-> addVirtualAdapterPanel");
	// Stays -1 unless the profile reports a positive maximum; for example, null or 0 leaves -1,
	// and 20 gives 20.
	int maxSlots = -1;

	int defaultSlots = 10;

	UnsignedInt16 ints = m_newProfileBean.getMaxVirtualSlots();
	if (ints != null)
		if (ints.intValue() > 0)
			maxSlots = ints.intValue();


	// Get the existing adapters, if any
	Map scsi = m_newProfileBean.getVirtualSCSIAdapters();
	Map enet = m_newProfileBean.getVirtualEthernetAdapters();
	Map ser = m_newProfileBean.getVirtualSerialAdapters();
	Map vasi = m_newProfileBean.getVirtualVASIAdapters();
	Map fc = m_newProfileBean.getVirtualFCAdapters();

	// Each adapter map becomes a list before being handed to populateAdapters.
	List scsiList = convertToList(scsi);
	List enetList = convertToList(enet);
	List serList = convertToList(ser);
	List vasiList = convertToList(vasi);
	List fcList = convertToList(fc);

	// Slot numbers are laid out for the target partition using m_nextLparId, which
	// processInitialRequest set.
	populateAdapters(scsiList, enetList, serList, vasiList, fcList, maxSlots,
			m_newProfileBean.getOsType().shortValue(), m_nextLparId,
			MY_LOCATION,"PartProfWiz","");//$NON-NLS-1$
	VirtualIOTablePanelBean vioBean = getVirtualIOTablePanelBean();
	// The VIO panel is given the same profile bean, so edits made on it reach the new profile.
	if (vioBean != null){
		vioBean.setLPARProfileDataBean(m_newProfileBean);
	}

	tdList.add(getMainPanel());
	// The VIO bean is registered under "VIOMainPanel" at tdIndex; it may be null here if no panel
	// bean was found.
	m_beanGroup.setProfilePanelBean("VIOMainPanel", tdIndex, vioBean);

	log("<- addVirtualAdapterPanel");
}}
