/*
 * Drives the pool edit wizard on top of the create-pool tasklet. buildPanel builds six pages,
 * including an EditPSPPanelBean for PSPs and a device-change selection page whose setting comes
 * from allowDeviceChanges. editPool then sends the user's choices to m_memPoolClient. editPool
 * reads m_pspBean, m_pspEditBean and m_deviceChangeSelectionBean, which only buildPanel sets, so
 * buildPanel must run first. Changes are applied in order (primary PSP, secondary PSP, then paging
 * devices), each through separate client calls.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.BasicPoolPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules.EditPoolRule;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.poolproperties.DeviceChangeSelectionPanelBean;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public final class EditPoolTasklet extends CreatePoolTasklet {

	private static final String TRACE_PREFIX = "EDT_POOL";
	public static final String TITLE = "PoolEditWizard";

	public static final String DEVICE_CHANGE_SELECTION_PAGE = "DeviceChangeSelectionPanel";
	
	private DeviceChangeSelectionPanelBean m_deviceChangeSelectionBean;
	
	/**
	 * Once buildPanel runs, this is the same object as m_pspBean. It is kept with its edit type so
	 * editPool can read the original PSP names without a cast.
	 */
	protected EditPSPPanelBean m_pspEditBean;
	
	public EditPoolTasklet(MemoryPoolContainer container,
			PIHSCCECClient cecClient) {
		super(container,cecClient);
	}

	protected void addRules() {
		// Registers two rules between the device-change selection page and the summary page, one
		// in each direction. Both are keyed on NO_CHANGE_SELECTION_REQUESTED and differ only in
		// their type byte (1 and 2).
		addStateMachineRule((byte)1, DeviceChangeSelectionPanelBean.NO_CHANGE_SELECTION_REQUESTED, DEVICE_CHANGE_SELECTION_PAGE, "SummaryPanel");
		addStateMachineRule((byte)2,DeviceChangeSelectionPanelBean.NO_CHANGE_SELECTION_REQUESTED, "SummaryPanel", DEVICE_CHANGE_SELECTION_PAGE);
	}
	
	public void editPool() throws PIHscClientException {
		
		// The cast holds because buildPanel stores an EditPSPPanelBean in m_pspBean.
		boolean modifyprimarypsp = ((EditPSPPanelBean)m_pspBean).hasModifiedPrimaryPSP();
		boolean modifysecondarypsp = ((EditPSPPanelBean)m_pspBean).hasModifiedSecondaryPSP();
		String primaryPSP ;
		String secondaryPSP;
		
		primaryPSP = m_pspBean.getPrimaryPSPSpinner();
		secondaryPSP = m_pspBean.getSecondaryPSPSpinner();
		
		MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();
		String poolid = pool.getPoolID().toString();
		// primary params	        
		MemoryPoolContainer.PSP primaryPSP_ = pool.getPrimaryPSP();		           
		MemoryPoolContainer.PSP secondaryPSP_ = pool.getSecondaryPSP();
				
		// Primary slot: picking NONE removes the PSP recorded at open. Otherwise, if the
		// container's pool has a primary PSP, an original of NONE means it is added with its
		// devices, and a real original means it is modified from the old name to the new one. For
		// example, original A with pick B calls modifyPsp(A, ..., B, ...).
		if(modifyprimarypsp){
			String originalprimarypsp = m_pspEditBean.getOriginalPrimaryPSP();
			if (m_pspBean.NONE.equals(primaryPSP)){//remove primary psp
				m_memPoolClient.removePsp(originalprimarypsp, false, poolid, true);
			}
			else if(primaryPSP_!=null){ 
				if(m_pspBean.NONE.equals(originalprimarypsp)){//add primary psp
					//get details of devices from Primary PSP pool container and create a mem device data object
					MemDeviceDataBean devices = pool.getPrimaryPSP().getDevicesAsDeviceBean();
					m_memPoolClient.addPsp(primaryPSP, false,poolid, true,devices);
				}
				else{//modify primary psp					
					MemDeviceDataBean devices = pool.getPrimaryPSP().getDevicesAsDeviceBean();
					m_memPoolClient.modifyPsp(originalprimarypsp, false, primaryPSP, false, poolid, true, devices);
				}
			}
		}
		
		// The secondary slot follows the same remove, add or modify choice as the primary and
		// takes its devices from the container's secondary PSP.
		if(modifysecondarypsp){
			String originalsecondarypsp = m_pspEditBean.getOriginalSecondaryPSP();
			if (m_pspBean.NONE.equals(secondaryPSP)){//remove secondary psp
				m_memPoolClient.removePsp(originalsecondarypsp, false, pool.getPoolID().toString(), true);
			}
			else if(secondaryPSP_!=null){
				if(m_pspBean.NONE.equals(originalsecondarypsp)){//add secondary psp
					//get details of devices from Secondary PSP pool container and create a mem device data object
					MemDeviceDataBean devices = secondaryPSP_.getDevicesAsDeviceBean();
					m_memPoolClient.addPsp(secondaryPSP, false,poolid, true,devices);
				}
				else{//modify secondary psp
					MemDeviceDataBean devices = secondaryPSP_.getDevicesAsDeviceBean();
					m_memPoolClient.modifyPsp(originalsecondarypsp, false, secondaryPSP, false, poolid, true, devices);
				}
			}
		}
        
		// Reconciles the pool's paging devices with the container. Devices the server reports are
		// keyed as PSP name, a dot, then device name, and matched against the devices both PSPs
		// now hold. Matches are left alone, unmatched container devices are added in one call, and
		// any server devices left over are removed one call each. For example, server A.d1, A.d2
		// with container A.d1, B.d3 adds B.d3 and removes A.d2.
		if(m_deviceChangeSelectionBean.isDeviceChangeRequested()) {
			HashMap<String, MemoryPoolContainer.Device> previouslyUsedDevices = new HashMap<String, MemoryPoolContainer.Device>();
			
			String [] poolids = new String [1];
			poolids[0] = pool.getPoolID().toString();
			MemDeviceDataBean pagingDevices = m_memPoolClient.getPagingDeviceInfo(poolids, true, MemDeviceDataBean.getDisplayedPagingDeviceKeys());
			
			// A later device with the same key replaces an earlier one in the map, so each key
			// leads to at most one removal.
			for (int i = 0; i < pagingDevices.size(); i++) {
				MemoryPoolContainer.Device device = m_container.new Device(pagingDevices, i);
				previouslyUsedDevices.put(device.getPspName()+"."+device.getName(), device);
				
			}
			
			MemDeviceDataBean devicesToAdd = new MemDeviceDataBean();
			
			
			if(primaryPSP_!=null){
				List<MemoryPoolContainer.Device> primaryDeviceList = new ArrayList<MemoryPoolContainer.Device>();
				List<MemoryPoolContainer.Device> devices = primaryPSP_.getDevices();
				for(MemoryPoolContainer.Device device : devices) {
					String pspname = device.getPspName();
					String devicename = device.getName();
					String deviceID = pspname+"."+devicename;
					if(previouslyUsedDevices.get(deviceID) != null ) {
						previouslyUsedDevices.remove(deviceID);
					} else {
						devicesToAdd.addDevice(devicename, pspname);
					}
				}
			}
			if(secondaryPSP_!=null){
				List<MemoryPoolContainer.Device> secondaryDeviceList = new ArrayList<MemoryPoolContainer.Device>();
				List<MemoryPoolContainer.Device> devices = secondaryPSP_.getDevices();
				for(MemoryPoolContainer.Device device : devices) {
					String pspname = device.getPspName();
					String devicename = device.getName();
					String deviceID = pspname+"."+devicename;
					if(previouslyUsedDevices.get(deviceID) != null ) {
						previouslyUsedDevices.remove(deviceID);
					} else {
						devicesToAdd.addDevice(devicename, pspname);
					}
				}
			}
			
			// Additions run before removals, and the add call is skipped when there is nothing
			// new.
			if (devicesToAdd.size() > 0) {
				m_memPoolClient.addPagingDevices(pool.getPoolID().toString(), true, devicesToAdd);
			}

			// Whatever is left in the map was in use on the server but is in neither PSP now.
			for(MemoryPoolContainer.Device device : previouslyUsedDevices.values()) {
				MemDeviceDataBean deviceBean = device.getDeviceAsDeviceBean();
				m_memPoolClient.removePagingDevices(pool.getPoolID().toString(), true, deviceBean);
			}
		}
        log("editPool Changing pool: "+m_container);
	}
	
	/**
	 * Returns false if any LPAR bean has no ID, or if an LPAR whose ID matches one of the pool's
	 * PSPs is not RMC-enabled. The null-ID check covers every LPAR, matching or not, but it only
	 * runs when the pool has at least one PSP; an empty PSP list returns true.
	 */
	protected final boolean allowDeviceChanges() throws PIHscClientException {
		List<PILPARDataBean> lparDataBeans = m_cecClient.getLPARDataBeans(null, true);
		List<MemoryPoolContainer.PSP> psps = m_container.getCurrentMemoryPool().getPSPs();
		for(MemoryPoolContainer.PSP psp : psps) {
			UnsignedInt16 pspID = psp.getId();
			for(PILPARDataBean lparDataBean : lparDataBeans) {
				UnsignedInt16 id = lparDataBean.getLparID();
				if(id != null) {
					if(pspID.equals(id)) {
						if (!lparDataBean.isRMCEnabled()) {
							return false;
						}
					}
				} else {
					return false;
				}
			}
		}
		return true;
	}
	
	public void buildPanel(PanelTaskletResponse resp, boolean isEditPool) throws PIHscClientException {
		// A new device bean is made on each build and shared through m_deviceBean with the
		// PSPDevicePanel page set below.
		m_deviceBean = new DevicePanelBean(m_cecClient,m_container);
		
		// Each group is created here before setPanelBean assigns a bean to it.
		m_beanContainer.createGroup("WelcomePanel");
		m_beanContainer.createGroup("GeneralPanel");
		m_beanContainer.createGroup("PSPPanel");
		m_beanContainer.createGroup(DEVICE_CHANGE_SELECTION_PAGE);
		m_beanContainer.createGroup("PSPDevicePanel");
		m_beanContainer.createGroup("SummaryPanel");
		
		List<PILPARDataBean> lparDataBeans = getPSPs();
		
		DisplayAreaDescriptorData pool = new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", TITLE, m_frameBean, null, "frame");
		List<DisplayAreaDescriptorData> taskareas = new ArrayList<DisplayAreaDescriptorData>();
		BasicPoolPanelBean basicPool = new BasicPoolPanelBean();
		m_beanContainer.setPanelBean("WelcomePanel", basicPool);
		taskareas.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool","WelcomePanel",basicPool,null,"WelcomePanel",TITLE));
	
		// The current available memory is read once here and passed to the general page bean.
		PICECDataBean cecDataBean = m_cecClient.getCECDataBean(PICECDataBean.getDefaultKeys());
		UnsignedInt32 availableMemMB = cecDataBean.getCurAvailableMemory();
		cecDataBean.getConfigurableMemory();
		
		m_generalBean = new GeneralPanelBean(m_container, false, availableMemMB);
		m_beanContainer.setPanelBean("GeneralPanel", m_generalBean);
		taskareas.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", "GeneralPanel", m_generalBean, null, "GeneralPanel", TITLE));
		
		m_pspEditBean = new EditPSPPanelBean(m_memPoolClient,m_container,lparDataBeans);
		m_pspBean = m_pspEditBean;
		m_beanContainer.setPanelBean("PSPPanel",m_pspBean);
		taskareas.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool","PSPPanel",m_pspBean,null,"PSPPanel",TITLE));
		
		// allowDeviceChanges queries LPAR data at this point, so the device-change setting is
		// fixed when the panel is built.
		m_deviceChangeSelectionBean = new DeviceChangeSelectionPanelBean(allowDeviceChanges());
		m_beanContainer.setPanelBean(DEVICE_CHANGE_SELECTION_PAGE, m_deviceChangeSelectionBean);
		taskareas.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", DEVICE_CHANGE_SELECTION_PAGE, m_deviceChangeSelectionBean, null, DEVICE_CHANGE_SELECTION_PAGE, TITLE));
		
		m_beanContainer.setPanelBean("PSPDevicePanel", m_deviceBean);
		taskareas.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", "PSPDevicePanel", m_deviceBean, null, "PSPDevicePanel", TITLE));
				
		m_summaryBean = new SummaryPanelBean(m_container);
		m_beanContainer.setPanelBean("SummaryPanel", m_summaryBean);
		taskareas.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", "SummaryPanel", m_summaryBean, null, "SummaryPanel", TITLE));
		
		// For an edit, the current display is replaced with the wizard frame; otherwise the frame
		// opens as a modal child.
		if(isEditPool) {
			resp.replace(pool, taskareas.toArray(new DisplayAreaDescriptorData[taskareas.size()]));
		} else {								
			resp.openModalChild(pool, taskareas.toArray(new DisplayAreaDescriptorData[taskareas.size()]));
		}
		
	}
	/**
	 * Appends to m_stateMachineRules, which addRules fills.
	 */
	private final void addStateMachineRule(byte type, Boolean conditions, String from, String to) {
		m_stateMachineRules.add(new EditPoolRule(type, conditions, from, to));
	}

	/**
	 * Routes trace output through the parent's logger with the EDT_POOL prefix.
	 */
	void log(String text) {
		super.log(TRACE_PREFIX, text);
	}	
}
