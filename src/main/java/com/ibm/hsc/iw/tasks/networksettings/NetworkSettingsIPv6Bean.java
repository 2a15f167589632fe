/*
 * Backs one wizard panel that edits the IPv6 settings of a network interface:
 * setNetworkInterfaceInformation loads addresses, prefix lengths and the autoconfig and
 * privacy-extension flags, prepare turns them into checkbox states and two tables (Table2 for
 * autoconfigured addresses, Table1 for static ones), and panelAction adds or removes static
 * entries. The address lists and the change flags are the shared state; every edit raises the
 * flags, and updateNetworkInterfaceInformation writes the lists and checkbox values back only
 * while m_bChangedSinceLastUpdate is set, then clears it. prepare resets all flags after seeding
 * the controls, so it must run after the interface data is loaded and before any user edits.
 * nextButtonHit and backButtonHit hand the wizard a copy of the bean, and updateBean merges a
 * changed copy back into this one.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Panel bean for the IPv6 wizard page; control names such as Table1, Table2, AddButton and
 * RemoveButton are joined to getMountPrefix() to address the panel's elements through
 * userTaskManager.
 */
public class NetworkSettingsIPv6Bean extends WizardTaskBean
		implements NetworkSettingsConstants
	{
		/**
		 * Name stamped on every bean made by the default constructor; the Object copy constructor
		 * copies another bean only when that bean reports this name.
		 */
		public static final String BEAN_NAME = "NetworkSettingsIPv6Bean";
		private static final String TRACE_MASKD = "JNSWIP6D";
		/**
		 * Trace mask used for detail messages written at trace level 2 and above.
		 */
		private static final String TRACE_MASKF = "JNSWIP6F";
		/**
		 * Trace mask used for method entry and exit messages written at trace level 1 and above.
		 */
		private static final String TRACE_MASKT = "JNSWIP6T";

		/**
		 * Only characters accepted in a prefix length entry; isPrefixLengthValid rejects any other
		 * character, including a leading sign.
		 */
		public static final String INTEGER_CHARS = "0123456789";

		/**
		 * Current state of the autoconfig checkbox; this value, not ipv6Autoconfig, is what gets
		 * written back to the interface information.
		 */
		private boolean    m_bAutoConfig;
		private boolean    m_bUsePrivExt;
		private boolean    m_bUseDhcp;

		/**
		 * Row storage for the autoconfigured address table, read and written one row at a time by
		 * the Table2 accessors and by bean5Copy.
		 */
		private ItemDescriptor    m_idAutoconfAddrList[][];
		/**
		 * Transient, so the column layout is not carried when the bean is serialized between
		 * wizard panels.
		 */
		private transient ColumnDescriptor m_cdAutoconfAddrListStructure[];
		/**
		 * Selected row indexes reported by the framework for Table2.
		 */
		private int[]              m_iAutoconfAddrListSelection;

		/**
		 * Row storage for the static address table, used by the Table1 row accessors and by
		 * bean5Copy.
		 */
		private ItemDescriptor    m_idIPv6AddressList[][];
		private transient ColumnDescriptor m_cdIPv6AddressListStructure[];
		/**
		 * Selected row indexes of Table1; panelAction's remove path deletes the row at index 0 of
		 * this array.
		 */
		private int[]              m_iIPv6AddressListSelection;

		/**
		 * Text last stored from the IPv6AddressEntry field; panelAction parses it when Add is
		 * pressed.
		 */
		private String     m_saddress;
		private String     m_sprefixLength;

		/**
		 * Set by any user edit and kept until prepare resets it; copied between beans but never
		 * cleared by the write-back.
		 */
		private boolean    m_bChangeFlag;
		/**
		 * Gate for write-back: updateNetworkInterfaceInformation and updateBean act only while
		 * this is true, and the write-back clears it.
		 */
		private boolean    m_bChangedSinceLastUpdate;
		/**
		 * Raised after a static address is added and after one is removed; prepare clears both.
		 */
		private boolean    m_bIPv6AddedFlag;
		private boolean    m_bIPv6DeletedFlag;

		/**
		 * Working lists for panelAction: add rebuilds them as the static list plus the new entry,
		 * remove rebuilds them without the selected row, and the static lists are then refilled
		 * from them.
		 */
		private java.util.ArrayList
			ipv6Addresses          = new java.util.ArrayList();
		private java.util.ArrayList
			prefixLengths          = new java.util.ArrayList();
		/**
		 * Committed static addresses (Inet6Address) and their prefix lengths (Integer), kept
		 * index-aligned so entry i of one matches entry i of the other.
		 */
		private java.util.ArrayList
			staticIPv6Addresses    = new java.util.ArrayList();
		private java.util.ArrayList
			staticPrefixLengths    = new java.util.ArrayList();
		/**
		 * Autoconfigured addresses and prefix lengths from the interface; only shown in Table2,
		 * never edited on this panel.
		 */
		private java.util.ArrayList
			autoconfIPv6Addresses  = new java.util.ArrayList();
		private java.util.ArrayList
			autoconfPrefixLengths  = new java.util.ArrayList();

		/**
		 * Values loaded by setNetworkInterfaceInformation and used by prepare to seed the two
		 * checkboxes.
		 */
		private boolean ipv6Autoconfig;
		private boolean ipv6PrivacyExt;

		/**
		 * Returns the field itself, not a copy, so bean5Copy leaves the two beans sharing one
		 * list.
		 */
		private java.util.ArrayList getipv6Addresses()
			{
			return ipv6Addresses;
			}

		private java.util.ArrayList getprefixLengths()
			{
			return prefixLengths;
			}

		private java.util.ArrayList getstaticIPv6Addresses()
			{
			return staticIPv6Addresses;
			}

		private java.util.ArrayList getstaticPrefixLengths()
			{
			return staticPrefixLengths;
			}

		public java.util.ArrayList getautoconfIPv6Addresses()
			{
			return autoconfIPv6Addresses;
			}

		private java.util.ArrayList getautoconfPrefixLengths()
			{
			return autoconfPrefixLengths;
			}

		private boolean isipv6Autoconfig()
			{
			return ipv6Autoconfig;
			}

		private boolean isipv6PrivacyExt()
			{
			return ipv6PrivacyExt;
			}

		/**
		 * Stores the checkbox value and switches the panel between modes: with autoconfig on, only
		 * Table2 is enabled and all static-address controls are disabled; with it off, Table1 and
		 * the entry fields are enabled and Table2 is disabled.
		 */
		public void setAutoConfig(boolean autoConfig)
			throws IllegalUserDataException
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "-> NetworkSettingsIPv6Bean.setAutoConfig(), input value is: " + autoConfig);
				}
			m_bAutoConfig = autoConfig;

			// Set the enable/disable state of the stuff on this pane based on the
			// state of certain things and whether autoconfig is on or off
			if (autoConfig)
				{
				userTaskManager.setEnabled(getMountPrefix() + "Table2", true);
				userTaskManager.setEnabled(getMountPrefix() + "Table1", false);
				userTaskManager.setEnabled(getMountPrefix() + "RemoveButton", false);
				userTaskManager.setEnabled(getMountPrefix() + "IPv6AddressEntry", false);
				userTaskManager.setEnabled(getMountPrefix() + "PrefixLengthEntry", false);
				userTaskManager.setEnabled(getMountPrefix() + "AddButton", false);
				}
			else
				{
				userTaskManager.setEnabled(getMountPrefix() + "Table2", false);
				userTaskManager.setEnabled(getMountPrefix() + "Table1", true);
				// Remove is enabled only when Table1 has a selection and at least one static
				// address exists; for example a selection with zero static entries still leaves
				// Remove disabled.
				int numStatic = getstaticIPv6Addresses().size();
				// enable remove button only if we are able to
				// remove items (i.e. not auto selected when changing
				// modes and num items != 0
				if (true == (getIPv6AddressListSelection() != null))
					{
					if (numStatic != 0)
						{
						userTaskManager.setEnabled(getMountPrefix() + "RemoveButton", true);
						}
					else
						{
						userTaskManager.setEnabled(getMountPrefix() + "RemoveButton", false);
						}
					}
				else
					{
					userTaskManager.setEnabled(getMountPrefix() + "RemoveButton", false);
					}
				userTaskManager.setEnabled(getMountPrefix() + "IPv6AddressEntry", true);
				userTaskManager.setEnabled(getMountPrefix() + "PrefixLengthEntry", true);
				userTaskManager.setEnabled(getMountPrefix() + "AddButton", true);
				}

			// Flag that we are changing
			m_bChangeFlag = true;
			// Both flags are raised even when the value did not change, so prepare calling this
			// method must reset them afterwards.
			m_bChangedSinceLastUpdate = true;

			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean.setAutoConfig()");
				}
			}

		public boolean isAutoConfig()
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<-> NetworkSettingsIPv6Bean.isAutoConfig(), returning: " + m_bAutoConfig);
				}
			return m_bAutoConfig;
			}

		/**
		 * Stores the privacy-extension checkbox value and marks the bean changed; unlike
		 * setAutoConfig it does not touch any control's enabled state.
		 */
		public void setUsePrivExt(boolean usePrivExt)
			throws IllegalUserDataException
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "-> NetworkSettingsIPv6Bean.setUsePrivExt(), input value is: " + usePrivExt);
				}
			m_bUsePrivExt = usePrivExt;

			// Flag that we are changing
			m_bChangeFlag = true;
			m_bChangedSinceLastUpdate = true;

			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean.setUsePrivExt()");
				}
			}

		public boolean isUsePrivExt()
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<-> NetworkSettingsIPv6Bean.isUsePrivExt(), returning: " + m_bUsePrivExt);
				}
			return m_bUsePrivExt;
			}

		/**
		*  methods for use with the DHCPv6Checkbox control
		*/
		public void setUseDhcp(boolean dhcp)
			throws IllegalUserDataException
			{
			// The DHCPv6 value is kept and copied between beans but is not written back by
			// updateNetworkInterfaceInformation.
			m_bUseDhcp = dhcp;
			// Flag that we are changing
			m_bChangeFlag = true;
			m_bChangedSinceLastUpdate = true;
			}

		public boolean isUseDhcp()
			{
			return m_bUseDhcp;
			}


		/**
		*  methods for use with the Table2 auto configured IPv6 addresses control
		*/
		public void setAutoconfAddrListSelection(int[] selection)
			throws IllegalUserDataException
			{
			m_iAutoconfAddrListSelection = selection;
			}

		public int[] getAutoconfAddrListSelection()
			{
			return m_iAutoconfAddrListSelection;
			}

		/**
		 * Replaces a whole row of the Table2 store; an index outside the array throws, which
		 * bean5Copy relies on to stop its copy loop.
		 */
		public void setAutoconfAddrListRowAt(int row, ItemDescriptor[] auto)
			throws IllegalUserDataException
			{
			m_idAutoconfAddrList[row] = auto;
			}

		public ItemDescriptor[] getAutoconfAddrListRowAt(int row)
			{
			return m_idAutoconfAddrList[row];
			}

		public int getAutoconfAddrListRowCount()
			{
			// Number of rows in the table is specified by the rows
			// definition if rows are not defined at runtime
			return 0;
			}

		public int getAutoconfAddrListRowStatus()
			{
			return 3;
			}

		public ColumnDescriptor[] getAutoconfAddrListRowStructure()
			{
			return m_cdAutoconfAddrListStructure;
			}



		/**
		*  methods for use with the Table1 static IPv6 addresses control
		*/
		public void setIPv6AddressListSelection(int[] selection)
			throws IllegalUserDataException
			{
			// Records the Table1 selection and enables Remove when the array has a first element;
			// a null or empty array makes the index read throw, and the catch block disables
			// Remove instead.
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "-> NetworkSettingsIPv6Bean.setIPv6AddressListSelection()");
				}
			try
				{
				m_iIPv6AddressListSelection = selection;
				if (Trace.LEVEL >= 2)
					{
					// Reading index 0 here is what triggers the exception for a null or empty
					// selection, so this read also serves as the emptiness test.
					Trace.trace(TRACE_MASKF, "-- table index selected is: " + m_iIPv6AddressListSelection[0]);
					}
				userTaskManager.setEnabled(getMountPrefix() + "RemoveButton", true);
				}
			catch (Exception e)
				{
				if (Trace.LEVEL >= 1)
					{
					Trace.trace(TRACE_MASKT, "-- Exception caught, e is: " + e);
					}
				userTaskManager.setEnabled(getMountPrefix() + "RemoveButton", false);
				}
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean.setIPv6AddressListSelection()");
				}
			}

		public int[] getIPv6AddressListSelection()
			{
			return m_iIPv6AddressListSelection;
			}

		/**
		 * Replaces a whole row of the Table1 store; an index outside the array throws, which ends
		 * bean5Copy's copy loop.
		 */
		public void setIPv6AddressListRowAt(int row, ItemDescriptor[] addr)
			throws IllegalUserDataException
			{
			m_idIPv6AddressList[row] = addr;
			}

		public ItemDescriptor[] getIPv6AddressListRowAt(int row)
			{
			return m_idIPv6AddressList[row];
			}

		public int getIPv6AddressListRowCount()
			{
			// Number of rows in the table is specified by the rows
			// definition if rows are not defined at runtime
			return 0;
			}

		public int getIPv6AddressListRowStatus()
			{
			return 3;
			}

		public ColumnDescriptor[] getIPv6AddressListRowStructure()
			{
			return m_cdIPv6AddressListStructure;
			}


		/**
		*  methods for use with the IPv6AddressEntry entry field control
		*/
		public void setaddress(String address)
			throws IllegalUserDataException
			{
			// Only the since-last-update flag is raised, not m_bChangeFlag, so typing an address
			// alone does not count as an overall change.
			m_saddress = address;
			// Set flag here to update staticaddress
			m_bChangedSinceLastUpdate = true;
			}

		public String getaddress()
			{
			return m_saddress;
			}


		/**
		*  methods for use with the PrefixLengthEntry entry field control
		*/
		public void setprefixLength(String prefixLength)
			throws IllegalUserDataException
			{
			m_sprefixLength = prefixLength;
			// Set flag here to update staticprefixLength
			m_bChangedSinceLastUpdate = true;
			}

		public String getprefixLength()
			{
			return m_sprefixLength;
			}


		/**
		*  Default Bean constructor.
		*/
		public NetworkSettingsIPv6Bean()
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean constructor");
				}

			// Autoconfig starts on, matching the mode in which the static controls are disabled;
			// prepare later replaces it with the loaded value.
			m_bAutoConfig = true;
			m_bUsePrivExt = false;
			m_bUseDhcp = false;

			m_saddress = null;
			m_sprefixLength = null;

			m_bChangeFlag = false;
			m_bChangedSinceLastUpdate = false;
			m_bIPv6AddedFlag = false;
			m_bIPv6DeletedFlag = false;

			// The name set here is what lets the Object copy constructor recognise instances of
			// this bean.
			setBeanName(NetworkSettingsIPv6Bean.BEAN_NAME);
			}

		/**
		*  Copy Bean constructor.
		*  @param NetworkSettingsIPv6Bean the bean to be coppied from
		*/
		public NetworkSettingsIPv6Bean(NetworkSettingsIPv6Bean bean)
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean(NetworkSettingsIPv6Bean) constructor");
				}

			// Copies every field including the change flags, so the copy reports the same pending
			// changes as its source.
			bean5Copy(bean);
			}

		/**
		*  Copy Bean constructor w/o change flag reset
		*  @param NetworkSettingsIPv6Bean the bean to be coppied from
		*  @param boolean dummy flag
		*/
		public NetworkSettingsIPv6Bean(NetworkSettingsIPv6Bean bean, boolean flag)
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean(NetworkSettingsIPv6Bean, boolean) constructor - preserve change flags");
				}

			// The boolean argument is not read; this behaves exactly like the one-argument copy
			// constructor, change flags included.
			bean5Copy(bean);
			}

		/**
		*  Copy Bean constructor.
		*  @param Object the bean to be coppied from
		*/
		public NetworkSettingsIPv6Bean(Object otherBean)
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean(Object) constructor");
				}

			// The argument must be a WizardTaskBean, otherwise the cast throws; its name decides
			// whether any copying happens.
			String beanName = ((WizardTaskBean)otherBean).getBeanName();
			if (Trace.LEVEL >= 2)
				{
				Trace.trace(TRACE_MASKF, "--NetworkSettingsIPv6Bean object passed is: " + beanName);
				}

			// With any other bean name nothing is copied and the new bean keeps Java defaults:
			// false flags, null strings and the empty lists from the field initialisers.
			if (beanName.equals(NetworkSettingsIPv6Bean.BEAN_NAME ))
				bean5Copy((NetworkSettingsIPv6Bean)otherBean);
			}


		/**
		* fill in this bean's name and fields with the given bean's info.
		* @param NetworkSettingsIPv6Bean the bean to be coppied from
		*/
		private void bean5Copy(NetworkSettingsIPv6Bean bean)
			{
			// Copies checkbox values, table rows, entry text, bean name, lists and change flags
			// from the source; the lists are assigned by reference, so both beans afterwards edit
			// the same list objects.
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "-> NetworkSettingsIPv6Bean.bean5Copy()");
				}

			m_bAutoConfig = bean.isAutoConfig();
			m_bUsePrivExt = bean.isUsePrivExt();
			m_bUseDhcp = bean.isUseDhcp();

			ItemDescriptor[] aRow;
			int i=0;
			try
				{
				// Copies rows from index 0 upward until a row read or write throws; the exception
				// is the loop's only exit and is swallowed on purpose.
				do
					{
					aRow = bean.getAutoconfAddrListRowAt(i);
					m_idAutoconfAddrList[i]  = aRow;
					i++;
					}
				while ( true );
				}
			catch (Exception e)
				{
				}

			i=0;
			try
				{
				do
					{
					aRow = bean.getIPv6AddressListRowAt(i);
					m_idIPv6AddressList[i] = aRow;
					i++;
					}
				while ( true );
				}
			catch (Exception e)
				{
				}

				m_saddress = bean.getaddress();
				m_sprefixLength = bean.getprefixLength();

			setBeanName(bean.getBeanName());

			// Reference assignment through the private getters: later in-place edits such as clear
			// and add in panelAction show up in both beans.
			ipv6Addresses = bean.getipv6Addresses();
			prefixLengths = bean.getprefixLengths();
			staticIPv6Addresses = bean.getstaticIPv6Addresses();
			staticPrefixLengths = bean.getstaticPrefixLengths();
			autoconfIPv6Addresses = bean.getautoconfIPv6Addresses();
			autoconfPrefixLengths = bean.getautoconfPrefixLengths();
			ipv6Autoconfig = bean.isipv6Autoconfig();
			ipv6PrivacyExt = bean.isipv6PrivacyExt();

			// The change flags are copied as they are, so a copy made by nextButtonHit or
			// backButtonHit still triggers write-back later.
			m_bChangeFlag = bean.isChanged();
			m_bChangedSinceLastUpdate = bean.isChangedSinceLastUpdate();
			m_bIPv6AddedFlag = bean.wasIPv6AddedFlag();
			m_bIPv6DeletedFlag = bean.wasIPv6DeletedFlag();

			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean.bean5Copy()");
				}
			}

		public boolean isChanged()
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean.isChanged() returning " + m_bChangeFlag);
				}
			return m_bChangeFlag;
			}

		public boolean isChangedSinceLastUpdate()
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean.isChangedSinceLastUpdate() returning " + m_bChangedSinceLastUpdate);
				}
			return m_bChangedSinceLastUpdate;
			}

		public boolean wasIPv6AddedFlag()
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean.wasIPv6AddedFlag() returning " + m_bIPv6AddedFlag);
				}
			return m_bIPv6AddedFlag;
			}

		public boolean wasIPv6DeletedFlag()
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean.wasIPv6DeletedFlag() returning " + m_bIPv6DeletedFlag);
				}
			return m_bIPv6DeletedFlag;
			}

		/**
		*  getCapabilities
		*/
		public Capabilities getCapabilities()
			{
			return null;
			}

		/**
		 *  Override load method
		 */
		@Override
		public void load()
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "-> NetworkSettingsIPv6Bean.load()");
				}
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean.load()");
				}
			}

		/**
		 * Hands the framework a copy of this bean built through the Object constructor; because
		 * the name matches BEAN_NAME, the copy carries all fields and shares the lists.
		 */
		@Override
		public Serializable nextButtonHit() // called as we leave the prepare-panel
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean nextButtonHit called");
				}

			return new NetworkSettingsIPv6Bean((Object)this);
			}
		@Override
		public Serializable backButtonHit() // called as we leave the prepare-panel
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean backButtonHit called");
				}

			return new NetworkSettingsIPv6Bean((Object)this);
			}

		/**
		 * Merges another bean into this one only if that bean has changes pending since its last
		 * write-back; here the lists are copied into new ArrayLists, so unlike bean5Copy nothing
		 * stays shared.
		 */
		public void updateBean(NetworkSettingsIPv6Bean bean)
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean updateBean called");
				}

			// Entry text and table rows are not merged; only lists, checkbox values and flags are.
			if (bean.isChangedSinceLastUpdate())
				{
				// Now lets look for changes that affect preferences here
				staticIPv6Addresses = new java.util.ArrayList
				(
				bean.getstaticIPv6Addresses()
				);
				staticPrefixLengths = new java.util.ArrayList
				(
				bean.getstaticPrefixLengths()
				);
				autoconfIPv6Addresses = new java.util.ArrayList
				(
				bean.getautoconfIPv6Addresses()
				);
				autoconfPrefixLengths = new java.util.ArrayList
				(
				bean.getautoconfPrefixLengths()
				);
				ipv6Autoconfig = bean.isipv6Autoconfig();
				ipv6PrivacyExt = bean.isipv6PrivacyExt();
				m_bAutoConfig = bean.isAutoConfig();
				m_bUsePrivExt = bean.isUsePrivExt();
				m_bUseDhcp = bean.isUseDhcp();

				// Now lets look for changes that affect panel flow here
				m_bChangeFlag = bean.isChanged();
				m_bChangedSinceLastUpdate = bean.isChangedSinceLastUpdate();
				m_bIPv6AddedFlag = bean.wasIPv6AddedFlag();
				m_bIPv6DeletedFlag = bean.wasIPv6DeletedFlag();
				}
			}
		/**
		 * Loads interface data; a static or autoconfigured address list is replaced only when the
		 * interface reports a non-null, non-empty one, so an empty report keeps whatever list the
		 * bean already held.
		 */
		public void setNetworkInterfaceInformation(NetworkInterfaceInformation niInfo)
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "-> NetworkSettingsIPv6Bean setNetworkInterfaceInformation called");
				}

			// Prefix lengths are taken together with their addresses so the two lists stay
			// index-aligned.
			if (niInfo.getStaticIPv6Addresses() != null && (niInfo.getStaticIPv6Addresses()).size()>0)
				{
				// Have a non-empty array of staticAddresses
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- IPv6 static addresses returned is not null && size > 0");
					}
				staticIPv6Addresses = new java.util.ArrayList
				(
				niInfo.getStaticIPv6Addresses()
				);
				staticPrefixLengths = new java.util.ArrayList
				(
				niInfo.getStaticPrefixLengths()
				);
				}
			else
				{
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- IPv6 static addresses returned is null or size = 0");
					}
				}

			if (niInfo.getAutoconfIPv6Addresses() != null && (niInfo.getAutoconfIPv6Addresses()).size()>0)
				{
				// Have a non-empty array of autoconfigured addresses
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- IPv6 autoconfiged addresses returned is not null && size > 0");
					}
				autoconfIPv6Addresses = new java.util.ArrayList
				(
				niInfo.getAutoconfIPv6Addresses()
				);
				autoconfPrefixLengths = new java.util.ArrayList
				(
				niInfo.getAutoconfPrefixLengths()
				);
				}
			else
				{
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- IPv6 autoconfiged addresses returned is null or size = 0");
					}
				}

			// These flags are always loaded, whatever the address lists held, and prepare uses
			// them to set the checkboxes.
			ipv6Autoconfig = niInfo.isIPv6AutoconfigEnabled();
			ipv6PrivacyExt = niInfo.isIPv6PrivacyExtEnabled();
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean setNetworkInterfaceInformation called");
				}
			}

		/**
		 * Writes the bean's state into the interface information when there are edits since the
		 * last write-back, then clears that flag so a second call writes nothing until the next
		 * edit.
		 */
		public void updateNetworkInterfaceInformation(NetworkInterfaceInformation niInfo)
			{
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<->NetworkSettingsIPv6Bean updateNetworkInterfaceInformation called");
				}

			if (isChangedSinceLastUpdate())
				{
				// The bean's own list objects are passed, not copies.
				niInfo.setStaticIPv6Addresses(staticIPv6Addresses);
				niInfo.setStaticPrefixLengths(staticPrefixLengths);
				niInfo.setAutoconfIPv6Addresses(autoconfIPv6Addresses);
				niInfo.setAutoconfPrefixLengths(autoconfPrefixLengths);
				// The checkbox values m_bAutoConfig and m_bUsePrivExt are written, not the
				// ipv6Autoconfig and ipv6PrivacyExt values that were loaded.
				niInfo.setIPv6AutoconfigEnabled(m_bAutoConfig);
				niInfo.setIPv6PrivacyExtEnabled(m_bUsePrivExt);
				m_bChangedSinceLastUpdate = false;
				}
			}


		/**
		 *  Override prepare method
		 */
		@Override
		public void prepare()
			{
			// Sets up the panel from loaded data: hides the DHCPv6 checkbox, sets both checkboxes
			// and control enablement, clears all change flags, then fills Table2 and Table1 with
			// one row per address.
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "-> NetworkSettingsIPv6Bean.prepare()");
				}

			// Hide the DHCPv6 checkbox
			userTaskManager.setShown(getMountPrefix() + "DHCPv6Checkbox", false);

			// Now check and set preference checkboxes
			setAutoConfig(ipv6Autoconfig);
			// setAutoConfig above and setUsePrivExt here both raise the change flags and set
			// control enablement; the resets that follow keep this initial setup from counting as
			// a user change.
			setUsePrivExt(ipv6PrivacyExt);
			// Reset change flags after setting up initial data
			m_bChangeFlag = false;
			m_bChangedSinceLastUpdate = false;
			m_bIPv6AddedFlag = false;
			m_bIPv6DeletedFlag = false;

			if (Trace.LEVEL >= 2)
				{
				Trace.trace(TRACE_MASKF, "-- ipv6Autoconfig checkbox should be: " +  isAutoConfig());
				Trace.trace(TRACE_MASKF, "-- ipv6PrivacyExt checkbox should be: " + isipv6PrivacyExt());
				}

			// Refreshing makes the checkboxes display the values just stored in the bean.
			userTaskManager.refreshElement(getMountPrefix() + "AutoconfigCheckbox");
			userTaskManager.refreshElement(getMountPrefix() + "PrivExtCheckbox");

			/**
			*  Read the autoconfiged addresses array to determine how many rows we need to
			*  add to the Table2 object and add them.
			*/
			ItemDescriptor[] aRow;
			java.util.ArrayList tableData = null;
			// Table2 gets one two-column row per autoconfigured address, with the address text in
			// column 0 and the prefix length in column 1.
			int numAutoRows = autoconfIPv6Addresses.size();
			if (Trace.LEVEL >= 2)
				{
				Trace.trace(TRACE_MASKF, "-- number of IPv6 autoconfig addr table rows is: " + numAutoRows);
				}
			if (numAutoRows > 0)
				{
				tableData = new java.util.ArrayList(numAutoRows);
				for (int i=0; i < numAutoRows; i++)
					{
					aRow = new ItemDescriptor[2];
					String tempColId1 = String.valueOf(0);
					String tempColId2 = String.valueOf(1);

					try
						{
						// Each list entry must be an Inet6Address with an Integer at the same
						// index in the prefix list; a failed cast or missing prefix is caught and
						// that row is only traced.
						String address = ((Inet6Address)autoconfIPv6Addresses.get(i)).getHostAddress();
						String length = ((Integer)autoconfPrefixLengths.get(i)).toString();

						// Item ids combine row and column, so row 2 gets ids "2.0" for the address
						// and "2.1" for the prefix length.
						aRow[0] = new ItemDescriptor(String.valueOf(i) + "." + tempColId1, address);
						aRow[1] = new ItemDescriptor(String.valueOf(i) + "." + tempColId2, length);
						tableData.add(aRow);
						}
					catch (Exception e)
						{
						if (Trace.LEVEL >= 2)
							{
							Trace.trace(TRACE_MASKF, "-- error during auto IP table prepare(). e is " + e);
							}
						}
					}
				}
			else
				{
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- numAutoRows = 0");
					}
				}
			// Update the Table2 object model with what's in the array
			for (int i=0;i < numAutoRows;i++)
				{
				// Rows are added in list order at indexes 0 upward, so table row i matches list
				// entry i, which the remove path depends on.
				userTaskManager.addRow(getMountPrefix() + "Table2", i, (ItemDescriptor[])(tableData.get(i)));
				}

			/**
			*  Read the staticIPv6Addresses array to determine how many rows we need to
			*  add to the Table1 object and add them.
			*/
			int numStaticRows = staticIPv6Addresses.size();
			if (Trace.LEVEL >= 2)
				{
				Trace.trace(TRACE_MASKF, "-- number of IPv6 static config addr table rows is: " + numStaticRows);
				}

			// Table1 is built the same way from the static lists; with no static addresses Remove
			// is disabled since there is nothing to delete.
			if (numStaticRows > 0)
				{
				tableData = new java.util.ArrayList(numStaticRows);
				for (int i=0; i < numStaticRows; i++)
					{
					aRow = new ItemDescriptor[2];
					String tempColId1 = String.valueOf(0);
					String tempColId2 = String.valueOf(1);

					try
						{
						String address = ((Inet6Address)staticIPv6Addresses.get(i)).getHostAddress();
						String length = ((Integer)staticPrefixLengths.get(i)).toString();

						aRow[0] = new ItemDescriptor(String.valueOf(i) + "." + tempColId1, address);
						aRow[1] = new ItemDescriptor(String.valueOf(i) + "." + tempColId2, length);
						tableData.add(aRow);
						}
					catch (Exception e)
						{
						if (Trace.LEVEL >= 2)
							{
							Trace.trace(TRACE_MASKF, "-- error during static IP table prepare(). e is " + e);
							}
						}
					}
				}
			else
				{
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- numStaticRows = 0");
					}
				userTaskManager.setEnabled(getMountPrefix() + "RemoveButton", false);
				}
			// Update the Table1 object model with what's in the array
			for (int i=0;i < numStaticRows;i++)
				{
				// As with Table2, table row i holds static entry i, keeping the selection index
				// usable as a list index.
				userTaskManager.addRow(getMountPrefix() + "Table1", i, (ItemDescriptor[])(tableData.get(i)));
				}

			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean.prepare()");
				}
			}


		/**
		*  Override panelAction method
		*/
		public void panelAction(TaskActionEvent e)
			{
			// Handles the Add and Remove buttons, matched by the end of the action command so the
			// mount prefix does not matter; other actions only produce trace output.
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "->panelAction() : "
					+ "\n\tBean Name     : " + getBeanName()
					+ "\n\tCurrentElement: " + e.getCurrentElement()
					+ "\n\tElementName   : " + e.getElementName()
					+ "\n\tActionCommand : " + e.getActionCommand());
				}
			/**
			*  Action initiated by the AddButton button object
			*/
			if (e.getActionCommand().endsWith("AddButton"))
				{
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- panelAction, Add button selected...");
					}

				// The entry fields are stored first so that getaddress and getprefixLength read
				// what the user typed rather than older values.
				userTaskManager.storeElement(getMountPrefix() + "IPv6AddressEntry");
				userTaskManager.storeElement(getMountPrefix() + "PrefixLengthEntry");

				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- attemtping to add new IPv6 address/prefix length: " + getaddress() + "/" + getprefixLength());
					}

				try
					{
					String inAddr   = getaddress();
					String PrefixLen = getprefixLength();
					if (Trace.LEVEL >= 2)
						{
						Trace.trace(TRACE_MASKF, "-- inAddr is: " + inAddr);
						}

					// Parses the typed address; a non-literal name makes the library try a host
					// lookup, and a lookup failure arrives as UnknownHostException.
					InetAddress inetAddress = InetAddress.getByName(inAddr);
					if (inAddr.indexOf(":") == -1 || !(inetAddress instanceof Inet6Address))
						{
						throw new UnknownHostException("':' char not present in input address");
						}
					// Prefix length is checked only after the address passes; an invalid length
					// shows message "2000" and nothing is added.
					if (!isPrefixLengthValid(PrefixLen))
						{
						// There is an error with the prefix length data expression
						if (Trace.LEVEL >= 2)
							{
							Trace.trace(TRACE_MASKF, "-- error with prefix length input data...");
							}
						showErrorWindowMessageModal("2000");
						}
					else
						{
						// Want to work with a separate array of addresses here
						// so start with the staticIPv6Addresses array
						java.util.ArrayList tempArray = getstaticIPv6Addresses();
						// The working list is cleared in place and refilled with every static
						// address followed by the new one; for two static entries it ends with
						// three.
						java.util.ArrayList originalAddresses = ipv6Addresses;
						originalAddresses.clear();

						for (int i=0; i < tempArray.size(); i++)
							{
							Object myAddress = (tempArray.get(i));
							originalAddresses.add(myAddress);
							}
						// The new address always goes last, so it appears as the bottom row of
						// Table1.
						originalAddresses.add(inetAddress);

						// Now set the global ArrayList staticIPv6Addresses
						staticIPv6Addresses.clear();
						// The static list is cleared and refilled from the working list, ending
						// with the same contents in the same order.
						for (int i=0; i < originalAddresses.size(); i++)
							{
							Object myAddress = (originalAddresses.get(i));
							staticIPv6Addresses.add(myAddress);
							if (Trace.LEVEL >= 2 )
								{
								Trace.trace(TRACE_MASKF, "-- rebuilding static addr array, index = " + i + " , adding: " + myAddress);
								}
							}

						// Want to work with a separate array of prefix lengths here
						// so start with the staticPrefixLengths array
						tempArray = getstaticPrefixLengths();
						// Prefix lengths get the same rebuild so index i still pairs with address
						// i.
						java.util.ArrayList originalPrefixes = prefixLengths;
						originalPrefixes.clear();
						for (int i=0; i < tempArray.size(); i++)
							{
							Object myLength = (tempArray.get(i));
							originalPrefixes.add(myLength);
							}
						// The text already passed isPrefixLengthValid, so it is all digits and
						// parses; for example "0128" becomes 128.
						Integer myPrefixLen = new Integer(PrefixLen);
						originalPrefixes.add(myPrefixLen);

						// Now set the global ArrayList staticPrefixLengths
						staticPrefixLengths.clear();

						for (int i=0; i < originalPrefixes.size(); i++)
							{
							Object myPrefixLength = (originalPrefixes.get(i));
							staticPrefixLengths.add(myPrefixLength);
							if (Trace.LEVEL >= 2 )
								{
								Trace.trace(TRACE_MASKF, "-- rebuilding static prefix array, index = " + i + " , adding: " + ((Integer)myPrefixLength).toString());
								}
							}

						// Redraws Table1 from the rebuilt lists and raises both change flags.
						updateStaticTable(originalAddresses, originalPrefixes);
						// Clearing the entry text lets the user type the next address; setaddress
						// and setprefixLength also mark a pending update.
						setaddress("");
						setprefixLength("");
						userTaskManager.refreshElement(getMountPrefix() + "IPv6AddressEntry");
						userTaskManager.refreshElement(getMountPrefix() + "PrefixLengthEntry");
						if (Trace.LEVEL >= 2)
							{
							Trace.trace(TRACE_MASKF, "-- setting 'IPv6 added' flag...");
							}
						m_bIPv6AddedFlag = true;
						}
					}
				catch (UnknownHostException uhe)
					{
					if (Trace.LEVEL >= 2)
						{
						Trace.trace(TRACE_MASKF, "-- UnknownHostException exception caught. uhe is " + uhe + ". Possible bad IPv6 address?");
						Trace.trace(TRACE_MASKF, uhe);
						}
					// Message "2001" covers any address that fails parsing or the IPv6 checks.
					showErrorWindowMessageModal("2001");
					}
				catch (Exception ex)
					{
					if (Trace.LEVEL >= 2)
						{
						Trace.trace(TRACE_MASKF, "-- unexpected exception caught. e is " + ex);
						Trace.trace(TRACE_MASKF, ex);
						}
					}
				} //addButton

			/**
			*  Action initiated by the RemoveButton button object
			*/
			if (e.getActionCommand().endsWith("RemoveButton"))
				{
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- panelAction, Remove button selected...");
					}
				// Want to work with a separate array of addresses here
				// so start with the staticIPv6Addresses array
				java.util.ArrayList tempArray = getstaticIPv6Addresses();
				// The address and prefix lists are walked together by index, so they must be the
				// same length.
				java.util.ArrayList tempPrefixes = getstaticPrefixLengths();
				int currentTableRows = tempArray.size();
				// With two or more rows the selected index is skipped during the copy; for three
				// rows and selection 1, rows 0 and 2 are kept.
				if (currentTableRows > 1)
					{
					// Rebuild array from static IP array less index of
					// the selected table row.
					if (Trace.LEVEL >= 2)
						{
						Trace.trace(TRACE_MASKF, "-- current table contains " + currentTableRows + " rows.");
						}
					// Track the data in a temporary array variable.
					ipv6Addresses = new java.util.ArrayList(currentTableRows-1);
					// Fresh working lists replace the previous references here, unlike the add
					// path which clears them in place.
					prefixLengths = new java.util.ArrayList(currentTableRows-1);
					for (int i=0; i < currentTableRows; i++)
						{
						// Only the first selected index is honoured; other selected rows are kept.
						if (i!=m_iIPv6AddressListSelection[0])
							{
							Object myAddress = (tempArray.get(i));
							ipv6Addresses.add(myAddress);
							if (Trace.LEVEL >= 2 )
								{
								Trace.trace(TRACE_MASKF,
									"-- building working addr array, index = " + i + " , adding: " + ((Inet6Address)myAddress).getHostAddress());
								}
							Object myPrefix = (tempPrefixes.get(i));
							prefixLengths.add(myPrefix);
							if (Trace.LEVEL >= 2 )
								{
								Trace.trace(TRACE_MASKF,
									"-- building working prefix array, index = " + i + " , adding: " + ((Integer)myPrefix).toString());
								}
							}
						else
							{
							if (Trace.LEVEL >= 2 )
								{
								Trace.trace(TRACE_MASKF, "-- index, " + i + ", is the selected index to remove. Bypass it...");
								}
							}
						}
					}
				else
					{
					if (Trace.LEVEL >= 2)
						{
						Trace.trace(TRACE_MASKF, "-- size of static addr table was 1 row, now removing...");
						}
					// With one row (or none) both lists become empty regardless of the selection.
					ipv6Addresses = new java.util.ArrayList();
					prefixLengths = new java.util.ArrayList();
					}
				// Now set the global ArrayList staticIPv6Addresses
				staticIPv6Addresses.clear();
				// Copies the surviving entries back into the static lists so both reflect the
				// removal.
				for (int i=0; i < ipv6Addresses.size(); i++)
					{
					Object myAddress = (ipv6Addresses.get(i));
					staticIPv6Addresses.add(myAddress);
					}

				// Now set the global ArrayList staticPrefixLengths
				staticPrefixLengths.clear();
				for (int i=0; i < prefixLengths.size(); i++)
					{
					Object myPrefix = (prefixLengths.get(i));
					staticPrefixLengths.add(myPrefix);
					}
				// Redraws Table1 and raises the change flags.
				updateStaticTable(ipv6Addresses, prefixLengths);
				// Once the last static address is gone, Remove is disabled because nothing is left
				// to delete.
				if (staticIPv6Addresses.size() == 0)
					{
					userTaskManager.setEnabled(getMountPrefix() + "RemoveButton", false);
					}
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKF, "-- setting 'IPv6 removed' flag...");
					}
				// Raised on every Remove action, even when the list was already empty.
				m_bIPv6DeletedFlag = true;
				} //removeButton

			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean panelAction(...)");
				}
			} // panelAction()


		/**
		 * Updates the table shown with the Static IPv6 addresses
		 * as well as their Prefix lengths.
		 */
		private void updateStaticTable(java.util.ArrayList newTempStaticIPv6Addresses,
		java.util.ArrayList newTempStaticPrefixLengths)
			{
			// Rebuilds Table1 from the given lists: first deletes row 0 repeatedly until the
			// framework throws, then, inside the catch block, adds one row per entry and refreshes
			// the table.
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "-> NetworkSettingsIPv6Bean.updateStaticTable()");
				}

			java.util.ArrayList tableData = null;
			// With a null address list the table is left as it is, but the change flags below are
			// still raised.
			if (newTempStaticIPv6Addresses != null)
				{
				// Clear the contents of the table for the array object first.
				try
					{
					// Delete the first row of the table until we get an exception
					do
						{
						// Removing row 0 again and again empties the table; the exception thrown
						// when no row is left is the only exit and starts the rebuild.
						userTaskManager.removeRow(getMountPrefix() + "Table1", 0);
						}
					while (true);
					} // try
				catch (Exception jre)
					{
					// Update the table object with the latest info
					int newNumRows = newTempStaticIPv6Addresses.size();
					if (Trace.LEVEL >= 2)
						{
						Trace.trace(TRACE_MASKF, "-- current number of rows to set in the table is: " + newNumRows);
						}
					// With no rows to add, Remove is disabled and the table is just refreshed
					// empty.
					if (newNumRows > 0)
						{
						tableData = new java.util.ArrayList(newNumRows);
						String address;
						String prefixLength;
						for (int i=0; i < newNumRows; i++)
							{
							if (Trace.LEVEL >= 2)
								{
								Trace.trace(TRACE_MASKF, "-- now adding row: " + i);
								}
							ItemDescriptor[] aRow = new ItemDescriptor[2];
							String tempColId1 = String.valueOf(0);
							String tempColId2 = String.valueOf(1);
							address = ((Inet6Address)newTempStaticIPv6Addresses.get(i)).getHostAddress();
							prefixLength = ((Integer)newTempStaticPrefixLengths.get(i)).toString();
							if (Trace.LEVEL >= 2)
								{
								Trace.trace(TRACE_MASKF, "-- row " + i + " should contain: " + address + "/" + prefixLength);
								}
							// Same id scheme as prepare: row i gets ids "i.0" for the address and
							// "i.1" for the prefix length.
							aRow[0] = new ItemDescriptor(String.valueOf(i) + "." + tempColId1, address);
							aRow[1] = new ItemDescriptor(String.valueOf(i) + "." + tempColId2, prefixLength);
							tableData.add(aRow);
							}
						}
					else
						{
						if (Trace.LEVEL >= 2)
							{
							Trace.trace(TRACE_MASKF, "-- newNumRows = 0");
							}
						userTaskManager.setEnabled(getMountPrefix() + "RemoveButton", false);
						}
					// Update the Table1 object model with what's in the array
					for (int i=0;i < newNumRows;i++)
						{
						userTaskManager.addRow(getMountPrefix() + "Table1", i, (ItemDescriptor[])(tableData.get(i)));
						}
					userTaskManager.refreshElement(getMountPrefix() + "Table1");
					}
				} // if (newTempStaticIPv6Addresses != null)
			// Every table rebuild counts as an edit, so the new static list will be written back.
			m_bChangeFlag = true;
			m_bChangedSinceLastUpdate = true;

			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean.updateStaticTable()");
				}
			}


		/**
		 * Determines if the prefix length input is valid
		 */
		private boolean isPrefixLengthValid(String inData) // returns boolean
			{
			// Accepts only one to four decimal digits with a value of at most 128; for example
			// "64" and "0128" pass, while "", "-1", "abc" and "129" fail.
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "-> NetworkSettingsIPv6Bean.checkPrefixLen(), input String: " + inData);
				}

			boolean isData1Valid = true;

			if (inData == null || inData.equals(""))
				{
				return false;
				}

			// Length error
			if (inData.length() < 1 || inData.length() > 4)
				{
				return false;
				}

			// Each character must be one of INTEGER_CHARS, so signs, spaces and hex digits all
			// fail before any number is parsed.
			for (int i=0; i < inData.length(); i++)
				{
				if (INTEGER_CHARS.indexOf(inData.charAt(i)) == -1)
					return false;
				} //for

			// From here, we know the input data is all integers but we need to check the
			// value of what the integer represents.
			Integer myPrefix = new Integer(inData);

			// With at most four digits the value cannot overflow; only the upper bound 128 needs
			// checking, and 0 is accepted.
			if (myPrefix.intValue() > 128)
				{
				return false;
				}

			// The exit trace is written only on success, since each failed check returns earlier.
			if (Trace.LEVEL >= 1)
				{
				Trace.trace(TRACE_MASKT, "<- NetworkSettingsIPv6Bean.checkPrefixLen()");
				}

			return isData1Valid;
			}


		/**
		 * Shows a modal error box whose message text comes from the wizard message bundle by
		 * errorID and whose title comes from the network settings text bundle.
		 */
		private void showErrorWindowMessageModal(String errorID)
			{
			StringBuffer messageID = new StringBuffer("HSC" + "W");
			// Left-pads errorID with zeros to five characters behind the fixed prefix; for example
			// "2000" gives "HSCW02000", and an id of five or more characters gets no padding.
			for (int azz = errorID.length(); azz < 5; azz++)
				{
				messageID.append('0');
				}
			messageID.append(errorID);
			MessageText msg = new MessageText(
				"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
				errorID,
				null,
				MsgType.ERROR_MESSAGE, messageID.toString());
			try
				{
				// A failure to display the box is only traced, so the caller continues as if the
				// message had been shown.
				CommonMsgApp.showMessageBox(getUserTaskManager(),
					new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE", null), msg);
				}
			catch (Exception e)
				{
				if (Trace.LEVEL >= 2)
					{
					Trace.trace(TRACE_MASKT, "NetworkSettingsIPv6Bean cannot display message " + errorID + ": " + e);
					}
				}
			}

	} // end of class
