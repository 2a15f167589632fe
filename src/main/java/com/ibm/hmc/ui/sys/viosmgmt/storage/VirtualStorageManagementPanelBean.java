package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Outer panel bean that holds the VIOS server selector and passes each chosen server to the tab
 * beans through tasklet requests.
 */
public class VirtualStorageManagementPanelBean extends PanelBean {
	
	private String m_selectedVIOSServer;
	private ValueDescriptor m_vdVIOSList[];
	private VIOS2DHashMap m_viosServerInfo;
	
	private String TRM = "WAKA VirtualStorageManagementPanelBean - ";


	boolean initDisplay;
	
	/* 
	 * When we see the bean, we want to either load the first active RMC VIOS server in the list,
	 * or the currently selected one if the user was viewing the page already.
	 */
	public void initVIOSList() {
		String TRM = "initVIOSList";
		log("-> " + TRM);
		
		// The list is built only while nothing is selected; after that, a call just resends the
		// current selection.
		if(m_selectedVIOSServer == null || m_selectedVIOSServer.equals("")) {
			ArrayList<ValueDescriptor> lparIDs = new ArrayList<ValueDescriptor>();
			// nth stays -1 until the first server with active RMC is found, and later active
			// servers do not replace it.
			int nth = -1;
			int retCtr = 0;
			Iterator rQiter = m_viosServerInfo.iterator();
			LocalizableText l10n_RMC_Unavailable = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "RMC_UNAVAILABLE_TITLE");
			
			log("Scored iterator, about to enter i loop.");
			while(rQiter.hasNext()) {
				log(TRM + "Entered loop.");
				// Each entry's value is expected to be a per-server String map.
				HashMap<String, String> viosserv = (HashMap<String, String>)((Map.Entry)rQiter.next()).getValue();
				log(TRM + "Pulled the hashmap for an individual server.");
				String lparName = viosserv.get(VIOSlscmdFields.VIOS_ATTRIBS.USER_NAME.toString());
				String lparID = viosserv.get(VIOSlscmdFields.VIOS_ATTRIBS.LPARID.toString());

				// If the rmc is active, get the currently selected item as the next selected default
				// If not, tag the server in the list as no present so that it's obvious why it's greyed out...
				if("true".equals(viosserv.get(VIOSlscmdFields.VIOS_ATTRIBS.RMC_ACTIVE.toString()))) {
					if(nth == -1) {
						nth = retCtr;
					}
				} else {
					// Servers without active RMC stay in the list, labelled as unavailable rather
					// than left out.
					lparName = lparName + " - " + l10n_RMC_Unavailable.toString(); 
				}
				log("About to create a valuedescriptor for " + lparName + "/" + lparID);
				// ValueDescriptor takes the LPAR ID as its name and the display label as its
				// title; setVIOS matches on the title.
				lparIDs.add(new ValueDescriptor(lparID, lparName));
				retCtr++;
			}
			 
			log(" " + TRM + " - Preparing to store " + lparIDs.size() + " value descriptors.");
			log(" " + TRM +" " + lparIDs.toArray().toString());
			m_vdVIOSList = lparIDs.toArray(new ValueDescriptor[0]);
			
			// When no server has active RMC, the selection stays "" and prepare's setVIOS returns
			// early.
			if(lparIDs.size() > 0 && nth != -1) {
				log(TRM + " Switching to first vios server with active RMC...");
				// The selection holds the display title, which for an active server is its plain
				// user name.
				m_selectedVIOSServer = lparIDs.get(nth).getTitle();
			}
		} else {
			log(TRM + " VIOS server already set, requesting a refresh:");
			setVIOS(m_selectedVIOSServer);
		}
		log("<- " + TRM);
	}
	
	public ValueDescriptor[] getVIOSList() {
		final String TRM = "getVIOSList";
		log("-> " + TRM);
		log("<- " + TRM);
		return m_vdVIOSList;
	}
	
	private void showError(String err) throws IllegalUserDataException {
		final String mountPrefix = getMountPrefix();
	
		IllegalUserDataException iude = new IllegalUserDataException(err);
		iude.setFailingElement(mountPrefix + "VIOSList");
		// Always throws, so a caller's code after showError never runs.
		throw iude;
	}
	
	private void hideTabbedPanes(boolean doit) {
		final String mountPrefix = getMountPrefix();
		String pane = mountPrefix + "StorageTabbedPane";
		userTaskManager.setShown(pane, (!doit));
		userTaskManager.refreshElement(pane);
	}
	
	/*
	 *  Calls out for the other panels to populate themselves.
	 *  Finds the machine that you selected and posts its LPAR ID.
	 */
	public void setVIOS(String newViosServer) throws IllegalUserDataException {
		String TRM = "setVIOS";
		String newViosServerID = "";
		log("->" + TRM);
		if(newViosServer == null || newViosServer.equals("")) {
			log("<-" + TRM + " New VIOS server was either null or empty!");
			return;
		}
		this.m_selectedVIOSServer = newViosServer;
		log(TRM + " server is now " + m_selectedVIOSServer);
		// Locate Lpar Id on the name
		for(int i = 0; i < m_vdVIOSList.length; i++) {
			if(m_vdVIOSList[i].getTitle().equals(newViosServer)) {
				newViosServerID = m_vdVIOSList[i].getName();
			}

		}
		
		if(newViosServerID.equals("")) {
			log(TRM + " Big problem! Couldn't look up the LPAR ID from the VIOS server name!");
		} else {
			// pop() on the filtered map assumes at least one server has this LPAR ID, which the
			// list was built from.
			if(!"true".equals((String)m_viosServerInfo.filter(VIOSlscmdFields.VIOS_ATTRIBS.LPARID.toString(), newViosServerID).pop().get(VIOSlscmdFields.VIOS_ATTRIBS.RMC_ACTIVE.toString()))){
				// SHOW WARNING, bail
				log(TRM + "User selected RMC-less server, showing error.");
				LocalizableText taskerr = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_SERVER_NO_RMC");
				hideTabbedPanes(true);
				// The request is still posted, with "None", so the tabs clear their content; it
				// cannot run here, though, because showError below throws first.
				newViosServerID = "None";
			    
				showError(taskerr.toString());
			} else {
				hideTabbedPanes(false);
			}
			
		    PanelTaskletRequest req = new PanelTaskletRequest();
		    req.setData("ACTION", "VIOSList");
		    req.setData("SourcePanel", "VirtualStorageManagementPanelBean");
			req.setData("VIOSList", newViosServerID);
		    postTaskletRequest(req);
		}
	    log("<- " + TRM);
	    return;
	}

	public String getVIOS() {
		return m_selectedVIOSServer;
	}

	
	/*
	 * Blank currently, this bean only contains the selections, but
	 * farms out its work to the tabs.
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	
	
	public void verifyChanges() throws IllegalUserDataException {

	}

	public void load() {
	
	}
	
	public void save() {

	}
	
	/* ctor */
    public VirtualStorageManagementPanelBean(VIOS2DHashMap viosServerInfo) {
    	m_viosServerInfo = viosServerInfo;
    	m_selectedVIOSServer = "";
    	initDisplay = true;
		// m_selectedVIOSServer is set to "" just before this, so the constructor always builds the
		// list.
		initVIOSList();
	}
    
	/*
	 * Applies the initial selection once, on the first prepare.
	 */
	public void prepare() {
		// Runs the initial selection only once, so later prepares don't resend requests.
		if(initDisplay) {
			setVIOS(m_selectedVIOSServer);
			initDisplay = false;
		}
	}
	
	public void update(Object data) {		
	}
	
	
	/*
	 * Fired when the user presses a button or makes a selection
	 */
	public void panelAction(TaskActionEvent e) throws IllegalUserDataException {
		final String TRM = "panelAction";
		log("-> " + TRM);
		
		String actionCommand = e.getActionCommand();
		
		if(actionCommand.endsWith("CANCEL") || actionCommand.endsWith("CloseBtn")) {
			log(TRM + "cancel event detected, disposing bean");
			this.dispose();
			
		} else {
			log(TRM + "unknown action encountered: " + actionCommand);
		}


	    
	    log("<- " + TRM);
	}
	
	protected void log(String sMsg) {
		HMCLogger.info("GUI_SERVER", TRM, sMsg);
	}
	
}
