/*
 * Models an Ethernet install-resource entity with three single-slot links: to an Ethernet port
 * under associatedLanCardPort, to a host Ethernet adapter logical port under associatedLHEAPort,
 * and to a virtual LAN under OSInstallEthernetVirtual. Each setter clears all stored references of
 * its ref type before adding the new target, and each getter returns the first stored reference
 * with that ref type, or null. validate counts each link, reports any that hold more than one
 * reference, reports a missing parent, and then runs the superclass checks.
 */
package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;

import java.util.List;
import java.util.Set;

public class EthernetInstallResource extends LogicalEntity {

	/**
	 * Entity type that both public constructors pass to the superclass; the package-private
	 * constructor lets a caller supply another type.
	 */
	public static final String TYPE="EthernetInstallResource";

    /**
     * Draws a fresh identity from the data store's id generator.
     */
    public EthernetInstallResource(DataStore dataStoreParam) throws ValidationException{
        super(dataStoreParam, TYPE, dataStoreParam.getIdGen().getNextId());
    }

    /**
     * Uses a caller-supplied id and leaves the id generator untouched.
     */
    public EthernetInstallResource(DataStore dataStoreParam, String id) throws ValidationException{
        super(dataStoreParam, TYPE, id);
    }

    /**
     * Constructor called by sub-classes
     * @param dataStoreParam the data store of this object
     * @param type the entity type
     * @param id the entity's identity
     */
    EthernetInstallResource(DataStore dataStoreParam, String type, String id) throws ValidationException{
        super(dataStoreParam, type, id);
    }

    public void setReference_EthernetPort_associatedLanCardPort(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort targetObject){
        // Clearing every associatedLanCardPort reference before adding keeps this link
        // single-valued, which the MaxOccurs[1] check in validate relies on.
        super.removeAllReferencesByType(EthernetPort.CATEGORY, "EthernetPort", "associatedLanCardPort");
        super.addRef(targetObject, "associatedLanCardPort");
    }

    public com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort getReference_EthernetPort_associatedLanCardPort(){
        List references=super.getRefs(EthernetPort.CATEGORY, "EthernetPort");
        // A missing list for this category and type means the link was never set.
        if (references==null) return null;
        Reference tempReference;
        // The first reference whose ref type matches wins; references with other ref types under
        // the same category and type are skipped.
        for (int i=0; i<references.size(); i++){
            tempReference=(Reference)references.get(i);
            if (tempReference.get_refType().equals("associatedLanCardPort"))
                return (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort)tempReference.get_systemObject();
        }
        return null;
    }
    
    public void setReference_HostEthernetAdapterLogicalPort_associatedLHEAPort(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort targetObject){
        // Same replace-then-add order as the Ethernet port link, so at most one associatedLHEAPort
        // reference remains.
        super.removeAllReferencesByType(HostEthernetAdapterLogicalPort.CATEGORY, "HostEthernetAdapterLogicalPort", "associatedLHEAPort");
        super.addRef(targetObject, "associatedLHEAPort");
    }

    public com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort(){
        List references=super.getRefs(HostEthernetAdapterLogicalPort.CATEGORY, "HostEthernetAdapterLogicalPort");
        // Null list means no host Ethernet adapter logical port links of any ref type.
        if (references==null) return null;
        Reference tempReference;
        for (int i=0; i<references.size(); i++){
            tempReference=(Reference)references.get(i);
            if (tempReference.get_refType().equals("associatedLHEAPort"))
                return (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort)tempReference.get_systemObject();
        }
        return null;
    }
    
    public void setReference_VirtualLAN_OSInstallEthernetVirtual(com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN targetObject){
        // Clears old OSInstallEthernetVirtual references so a second call swaps the virtual LAN
        // instead of adding one.
        super.removeAllReferencesByType(VirtualLAN.CATEGORY, "VirtualLAN", "OSInstallEthernetVirtual");
        super.addRef(targetObject, "OSInstallEthernetVirtual");
    }

    public com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN getReference_VirtualLAN_OSInstallEthernetVirtual(){
        List references=super.getRefs(VirtualLAN.CATEGORY, "VirtualLAN");
        // Null list means no virtual LAN references are stored for this entity.
        if (references==null) return null;
        Reference tempReference;
        for (int i=0; i<references.size(); i++){
            tempReference=(Reference)references.get(i);
            if (tempReference.get_refType().equals("OSInstallEthernetVirtual"))
                return (com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN)tempReference.get_systemObject();
        }
        return null;
    }
    
    /**
     * Collects messages on errors without throwing, so every broken rule in one pass is reported
     * before the superclass checks run.
     */
    @Override
    public void validate(Set validatedNodes, ValidationException errors) {
        List references;

        // Skipped when the key is already in validatedNodes; otherwise counts matches and records
        // the key. Example: one associatedLanCardPort reference gives i = 1 and passes, two give i
        // = 2 and add the MaxOccurs message.
        if (!validatedNodes.contains("r-LogicalEntity:EthernetPortassociatedLanCardPort")) {
            references = super.getRefs(EthernetPort.CATEGORY,"EthernetPort");
            int i = 0;
            // The null test in the loop condition lets a missing list count as zero.
            for(int n=0; references != null && n<references.size(); n++) {
                Reference ref = (Reference)references.get(n);
                if (ref.get_refType().equals("associatedLanCardPort")) {
                    i++;
                }
            }
            if (i > 1) {
                errors.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:EthernetPort refType=associatedLanCardPort has been exceeded.");
            }
            validatedNodes.add("r-LogicalEntity:EthernetPortassociatedLanCardPort");
        }
        // Same once-only guard and count for associatedLHEAPort; a reused set skips it on later
        // calls.
        if (!validatedNodes.contains("r-LogicalEntity:HostEthernetAdapterLogicalPortassociatedLHEAPort")) {
            references = super.getRefs(HostEthernetAdapterLogicalPort.CATEGORY,"HostEthernetAdapterLogicalPort");
            int i = 0;
            for(int n=0; references != null && n<references.size(); n++) {
                Reference ref = (Reference)references.get(n);
                if (ref.get_refType().equals("associatedLHEAPort")) {
                    i++;
                }
            }
            if (i > 1) {
                errors.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:HostEthernetAdapterLogicalPort refType=associatedLHEAPort has been exceeded.");
            }
            validatedNodes.add("r-LogicalEntity:HostEthernetAdapterLogicalPortassociatedLHEAPort");
        }
        // The key for this link carries the VirtualEntity prefix, not LogicalEntity, matching the
        // category named in its message.
        if (!validatedNodes.contains("r-VirtualEntity:VirtualLANOSInstallEthernetVirtual")) {
            references = super.getRefs(VirtualLAN.CATEGORY,"VirtualLAN");
            int i = 0;
            for(int n=0; references != null && n<references.size(); n++) {
                Reference ref = (Reference)references.get(n);
                if (ref.get_refType().equals("OSInstallEthernetVirtual")) {
                    i++;
                }
            }
            if (i > 1) {
                errors.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:VirtualLAN refType=OSInstallEthernetVirtual has been exceeded.");
            }
            validatedNodes.add("r-VirtualEntity:VirtualLANOSInstallEthernetVirtual");
        }
        // This check has no validatedNodes guard, so it runs on every call.
        if (super.getParent() == null) {
            errors.addExceptionMessage(this, "Parent is null.");
        }

        // Passes the same set and error collector on, so superclass checks share the once-only
        // bookkeeping.
        super.validate(validatedNodes, errors);
    }
}
