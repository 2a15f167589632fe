/*
 * Backs a panel that creates or shows one virtual Fibre Channel adapter, as either a client or a
 * server adapter. The constructor fills both partition dropdown lists and records whether a data
 * bean was passed in. prepare then reads the type labels, loads any existing bean through
 * populateBean, and sets the title and field visibility. Calls to setAdapterType redraw the panel
 * through refreshPanel. save checks the chosen remote partition ID against the allowed range, and
 * submitNew builds a new PIVirtualFCDataBean from the panel fields. The remote side always comes
 * from the server fields for a client adapter and from the client fields for a server adapter.
 */
package com.ibm.hmc.ui.common.vio;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.ValueDescriptor;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Panel bean for a single virtual FC adapter; most of its state is plain getter/setter pairs that
 * the panel fields bind to, plus the two dropdown arrays built at construction.
 */
public final class VFCAdapterPanelBean extends VIOAdapterBean {

    // Resource strings
    private String CLIENT_TYPE;

    /**
     * Filled from the resource bundle in prepare, as CLIENT_TYPE is, so both are null until
     * prepare runs; the adapter type string is compared against them to tell client from server.
     */
    private String SERVER_TYPE;

    // Group IDs
    private static final String SERVER_GROUP = "ServerLparGrp";

    private static final String CLIENT_GROUP = "ClientLparGrp";

    // Field IDs
    private static final String WWPN1 = "wwpn1";

    private static final String WWPN2 = "wwpn2";

    private static final String ADAPTER_TYPE = "AdapterType";

    // Properties IDs
    private static final String PROPS_SERVER_LPAR = "PropsServerLpar";

    private static final String PROPS_SERVER_ADAPTER = "PropsServerAdapter";

    private static final String PROPS_CLIENT_LPAR = "PropsClntLpar";

    private static final String PROPS_CLIENT_SLOT = "PropsClntSlot";

    private static final String PROPS_WWPN1 = "Propwwpn1";

    private static final String PROPS_WWPN2 = "Propwwpn2";

    private static final String REQUIRED_CHECKBOX = "EditFCRequired";

    private static final String REQUIRED_TEXT_FIELD = "PropsRequired";

    private static final String FC_PANEL = "VFCAdapter";

    private static final String CLIENT_COMBOBOX = "ServerLpar2";

    private static final String SERVER_COMBOBOX = "ServerLpar";

    private static final int MIN_LPAR_ID = 1;

    /**
     * Upper bound used by save; remote partition IDs must lie in MIN_LPAR_ID..MAX_LPAR_ID
     * inclusive.
     */
    private UnsignedInt16 MAX_LPAR_ID = VIOTasklet.MAX_LPAR;

    /**
     * These titles are static but are reassigned from the bundle by every constructor call, so all
     * instances share the latest value.
     */
    private static String CREATE_FC_TITLE;

    private static String VIEW_FC_TITLE;

    private ValueDescriptor[] m_vdServerPartition;

    private boolean m_bRequiredAdapter;

    private ValueDescriptor[] m_vdClntPartition;

    private String m_sAdapterType;

    /**
     * "N/A" works as a sentinel: submitNew sets WWPNs on the bean only when neither value is still
     * "N/A".
     */
    private String m_sWWPN1 = "N/A";

    private String m_sWWPN2 = "N/A";

    private String m_sClntPartition;

    /**
     * The client and server slot defaults are set in setup; populateBean overwrites one of them
     * only when the bean has a remote slot number.
     */
    private int m_dClntSlot;

    private String m_sServerPartition;

    private String m_sClientPartition;

    private int m_dServerSlot;

    private boolean m_clientEnabled;

    private boolean m_serverEnabled;

    // show "required" option in panel
    private final boolean m_allowRequired;

    /**
     * Appended to the frame title as ": name" when non-empty; null or empty gives the bare title.
     */
    private final String m_partitionName;

    /**
     * Records which combo box save last checked, which is the same element named in any thrown
     * IllegalUserDataException.
     */
    private String failElement;

    /**
     * A null bean means a new adapter that uses slotNum; a non-null bean means an existing
     * adapter, and slotNum is then ignored in favour of the bean's own slot.
     */
    public VFCAdapterPanelBean(PIVirtualFCDataBean bean,
                      int slotNum, int partitionId, Set<Integer> existingSlots,
                      SortedSet<PILPARDataBean> server, SortedSet<PILPARDataBean> client,
                      boolean isEdit, boolean allowRequired, int minSlotForPart,
                      VIORuleValidator ruleChecker, int slotsForInUse, byte flags, String partitionName)

    {
        super(partitionId, existingSlots, isEdit, minSlotForPart, ruleChecker, slotsForInUse,
              flags, 4);
        setBeanName("VFCAdapterPanelBean");
        // setup must run before the populate calls, since it sets both dropdown arrays to empty
        // and the populate calls then replace them with sized arrays.
        setup();
        m_allowRequired = allowRequired; // whether to show "required" field
        m_partitionName = partitionName;
        // Titles are read here rather than in prepare, so they are available before the panel is
        // prepared.
        CREATE_FC_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CREATE_FC");
        VIEW_FC_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VIEW_FC");
        populateServerPartitions(server);
        populateClientPartitions(client);

        if (bean == null)
        {
            m_isNewAdapter = true;
            m_dSlotNumber = slotNum;
        }
        else
        {
            // Only stored here; the fields are read from it in prepare, after the type labels
            // exist, because populateBean passes CLIENT_TYPE or SERVER_TYPE to setAdapterType.
            m_newBean = bean; // set for prepare call
            m_isNewAdapter = false;
        }
    }

    @Override
    public void prepare()
    {
        // The superclass prepare runs first; the type labels are loaded right after it and before
        // populateBean.
        super.prepare();

        // get the properties
        CLIENT_TYPE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                                                       "CLIENT");
        SERVER_TYPE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                                                       "SERVER");

        // If it isn't a new adapter, we should have a DataBean
        if (!m_isNewAdapter)
        {
            // Runs only for an existing adapter; this copies slot, WWPNs, the required flag, the
            // remote partition and the type into the bean's fields.
            populateBean();
        }

        // set frame title
        String partitionInfo;
        // Builds the title suffix; for example a name of "lparA" gives the caption "<title>:
        // lparA".
        if (m_partitionName == null || m_partitionName.length() == 0)
        {
            partitionInfo = ""; //$NON-NLS-1$
        }
        else
        {
            partitionInfo = ": " + m_partitionName;
        }

        // Should set hidden
        if (m_isNewAdapter)
        {
            // A new adapter has no WWPNs yet, so both WWPN fields are hidden no matter which type
            // is chosen below.
            userTaskManager.setShown(WWPN1, false);
            userTaskManager.setShown(WWPN2, false);
            userTaskManager.setCaptionText(FC_PANEL, CREATE_FC_TITLE + partitionInfo);
            log("client enabled" + m_clientEnabled + "    " + "server enabled" + m_serverEnabled);
            // Client is the default only when client adapters are enabled and server adapters are
            // not; both enabled, or both disabled, falls to SERVER_TYPE. The enabled flags must be
            // set before prepare for this to take effect.
            if (m_clientEnabled && !m_serverEnabled)
            {
                setAdapterType(CLIENT_TYPE);
            }
            else
            {
                setAdapterType(SERVER_TYPE);
            }

        }
        else
        {
            // Existing adapters get the view title, and refreshPanel then narrows WWPN visibility
            // to client adapters.
            userTaskManager.setCaptionText(FC_PANEL, VIEW_FC_TITLE + partitionInfo);
            userTaskManager.setShown(WWPN1, true);
            userTaskManager.setShown(WWPN2, true);
            refreshPanel();
        }

    }

    /**
     * Handles panel actions.
     * 
     * @param eventObject TaskActionEvent
     */
    @Override
    public void panelAction(TaskActionEvent eventObject)
    {
        // Only logs the element and command; all handling is left to the superclass.
        final String eltName = eventObject.getElementName();
        final String cmd = eventObject.getActionCommand();

        log("-> panelAction()" + " eltName is " + eltName + " and cmd is " + cmd);

        super.panelAction(eventObject);
    }

    /**
     * Copies an existing PIVirtualFCDataBean into the panel fields. If m_newBean is some other
     * type, nothing is set.
     */
    private void populateBean()
    {

        if (m_newBean instanceof PIVirtualFCDataBean)
        {
            // It's a VirtualFCDataBean
            final PIVirtualFCDataBean fcBean = (PIVirtualFCDataBean)m_newBean;
            // The loaded slot is also kept as m_originalSlot, so the starting slot stays known
            // after the user changes it.
            setSlotNumber(fcBean.getSlotNumber().intValue());
            m_originalSlot = getSlotNumber();
            UnsignedInt16 partitionId = fcBean.getPartitionID();
            // A null partition ID leaves pID at 0, so the label becomes for example "lparA(0)".
            int pID = 0;
            if (partitionId != null)
            {
                pID = partitionId.intValue();
            }
            log("populateBean() partitionId value: " + pID);

            // Labels follow the "name(id)" form used by the dropdowns, e.g. name "lparA" and ID 3
            // give "lparA(3)"; with no name the label is just "3".
            String userDefinedName = fcBean.getPartitionName();
            String partitionName = ""; //$NON-NLS-1$
            if (userDefinedName != null)
            {
                partitionName = userDefinedName + "(" + pID + ")";
            }
            else
            {
                partitionName = pID + "";
            }

            // remote partition
            UnsignedInt16 slotNumber = fcBean.getRemotePartitionId();

            // slotNumber above holds the remote partition ID, not a slot; targetSlot below is the
            // remote slot number.
            String remoteName = fcBean.getRemotePartitionName();

            UnsignedInt16 targetSlot = fcBean.getRemoteSlotNumber();

            // WWPN1
            UnsignedInt64 wwpn1 = fcBean.getWWPN1();
            UnsignedInt64 wwpn2 = fcBean.getWWPN2();
            // WWPNs are shown only when both are present; if either is null, both fields fall back
            // to "N/A".
            if (wwpn1 != null && wwpn2 != null)
            {
                long wwpn1Hex = wwpn1.longValue();
                long wwpn2Hex = wwpn2.longValue();
                String wwpn1HexString = Long.toHexString(wwpn1Hex);
                String wwpn2HexString = Long.toHexString(wwpn2Hex);
                // Each value is padded to 16 hex digits one zero at a time; e.g. 0x1a gives "1a",
                // and 14 zeros are prepended to give "000000000000001a". submitNew parses these
                // strings back with radix 16.
                String buildWWPNString = "0";
                // pad with leading zeros to 16 hex digits
                if (wwpn1HexString.length() < 16)
                {
                    while (wwpn1HexString.length() != 16)
                    {
                        wwpn1HexString = buildWWPNString.concat(wwpn1HexString);
                    }
                }
                if (wwpn2HexString.length() < 16)
                {
                    while (wwpn2HexString.length() != 16)
                    {
                        wwpn2HexString = buildWWPNString.concat(wwpn2HexString);
                    }
                }
                setWWPN1(wwpn1HexString);
                setWWPN2(wwpn2HexString);
            }
            else
            {
                setWWPN1("N/A");
                setWWPN2("N/A");
            }

            // is required
            setRequiredAdapter(fcBean.isRequiredSlot());

            // set to go to the client combo box and set the values properly
            if (PIVirtualFCDataBean.isClientAdapter(fcBean.getDeviceAttributes()))
            {
                // set this to the client, devices
                setClntPartition(partitionName);
                // add new value if not present in dropdown list
                boolean found = false;
                // The adapter's own partition may be missing from the client list passed in; it is
                // matched by ValueDescriptor.equals against a descriptor built from the same ID
                // and label.
                for (int i = 0; i < m_vdClntPartition.length; i++)
                {
                    if (m_vdClntPartition[i].equals(new ValueDescriptor(String.valueOf(pID),
                                                                        partitionName)))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    log("Not found in dropdown list");
                    // Grows the array by one and appends the entry, e.g. a list of 2 becomes
                    // length 3 with the new entry at index 2, so the dropdown can show the current
                    // value.
                    ValueDescriptor[] temp = new ValueDescriptor[m_vdClntPartition.length + 1];
                    int ii = 0;
                    while (ii < m_vdClntPartition.length)
                    {
                        temp[ii] = m_vdClntPartition[ii];
                        ii++;
                    }
                    temp[ii++] = new ValueDescriptor(String.valueOf(pID), partitionName);
                    m_vdClntPartition = temp;
                }
                for (int i = 0; i < m_vdClntPartition.length; i++)
                {
                    log("list " + m_vdClntPartition[i].getTitle());
                }

                // For a client adapter the remote side is the server partition, labelled
                // "remoteName(remoteId)" or just the ID when there is no name.
                if (slotNumber != null)
                {
                    String sServer = ""; //$NON-NLS-1$
                    if (remoteName != null)
                        sServer = remoteName + "(" + slotNumber.toString() + ")";
                    else
                        sServer = slotNumber.toString() + "";
                    // A null remote partition ID leaves the server partition at its earlier value,
                    // which is "" from setup.
                    setServerPartition(sServer);
                }

                // targetSlot can be null when no remote slot number is set; the slot then keeps
                // its earlier value.
                if (targetSlot != null)
                {
                    setServerSlot(targetSlot.intValue());
                }
                setAdapterType(CLIENT_TYPE);
            }
            else
            {
                // For a server adapter the remote slot goes into the client slot and the remote
                // partition goes into the client partition field.
                if (targetSlot != null)
                {
                    setClntSlot(targetSlot.intValue());
                }
                setAdapterType(SERVER_TYPE);
                if (slotNumber != null)
                {

                    // The mount prefix is only logged here; it does not take part in building
                    // sClient.
                    String tempPre = getMountPrefix();
                    if (tempPre == null)
                    {
                        tempPre = ""; //$NON-NLS-1$
                    }
                    log("populateBean() mountpre: " + tempPre);
                    String sClient = ""; //$NON-NLS-1$
                    if (remoteName != null)
                        sClient = remoteName + "(" + slotNumber.toString() + ")";
                    else
                        sClient = slotNumber.toString() + "";
                    setClntPartition(sClient);
                    // add new value if not present in dropdown list
                    boolean found = false;
                    // The remote client partition is checked against and appended to
                    // m_vdServerPartition, using the same grow-by-one copy as the client branch.
                    for (int i = 0; i < m_vdServerPartition.length; i++)
                    {
                        if (m_vdServerPartition[i].equals(new ValueDescriptor(slotNumber.toString(),
                                                                              sClient)))
                        {
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                    {
                        log("Not found in dropdown list");
                        ValueDescriptor[] temp = new ValueDescriptor[m_vdServerPartition.length + 1];
                        int ii = 0;
                        while (ii < m_vdServerPartition.length)
                        {
                            temp[ii] = m_vdServerPartition[ii];
                            ii++;
                        }
                        temp[ii++] = new ValueDescriptor(slotNumber.toString(), sClient);
                        m_vdServerPartition = temp;
                    }
                    for (int i = 0; i < m_vdServerPartition.length; i++)
                    {
                        log("list " + m_vdServerPartition[i].getTitle());
                    }

                    // Re-applies the client partition label; slotNumber is already known to be
                    // non-null inside this block.
                    if (slotNumber != null)
                    {
                        if (remoteName != null)
                            sClient = remoteName + "(" + slotNumber.toString() + ")";
                        else
                            slotNumber.toString();

                        setClntPartition(sClient);
                    }

                    log("populateBean() remotePartId: " + slotNumber);
                }
            }
        }
    }

    /**
     * Gives defaults before any bean or dropdown data is loaded: slot 2, server slot 11, client
     * slot 2, not required, empty partitions and empty lists.
     */
    private void setup()
    {
        log("-> setup()");
        // For a new adapter the constructor overwrites this default with slotNum right after setup
        // returns.
        m_dSlotNumber = 2;

        m_sServerPartition = "";
        m_vdServerPartition = new ValueDescriptor[0];

        m_dServerSlot = 11;

        m_bRequiredAdapter = false;

        m_sClntPartition = "";
        m_vdClntPartition = new ValueDescriptor[0];

        m_dClntSlot = 2;
    }

    public void setRequiredAdapter(final boolean bRequired)
    {
        m_bRequiredAdapter = bRequired;
    }

    public boolean isRequiredAdapter()
    {
        return (m_bRequiredAdapter);
    }

    public void setAdapterType(String sAdapterType)
    {
        m_sAdapterType = sAdapterType;
        log("setAdapterType() " + m_sAdapterType);
        // Every type change redraws visibility; before the panel manager exists, refreshPanel does
        // nothing and only the field changes.
        refreshPanel();
    }

    public void setWWPN1(final String sWWPN)
    {
        m_sWWPN1 = sWWPN;

        log("setWWPN1 " + m_sWWPN1);

    }

    public void setWWPN2(final String sWWPN)
    {
        m_sWWPN2 = sWWPN;
        log("setWWPN2 " + m_sWWPN2);
    }

    public ValueDescriptor[] getClntPartitionList()
    {
        return (m_vdClntPartition);
    }

    public void setClntPartition(final String sClntPartition)
    {
        log("setClntPartition-->>" + sClntPartition);
        m_sClntPartition = sClntPartition;
    }

    /**
     * Updates element visibility for the current adapter type.
     */
    private void refreshPanel()
    {
        // Without a userTaskManager there is no panel to update, so the method simply returns.
        if (userTaskManager != null)
        {
            try
            {
                log("refreshPanel()");

                // Elements are stored before visibility changes, and refreshAllElements at the end
                // redraws the panel.
                userTaskManager.storeAllElements();

                // show "required" fields only when allowed
                userTaskManager.setShown(REQUIRED_CHECKBOX, m_allowRequired);
                userTaskManager.setShown(REQUIRED_TEXT_FIELD, m_allowRequired);
                userTaskManager.setShown(SERVER_GROUP, isClientAdapter());
                userTaskManager.setShown(CLIENT_GROUP, !isClientAdapter());
                // WWPN fields are changed only for existing adapters, since prepare keeps them
                // hidden for new ones.
                if (!m_isNewAdapter)
                {
                    userTaskManager.setShown(WWPN1, isClientAdapter());
                    userTaskManager.setShown(WWPN2, isClientAdapter());
                }
                // A client adapter shows server-side properties and WWPNs, while a server adapter
                // shows only client partition and slot properties.
                userTaskManager.setShown(PROPS_SERVER_LPAR, isClientAdapter());
                userTaskManager.setShown(PROPS_SERVER_ADAPTER, isClientAdapter());
                userTaskManager.setShown(PROPS_WWPN1, isClientAdapter());
                userTaskManager.setShown(PROPS_WWPN2, isClientAdapter());
                userTaskManager.setShown(PROPS_CLIENT_LPAR, !isClientAdapter());
                userTaskManager.setShown(PROPS_CLIENT_SLOT, !isClientAdapter());

                userTaskManager.refreshAllElements();
            }
            catch (TaskDefinitionException tde)
            {
                tde.printStackTrace();
                log("refreshPanel() Exception: " + tde.getMessage());
            }
        }
    }

    public String getAdapterType()
    {
        log("getAdapterType() " + m_sAdapterType);
        return (m_sAdapterType);

    }

    public String getWWPN1()
    {
        log("getWWPN1() " + m_sWWPN1.toString());
        return (m_sWWPN1);
    }

    public String getWWPN2()
    {
        log("getWWPN2() " + m_sWWPN2.toString());
        return (m_sWWPN2);
    }

    public String getClntPartition()
    {
        return (m_sClntPartition);
    }

    public void setClntSlot(final int dClientSlot)
    {
        m_dClntSlot = dClientSlot;
    }

    public int getClntSlot()
    {
        return (m_dClntSlot);
    }

    public ValueDescriptor[] getServerPartitionList()
    {
        return (m_vdServerPartition);
    }

    public void setServerPartition(final String sServerPartition)
    {
        log("setServerPartition-->>" + sServerPartition);
        m_sServerPartition = sServerPartition;
    }

    public String getServerPartition()
    {
        log("getServerPartition-->>" + m_sServerPartition);
        return (m_sServerPartition);
    }

    public void setClientPartition(final String sClientPartition) throws IllegalUserDataException
    {

        m_sClientPartition = sClientPartition;
    }

    public String getClientPartition()
    {
        return (m_sClientPartition);
    }

    public void setServerSlot(final int dServerSlot)
    {
        m_dServerSlot = dServerSlot;
    }

    public int getServerSlot()
    {
        return (m_dServerSlot);
    }

    /**
     * @return Returns the propsAdapterID.
     */
    public String getPropsAdapterID()
    {
        return String.valueOf(m_dSlotNumber);
    }

    /**
     * @return Returns the propsAdapterType.
     */
    public String getPropsAdapterType()
    {
        return (getAdapterType());
    }

    /**
     * @return Returns the propsRequired.
     */
    public String getPropsRequired()
    {
        // TRUE and FALSE are the string constants from the superclass that stand for the required
        // flag.
        return (m_bRequiredAdapter ? TRUE : FALSE);
    }

    /**
     * @return Returns the propWWPN1.
     */
    public String getPropWWPN1()
    {
        log("getPropWWPN1() " + m_sWWPN1.toString());
        return (m_sWWPN1);
    }

    /**
     * @return Returns the propWWPN2.
     */
    public String getPropWWPN2()
    {
        log("getPropWWPN2() " + m_sWWPN2.toString());
        return (m_sWWPN2);
    }

    /**
     * @return Returns the propsClientPartition.
     */
    public String getPropsClientPartition()
    {
        return (m_sClntPartition);
    }

    /**
     * @return Returns the propsClientSlot.
     */
    public String getPropsClientSlot()
    {
        return String.valueOf(m_dClntSlot);
    }

    /**
     * @return Returns the propsServerPartition.
     */
    public String getPropsServerPartition()
    {
        return (m_sServerPartition);
    }

    /**
     * @return Returns the propsServerSlot.
     */
    public String getPropsServerSlot()
    {
        return String.valueOf(m_dServerSlot);
    }

    /**
     * Uses endsWith, so any type string ending in the CLIENT_TYPE label counts as client; a null
     * type counts as server.
     */
    private boolean isClientAdapter()
    {
        boolean client = false;
        if (m_sAdapterType != null)
        {
            client = m_sAdapterType.endsWith(CLIENT_TYPE);
        }
        return client;
    }

    /**
     * Always builds a fresh bean that replaces m_newBean, so no fields from a loaded bean carry
     * over except those set here.
     */
    @Override
    protected void submitNew()
    {
        log("-> submitNew() bean: " + this.toString());
        m_newBean = new PIVirtualFCDataBean();
        PIVirtualFCDataBean fcBean = (PIVirtualFCDataBean)m_newBean;

        // The local partition is the partitionId given to the constructor, not any value loaded
        // from an existing bean.
        fcBean.setPartitionID(new UnsignedInt16(m_partitionId));
        fcBean.setRequired(new Boolean(isRequiredAdapter()));
        fcBean.setSlotNumber(new UnsignedInt16(getSlotNumber()));

        // The branch taken here decides which panel fields become the remote side: server
        // partition and slot for a client, client partition and slot for a server.
        if (isClientAdapter())
        {
            log("   submitNew() client");
            // The client branch writes device attributes as 0 and the server branch writes 1.
            fcBean.setDeviceAttributes(new UnsignedInt8((short)0));
            fcBean.setRemoteSlotNumber(new UnsignedInt16(getServerSlot()));
            log("   submitNew() slot");

            // WWPNs are written only when both are real hex strings; if either is "N/A", neither
            // WWPN is set on the new bean.
            if (!getWWPN1().equals("N/A") && !getWWPN2().equals("N/A"))
            {
                BigInteger wwpn1BigTemp = new BigInteger(getWWPN1(), 16);
                BigInteger wwpn2BigTemp = new BigInteger(getWWPN2(), 16);
                UnsignedInt64 wwpn1Unsigned = new UnsignedInt64(wwpn1BigTemp);
                UnsignedInt64 wwpn2Unsigned = new UnsignedInt64(wwpn2BigTemp);
                fcBean.setWWPN1(wwpn1Unsigned);
                fcBean.setWWPN2(wwpn2Unsigned);
            }
            log("settin value for WWPN1 and WWPN2" + getWWPN1() + "   " + getWWPN2());
            // grab the string to get the partition ID and name
            fcBean.setRemotePartitionId(returnPartitionIDFromString(getServerPartition()));
            log("   submitNew() part id");
            fcBean.setRemotePartitionName(returnPartitionNameFromString(getServerPartition()));
            log("   submitNew() part name");
            log("----did I get here?");

        }
        else
        {
            log("   submitNew() server");
            fcBean.setDeviceAttributes(new UnsignedInt8((short)1));
            log("   submitNew() server slot: " + getClntSlot() + "  part: " + getClntPartition());
            fcBean.setRemoteSlotNumber(new UnsignedInt16(getClntSlot()));
            fcBean.setRemotePartitionId(returnPartitionIDFromString(getClntPartition()));
            fcBean.setRemotePartitionName(returnPartitionNameFromString(getClntPartition()));
        }
        log("<- submitNew() bean:" + m_newBean);
    }

    @Override
    public void save()
    {

        log("-> save()");
        // Elements are stored before the remote partition is read below, as refreshPanel also does
        // before it changes the panel.
        userTaskManager.storeAllElements();

        // Validate that partition ids are valid

        // Save exceptions
        final String resourceName = "DLPARBundle";
        final String resourceProperty_ServerLparID = "INVALID_REMOTE_LPAR_ID";
        final String errorDesc = HSCResourceBundleUtil.getMessage(resourceName, resourceProperty_ServerLparID);
        UnsignedInt16 remoteId;
        final String failingElement;

        // Get the right value to check

        if (getAdapterType() != null && getAdapterType().equals(CLIENT_TYPE))
        {
            // This check uses an exact equals on CLIENT_TYPE; any other type, including null,
            // checks the client combo box.
            failingElement = SERVER_COMBOBOX;
            remoteId = returnPartitionIDFromString(getServerPartition());
        }
        else
        {
            failingElement = CLIENT_COMBOBOX;
            remoteId = returnPartitionIDFromString(getClntPartition());
        }
        // The failing element is recorded even when validation passes.
        failElement = failingElement;
        log("Fail Element " + failingElement);
        log("remote id Int val" + (remoteId == null ? null : Integer.valueOf(remoteId.intValue())));
        log("Max lpar is" + MAX_LPAR_ID);
        // Rejects a missing ID and any ID outside 1..MAX_LPAR_ID, e.g. 0 fails the lower bound;
        // the exception names the combo box so the panel can point to it.
        if ((remoteId == null) || (remoteId.intValue() < MIN_LPAR_ID)
            || (remoteId.intValue() > MAX_LPAR_ID.intValue()))
        {
            log("enterin here for fail element " + failingElement);
            IllegalUserDataException iud = new IllegalUserDataException(errorDesc);
            iud.setFailingElement(failingElement);
            throw (iud);
        }
        return;
    }

    /**
     * Builds one "name(id)" entry per partition in the set's sorted order, with the LPAR ID as
     * value; an empty set gives an empty array.
     */
    private void populateServerPartitions(final SortedSet<PILPARDataBean> srvPart)
    {
        // Add values to List

        log("populateServerPartitions() srvPart: " + srvPart);
        // Initialize the array
        m_vdServerPartition = new ValueDescriptor[srvPart.size()];

        int pos = 0;
        int lparid;
        String partitionName;
        Iterator<PILPARDataBean> mItr = srvPart.iterator();
        while (mItr.hasNext())
        {
            final PILPARDataBean partition = mItr.next();
            lparid = partition.getLparID().intValue();
            log("populateServerPartitions lparid " + lparid);
            partitionName = partition.getUserDefinedName() + "(" + lparid + ")";
            m_vdServerPartition[pos] = new ValueDescriptor(String.valueOf(lparid), partitionName);
            log("populateServerPartitions row " + pos + ":" + m_vdServerPartition[pos]);
            pos++;
        }
    }

    /**
     * Same build as populateServerPartitions, for the client dropdown; populateBean may later
     * append the adapter's own partition.
     */
    private void populateClientPartitions(final SortedSet<PILPARDataBean> cltPart)
    {
        // Add values to List

        log("populateClientPartitions() cltPart: " + cltPart);
        // Initialize the array
        m_vdClntPartition = new ValueDescriptor[cltPart.size()];

        int pos = 0;
        int lparid;
        String partitionName;

        Iterator<PILPARDataBean> mItr = cltPart.iterator();
        while (mItr.hasNext())
        {
            final PILPARDataBean partition = mItr.next();
            lparid = partition.getLparID().intValue();
            partitionName = partition.getUserDefinedName() + "(" + lparid + ")";
            m_vdClntPartition[pos] = new ValueDescriptor(String.valueOf(lparid), partitionName);
            log("populateClntPartitions row " + pos + ":" + m_vdClntPartition[pos]);
            pos++;
        }
    }

    /**
     * Redraws elements without storing them or changing visibility; this does nothing until a
     * userTaskManager exists.
     */
    protected void refresh()
    {
        if (userTaskManager != null)
        {
            userTaskManager.refreshAllElements();
        }
    }

    /**
     * Sets whether client adapters are enabled; used to pick the default adapter type
     * for new VFC adapters.
     * 
     * @param clientEnabled whether client adapters are enabled
     */
    protected void setClientAdapterEnabled(boolean clientEnabled)
    {
        m_clientEnabled = clientEnabled;
    }
    
    /**
     * Sets whether server adapters are enabled; used to pick the default adapter type
     * for new VFC adapters.
     * 
     * @param serverEnabled whether server adapters are enabled
     */
    protected void setServerAdapterEnabled(boolean serverEnabled)
    {
        m_serverEnabled = serverEnabled;
    }
}
