/*
 * Describes the "IBMHSC_PCISlot" class (id 50) for the class registry, on top of the
 * R50CIM_PCIDevice descriptor. The static constants give its own properties indexes 41 to 67,
 * after the 41 inherited ones, and give each association end it can take part in a link id from
 * 847 to 867. getR50PCISlot builds one shared instance on first call and runs init. init fills the
 * link maps, copies key positions and inherited type codes from the parent descriptor, then
 * records a name, index and type code for each own property. Lookups answer from these tables for
 * this class's own range and pass anything else to the class registered under superClassId in
 * R50Define; main prints the result.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * A R class.
 * 
 */
public class R50PCISlot extends R50CIM_PCIDevice {

	/**
	 * Holds the shared descriptor once getR50PCISlot has built it, and is null before the first
	 * call.
	 */
	public static R50PCISlot sClass = null;

	/**
	 * Creates the instance and runs init on first call, so the tables are filled before anyone
	 * gets the object; later calls return the same instance for as long as sClass stays set.
	 */
	public static R50PCISlot getR50PCISlot() {
		if (sClass == null) {
			sClass = new R50PCISlot();
			sClass.init();
		}
		return sClass;
	}

	private static int keyCount = 4;

	/**
	 * Own properties are numbered from 41, after the inherited ones; the same base offsets the
	 * propName array and marks the lower bound of getPropName's own range.
	 */
	private static final int PropIndexBase = 41;

	/**
	 * Counter used by each Index_ initializer below in declaration order, so SlotLocation gets 41
	 * and RsrvdSlotAttr gets 67; moving a declaration renumbers every property after it.
	 */
	private static int index = PropIndexBase;

	// Property index.
	public static final int Index_SlotLocation = index++;

	/**
	 * Physical location code of the PCI/PCI-X card. (m)
	 */
	public static final String SlotLocation = "SlotLocation";

	public static final int Index_PCIClassCode = index++;

	/**
	 * Class Code ID. (m)
	 */
	public static final String PCIClassCode = "PCIClassCode";

	public static final int Index_ClassCodeInfo = index++;

	public static final String ClassCodeInfo = "ClassCodeInfo";

	public static final int Index_VendorID = index++;

	/**
	 * Vendor ID (VID). (m)
	 */
	public static final String VendorID = "VendorID";

	public static final int Index_SubsystemDeviceID = index++;

	/**
	 * Subsystem Device ID. (m)
	 */
	public static final String SubsystemDeviceID = "SubsystemDeviceID";

	public static final int Index_PCIDeviceID = index++;

	/**
	 * PCI Device ID.
	 */
	public static final String PCIDeviceID = "PCIDeviceID";

	public static final int Index_RevisionID = index++;

	/**
	 * Revision ID. (m)
	 */
	public static final String RevisionID = "RevisionID";

	public static final int Index_BusGrouping = index++;

	/**
	 * Device ID of the controller for the PCI adapter bus. (m)
	 */
	public static final String BusGrouping = "BusGrouping";

	public static final int Index_HasOS400VPD = index++;

	public static final String HasOS400VPD = "HasOS400VPD";

	public static final int Index_IOPInfo = index++;

	/**
	 * IOP or related information for this PCI adapter. (m)
	 */
	public static final String IOPInfo = "IOPInfo";

	public static final int Index_MiscellaneousFlags = index++;

	/**
	 * Miscellaneous Data Flags. (m)
	 */
	public static final String MiscellaneousFlags = "MiscellaneousFlags";

	public static final int Index_VPDType = index++;

	public static final String VPDType = "VPDType";

	public static final int Index_VPDModel = index++;

	public static final String VPDModel = "VPDModel";

	public static final int Index_VPDSerialNum = index++;

	public static final String VPDSerialNum = "VPDSerialNum";

	public static final int Index_OSResourceName = index++;

	/**
	 * OperatingSystemDevice name. (m)
	 */
	public static final String OSResourceName = "OSResourceName";

	public static final int Index_FeatureCodesO = index++;

	/**
	 * Owner IOP Slot feature codes. (m)
	 */
	public static final String FeatureCodesO = "FeatureCodesO";

	public static final int Index_FeatureCodesL = index++;

	/**
	 * Location Slot feature codes.
	 */
	public static final String FeatureCodesL = "FeatureCodesL";

	public static final int Index_FeatureCodesA = index++;

	/**
	 * Alternate Owner IOP Slot feature codes.
	 */
	public static final String FeatureCodesA = "FeatureCodesA";

	public static final int Index_DescriptionKeys = index++;

	/**
	 * Keys for the PCI Slot Description. (m)
	 */
	public static final String DescriptionKeys = "DescriptionKeys";

	public static final int Index_PriorityFlag = index++;

	/**
	 * One of the lock priority for this PCI adapter. (m)
	 */
	public static final String PriorityFlag = "PriorityFlag";

	public static final int Index_CurLockOwnerClass = index++;

	/**
	 * An enumeration for indicating the current lock owner type. (m)
	 */
	public static final String CurLockOwnerClass = "CurLockOwnerClass";

	public static final int Index_CurLockOwnerId = index++;

	/**
	 * Current lock owner Id. (m)
	 */
	public static final String CurLockOwnerId = "CurLockOwnerId";

	public static final int Index_PendLockOwnerClass = index++;

	/**
	 * An enumeration for indicating the pending lock owner type. (m)
	 */
	public static final String PendLockOwnerClass = "PendLockOwnerClass";

	public static final int Index_PendLockOwnerId = index++;

	/**
	 * Pending lock owner Id. (m)
	 */
	public static final String PendLockOwnerId = "PendLockOwnerId";

	public static final int Index_FieldFormat = index++;

	/**
	 * An enumeration for the purpose of formating the field entry. (m)
	 */
	public static final String FieldFormat = "FieldFormat";

	public static final int Index_DrcName = index++;

	public static final String DrcName = "DrcName";

	public static final int Index_RsrvdSlotAttr = index++;

	/**
	 * reserved PCI slot attribute. (m)
	 */
	public static final String RsrvdSlotAttr = "RsrvdSlotAttr";

	/**
	 * Number of key properties; init copies exactly this many key positions from the
	 * R50CIM_PCIDevice descriptor.
	 */
	public static final int KeyNum = 4;

	/**
	 * One past the last own index (67), so propType covers inherited and own indexes alike while
	 * propName gets 68 - 41 = 27 slots; it must grow with every added property.
	 */
	public static final int PropNum = 68;

	/**
	 * Link ids run from 847 to 847 + 20 = 867, one per association end; init maps each to its
	 * association key.
	 */
	public static final int LinkBase = 847;

	public static final int Link_CIM_CollectedMSEs_Member = LinkBase;

	public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;

	public static final int Link_CIM_Component_PartComponent = LinkBase + 2;

	public static final int Link_CIM_DefaultSetting_Element = LinkBase + 3;

	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 4;

	public static final int Link_CIM_Dependency_Dependent = LinkBase + 5;

	public static final int Link_CIM_DeviceConnection_Antecedent = LinkBase + 6;

	public static final int Link_CIM_DeviceConnection_Dependent = LinkBase + 7;

	public static final int Link_CIM_ElementSetting_Element = LinkBase + 8;

	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 9;

	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 10;

	public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 11;

	public static final int Link_CIM_SystemDevice_PartComponent = LinkBase + 12;

	public static final int Link_IBMHSC_AllocatedSlot_PartComponent = LinkBase + 13;

	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 14;

	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 15;

	public static final int Link_IBMHSC_IODrawerSlot_PartComponent = LinkBase + 16;

	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 17;

	public static final int Link_IBMHSC_SlotInBus_Dependent = LinkBase + 18;

	public static final int Link_IBMHSC_SlotInIOFailOverPool_Member = LinkBase + 19;

	public static final int Link_IBMHSC_SlotInIOPGroup_Member = LinkBase + 20;

	/**
	 * Matches the Link_ constants above, LinkBase through LinkBase + 20.
	 */
	public static final int LinkCount = 21;

	/**
	 * Initializes object.
	 */
	private void init() {
		// superClassId 14 is the registry id that getPropIndex and getPropName fall back to for
		// names and indexes not defined here.
		className = "IBMHSC_PCISlot";
		classId = 50;
		superClassId = 14;

		String key;

		// Register the association links ("<association class id>_<end index>").
		key = "66_" + R50CIM_CollectedMSEs.Index_Member;
		// Each link is stored both ways: assoHash maps the id to its key and linkHash maps the key
		// back, so link 847 and "66_" plus the CollectedMSEs Member index resolve to each other.
		assoHash.put(new Integer(Link_CIM_CollectedMSEs_Member), key);
		linkHash.put(key, new Integer(Link_CIM_CollectedMSEs_Member));

		key = "67_" + R50CIM_Component.Index_GroupComponent;
		assoHash.put(new Integer(Link_CIM_Component_GroupComponent), key);
		linkHash.put(key, new Integer(Link_CIM_Component_GroupComponent));

		key = "67_" + R50CIM_Component.Index_PartComponent;
		assoHash.put(new Integer(Link_CIM_Component_PartComponent), key);
		linkHash.put(key, new Integer(Link_CIM_Component_PartComponent));

		key = "72_" + R50CIM_DefaultSetting.Index_Element;
		assoHash.put(new Integer(Link_CIM_DefaultSetting_Element), key);
		linkHash.put(key, new Integer(Link_CIM_DefaultSetting_Element));

		key = "73_" + R50CIM_Dependency.Index_Antecedent;
		assoHash.put(new Integer(Link_CIM_Dependency_Antecedent), key);
		linkHash.put(key, new Integer(Link_CIM_Dependency_Antecedent));

		key = "73_" + R50CIM_Dependency.Index_Dependent;
		assoHash.put(new Integer(Link_CIM_Dependency_Dependent), key);
		linkHash.put(key, new Integer(Link_CIM_Dependency_Dependent));

		key = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
		assoHash.put(new Integer(Link_CIM_DeviceConnection_Antecedent), key);
		linkHash.put(key, new Integer(Link_CIM_DeviceConnection_Antecedent));

		key = "74_" + R50CIM_DeviceConnection.Index_Dependent;
		assoHash.put(new Integer(Link_CIM_DeviceConnection_Dependent), key);
		linkHash.put(key, new Integer(Link_CIM_DeviceConnection_Dependent));

		key = "75_" + R50CIM_ElementSetting.Index_Element;
		assoHash.put(new Integer(Link_CIM_ElementSetting_Element), key);
		linkHash.put(key, new Integer(Link_CIM_ElementSetting_Element));

		key = "78_" + R50CIM_MemberOfCollection.Index_Member;
		assoHash.put(new Integer(Link_CIM_MemberOfCollection_Member), key);
		linkHash.put(key, new Integer(Link_CIM_MemberOfCollection_Member));

		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		assoHash.put(new Integer(Link_CIM_ProvidesServiceToElement_Dependent),
				key);
		linkHash.put(key, new Integer(Link_CIM_ProvidesServiceToElement_Dependent));

		key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		assoHash.put(new Integer(Link_CIM_SystemComponent_PartComponent), key);
		linkHash.put(key, new Integer(Link_CIM_SystemComponent_PartComponent));

		key = "84_" + R50CIM_SystemDevice.Index_PartComponent;
		assoHash.put(new Integer(Link_CIM_SystemDevice_PartComponent), key);
		linkHash.put(key, new Integer(Link_CIM_SystemDevice_PartComponent));

		key = "90_" + R50AllocatedSlot.Index_PartComponent;
		assoHash.put(new Integer(Link_IBMHSC_AllocatedSlot_PartComponent), key);
		linkHash.put(key, new Integer(Link_IBMHSC_AllocatedSlot_PartComponent));

		// Both ends of association 112 get links, 861 for Antecedent and 862 for Dependent, and
		// their keys differ only in the end index after the underscore.
		key = "112_" + R50GroupInSystem.Index_Antecedent;
		assoHash.put(new Integer(Link_IBMHSC_GroupInSystem_Antecedent), key);
		linkHash.put(key, new Integer(Link_IBMHSC_GroupInSystem_Antecedent));

		key = "112_" + R50GroupInSystem.Index_Dependent;
		assoHash.put(new Integer(Link_IBMHSC_GroupInSystem_Dependent), key);
		linkHash.put(key, new Integer(Link_IBMHSC_GroupInSystem_Dependent));

		key = "116_" + R50IODrawerSlot.Index_PartComponent;
		assoHash.put(new Integer(Link_IBMHSC_IODrawerSlot_PartComponent), key);
		linkHash.put(key, new Integer(Link_IBMHSC_IODrawerSlot_PartComponent));

		key = "138_" + R50ServiceManages.Index_Managed;
		assoHash.put(new Integer(Link_IBMHSC_ServiceManages_Managed), key);
		linkHash.put(key, new Integer(Link_IBMHSC_ServiceManages_Managed));

		key = "139_" + R50SlotInBus.Index_Dependent;
		assoHash.put(new Integer(Link_IBMHSC_SlotInBus_Dependent), key);
		linkHash.put(key, new Integer(Link_IBMHSC_SlotInBus_Dependent));

		key = "140_" + R50SlotInIOFailOverPool.Index_Member;
		assoHash.put(new Integer(Link_IBMHSC_SlotInIOFailOverPool_Member), key);
		linkHash.put(key, new Integer(Link_IBMHSC_SlotInIOFailOverPool_Member));

		key = "141_" + R50SlotInIOPGroup.Index_Member;
		assoHash.put(new Integer(Link_IBMHSC_SlotInIOPGroup_Member), key);
		linkHash.put(key, new Integer(Link_IBMHSC_SlotInIOPGroup_Member));

		// Key positions are copied from the parent descriptor, not set here, so this class shares
		// its parent's four keys; that descriptor's keyPos must hold at least KeyNum entries.
		keyPos = new int[KeyNum];
		R50CIM_PCIDevice sCIMPCIDevice = R50CIM_PCIDevice
				.getR50CIM_PCIDevice();
		for (int i = 0; i < KeyNum; i++)
			keyPos[i] = sCIMPCIDevice.keyPos[i];

		// The first 41 type codes are copied from the parent, so getPropType can answer inherited
		// indexes without delegating; propName stays limited to the 27 own names at offset index -
		// 41.
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		for (int i = 0; i < PropIndexBase; i++)
			propType[i] = sCIMPCIDevice.propType[i];

		// These four inherited properties get type code 9 here; the writes must follow the copy
		// loop or the copied values would replace them.
		propType[Index_SystemCreationClassName] = 9;
		propType[Index_SystemName] = 9;
		propType[Index_CreationClassName] = 9;
		propType[Index_DeviceID] = 9;
		// Each own property registers its lowercase name and its name slot, then its type code;
		// SlotLocation, for example, becomes "slotlocation" -> 41 in indexHash and propName[0].
		setPropIndexIBMHSC_PCISlot(SlotLocation, Index_SlotLocation);
		propType[Index_SlotLocation] = 9;
		setPropIndexIBMHSC_PCISlot(PCIClassCode, Index_PCIClassCode);
		propType[Index_PCIClassCode] = 3;
		setPropIndexIBMHSC_PCISlot(ClassCodeInfo, Index_ClassCodeInfo);
		propType[Index_ClassCodeInfo] = 9;
		setPropIndexIBMHSC_PCISlot(VendorID, Index_VendorID);
		propType[Index_VendorID] = 3;
		setPropIndexIBMHSC_PCISlot(SubsystemDeviceID, Index_SubsystemDeviceID);
		propType[Index_SubsystemDeviceID] = 3;
		// SubsystemVendorID has no Index_ constant in this class, so only its type is changed and
		// no name is registered for it here.
		propType[Index_SubsystemVendorID] = 3;
		setPropIndexIBMHSC_PCISlot(PCIDeviceID, Index_PCIDeviceID);
		propType[Index_PCIDeviceID] = 3;
		setPropIndexIBMHSC_PCISlot(RevisionID, Index_RevisionID);
		propType[Index_RevisionID] = 1;
		setPropIndexIBMHSC_PCISlot(BusGrouping, Index_BusGrouping);
		propType[Index_BusGrouping] = 1;
		setPropIndexIBMHSC_PCISlot(HasOS400VPD, Index_HasOS400VPD);
		propType[Index_HasOS400VPD] = 1;
		setPropIndexIBMHSC_PCISlot(IOPInfo, Index_IOPInfo);
		propType[Index_IOPInfo] = 3;
		setPropIndexIBMHSC_PCISlot(MiscellaneousFlags, Index_MiscellaneousFlags);
		propType[Index_MiscellaneousFlags] = 1;
		setPropIndexIBMHSC_PCISlot(VPDType, Index_VPDType);
		propType[Index_VPDType] = 9;
		setPropIndexIBMHSC_PCISlot(VPDModel, Index_VPDModel);
		propType[Index_VPDModel] = 9;
		setPropIndexIBMHSC_PCISlot(VPDSerialNum, Index_VPDSerialNum);
		propType[Index_VPDSerialNum] = 9;
		setPropIndexIBMHSC_PCISlot(OSResourceName, Index_OSResourceName);
		propType[Index_OSResourceName] = 9;
		setPropIndexIBMHSC_PCISlot(FeatureCodesO, Index_FeatureCodesO);
		propType[Index_FeatureCodesO] = 29;
		setPropIndexIBMHSC_PCISlot(FeatureCodesL, Index_FeatureCodesL);
		propType[Index_FeatureCodesL] = 29;
		setPropIndexIBMHSC_PCISlot(FeatureCodesA, Index_FeatureCodesA);
		propType[Index_FeatureCodesA] = 29;
		setPropIndexIBMHSC_PCISlot(DescriptionKeys, Index_DescriptionKeys);
		propType[Index_DescriptionKeys] = 29;
		setPropIndexIBMHSC_PCISlot(PriorityFlag, Index_PriorityFlag);
		propType[Index_PriorityFlag] = 1;
		setPropIndexIBMHSC_PCISlot(CurLockOwnerClass, Index_CurLockOwnerClass);
		propType[Index_CurLockOwnerClass] = 1;
		setPropIndexIBMHSC_PCISlot(CurLockOwnerId, Index_CurLockOwnerId);
		propType[Index_CurLockOwnerId] = 3;
		setPropIndexIBMHSC_PCISlot(PendLockOwnerClass, Index_PendLockOwnerClass);
		propType[Index_PendLockOwnerClass] = 1;
		setPropIndexIBMHSC_PCISlot(PendLockOwnerId, Index_PendLockOwnerId);
		propType[Index_PendLockOwnerId] = 3;
		setPropIndexIBMHSC_PCISlot(FieldFormat, Index_FieldFormat);
		propType[Index_FieldFormat] = 1;
		setPropIndexIBMHSC_PCISlot(DrcName, Index_DrcName);
		propType[Index_DrcName] = 9;
		setPropIndexIBMHSC_PCISlot(RsrvdSlotAttr, Index_RsrvdSlotAttr);
		propType[Index_RsrvdSlotAttr] = 1;
	}

	/**
	 * @see com.ibm.hsc.rep.v50.R50Class#getPropIndexBase()
	 */
	public int getPropIndexBase() {
		// Reports 41, the first index this class names itself, so callers can tell own indexes
		// from inherited ones.
		return PropIndexBase;
	}

	/**
	 * Names are stored lowercased, so the lookup ignores case: "VendorID" and "vendorid" both give
	 * 44. A name missing here is passed to the superclass descriptor from R50Define, and
	 * RException is thrown only when superClassId is negative; a null name fails at toLowerCase.
	 */
	public int getPropIndex(String propName) throws RException {
		Integer index = (Integer) indexHash.get(propName.toLowerCase());
		if (index == null) {
			if (superClassId >= 0)
				return R50Define.getInstance().getRClass(
						superClassId).getPropIndex(propName);

			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		return index.intValue();
	}

	/**
	 * Called only from init; index has to lie in 41..67, or the propName write falls outside the
	 * 27-slot array.
	 */
	private void setPropIndexIBMHSC_PCISlot(String propName, int index) {
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index - PropIndexBase] = propName;
	}

	/**
	 * Own range is 41 to 67: 45 returns propName[4], "SubsystemDeviceID", while 3 or 100 is passed
	 * to the class registered under superClassId.
	 */
	public String getPropName(int index) throws RException {
		if (index >= PropIndexBase && index < PropNum)
			return propName[index - PropIndexBase];

		return R50Define.getInstance().getRClass(superClassId)
				.getPropName(index);
	}

	/**
	 * Served from the local table for inherited and own indexes alike; an index outside 0..67
	 * raises ArrayIndexOutOfBoundsException, not RException.
	 */
	public int getPropType(int index) throws RException {
		return propType[index];
	}

	public int getNumOfKeys() {
		return KeyNum;
	}

	/**
	 * Counts inherited plus own properties, 41 + 27.
	 */
	public int getNumOfProps() {
		return PropNum;
	}

	public int getLinkBase() {
		return LinkBase;
	}

	public int getNumOfLinks() {
		return LinkCount;
	}

	/**
	 * Yields "IBMHSC_PCISlot 50" once init has run.
	 */
	public String toString() {
		return className + " " + classId;
	}

	/**
	 * Prints the class name and id, superclass, subclasses, every property with its type string,
	 * and each key's property name; any Throwable is caught and its stack trace printed.
	 */
	public static void main(String[] args) {
		try {

			System.out.println("=================");
			R50Define vDefine = R50Define.getInstance();
			// Fetching the descriptor runs init on first use, so the tables are filled before
			// anything is printed.
			R50PCISlot vClass = R50PCISlot.getR50PCISlot();
			System.out.print("Class: " + vClass.getClassName() + "("
					+ vClass.getClassId() + ")");

			if (vClass.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();

			int vIndex = vClass.getSuperClassId();
			System.out.print("Super class: ");
			if (vIndex >= 0) {
				RClass vSuperClass = vDefine.getRClass(vIndex);
				System.out.print(vSuperClass.getClassName() + "(" + vIndex
						+ ")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int[] subClassIds = vClass.getSubClassIds();
			if (subClassIds != null) {
				for (int i = 0; i < subClassIds.length; i++) {
					RClass vSubClass = vDefine.getRClass(subClassIds[i]);
					System.out.print(vSubClass.getClassName() + "("
							+ subClassIds[i] + ") ");
				}
			}
			System.out.println();

			// For indexes 0..40 the name comes through the superclass and the type from the copied
			// table; for 41..67 both come from this class.
			for (int i = 0; i < PropNum; i++) {
				String propTypeString = vDefine.getDataTypeString(vClass
						.getPropType(i));
				System.out.println("prop[" + i + "]:" + vClass.getPropName(i)
						+ " " + propTypeString);
			}
			System.out.println();

			// getKeyPos returns the key positions copied from the parent, which getPropName turns
			// into names.
			for (int j = 0; j < KeyNum; j++) {
				int keyIndex = vClass.getKeyPos(j);
				System.out.println("key[" + j + "]="
						+ vClass.getPropName(keyIndex));
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
