/*
 * Models a backing-device entity in the data store, holding a single-valued name property and
 * three single-slot links: to another backing device, to a logical volume and to a physical
 * volume. Each link setter clears every stored reference of its kind before adding the new one.
 * Each getter scans the stored references for that category and type and returns the first whose
 * ref type matches, or null. validate checks these rules on the stored data, reporting more than
 * one reference per link, a missing, empty or multi-valued name, and a missing parent, then passes
 * on to the superclass checks.
 */
package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class BackingDevice extends LogicalEntity {

    /**
     * Entity type that both public constructors pass to the superclass; the redundant-device
     * lookups also use it as their type key, even in instances built through the package-private
     * constructor with another type.
     */
    public static final String TYPE="BackingDevice";

    /**
     * Takes its identity from the data store's id generator, so each call uses the next id.
     */
    public BackingDevice(DataStore dataStoreParam) throws ValidationException{
        super(dataStoreParam, TYPE, dataStoreParam.getIdGen().getNextId());
    }

    /**
     * Builds the entity under an id the caller already has, without drawing from the id generator.
     */
    public BackingDevice(DataStore dataStoreParam, String id) throws ValidationException{
        super(dataStoreParam, TYPE, id);
    }

    /**
     * Constructor called by sub-classes
     * @param dataStoreParam the data store of this object
     * @param type the entity type
     * @param id the entity's identity
     */
    BackingDevice(DataStore dataStoreParam, String type, String id) throws ValidationException{
        super(dataStoreParam, type, id);
    }
   /**
     *
     * This method sets the value of a reference with type RedundantBackingDevice
     *
     * @param targetObject the redundant backing device
     */
    public void setReference_BackingDevice_RedundantBackingDevice(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice targetObject){
        // Removing every existing RedundantBackingDevice reference first keeps at most one;
        // without it, repeated calls would pile up references and validate would report
        // MaxOccurs[1] exceeded.
        super.removeAllReferencesByType(LogicalEntity.CATEGORY, BackingDevice.TYPE, "RedundantBackingDevice");
        super.addRef(targetObject, "RedundantBackingDevice");
    }

    public com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice getReference_BackingDevice_RedundantBackingDevice(){
        List references=super.getRefs(LogicalEntity.CATEGORY, BackingDevice.TYPE);
        // No stored list for this category and type means no link of any ref type, so the result
        // is null.
        if (references==null) return null;
        Reference tempReference;
        // References with other ref types can share this category and type, so the loop filters by
        // ref type and returns the first match; any later matches are ignored.
        for (int i=0; i<references.size(); i++){
            tempReference=(Reference)references.get(i);
            if (tempReference.get_refType().equals("RedundantBackingDevice"))
                return (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice)tempReference.get_systemObject();
        }
        return null;
    }
    public void setReference_LogicalVolume_LogicalVolumeBackingDevice(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume targetObject){
        // Uses the same category and type-name pair as the getter and validate, so a set replaces
        // exactly the references they read.
        super.removeAllReferencesByType(LogicalVolume.CATEGORY, "LogicalVolume", "LogicalVolumeBackingDevice");
        super.addRef(targetObject, "LogicalVolumeBackingDevice");
    }

    public com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume getReference_LogicalVolume_LogicalVolumeBackingDevice(){
        List references=super.getRefs(LogicalVolume.CATEGORY, "LogicalVolume");
        if (references==null) return null;
        Reference tempReference;
        for (int i=0; i<references.size(); i++){
            tempReference=(Reference)references.get(i);
            if (tempReference.get_refType().equals("LogicalVolumeBackingDevice"))
                return (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume)tempReference.get_systemObject();
        }
        return null;
    }
    public void setReference_PhysicalVolume_PhysicalVolumeBackingDevice(com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume targetObject){
        super.removeAllReferencesByType(PhysicalVolume.CATEGORY, "PhysicalVolume", "PhysicalVolumeBackingDevice");
        super.addRef(targetObject, "PhysicalVolumeBackingDevice");
    }

    public com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume getReference_PhysicalVolume_PhysicalVolumeBackingDevice(){
        List references=super.getRefs(PhysicalVolume.CATEGORY, "PhysicalVolume");
        if (references==null) return null;
        Reference tempReference;
        for (int i=0; i<references.size(); i++){
            tempReference=(Reference)references.get(i);
            if (tempReference.get_refType().equals("PhysicalVolumeBackingDevice"))
                return (com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume)tempReference.get_systemObject();
        }
        return null;
    }
    public String getPropValue_name(){
        List propertyValues=super.getPropertyValues("name");
        // Null only when the store holds no value list for name; otherwise the first value is
        // returned and any extra values, which validate reports, are ignored.
        if (propertyValues==null)
            return null;
        return (String)(propertyValues.get(0));
    }


    public void setPropValue_name(String propertyValues0) throws ValidationException{
        // Clearing first makes this a replace rather than an append, which keeps the name
        // single-valued as validate requires.
        super.removeProperty("name");
        super.addPropertyValue("name",propertyValues0);
    }

    @Override
    public void validate(Set validatedNodes, ValidationException errors) {
        // Messages are collected on errors rather than thrown, so one pass reports every broken
        // rule; these checks run before the superclass checks.
        List values;
        List references;

        // Each check is guarded by a key in validatedNodes and adds that key afterwards, so with a
        // reused set it runs once. Example: two references with ref type RedundantBackingDevice
        // give i = 2, which exceeds 1 and adds the MaxOccurs message; zero or one pass.
        if (!validatedNodes.contains("r-LogicalEntity:BackingDeviceRedundantBackingDevice")) {
            references = super.getRefs(LogicalEntity.CATEGORY,BackingDevice.TYPE);
            int i = 0;
            // The null test in the loop condition lets a missing list count as zero references.
            for(int n=0; references != null && n<references.size(); n++) {
                Reference ref = (Reference)references.get(n);
                if (ref.get_refType().equals("RedundantBackingDevice")) {
                    i++;
                }
            }
            if (i > 1) {
                errors.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:BackingDevice refType=RedundantBackingDevice has been exceeded.");
            }
            validatedNodes.add("r-LogicalEntity:BackingDeviceRedundantBackingDevice");
        }
        if (!validatedNodes.contains("r-LogicalEntity:LogicalVolumeLogicalVolumeBackingDevice")) {
            references = super.getRefs(LogicalVolume.CATEGORY,"LogicalVolume");
            int i = 0;
            for(int n=0; references != null && n<references.size(); n++) {
                Reference ref = (Reference)references.get(n);
                if (ref.get_refType().equals("LogicalVolumeBackingDevice")) {
                    i++;
                }
            }
            if (i > 1) {
                errors.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:LogicalVolume refType=LogicalVolumeBackingDevice has been exceeded.");
            }
            validatedNodes.add("r-LogicalEntity:LogicalVolumeLogicalVolumeBackingDevice");
        }

        if (!validatedNodes.contains("r-LogicalEntity:PhysicalVolumePhysicalVolumeBackingDevice")) {
            references = super.getRefs(PhysicalVolume.CATEGORY,"PhysicalVolume");
            int i = 0;
            for(int n=0; references != null && n<references.size(); n++) {
                Reference ref = (Reference)references.get(n);
                if (ref.get_refType().equals("PhysicalVolumeBackingDevice")) {
                    i++;
                }
            }
            if (i > 1) {
                errors.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:PhysicalVolume refType=PhysicalVolumeBackingDevice has been exceeded.");
            }
            validatedNodes.add("r-LogicalEntity:PhysicalVolumePhysicalVolumeBackingDevice");
        }

        // No name property gives MinOccurs; present with a null or empty value list gives
        // MinValues; present with values [a, b] gives size 2 and MaxValues. A single value passes
        // all three.
        if (!validatedNodes.contains("p-name")) {
            values = super.getPropertyValues("name");
            if (!super.containsProperty("name")) {
                errors.addExceptionMessage(this, "MinOccurs[1] for Property name has not been met.");
            }
            if (super.containsProperty("name") && (values == null || values.size() < 1)) {
                errors.addExceptionMessage(this, "MinValues[1] for Property name has not been met.");
            }
            if (super.containsProperty("name") && values != null && values.size() > 1) {
                errors.addExceptionMessage(this, "MaxValues[1] for Property name has been exceeded.");
            }
            validatedNodes.add("p-name");
        }
        // This check has no validatedNodes guard, so it runs on every call.
        if (super.getParent() == null) {
            errors.addExceptionMessage(this, "Parent is null.");
        }

        // Hands the same set and error collector to the superclass so its checks share the
        // once-only bookkeeping.
        super.validate(validatedNodes, errors);
    }
}
