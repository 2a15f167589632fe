/*
 * Backs a dialog panel that configures one logical port for an AddLHEA dynamic add. prepare reads
 * the parent bean's current entry, rebuilds the logical port table and restores the earlier port
 * and VLAN choices. Choosing a table row pushes that port's id and its looked-up values into the
 * parent through selectionChanged. panelAction routes button events: Add and Remove edit a sorted
 * set of VLAN ids, and OK writes either the all-VLANs marker or the listed ids to the parent,
 * closing the panel only if the parent confirms.
 */
package com.ibm.hmc.ui.lpar.dlpar.AddLHEA;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.profile.createprofile.LHEAEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.NumberComparator;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.snia.wbem.cim.UnsignedInt16;

public class AddLHEAConfigDialogPanelBean extends PanelBean {

	private static final String TRACE_MASKT = "DLARHEAT";

	private static final String TRACE_MASKF = "DLARHEAF";

	private static final String TRACE_MASKD = "DLARHEAD";
	
	private static final String OK_BUTTON = "OkButton";
	
	private static final String CANCEL_BUTTON = "CancelButton";
		

	// Step 1:
	private static final int LOG_PORT_ID_INDEX = 0;

	/**
	 * Holds every result of this dialog and supplies the current entry and the utilities that
	 * build the port table.
	 */
	AddLHEABean m_parentBean;

	// so that we know the index of displayed logical ports and drc index
	Hashtable m_lpInfo = new Hashtable();

	/**
	 * Handed with m_lpInfo to buildLogicalPortsList; selectionChanged reads both by trimmed port
	 * id, this one feeding setLogicalPortLocCode and m_lpInfo feeding setLogicalPortDrcIndex.
	 */
	Hashtable m_lpDrcInfo = new Hashtable();

	/**
	 * Name under which the task manager reports the selected rows of the logical port table.
	 */
	protected String tableElementName = null;

	// Panel strings
	private String LP_CONFIG = HSCResourceBundleUtil.getMessage(
			"ProfileBundle", "HEA_LP_CONFIG");

	private String m_sLPMessage;

	/**
	 * Rows of the logical port table; column LOG_PORT_ID_INDEX holds the port id as its title.
	 */
	private ItemDescriptor[][] m_idLPTable;

	private ColumnDescriptor[] m_cdLPTableStructure;

	/**
	 * Last selection passed in; getLPTableSelection asks the task manager instead of reading this.
	 */
	private int[] m_iLPTableSelection;

	// Step 2:

	private boolean m_bAllowAllVlanIds;
	
    private String m_sVlanToAdd;
	
    private double m_dAllowedVlanIds;

	private ValueDescriptor[] m_vdAllowedVlanIds;
	
    /**
     * Cap on the VLAN set: once it holds 20 ids, every further Add is rejected.
     */
    private int maxVlan=20;
    
    // special value meaning that every VLAN id is allowed
    private final String ALLOW_ALL_VLAN_IDS = "65535";
	/**
	 * UnsignedInt16 values picked in the VLAN list box, consumed by Remove.
	 */
	private List m_additionalVLANsSelection;
	/**
	 * Ordered by NumberComparator, so each id appears once and the list box and the saved list
	 * follow that order.
	 */
	private SortedSet m_additionalVLANs;
	
    /**
     * List box element redrawn after an add or remove.
     */
    private final String VLANLIST_S =
    	"HEAProfileConfigDialog.HEAProfileConfigVLANsListbox";
    private final String ADD_BUTTON =
    	"HEAProfileConfigVLANAddButton";
    private final String REMOVE_BUTTON =
    	"HEAProfileConfigVLANRemoveButton";
    private final String BUNDLE_FILE = "ProfileBundle";

	public AddLHEAConfigDialogPanelBean(AddLHEABean parent) {
		m_parentBean = parent;
		m_sLPMessage = "";
		m_sLPMessage = LP_CONFIG;
		// The set and the selection are created once here and reused; prepare clears the set
		// rather than replacing it.
		m_additionalVLANs = new TreeSet(new NumberComparator());
		m_additionalVLANsSelection = new ArrayList();
		tableElementName = "LPTable";

	}

	
	
	/**
	 * Writes to the GUI_SERVER log at info level under TRACE_MASKT, prefixed with "HEA DLPAR:".
	 */
	private void debug(String str) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "HEA DLPAR:" + str);
	}

	/**
	 * Does nothing when the parent has no current entry; otherwise reloads VLAN state first, then
	 * the port table and its selection.
	 */
	public void prepare() {
		String methodName = "prepare";

		LHEAEntry currentLP = m_parentBean.getCurrentLP();

		if (m_additionalVLANs != null && currentLP != null) {
			// updating the step2 panel with the previous data

			debug(methodName + ", checking the allowed vlan ids");
			// Cleared so ids from an earlier prepare do not pile up with the reloaded ones.
			m_additionalVLANs.clear();
			String allVlanIds = currentLP.getAllowedVlanIds();
			if (allVlanIds != null && allVlanIds.trim().length() > 0) {
				// The marker "65535" turns on allow-all and leaves the set empty; any other text
				// is a comma list, e.g. "10,20" gives ids 10 and 20. A null or blank string leaves
				// m_bAllowAllVlanIds at its previous value.
				if (allVlanIds.trim().equals("65535")) {
					m_bAllowAllVlanIds = true;
				} else {
					m_bAllowAllVlanIds = false;
					// adding all the vlans to additionalVLANs
					String[] vlanIds = allVlanIds.split(",");
					for (int i = 0; i < vlanIds.length; i++) {
						// Each piece goes to the UnsignedInt16 string constructor without
						// trimming.
						m_additionalVLANs
								.add(new UnsignedInt16(vlanIds[i]));
						
					}
				}
			}
			
			
			debug(methodName + ", m_additionalVLANs=" + m_additionalVLANs);
		}

		if (currentLP != null) {
			try {
				m_idLPTable = m_parentBean.getHeaUtils().buildLogicalPortsList(
						currentLP.getHeaId(), currentLP.getPortGroupId(),
						m_lpInfo, m_lpDrcInfo);
			} catch (PIHscClientException e) {
				e.printStackTrace();
				// On failure the error is shown and the method returns, keeping the previous table
				// and skipping the selection restore.
				showErrorBox(e);
				return;
			}
			debug("done building LP table");

			// retrieving the selection from the previous selection
			String portId = currentLP.getLogicalPortId();
			if (portId != null) {
				try {
					// The stored port id is used as a row index, so port id 2 selects the third
					// row.
					int intPortId = Integer.parseInt(portId);
					setLPTableSelection(new int[] { intPortId });
				} catch (NumberFormatException nfe) {
					// A non-numeric port id just leaves nothing selected.
					nfe.printStackTrace();
				}
			}
		}
		
	}

	public void setLPMessage(String message) throws IllegalUserDataException {
		m_sLPMessage = message;
	}

	public String getLPMessage() {
		return m_sLPMessage;
	}


	/**
	 * Storing a selection immediately pushes that row's values into the parent via
	 * selectionChanged.
	 */
	public void setLPTableSelection(int[] sel) throws IllegalUserDataException {
		
		debug("setLPTableSelection");
		m_iLPTableSelection = sel;

		selectionChanged(m_iLPTableSelection);

	}

	/**
	 * Returns null when there is no task manager.
	 */
	public int[] getLPTableSelection() {
		// the selection is read from the task manager
		int[] si = null;
		if (getUserTaskManager() != null) {
			si = getUserTaskManager().getSelectedRows(tableElementName);
		}
		return si;

	}

	public void setLPTableRowAt(int rowIndex, ItemDescriptor[] tableRow)
			throws IllegalUserDataException {
		// Index must lie within the table built by prepare.
		m_idLPTable[rowIndex] = tableRow;
	}

	public ItemDescriptor[] getLPTableRowAt(int rowIndex) {
		return m_idLPTable[rowIndex];
	}

	/**
	 * Zero until prepare has built the table.
	 */
	public int getLPTableRowCount() {
		
		if( m_idLPTable != null) {
			debug("m_idLPTable.length="+m_idLPTable.length);
			return m_idLPTable.length;
		} else return 0;
	}

	public int getLPTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getLPTableRowStructure() {
		return m_cdLPTableStructure;
	}

	/**
	 * Mirrored into the parent at once, whereas the VLAN list reaches the parent only on OK.
	 */
	public void setAllowAllVlanIds(boolean newval)
			throws IllegalUserDataException {
		m_bAllowAllVlanIds = newval;
		m_parentBean.setAllowAllVlanIds(newval);
	}

	public boolean isAllowAllVlanIds() {
		return m_bAllowAllVlanIds;
	}

	public void setVlanToAdd(String slot) throws IllegalUserDataException {
		m_sVlanToAdd = slot;
	}

	public String getVlanToAdd() throws IllegalUserDataException {
		return m_sVlanToAdd;
	}


	/**
	 * Each selected id becomes a descriptor whose title and value are both its text, in selection
	 * order.
	 */
	public ValueDescriptor[] getAllowedVlanIdsSelection() {
		ValueDescriptor[] vdRet = new ValueDescriptor[m_additionalVLANsSelection.size()];
		int index = 0;
	      for (Object key : m_additionalVLANsSelection) {
	    	  String svtitlekey = key.toString();
	    	  ValueDescriptor vdValue = new ValueDescriptor(svtitlekey,svtitlekey);
	  		  vdRet[index] = vdValue;
	  		  index = index + 1;
	      }
		return vdRet;
	}

	/**
	 * Replaces the whole selection, turning each title back into UnsignedInt16 so the values match
	 * the set's element type for removeAll.
	 */
	public void setAllowedVlanIdsSelection(ValueDescriptor[] sel)
			throws IllegalUserDataException {
		
		Object obj = null;
		
		debug("in setAllowedVlanIdsSelection");
		m_additionalVLANsSelection.clear();
  	    for( int i = 0; i < sel.length; i++ ) 
  	    {
  	    	obj = new UnsignedInt16(sel[i].getTitle());
  	        m_additionalVLANsSelection.add( obj );
  	    }		
		
  	  debug("m_additionalVLANsSelection="+m_additionalVLANsSelection);
	}

	public void setAllowedVlanIdsList(ValueDescriptor[] sel)
			throws IllegalUserDataException {
		
	}

	/**
	 * Lists the set in its sorted order; OK saves exactly these titles.
	 */
	public ValueDescriptor[] getAllowedVlanIdsList() {
		ValueDescriptor[] vdRet = new ValueDescriptor[m_additionalVLANs.size()];
		int index = 0;
	      for (Object key : m_additionalVLANs) {
	    	  String svtitlekey = key.toString();
	    	  ValueDescriptor vdValue = new ValueDescriptor(svtitlekey,svtitlekey);
	  		  vdRet[index] = vdValue;
	  		  index = index + 1;
	      }
		return vdRet;
	}

	/*------------------------------------------------------------------------
	* This routine handles all custom values.
	*------------------------------------------------------------------------*/
	public void panelAction( TaskActionEvent evt )
	{
		String evtName = evt.getElementName();
		debug("evtName="+evtName);
		
		// Only the end of the element name is compared; events matching no button suffix are
		// ignored.
		if( ( evt != null ) && ( evt.getElementName().endsWith( OK_BUTTON ) ) ) // Save changes
		{
			performOkButtonAction(evt);
		}
		else if( ( evt != null ) && ( evt.getElementName().endsWith( CANCEL_BUTTON ) ) )
		{
			performCancelButtonAction(evt);
		} else if ((evt != null)
				&& (evt.getElementName().endsWith(ADD_BUTTON))) {
			debug("calling performAddBtnAction");
			performAddBtnAction();
		}else if ((evt != null)
				&& (evt.getElementName().endsWith(REMOVE_BUTTON))) {
			debug("calling performRemoveBtnAction");
			performRemoveBtnAction();
		}
		
		
		
	}
	
	private  void performAddBtnAction() {
		// Stores the panel's elements first so getVlanToAdd returns the text just typed.
		getUserTaskManager().storeAllElements();

		String sNewVLAN = getVlanToAdd();

		int intVal;
		try {
			// Null or non-integer text fails with an IllegalUserDataException that points at the
			// edit box.
			intVal = Integer.parseInt(sNewVLAN);
		} catch (NumberFormatException nfe) {
			String msgToShow = HSCResourceBundleUtil.getMessage(
					BUNDLE_FILE,
					"HEA_VLAN_ID_NOT_INTEGER");

			IllegalUserDataException iude = new IllegalUserDataException(
					msgToShow);
			iude
					.setFailingElement("HEAProfileConfigVLANEditBox");
			throw iude;
		}
		
		// Accepts 0 through 4095 inclusive; 4096 or -1 is rejected.
		if (intVal > 4095 || intVal < 0) {
			String msgToShow = HSCResourceBundleUtil.getMessage(
					BUNDLE_FILE,
					"HEA_VLAN_ID_OUT_OF_RANGE");

			IllegalUserDataException iude = new IllegalUserDataException(
					msgToShow);
			iude
					.setFailingElement("HEAProfileConfigVLANEditBox");
			throw iude;
		}

		UnsignedInt16 uiNewVLAN = new UnsignedInt16(intVal);
		debug("newVLAN=" + uiNewVLAN);	
		
				
		// The cap is checked before duplicates, so retyping an existing id into a full set reports
		// the limit.
		if (m_additionalVLANs.size() >= maxVlan) {
			// alert user to delete one vlan id to add a new one
			debug("allowedVlan list reaches the max limit "+maxVlan);
			// The text formatted with the limit goes only to the trace; the thrown exception
			// carries the message without arguments.
			String msgToShow = HSCResourceBundleUtil.getMessage(
					BUNDLE_FILE,
					"HEA_MAX_NUM_VLAN_IDS",
					null,
					new Object[] { (maxVlan + "") });
			debug("ID_LIMIT_EXCEEDED = " + msgToShow);

			debug("failingElement = "
					+ "HEAProfileConfigDialog.HEAProfileConfigVLANEditBox");
			String msgToLog = HSCResourceBundleUtil.getMessage(
					BUNDLE_FILE,
					"HEA_MAX_NUM_VLAN_IDS");
			IllegalUserDataException iude = new IllegalUserDataException(
					msgToLog);
			iude
					.setFailingElement("HEAProfileConfigVLANEditBox");
			throw iude;

		} else
		// proceed only when max limit is not reached
		{
			// Containment is decided by the set's comparator.
			if (m_additionalVLANs.contains(uiNewVLAN)) {
				// show a msg box that this vlan already exists
				Object[] args = { uiNewVLAN + "" };
				debug("vlan id " + uiNewVLAN + " is already exist");
				String msgToShow = HSCResourceBundleUtil.getMessage(
						BUNDLE_FILE,
						"HEA_VLAN_ID_EXIST",
						null,
						args);
				debug("ID_LIMIT_EXCEEDED = " + msgToShow);

				debug("failingElement = "
						+ "HEAProfileConfigVLANEditBox");
				String msgToLog = HSCResourceBundleUtil.getMessage(
						BUNDLE_FILE,
						"HEA_VLAN_ID_EXIST");
				IllegalUserDataException iude = new IllegalUserDataException(
						msgToLog);
				iude
						.setFailingElement("HEAProfileConfigVLANEditBox");
				throw iude;
			} else {
				try {
					debug("trying to add " + uiNewVLAN);
					// Returns false only for an id already present, which the check above has
					// excluded.
					boolean bSuccess = m_additionalVLANs.add(uiNewVLAN);
					if (bSuccess) {
						// refresh the vlan id listbox
						getUserTaskManager().refreshElement(VLANLIST_S);
					}
				} catch (IllegalUserDataException iude) {
					iude.printStackTrace();
					return;
				}
			}
		}// end of else

		// Reached after any add that did not throw; clears the edit box and redraws the whole
		// panel.
		setVlanToAdd("");

		getUserTaskManager().refreshAllElements();
	}


/**
 * Removes every selected id from the set; an empty selection does nothing, and the selection is
 * not cleared afterwards.
 */
private  void  performRemoveBtnAction() {
	
	if (m_additionalVLANsSelection.size() > 0) {
		debug("trying to remove");
		m_additionalVLANs.removeAll(m_additionalVLANsSelection);
		getUserTaskManager().refreshElement(VLANLIST_S);
	}

}

private void displayError(String exceptionType, String failingElement,
		MessageText msg) {
	LocalizableText lText = new LocalizableText(failingElement);

	try {
		CommonMsgApp.showMessageBox(getUserTaskManager(), lText, msg);
	} catch (Throwable t) {
		t.printStackTrace();
	}
}
	
	/**
	 * Closes the panel by posting a disposed request carrying the event and this bean; VLAN edits
	 * are not written to the parent.
	 */
	private void performCancelButtonAction( TaskActionEvent evt)
	{
	      // Send request to notify the task that has been disposed
	      PanelTaskletRequest request = new PanelTaskletRequest();
	      request.setDisposed();
	      request.setData( "HMCTaskletData_Event", evt );
	      request.setData( "HMCTaskletData_Bean", this );
	      postTaskletRequest( request );
	}

	private void performOkButtonAction( TaskActionEvent evt )
	{
		// Stores elements so the allow-all checkbox and list reflect the user's latest input.
		getUserTaskManager().storeAllElements();
		// Allow-all sends only the "65535" marker, whatever the list holds; otherwise the listed
		// ids are sent, possibly as an empty array.
		if (isAllowAllVlanIds() ) {
			debug("Allow All Vlan Ids is selected, setting 65535");
			m_parentBean.setAllowedVlanIds(new String[] {ALLOW_ALL_VLAN_IDS});
		}else {
			ValueDescriptor[] vallist = getAllowedVlanIdsList();
			String[] vlanToSave = new String[vallist.length];
			for (int i=0;i<vallist.length;i++) {
				vlanToSave[i]=vallist[i].getTitle();
			}
			m_parentBean.setAllowedVlanIds(vlanToSave);
		}
		
	      // If the parent does not confirm, the panel stays open, though the VLAN ids already
	      // written to the parent remain.
	      if ( !m_parentBean.configConfirmed() )
	      {
	    	  return;
	      }

	      // Send request to notify the task that has been disposed
	      PanelTaskletRequest request = new PanelTaskletRequest();
	      request.setDisposed();
	      request.setData( "HMCTaskletData_Event", evt );
	      request.setData( "HMCTaskletData_Bean", this );
	      postTaskletRequest( request );

	}
	
	/**
	 * Only the first selected row counts; its port id title, trimmed, keys both tables, and a
	 * missing key passes null to the parent. Needs the table from prepare.
	 */
	private void selectionChanged(int[] sel) {
		if (sel != null) {

			if (sel.length > 0) {
				int selIndex = sel[0];
				ItemDescriptor item;
				item = m_idLPTable[selIndex][LOG_PORT_ID_INDEX];
				m_parentBean.setLogicalPortId(item.getTitle());
				debug("setting the drc index "
						+ (String) m_lpInfo.get(item.getTitle().trim()));
				m_parentBean.setLogicalPortDrcIndex((String) m_lpInfo.get(item
						.getTitle().trim()));
				debug("setting the drc name " + (String) m_lpDrcInfo
						.get(item.getTitle().trim()));
				m_parentBean.setLogicalPortLocCode((String) m_lpDrcInfo.get(item
						.getTitle().trim()));
			}

		}

	}
	
/**
 * Builds an error message from the exception's bundle, message key and id, titled with the
 * ADAPTERS key of CECBundle; if showing it fails, that is logged rather than thrown.
 */
private void showErrorBox(PIHscClientException hscClientException) {
	    
	    try {
	        MessageText msgTxt = new MessageText(
	                hscClientException.getBundleName(),
	        	    hscClientException.getMessage(), /* HSC bundle key - msg */
	        	    null,                      /* Nat: null */
	        	    MsgType.ERROR_MESSAGE,      /* ErrorMessage */
	        	    hscClientException.getMsgId() ); /* HSC bundle key - msg id */

	      LocalizableText msgTitle = 
	               new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", 
	                                     "ADAPTERS" );
	      

	      CommonMsgApp.showMessageBox( getUserTaskManager(), msgTitle,
	              msgTxt, null, null );

	    }catch (HException he) {
	    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "ShowErrorBox failed", he);
	      }
	}


}
