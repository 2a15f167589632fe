/*
 * Backs a dialog where the user picks a logical port for the entry being edited in a parent
 * LHEACreateProfPanelBean and sets that port's allowed VLAN ids. prepare() loads the current
 * entry's allowed VLAN string into a sorted set or the allow-all flag, then builds the port table
 * through the parent's HEA utilities, which also fills two maps keyed by port id. Selecting a
 * table row pushes the port id, DRC index and location code to the parent and enables the VLAN
 * controls. Add and Remove edit the sorted set, which the list getters render. OK writes the VLAN
 * choice to the parent and closes only if the parent confirms; Cancel closes directly.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.logger.HMCLogger;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * State lasts for one dialog session; until prepare() builds the table, m_idLPTable is null and
 * getLPTableRowCount reports 0 rows.
 */
public class LHEAConfigDialogPanelBean extends PanelBean
{
	private static final String TRACE_MASKT = "AGLPHCDT"; 
	private static final String OK_BUTTON = "OkButton";
	private static final String CANCEL_BUTTON = "CancelButton";
	/**
	 * The parent is both the source of the current entry and the receiver of every value this
	 * dialog produces.
	 */
	LHEACreateProfPanelBean m_parentBean;

	/**
	 * Maps trimmed logical port id text to its DRC index; filled as a side effect of
	 * buildLogicalPortsList and read in selectionChanged.
	 */
	Map m_lpInfo = new HashMap();
	/**
	 * Maps trimmed logical port id text to the value passed to the parent as the port's location
	 * code.
	 */
	Map m_lpDrcInfo = new HashMap();
	
	/**
	 * Column of each table row whose title holds the logical port id.
	 */
	private static final int LOG_PORT_ID_INDEX = 0;
	protected String tableElementName = null;
	private final String LP_CONFIG = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_LP_CONFIG");
	private String m_sLPMessage;
	private ItemDescriptor[][] m_idLPTable;
	private ColumnDescriptor[] m_cdLPTableStructure;
	/**
	 * Only the first index is used; null or empty means no port is chosen, and OK then writes no
	 * VLAN data.
	 */
	private int[] m_iLPTableSelection;
	/**
	 * When true, OK sends the single sentinel id instead of the list.
	 */
	private boolean m_bAllowAllVlanIds;
	private String m_sVlanToAdd;
	/**
	 * Checked before each add, so the set never grows past 20 ids through Add.
	 */
	private final int maxVlan = 20;
	/**
	 * Compared against the trimmed stored string in prepare and sent alone by OK.
	 */
	private final String ALLOW_ALL_VLAN_IDS = "65535";
	private final List m_additionalVLANsSelection;
	/**
	 * A TreeSet decides both membership and order through its comparator rather than equals, so
	 * duplicates are dropped and contains and removeAll match by that comparison.
	 */
	private final SortedSet m_additionalVLANs; 
	private final String VLANLIST_S = "HEAProfileConfigDialog.HEAProfileConfigVLANsListbox";
	private final String ADD_BUTTON = "HEAProfileConfigVLANAddButton";
	private final String REMOVE_BUTTON = "HEAProfileConfigVLANRemoveButton";
	private final String VLAN_GROUP = "HEAProfileConfigVLANGroup";
	private final String VLAN_ALL = "Checkbox2";
	
	private final String BUNDLE_FILE = "ProfileBundle";

	public LHEAConfigDialogPanelBean( LHEACreateProfPanelBean a_parentBean) {
        m_parentBean = a_parentBean;

        m_sLPMessage = "";
        m_sLPMessage = LP_CONFIG;
        
        m_additionalVLANs = new TreeSet(new NumberComparator());
        m_additionalVLANsSelection = new ArrayList();

        
        this.setBeanName("LHEAConfigDialogPanelBean");
	}
	
	
	public void prepare()
	{
		this.tableElementName = this.getMountPrefix() + "LPTable";
	    LHEAEntry lp = m_parentBean.getCurrentLP();
	    // VLAN controls start disabled and are enabled only once a port is known or selected.
	    this.getUserTaskManager().setEnabled(VLAN_GROUP, false);
	    this.getUserTaskManager().setEnabled(VLAN_ALL, false);

	    if(m_additionalVLANs != null)
	    {
	    	debug("prepare, checking the allowed vlan ids");
	    	// Cleared so ids from an earlier run of prepare do not carry over.
	    	m_additionalVLANs.clear();
	    	// Without a current LP all VLAN ids are allowed.
	    	String allowedVlanIds = lp != null ? lp.getAllowedVlanIds() : null;
	    	if(allowedVlanIds != null && allowedVlanIds.trim().length() > 0)
	    	{
	    		// For example "65535" sets allow-all and leaves the set empty, while "10,20"
	    		// clears the flag and loads ids 10 and 20.
	    		if(allowedVlanIds.trim().equals(ALLOW_ALL_VLAN_IDS))
	    		{
	    			m_bAllowAllVlanIds = true;	    			
	    		}
	    		else
	    		{
	    			m_bAllowAllVlanIds = false;
	    	    	// Pieces are not trimmed before being handed to UnsignedInt16.
	    	    	String[] sa = allowedVlanIds.split(",");
	    	    	for(int i = 0; i < sa.length; ++i)
	    	    	{
	    	    		m_additionalVLANs.add(new UnsignedInt16(sa[i]));
	    	    	}

	    		}
	    	}
	    	else
	    	{
	    		m_bAllowAllVlanIds = true;
	    	}
	    	debug("prepare, m_additionalVLANs=" + m_additionalVLANs);
	    }
	    else
	    {
	    	m_bAllowAllVlanIds = true;	    	
	    }
	    
	    if(lp != null)
	    {
	
		    try {
				// Besides returning the rows, this call fills m_lpInfo and m_lpDrcInfo. On failure
				// an error box is shown and prepare returns with the VLAN controls still disabled.
				m_idLPTable = m_parentBean.getHeaUtils().buildLogicalPortsList(lp.getHeaId(), lp.getPortGroupId(), m_lpInfo, m_lpDrcInfo);
			} catch (PIHscClientException e) {
				e.printStackTrace();
				showErrorBox(e);
				return;
			}
		    
		    debug("done building LP table");

	    	String lpId = lp.getLogicalPortId();
	    	// Selection goes through setLPTableSelection so selectionChanged pushes the port's id,
	    	// DRC index and location code to the parent.
	    	if(lpId != null)
	    	{
	    	    try {
					int iLpId = Integer.parseInt(lpId);
					
					// logical port ids are 1-based, table rows are 0-based
					setLPTableSelection(new int[] {iLpId -1});
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
	    	    
	    	    // The entry already names a port, so its VLAN settings can be edited at once.
	    	    this.getUserTaskManager().setEnabled(VLAN_GROUP, true);
	    	    this.getUserTaskManager().setEnabled(VLAN_ALL, true);
	    	}
	    }
	}

    public void setLPMessage(String a_sText) throws IllegalUserDataException 
    {
    	m_sLPMessage = a_sText;
    }

    public String getLPMessage() 
    {
    	return m_sLPMessage;
    }
    
    /**
     * Called by the UI framework and by prepare; either way selectionChanged updates the parent.
     */
    public void setLPTableSelection(int[] a_iSelect) throws IllegalUserDataException
    {
    	debug("setLPTableSelection");
        m_iLPTableSelection = a_iSelect;
        selectionChanged(a_iSelect);
    }
    
    public int[] getLPTableSelection()
    {
    	return m_iLPTableSelection;
    }
    
    /**
     * The row index must lie inside the table built by prepare.
     */
    public void setLPTableRowAt(int a_iRow, ItemDescriptor[] a_itTableData) throws IllegalUserDataException 
    {
    	m_idLPTable[a_iRow] = a_itTableData;
    }
    
    public ItemDescriptor[] getLPTableRowAt(int a_iRow) 
    {
    	return m_idLPTable[a_iRow];
	}
    
    public int getLPTableRowCount() 
    {
    	if(m_idLPTable != null)
    	{
    		return m_idLPTable.length;
    	}
    	else
    	{
        	return 0;
    	}
	}

    public int getLPTableRowStatus() 
    {
    	return 3;
	}
    
    public ColumnDescriptor[] getLPTableRowStructure() 
    {
    	return m_cdLPTableStructure;
    }
    
    public void setAllowAllVlanIds(boolean a_bAllowAllVlanIds) throws IllegalUserDataException 
    {
    	m_bAllowAllVlanIds = a_bAllowAllVlanIds;
    	// Forwarded at once, so the parent sees the checkbox change even if the dialog is later
    	// cancelled.
    	m_parentBean.setAllowAllVlanIds(m_bAllowAllVlanIds);
    }
    
    public boolean isAllowAllVlanIds()
    {
    	return m_bAllowAllVlanIds;
    }
   
    public void setVlanToAdd(String a_sVlanToAdd) throws IllegalUserDataException
    {
    	m_sVlanToAdd = a_sVlanToAdd;
    }

    public String getVlanToAdd() throws IllegalUserDataException 
    {
    	return m_sVlanToAdd;
    }
    
    /**
     * Each selected id's text serves as both value and title of its descriptor.
     */
    public ValueDescriptor[] getAllowedVlanIdsSelection() 
    {
    	ValueDescriptor[] vds = new ValueDescriptor[m_additionalVLANsSelection.size()];
    	int i = 0;
    	for(Iterator it = m_additionalVLANsSelection.iterator(); it.hasNext(); ++i)
    	{
    		String id = it.next().toString();
    		vds[i] = new com.ibm.ui.framework.ValueDescriptor(id, id);
    		
    	}
    	
    	return vds;
    }
    
    /**
     * Titles are parsed back into UnsignedInt16 so that removeAll can match them against the set's
     * entries.
     */
    public void setAllowedVlanIdsSelection(ValueDescriptor[] value) throws IllegalUserDataException 
	{
    	debug("in setAllowedVlanIdsSelection");
    	m_additionalVLANsSelection.clear();
    	for(int i = 0; i < value.length; ++i)
    	{
    		m_additionalVLANsSelection.add(new UnsignedInt16(value[i].getTitle()));
    	}
    	debug("m_additionalVLANsSelection=" + m_additionalVLANsSelection);
	}

    
    /**
     * The list content comes only from Add and Remove, so values posted back by the UI are
     * ignored.
     */
    public void setAllowedVlanIdsList(ValueDescriptor[] value) throws IllegalUserDataException 
    {

    }

    
    /**
     * Renders the set in its comparator order, e.g. ids 20 and 10 come out as 10 then 20.
     */
    public ValueDescriptor[] getAllowedVlanIdsList() 
    {
    	ValueDescriptor[] aiVlanIds = new ValueDescriptor[m_additionalVLANs.size()];
    	int i = 0;
    	for(Iterator it = m_additionalVLANs.iterator(); it.hasNext(); ++i)
    	{
    		String id = it.next().toString();
    		aiVlanIds[i] = new com.ibm.ui.framework.ValueDescriptor(id, id);
    	}
    	
    	return aiVlanIds;
    }
    
    
    /**
     * Matches by suffix because element names carry a mount prefix.
     */
    public void panelAction(TaskActionEvent event)
    {
    	String evtName = event.getElementName();
    	debug("evtName=" + evtName);
    	if (event != null && event.getElementName().endsWith(OK_BUTTON))
    	{
    		performOkButtonAction(event);
    	} 
    	else if (event != null && event.getElementName().endsWith(CANCEL_BUTTON))
    	{
    		performCancelButtonAction(event);
    	}
    	else if(event != null && event.getElementName().endsWith(ADD_BUTTON))
    	{
    		debug("calling performAddBtnAction");
        	performAddBtnAction();
    	}
    	else if(event != null && event.getElementName().endsWith(REMOVE_BUTTON))
    	{
    		debug("calling performRemoveBtnAction");
        	performRemoveBtnAction();
    	}
    }
    
    private void performAddBtnAction()
	{
		logInfo(TRACE_MASKT,"performAddBtnAction", "->" );
		// Pulls the edit box value into m_sVlanToAdd through its setter before it is read.
		this.getUserTaskManager().storeAllElements();
		String sNew = getVlanToAdd();
		int i;
        try
        {
        	i = Integer.parseInt(sNew);
        }
        catch(NumberFormatException nfe)
        {
            String failMsg = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_VLAN_ID_NOT_INTEGER");
            IllegalUserDataException iude = new IllegalUserDataException( failMsg );
            iude.setFailingElement("HEAProfileConfigVLANEditBox");
            throw iude;
        }
		// Valid ids are 0 through 4095; "4096" or "-1" fails here, "abc" fails in the parse above,
		// and each error names the edit box as the failing element.
		if ((i > 4095) || (i < 0))
		{

            String failMsg = HSCResourceBundleUtil.getMessage("ProfileBundle", "HEA_VLAN_ID_OUT_OF_RANGE");
            IllegalUserDataException iude = new IllegalUserDataException( failMsg );
            iude.setFailingElement("HEAProfileConfigVLANEditBox");
            throw iude;

		}
		else
		{
            UnsignedInt16 new_vlan = new UnsignedInt16(i);
            debug("newVLAN=" + new_vlan);
			// The limit is checked before the duplicate test, so with 20 ids even a duplicate gets
			// the limit message.
			if (m_additionalVLANs.size() < maxVlan)
			{
				if(m_additionalVLANs.contains(new_vlan))
				{
					Object[] objs = new Object[1];
					objs[0] = "" + new_vlan;
                	debug("vlan id " + new_vlan + " is already exist");
					// The formatted reason only goes to debug output; the thrown exception carries
					// the message without the id.
					String reason = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,
		                    "HEA_VLAN_ID_EXIST", null, objs);
		                
		            debug("ID_LIMIT_EXCEEDED = " + reason);
		            debug("failingElement = HEAProfileConfigDialog.HEAProfileConfigVLANEditBox");
		            String failMsg = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,
		                    "HEA_VLAN_ID_EXIST");
		            IllegalUserDataException iude = new IllegalUserDataException( failMsg );
		            iude.setFailingElement("HEAProfileConfigVLANEditBox");
		            throw iude;
				}
				try {
					debug("trying to add " + new_vlan);
					// The list is refreshed only when the set actually changed.
					if(m_additionalVLANs.add(new_vlan))
					{					
						this.getUserTaskManager().refreshElement(VLANLIST_S);
					}
					
				} catch (IllegalUserDataException e) {
					e.printStackTrace();
					return;
				}
                

				// Clears the edit box so the next id starts empty.
				setVlanToAdd("");
				this.getUserTaskManager().refreshAllElements();
			} 
			else 
			{
                debug("allowedVlan list reaches the max limit " + maxVlan);
				String reason = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,
	                    "HEA_MAX_NUM_VLAN_IDS", null, new Object[]{"" + maxVlan});
	                
	            debug("ID_LIMIT_EXCEEDED = " + reason);
	            debug("failingElement = HEAProfileConfigDialog.HEAProfileConfigVLANEditBox");
	            String failMsg = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,
	                    "HEA_MAX_NUM_VLAN_IDS");
	            IllegalUserDataException iude = new IllegalUserDataException( failMsg );
	            iude.setFailingElement("HEAProfileConfigVLANEditBox");
	            throw iude;
			}
		}
		logInfo(TRACE_MASKT,"performAddBtnAction", "<-" );
	}
    
    private void performRemoveBtnAction()
    {
		logInfo(TRACE_MASKT,"performRemoveBtnAction", "->" );

		// An empty selection leaves the set untouched.
		if(m_additionalVLANsSelection.size() > 0)
		{
			debug("trying to remove");
			m_additionalVLANs.removeAll(m_additionalVLANsSelection);
			this.getUserTaskManager().refreshElement(VLANLIST_S);
		}
		logInfo(TRACE_MASKT,"performRemoveBtnAction", "<-" );

    }

    private void performCancelButtonAction(TaskActionEvent event)
    {
        logInfo(TRACE_MASKT,"performCancelButtonAction", "->" );
        // Closes without writing anything to the parent beyond what setters have already
        // forwarded.
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setDisposed();
        request.setData("HMCTaskletData_Event", event);
        request.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(request);   
        logInfo(TRACE_MASKT,"performCancelButtonAction", "<-" );
    }
    
    private void performOkButtonAction(TaskActionEvent event)
    {
    	logInfo(TRACE_MASKT,"performOkButtonAction", "->" );
    	// Without a selected port the dialog closes without writing VLAN data.
    	if(m_iLPTableSelection != null && m_iLPTableSelection.length > 0)
    	{
		    this.getUserTaskManager().storeAllElements();
		
			
			if(isAllowAllVlanIds())
			{
                debug("Allow All Vlan Ids is selected, setting " + ALLOW_ALL_VLAN_IDS);
		    	String[] sa = new String[] { ALLOW_ALL_VLAN_IDS };
		    	m_parentBean.setAllowedVlanIds(sa);
			}
			else
			{
				// For example the set {10, 20} becomes the array "10", "20".
				ValueDescriptor[] vds = this.getAllowedVlanIdsList();
		    	String[] sa = new String[vds.length];
		    	for(int i = 0; i < vds.length; ++i)
		    	{
		    		sa[i] = vds[i].getTitle();
		    	}
		    	m_parentBean.setAllowedVlanIds(sa);
			}
			
			// If the parent does not confirm, the dialog stays open and no dispose request is
			// posted.
			if(!m_parentBean.configConfirmed())
			{
				return;
			}
    	}
        
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setDisposed();
        request.setData("HMCTaskletData_Event", event);
        request.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(request);
        logInfo(TRACE_MASKT,"performOkButtonAction", "<-" );
    }
    
    private void debug(String msg)
    {
    	// Writes to standard output, separate from the HMCLogger trace.
    	System.out.println("Alex:HEA:LHEAConfigDialogPanelBean." + msg);
    }
    
    /**
     * Reads the port id from the first selected row and looks up both maps with its trimmed title;
     * an id missing from a map passes null to the parent.
     */
    private void selectionChanged(int a_iSelect[])
	{
	    logInfo(TRACE_MASKT,"selectionChanged", "->" );
	    if(a_iSelect != null && a_iSelect.length > 0)
	    {
	        int selectedIndex = a_iSelect[ 0 ];
	        ItemDescriptor[] row = m_idLPTable[selectedIndex];
	        ItemDescriptor newVal = row[LOG_PORT_ID_INDEX];
	        m_parentBean.setLogicalPortId(newVal.getTitle());
            debug("setting the drc index " + (String)m_lpInfo.get(newVal.getTitle().trim()));
	        m_parentBean.setLogicalPortDrcIndex((String)m_lpInfo.get(newVal.getTitle().trim()));
            debug("setting the drc name " + (String)m_lpDrcInfo.get(newVal.getTitle().trim()));
            m_parentBean.setLogicalPortLocCode((String)m_lpDrcInfo.get(newVal.getTitle().trim()));
    	    this.getUserTaskManager().setEnabled(VLAN_GROUP, true);
    	    this.getUserTaskManager().setEnabled(VLAN_ALL, true);

	    }
	    else
	    {
    	    this.getUserTaskManager().setEnabled(VLAN_GROUP, false);
    	    this.getUserTaskManager().setEnabled(VLAN_ALL, false);
	    }
	    logInfo(TRACE_MASKT,"selectionChanged", "<-" );
	}

    private void logInfo( String traceMask, String method, String message )
    {
        // Joins method and message with a space under the GUI_SERVER component.
        HMCLogger.info("GUI_SERVER",traceMask, method + " " + message );
    } 
    
    /**
     * Uses the exception's message, bundle and message id for the body under a fixed heading; if
     * the box cannot be shown, the failure is only logged.
     */
    private void showErrorBox(PIHscClientException e1)   {
    	try
    	{
        String messageBoxTitle = e1.getMessage();
        MessageText errorMessage = new MessageText(
            e1.getBundleName(),
            messageBoxTitle, null, MsgType.ERROR_MESSAGE, e1.getMsgId());
        LocalizableText dialogHeading = new LocalizableText(
        		"com.ibm.hsc.common.bundles.CECBundle",
           "ADAPTERS");
        CommonMsgApp.showMessageBox(getUserTaskManager(), dialogHeading, 
        		errorMessage, null, null);
    	}
    	catch (HException e)
    	{
    		HMCLogger.info("GUI_SERVER",TRACE_MASKT,"ShowErrorBox failed", e);
    	}
    	return;
    }
    
    
}
