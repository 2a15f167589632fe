package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * Panel bean for the virtual media and physical optical tabs; refreshInternalTable supplies its
 * data, and load only sets empty defaults.
 */
public class VirtualMediaPanelBean extends PanelBean {

	// Trace Related Variables
	private String TRM = "WAKA VirtualMediaPanelBean - ";
	
	// Physical Optical Related Variables
	private ItemDescriptor m_idPhysOptTbl[][] = new ItemDescriptor[0][0];
	private ColumnDescriptor m_cdPhysOptTblStructure[];
	private int m_iPhysOptTblSelection[];
	
	// Virtual Media Related Variables
	private String m_sMediaRepositorySize;
	private String m_sMediaRepositoryFree;
	
	/* Values from lsrep command */
	private ItemDescriptor m_idVirtualMediaTable[][] = new ItemDescriptor[0][0];
	private ColumnDescriptor m_cdVirtualMediaTableStructure[];
	private int m_iVirtualMediaTableSelection[];

	// Physical Optical Tab Related
	VIOS2DHashMap po_info;
	
	// Virtual Media Tab Related
	VIOS2DHashMap repo_contents;
	HashMap repo_info;
	boolean repo_defined;
	
	/**
	 * Column order for the physical optical table; getSelectedPoInfo finds the name column by
	 * looking it up in this array.
	 */
	private static final String[] PO_FNAMES = {
		VIOSlscmdFields.FIELD_LSDEV.NAME.toString(),
		VIOSlscmdFields.FIELD_LSDEV.DESCRIPTION.toString(),
		VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(),
		VIOSlscmdFields.FIELD_LSDEV.PHYSLOC.toString()
	};
	
	/**
	 * Column order for the virtual media table; "VIOS_size_user" is the column that
	 * refreshInternalTable adds through makeDisplayableSize.
	 */
	private static final String[] VO_FNAMES = {
		VIOSlscmdFields.FIELD_LSREP.NAME.toString(),
		VIOSlscmdFields.FIELD_LSREP.FORMATTED_SVSA_LIST.toString(), 
		VIOSlscmdFields.FIELD_LSREP.LOCALIZED_ACCESS.toString(),
		"VIOS_size_user"
	};
	
    /**
     * Replaces all cached data, rebuilds both tables, clears both selections, then updates
     * visibility. None of the three arguments may be null, since each is dereferenced.
     */
    public void refreshInternalTable(VIOS2DHashMap ret, HashMap repo_stats_cooked, VIOS2DHashMap phys_opt_info) {

		/* since we're doing the physical optical stuff, we need to save off the argh a few more times */
		repo_contents = ret;
		repo_info = repo_stats_cooked;
		po_info = phys_opt_info;
		
		/* check to see if the repo is defined or not, it returns an empty content table if it's not */
    	m_sMediaRepositorySize = (String)repo_info.get(VIOSlscmdFields.FIELD_LSREP.SIZE.toString());
    	log("refreshInternalTable size found to be [" + m_sMediaRepositorySize + "]");
    	
    	// A missing or empty SIZE marks the repository as undefined, and both strings are blanked
    	// so getMediaRepositorySize gets no null.
    	if(m_sMediaRepositorySize == null || "".equals(m_sMediaRepositorySize)) {
    		repo_defined = false;
    		m_sMediaRepositorySize = "";
    		m_sMediaRepositoryFree = "";
    	} else {
    		repo_defined = true;
    		// FREE is read only when SIZE is present, so it may still be null here if lsrep gives
    		// SIZE without FREE.
    		m_sMediaRepositoryFree = (String)repo_info.get(VIOSlscmdFields.FIELD_LSREP.FREE.toString());
    	}

    	log("refreshInternalTable repo defined is " + repo_defined);
		log("refreshInternalTable found " + po_info.getLength() + " po devices.");
		log("refreshInternalTable found " + repo_contents.getLength() + " media in repo.");

		/* make the table easier for humans to read, overwrites original */
		repo_contents = VIOSCommon.makeDisplayableSize(repo_contents, VIOSlscmdFields.FIELD_LSREP.FILE_SIZE.toString(), "VIOS_size_user");

		/* build tables */
		m_idVirtualMediaTable = VIOSCommon.buildTable(VO_FNAMES, repo_contents);
		// Tables must be built before setElementVisibility, which reads the physical optical table
		// length.
		m_idPhysOptTbl = VIOSCommon.buildTable(PO_FNAMES, po_info);

		/* There is no way to clear selections, other than an empty array */
		m_iVirtualMediaTableSelection = new int[0];
		// Row indexes from the old selection could point past the end of the rebuilt tables, so
		// both selections are reset.
		m_iPhysOptTblSelection = new int[0];

		log("refreshInternalTable" + m_idVirtualMediaTable.length + " virtual media entries in table.");
		log("refreshInternalTable" + m_idPhysOptTbl.length + " physical optical devs in table.");

		setElementVisibility();
		// Any error left from an earlier action is cleared once fresh data is in place.
		showError("");
				
		log("<- refreshInternalTable");
	}
	
	/*
	 * PHYSICAL OPTICAL TAB RELATED COMMANDS
	 */
	 
	 public void setPhysOptTblSelection(int val[]) throws IllegalUserDataException  {
		 String TRM = "setPhysOptTblSelection";
		 log("-> " + TRM);  
		 m_iPhysOptTblSelection = val;
		 log("<- " + TRM);
	 }
	 
	 public int[] getPhysOptTblSelection() {
		 log("<-> " + "getPhysOptTblSelection");
		 return m_iPhysOptTblSelection;
	 }
	 
	 /* Rows are read-only, changes are ignored */
	 public void setPhysOptTblRowAt(int rowid, ItemDescriptor row[]) throws IllegalUserDataException {
	 }
	 
	 public ItemDescriptor[] getPhysOptTblRowAt(int row) {
		 log("<-> " + "getPhysOptTblRowAt" + "Responding with data for row " + row );
		 // There is no bounds check: a row outside 0..getPhysOptTblRowCount()-1 throws
		 // ArrayIndexOutOfBoundsException.
		 return m_idPhysOptTbl[row];
	 }
	 
	 public int getPhysOptTblRowCount() {
		 log("<-> " + "getPhysOptTblRowCount" + "Returning row count as " + m_idPhysOptTbl.length);
		 return m_idPhysOptTbl.length;
	 }
	 
	 public int getPhysOptTblRowStatus() {
		 // Both tables give the same constant status, 3, for every row.
		 return 3;
	 }

	/*
	 * VIRTUAL MEDIA TAB RELATED COMMANDS
	 */
	 /* The size is read-only, changes are ignored */
	 public void setMediaRepositorySize(String val) throws IllegalUserDataException {
	 }
	 
	 /* 
	  * Prints it out in a nice format like 38.06 GB (26.54GB free) 
	  */
	 public String getMediaRepositorySize(){
		 // With no repository, both fields are "" after refreshInternalTable, so the output
		 // depends on how makeDisplayableSize handles an empty string.
		 return VIOSCommon.makeDisplayableSize(m_sMediaRepositorySize)+
				" (" + VIOSCommon.makeDisplayableSize(m_sMediaRepositoryFree) + " free)";
	 }
	 
	 /* This is used when the user selects a row, instead of directly calling userTaskMgr. */
	 public void setVirtualMediaTableSelection(int[] val) throws IllegalUserDataException {
		 m_iVirtualMediaTableSelection = val;
	 }
	 
	 public int[] getVirtualMediaTableSelection() {
		 return m_iVirtualMediaTableSelection;
	 }
	 
	 /* Rows are read-only, changes are ignored */
	 public void setVirtualMediaTableRowAt(int rowid, ItemDescriptor[] row) throws IllegalUserDataException{
	 }
	 
	 public ItemDescriptor[] getVirtualMediaTableRowAt(int row) {
		 // There is no bounds check, the same as getPhysOptTblRowAt.
		 return m_idVirtualMediaTable[row];
	 }
	 
	 public int getVirtualMediaTableRowCount() {
		 log("getVirtualMediaTableRowCount " + m_idVirtualMediaTable.length);
		 return m_idVirtualMediaTable.length;
	 }
	 
	 public int getVirtualMediaTableRowStatus() {
		 return 3;
	 }
	
    /*
     * Manage the visibility of the buttons and panels
     */
	 private void setElementVisibility() {
		 // Does nothing until a task manager is attached, so load() before attachment only leaves
		 // the defaults in place.
		 if(userTaskManager != null) {
			 log("setElementVisibility" + "usertaskmanager avail, requesting refreshes.");
			 final String mountPrefix = getMountPrefix();
			
			 // setup physical opt buttons
			 boolean physOpt = !(m_idPhysOptTbl.length <= 0);
			 userTaskManager.setShown(mountPrefix + "ModifyOpAssignment", physOpt);
			 userTaskManager.setShown(mountPrefix + "PhysOptTable", physOpt);
			 LocalizableText l10nText_PhysicalOpticalLead = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_PHYSOPT_LEADIN");
			 // With no devices, the "no optical" text is appended to the lead-in rather than used
			 // in its place.
			 if(!physOpt) {
				 LocalizableText l10nText_NoPhysicalOptical = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_PHYSOPT_NO_PO");
				 userTaskManager.setValue(mountPrefix + "PhysicalOpticalLeadInTxt", l10nText_PhysicalOpticalLead.toString() + l10nText_NoPhysicalOptical.toString());
			 } else {
				 userTaskManager.setValue(mountPrefix + "PhysicalOpticalLeadInTxt", l10nText_PhysicalOpticalLead.toString());
			 }
			 log("setElementVisibility po leadin text done.");

			 // setup Virtual Media Tab Buttons, predicated entirely on whether the repo exists or not.
			 userTaskManager.setShown(mountPrefix + "DeleteRepositoryButton", repo_defined);
			 userTaskManager.setShown(mountPrefix + "VirtualOpticalTable", repo_defined);
			 userTaskManager.setShown(mountPrefix + "MediaRepositorySizeLabel", repo_defined);
			 log("setElementVisibility set the visibility of the virtrepo buttons.");
			 // Set the lead-in text and the create/extend button caption
			 LocalizableText l10nText_VirtualMediaLeadIn;
			 LocalizableText l10nText_CreateExtendButton;
			 
			 // One flag chooses both the lead-in text and the button caption, so the same button
			 // creates a repository or extends one.
			 if(repo_defined) {
				 // one way (if there is a repo)
				 l10nText_VirtualMediaLeadIn = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_VIRTMEDIA_LEADIN");
				 l10nText_CreateExtendButton = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_VIRTMEDIA_EXTEND");
			 } else {
				 // one way (if there isn't a repo)
				 l10nText_VirtualMediaLeadIn = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_VIRTMEDIA_LEADIN_NOREPO");
				 l10nText_CreateExtendButton = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_VIRTMEDIA_CREATE");			 
			 }
			 userTaskManager.setValue(mountPrefix + "VirtualMediaLeadIn", l10nText_VirtualMediaLeadIn.toString());
			 userTaskManager.setCaptionText(mountPrefix + "CreateExtendRepositoryButton", l10nText_CreateExtendButton.toString());
			 userTaskManager.refreshAllElements();
		 } 
	 }
	
	public Capabilities getCapabilities() {
		return null;
	}
	public void verifyChanges() throws IllegalUserDataException {
		
	}

	// Don't do much, other than formatting, more init happens in the refreshInternalTable method
	public void load() {
		// The tables themselves keep their empty initial arrays until refreshInternalTable fills
		// them.
		m_cdVirtualMediaTableStructure = new ColumnDescriptor[0];
		m_iVirtualMediaTableSelection = new int[0];
		m_cdPhysOptTblStructure = new ColumnDescriptor[0];
		m_iPhysOptTblSelection = new int[0];
		
		// Runs before any data has arrived, so repo_defined is false and the no-repository texts
		// are shown at first.
		setElementVisibility();
		
	}
	
	public void save() {
				
	}
	
	/*
	 * Id the row from the selection variable, copy it
	 * into a HashMap object.
	 */
	private HashMap<String, String> getSelectedVoInfo() {
		String TRM = "getSelectedVoInfo";
		log("-> " + TRM);

		HashMap<String, String> ret = null;
		/* I know it's kind of weird, but I need to key the hash map by the RIGHT name. */
		int indexToValues = VIOSCommon.getColumnIndex(VIOSlscmdFields.FIELD_LSREP.NAME.toString(), VO_FNAMES);
		if(m_iVirtualMediaTableSelection.length < 1) {
			log("<- " + TRM + " nothing selected, bailing.");
			return new HashMap<String, String>();
		}
		
		ret = new HashMap<String, String>();
		int siid = m_iVirtualMediaTableSelection[0];
		/* get the config name */
		String curName = m_idVirtualMediaTable[siid][indexToValues].getTitle();
		/* now for the hard part, get the full array list */
		ret.putAll(repo_contents.getAll(curName));
		/* and add the config name back in */
		ret.put(VIOSlscmdFields.FIELD_LSREP.NAME.toString(), curName);
		
		log("<- " + TRM + " returning map for " + curName);
		return ret;
	}
	
	/**
	 * Same pattern as getSelectedVoInfo, over the physical optical table and po_info.
	 */
	private HashMap<String, String> getSelectedPoInfo() {
		String TRM = "getSelectedPoInfo";
		log("-> " + TRM);

		HashMap<String, String> ret = null;
		/* I know it's kind of weird, but I need to key the hash map by the RIGHT name. */
		int indexToValues = VIOSCommon.getColumnIndex(VIOSlscmdFields.FIELD_LSDEV.NAME.toString(), PO_FNAMES);
		if(m_iPhysOptTblSelection.length < 1) {
			log("<- " + TRM + " nothing selected, bailing.");
			return new HashMap<String, String>();
		}
		
		ret = new HashMap<String, String>();
		int siid = m_iPhysOptTblSelection[0];
		/* get the config name */

		String curName = m_idPhysOptTbl[siid][indexToValues].getTitle();
		/* now for the hard part, get the full array list */
		ret.putAll(po_info.getAll(curName));
		/* and add the config name back in */
		ret.put(VIOSlscmdFields.FIELD_LSSP.NAME.toString(), curName);
		
		log("<- " + TRM + " returning map...");
		return ret;
	}
	
	public void panelAction(TaskActionEvent e) {
		String TRM = "panelAction";
		log("-> " + TRM);
		
		/*
		 * Set up the request to the servlet
		 */
	   String actionCommand = e.getActionCommand();
	    
	    PanelTaskletRequest request = new PanelTaskletRequest();
	    request.setData("SourcePanel", "VirtualMediaPanelBean");
	    
	    /* Assume every action will succeed unless told otherwise */
	    showError("");

	    // Actions are matched by suffix because the command strings carry the mount prefix.
	    if(actionCommand.endsWith("CreateExtendRepositoryButton")) {
	    	log(TRM + " matched on virtrepo create");
		    request.setData("ACTION", "CreateExtendRepositoryButton");
		    postTaskletRequest(request);
	    } else if(actionCommand.endsWith("AddMedia")) {
	    	log(TRM + " matched on media add.");
		    request.setData("ACTION", "AddMedia");
		    postTaskletRequest(request);
	    } else if(actionCommand.endsWith("ModifyPartition") || actionCommand.endsWith("DeleteMedia")) {
	    	log(TRM + " matched on media delete or assign. ");

			// Pushes the client's current values into the bean, so the selection setters run
			// before the selection is read.
			userTaskManager.storeAllElements();
	    	
	    	HashMap<String, String> mediaas = getSelectedVoInfo();
	    	if(mediaas.size() < 1) {
	    		LocalizableText l10nErr = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_VIRTREPO_NO_SELECTION");
	    		showError(l10nErr.toString());
	    		return;
	    	}
	    	
	    	if(actionCommand.endsWith("DeleteMedia")) {
	    		/* check if we're assigned */
	    		String dt = mediaas.get(VIOSlscmdFields.FIELD_LSREP.FORMATTED_SVSA_LIST.toString());
	    		log(TRM + " user wants to delete, current assignment is " + dt);
	    		// A missing assignment list, or the literal "None", counts as unassigned; anything
	    		// else blocks the delete.
	    		if(dt != null && !("None".equals(dt))) {
		    		LocalizableText l10nErr = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_VIRTREPO_DEL_WITH_DEPS");
		    		showError(l10nErr.toString());
		    		return;
	    		}
	    		log(TRM + " not assigned, going ahead with delete rq.");
	    	}
	    	
	    	// Unlike the other branches, this one sends the full prefixed command as ACTION, so
	    	// the receiver must accept either suffix.
	    	request.setData("ACTION", actionCommand);
	    	request.setData("VIOS_targets", mediaas);
	    	postTaskletRequest(request);

	    } else if (actionCommand.endsWith("DeleteRepositoryButton")) {
	    	log(TRM + " matched on virtrepo delete.");
	    	
	    	// A repository that still holds media cannot be deleted; the table length stands in
	    	// for its content count.
	    	if(0 < m_idVirtualMediaTable.length) {
	    		LocalizableText l10nErr = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_VIRTREPO_DEL_WITH_MEDIA");
		    	showError(l10nErr.toString());
	    		return;
	    	}
	    	
		    request.setData("ACTION", "DeleteRepositoryButton");
		    postTaskletRequest(request);
	    } else if (actionCommand.endsWith("ModifyOpAssignment")) {
	    	userTaskManager.storeAllElements();
	    	HashMap<String, String> asign = getSelectedPoInfo();
	    	
	    	if(asign.size() < 1) {
	    		LocalizableText l10nErr = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_PO_NO_SELECTION");
	    		showError(l10nErr.toString());
	    		return;
	    	}
	    	
	    	VIOS2DHashMap modifyThis = new VIOS2DHashMap();
	    	// Wrapped in a two-level map keyed by device name, so the request has the same shape
	    	// as the tasklet's other target maps.
	    	modifyThis.insert(asign.get(VIOSlscmdFields.FIELD_LSDEV.NAME.toString()), asign);
	    	
	    	request.setData("VIOS_targets", modifyThis);
	    	request.setData("ACTION", "ModifyOpAssignment");
	    	postTaskletRequest(request);

	    } else {
	    	log(TRM + " unknown action encountered: " + actionCommand);
	    }
	    log("<- " + TRM);
	}
	
	/* Shows the warning group with the given text, hides it when the text is empty */
	private void showError(String errText) {
		// An empty string hides the warning group, and any other text shows it.
		final String mountPrefix = getMountPrefix();

	    // names of the warning text and its group
	    String vErrorTextName = mountPrefix + "WarningTxtMsg";
	    String vErrorComponentsName = mountPrefix + "WarningGrp";
	    
	    boolean show;
	    if("".equals(errText)) {
	    	show = false;
	    } else {
	    	show = true;
	    }
	    
	    // blank the current error string, update with new error string.
	    userTaskManager.setValue(vErrorTextName,errText);
		// This uses userTaskManager without a null check, unlike setElementVisibility.
		userTaskManager.setShown(vErrorComponentsName,show);
		userTaskManager.refreshAllElements();
	}
	
	protected void log(String sMsg) {
		HMCLogger.info("GUI_SERVER", TRM, sMsg);
	}
	
}
