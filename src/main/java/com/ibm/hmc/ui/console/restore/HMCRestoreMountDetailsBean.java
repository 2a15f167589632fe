/*
 * Backs the panel that lists the archives found on a mounted resource and lets the user pick one.
 * prepare builds one two-column table row per archive, pairing each name with a size string whose
 * byte unit is swapped for a localized label, and registers this bean as selection listener on
 * that table. selectionChanged enables OK and Details only while a row is selected and records the
 * first selected row's name. panelAction posts Cancel as a disposed request, and posts OK or
 * Details as requests that carry this bean, the command and the panel name as source.
 */
package com.ibm.hmc.ui.console.restore;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;

public class HMCRestoreMountDetailsBean extends PanelBean implements TaskSelectionListener {

	private static final String TRACE_MASKD = "JRSMTBND";
	private static final String TRACE_MASKF = "JRSMTBNF";
	private static final String TRACE_MASKT = "JRSMTBNT";
	
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String OK_BUTTON = "OKButton";
	public static final String DETAILS_BUTTON = "DetailsButton";
	
	public static final String CANCEL = "CANCEL";
	
	public static final String DETAILS_TABLE = "DetailsTable";
	
	/**
	 * Mount parameters held only through getters and setters; the table code here does not read
	 * them.
	 */
	private String m_sServer;
	private String m_sResource;
	private String m_sFSType;
	private String m_sOptions;
	private String m_sRemoteDirectory;
	/**
	 * Name of the archive in the first selected row, set by selectionChanged.
	 */
	private String m_sSelectedName;
	private String m_sArchiveLocation;

	/**
	 * Parallel lists: entry i of the sizes list is the size string for entry i of the names list,
	 * so prepare needs at least as many sizes as names to add any rows.
	 */
	private ArrayList m_alArchiveNames = null;
	private ArrayList m_alArchiveSizes = null;
	private transient ItemDescriptor m_id[][];
	private transient ColumnDescriptor m_cd[];
	private int[] m_iSelection;
	
	public HMCRestoreMountDetailsBean() {
		super();
	}

	public void setServer(String sServer) {
		m_sServer = sServer;
	}
	public String getServer() {
		return m_sServer;
	}

	public void setResource(String sResource) {
		m_sResource = sResource;
	}
	public String getResource() {
		return m_sResource;
	}
	
	public void setFSType(String sType) {
		m_sFSType = sType;
	}
	public String getFSType() {
		return m_sFSType;
	}
	
	public void setOptions(String sOptions) {
		m_sOptions = sOptions;
	}
	public String getOptions() {
		return m_sOptions;
	}
	
	public void setRemoteDirectory(String sRemoteDirectory) throws IllegalUserDataException {
	    m_sRemoteDirectory = sRemoteDirectory;
	}
	public String getRemoteDirectory() {
	    return m_sRemoteDirectory;
	}

	public void setSelectedName(String sName) {
		m_sSelectedName = sName;
	}
	public String getSelectedName() {
		return m_sSelectedName;
	}
	
	public void setArchiveNames(ArrayList alNames) {
		m_alArchiveNames = alNames;
	}
	public ArrayList getArchiveNames() {
		return m_alArchiveNames;
	}
	
	public void setArchiveSizes(ArrayList alSizes) {
		m_alArchiveSizes = alSizes;
	}
	public ArrayList getArchiveSizes() {
		return m_alArchiveSizes;
	}
	
	public void setArchiveLocation(String sLocation) {
		m_sArchiveLocation = sLocation;
	}
	public String getArchiveLocation() {
		return m_sArchiveLocation;
	}
	
	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() {}
	
	public void setDetailsTableSelection(int[] iSelection) {
		m_iSelection = iSelection;
	}

	public int[] getDetailsTableSelection() {
		return m_iSelection;
	}
	
	public void load() {}
	public void save() {}
	
	public void prepare() {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsBean.prepare()");
		UserTaskManager taskManager = getUserTaskManager();		

		// Localized unit labels with English defaults, put into the size strings below.
		String sBytesLab = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "BYTES", "bytes");
		String sByteLab = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "BYTE", "byte");
		
		try {
			// OK and Details start disabled; selectionChanged turns them on once a row is picked.
			taskManager.addTaskSelectionListener(this, DETAILS_TABLE);
			taskManager.setEnabled(OK_BUTTON, false);
			taskManager.setEnabled(DETAILS_BUTTON, false);
			
			ArrayList alTmp = null;
			
			// The names list sets the row count; a null list throws here, and the catch below ends
			// prepare with no rows added.
			int numRows = this.getArchiveNames().size();
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- number of archive table rows is: " + numRows);
			
			if (numRows > 0) {
				alTmp = new ArrayList(numRows);
			
				for (int i=0; i<numRows; i++) {
					String sSize, sTmpSize = (String)this.getArchiveSizes().get(i);
					int iPos;
					
					// we need to build the size string
					iPos = sTmpSize.indexOf("bytes");
					// 'bytes' is tried before 'byte' because 'byte' also matches inside 'bytes'.
					// The text before the unit is kept and the label appended, so '1024 bytes'
					// gives '1024 ' plus the plural label and '1 byte' gives '1 ' plus the
					// singular one. A string with neither unit is shown unchanged.
					if (-1 == iPos) {
						iPos = sTmpSize.indexOf("byte");
						if (-1 == iPos) sSize = sTmpSize;
						else sSize = sTmpSize.substring(0, iPos) + sByteLab;
					} else sSize = sTmpSize.substring(0, iPos) + sBytesLab;
					
					String sName = (String)this.getArchiveNames().get(i);
					if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- <name:size> is: <" + sName + ":" + sSize + ">");
					
					ItemDescriptor[] id = new ItemDescriptor[2];
					// Item ids are row.column, so row 2 gets '2.0' for the name and '2.1' for the
					// size; column 0 holds the name that selectionChanged reads back.
					String sRow = String.valueOf(i);
					id[0] = new ItemDescriptor(sRow+"."+String.valueOf(0), sName);
					id[1] = new ItemDescriptor(sRow+"."+String.valueOf(1), sSize);
					alTmp.add(id);
				}
			
			} else if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- HMCRestoreMountDetailsBean.prepare() - numRows = 0");
			
			// Rows are added only after every descriptor is built, so an exception while building
			// leaves the table empty; with zero rows alTmp stays null and this loop never runs.
			for (int i = 0; i < numRows; i++) {
				taskManager.addRow(DETAILS_TABLE, i, (ItemDescriptor[]) alTmp.get(i));
			}
		
		} catch (Exception e) {
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- prepare() exception, " + e);
		}
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsBean.prepare()");
	}
	
	public void panelAction(TaskActionEvent tae) {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsBean.panelAction(TaskActionEvent) for " + this);
		PanelTaskletRequest request = new PanelTaskletRequest();
		String element = tae.getElementName();
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- element name is: " + element + ", 'this (bean)' is: " + this);

		// Cancel is checked before OK and Details, and matches element names ending in
		// CancelButton as well as a CANCEL action command.
		if (element.endsWith(CANCEL_BUTTON) || tae.getActionCommand().equals(CANCEL)) {
			if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + this);
			request.setDisposed();
			// Unlike Cancel in the other restore beans, this disposed request also names its
			// source panel.
			request.setData(HMCRestoreMainBean.KEY_SOURCE, HMCRestoreMainBean.MOUNT_DETAILS_PANEL);
			postTaskletRequest(request);
		} else if (element.equals(OK_BUTTON)) {
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- about to post 'Ok' button selection...");
			request.setData(HMCRestoreMainBean.KEY_BEAN, this);
			request.setData(HMCRestoreMainBean.KEY_COMMAND, OK_BUTTON);
			request.setData(HMCRestoreMainBean.KEY_SOURCE, HMCRestoreMainBean.MOUNT_DETAILS_PANEL);
			postTaskletRequest(request);
		} else if (element.equals(DETAILS_BUTTON)) {
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- about to post 'Next' button selection...");
			request.setData(HMCRestoreMainBean.KEY_BEAN, this);
			request.setData(HMCRestoreMainBean.KEY_COMMAND, DETAILS_BUTTON);
			request.setData(HMCRestoreMainBean.KEY_SOURCE, HMCRestoreMainBean.MOUNT_DETAILS_PANEL);
			postTaskletRequest(request);
		}
		
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsBean.panelAction()");
	}

	public void setDetailsTableRowAt(int iRow, ItemDescriptor[] id) {
		m_id[iRow] = id;
	}
	
	public ItemDescriptor[] getDetailsTableRowAt(int iRow) {
		return m_id[iRow];
	}
	
	public int getDetailsTableRowCount() {
		return 0;
	}

	public int getDetailsTableRowStatus() {
		return 3;
	}
	
	public ColumnDescriptor[] getDetailsTableRowStructure() {
		return m_cd;
	}
	
	/**
	 * Disables OK and Details when nothing is selected, keeping the previously recorded name.
	 * Otherwise it enables both and takes the name from the first selected row.
	 */
	public void selectionChanged(TaskSelectionEvent tse) {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsBean.selectionChanged()");
		String element = tse.getElementName();

		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- event is from: " + element);

		UserTaskManager taskManager = getUserTaskManager();
		int[] selectedRows = taskManager.getSelectedRows(DETAILS_TABLE);

		if (selectedRows == null || selectedRows.length == 0) {
			taskManager.setEnabled(OK_BUTTON, false);
			taskManager.setEnabled(DETAILS_BUTTON, false);
		} else {
			taskManager.setEnabled(OK_BUTTON, true);
			taskManager.setEnabled(DETAILS_BUTTON, true);
			
			// items[0] is the name column built in prepare, so its title is the archive name.
			ItemDescriptor[] items = taskManager.getRow(DETAILS_TABLE, selectedRows[0]);
			String selArchive = items[0].getTitle();
			this.setSelectedName(selArchive);
			
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- selected archive is: " + selArchive);
		}
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsBean.selectionChanged()");
	}
}
