/*
 * Describes the IBMHSC_VirtualSMCA class as a lazily built singleton. The description covers
 * property indexes, names and type codes, key positions, and the association roles the class can
 * play, each mapped to a link id. getR50VirtualSMCA builds the instance once through init, which
 * lays out maps and arrays over the R50CIM_Service superclass layout. Lookups by name or index
 * answer for the class's own properties and pass anything else to the superclass found through the
 * R50Define registry, so inherited properties resolve along the chain. main prints the resulting
 * description as a diagnostic dump.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50VirtualSMCA extends R50CIM_Service {

	/**
	 * Cached singleton; it stays null until the first getR50VirtualSMCA call, after which callers
	 * share the one instance.
	 */
	public static R50VirtualSMCA sClass = null;

	/**
	 * Number of key properties. The key positions are copied from the superclass, so this must not
	 * exceed the length of the superclass's keyPos array.
	 */
	private static int keyCount = 4;
	/**
	 * First index owned by this class. Indexes below it (0 to 9) belong to inherited properties,
	 * whose types init copies from the superclass.
	 */
	private static final int PropIndexBase = keyCount + 6;
	/**
	 * Running counter consumed by the Index_ constants in declaration order during static
	 * initialization, so reordering those declarations renumbers the properties. After the twelve
	 * increments it holds 22.
	 */
	private static int index = PropIndexBase;

	/**
	 * RuntimeState gets 10, Required 11, and so on up to RioBusNum at 21; each Index_ constant is
	 * paired with the name string that follows it.
	 */
	public static final int Index_RuntimeState = index++;
	public static final String RuntimeState = "RuntimeState";
	public static final int Index_Required = index++;
	public static final String Required = "Required";
	public static final int Index_DrcIndex = index++;
	public static final String DrcIndex = "DrcIndex";
	public static final int Index_DrcName = index++;
	public static final String DrcName = "DrcName";
	public static final int Index_CurLockOwnerClass = index++;
	public static final String CurLockOwnerClass = "CurLockOwnerClass";
	public static final int Index_CurLockOwnerId = index++;
	public static final String CurLockOwnerId = "CurLockOwnerId";
	public static final int Index_PendLockOwnerClass = index++;
	public static final String PendLockOwnerClass = "PendLockOwnerClass";
	public static final int Index_PendLockOwnerId = index++;
	public static final String PendLockOwnerId = "PendLockOwnerId";
	public static final int Index_RemoteLparID = index++;
	public static final String RemoteLparID = "RemoteLparID";
	public static final int Index_RemoteSlotID = index++;
	public static final String RemoteSlotID = "RemoteSlotID";
	public static final int Index_HubDrcIndex = index++;
	public static final String HubDrcIndex = "HubDrcIndex";
	public static final int Index_RioBusNum = index++;
	public static final String RioBusNum = "RioBusNum";

	public static final int KeyNum = keyCount;
	/**
	 * Total property slots including inherited ones: 22, one past the last own index. It sizes
	 * propType and is the upper bound checked in getPropName.
	 */
	public static final int PropNum = index;

	/**
	 * Link ids for this class run from LinkBase to LinkBase + 19 (460 to 479), and LinkCount must
	 * match the number of Link_ constants.
	 */
	public static final int LinkBase = 460;
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase;
	public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
	public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
	public static final int Link_CIM_DefaultSetting_Element = LinkBase + 3;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 4;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 5;
	public static final int Link_CIM_ElementSetting_Element = LinkBase + 6;
	public static final int Link_CIM_HostedService_Dependent = LinkBase + 7;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 8;
	public static final int Link_CIM_ProvidesServiceToElement_Antecedent = LinkBase + 9;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 10;
	public static final int Link_CIM_ServiceSAPDependency_Dependent = LinkBase + 11;
	public static final int Link_CIM_ServiceServiceDependency_Antecedent = LinkBase + 12;
	public static final int Link_CIM_ServiceServiceDependency_Dependent = LinkBase + 13;
	public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 14;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 15;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 16;
	public static final int Link_IBMHSC_LparVirtualSMCA_Dependent = LinkBase + 17;
	public static final int Link_IBMHSC_ServiceManages_Service = LinkBase + 18;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 19;

	public static final int LinkCount = 20;

	/**
	 * Creates the singleton on first use and runs init right after construction, so the instance
	 * returned has its maps and arrays filled.
	 */
	public static R50VirtualSMCA getR50VirtualSMCA() {
		if (sClass == null) {
			sClass = new R50VirtualSMCA();
			sClass.init();
		}
		return sClass;
	}

	private void init() {
		String key;
		Integer linkId;

		// superClassId 19 is the id that getPropIndex and getPropName pass to R50Define to reach
		// the superclass for properties this class does not own.
		className = "IBMHSC_VirtualSMCA";
		classId = 62;
		superClassId = 19;

		// key format: "<association class id>_<role property index>"
		key = "66_" + R50CIM_CollectedMSEs.Index_Member;
		// Each role is registered in both directions: assoHash maps link id to key and linkHash
		// maps key back to link id. The two maps must be updated together, or one lookup direction
		// misses.
		linkId = new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "67_" + R50CIM_Component.Index_GroupComponent;
		linkId = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "67_" + R50CIM_Component.Index_PartComponent;
		linkId = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "72_" + R50CIM_DefaultSetting.Index_Element;
		linkId = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "73_" + R50CIM_Dependency.Index_Antecedent;
		linkId = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "73_" + R50CIM_Dependency.Index_Dependent;
		linkId = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "75_" + R50CIM_ElementSetting.Index_Element;
		linkId = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "77_" + R50CIM_HostedService.Index_Dependent;
		linkId = new Integer(Link_CIM_HostedService_Dependent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "78_" + R50CIM_MemberOfCollection.Index_Member;
		linkId = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Antecedent;
		linkId = new Integer(Link_CIM_ProvidesServiceToElement_Antecedent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		linkId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "81_" + R50CIM_ServiceSAPDependency.Index_Dependent;
		linkId = new Integer(Link_CIM_ServiceSAPDependency_Dependent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "82_" + R50CIM_ServiceServiceDependency.Index_Antecedent;
		linkId = new Integer(Link_CIM_ServiceServiceDependency_Antecedent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "82_" + R50CIM_ServiceServiceDependency.Index_Dependent;
		linkId = new Integer(Link_CIM_ServiceServiceDependency_Dependent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		linkId = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		// The association id prefix keeps keys distinct even when role indexes from different
		// associations have the same value.
		key = "112_" + R50GroupInSystem.Index_Antecedent;
		linkId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "112_" + R50GroupInSystem.Index_Dependent;
		linkId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "133_" + R50LparVirtualSMCA.Index_Dependent;
		linkId = new Integer(Link_IBMHSC_LparVirtualSMCA_Dependent);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "138_" + R50ServiceManages.Index_Service;
		linkId = new Integer(Link_IBMHSC_ServiceManages_Service);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);
		key = "138_" + R50ServiceManages.Index_Managed;
		linkId = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(linkId, key);
		linkHash.put(key, linkId);

		// Key positions are taken straight from the superclass, so this class's keys are the
		// inherited properties at the same slots.
		keyPos = new int[keyCount];
		R50CIM_Service superClass = R50CIM_Service.getR50CIM_Service();
		for (int i = 0; i < keyCount; i++) {
			keyPos[i] = superClass.keyPos[i];
		}
		// propType spans every slot, inherited ones included, while propName holds only this
		// class's 12 names, offset by PropIndexBase.
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		// Inherited types are copied first, so the later assignments overwrite only the slots they
		// name.
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = superClass.propType[i];
		}

		// The four key properties' inherited types are overwritten with code 9 for this class.
		propType[Index_CreationClassName] = 9;
		propType[Index_Name] = 9;
		propType[Index_SystemCreationClassName] = 9;
		propType[Index_SystemName] = 9;

		// Each own property is registered by name for getPropIndex and by slot for getPropName,
		// then given its type code. The name and index passed here must match the constant pairs
		// above.
		setPropIndexIBMHSC_VirtualSMCA(RuntimeState, Index_RuntimeState);
		propType[Index_RuntimeState] = 1;
		setPropIndexIBMHSC_VirtualSMCA(Required, Index_Required);
		propType[Index_Required] = 10;
		setPropIndexIBMHSC_VirtualSMCA(DrcIndex, Index_DrcIndex);
		propType[Index_DrcIndex] = 5;
		setPropIndexIBMHSC_VirtualSMCA(DrcName, Index_DrcName);
		propType[Index_DrcName] = 9;
		setPropIndexIBMHSC_VirtualSMCA(CurLockOwnerClass, Index_CurLockOwnerClass);
		propType[Index_CurLockOwnerClass] = 1;
		setPropIndexIBMHSC_VirtualSMCA(CurLockOwnerId, Index_CurLockOwnerId);
		propType[Index_CurLockOwnerId] = 3;
		setPropIndexIBMHSC_VirtualSMCA(PendLockOwnerClass, Index_PendLockOwnerClass);
		propType[Index_PendLockOwnerClass] = 1;
		setPropIndexIBMHSC_VirtualSMCA(PendLockOwnerId, Index_PendLockOwnerId);
		propType[Index_PendLockOwnerId] = 3;
		setPropIndexIBMHSC_VirtualSMCA(RemoteLparID, Index_RemoteLparID);
		propType[Index_RemoteLparID] = 3;
		setPropIndexIBMHSC_VirtualSMCA(RemoteSlotID, Index_RemoteSlotID);
		propType[Index_RemoteSlotID] = 3;
		setPropIndexIBMHSC_VirtualSMCA(HubDrcIndex, Index_HubDrcIndex);
		propType[Index_HubDrcIndex] = 5;
		setPropIndexIBMHSC_VirtualSMCA(RioBusNum, Index_RioBusNum);
		propType[Index_RioBusNum] = 5;
	}

	public int getPropIndexBase () {
		return PropIndexBase;
	}

	/**
	 * Matches names without regard to case, because names are lowercased both here and when
	 * stored. A miss goes to the superclass, which searches further up the chain. Here
	 * R_ERR_NOT_FOUND is thrown only when superClassId is negative, which init does not set.
	 */
	public int getPropIndex(String propName) throws RException {
		Integer propIndex = (Integer ) indexHash.get(propName.toLowerCase());
		if (propIndex == null) {
			if (superClassId >= 0) {
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
			} else {
				System.out.println("getPropIndex: propName=" + propName + " not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		return propIndex.intValue();
	}
	/**
	 * Fills both lookups for one own property. propIndex must lie between PropIndexBase and
	 * PropNum - 1, or the propName store goes out of bounds. For example, RuntimeState at 10 lands
	 * in propName[0].
	 */
	private void setPropIndexIBMHSC_VirtualSMCA(String propName, int propIndex) {
		indexHash.put(propName.toLowerCase(), new Integer(propIndex));
		this.propName[propIndex - PropIndexBase] = propName;
	}

	/**
	 * Own indexes are answered locally after subtracting PropIndexBase, and anything outside 10 to
	 * 21 goes to the superclass. For example, 15 returns propName[5], CurLockOwnerId, while 3 is
	 * delegated.
	 */
	public String getPropName(int propIndex) throws RException {
		if (propIndex < PropIndexBase || propIndex >= PropNum) {
			RClass superClass = R50Define.getInstance().getRClass(superClassId);
			return superClass.getPropName(propIndex);
		}
		return (propName[propIndex - PropIndexBase]);
	}

	/**
	 * Answers every slot from the local array, including the inherited types copied in init,
	 * without delegating; an index outside 0 to 21 throws ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int propIndex) throws RException {
		return propType[propIndex];
	}

	public int getNumOfKeys() {
		return KeyNum;
	}

	public int getNumOfProps() {
		return PropNum;
	}

	public int getLinkBase() {
		return LinkBase;
	}

	public int getNumOfLinks() {
		return LinkCount;
	}

	public String toString() {
		return className + " " + classId;
	}

	/**
	 * Prints the class, its superclass, its subclasses, every property slot with its type string,
	 * and the key property names. Any failure, including a lookup exception, is caught and its
	 * stack trace printed.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("=================");
			// The registry is fetched first because the superclass, subclass and type-string
			// lookups below all go through it.
			R50Define r50Define = R50Define.getInstance();
			R50VirtualSMCA r50Class = R50VirtualSMCA.getR50VirtualSMCA();
			System.out.print("Class: " + r50Class.getClassName() + "(" + r50Class.getClassId() + ")");
			if (r50Class.isAssociation())
				System.out.print(" Association");
			System.out.println();
			int superClassId = r50Class.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0) {
				RClass superClass = r50Define.getRClass(superClassId);
				System.out.print(superClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();
			System.out.print("Subclasses: ");
			int[] subClassIds = r50Class.getSubClassIds();
			if (subClassIds != null) {
				for (int i = 0; i < subClassIds.length; i++) {
					RClass subClass = r50Define.getRClass(subClassIds[i]);
					System.out.print(subClass.getClassName() + "(" + subClassIds[i] + ") ");
				}
			}
			System.out.println();
			// Walks all 22 slots: inherited names come through getPropName delegation, while types
			// come from the local array.
			for (int i = 0; i < PropNum; i++) {
				String dataDisp = r50Define.getDataTypeString(r50Class.getPropType(i));
				System.out.println("prop[" + i + "]:" + r50Class.getPropName(i) + " " + dataDisp);
			}
			System.out.println();
			// Key positions are slot indexes, so each is turned back into a name through
			// getPropName.
			for (int i = 0; i < KeyNum; i++) {
				int keyPos = r50Class.getKeyPos(i);
				System.out.println("key[" + i + "]=" + r50Class.getPropName(keyPos));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
