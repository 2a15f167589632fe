package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * VirtualSerialServer system object.
 * It has an UML Association relationship with VirtualSerialClient
 */
public class VirtualSerialServer extends VirtualSerial {

    /**
     * Type tag passed to the superclass by both public constructors; subclasses pass their own
     * type instead.
     */
    public static final String TYPE = "VirtualSerial:VirtualSerialServer";

    /**
     * Create a VirtualSerialServer with auto-generated id.
     *
     * @param store data store
     * @throws ValidationException
     * @see VirtualSerialServer#VirtualSerialServer(DataStore, String)
     */
    public VirtualSerialServer( DataStore store ) throws ValidationException {
        super( store, TYPE, store.getIdGen().getNextId());
    }

    /**
     * Create a VirtualSerialServer with specified id.
     *
     * @param store data store
     * @param i id
     * @throws ValidationException
     * @see VirtualSerialServer#VirtualSerialServer(DataStore)
     */
    public VirtualSerialServer( DataStore store, String i) throws ValidationException {
        super( store, TYPE, i);
    }

    /**
     * Create a VirtualSerialServer with specified id and type.
     * This constructor should be called by subclass.
     *
     * @param store data store
     * @param type system object type
     * @param i id
     * @throws ValidationException
     */
    VirtualSerialServer( DataStore store, String type, String i ) throws ValidationException {
        super(store, type, i);
    }

    /**
     * Association from VirtualSerialServer to VirtualSerialClient
     *
     * @param o VirtualSerialClient object
     **/
    public void setReference_VirtualSerialClient_connection(VirtualSerialClient o) {
        // Drops every existing "connection" reference to a client before adding the new one, so
        // this setter keeps at most one.
        super.removeAllReferencesByType(VirtualSerialClient.CATEGORY, VirtualSerialClient.TYPE, "connection");
        super.addRef(o, "connection");
    }

    /**
     * Return association from VirtualSerialServer to VirtualSerialClient
     *
     * @return VirtualSerialClient object
     **/
    public VirtualSerialClient getReference_VirtualSerialClient_connection() {
        // Returns the first reference whose refType is "connection"; null when there are no client
        // references or none of that refType.
        List r = super.getRefs(VirtualSerialClient.CATEGORY, VirtualSerialClient.TYPE);
        if (r == null) {
            return null;
        }
        for (int i = 0; i < r.size(); i++) {
            Reference ref = (Reference) r.get(i);
            if (ref.get_refType().equals("connection")) {
                return (VirtualSerialClient) ref.get_systemObject();
            }
        }
        return null;
    }

    @Override
    public void validate(Set processedIds, ValidationException te ) {
        // Key recorded in processedIds so this reference rule is checked at most once per set,
        // however many objects share it.
        final String reference_VirtualSerialClient_connection = "r-VirtualEntity:VirtualSerial:VirtualSerialClientconnection";
        // Once the key is present, the count is skipped for this object too, so only the first
        // object validated with a given set reports a duplicate.
        if (!processedIds.contains(reference_VirtualSerialClient_connection)) {
            List sr = super.getRefs(VirtualSerialClient.CATEGORY, VirtualSerialClient.TYPE);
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
                String message = "MaxOccurs[1] for Reference VirtualEntity:VirtualSerial:VirtualSerialClient"
                        + " refType=connection has been exceeded.";
                te.addExceptionMessage(this, message);
            }
            processedIds.add(reference_VirtualSerialClient_connection);
        }
        // Always runs, even when this rule was already processed, so inherited checks still apply.
        super.validate(processedIds, te);
    }
}
