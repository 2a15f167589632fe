package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * VirtualSerialClient system object.
 * It has an association relationship with VirtualSerialServer
 */
public class VirtualSerialClient extends VirtualSerial {

    /**
     * Type tag passed to the superclass by both public constructors; subclasses pass their own
     * type instead.
     */
    public static final String TYPE = "VirtualSerial:VirtualSerialClient";

    /**
     * Create a VirtualSerialClient with auto-generated id.
     *
     * @param store data store
     * @throws ValidationException
     * @see VirtualSerialClient#VirtualSerialClient(DataStore, String)
     */
    public VirtualSerialClient( DataStore store ) throws ValidationException {
        super( store, TYPE, store.getIdGen().getNextId());
    }

    /**
     * Create a VirtualSerialClient with specified id.
     *
     * @param store data store
     * @param i id
     * @throws ValidationException
     * @see VirtualSerialClient#VirtualSerialClient(DataStore)
     */
    public VirtualSerialClient( DataStore store, String i) throws ValidationException {
        super( store, TYPE, i);
    }

    /**
     * Create a VirtualSerialClient with specified id and type.
     * This constructor should be called by subclass.
     *
     * @param store data store
     * @param type system object type
     * @param i id
     * @throws ValidationException
     */
    VirtualSerialClient( DataStore store, String type, String i ) throws ValidationException {
        super( store, type, i );
    }

    /**
     * Association from VirtualSerialClient to VirtualSerialServer
     *
     * @param o VirtualSerialServer object
     **/
    public void setReference_VirtualSerialServer_connection(VirtualSerialServer o) {
        // Drops every existing "connection" reference to a server before adding the new one, so
        // this setter keeps at most one.
        super.removeAllReferencesByType(VirtualSerialServer.CATEGORY, VirtualSerialServer.TYPE, "connection");
        super.addRef(o, "connection");
    }

    /**
     * Return association from VirtualSerialClient to VirtualSerialServer
     *
     * @return VirtualSerialServer object
     **/
    public VirtualSerialServer getReference_VirtualSerialServer_connection() {
        // Returns the first reference whose refType is "connection"; null when there are no server
        // references or none of that refType.
        List r = super.getRefs(VirtualSerialServer.CATEGORY, VirtualSerialServer.TYPE);
        if (r == null) {
            return null;
        }
        for (int i = 0; i < r.size(); i++) {
            Reference ref = (Reference) r.get(i);
            if (ref.get_refType().equals("connection")) {
                return (VirtualSerialServer) ref.get_systemObject();
            }
        }
        return null;
    }

    @Override
    public void validate(Set processedIds, ValidationException te ) {
        // Key recorded in processedIds so this reference rule is checked at most once per set,
        // however many objects share it.
        final String reference_VirtualSerialServer_connection = "r-VirtualEntity:VirtualSerial:VirtualSerialServerconnection";
        // Once the key is present, the count is skipped for this object too, so only the first
        // object validated with a given set reports a duplicate.
        if (!processedIds.contains(reference_VirtualSerialServer_connection)) {
            List sr = super.getRefs(VirtualSerialServer.CATEGORY, VirtualSerialServer.TYPE);
            int count = 0;
            // A null reference list counts as zero and adds no message.
            for (int i = 0; sr != null && i < sr.size(); i++) {
                Reference r = (Reference) sr.get(i);
                if (r.get_refType().equals("connection")) {
                   ++count;
                }
            }
            // More than one "connection" reference can exist only if refs were added without the
            // setter; the error is added to te rather than thrown.
            if (count > 1) {
                String message = "MaxOccurs[1] for Reference VirtualEntity:VirtualSerial:VirtualSerialServer"
                        + " refType=connection has been exceeded.";
                te.addExceptionMessage(this, message);
            }
            processedIds.add(reference_VirtualSerialServer_connection);
        }
        // Always runs, even when this rule was already processed, so inherited checks still apply.
        super.validate(processedIds, te);
    }
}
