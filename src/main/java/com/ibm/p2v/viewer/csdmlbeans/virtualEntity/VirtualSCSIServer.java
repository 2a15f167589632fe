/*
 * Holds at most one "connection" reference to a VirtualSCSIClient and an optional single-valued
 * pairing_name string, on top of VirtualSCSI's required and slot. validate checks the reference
 * count and pairing_name and marks both in prunedPaths. It then calls VirtualSCSI.validate for the
 * shared properties and the parent check.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class VirtualSCSIServer extends VirtualSCSI {

    public final static String TYPE = "VirtualSCSI:VirtualSCSIServer";

    public VirtualSCSIServer(DataStore dataStore) throws ValidationException {
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    public VirtualSCSIServer(DataStore dataStore, String instanceId) throws ValidationException {
        super(dataStore, TYPE, instanceId);
    }

    VirtualSCSIServer(DataStore dataStore, String type, String instanceId) throws ValidationException {
        super(dataStore, type, instanceId);
    }

    /**
     * Removes every existing connection reference to a client before adding the new one, so
     * repeated calls leave one.
     */
    public void setReference_VirtualSCSIClient_connection(VirtualSCSIClient virtualSCSIClient) {
        super.removeAllReferencesByType(VirtualSCSIClient.CATEGORY, "VirtualSCSI:VirtualSCSIClient", "connection");
        super.addRef(virtualSCSIClient, "connection");
    }

    /**
     * Returns the first client reference whose refType is "connection"; returns null when there is
     * no list or no match, and other refTypes are skipped.
     */
    public VirtualSCSIClient getReference_VirtualSCSIClient_connection() {
        List list = super.getRefs(VirtualSCSIClient.CATEGORY, "VirtualSCSI:VirtualSCSIClient");
        if (list == null) return null;
        for (int i=0;i<list.size();i++) {
            Reference ref = (Reference) list.get(i);
            if (ref.get_refType().equals("connection")){
                return (VirtualSCSIClient)ref.get_systemObject();
            }
        }
        return null;
    }

    /**
     * Null when absent; otherwise the first value cast to String.
     */
    public String getPropValue_pairing_name() {
        List list = super.getPropertyValues("pairing_name");
        if (list == null) return null;
        return (String) list.get(0);
    }

    /**
     * Replaces rather than appends, keeping pairing_name within validate's single-value limit.
     */
    public void setPropValue_pairing_name(String propValue) throws ValidationException {
        super.removeProperty("pairing_name");
        super.addPropertyValue("pairing_name", propValue);
    }

    public void validate(Set prunedPaths, ValidationException exception) {
        // Counts only "connection" references; references to a client with another refType do not
        // count toward the limit.
        if (!prunedPaths.contains("r-" + "VirtualEntity:VirtualSCSI:VirtualSCSIClientconnection")) {
            List refs = super.getRefs(VirtualSCSIClient.CATEGORY, "VirtualSCSI:VirtualSCSIClient");
            int count = 0;
            for (int i=0; (refs != null && i<refs.size()); i++) {
                Reference ref = (Reference)refs.get(i);
                if (ref.get_refType().equals("connection")) {
                    count++;
                }
            }
            // The connection is optional; only the upper bound is checked.
            if (count > 1) {
                exception.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:VirtualSCSI:VirtualSCSIClient refType=connection has been exceeded.");
            }
            prunedPaths.add("r-" + "VirtualEntity:VirtualSCSI:VirtualSCSIClientconnection");
        }

        // Optional: absence raises nothing, but a present key must hold exactly one value, so two
        // names give the MaxValues message.
        if (!prunedPaths.contains("p-" + "pairing_name")) {
            List propValues = super.getPropertyValues("pairing_name");
            if (super.containsProperty("pairing_name") && (propValues==null || propValues.size()<1)){
                exception.addExceptionMessage(this, "MinValues[1] for Property pairing_name has not been met.");
            }
            if (super.containsProperty("pairing_name") && propValues!=null && propValues.size()>1){
                exception.addExceptionMessage(this, "MaxValues[1] for Property pairing_name has been exceeded.");
            }
            prunedPaths.add("p-" + "pairing_name");
        }

        // VirtualSCSI.validate then checks required, slot and the parent.
        super.validate(prunedPaths, exception);
    }

}
