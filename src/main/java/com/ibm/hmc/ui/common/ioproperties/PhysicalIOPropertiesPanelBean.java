/*
 * Fills the general properties panel of one physical I/O slot from its slot data bean and lets the
 * panel edit the slot's I/O pool. prepare runs init, which copies description, location,
 * type-model, serial, PCI IDs as hex, IOP capability rows and feature codes out of the slot bean.
 * prepare then selects the pool group when a pool is set and disables it unless enabled
 * beforehand. The pool ID uses "65535" internally to mean no pool and is written back to the slot
 * bean on every set. IOSlotInfoOS400PanelBean reads and writes the capability list, type-model and
 * serial through this bean.
 */
package com.ibm.hmc.ui.common.ioproperties;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.TreeSet;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public final class PhysicalIOPropertiesPanelBean extends PanelBean
{

	private static final String PANELMOUNTPREFIX = "PhysicalIOPropertySheet.PhysicalIOSlotInfoGeneralPanel.IOPoolIDGroup";
	private static final String BUNDLE = "PIHSCCommonBundle";
	private static final String UNKNOWN = HSCResourceBundleUtil.getMessage(BUNDLE, "UNKNOWN");
	private static final String LOADSOURCE = HSCResourceBundleUtil.getMessage(BUNDLE, "LOADSOURCE");
	private static final String ALT_LOADSOURCE = HSCResourceBundleUtil.getMessage(BUNDLE, "ALT_LOADSOURCE");
	private static final String ECS = HSCResourceBundleUtil.getMessage(BUNDLE, "ECS");
	private static final String CONSOLE_TWINAX = HSCResourceBundleUtil.getMessage(BUNDLE, "CONSOLE_TWINAX");
	private static final String CONSOLE_DIRECT = HSCResourceBundleUtil.getMessage(BUNDLE, "CONSOLE_DIRECT");
	private static final String CONSOLE_LAN = HSCResourceBundleUtil.getMessage(BUNDLE, "CONSOLE_LAN");
	private static final String CAPABLE = HSCResourceBundleUtil.getMessage(BUNDLE, "CAPABLE");
	private static final String ATTACHED = HSCResourceBundleUtil.getMessage(BUNDLE, "ATTACHED");

	private final PIIOSlotDataBean m_slotBean;
	private boolean m_hasCCIN;

	private String m_description;
	private String m_locationCode;
	private String m_featureCode;
	private String m_PCIVendorID;
	private String m_PCIDeviceID;
	private String m_PCISubsysVendorID;
	private String m_PCISubsysDeviceID;
	private String m_PCIClassCode;
	private String m_PCIRevisionID;
	/**
	 * A one-element array means the pool group is not selected. prepare replaces it with two
	 * elements, the second being the group's mount path, when the slot has a pool.
	 */
	private String[] m_IOPoolGroupSelection = new String[1];
	private String m_IOPoolID;
	private String m_typeModel;
	private String m_serialNumber;
	private int[] m_iCapabilitiesListSelection;
	/**
	 * One row per capability, each row holding a type label descriptor and a status descriptor. It
	 * stays null until init runs.
	 */
	private ItemDescriptor[][] m_idCapabilitiesList;

	/**
	 * Enablement flag for the pool group, false by default. setIOPoolIDEnabled must be called
	 * before prepare, otherwise prepare disables the group.
	 */
	private boolean poolID = false;

	private static final String NOPOOLSTR = "65535";

	/**
	 * The fields start as empty strings because init only overwrites the PCI IDs and feature code
	 * when the slot supplies them.
	 */
	public PhysicalIOPropertiesPanelBean(PIIOSlotDataBean slotBean)
	{
		m_slotBean = slotBean;

		// Initialize Strings to empty strings
		m_description = "";
		m_locationCode = "";
		m_featureCode = "";
		m_PCIVendorID = "";
		m_PCIDeviceID = "";
		m_PCISubsysVendorID = "";
		m_PCISubsysDeviceID = "";
		m_PCIClassCode = "";
		m_PCIRevisionID = "";
		m_IOPoolID = "";
		m_IOPoolGroupSelection[0] = "";

		m_hasCCIN = false;
		m_typeModel = "";
		m_serialNumber = "";

		this.setBeanName("PhysicalIOPropertiesPanelBean");

	}

	public boolean hasCCIN()
	{
		return m_hasCCIN;
	}

	public void panelAction(TaskActionEvent evt)
	{
		logInfo("panelAction", "->");
		log("GUI-CHY :: panelAction() with evt: " + evt);
	}

	@Override
	public void prepare()
	{
		logInfo("prepare", "->");
		super.prepare();
		// init must run first, since it loads m_IOPoolID from the slot bean that the sentinel test
		// below checks.
		init();
		boolean isEnable = isIOPoolIDEnabled();
		if (!m_IOPoolID.equals(NOPOOLSTR))
		{
			m_IOPoolGroupSelection = new String[2];
			m_IOPoolGroupSelection[0] = "";
			m_IOPoolGroupSelection[1] = PANELMOUNTPREFIX;
			log("MONA prepare () GUI-CHY :: enable " + isEnable);
		}
		if (!isEnable)
		{
			userTaskManager.setEnabled(getMountPrefix() + "IOPoolGroup", isEnable);
		}

		logInfo("prepare", "<-");
	}

	public int[] getCapabilitiesListSelection()
	{
		return m_iCapabilitiesListSelection;
	}

	public void setCapabilitiesListSelection(int[] value) throws IllegalUserDataException
	{
		m_iCapabilitiesListSelection = value;
	}

	/**
	 * The row must lie in 0 to getCapabilitiesListRowCount() minus 1 after init. Before init the
	 * list is null.
	 */
	public ItemDescriptor[] getCapabilitiesListRowAt(int row)
	{
		return m_idCapabilitiesList[row];
	}

	public void setCapabilitiesListRowAt(int row, ItemDescriptor[] value)
	{
		m_idCapabilitiesList[row] = value;
	}

	/**
	 * Reports 0 both before init and when the slot has no IOP data, since init then installs an
	 * empty array.
	 */
	public int getCapabilitiesListRowCount()
	{
		int rows = 0;
		if (m_idCapabilitiesList != null)
			rows = m_idCapabilitiesList.length;
		return rows;
	}

	/**
	 * Gives the same status value for the whole list, whatever its contents.
	 */
	public int getCapabilitiesListRowStatus()
	{
		return 3;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String value) throws IllegalUserDataException
	{
		m_description = value;
	}

	public String getLocationCode()
	{
		return m_locationCode;
	}

	public void setLocationCode(String value) throws IllegalUserDataException
	{
		m_locationCode = value;
	}

	public String getFeatureCode()
	{
		return m_featureCode;
	}

	public void setFeatureCode(String value) throws IllegalUserDataException
	{
		m_featureCode = value;
	}

	public String getPCIVendorID()
	{
		return m_PCIVendorID;
	}

	public void setPCIVendorID(String value) throws IllegalUserDataException
	{
		m_PCIVendorID = value;
	}

	public String getPCIDeviceID()
	{
		return m_PCIDeviceID;
	}

	public void setPCIDeviceID(String value) throws IllegalUserDataException
	{
		m_PCIDeviceID = value;
	}

	public String getPCISubsysVendorID()
	{
		return m_PCISubsysVendorID;
	}

	public void setPCISubsysVendorID(String value) throws IllegalUserDataException
	{
		m_PCISubsysVendorID = value;
	}

	public String getPCISubsysDeviceID()
	{
		return m_PCISubsysDeviceID;
	}

	public void setPCISubsysDeviceID(String value) throws IllegalUserDataException
	{
		m_PCISubsysDeviceID = value;
	}

	public String getPCIClassCode()
	{
		return m_PCIClassCode;
	}

	public void setPCIClassCode(String value) throws IllegalUserDataException
	{
		m_PCIClassCode = value;
	}

	public String getPCIRevisionID()
	{
		return m_PCIRevisionID;
	}

	public void setPCIRevisionID(String value) throws IllegalUserDataException
	{
		m_PCIRevisionID = value;
	}

	public String[] getIOPoolGroupSelection()
	{
		return m_IOPoolGroupSelection;
	}

	public void setIOPoolGroupSelection(String[] value) throws IllegalUserDataException
	{
		m_IOPoolGroupSelection = value;

		// In case of IOPoolGroup is removed then refresh it
		if (m_IOPoolGroupSelection.length == 1)
		{
			this.setIOPoolID("");
			// Refresh io pool ID
			this.getUserTaskManager().refreshAllElements();
		}

	}

	/**
	 * Reading the sentinel overwrites the field itself with a single space. A later setIOPoolID("
	 * ") trims to empty and turns back into the sentinel. Example: a slot with pool 65535 is
	 * loaded as "65535" by init, and this getter then returns " ".
	 */
	public String getIOPoolID()
	{
		// In case of no io pool value return space (invisible)
		if (m_IOPoolID.equals(NOPOOLSTR))
		{
			m_IOPoolID = " ";
		}

		return m_IOPoolID;
	}

	public void setIOPoolID(String value) throws IllegalUserDataException
	{

		// In case of IOPoolGroup is removed then invisible the textField
		if (value.trim().equals(""))
		{
			m_IOPoolID = NOPOOLSTR;
		}
		else
		{
			m_IOPoolID = value;
		}

		// Set value to slot bean
		try
		{
			// Non-numeric text is refused with the pool range message and leaves the slot bean's
			// pool unchanged.
			UnsignedInt16 slotPoolID = new UnsignedInt16(m_IOPoolID.trim());
			m_slotBean.setIoPool(slotPoolID);
		}
		catch (NumberFormatException e)
		{
			log(" EXCEPTION : " + e.getStackTrace());
			log("PhysicalIOPropertiesPanelBean:NumberFormatException while trying to convert invalid IOPoolID string to number ");
			IllegalUserDataException iude = new IllegalUserDataException(HSCResourceBundleUtil.getMessage(BUNDLE, "INVALID_POOL", null,
					new Object[] { "0", "65534" }));
			iude.setFailingElement(getMountPrefix() + "IOPoolID");
			throw iude;
		}
	}

	public String getTypeModel()
	{
		return m_typeModel;
	}

	public void setTypeModel(String value) throws IllegalUserDataException
	{
		m_typeModel = value;
	}

	public String getSerialNumber()
	{
		return m_serialNumber;
	}

	public void setSerialNumber(String value) throws IllegalUserDataException
	{
		m_serialNumber = value;
	}

	private void init()
	{
		logInfo("init", "->");
		// With no slot bean, every field keeps its constructor default and the capability list
		// stays null.
		if (m_slotBean == null)
			return;

		m_description = m_slotBean.getBestKnownDescription();

		m_locationCode = m_slotBean.getDrcName();
		// Type and model fall back to the UNKNOWN text one at a time. Example: type "T1" and a
		// null model give "T1-" followed by the UNKNOWN text.
		String vpdType = m_slotBean.getVpdType();
		if (vpdType == null)
			m_typeModel = UNKNOWN;
		else
			m_typeModel = vpdType;
		m_typeModel += "-";
		String vpdModel = m_slotBean.getVpdModel();
		if (vpdModel == null)
			m_typeModel += UNKNOWN;
		else
			m_typeModel += vpdModel;

		m_serialNumber = m_slotBean.getVpdSerial();
		if (m_serialNumber == null)
			m_serialNumber = UNKNOWN;

		UnsignedInt16 value = m_slotBean.getPciVendorId();
		if (value != null)
			m_PCIVendorID = ByteUtilities.toHexString(value);
		value = m_slotBean.getPciDeviceId();
		if (value != null)
			m_PCIDeviceID = ByteUtilities.toHexString(value);
		value = m_slotBean.getPciSubsVendId();
		if (value != null)
			m_PCISubsysVendorID = ByteUtilities.toHexString(value);
		value = m_slotBean.getPciSubsDevId();
		if (value != null)
			m_PCISubsysDeviceID = ByteUtilities.toHexString(value);
		value = m_slotBean.getPciClass();
		if (value != null)
			m_PCIClassCode = ByteUtilities.toHexString(value);
		UnsignedInt8 unsignedInt8 = m_slotBean.getPciRevisionId();
		// The revision ID is a single byte, so it is formatted with a width argument of 2, unlike
		// the 16-bit IDs above.
		if (unsignedInt8 != null)
			m_PCIRevisionID = ByteUtilities.toHexString(unsignedInt8, 2);

		BitSet iopData = m_slotBean.getIopInfo();

		// Bit 1 of the IOP data gates the whole capability list. Without it, or with no data, the
		// list is an empty array, so the row count is 0.
		if ((iopData != null) && (iopData.get(1)))
		{
			log("GUI-CHY :: CREATELPAR : Has iopInfo");
			m_idCapabilitiesList = getItemDescriptors(iopData);
		}
		else
		{
			log("GUI-CHY :: CREATELPAR : No iopInfo");
			m_idCapabilitiesList = new ItemDescriptor[0][0];
		}

		// A CCIN is taken to exist exactly when the slot reports a VPD type. Feature codes are
		// only read when it does not.
		if (vpdType != null)
		{
			m_hasCCIN = true;
		}
		// Set Feature Code, if there is no CCIN
		else
		{
			UnsignedInt16[] featureCodes = m_slotBean.getFeatureCodes();
			if (featureCodes != null && featureCodes.length > 0)
			{
				// The TreeSet drops duplicates and sorts numerically, and null entries are
				// skipped. Example: codes 30, 12, 30 and null give "12, 30". If every entry is
				// null the result is the empty string.
				TreeSet set = new TreeSet();
				Integer integer = null;
				for (int i = 0; i < featureCodes.length; i++)
				{
					UnsignedInt16 unsignedInt16 = featureCodes[i];
					if (unsignedInt16 != null)
					{
						integer = new Integer(unsignedInt16.intValue());
						set.add(integer);
					}
				}
				StringBuffer buffer = new StringBuffer();

				for (Iterator iter = set.iterator(); iter.hasNext();)
				{
					Object feature = iter.next();
					buffer.append((feature).toString());
					if (iter.hasNext())
						buffer.append(", ");
				}
				m_featureCode = buffer.toString();
			}
		}
		m_IOPoolID = m_slotBean.getIoPool().toString();

		log("GUI-CHY :: CREATELPAR : hasCCIN = " + m_hasCCIN);

		// If there is a ccin then remove featurecode label
		if (hasCCIN())
		{
			log("GUI-CHY :: CREATELPAR : Slot has CCIN. Removing FeatureCodeLabel.");
			userTaskManager.setShown(getMountPrefix() + "FeatureCodeLabel", false);
		}

		logInfo("init", "<-");
	}

	/**
	 * A logging method for this class. Will output the two input parameters in a standard format.
	 * 
	 * @param method
	 * @param message
	 */
	private void logInfo(String method, String message)
	{
		// Output is the bean name, a colon, the method and the message. log passes an empty
		// method, so its lines have two spaces after the colon.
		HMCLogger.info("GUI_SERVER", getBeanName()	+ ": " + method + " " + message);
	}

	private void log(String message)
	{
		logInfo("", message);
	}

	/**
	 * Turns IOP bits into display rows. For load source, alternate load source, ECS and twinax,
	 * each uses a pair of bits: the higher bit gives ATTACHED and wins over the lower one, which
	 * gives CAPABLE. Direct and LAN consoles only ever show CAPABLE. Rows are added in this fixed
	 * order, and a category whose bits are both clear gets no row. Example: bits 1, 4, 5 and 13
	 * set give two rows, load source attached and LAN capable. Bit 1 itself is tested only by
	 * init.
	 */
	private ItemDescriptor[][] getItemDescriptors(BitSet iopData)
	{
		ItemDescriptor[] loadDesc = null;
		ItemDescriptor[] altLoadDesc = null;
		ItemDescriptor[] ecsDesc = null;
		ItemDescriptor[] twinaxDesc = null;
		ItemDescriptor[] directDesc = null;
		ItemDescriptor[] lanDesc = null;
		ArrayList rows = new ArrayList();

		// Try to determine console level type of load source
		if (iopData.get(5))
		{
			loadDesc = new ItemDescriptor[2];
			loadDesc[0] = new ItemDescriptor("LoadsourceType", LOADSOURCE);
			loadDesc[1] = new ItemDescriptor("LoadsourceCap", ATTACHED);
		}
		if (loadDesc == null)
		{
			if (iopData.get(4))
			{
				loadDesc = new ItemDescriptor[2];
				loadDesc[0] = new ItemDescriptor("LoadsourceType", LOADSOURCE);
				loadDesc[1] = new ItemDescriptor("LoadsourceCap", CAPABLE);
			}
		}
		if (loadDesc != null)
		{
			rows.add(loadDesc);
		}

		// Try to determine console level type of alternative load source
		if (iopData.get(7))
		{
			altLoadDesc = new ItemDescriptor[2];
			altLoadDesc[0] = new ItemDescriptor("AltLoadsourceType", ALT_LOADSOURCE);
			altLoadDesc[1] = new ItemDescriptor("AltLoadsourceCap", ATTACHED);
		}
		if (altLoadDesc == null)
		{
			if (iopData.get(6))
			{
				altLoadDesc = new ItemDescriptor[2];
				altLoadDesc[0] = new ItemDescriptor("AltLoadsourceType", ALT_LOADSOURCE);
				altLoadDesc[1] = new ItemDescriptor("AltLoadsourceCap", CAPABLE);
			}
		}
		if (altLoadDesc != null)
		{
			rows.add(altLoadDesc);
		}

		// Try to determine console level type of ECS
		if (iopData.get(9))
		{
			ecsDesc = new ItemDescriptor[2];
			ecsDesc[0] = new ItemDescriptor("ECSType", ECS);
			ecsDesc[1] = new ItemDescriptor("ECSCap", ATTACHED);
		}
		if (ecsDesc == null)
		{
			if (iopData.get(8))
			{
				ecsDesc = new ItemDescriptor[2];
				ecsDesc[0] = new ItemDescriptor("ECSType", ECS);
				ecsDesc[1] = new ItemDescriptor("ECSCap", CAPABLE);
			}
		}
		if (ecsDesc != null)
		{
			rows.add(ecsDesc);
		}

		// Try to determine console level type of twinax
		if (iopData.get(11))
		{
			twinaxDesc = new ItemDescriptor[2];
			twinaxDesc[0] = new ItemDescriptor("TwinaxType", CONSOLE_TWINAX);
			twinaxDesc[1] = new ItemDescriptor("TwinaxCap", ATTACHED);
		}
		if (twinaxDesc == null)
		{
			if (iopData.get(10))
			{
				twinaxDesc = new ItemDescriptor[2];
				twinaxDesc[0] = new ItemDescriptor("TwinaxType", CONSOLE_TWINAX);
				twinaxDesc[1] = new ItemDescriptor("TwinaxCap", CAPABLE);
			}
		}
		if (twinaxDesc != null)
		{
			rows.add(twinaxDesc);
		}

		// Try to determine console level type of direct
		if (iopData.get(12))
		{
			directDesc = new ItemDescriptor[2];
			directDesc[0] = new ItemDescriptor("DirectType", CONSOLE_DIRECT);
			directDesc[1] = new ItemDescriptor("DirectCap", CAPABLE);
			rows.add(directDesc);
		}
		if (iopData.get(13))
		{
			lanDesc = new ItemDescriptor[2];
			lanDesc[0] = new ItemDescriptor("LANType", CONSOLE_LAN);
			lanDesc[1] = new ItemDescriptor("LANCap", CAPABLE);
			rows.add(lanDesc);
		}
		// Copying keeps the insertion order, so the table rows appear in the fixed order in which
		// the categories were checked.
		ItemDescriptor[][] returnArray = new ItemDescriptor[rows.size()][];
		Iterator iter = rows.iterator();
		int index = 0;
		while (iter.hasNext())
		{
			ItemDescriptor[] desc = (ItemDescriptor[]) iter.next();
			returnArray[index++] = desc;
		}
		return returnArray;
	}

	/**
	 * @return Returns the poolID.
	 */
	private boolean isIOPoolIDEnabled()
	{
		return poolID;
	}

	/**
	 * @param poolID
	 *          The poolID to set.
	 */
	public void setIOPoolIDEnabled(boolean poolID)
	{
		this.poolID = poolID;
	}

}
