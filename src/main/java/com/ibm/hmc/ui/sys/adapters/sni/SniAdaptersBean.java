/*
 * Panel bean for the SNI adapters panel. It turns a list of PISNIDevice objects into four parallel
 * ItemDescriptor arrays (adapter handle, owner partition, physical location code and network id),
 * which the panel reads through the getters. The arrays start empty through setup() and are filled
 * only when the caller says adapters are present, so otherwise the panel shows an empty table.
 * panelAction turns close and cancel actions into disposed or canceled tasklet requests and
 * attaches the event for the tasklet's service() to log.
 */
package com.ibm.hmc.ui.sys.adapters.sni;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PISNIDevice;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Iterator;
import java.util.List;

public class SniAdaptersBean extends PanelBean {
    private static final String DEV = "DEV-";
    private static final String OWNER = "OWNER-";
    private static final String NETWORK = "NETWORK-";
    private static final String LOCATION = "LOC-";
    private static final String CLOSE_BUTTON = "CloseButton";

    private ItemDescriptor[] m_idAdapters;
    private ItemDescriptor[] m_idOwners;
    private ItemDescriptor[] m_idPhysicalLocation;
    private ItemDescriptor[] m_idGlobalIds;

    private final String m_userDefinedName;

    /**
     * The name is shown as given. sniDevices is read only when hasAdapters is true.
     */
    public SniAdaptersBean(String lparName_lparId, List sniDevices, boolean hasAdapters) {   
        setBeanName("SniAdaptersBean");
        // setup() runs first, so the getters return zero-length arrays rather than null when
        // buildTable is skipped or the list is empty.
        setup();
        m_userDefinedName = lparName_lparId;
        if (hasAdapters) {
            buildTable(sniDevices);
        }
    }

    public void panelAction(TaskActionEvent actionEvent) {

        log(" panelAction() eltName is " + actionEvent.getElementName() + " and cmd is "
                + actionEvent.getActionCommand());

        PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
        // The close button disposes the task, and any other element with command CANCEL cancels
        // it. All other actions post a plain request that carries only the event.
        if (actionEvent.getElementName().equals(CLOSE_BUTTON)) {
            log("-> panelAction() CANCEL Button.");
            taskletRequest.setDisposed();
        } else if (actionEvent.getActionCommand().equals("CANCEL")) {
            taskletRequest.setCanceled();
        }

        // This key must match the event key the abstract tasklet reads in service().
        taskletRequest.setData("HMCTaskletData_Event", actionEvent);
        postTaskletRequest(taskletRequest);
        log("<- panelAction() for " + getBeanName());
    }

    public String getName() {
        return m_userDefinedName;
    }

    public ItemDescriptor[] getAdaptersList() {
        return m_idAdapters;
    }

    public ItemDescriptor[] getOwnersList() {
        return m_idOwners;
    }

    public ItemDescriptor[] getPhysicalLocationList() {
        return m_idPhysicalLocation;
    }

    public ItemDescriptor[] getGlobalIdsList() {
        return m_idGlobalIds;
    }

    /**
     * No global id row is ever preselected.
     */
    public int[] getGlobalIdsSelection() {
        return new int[0];
    }

    /**
     * An empty list leaves the zero-length arrays from setup() in place.
     */
    private void buildTable(List sniDevices) {
        if (!sniDevices.isEmpty()) {
            int size = sniDevices.size();

            // Note: All arrays have the same number of elements, one per SNI device.
            m_idAdapters = new ItemDescriptor[size];
            m_idOwners = new ItemDescriptor[size];
            m_idPhysicalLocation = new ItemDescriptor[size];
            m_idGlobalIds = new ItemDescriptor[size];
            
            log("buildTable devices: " + sniDevices);
            
            int index = 0;
            ItemDescriptor id;
            String handle;
            // index advances together with the iterator, so position i in every array describes
            // the i-th device. The first device gets the element ids DEV-0, OWNER-0, LOC-0 and
            // NETWORK-0.
            for (Iterator iterator = sniDevices.iterator(); iterator.hasNext(); index++) {
                PISNIDevice device = (PISNIDevice) iterator.next();
                
                // Adapter ID
                handle = device.getHandle();
                // A null handle, location code or network id becomes an empty string, so no
                // descriptor gets a null title.
                String adapter = handle != null ? handle : "";
                id = new ItemDescriptor((DEV + index), adapter);
                m_idAdapters[index] = id;

                // Owner LPAR
                id = new ItemDescriptor((OWNER + index), parseLparNameId(device.getOwnerName(), device.getOwnerId()));
                m_idOwners[index] = id;

                // Physical Location
                String phLocation = device.getLocCode();
                phLocation = phLocation != null ? phLocation : "";
                id = new ItemDescriptor((LOCATION + index), phLocation);
                m_idPhysicalLocation[index] = id;

                // Global ID (Network ID)
                String globalId = device.getNetworkId();
                globalId = globalId != null ? globalId : "";
                id = new ItemDescriptor((NETWORK + index), globalId);
                m_idGlobalIds[index] = id;
            }
        }
    }

    /**
     * Formats an owner as "name(id)". For example, name LPA and id 3 give "LPA(3)", and name none
     * with id 5 gives " (5)". When both are none, or either is null, the result is a single space.
     */
    private String parseLparNameId(String lparName, String lparId) {
        StringBuffer sb = new StringBuffer();
        
        if ((lparName == null || lparId == null)
                || (lparName.equals("none") && lparId.equals("none"))) {
            return " ";
        }

        sb.append(lparName.equals("none") ? " " : lparName);
        sb.append("(");
        sb.append(lparId.equals("none") ? " " : lparId);
        sb.append(")");
        return sb.toString();
    }

    private void setup() {
        m_idAdapters = new ItemDescriptor[0];
        m_idOwners = new ItemDescriptor[0];
        m_idPhysicalLocation = new ItemDescriptor[0];
        m_idGlobalIds = new ItemDescriptor[0];
    }
    
    private void log(String message) {
        HMCLogger.info("GUI_SERVER", "SNIADAPR", message);
    }

}
