/*
 * Exposes a partition profile held in the data store through typed accessors over the children,
 * references and properties kept by VirtualEntity, and checks its occurrence limits. The setChild_
 * and setPropValue_ methods clear existing entries before adding, so each keeps a single value.
 * The addChild_ and addPropValue_ methods append instead. Each reference getter reads the list for
 * one target type and filters it by the refType string. validate records every checked component
 * key in the shared visitedComponents set, adds any breach to the passed ValidationException, then
 * hands the same set to the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Abstract, so only subclasses are instantiated, yet both public constructors still register them
 * under this class's TYPE.
 */
public abstract class PartitionProfile extends VirtualEntity {

	/**
	 * Type string that both public constructors pass to the superclass, so a subclass built
	 * through them is stored under this type rather than its own.
	 */
	public static final String TYPE = "PartitionProfile";

	//constructor
	public PartitionProfile(DataStore dataStore) throws ValidationException {
		// Takes a fresh id from the data store's id generator; the id constructor below passes a
		// given id through instead.
		super(dataStore, TYPE, dataStore.getIdGen().getNextId());
	}

	public PartitionProfile(DataStore dataStore, String id) throws ValidationException {
		super(dataStore, TYPE, id);
	}

	/**
	 * Package-private so subclasses in this package can supply their own type string instead of
	 * TYPE.
	 */
	PartitionProfile(DataStore dataStore, String type, String id) throws ValidationException {
		super(dataStore, type, id);
	}

	public void setChild_Processors(Processors child) {
		// Clearing every Processors child first leaves at most one, which is the MaxOccurs[1]
		// limit validate checks.
		super.removeAllChildren(Processors.CATEGORY, "Processors");
		super.addChild(child);
	}
	public Processors getChild_Processors() {
		List children = super.getChildren(Processors.CATEGORY, "Processors");
		// A null list means there is no child; otherwise the first child is returned, which after
		// setChild_Processors is the only one.
		if (children == null) return null;
		return (Processors)children.get(0);
	}
	public void setChild_Memory(Memory child) {
		super.removeAllChildren(Memory.CATEGORY, "Memory");
		super.addChild(child);
	}
	public Memory getChild_Memory() {
		List children = super.getChildren(Memory.CATEGORY, "Memory");
		if (children == null) return null;
		return (Memory)children.get(0);
	}
	/**
	 * Appends without clearing, so any number of VirtualLAN children can exist; validate sets no
	 * limit on them.
	 */
	public void addChild_VirtualLAN(VirtualLAN child) {
		super.addChild(child);
	}
	public List getChildren_VirtualLAN() {
		return super.getChildren(VirtualLAN.CATEGORY, "VirtualLAN");
	}
	/**
	 * Appends like the other addChild_ methods; validate records this child type under a
	 * c-LogicalEntity key rather than a c-VirtualEntity one.
	 */
	public void addChild_HostEthernetAdapterLogicalPort(HostEthernetAdapterLogicalPort child) {
		super.addChild(child);
	}

	public List getChildren_HostEthernetAdapterLogicalPort() {
		return super.getChildren(HostEthernetAdapterLogicalPort.CATEGORY, "HostEthernetAdapterLogicalPort");
	}
	public void addChild_VirtualSCSI(VirtualSCSI child) {
		super.addChild(child);
	}
	public List getChildren_VirtualSCSI() {
		return super.getChildren(VirtualSCSI.CATEGORY, "VirtualSCSI");
	}
	public void addChild_VirtualSerial(VirtualSerial child) {
		super.addChild(child);
	}
	public List getChildren_VirtualSerial() {
		return super.getChildren(VirtualSerial.CATEGORY, "VirtualSerial");
	}
	/**
	 * Same clear-then-add pattern as Processors, matching the MaxOccurs[1] check on DiskPerf in
	 * validate.
	 */
	public void setChild_DiskPerf(DiskPerf child) {
		super.removeAllChildren(DiskPerf.CATEGORY, "DiskPerf");
		super.addChild(child);
	}
	public DiskPerf getChild_DiskPerf() {
		List children = super.getChildren(DiskPerf.CATEGORY, "DiskPerf");
		if (children == null) return null;
		return (DiskPerf)children.get(0);
	}
	public void setChild_VirtualProcessors(VirtualProcessors child) {
		super.removeAllChildren(VirtualProcessors.CATEGORY, "VirtualProcessors");
		super.addChild(child);
	}
	public VirtualProcessors getChild_VirtualProcessors() {
		List children = super.getChildren(VirtualProcessors.CATEGORY, "VirtualProcessors");
		if (children == null) return null;
		return (VirtualProcessors)children.get(0);
	}

	/**
	 * The refType string tags the reference; required, desired and validate slots all land in the
	 * same Slot reference list and are told apart only by this tag.
	 */
	public void addReference_Slot_required(Slot ref) {
		super.addRef(ref, "required");
	}

	public List getReferences_Slot_required() {
		// Reads every Slot reference and keeps those tagged required, e.g. references tagged
		// required, desired, required yield a list of the first and third.
		List all = super.getRefs(Slot.CATEGORY, "Slot");
		if (all == null) return null;
		// Created only on the first match, so the method returns null rather than an empty list
		// when no reference carries the tag.
		ArrayList justRequired = null;
		for (int i = 0; i < all.size(); i++) {
			Reference ref = (Reference)all.get(i);
			if (ref.get_refType().equals("required")) {
				if (justRequired == null) justRequired = new ArrayList();
				justRequired.add(ref);
			}
		}
		return justRequired;
	}

	public void addReference_Slot_desired(Slot ref) {
		super.addRef(ref, "desired");
	}

	public List getReferences_Slot_desired() {
		List all = super.getRefs(Slot.CATEGORY, "Slot");
		if (all == null) return null;
		ArrayList justDesired = null;
		for (int i = 0; i < all.size(); i++) {
			Reference ref = (Reference)all.get(i);
			if (ref.get_refType().equals("desired")) {
				if (justDesired == null) justDesired = new ArrayList();
				justDesired.add(ref);
			}
		}
		return justDesired;
	}

	/**
	 * validate requires at least one SharedProcessorPool reference carrying this tag.
	 */
	public void addReference_SharedProcessorPool_shared_proc_pool(SharedProcessorPool ref) {
		super.addRef(ref, "shared_proc_pool");
	}

	public List getReferences_SharedProcessorPool_shared_proc_pool() {
		List all = super.getRefs(SharedProcessorPool.CATEGORY, "SharedProcessorPool");
		if (all == null) return null;
		ArrayList justShared_proc_pool = null;
		for (int i = 0; i < all.size(); i++) {
			Reference ref = (Reference)all.get(i);
			if (ref.get_refType().equals("shared_proc_pool")) {
				if (justShared_proc_pool == null) justShared_proc_pool = new ArrayList();
				justShared_proc_pool.add(ref);
			}
		}
		return justShared_proc_pool;
	}

	public void addReference_Slot_validate(Slot ref) {
		super.addRef(ref, "validate");
	}

	public List getReferences_Slot_validate() {
		List all = super.getRefs(Slot.CATEGORY, "Slot");
		if (all == null) return null;
		ArrayList justValidate = null;
		for (int i = 0; i < all.size(); i++) {
			Reference ref = (Reference)all.get(i);
			if (ref.get_refType().equals("validate")) {
				if (justValidate == null) justValidate = new ArrayList();
				justValidate.add(ref);
			}
		}
		return justValidate;
	}

	/**
	 * Partition references tagged power_control have no count limit in validate, so any number may
	 * be added.
	 */
	public void addReference_Partition_power_control(Partition ref) {
		super.addRef(ref, "power_control");
	}

	public List getReferences_Partition_power_control() {
		List all = super.getRefs(Partition.CATEGORY, "Partition");
		if (all == null) return null;
		ArrayList justPower_control = null;
		for (int i = 0; i < all.size(); i++) {
			Reference ref = (Reference)all.get(i);
			if (ref.get_refType().equals("power_control")) {
				if (justPower_control == null) justPower_control = new ArrayList();
				justPower_control.add(ref);
			}
		}
		return justPower_control;
	}

	/**
	 * Returns the first stored value, or null when the property has no value list; the cast
	 * expects the Boolean that the setter stores.
	 */
	public Boolean getPropValue_conn_monitoring() {
		List values = super.getPropertyValues("conn_monitoring");
		if (values == null) {
			return null;
		}
		return (Boolean)values.get(0);
	}

	public void setPropValue_conn_monitoring(Boolean value)
	throws ValidationException {
		// Removing first leaves exactly one value, matching the MaxValues[1] check in validate.
		super.removeProperty("conn_monitoring");
		super.addPropertyValue("conn_monitoring", value);
	}

	public String getPropValue_name() {
		List values = super.getPropertyValues("name");
		if (values == null) {
			return null;
		}
		return (String)values.get(0);
	}

	public void setPropValue_name(String value)
	throws ValidationException {
		super.removeProperty("name");
		super.addPropertyValue("name", value);
	}

	public Boolean getPropValue_all_resources() {
		List values = super.getPropertyValues("all_resources");
		if (values == null) {
			return null;
		}
		return (Boolean)values.get(0);
	}

	public void setPropValue_all_resources(Boolean value)
	throws ValidationException {
		super.removeProperty("all_resources");
		super.addPropertyValue("all_resources", value);
	}

	public Integer getPropValue_total_virtual_slots() {
		List values = super.getPropertyValues("total_virtual_slots");
		if (values == null) {
			return null;
		}
		return (Integer)values.get(0);
	}

	public void setPropValue_total_virtual_slots(Integer value)
	throws ValidationException {
		super.removeProperty("total_virtual_slots");
		super.addPropertyValue("total_virtual_slots", value);
	}

	/**
	 * @return - a List containing the lpar_io_pool_ids values
	 */
	public List getPropValues_lpar_io_pool_ids() {
		// Returns the full value list kept by the superclass, which can hold several ids.
		return super.getPropertyValues("lpar_io_pool_ids");
	}

	/**
	 * Add a value to the list of lpar_io_pool_ids.
	 * @param value
	 * @throws ValidationException
	 */
	public void addPropValue_lpar_io_pool_ids(Integer value)
	throws ValidationException {
		// Appends without removing earlier ids, so this property is multi-valued; validate checks
		// only its minimum.
		super.addPropertyValue("lpar_io_pool_ids", value);

	}

	public Boolean getPropValue_auto_start() {
		List values = super.getPropertyValues("auto_start");
		if (values == null) {
			return null;
		}
		return (Boolean)values.get(0);
	}

	public void setPropValue_auto_start(Boolean value)
	throws ValidationException {
		super.removeProperty("auto_start");
		super.addPropertyValue("auto_start", value);
	}

	/**
	 * Each block runs only if its key is absent from visitedComponents, then adds that key, so a
	 * check is applied once per set; since super.validate runs last with the same set, any
	 * superclass check guarded by one of these keys is skipped. Breaches are appended to ve rather
	 * than thrown, so all of them are reported together.
	 */
	@Override
	public void validate(Set visitedComponents, ValidationException ve) {
		//c-VirtualEntity  :  Processors
		if (!visitedComponents.contains("c-VirtualEntity:Processors")) {
			List children = super.getChildren(Processors.CATEGORY, "Processors");
			// More than one Processors child yields the MaxOccurs message; zero or one passes, so
			// the child is optional.
			if (children != null && children.size() > 1) {
				ve.addExceptionMessage(this, "MaxOccurs[1] for Child VirtualEntity:Processors has been exceeded.");
			}
			visitedComponents.add("c-VirtualEntity:Processors");
		}
		//c-VirtualEntity  :  Memory
		if (!visitedComponents.contains("c-VirtualEntity:Memory")) {
			List children = super.getChildren(Memory.CATEGORY, "Memory");
			if (children != null && children.size() > 1) {
				ve.addExceptionMessage(this, "MaxOccurs[1] for Child VirtualEntity:Memory has been exceeded.");
			}
			visitedComponents.add("c-VirtualEntity:Memory");
		}
		//c-VirtualEntity  :  VirtualLAN
		if (!visitedComponents.contains("c-VirtualEntity:VirtualLAN")) {
			// VirtualLAN has no limits, so its key is only marked as visited.
			visitedComponents.add("c-VirtualEntity:VirtualLAN");
		}
		//c-LogicalEntity  :  HostEthernetAdapterLogicalPort
		if (!visitedComponents.contains("c-LogicalEntity:HostEthernetAdapterLogicalPort")) {
			visitedComponents.add("c-LogicalEntity:HostEthernetAdapterLogicalPort");
		}
		//c-VirtualEntity  :  VirtualSCSI
		if (!visitedComponents.contains("c-VirtualEntity:VirtualSCSI")) {
			visitedComponents.add("c-VirtualEntity:VirtualSCSI");
		}
		//c-VirtualEntity  :  VirtualSerial
		if (!visitedComponents.contains("c-VirtualEntity:VirtualSerial")) {
			visitedComponents.add("c-VirtualEntity:VirtualSerial");
		}
		//c-VirtualEntity  :  DiskPerf
		if (!visitedComponents.contains("c-VirtualEntity:DiskPerf")) {
			List children = super.getChildren(DiskPerf.CATEGORY, "DiskPerf");
			if (children != null && children.size() > 1) {
				ve.addExceptionMessage(this, "MaxOccurs[1] for Child VirtualEntity:DiskPerf has been exceeded.");
			}
			visitedComponents.add("c-VirtualEntity:DiskPerf");
		}
		//c-VirtualEntity  :  VirtualProcessors
		if (!visitedComponents.contains("c-VirtualEntity:VirtualProcessors")) {
			List children = super.getChildren(VirtualProcessors.CATEGORY, "VirtualProcessors");
			if (children != null && children.size() > 1) {
				ve.addExceptionMessage(this, "MaxOccurs[1] for Child VirtualEntity:VirtualProcessors has been exceeded.");
			}
			visitedComponents.add("c-VirtualEntity:VirtualProcessors");
		}
		// The Slot references carry no limits, so their keys are only marked as visited.
		if (!visitedComponents.contains("r-Hardware:Slotrequired")) {
			visitedComponents.add("r-Hardware:Slotrequired");
		}
		if (!visitedComponents.contains("r-Hardware:Slotdesired")) {
			visitedComponents.add("r-Hardware:Slotdesired");
		}
		if (!visitedComponents.contains("r-VirtualEntity:SharedProcessorPoolshared_proc_pool")) {
			List refs = super.getRefs(SharedProcessorPool.CATEGORY, "SharedProcessorPool");
			int shared_proc_pool = 0;
			// The null test in the loop condition lets a missing list count as zero references.
			for (int i = 0; refs != null && i < refs.size(); i++) {
				Reference ref = (Reference)refs.get(i);
				if (ref.get_refType().equals("shared_proc_pool")) {
					shared_proc_pool++;
				}
			}
			// Zero matching references, e.g. only references tagged with another string, give the
			// MinOccurs message; one or more pass.
			if (shared_proc_pool < 1) {
				ve.addExceptionMessage(this,
				"MinOccurs[1] for Reference VirtualEntity:SharedProcessorPool refType=shared_proc_pool has not been met.");
			}
			visitedComponents.add("r-VirtualEntity:SharedProcessorPoolshared_proc_pool");
		}
		if (!visitedComponents.contains("r-Hardware:Slotvalidate")) {
			visitedComponents.add("r-Hardware:Slotvalidate");
		}
		if (!visitedComponents.contains("r-VirtualEntity:Partitionpower_control")) {
			visitedComponents.add("r-VirtualEntity:Partitionpower_control");
		}
		if (!visitedComponents.contains("p-conn_monitoring")) {
			List values = super.getPropertyValues("conn_monitoring");
			// conn_monitoring is optional: without the property neither check fires, and when
			// present it must hold exactly one value, e.g. two values give the MaxValues message.
			if (super.containsProperty("conn_monitoring") && (values == null || values.size() < 1)) {
				ve.addExceptionMessage(this, "MinValues[1] for Property conn_monitoring has not been met.");
			}
			if (super.containsProperty("conn_monitoring") && (values != null && values.size() > 1)) {
				ve.addExceptionMessage(this, "MaxValues[1] for Property conn_monitoring has been exceeded.");
			}
			visitedComponents.add("p-conn_monitoring");
		}
		if (!visitedComponents.contains("p-name")) {
			List values = super.getPropertyValues("name");
			// name is the one required property here: absent gives MinOccurs, present but empty
			// gives MinValues, and more than one value gives MaxValues.
			if (!super.containsProperty("name")) {
				ve.addExceptionMessage(this, "MinOccurs[1] for Property name has not been met.");
			}
			if (super.containsProperty("name") && (values == null || values.size() < 1)) {
				ve.addExceptionMessage(this, "MinValues[1] for Property name has not been met.");
			}
			if (super.containsProperty("name") && (values != null && values.size() > 1)) {
				ve.addExceptionMessage(this, "MaxValues[1] for Property name has been exceeded.");
			}
			visitedComponents.add("p-name");
		}
		if (!visitedComponents.contains("p-all_resources")) {
			List values = super.getPropertyValues("all_resources");
			if (super.containsProperty("all_resources") && (values == null || values.size() < 1)) {
				ve.addExceptionMessage(this, "MinValues[1] for Property all_resources has not been met.");
			}
			if (super.containsProperty("all_resources") && (values != null && values.size() > 1)) {
				ve.addExceptionMessage(this, "MaxValues[1] for Property all_resources has been exceeded.");
			}
			visitedComponents.add("p-all_resources");
		}
		if (!visitedComponents.contains("p-total_virtual_slots")) {
			List values = super.getPropertyValues("total_virtual_slots");
			if (super.containsProperty("total_virtual_slots") && (values == null || values.size() < 1)) {
				ve.addExceptionMessage(this, "MinValues[1] for Property total_virtual_slots has not been met.");
			}
			if (super.containsProperty("total_virtual_slots") && (values != null && values.size() > 1)) {
				ve.addExceptionMessage(this, "MaxValues[1] for Property total_virtual_slots has been exceeded.");
			}
			visitedComponents.add("p-total_virtual_slots");
		}
		if (!visitedComponents.contains("p-lpar_io_pool_ids")) {
			List values = super.getPropertyValues("lpar_io_pool_ids");
			// Only a minimum is checked, so any number of lpar_io_pool_ids values passes once at
			// least one exists.
			if (super.containsProperty("lpar_io_pool_ids") && (values == null || values.size() < 1)) {
				ve.addExceptionMessage(this, "MinValues[1] for Property lpar_io_pool_ids has not been met.");
			}
			visitedComponents.add("p-lpar_io_pool_ids");
		}
		if (!visitedComponents.contains("p-auto_start")) {
			List values = super.getPropertyValues("auto_start");
			if (super.containsProperty("auto_start") && (values == null || values.size() < 1)) {
				ve.addExceptionMessage(this, "MinValues[1] for Property auto_start has not been met.");
			}
			if (super.containsProperty("auto_start") && (values != null && values.size() > 1)) {
				ve.addExceptionMessage(this, "MaxValues[1] for Property auto_start has been exceeded.");
			}
			visitedComponents.add("p-auto_start");
		}
		// Called last so the superclass sees every key added above.
		super.validate(visitedComponents, ve);
	}
}
