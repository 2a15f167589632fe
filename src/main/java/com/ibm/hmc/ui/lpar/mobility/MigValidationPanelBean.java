/*
 * Backs the validation panel of the partition migration wizard. It holds the summary labels and
 * the current choices for destination system, shared processor pool, primary paging VIOS and
 * redundancy setting, and fills the combo-box lists and the VSCSI table from a migration property
 * bean. prepare hides the controls that do not apply to the current migration, and panelAction
 * turns each button event into a tasklet request that carries an action string, the event and this
 * bean. Call setDestCECs and the remote HMC and user setters before setDestCEC, and
 * setMSVPPCapable before setSharedPool, because both methods size their lists from that state.
 * getSppAttributes and getPrimaryPagingViosId later read those lists by matching the displayed
 * title back to an entry.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.migration.PIMigProcPoolPropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSharedMemPoolBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class MigValidationPanelBean extends MigrationVSCSIPanelBean
{
	/**
	 * Element whose caption prepare sets to the validation heading followed by the source system
	 * label.
	 */
	private final String PANELNAME = "MigVerification";

	private final String AUIML_FILE = "com.ibm.hmc.ui.lpar.mobility.res.LPARMigration";

	// Button names
	private static final String VIEW_LAN_BUTTON = "ViewLANButton";

	private static final String MIGRATE_BUTTON = "MigrateButton";

	private static final String MSP_BUTTON = "MSPPairButton";

	private static final String VALIDATE_BUTTON = "ValidateButton";

	private static final String REFRESH_CEC_BUTTON = "RefreshDestinationSystem";

	// Constants
	private final String SIMPLE_VALIDATE = "SimpleValidate";

	/**
	 * MIGRATE and SHOWMSP, like SIMPLE_VALIDATE above, are the values panelAction stores under
	 * HMCTaskletData_Action.
	 */
	private final String MIGRATE = "Migrate";

	private final String SHOWMSP = "ShowMsp";

	private final String REFRESH_CEC = "RefreshCEC";

	/**
	 * Built by setDestCEC: each entry's name is a system's internal name and its title is the
	 * user-defined name shown in the combo box.
	 */
	private ValueDescriptor[] m_cdDestCECComboBox; //open Combo Box

	/**
	 * Built by setSharedPool: each entry's user object is a Vector of Integer id, pool name and
	 * the display string "name (id)", which is also the entry title.
	 */
	private ValueDescriptor[] m_cdSharedProcComboBox; //open Combo Box

	// Summary Values
	private String m_sProfileName = null;

	private String m_sSourceCECLabel;

	private String m_sDestCECLabel;

	private String m_sMigrationTypeLabel;

	private String m_sSourceLPARLabel;

	private String m_sMigLPARLabel;

	private String m_sMigLPARId;

	private String m_sMigState;

	private String m_sLocalMSPLabel;

	private String m_sDestMSPLabel;

	private String m_sLocalVASILabel;

	private String m_sDestVASILabel;

	/**
	 * Wait time shown for active migrations; prepare resets it to 5.0 every time the panel is
	 * prepared.
	 */
	private double m_dWaitTimeLabel;

	private String m_sDestCECComboBox;

	/**
	 * Holds the "name (id)" display string of the chosen pool, which getSppAttributes compares
	 * against each list entry.
	 */
	private String m_sSharedProcComboBox;

	/**
	 * Maps user-defined system name to internal name for every destination setDestCEC adds;
	 * entries are only added, so repeated calls accumulate names.
	 */
	private HashMap m_cecNames = new HashMap();

	private String m_remoteHMC;

	private String m_remoteUser;

	/**
	 * Two entries filled by populatePSP, with the currently selected primary paging VIOS placed
	 * first.
	 */
	private ValueDescriptor[] m_cdPrimaryPagingVios;

	private String m_sPrimaryPagingVios;

	/**
	 * Read by getSelRedundantType, which treats "Required" and "None" specially and any other text
	 * as "if possible".
	 */
	private String m_sRedundantPspSetting;

	/**
	 * Vector of PICECDataBean for the managed systems; it must be set before setDestCEC runs,
	 * which reads its size.
	 */
	private Vector m_vCecBeanVector;

	private boolean m_bMSVPPCapable;

	private boolean m_bProcMode;

	public MigValidationPanelBean()
	{
		super();

	}

	public void setDestCECs(Vector vCecBeanVector)
	{
		m_vCecBeanVector = vCecBeanVector;
	}

	public String getMigLPARLabel()
	{
		return m_sMigLPARLabel;
	}

	public void setMigLPARLabel(java.lang.String sMigLPARLabel) throws IllegalUserDataException
	{
		m_sMigLPARLabel = sMigLPARLabel;
	}

	public String getMigLPARId()
	{
		return m_sMigLPARId;
	}

	public void setMigLPARId(java.lang.String sMigLPARId) throws IllegalUserDataException
	{
		m_sMigLPARId = sMigLPARId;
	}

	public String getDestCECLabel()
	{
		return m_sDestCECLabel;
	}

	public void setDestCECLabel(java.lang.String sDestCECLabel) throws IllegalUserDataException
	{
		m_sDestCECLabel = sDestCECLabel;
	}

	public String getSourceCECLabel()
	{
		return m_sSourceCECLabel;
	}

	public void setSourceCECLabel(java.lang.String label) throws IllegalUserDataException
	{
		m_sSourceCECLabel = label;
	}

	public String getProfileName()
	{
		return m_sProfileName;
	}

	public void setProfileName(java.lang.String name) throws IllegalUserDataException
	{
		m_sProfileName = name;
	}

	public String getLocalMSPLabel()
	{
		return m_sLocalMSPLabel;
	}

	public void setLocalMSPLabel(java.lang.String label) throws IllegalUserDataException
	{
		m_sLocalMSPLabel = label;
	}

	public String getDestMSPLabel()
	{
		return m_sDestMSPLabel;
	}

	public void setDestMSPLabel(java.lang.String label) throws IllegalUserDataException
	{
		m_sDestMSPLabel = label;
	}

	public String getLocalVASILabel()
	{
		return m_sLocalVASILabel;
	}

	public void setLocalVASILabel(java.lang.String label) throws IllegalUserDataException
	{
		m_sLocalVASILabel = label;
	}

	public String getDestVASILabel()
	{
		return m_sDestVASILabel;
	}

	public void setDestVASILabel(java.lang.String label) throws IllegalUserDataException
	{
		m_sDestVASILabel = label;
	}

	public double getWaitTimeLabel()
	{
		return m_dWaitTimeLabel;
	}

	public void setWaitTimeLabel(double waitTimeLabel) throws IllegalUserDataException
	{
		m_dWaitTimeLabel = waitTimeLabel;
	}

	public ValueDescriptor[] getDestCECComboBoxList()
	{
		return m_cdDestCECComboBox;
	}

	public void setDestCECComboBoxList(ValueDescriptor[] destCEC)
	{
		m_cdDestCECComboBox = destCEC;
	}

	/**
	 * Falls back to the first destination entry's title while no value has been chosen, so the
	 * combo box shows a selection before any set call; setDestCEC also stores a title.
	 */
	public String getDestCECComboBox()
	{
		debug("getDestCECComboBox - " + m_sDestCECComboBox);
		if ((null == m_sDestCECComboBox || "".equals(m_sDestCECComboBox)) && null != m_cdDestCECComboBox && m_cdDestCECComboBox.length > 0 && null != m_cdDestCECComboBox[0])
			{
				return m_cdDestCECComboBox[0].getTitle();
			}
		return m_sDestCECComboBox;
	}

	public void setDestCECComboBox(java.lang.String destCEC) throws IllegalUserDataException
	{
		debug("setDestCECComboBox - " + destCEC);
		m_sDestCECComboBox = destCEC;
	}

	public ValueDescriptor[] getSharedProcComboBoxList()
	{
		return m_cdSharedProcComboBox;
	}

	public void setSharedProcComboBoxList(ValueDescriptor[] pools)
	{
		m_cdSharedProcComboBox = pools;
	}

	public String getSharedProcComboBox()
	{
		debug("getSharedProcComboBox - " + m_sSharedProcComboBox);
		return m_sSharedProcComboBox;
	}

	public void setSharedProcComboBox(java.lang.String pool) throws IllegalUserDataException
	{
		debug("setSharedProcComboBox - " + pool);
		m_sSharedProcComboBox = pool;
	}

	public void prepare()
	{

		debug("prepare ->");
		String head = getMessage("VALIDATION");
		String title = head + " - " + getSourceCECLabel();
		userTaskManager.setCaptionText(PANELNAME, title);

		m_dWaitTimeLabel = 5.0;

		// MSP and wait-time controls only make sense for an active migration, so they are hidden
		// otherwise.
		if (!isActiveMigration()) {
			userTaskManager.setShown(MSP_BUTTON, false);
			userTaskManager.setShown("LocalMSPLabel", false);
			userTaskManager.setShown("DestMSPLabel", false);
			userTaskManager.setShown("WaitTimeLabel", false);
		}

		if (!isMemoryModeShared()) {
			debug("Shared Memory Mode " + isMSVPPCapable());
			userTaskManager.setShown("PrimaryPagingVios", false);
			userTaskManager.setShown("RedundantPSPSetting", false);
		}
		
		// The shared processor pool button is hidden in every case; pool selection goes only
		// through the combo box.
		userTaskManager.setShown("SharedProcPoolButton", false);

		// The pool combo box stays visible only when both flags hold; for example, an
		// MSVPP-capable system whose partition uses dedicated processors hides it.
		if ( !(isMSVPPCapable() && isProcModeShared()) ) {
			debug("It is not MSVPP Capable " + isMSVPPCapable() + " , " + !isProcModeShared() );
			userTaskManager.setShown("SharedProcPoolComboBox", false);
		}
		
		debug("prepare <-");
		return;
	}

	public void panelAction(TaskActionEvent event)
	{
		debug("-> ENTER MigValidationPanelBean \n" + event);
		// A fresh request is built per event and always carries the event and this bean, even when
		// no action value is set.
		PanelTaskletRequest task_req = new PanelTaskletRequest();

		// Cancel only marks the request disposed; it still falls through and is posted like the
		// other events.
		if (event.getActionCommand().equals("CANCEL"))
			{
				task_req.setDisposed();
			}
		else if (event.getElementName().equals(VALIDATE_BUTTON) || event.getActionCommand().equals(VALIDATE_BUTTON))
			{
				debug("VALIDATE pressed");
				// Validate, migrate and refresh store the panel's element values before posting;
				// the MSP button does not.
				userTaskManager.storeAllElements();
				task_req.setData("HMCTaskletData_Action", SIMPLE_VALIDATE);
			}
		else if (event.getElementName().equals(MIGRATE_BUTTON) || event.getActionCommand().equals(MIGRATE_BUTTON))
			{
				debug("Migrate button clicked");
				userTaskManager.storeAllElements();
				task_req.setData("HMCTaskletData_Action", MIGRATE);

			}
		else if (event.getElementName().equals(MSP_BUTTON) || event.getActionCommand().equals(MSP_BUTTON))
			{
				debug("Migrate button clicked");
				task_req.setData("HMCTaskletData_Action", SHOWMSP);
			}

		// This check is separate from the chain above, so a refresh event gets its elements stored
		// but no action value.
		if (event.getElementName().equals(REFRESH_CEC_BUTTON))
			{
				userTaskManager.storeAllElements();
			}
		task_req.setData("HMCTaskletData_Event", event);
		task_req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(task_req);
	}

	public void setEnabled(String controlName, boolean bEnable)
	{
		// Each change is followed by a refresh of that element so the panel shows the new state.
		userTaskManager.setEnabled(controlName, bEnable);
		userTaskManager.refreshElement(controlName);
	}

	public void setSelected(String controlName, boolean bSelect)
	{
		userTaskManager.setSelected(controlName, bSelect);
		userTaskManager.refreshElement(controlName);
	}

	public void populateVSCSI(PIMigPropBean propBean)
	{
		debug("Populating VSCSI");
		// A null bean leaves the current table and selection untouched.
		if (propBean == null) {
			return;
		}
		PIMigVscsiBean migVscsiBean = propBean.getVscsiBean(); 
		
		System.out.println("JDOE: populateVSCSI(): vscsiBean = " + migVscsiBean.toString());

		int vscsiCount = migVscsiBean.size();

		Vector lst_vscsi = new Vector();
		// One row is built for each pairing of adapter and candidate destination VIOS; for
		// example, two adapters with three candidates each give six rows.
		for (int i = 0; i < vscsiCount; i++)
		{
			String clientLSID = migVscsiBean.getSrcClientAdapterId(i);
			String serverLSID = String.valueOf(migVscsiBean.getSrcSvrRmtClientId(i));
			String slotType = getSlotType(migVscsiBean.getVirAdapterType(i));

			int destParNum = migVscsiBean.getDestVioParNum(i);

			for (int par_ndx = 0; par_ndx < destParNum; par_ndx++)
			{
				// Slots: 0 client adapter id, 1 slot type, 2 server remote client id, 3 VIOS
				// user-defined name, 4 VIOS internal name, 5 whether this candidate is the
				// adapter's selected VIOS.
				Object[] obj = new Object[6];
				obj[0] = clientLSID;
				obj[1] = slotType;
				obj[2] = serverLSID;
				String selParIntName = migVscsiBean.getDestVioPar(i, par_ndx);
				String selParName = migVscsiBean.getSelDestViosParName(i);
				// A candidate counts as selected only when its internal name equals the adapter's
				// selected destination VIOS name; a null on either side gives false.
				if (null != selParName && null != selParIntName && selParName.equals(selParIntName))
					{
						obj[5] = Boolean.TRUE;
					}
				else
					{
						obj[5] = Boolean.FALSE;
					}

				obj[3] = migVscsiBean.getDestVioParUsrDefName(i, par_ndx);
				obj[4] = selParIntName;
				lst_vscsi.add(obj);
			}
		}

		// populate table data
		if (lst_vscsi.size() > 0)
		{
			// The table is replaced only when rows exist, so zero rows keep whatever table was
			// there before; slot 2 is not shown as a column.
			m_idVSCSITable = new ItemDescriptor[lst_vscsi.size()][3];
			for (int i = 0; i < lst_vscsi.size(); i++)
			{
				Object[] obj = (Object[]) lst_vscsi.elementAt(i);
				// Item names are prefixed with the row index, which keeps them distinct across
				// rows.
				m_idVSCSITable[i][0] = new ItemDescriptor(i + "LSID", (String) obj[0]);
				m_idVSCSITable[i][1] = new ItemDescriptor(i + "VSLOT", (String) obj[1]);
				m_idVSCSITable[i][2] = new ItemDescriptor(i + "VSCSIVIOS", (String) obj[3]);
				// User objects carry the selection flag on column 0, the slot type on column 1 and
				// the VIOS internal name on column 2; setSelections reads column 0.
				m_idVSCSITable[i][0].setUserObject(((Boolean) obj[5]));
				m_idVSCSITable[i][1].setUserObject(((String) obj[1]));
				m_idVSCSITable[i][2].setUserObject(((String) obj[4]));
			}
		}

		debug("Populated VSCSI Panel - size = " + vscsiCount);

		setSelections();
		userTaskManager.refreshElement("VSCSITable");
	}

	/**
	 * Collects the indices of rows flagged as selected; for flags false, true, true the selection
	 * becomes 1 and 2. With no flagged row the previous selection array is kept.
	 */
	private void setSelections()
	{
		//	set selections
		Vector lst_sel = new Vector();
		for (int i = 0; i < m_idVSCSITable.length; i++)
		{
			Boolean selection = ((Boolean) m_idVSCSITable[i][0].getUserObject());
			if (selection.booleanValue())
				{
					lst_sel.add(new Integer(i));
				}
		}

		int sel_size = lst_sel.size();
		if (sel_size > 0)
			{
				m_iVSCSITableSelection = new int[sel_size];
				for (int i = 0; i < sel_size; i++)
					{
						m_iVSCSITableSelection[i] = ((Integer) lst_sel.elementAt(i)).intValue();
					}
			}
	}

	public void setSharedPool(PIMigPropBean propBean)
	{

		String methodName = "populateSharedPool";
		debug(methodName + "->");
		PIMigProcPoolPropBean sppBean = propBean.getSPPBean();
		debug("IS MSVPP capable " + m_bMSVPPCapable);
		debug("Shared Pool Bean \n" + sppBean);
		if (sppBean == null) {
			return;
		}

		// Without MSVPP capability only the first pool reported by the bean is listed.
		int poolCount = ( this.isMSVPPCapable() ) ? sppBean.size() : 1;
		m_cdSharedProcComboBox = new ValueDescriptor[poolCount];
		// The TreeMap orders pools by ascending id, so list order and the default choice follow
		// the id, not the bean's order.
		TreeMap pools = new TreeMap();
		for (int i = 0; i < poolCount; i++)
			{
				int id = sppBean.getProcPoolId(i);
				String name = sppBean.getProcPoolName(i);
				pools.put(new Integer(id), name);
			}

		int setIndex = 0;
		int index = 0;
		Set keys = pools.keySet();
		Iterator iter = keys.iterator();
		while (iter.hasNext())
			{
				int id = ((Integer) iter.next()).intValue();
				String name = (String) pools.get(new Integer(id));

				Vector vec = new Vector();
				vec.add(new Integer(id));
				vec.add(name);
				// Display string appends the id to the name, e.g. pool "Pool1" with id 3 becomes
				// "Pool1 (3)"; setSharedProcComboBox and getSppAttributes use this string.
				vec.add(name + " (" + id + ")");
				m_cdSharedProcComboBox[index] = new ValueDescriptor(("PoolID" + index), ((String) vec.elementAt(2)));
				m_cdSharedProcComboBox[index].setUserObject(vec);
				index = index + 1;
			}
		// Defaults the selection to the lowest pool id; an empty pool bean leaves the array empty
		// and no default is set.
		if (m_cdSharedProcComboBox.length > 0)
			{
				setSharedProcComboBox((String) ((Vector) (m_cdSharedProcComboBox[setIndex].getUserObject())).elementAt(2));
			}
		debug(methodName + "<-");
	}

	public void setDestCEC(String sourceCEC)
	{
		int size = m_vCecBeanVector.size();
		debug("Setting DestCecs - " + sourceCEC + " - size is " + size);
		if (size <= 0)
			{
				return;
			}
		int index = 0;
		// A local migration leaves out the source system, so four systems give three entries; a
		// remote migration keeps room for every system.
		m_cdDestCECComboBox = new ValueDescriptor[(this.isRemoteMigration()) ? size : (size - 1)];
		for (int i = 0; i < size; i++)
			{
				PICECDataBean cecBean = (PICECDataBean) m_vCecBeanVector.elementAt(i);
				// Systems are matched to the source by user-defined name, not by internal name.
				if (!sourceCEC.equals(cecBean.getUserDefinedName()))
					{
						this.m_cecNames.put(cecBean.getUserDefinedName(), cecBean.getInternalName());
						m_cdDestCECComboBox[index] = new ValueDescriptor(cecBean.getInternalName(), cecBean.getUserDefinedName());

						index++;
					}
			}
		if (m_cdDestCECComboBox.length > 0)
			{
				int set_index = 0;
				debug("Setting CEC Title - " + m_cdDestCECComboBox[set_index].getTitle());
				// The first destination becomes the default selection whenever the list is
				// non-empty.
				setDestCECComboBox(m_cdDestCECComboBox[set_index].getTitle());
			}

	}

	public boolean isRemoteMigration()
	{
		boolean bHMC = false;
		boolean bUsr = false;
		// Both the remote HMC and the remote user must be non-empty; a host with an empty user
		// still counts as local.
		if (null != m_remoteHMC && !"".equals(m_remoteHMC))
			{
				bHMC = true;
			}
		if (null != m_remoteUser && !"".equals(m_remoteUser))
			{
				bUsr = true;
			}

		return bHMC && bUsr;
	}

	public void clear()
	{
		// Empties the VSCSI table and pool list; the destination list, selections and summary
		// labels are kept.
		m_idVSCSITable = new ItemDescriptor[0][0];
		m_cdSharedProcComboBox = new ValueDescriptor[0];

		userTaskManager.refreshAllElements();
	}

	public void setMSVPPCapable(boolean bCapable)
	{
		m_bMSVPPCapable = bCapable;

	}

	public boolean isMSVPPCapable()
	{
		return m_bMSVPPCapable;
	}

	public void setProcMode(boolean bProcMode)
	{
		m_bProcMode = bProcMode;
	}

	public boolean isProcModeShared()
	{
		return m_bProcMode;
	}

	public String getRemoteHMC()
	{
		return m_remoteHMC;
	}

	public void setRemoteHMC(String remoteHMC)
	{
		m_remoteHMC = remoteHMC;
	}

	public String getRemoteUser()
	{
		return m_remoteUser;
	}

	public void setRemoteUser(String remoteUser)
	{
		m_remoteUser = remoteUser;
	}

	/**
	 * @return the m_cdPrimaryPagingVios
	 */
	public ValueDescriptor[] getPrimaryPagingViosList()
	{
		return m_cdPrimaryPagingVios;
	}

	/**
	 * @param primaryPagingVios the m_cdPrimaryPagingVios to set
	 */
	public void setPrimaryPagingViosList(ValueDescriptor[] primaryPagingVios)
	{
		this.m_cdPrimaryPagingVios = primaryPagingVios;
	}

	/**
	 * @return the m_sPrimaryPagingVios
	 */
	public String getPrimaryPagingVios()
	{
		return m_sPrimaryPagingVios;
	}

	/**
	 * @param primaryPagingVios the m_sPrimaryPagingVios to set
	 */
	public void setPrimaryPagingVios(String primaryPagingVios)
	{
		this.m_sPrimaryPagingVios = primaryPagingVios;
	}

	/**
	 * @return UnsignedInt16
	 */
	public UnsignedInt16 getSelRedundantType()
	{
		// Maps the setting text to a redundancy constant: "Required" configures redundancy, "None"
		// does not, and any other text asks for it if possible.
		if (m_sRedundantPspSetting.equals("Required"))
			{
				return PIHMCCommandUtils.CONFIGURE_REDUNDANCY;
			}
		if (m_sRedundantPspSetting.equals("None"))
			{
				return PIHMCCommandUtils.NO_CONFIGURE_REDUNDANCY;
			}
		else
			{
				return PIHMCCommandUtils.IF_POSSIBLE_CONFIGURE_REDUNDANCY;
			}
	}

	/**
	 * @return the m_sRedundantPspSetting
	 */
	public String getRedundantPSPSetting()
	{
		return m_sRedundantPspSetting;
	}

	/**
	 * @param redundantPspSetting the m_sRedundantPspSetting to set
	 */
	public void setRedundantPSPSetting(String redundantPspSetting)
	{
		this.m_sRedundantPspSetting = redundantPspSetting;
	}
	
	public void populatePSP(PIMigPropBean propBean) 
	{
		// A new two-slot array is created each call; if the selected pool is not found both slots
		// stay null and getPrimaryPagingViosId returns null.
		m_cdPrimaryPagingVios = new ValueDescriptor[2];
		
		PIMigSharedMemLparBean memLparBean = propBean.getSharedMemLparBean();
		PIMigSharedMemPoolBean memPoolBean = memLparBean.getDestSharedMemPoolBean();
		
		// getMatchNdx gives -1 when the partition's selected pool is not among the destination
		// pools.
		int selPoolNdx = memPoolBean.getMatchNdx(memLparBean.getSelPoolId());
		if( selPoolNdx == -1 ) {
			return;
		}
		
		// Ordering puts the partition's current primary paging VIOS first and makes it the
		// selection; otherwise the second paging VIOS is listed first and chosen.
		if( memLparBean.getSelPriPspUsrDefName().equals( memPoolBean.getDestPsp1UsrDefName(selPoolNdx) ) ) {
			m_cdPrimaryPagingVios[0] = new ValueDescriptor( memPoolBean.getDestPsp1IntName(selPoolNdx), 
					memPoolBean.getDestPsp1UsrDefName(selPoolNdx) );
			m_cdPrimaryPagingVios[1] = new ValueDescriptor( memPoolBean.getDestPsp2IntName(selPoolNdx), 
					memPoolBean.getDestPsp2UsrDefName(selPoolNdx) );
			setPrimaryPagingVios( memPoolBean.getDestPsp1UsrDefName(selPoolNdx) );
		} else {
			m_cdPrimaryPagingVios[0] = new ValueDescriptor( memPoolBean.getDestPsp2IntName(selPoolNdx), 
					memPoolBean.getDestPsp2UsrDefName(selPoolNdx) );
			m_cdPrimaryPagingVios[1] = new ValueDescriptor( memPoolBean.getDestPsp1IntName(selPoolNdx), 
					memPoolBean.getDestPsp1UsrDefName(selPoolNdx) );
			setPrimaryPagingVios( memPoolBean.getDestPsp2UsrDefName(selPoolNdx) );
		}
		
	}
	
	public String getPrimaryPagingViosId() 
	{
		if( m_cdPrimaryPagingVios == null || m_cdPrimaryPagingVios[0] == null || m_cdPrimaryPagingVios[1] == null ) {
			return null;
		}
		String vios = null;
		// Any selected title that does not match entry 0 resolves to entry 1, including a null
		// selection.
		if( m_cdPrimaryPagingVios[0].getTitle().equals( m_sPrimaryPagingVios ) ) {
			vios = m_cdPrimaryPagingVios[0].getName();
		} else {
			vios = m_cdPrimaryPagingVios[1].getName();
		}
		// An empty internal name is reported as null, like a missing list.
		if( vios == null || "".equals(vios) ) {
			return null;
		}
		return vios;
	}
	
	public String[] getSppAttributes() 
	{
		// Returns the chosen pool's id as a string and its name; when no entry's display string
		// matches, both elements stay null.
		String[] selPoolAttr = new String[2];
		
		for( int i = 0; i < m_cdSharedProcComboBox.length; ++i ) {
			Vector spp = (Vector) m_cdSharedProcComboBox[i].getUserObject();
			
			String name = (String) spp.get(2);
			// Compares the stored display string against each entry's "name (id)" text, so a later
			// match overwrites an earlier one.
			if( m_sSharedProcComboBox.equals(name) ) {
				selPoolAttr[0] = ((Integer) spp.get(0)).toString();
				selPoolAttr[1] = (String) spp.get(1);
			}
		}
		return selPoolAttr;
	}
}
