/*
 * Backs a panel that walks the user through removing a shared Ethernet adapter setup from the VLAN
 * held in a VLANInfo. It lists the VIOS partitions that host an SEA on that VLAN, and for the
 * selected one it builds HTML console steps with chdev and rmdev commands. The framework calls
 * load to reset the fields, then prepare, which gets the UserTaskManager, sets the VLAN id, fills
 * the VIOS dropdown and selects its first entry. Every selection through setVIOSLpars rebuilds the
 * physical adapter and the instructions and then refreshes the panel. panelAction forwards button
 * events as tasklet requests.
 */
package com.ibm.hmc.ui.sys.viosmgmt.network;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.vios.IdpVIOSTasks;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class RemoveSharedEthernetPanelBean extends PanelBean {
    // Constant(s)
    public static final String REMOVE_SHARED_ETHERNET_PANEL = "RemoveSharedEthernetPanel";
    // Variables
    private String m_sVLANId;
    private String m_sVIOSLpars;
    private ValueDescriptor[] m_vdVIOSLpars;
    private String m_sPhysicalAdapter;
    private String m_sRemoveInstructions;

    private IdpVIOSTasks viosIDP;
    private PIHSCCECClient cecClient;
    private VLANInfo vlanInfo;
    /**
     * Filled only by buildVIOSServerList and read by setVIOSLpars. Adapters of one partition share
     * a name and id, so they collapse to one entry and the last put wins.
     */
    private HashMap<String, VLANInfo.VLANPartition> viosList; // key is "partitionname(partitionid)", value is the actual partition.
    /**
     * Assigned in prepare. setVIOSLpars and setVIOSLparsList call it, so they must not run before
     * prepare.
     */
    private UserTaskManager userTaskManager;

    public RemoveSharedEthernetPanelBean(PIHSCCECClient cecClient, VLANInfo vlanInfo) {
        this.cecClient = cecClient;
        this.viosIDP = new IdpVIOSTasks(cecClient);
        this.vlanInfo = vlanInfo;
        this.viosList = new HashMap<String, VLANInfo.VLANPartition>();
    }

    public void setVLANId(String sVLANId) throws IllegalUserDataException {
        m_sVLANId = sVLANId;
    }

    public String getVLANId() {
        return m_sVLANId;
    }

    public ValueDescriptor[] getVIOSLparsList() {
        return m_vdVIOSLpars;
    }

    public void setVIOSLpars(String sVIOSLpars) throws IllegalUserDataException {
        m_sVIOSLpars = sVIOSLpars;
        // set selected primary vio server 
        VLANInfo.VLANPartition selectedPrimary = viosList.get(m_sVIOSLpars);

        VLANInfo.VLANSEA[] seaList = vlanInfo.getSeas().values().toArray(new VLANInfo.VLANSEA[0]);
        String sSharedAdapter = "";
        LinkedHashSet<String> backupVIOSList = new LinkedHashSet<String>();
        VLANInfo.VLANSEA primarySEA = null, secondarySEA = null;
        // An SEA whose VIOS name equals the selected partition's name becomes primary and supplies
        // the adapter. Every other SEA overwrites secondarySEA, so only the last one in the map's
        // iteration order appears in steps 5 to 8.
        for (int i = 0; i < seaList.length; i++) {
            if (selectedPrimary != null && seaList[i].getVios().equals(selectedPrimary.getPartition())) {
                sSharedAdapter = seaList[i].getSharedAdapter();
                primarySEA = seaList[i];
            } else
                secondarySEA = seaList[i];
        }

        // The adapter is empty when no SEA matched the selection.
        this.setPhysicalAdapter(sSharedAdapter);
        String removeInstructions = "";

        // Steps 1 to 4 appear only when there is a primary SEA. Steps 5 to 8 also need some other
        // SEA. Each step is HTML, where br ends a line and nbsp indents it.
        if (primarySEA != null) {
            removeInstructions += HSCResourceBundleUtil.getMessage("CECBundle", "SEA_REMOVAL_INSTRUCTIONS");
            removeInstructions += "1. " + HSCResourceBundleUtil.getMessage("CECBundle", "OPEN_TERMINAL") + primarySEA.getVios() + "<br />\n";
            removeInstructions += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(" + primarySEA.getVios() + " -> Console Window -> Open Terminal Window)<br />\n";
            removeInstructions += "2. " + HSCResourceBundleUtil.getMessage("CECBundle", "LOG_INTO_VIOS") + primarySEA.getVios() + "<br />\n";
            removeInstructions += "3. " + HSCResourceBundleUtil.getMessage("CECBundle", "RUN_FOLLOWING_COMMANDS") + " <br />\n";

            // replace removes every letter t, so a device text ent5 becomes en5. The later replace
            // of n gives et5.
            removeInstructions += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;chdev -dev " + primarySEA.getSEADevice().replace("t", "")
                    + " -attr state=detach<br />\n";
            removeInstructions += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;rmdev -dev " + primarySEA.getSEADevice() + "<br />\n";
            removeInstructions += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;rmdev -dev " + primarySEA.getSEADevice().replace("t", "") + "<br />\n";
            removeInstructions += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;rmdev -dev " + primarySEA.getSEADevice().replace("n", "") + "<br />\n";
            removeInstructions += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;chdev -dev " + primarySEA.getBackingDevice().replace("t", "")
                    + " -attr state=up -restoreroute<br />\n";

            removeInstructions += "4. " + HSCResourceBundleUtil.getMessage("CECBundle", "LOGOUT_SESSION") + primarySEA.getVios() + "<br />\n";

            if (secondarySEA != null) {
                removeInstructions += "5. " + HSCResourceBundleUtil.getMessage("CECBundle", "OPEN_TERMINAL") + secondarySEA.getVios() + "<br />\n";
                removeInstructions += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + secondarySEA.getVios()
                        + " -> Console Window -> Open Terminal Window<br />\n";
                removeInstructions += "6. " + HSCResourceBundleUtil.getMessage("CECBundle", "LOG_INTO_VIOS") + secondarySEA.getVios() + "<br />\n";
                removeInstructions += "7. " + HSCResourceBundleUtil.getMessage("CECBundle", "RUN_FOLLOWING_COMMANDS") + "<br />\n";

                removeInstructions += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;chdev -dev " + secondarySEA.getSEADevice()
                        + " -attr ha_mode=disabled<br />\n";
                removeInstructions += "8. " + HSCResourceBundleUtil.getMessage("CECBundle", "LOGOUT_SESSION") + secondarySEA.getVios() + "<br />\n";
            }
        }

        // The refresh lets the panel redraw the new adapter and instructions.
        setRemoveInstructions(removeInstructions);
        userTaskManager.refreshAllElements();
    }

    public String getVIOSLpars() {
        return m_sVIOSLpars;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void setRemoveInstructions(String sRemoveInstructions) throws IllegalUserDataException {
        m_sRemoveInstructions = sRemoveInstructions;
    }

    public String getRemoveInstructions() {
        return m_sRemoveInstructions;
    }

    public void load() {
        // Clears the user-visible fields. The instructions are not reset here, and the VIOS map is
        // built later in prepare.
        m_sVLANId = "";
        m_sVIOSLpars = "";
        m_vdVIOSLpars = new ValueDescriptor[0];
        m_sPhysicalAdapter = "";
    }

    public void prepare() {

        super.prepare();
        userTaskManager = getUserTaskManager();
        // Element names carry the mount prefix, so the Cancel button is addressed as prefix plus
        // CancelBtn.
        userTaskManager.setEnabled(getMountPrefix() + "CancelBtn", false);

        setVLANId(vlanInfo.getVLANId());

        // This must follow the assignment of userTaskManager, because it enables elements and
        // refreshes the panel.
        buildVIOSServerList();

        userTaskManager.refreshAllElements();

    }

    /**
     * Returns true when a VIOS was found. Only partitions named as the VIOS of some SEA are kept,
     * under the key name(id). The sorted keys fill the dropdown, and the first key is selected:
     * keys b(3) and a(7) select a(7). With no match the selection is set to the empty string,
     * which clears the instructions.
     */
    private boolean buildVIOSServerList() {
        VLANInfo.VLANPartition[] partitionList = vlanInfo.getPartitions().toArray(new VLANInfo.VLANPartition[0]);
        Arrays.sort(partitionList);
        VLANInfo.VLANSEA[] seaList = vlanInfo.getSeas().values().toArray(new VLANInfo.VLANSEA[0]);
        // Holds the names of the VIOS partitions that host at least one SEA.
        LinkedHashSet<String> viosFileCommList = new LinkedHashSet<String>();
        for (int i = 0; i < seaList.length; i++) {
            viosFileCommList.add(seaList[i].getVios());
        }
        // Now that the common ones are determined, get the VIOS's
        viosList.clear();
        for (int i = 0; i < partitionList.length; i++) {
            if (viosFileCommList.contains(partitionList[i].getPartition())) {
                String key = partitionList[i].getPartition() + "(" + partitionList[i].getPartitionId() + ")";
                viosList.put(key, partitionList[i]);
            }
        }
        // The dropdown is rebuilt before the selection so that the refresh in setVIOSLpars shows
        // both.
        setVIOSLparsList();
        if (!viosList.isEmpty()) {
            String[] tempList = viosList.keySet().toArray(new String[0]);
            Arrays.sort(tempList);
            setVIOSLpars(tempList[0]);
            return true;
        } else {
            setVIOSLpars("");
            return false;
        }
    }

    /**
     * Builds one ValueDescriptor per sorted key, with the key as both value and label. The
     * PrimaryVIOS element is enabled only when there is at least one entry. counter always equals
     * i.
     */
    private void setVIOSLparsList() {
        ValueDescriptor[] vdTemp = new ValueDescriptor[viosList.size()];
        String[] tempList = viosList.keySet().toArray(new String[0]);
        Arrays.sort(tempList);
        int counter = 0;
        for (int i = 0; i < vdTemp.length && i < tempList.length; i++) {
            String key = tempList[i];
            vdTemp[counter] = new ValueDescriptor(key, key);
            counter++;
        }
        m_vdVIOSLpars = vdTemp;
        if (m_vdVIOSLpars.length > 0)
            userTaskManager.setEnabled(getMountPrefix() + "PrimaryVIOS", true);
        else
            userTaskManager.setEnabled(getMountPrefix() + "PrimaryVIOS", false);
    }

    public void setPhysicalAdapter(String sPhysicalAdapter) throws IllegalUserDataException {
        m_sPhysicalAdapter = sPhysicalAdapter;
    }

    public String getPhysicalAdapter() {
        return m_sPhysicalAdapter;
    }

    public void save() {
    }

    /**
     * Builds a tasklet request for each event. An element ending in CancelBtn disposes the panel,
     * and one ending in OKBtn also carries this bean. The event itself is always attached before
     * posting. Matching is by suffix because element names start with the mount prefix.
     */
    public void panelAction(TaskActionEvent tae) {
        PanelTaskletRequest request = new PanelTaskletRequest();
        String taskElement = tae.getElementName();
        if (taskElement.endsWith("CancelBtn")) {
            request.setDisposed();
        }
        if (taskElement.endsWith("OKBtn")) {
            request.setData("HMCTaskletData_Bean", this);
        }
        request.setData("HMCTaskletData_Event", tae);
        postTaskletRequest(request);
    }
}
