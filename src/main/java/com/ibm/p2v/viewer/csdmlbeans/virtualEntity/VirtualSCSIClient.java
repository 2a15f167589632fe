/*
 * Adds to VirtualSCSI a "connection" reference to a VirtualSCSIServer. The setter clears earlier
 * connection references to servers before adding one, and the getter returns the first connection
 * it finds. validate reports more than one connection, then hands on to VirtualSCSI.validate for
 * required, slot and the parent check.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class VirtualSCSIClient extends VirtualSCSI {

    /**
     * The parent type and own name joined by a colon; VirtualSCSIServer looks up clients by this
     * same string.
     */
    public final static String TYPE = "VirtualSCSI:VirtualSCSIClient";

    public VirtualSCSIClient(DataStore dataStore) throws ValidationException {
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    public VirtualSCSIClient(DataStore dataStore, String instanceId) throws ValidationException {
        super(dataStore, TYPE, instanceId);
    }

    VirtualSCSIClient(DataStore dataStore, String type, String instanceId) throws ValidationException {
        super(dataStore, type, instanceId);
    }

    /**
     * Clearing first means this setter leaves a single connection, within validate's limit of one.
     */
    public void setReference_VirtualSCSIServer_connection(VirtualSCSIServer virtualSCSIServer) {
        super.removeAllReferencesByType(VirtualSCSIServer.CATEGORY, "VirtualSCSI:VirtualSCSIServer", "connection");
        super.addRef(virtualSCSIServer, "connection");
    }

    /**
     * Scans references of the server type and returns the first whose refType is "connection";
     * returns null when the list is null or nothing matches.
     */
    public VirtualSCSIServer getReference_VirtualSCSIServer_connection() {
        List list = super.getRefs(VirtualSCSIServer.CATEGORY, "VirtualSCSI:VirtualSCSIServer");
        if (list == null) return null;
        for (int i=0;i<list.size();i++) {
            Reference ref = (Reference) list.get(i);
            if (ref.get_refType().equals("connection")){
                return (VirtualSCSIServer)ref.get_systemObject();
            }
        }
        return null;
    }

    public void validate(Set prunedPaths, ValidationException exception) {
        // The key joins the type path and the refType with no separator between them.
        if (!prunedPaths.contains("r-" + "VirtualEntity:VirtualSCSI:VirtualSCSIServerconnection")) {
            List refs = super.getRefs(VirtualSCSIServer.CATEGORY, "VirtualSCSI:VirtualSCSIServer");
            int count = 0;
            for (int i=0; (refs != null && i<refs.size()); i++) {
                Reference ref = (Reference)refs.get(i);
                if (ref.get_refType().equals("connection")) {
                    count++;
                }
            }
            // The connection is optional; only the upper bound is checked.
            if (count > 1) {
                exception.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:VirtualSCSI:VirtualSCSIServer refType=connection has been exceeded.");
            }
            prunedPaths.add("r-" + "VirtualEntity:VirtualSCSI:VirtualSCSIServerconnection");
        }

        // VirtualSCSI.validate then checks required, slot and the parent.
        super.validate(prunedPaths, exception);
    }

}
