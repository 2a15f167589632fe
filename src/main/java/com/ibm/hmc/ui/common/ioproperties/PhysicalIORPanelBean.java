/*
 * Builds a tree of the I/O devices under one slot from the slot's IOR data and shows a property
 * table for whichever device node the user selects. prepare() resets the panel state and, when IOR
 * data exists, setTree() creates a root node from the slot's first entry, and buildNodes() walks
 * the device beans recursively to add child nodes. While it builds, buildNodes() records in
 * m_beanMap which device bean each node key came from. When the framework passes a selection to
 * setGroupSelection(), the bean is looked up by node key and the entry index is parsed back out of
 * that key. createPropertyList() then fills m_idPropertyTable with label/value rows, which the
 * property table getters serve. The "Group1" element is hidden after prepare() and whenever a node
 * without device data is selected, and shown once a device node is chosen.
 */
package com.ibm.hmc.ui.common.ioproperties;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.TreeTable;
import com.ibm.hmc.ui.common.TreeTableDisplay;
import com.ibm.hsc.client.PIIORDeviceBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TreeTableNodeDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhysicalIORPanelBean
extends PanelBean
{

	/**
	 * Trace mask that log() passes to HMCLogger.info with the "GUI_SERVER" component.
	 */
	private static final String TRACE_MASKD = "IORPANEL";

	private final PIIOSlotDataBean m_slotBean;
	private final PIIORSlotBean m_slotIORBean;
	/**
	 * Set by setTree() to the first device bean of the slot IOR data and used as the top level of
	 * the buildNodes() recursion.
	 */
	private PIIORDeviceBean m_iorBean;

	private TreeTable m_treeTable;

	private String m_locCode;
	private TreeTableNodeDescriptor[] m_ttndGroupSelection;
	private ColumnDescriptor[] m_cdGroups;

	/**
	 * Label/value rows of the property table, two items per row. Only createPropertyList() assigns
	 * it, so the row getters need a device node to have been selected first.
	 */
	private ItemDescriptor[][] m_idPropertyTable;
	private ColumnDescriptor[] m_cdPropertyTableStructure;
	private int[] m_iPropertyTableSelection;

	/**
	 * Maps each device node key to the PIIORDeviceBean holding that node's entry. The entry's
	 * position inside that bean is carried in the key itself. It is cleared by prepare() and
	 * filled by buildNodes().
	 */
	private Map m_beanMap;

	/**
	 * Used as both the column name and the header of the single tree column in
	 * getGroupRowStructure().
	 */
	private final String LOC_COL = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "LOCATION_CODE");

	// Shared Strings
	final String TRUE = HSCResourceBundleUtil.getMessage("ProfileBundle", "TRUE");
	final String FALSE = HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE");

	/**
	 * Localized labels for the property column. Each appears in at most one row of
	 * createPropertyList(), and only when the matching device value is non-null.
	 */
	final String description = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "DESCRIPTION");
	final String locationCode = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "LOCATION_CODE");
	final String deviceType = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "DEVICE_TYPE");
	final String deviceId = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "DEVICE_ID");
	final String vendorId = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VENDOR_ID");
	final String subsysDeviceId = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SUBSYS_DEVICE_ID");
	final String subsysVendorId = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SUBSYS_VENDOR_ID");
	final String revisionId = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "REVISION_ID");
	final String programmingInterface = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "PROGRAMMING_INTERFACE");
	final String classCode = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CLASS_CODE");
	final String primaryDevFunc = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "PRIMARY_DEV_FUNC");
	final String macAddress = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MAC_ADDRESS");
	final String microcodeVersion = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MICROCODE_VERSION");
	final String cacheCableId = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CACHE_CABLE_ID");
	final String peerCableId = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "PEER_CABLE_ID");
	final String serialNumber = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SERIAL_NUMBER");
	final String fruNumber = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "FRU_NUMBER");
	final String partNumber = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "PART_NUMBER");
	final String manufacturer = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MANUFACTURER");
	final String model = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MODEL");
	final String size = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SIZE");
	final String sizeMetric = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SIZE_METRIC");
	final String numEnclosureBays = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NUM_ENCLOSURE_BAYS");
	final String sesPlanarName = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SES_PLANAR_NAME");

	// Common strings
	private static final String NAME = "NAME";
	/**
	 * Key of the location code in each node's row data, and the name of the only column given to
	 * the TreeTable, so the two must match.
	 */
	private static final String LOCATION = "LOCATION";

	/**
	 * Separates the fields of a device node key: location code, entry index within its bean, and
	 * overallIndex.
	 */
	private static final String INDEX_DELIM = "%";
	/**
	 * Incremented for every device node built and not reset by prepare(). This keeps keys distinct
	 * when the same location code and entry index occur in different child beans.
	 */
	private int overallIndex = 0;

	public PhysicalIORPanelBean(PhysicalIOPropertiesPanelBean piiopb, PIIOSlotDataBean slotBean)
	{
		m_slotBean = slotBean;
		// The slot IOR data may be null, in which case prepare() builds no tree and
		// getGroupChildren() returns nothing.
		m_slotIORBean = m_slotBean.getSlotIorData();
		this.setBeanName("PhysicalIORPanelBean");
	}

	/**
	 * Clears the selection, the columns, the tree and the bean map before rebuilding, so nodes and
	 * keys from an earlier prepare() are not kept.
	 */
	public void prepare()
	{
		m_ttndGroupSelection = new TreeTableNodeDescriptor[0];
		m_cdGroups = new ColumnDescriptor[0];
		m_treeTable = null;

		m_beanMap = new HashMap();

		if (null != m_slotIORBean)
		{
			setTree();
		}
		// The property group stays hidden until setGroupSelection() finds a device node.
		this.userTaskManager.setShown(getMountPrefix() + "Group1", false);
	}

	public void panelAction(TaskActionEvent evt)
	{
		// Selection and table work happen through the getters and setters. This handler only logs
		// the event.
		log("GUI-BTT :: PhysicalIORPanelBean panelAction() with evt: " +evt);
	}

	public ColumnDescriptor[] getGroupRowStructure()
	{
		// A new one-column array is built on every call and also stored in m_cdGroups.
		m_cdGroups = new ColumnDescriptor[1];
		m_cdGroups[0] = new ColumnDescriptor(LOC_COL, LOC_COL, true);
		return m_cdGroups;
	}

	// TREETABLE
	public void setGroupSelection(TreeTableNodeDescriptor[] selection)
	{
		log("GUI-BTT :: setGroupSelection called?");
		// Only the first selected node is used, so the framework must pass at least one node.
		this.m_ttndGroupSelection = selection;

		// get node user data
		TreeTableDisplay ttData = (TreeTableDisplay)m_ttndGroupSelection[0].getUserObject();
		// For a device key such as "U1-P1%2%5" this gives entry 2. The root key "Root" has no
		// delimiter, so it gives -1 and is not in m_beanMap, which takes the else branch below.
		int index = getBeanIndex(ttData.getKey());
		PIIORDeviceBean deviceBean = (PIIORDeviceBean)m_beanMap.get(ttData.getKey());
		// Both checks are needed: the map lookup finds the bean, and the index selects the entry
		// inside it that createPropertyList() reads.
		if (deviceBean != null && index >= 0)
		{
		   log("GUI-BTT :: setGroupSelection deviceBean =" + deviceBean.toString());
			createPropertyList(deviceBean, index);
		}
		else
		{
			this.userTaskManager.setShown(getMountPrefix() + "Group1", false);
		}
	}

	public TreeTableNodeDescriptor[] getGroupSelection()
	{
		log("GUI-BTT :: getGroupSelection called?");
		return this.m_ttndGroupSelection;
	}

	public void setGroup(TreeTableNodeDescriptor group)
	{
		// No state is kept. The selection arrives through setGroupSelection() instead.
		log("GUI-BTT :: getGroup called?");
	}

	/**
	 * Relies on prepare() having built m_treeTable; with no slot IOR data there is no tree and no
	 * children are returned.
	 */
	public TreeTableNodeDescriptor[] getGroupChildren(TreeTableNodeDescriptor parent)
	{
		if (m_treeTable == null)
		{
			return new TreeTableNodeDescriptor[0];
		}
		return m_treeTable.getChildren(parent);
   }

	// TABLE
	public void setPropertyTableSelection(int[] iSelection)
			throws IllegalUserDataException{
		// Stored as given; nothing else in this panel reads it except getPropertyTableSelection().
		m_iPropertyTableSelection = iSelection;
	}

	public int[] getPropertyTableSelection() {
		return m_iPropertyTableSelection;
	}

	public void setPropertyTableRowAt(int iRow, ItemDescriptor[] idSelection) throws IllegalUserDataException
	{
		// Replaces a row in place; iRow must be within the array that createPropertyList() last
		// built.
		m_idPropertyTable[iRow] = idSelection;
	}

	public ItemDescriptor[] getPropertyTableRowAt(int iRow) {
		return m_idPropertyTable[iRow];
	}

	public int getPropertyTableRowCount() {
		return m_idPropertyTable.length;
	}

	public int getPropertyTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getPropertyTableRowStructure() {
		return m_cdPropertyTableStructure;
	}

	/*
	 * Initializes the TreeTable.
	 */
	private void initIOTable(TreeTableDisplay rootItem, List columns)
	{
		// The tree is created only after buildNodes() has attached every child to rootItem.
		m_treeTable = new TreeTable(rootItem, columns);
	}

	/*
	 * Build the nodes.
	 */
	private void buildNodes(TreeTableDisplay parentItem, PIIORDeviceBean iorBean)
	{
		log("GUI-BTT :: PhysicalIORPanelBean buildNodes() ->");
		log("GUI-BTT :: PhysicalIORPanelBean buildNodes() bean.size()=" + iorBean.size() + " Bean: " + iorBean.toString());

		for (int i = 0; i < iorBean.size(); i++)
		{
			// Null location codes and descriptions are turned into empty strings so the emptiness
			// check below covers both cases.
			String locationCode = iorBean.getLocationCode(i);
			if (locationCode == null)
			{
				locationCode = "";
			}

			String description = iorBean.getDescription(i);
			if (description == null)
			{
				description = "";
			}

			// An entry missing either value is skipped, and its child bean is skipped with it,
			// because the recursion happens only for nodes that are added.
			if (description.isEmpty() || locationCode.isEmpty())
			{
				continue;
			}
			HashMap rowData = new HashMap();
			rowData.put(LOCATION, locationCode);
			
			// Example: location "U1-P1" at entry 2, with overallIndex at 5, gives the node key
			// "U1-P1%2%5". getBeanIndex() later reads the 2 back out.
			String key = locationCode + INDEX_DELIM + i;
			
			TreeTableDisplay workingNode = new TreeTableDisplay(key+INDEX_DELIM+(overallIndex++), description);

 			// The map stores the bean that owns entry i, not the child bean, because
 			// createPropertyList() reads the entry at index i from that bean.
 			m_beanMap.put(workingNode.getKey(), iorBean);
			
			workingNode.setRowData(rowData);

			// The node records its parent's key and is also added to the parent's children, so
			// links run both ways.
			workingNode.setParent(parentItem.getKey());
			parentItem.addChild(workingNode);

			PIIORDeviceBean childBean = iorBean.getChildDeviceBean(i);
			if (null != childBean)
			{
				log("GUI-BTT :: PhysicalIORPanelBean buildNodes() childBean:"+childBean.toString());
				buildNodes(workingNode, childBean);
			}
		}

		log("GUI-BTT :: PhysicalIORPanelBean buildNodes() <-");
	}

	/**
	 * Only entry 0 of the slot IOR data is used for the root node's location, description and
	 * device bean.
	 */
	private void setTree()
	{
		log("GUI-BTT :: PhysicalIORPanelBean setTree() ->");
		m_locCode = m_slotIORBean.getDrcName(0);
		HashMap rowData = new HashMap();
		
		// The root key "Root" has no delimiter and no m_beanMap entry, so selecting the root hides
		// the property group.
		TreeTableDisplay rootItem = new TreeTableDisplay("Root", m_slotIORBean.getDescription(0));
		rowData.put(LOCATION, m_locCode);
		rootItem.setRowData(rowData);

		m_iorBean = m_slotIORBean.getDeviceBean(0);
		if (null != m_iorBean)
		{
			buildNodes(rootItem, m_iorBean);
		}
		// A single column named LOCATION, which matches the row data key set on every node.
		List columns = new ArrayList(1);
		columns.add(LOCATION);
		initIOTable(rootItem, columns);
		log("GUI-BTT :: PhysicalIORPanelBean setTree() <-");
	}

	/**
	 * Reads each attribute of entry index from deviceBean and adds a row only when the value is
	 * non-null, so the table length varies by device while the row order stays fixed.
	 */
	private void createPropertyList(PIIORDeviceBean deviceBean, int index)
	{
		log("GUI-BTT :: PhysicalIORPanelBean createPropertyList() ->");
		// Shows the property group that prepare() and non-device selections hide.
		this.userTaskManager.setShown(getMountPrefix() + "Group1", true);

		ArrayList rows = new ArrayList();

		// Create the property column of the table
		String captionText = "";

		// A new array is made before each attribute because the rows list keeps a reference to
		// each array it is given. Reusing one array would overwrite rows that were already added.
		ItemDescriptor[] fullRow = new ItemDescriptor[2];
		if (deviceBean.getDescription(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() description");
			captionText = deviceBean.getDescription(index);
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.description);
			fullRow[1] = new ItemDescriptor("ValueColumn", captionText);
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getLocationCode(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() locationCode");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.locationCode);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getLocationCode(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getDeviceType(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() deviceType");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.deviceType);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getDeviceType(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getDeviceId(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() deviceId");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.deviceId);
			// Identifier values are passed through ByteUtilities.toHexString before display, as
			// are the subsystem, revision, interface and class code values below.
			fullRow[1] = new ItemDescriptor("ValueColumn", ByteUtilities.toHexString(deviceBean.getDeviceId(index)));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getVendorId(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() vendorId");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.vendorId);
			fullRow[1] = new ItemDescriptor("ValueColumn", ByteUtilities.toHexString(deviceBean.getVendorId(index)));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getSubsysDeviceId(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() subsysDeviceId");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.subsysDeviceId);
			fullRow[1] = new ItemDescriptor("ValueColumn", ByteUtilities.toHexString(deviceBean.getSubsysDeviceId(index)));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getSubsysVendorId(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() subsysVendorId");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.subsysVendorId);
			fullRow[1] = new ItemDescriptor("ValueColumn", ByteUtilities.toHexString(deviceBean.getSubsysVendorId(index)));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getRevisionId(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() revisionId");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.revisionId);
			fullRow[1] = new ItemDescriptor("ValueColumn", ByteUtilities.toHexString(deviceBean.getRevisionId(index)));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getProgrammingInterface(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() programmingInterface");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.programmingInterface);
			fullRow[1] = new ItemDescriptor("ValueColumn", ByteUtilities.toHexString(deviceBean.getProgrammingInterface(index)));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getClassCode(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() classCode");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.classCode);
			fullRow[1] = new ItemDescriptor("ValueColumn", ByteUtilities.toHexString(deviceBean.getClassCode(index)));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		// The null check shows that the value is an object; the following if unboxes it to choose
		// TRUE or FALSE text.
		if (deviceBean.isPrimaryDevFunc(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() primaryDevFunc");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.primaryDevFunc);
			if (deviceBean.isPrimaryDevFunc(index))
			{
				fullRow[1] = new ItemDescriptor("ValueColumn", this.TRUE);
			}
			else
			{
				fullRow[1] = new ItemDescriptor("ValueColumn", this.FALSE);
			}
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getMacAddress(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() macAddress");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.macAddress);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getMacAddress(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getMicrocodeVersion(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() microcodeVersion");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.microcodeVersion);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getMicrocodeVersion(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getWWPN(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() WWPN");
			// These row labels are fixed text rather than bundle messages, as is the CCIN label.
			fullRow[0] = new ItemDescriptor("PropertyColumn", "WWPN");
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getWWPN(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getWWNN(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() WWNN");
			fullRow[0] = new ItemDescriptor("PropertyColumn", "WWNN");
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getWWNN(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getCacheCableId(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() cacheCableId");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.cacheCableId);
			// Cable ids, size and enclosure bay count are objects and are turned into display text
			// with toString().
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getCacheCableId(index).toString());
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getPeerCableId(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() peerCableId");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.peerCableId);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getPeerCableId(index).toString());
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getSerialNumber(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() serialNumber");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.serialNumber);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getSerialNumber(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getFruNumber(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() fruNumber");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.fruNumber);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getFruNumber(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getPartNumber(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() partNumber");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.partNumber);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getPartNumber(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getCCIN(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() CCIN");
			fullRow[0] = new ItemDescriptor("PropertyColumn", "CCIN");
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getCCIN(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getManufacturer(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() manufacturer");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.manufacturer);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getManufacturer(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getModel(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() model");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.model);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getModel(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getSize(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() size");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.size);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getSize(index).toString());
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getSizeMetric(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() sizeMetric");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.sizeMetric);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getSizeMetric(index));
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getNumEnclosureBays(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() numEnclosureBays");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.numEnclosureBays);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getNumEnclosureBays(index).toString());
			rows.add(fullRow);
		}

		fullRow = new ItemDescriptor[2];
		if (deviceBean.getSesPlanarName(index)!= null)
		{
			log("GUI-BTT :: createPropertyList() sesPlanarName");
			fullRow[0] = new ItemDescriptor("PropertyColumn", this.sesPlanarName);
			fullRow[1] = new ItemDescriptor("ValueColumn", deviceBean.getSesPlanarName(index));
			rows.add(fullRow);
		}

		// Create the array needed for the tableDescriptor.
		this.m_idPropertyTable = new ItemDescriptor[rows.size()][2];
		int i = 0;
		for (Iterator localIterator = rows.iterator(); localIterator.hasNext(); ) { ItemDescriptor[] idRow = (ItemDescriptor[])localIterator.next();
			for (int j = 0; j < idRow.length; j++) {
				this.m_idPropertyTable[i][j] = idRow[j];
			}
			i++;
		}
		// When a description was read, the caption becomes that text plus " Details"; for example,
		// "Disk Drive" becomes "Disk Drive Details". Otherwise the caption left from an earlier
		// selection stays.
		if (captionText != "")
		{
			captionText = captionText + " Details";
			this.userTaskManager.setCaptionText(getMountPrefix() + "Group1", captionText);
		}
		// Makes the framework re-read the property table from the getters above.
		this.userTaskManager.refreshElement(getMountPrefix() + "PropertyTable1");

		log("GUI-BTT :: PhysicalIORPanelBean createPropertyList() <-");
	}

	/**
	 * Clears both selections, but the tree and m_beanMap built by prepare() are kept.
	 */
	public void load()
	{
		log("GUI-BTT :: PhysicalIORPanelBean load() ->");
		m_ttndGroupSelection = new TreeTableNodeDescriptor[0];
		this.m_iPropertyTableSelection = new int[0];
		log("GUI-BTT :: PhysicalIORPanelBean load() <-");
	}

	private void log(String s)
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, s);
	}
	
	/**
	 * Returns the position field of a node key, or -1 when that field is missing or not a number. "U1-P1%2%5"
	 * gives 2.
	 */
	private int getBeanIndex( String key)
	{
		int index = -1;
		// A key with no delimiter, such as "Root", splits into one part, so index stays -1.
		String workingKey[] = key.split(INDEX_DELIM);
		try
		{
			if (workingKey.length > 1)
			{
				index = Integer.parseInt(workingKey[1]);
			}
		}
		catch (NumberFormatException nfe)
		{
			//do nothing
		}
		return index;
	}
}
