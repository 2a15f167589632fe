package com.ibm.hmc.ui.sys.viosmgmt.network;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.vios.IdpVIOSTasks;
import com.ibm.hmc.ui.sys.viosmgmt.network.VLANInfo.VLANPartition;
import com.ibm.hmc.ui.sys.viosmgmt.network.VLANInfo.VLANSEA;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields.FIELD_LSDEV;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields.FIELD_LSMAP;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Panel model for creating a Shared Ethernet Adapter on one VLAN, with a primary VIOS and adapter
 * and an optional failover pair; when the VLAN already has an SEA, the primary is fixed to that
 * SEA.
 */
public class CreateSharedEthernetPanelBean extends PanelBean {

    public final static String CREATE_SHARED_ETHERNET_PANEL = "CreateSharedEthernetPanel";

    private String m_sVLANId;

    private String m_sVIOSLpars;
    private ValueDescriptor[] m_vdVIOSLpars;
    private String m_sPhysicalAdapters;
    private ValueDescriptor[] m_vdPhysicalAdapters;
    private boolean m_bCfgFailover;
    private String m_sFailoverVIOSLpars;
    private ValueDescriptor[] m_vdFailoverVIOSLpars;
    private String m_sFailoverVIOSAdapters;
    private ValueDescriptor[] m_vdFailoverVIOSAdapters;

    private String m_sUserMsg;
    private IdpVIOSTasks viosIDP;
    private PIHSCCECClient cecClient;

    /**
     * Constructor for the panel - this is called before prepare is called.
     *
     * @param client - service processor manager connection
     * @param vlanInfo - tree object for vlan on the CEC
     * @param heaList - list of HEA adapters on the VLAN
     *
     */
    public CreateSharedEthernetPanelBean(PIHSCCECClient client, VLANInfo vlanInfo,
                                         ArrayList<HEAAdapterInfo> heaList) {
        cecClient = client;
        /*
         * Setup class variables.
         */
        viosIDP = new IdpVIOSTasks(client);
        this.vlanInfo = vlanInfo;
        this.heaList = heaList;
        viosList = new HashMap<String, VLANPartition>();
        physicalList = new HashMap<String, HashMap<String, String>>();
        viosFailoverList = new HashMap<String, VLANPartition>();
        physicalFailoverList = new HashMap<String, HashMap<String, String>>();
        preConfiguredSEA = false;

        messageNoAvailableVIOSServers =
                                      HSCResourceBundleUtil.getMessage("CECBundle", "NO_AVAILABLE_VIOS");
        messageNoAvailableVIOSFailoverServers =
                                              HSCResourceBundleUtil.getMessage("CECBundle", "NO_AVAILABLE_FAILOVER_VIOS");
    }

    /*------------------------------------------------------------------
     *
     *
     * Add methods to get data from the panel
     *
     *
     *------------------------------------------------------------------*/
    public VLANPartition getSelectedVIOS() {
        // Combo selections are display keys like "name(id)", so lookups go through the
        // key-to-partition maps; returns null when nothing matching is selected.
        return viosList.get(getVIOSLpars());
    }

    public String getSelectedPhysicalAdapter() {
        // Throws NullPointerException if the selected key is not in physicalList, for example when
        // no adapter was ever listed.
        return physicalList.get(getPhysicalAdapters()).get(FIELD_LSDEV.NAME.toString());
    }

    public VLANPartition getSelectedFailoverVIOS() {
        return viosFailoverList.get(getFailoverVIOSLpars());
    }


    public String getSelectedFailoverPhysicalAdapter() {
        // Same rule as the primary adapter: the failover selection must be a key of
        // physicalFailoverList or this throws.
        return physicalFailoverList.get(getFailoverVIOSAdapters()).get(FIELD_LSDEV.NAME.toString());
    }

    public boolean isPrimaryAdapterCurrentlySEA() {
        return preConfiguredSEA;
    }

    /*
     * VLAN Id
     */
    public void setVLANId(String m_sVLANId) throws IllegalUserDataException {
        this.m_sVLANId = m_sVLANId;
    }

    public String getVLANId() {
        return m_sVLANId;
    }

    /*
     * VIOS Servers (for creating the SEA)
     */
    public ValueDescriptor[] getVIOSLparsList() {
        return m_vdVIOSLpars;
    }

    /**
     * Rebuilds the primary VIOS choices sorted by key, so the list order matches the first-key
     * default chosen by the callers.
     */
    private void setVIOSLparsList() {
        ValueDescriptor[] vds = new ValueDescriptor[viosList.size()];
        String[] keyList = viosList.keySet().toArray(new String[] {});
        Arrays.sort(keyList);

        // Both bounds are equal here; vds and keyList come from the same map size.
        for (int j = 0; ((j < vds.length) && (j < keyList.length)); j++) {
            String key = keyList[j];
            vds[j] = new ValueDescriptor(key, key);
        }
        m_vdVIOSLpars = vds;

        /*
         * Enable the primary VIOS and adapter fields only when there is a VIOS to choose
         */
        if (m_vdVIOSLpars.length > 0) {
            userTaskManager.setEnabled(getMountPrefix() + "PrimaryVIOS", true);
            userTaskManager.setEnabled(getMountPrefix() + "PrimaryAdapter", true);
        } else {
            userTaskManager.setEnabled(getMountPrefix() + "PrimaryVIOS", false);
            userTaskManager.setEnabled(getMountPrefix() + "PrimaryAdapter", false);
        }

    }

    /*
     * Failover VIOS Servers (for failing over creating the SEA)
     */
    private void setFailoverVIOSLparsList() {
        ValueDescriptor[] vds = new ValueDescriptor[viosFailoverList.size()];
        String[] keyList = viosFailoverList.keySet().toArray(new String[] {});
        Arrays.sort(keyList);

        for (int j = 0; ((j < vds.length) && (j < keyList.length)); j++) {
            String key = keyList[j];
            vds[j] = new ValueDescriptor(key, key);
        }
        m_vdFailoverVIOSLpars = vds;

        /*
         * Enable the failover group only when there is a failover VIOS to choose
         */
        if (m_vdFailoverVIOSLpars.length > 0) {
            userTaskManager.setEnabled(getMountPrefix() + "FailoverVIOSGrp", true);
        } else {
            userTaskManager.setEnabled(getMountPrefix() + "FailoverVIOSGrp", false);
        }

    }

    /*
     * Set the VIOS that will be primary, then build up list of physical adapters available on this
     * VIOS. Note: on a situation where this is being edited after an HEA create, which will have
     * created a pre-configured SEA, only the already configured adapter is listed
     */
    public void setVIOSLpars(String selected) throws IllegalUserDataException {
        // Must not be null: isEmpty() below is called unguarded, and load() and the builders pass
        // "" to mean no selection.
        m_sVIOSLpars = selected;

        /*
         * If running this validation to create a SEA on top of a pre-configured SEA, then find the
         * physical adapter that is already configured. Otherwise, build the list of physical
         * adapters available to configure on this lpar
         */
        if (!m_sVIOSLpars.isEmpty()) {
            if (preConfiguredSEA) {
                // Uses the first SEA only; prepare() sets preConfiguredSEA only when getSeas() is
                // non-empty, so next() has an element.
                VLANSEA vs = vlanInfo.getSeas().values().iterator().next();
                HashMap<String, String> hash = new HashMap<String, String>();
                hash.put(FIELD_LSDEV.NAME.toString(), vs.getBackingDevice());
                hash.put(FIELD_LSDEV.PHYSLOC.toString(), vs.getBackingLocation());

                // Keyed by shared adapter name so getSelectedPhysicalAdapter() returns the
                // existing backing device when the combo value is that name.
                physicalList.put(vs.getSharedAdapter(), hash);
                ValueDescriptor[] vds = new ValueDescriptor[1];
                vds[0] = new ValueDescriptor(vs.getBackingDevice(), vs.getSharedAdapter());
                m_vdPhysicalAdapters = vds;


            } else {
                setPhysicalAdaptersList(getPhysicalAdapters(viosList.get(m_sVIOSLpars)));
                // The failover list excludes the current primary, so it is rebuilt whenever the
                // primary changes while failover is on.
                if (m_bCfgFailover) {
                    buildVIOSFailoverServerList();
                }
            }
        }
        userTaskManager.refreshAllElements();
    }

    public String getVIOSLpars() {
        return m_sVIOSLpars;
    }

    /*
     * Physical Adapters list and selection on the primary VIOS.
     */
    public ValueDescriptor[] getPhysicalAdaptersList() {
        return m_vdPhysicalAdapters;
    }

    /**
     * The parameter shadows the field; this.physicalList is the key map while physicalList is the
     * device table being read. A key looks like "ent0 - desc\n (loc)", with a newline unlike the
     * failover format.
     */
    private void setPhysicalAdaptersList(VIOS2DHashMap physicalList) {
        this.physicalList.clear();
        ValueDescriptor[] vds = new ValueDescriptor[physicalList.getLength()];
        int j = 0;

        for (Iterator it = physicalList.iterator(); it.hasNext();) {
            Map.Entry pairs = (Map.Entry) it.next();
            HashMap deviceHash = ((HashMap) pairs.getValue());
            String physKey =
                           deviceHash.get(FIELD_LSDEV.NAME.toString()) + " - " +
                                   deviceHash.get(FIELD_LSDEV.DESCRIPTION.toString()) + "\n (" +
                                   deviceHash.get(FIELD_LSDEV.PHYSLOC.toString()) + ")";

            this.physicalList.put(physKey, deviceHash);
            // The descriptor value is the SVEA field, while the key is the display string;
            // selection lookups use the key.
            vds[j] =
                   new ValueDescriptor((String) deviceHash.get(FIELD_LSMAP.SVEA.toString()),
                           physKey);
            j++;
        }
        m_vdPhysicalAdapters = vds;
        if (!this.physicalList.isEmpty()) {
            String[] keyList = this.physicalList.keySet().toArray(new String[] {});
            Arrays.sort(keyList);
            // Defaults to the alphabetically first key, not the first in iteration order, so the
            // default is stable across HashMap ordering.
            setPhysicalAdapters(keyList[0]);
        }
    }


    /*
     * Physical Adapters list and selection on the backup/failover VIOS.
     */
    private void setPhysicalFailoverAdaptersList(VIOS2DHashMap physicalList) {
        physicalFailoverList.clear();
        ValueDescriptor[] vds = new ValueDescriptor[physicalList.getLength()];
        int j = 0;

        for (Iterator it = physicalList.iterator(); it.hasNext();) {
            Map.Entry pairs = (Map.Entry) it.next();
            HashMap deviceHash = ((HashMap) pairs.getValue());
            String physKey =
                           deviceHash.get(FIELD_LSDEV.NAME.toString()) + " - " +
                                   deviceHash.get(FIELD_LSDEV.DESCRIPTION.toString()) + " (" +
                                   deviceHash.get(FIELD_LSDEV.PHYSLOC.toString()) + ")";

            physicalFailoverList.put(physKey, deviceHash);
            vds[j] =
                   new ValueDescriptor((String) deviceHash.get(FIELD_LSMAP.SVEA.toString()),
                           physKey);
            j++;

        }
        m_vdFailoverVIOSAdapters = vds;
        if (!physicalFailoverList.isEmpty()) {
            String[] keyList = physicalFailoverList.keySet().toArray(new String[] {});
            Arrays.sort(keyList);
            setFailoverVIOSAdapters(keyList[0]);
        }
    }

    /*------------------------------------------------------------------
     *
     * Add methods to add/edit/remove panel data during the for the UI
     *
     ------------------------------------------------------------------*/
    @Override
    public void prepare() {
        super.prepare();
        userTaskManager = getUserTaskManager();
        /*
         * Get current VLAN and its attributes
         */
        setVLANId(vlanInfo.getVLANId());

        /*
         * Initialize to not show user messages
         */
        userTaskManager.setShown(getMountPrefix() + "UserMsgGroup", false);

        /*
         * No current SEA adapter on VLAN - build generic shared Ethernet adapter
         */
        if (vlanInfo.getSeas().isEmpty()) {

            // New SEA: with no eligible VIOS, the OK button and failover choice are disabled and a
            // message is shown instead.
            preConfiguredSEA = false;
            if (buildVIOSServerList()) {
                // Failover starts disabled until the user turns on the failover choice through
                // setCfgFailover.
                userTaskManager.setEnabled(getMountPrefix() + "FailoverVIOSGrp", false);
            } else {
                userTaskManager.setEnabled(getMountPrefix() + "FailoverVIOSGrp", false);
                userTaskManager.setEnabled(getMountPrefix() + "ConfigFailoverChoice", false);
                userTaskManager.setShown(getMountPrefix() + "UserMsgGroup", true);
                userTaskManager.setValue(getMountPrefix() + "UserMsgLabel",
                        messageNoAvailableVIOSServers);
                userTaskManager.setEnabled(getMountPrefix() + "OKBtn", false);
            }
        }
        /*
         * SEA exits - re-validate and add a pre-configured Shared Ethernet Adapter
         */
        else {


            /*
             * Build ValueDecriptor with current SEA adapter
             */
            preConfiguredSEA = true;
            VLANSEA vs = vlanInfo.getSeas().values().iterator().next();
            // Key format "name(id)" must match the keys built in the builders, so equality checks
            // against getVIOSLpars() work.
            String primaryVIOSKey =
                                  vs.getPartition().getPartition() + "(" +
                                          vs.getPartition().getPartitionId() + ")";
            viosList.put(primaryVIOSKey, vs.getPartition());

            setVIOSLparsList();
            setVIOSLpars(primaryVIOSKey);

            if (buildVIOSFailoverServerList()) {
                userTaskManager.setEnabled(getMountPrefix() + "FailoverVIOSGrp", true);
                this.m_bCfgFailover = true;
            } else {
                userTaskManager.setEnabled(getMountPrefix() + "ConfigFailoverChoice", false);
                userTaskManager.setEnabled(getMountPrefix() + "PrimaryVIOS", false);
                userTaskManager.setEnabled(getMountPrefix() + "PrimaryAdapter", false);
                userTaskManager.setShown(getMountPrefix() + "UserMsgGroup", true);
                userTaskManager.setValue(getMountPrefix() + "UserMsgLabel",
                        messageNoAvailableVIOSFailoverServers);
                userTaskManager.setEnabled(getMountPrefix() + "OKBtn", false);
            }
        }
        userTaskManager.refreshAllElements();
    }

    /*
     * Build hash map of available VIOS Servers on which a new Shared Ethernet Adapter can be
     * created.
     */
    private boolean buildVIOSServerList() {

        /*
         * Get list of available VIOS servers
         */
        VLANPartition[] viosServerList =
                                       vlanInfo.getNonHEAPartitions().toArray(new VLANPartition[] {});
        Arrays.sort(viosServerList);


        /*
         * Get VIOS servers that have existing SEAs on the VLAN so they can be left out of the list
         * of available VIOS servers. (No more than one SEA on a VIOS servers for the VLAN).
         */
        VLANSEA seaAdapter[] = vlanInfo.getSeas().values().toArray(new VLANSEA[] {});
        HashSet<String> currSEAViosServerPartition = new LinkedHashSet<String>();
        for (int k = 0; k < seaAdapter.length; k++) {
            /*
             * Remember VIOS that already have an SEA on this VLAN
             */
            currSEAViosServerPartition.add(seaAdapter[k].getVios());

        }

        /*
         * Build the hash map of partition keys to partitions 1.) List of VIOSes in VIOS list
         * with VIOS-owned adapters is primary list
         * 2.) Get list of VIOS lpars that have an existing SEA adapter for this VLAN - they cannot
         * be reused (1 VIOS per VLAN allowed)
         * 3.) Get list of VIOS lpars that have available physical adapters.
         */
        viosList.clear();
        try {
            /*
             * Make sure the partitions are actually VIOS servers: if their partition id is in the
             * VIOS servers list, then they are indeed a VIOS server and NOT just lpars
             */
            VIOS2DHashMap viosServers = viosIDP.getViosServers();

            for (int j = 0; j < viosServerList.length; j++) {
                // A VIOS qualifies only when it is trunk, appears in the server list by id, has no
                // SEA on this VLAN, and has at least one physical Ethernet device. The adapter
                // check costs one query per candidate.
                if (viosServerList[j].isTrunk() && viosServers.contains(viosServerList[j].getPartitionId()) &&
                        !currSEAViosServerPartition.contains(viosServerList[j].getPartition()) &&
                        (!(getPhysicalAdapters(viosServerList[j])).isEmpty())) {
                    String vsKey =
                                 viosServerList[j].getPartition() + "(" + viosServerList[j].getPartitionId() + ")";
                    viosList.put(vsKey, viosServerList[j]);
                }
            }
        } catch (PIHscClientException e) {
            // If the server query fails, the list stays empty and the panel reports that no VIOS
            // is available.
            Logger.getLogger(CreateSharedEthernetPanelBean.class.getName()).log(Level.SEVERE, null, e);
        }

        setVIOSLparsList();

        if (!viosList.isEmpty()) {
            String[] keyList = viosList.keySet().toArray(new String[] {});
            Arrays.sort(keyList);
            setVIOSLpars(keyList[0]);
            return true;
        } else {
            setVIOSLpars("");
            return false;
        }

    }


    /*
     * Build hash map of failover VIOS lpars on which a new Shared Ethernet Adapter can be created.
     */
    private boolean buildVIOSFailoverServerList() {


        /*
         * Get list of available VIOS servers and sort from 1..N
         */
        VLANPartition[] viosServerList =
                                       vlanInfo.getNonHEAPartitions().toArray(new VLANPartition[] {});
        Arrays.sort(viosServerList);

        viosFailoverList.clear();
        try {
            /*
             * Make sure the partitions are actually VIOS servers: if their partition id is in the
             * VIOS servers list, then they are indeed a VIOS server and NOT just lpars
             */
            VIOS2DHashMap viosServers = viosIDP.getViosServers();

            String primarySEAViosPartition = getVIOSLpars();

            for (int j = 0; j < viosServerList.length; j++) {
                String vsKey =
                               viosServerList[j].getPartition() + "(" + viosServerList[j].getPartitionId() + ")";
                if (viosServerList[j].isTrunk() && viosServers.contains(viosServerList[j].getPartitionId()) &&
                        !(vsKey.equals(primarySEAViosPartition)) && (!(getPhysicalAdapters(viosServerList[j])).isEmpty())) {
                    viosFailoverList.put(vsKey, viosServerList[j]);
                }
            }

        } catch (PIHscClientException e) {
            e.printStackTrace();
        }

        setFailoverVIOSLparsList();


        if (!viosFailoverList.isEmpty()) {
            String[] keyList = viosFailoverList.keySet().toArray(new String[] {});
            Arrays.sort(keyList);
            setFailoverVIOSLpars(keyList[0]);
            return true;
        } else {
            setFailoverVIOSLpars("");
            return false;
        }
    }

    public void setPhysicalAdapters(String selected) throws IllegalUserDataException {
        m_sPhysicalAdapters = selected;
    }

    public String getPhysicalAdapters() {
        return m_sPhysicalAdapters;
    }

    /**
     * With a pre-configured SEA the box always reads as checked, whatever the user sent. When it
     * is checked but no candidate exists, it is unchecked and the choice is disabled.
     */
    public void setCfgFailover(boolean cfg) throws IllegalUserDataException {
        this.m_bCfgFailover = cfg;
        /*
         * If pre-configured SEA, for GUI must set the failover UI button to true
         */
        if (preConfiguredSEA) {
            this.m_bCfgFailover = true;
        } else {
            /*
             * Is configure failover box checked...if so, need to show the VIOS servers/adapters
             * fields
             */
            if (this.m_bCfgFailover) {
                if (!buildVIOSFailoverServerList()) {
                    m_bCfgFailover = false;
                    userTaskManager.setEnabled(getMountPrefix() + "ConfigFailoverChoice", false);
                    userTaskManager.setShown(getMountPrefix() + "UserMsgGroup", true);
                    userTaskManager.setValue(getMountPrefix() + "UserMsgLabel",
                            messageNoAvailableVIOSFailoverServers);
                }
            } else {
                userTaskManager.setEnabled(getMountPrefix() + "FailoverVIOSGrp", false);
            }
        }
        userTaskManager.refreshAllElements();
    }

    public boolean isCfgFailover() {
        return m_bCfgFailover;
    }

    public ValueDescriptor[] getFailoverVIOSLparsList() {
        return m_vdFailoverVIOSLpars;
    }

    public void setFailoverVIOSLpars(String selected) throws IllegalUserDataException {
        m_sFailoverVIOSLpars = selected;
        // An empty selection skips the adapter query; a key absent from the map passes null, which
        // yields an empty table.
        if (!m_sFailoverVIOSLpars.isEmpty()) {
            setPhysicalFailoverAdaptersList(getPhysicalAdapters(viosFailoverList.get(m_sFailoverVIOSLpars)));
        }
        userTaskManager.refreshAllElements();
    }

    /**
     * Never returns null: a null partition or a failed query gives an empty table, which the
     * eligibility tests treat as having no adapters.
     */
    private VIOS2DHashMap getPhysicalAdapters(VLANPartition vlpar) {

        try {
            if (vlpar != null) {
                return viosIDP.getPhysicalEthernetDevices(vlpar.getPartitionId());
            }
        } catch (PIHscClientException e) {
            Logger.getLogger(CreateSharedEthernetPanelBean.class.getName()).log(Level.SEVERE, null, e);
        }

        return new VIOS2DHashMap();
    }

    public String getFailoverVIOSLpars() {
        return m_sFailoverVIOSLpars;
    }

    /*
     * Failover Physical Adapters
     */
    public ValueDescriptor[] getFailoverVIOSAdaptersList() {
        return m_vdFailoverVIOSAdapters;
    }


    public void setFailoverVIOSAdapters(String selected) throws IllegalUserDataException {
        m_sFailoverVIOSAdapters = selected;
    }

    public String getFailoverVIOSAdapters() {
        return m_sFailoverVIOSAdapters;
    }


    public Capabilities getCapabilities() {
        return null;
    }


    @Override
    public void verifyChanges() throws IllegalUserDataException {
    }

    /*
     * UserMessage for confirmation to the user
     */
    public void setUserMsg(String msg) throws IllegalUserDataException {
        m_sUserMsg = msg;
    }

    public String getUserMsg() {
        return m_sUserMsg;
    }

    /*------------------------------------------------------------------
     *
     * Add methods to add/edit/remove panel data during the for the UI Model
     *
     ------------------------------------------------------------------*/
    @Override
    public void load() {
        m_sVLANId = "";

        m_sVIOSLpars = "";
        m_vdVIOSLpars = new ValueDescriptor[0];
        m_sPhysicalAdapters = "";
        m_vdPhysicalAdapters = new ValueDescriptor[0];

        m_bCfgFailover = false;
        m_sFailoverVIOSLpars = "";
        m_vdFailoverVIOSLpars = new ValueDescriptor[0];
        m_sFailoverVIOSAdapters = "";
        m_vdFailoverVIOSAdapters = new ValueDescriptor[0];
    }

    @Override
    public void save() {
    }

    /**
     * Cancel disposes the task; only OK attaches this bean to the request. Every event is posted,
     * including ones from other elements.
     */
    public void panelAction(TaskActionEvent event) {
        PanelTaskletRequest ptr;
        ptr = new PanelTaskletRequest();

        String eName = event.getElementName();
        if (eName.endsWith("CancelBtn")) {
            ptr.setDisposed();
        }

        if (eName.endsWith("OKBtn")) {
            ptr.setData("HMCTaskletData_Bean", this);
        }
        ptr.setData("HMCTaskletData_Event", event);
        postTaskletRequest(ptr);
    }

    private VLANInfo vlanInfo;
    private HashMap<String, VLANPartition> viosList;
    private HashMap<String, VLANPartition> viosFailoverList;
    private ArrayList<HEAAdapterInfo> heaList;
    private HashMap<String, HashMap<String, String>> physicalList;
    private HashMap<String, HashMap<String, String>> physicalFailoverList;
    private UserTaskManager userTaskManager;
    private String messageNoAvailableVIOSServers;
    private String messageNoAvailableVIOSFailoverServers;
    private boolean preConfiguredSEA;
}
