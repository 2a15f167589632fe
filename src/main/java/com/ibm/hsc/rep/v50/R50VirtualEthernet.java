/*
 * Describes the metadata of class IBMHSC_VirtualEthernet (class id 58, superclass id 27): property
 * names, indexes and type codes, key positions and association link ids. A single shared instance
 * is built lazily by getR50VirtualEthernet, whose init fills the inherited maps and arrays, and
 * the lookup methods read those tables only after that has run. Properties 10 to 22 belong to this
 * class and are answered locally. Lower indexes and unknown names are passed up to the superclass
 * definition obtained from R50Define. The main method prints this metadata as a diagnostic dump.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50VirtualEthernet extends R50CIM_VLANService {
	/**
	 * Shared instance; null until the first call to getR50VirtualEthernet.
	 */
	public static R50VirtualEthernet sClass = null;
	/**
	 * Number of key properties, all inherited; init copies this many key positions from the
	 * superclass.
	 */
	private static int      keyCount      = 4;
	private static final int PropIndexBase = 10; // Start of the specific properties
	/**
	 * Running counter for the static initialisers below: each Index_ constant takes its current
	 * value and then bumps it, so declaration order fixes the indexes, vSwitchID at 10 through
	 * TrunkPriority at 22. Inserting or reordering a property shifts every later index.
	 */
	private static       int index         =  PropIndexBase; // Index of the first property of this class
	public static final  int Index_vSwitchID = index++;
	public static final  String vSwitchID = "vSwitchID";
	public static final  int Index_PVlanID = index++;
	public static final  String PVlanID = "PVlanID";
	public static final  int Index_IsIEEE = index++;
	public static final  String IsIEEE = "IsIEEE";
	public static final  int Index_RuntimeState = index++;
	public static final  String RuntimeState = "RuntimeState";
	public static final  int Index_Required = index++;
	public static final  String Required = "Required";
	public static final  int Index_MACAddress = index++;
	public static final  String MACAddress = "MACAddress";
	public static final  int Index_DrcIndex = index++;
	public static final  String DrcIndex = "DrcIndex";
	public static final  int Index_DrcName = index++;
	public static final  String DrcName = "DrcName";
	public static final  int Index_CurLockOwnerClass = index++;
	public static final  String CurLockOwnerClass = "CurLockOwnerClass";
	public static final  int Index_CurLockOwnerId = index++;
	public static final  String CurLockOwnerId = "CurLockOwnerId";
	public static final  int Index_PendLockOwnerClass = index++;
	public static final  String PendLockOwnerClass = "PendLockOwnerClass";
	public static final  int Index_PendLockOwnerId = index++;
	public static final  String PendLockOwnerId = "PendLockOwnerId";
	public static final  int Index_TrunkPriority = index++;
	public static final  String TrunkPriority = "TrunkPriority";
	public static final  int KeyNum = 4;
	/**
	 * Total property count including inherited ones: 10 inherited plus 13 declared here gives 23,
	 * one more than the last index 22; propType and propName are sized from it.
	 */
	public static final  int PropNum = 23;
	/**
	 * Link ids for this class run from LinkBase to LinkBase + LinkCount - 1, that is 420 to 442;
	 * each constant below must stay in that range and is registered in init.
	 */
	public static final  int LinkBase    = 420;
	public static final  int Link_CIM_CollectedMSEs_Member = 420;
	public static final  int Link_CIM_Component_GroupComponent = 421;
	public static final  int Link_CIM_Component_PartComponent = 422;
	public static final  int Link_CIM_DefaultSetting_Element = 423;
	public static final  int Link_CIM_Dependency_Antecedent = 424;
	public static final  int Link_CIM_Dependency_Dependent = 425;
	public static final  int Link_CIM_ElementSetting_Element = 426;
	public static final  int Link_CIM_HostedService_Dependent = 427;
	public static final  int Link_CIM_MemberOfCollection_Member = 428;
	public static final  int Link_CIM_ProvidesServiceToElement_Antecedent = 429;
	public static final  int Link_CIM_ProvidesServiceToElement_Dependent = 430;
	public static final  int Link_CIM_ServiceSAPDependency_Dependent = 431;
	public static final  int Link_CIM_ServiceServiceDependency_Antecedent = 432;
	public static final  int Link_CIM_ServiceServiceDependency_Dependent = 433;
	public static final  int Link_CIM_SystemComponent_PartComponent = 434;
	public static final  int Link_CIM_VLANFor_Dependent = 435;
	public static final  int Link_IBMHSC_GroupInSystem_Antecedent = 436;
	public static final  int Link_IBMHSC_GroupInSystem_Dependent = 437;
	public static final  int Link_IBMHSC_LparVirtualEthernet_Dependent = 438;
	public static final  int Link_IBMHSC_ServiceManages_Service = 439;
	public static final  int Link_IBMHSC_ServiceManages_Managed = 440;
	public static final  int Link_IBMHSC_VLANFor_Dependent = 441;
	public static final  int Link_IBMHSC_VLANTrunk_Dependent = 442;
	public static final  int LinkCount = 23;

	/**
	 * Returns the shared instance, creating and initialising it on first use; callers must obtain
	 * the class through here so that init has filled the tables.
	 */
	public static R50VirtualEthernet getR50VirtualEthernet() {
		if (sClass == null) {
			sClass = new R50VirtualEthernet();
			sClass.init();
		}
		return sClass;
	}

	/**
	 * Fills the tables the lookup methods read. Order matters: propName must be allocated before
	 * the setPropIndex calls write into it, and the inherited type codes are copied before the key
	 * property types are overwritten.
	 */
	private void init() {
		className = "IBMHSC_VirtualEthernet"; classId = 58; superClassId = 27;

		Integer                 id = null;
		String                  name = null;

		// Link keys have the form "<association class id>_<role property index>"
		name = "66_" + R50CIM_CollectedMSEs.Index_Member;
		// Each link is stored both ways: assoHash maps the link id to the key string and linkHash
		// maps the string back to the id, so 420 pairs with "66_" followed by the Member index of
		// R50CIM_CollectedMSEs.
		assoHash.put(id = new Integer(Link_CIM_CollectedMSEs_Member), name);
		linkHash.put(name, id);
		name = "67_" + R50CIM_Component.Index_GroupComponent;
		assoHash.put(id = new Integer(Link_CIM_Component_GroupComponent), name);
		linkHash.put(name, id);
		name = "67_" + R50CIM_Component.Index_PartComponent;
		assoHash.put(id = new Integer(Link_CIM_Component_PartComponent), name);
		linkHash.put(name, id);
		name = "72_" + R50CIM_DefaultSetting.Index_Element;
		assoHash.put(id = new Integer(Link_CIM_DefaultSetting_Element), name);
		linkHash.put(name, id);
		name = "73_" + R50CIM_Dependency.Index_Antecedent;
		assoHash.put(id = new Integer(Link_CIM_Dependency_Antecedent), name);
		linkHash.put(name, id);
		name = "73_" + R50CIM_Dependency.Index_Dependent;
		assoHash.put(id = new Integer(Link_CIM_Dependency_Dependent), name);
		linkHash.put(name, id);
		name = "75_" + R50CIM_ElementSetting.Index_Element;
		assoHash.put(id = new Integer(Link_CIM_ElementSetting_Element), name);
		linkHash.put(name, id);
		name = "77_" + R50CIM_HostedService.Index_Dependent;
		assoHash.put(id = new Integer(Link_CIM_HostedService_Dependent), name);
		linkHash.put(name, id);
		name = "78_" + R50CIM_MemberOfCollection.Index_Member;
		assoHash.put(id = new Integer(Link_CIM_MemberOfCollection_Member), name);
		linkHash.put(name, id);
		name = "79_" + R50CIM_ProvidesServiceToElement.Index_Antecedent;
		assoHash.put(id = new Integer(Link_CIM_ProvidesServiceToElement_Antecedent), name);
		linkHash.put(name, id);
		name = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		assoHash.put(id = new Integer(Link_CIM_ProvidesServiceToElement_Dependent), name);
		linkHash.put(name, id);
		name = "81_" + R50CIM_ServiceSAPDependency.Index_Dependent;
		assoHash.put(id = new Integer(Link_CIM_ServiceSAPDependency_Dependent), name);
		linkHash.put(name, id);
		name = "82_" + R50CIM_ServiceServiceDependency.Index_Antecedent;
		assoHash.put(id = new Integer(Link_CIM_ServiceServiceDependency_Antecedent), name);
		linkHash.put(name, id);
		name = "82_" + R50CIM_ServiceServiceDependency.Index_Dependent;
		assoHash.put(id = new Integer(Link_CIM_ServiceServiceDependency_Dependent), name);
		linkHash.put(name, id);
		name = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		assoHash.put(id = new Integer(Link_CIM_SystemComponent_PartComponent), name);
		linkHash.put(name, id);
		name = "86_" + R50CIM_VLANFor.Index_Dependent;
		assoHash.put(id = new Integer(Link_CIM_VLANFor_Dependent), name);
		linkHash.put(name, id);
		name = "112_" + R50GroupInSystem.Index_Antecedent;
		assoHash.put(id = new Integer(Link_IBMHSC_GroupInSystem_Antecedent), name);
		linkHash.put(name, id);
		name = "112_" + R50GroupInSystem.Index_Dependent;
		assoHash.put(id = new Integer(Link_IBMHSC_GroupInSystem_Dependent), name);
		linkHash.put(name, id);
		name = "130_" + R50LparVirtualEthernet.Index_Dependent;
		assoHash.put(id = new Integer(Link_IBMHSC_LparVirtualEthernet_Dependent), name);
		linkHash.put(name, id);
		name = "138_" + R50ServiceManages.Index_Service;
		assoHash.put(id = new Integer(Link_IBMHSC_ServiceManages_Service), name);
		linkHash.put(name, id);
		name = "138_" + R50ServiceManages.Index_Managed;
		assoHash.put(id = new Integer(Link_IBMHSC_ServiceManages_Managed), name);
		linkHash.put(name, id);
		name = "144_" + R50VLANFor.Index_Dependent;
		assoHash.put(id = new Integer(Link_IBMHSC_VLANFor_Dependent), name);
		linkHash.put(name, id);
		name = "145_" + R50VLANTrunk.Index_Dependent;
		assoHash.put(id = new Integer(Link_IBMHSC_VLANTrunk_Dependent), name);
		linkHash.put(name, id);

		// Keys are all inherited, so their positions are copied from the superclass instance,
		// which that getter creates and initialises if it does not exist yet.
		keyPos = new int[keyCount];
		R50CIM_VLANService r50CIM_VLANService = R50CIM_VLANService.getR50CIM_VLANService();
		for (int i=0; i<keyCount; i++) keyPos[i] = r50CIM_VLANService.keyPos[i];
		propType = new int[PropNum];
		// Holds only this class's names, offset by PropIndexBase: index 10 goes to slot 0 and 22
		// to slot 12; inherited names stay with the superclass.
		propName = new String[PropNum - PropIndexBase];
		// Inherited type codes for indexes 0 to 9 are copied; slots 10 to 22 are set below.
		for (int i=0; i<PropIndexBase; i++) propType[i] = r50CIM_VLANService.propType[i];

		// The key properties get type code 9 here, replacing whatever was copied from the
		// superclass.
		propType[Index_CreationClassName] = 9;
		propType[Index_Name] = 9;
		propType[Index_SystemCreationClassName] = 9;
		propType[Index_SystemName] = 9;
		// Each own property registers its lowercase name for getPropIndex and its name in
		// propName, then its type code in propType.
		setPropIndexIBMHSC_VirtualEthernet(vSwitchID, Index_vSwitchID);
		propType[Index_vSwitchID] = 1;
		setPropIndexIBMHSC_VirtualEthernet(PVlanID, Index_PVlanID);
		propType[Index_PVlanID] = 3;
		setPropIndexIBMHSC_VirtualEthernet(IsIEEE, Index_IsIEEE);
		propType[Index_IsIEEE] = 1;
		setPropIndexIBMHSC_VirtualEthernet(RuntimeState, Index_RuntimeState);
		propType[Index_RuntimeState] = 1;
		setPropIndexIBMHSC_VirtualEthernet(Required, Index_Required);
		propType[Index_Required] = 10;
		setPropIndexIBMHSC_VirtualEthernet(MACAddress, Index_MACAddress);
		propType[Index_MACAddress] = 9;
		setPropIndexIBMHSC_VirtualEthernet(DrcIndex, Index_DrcIndex);
		propType[Index_DrcIndex] = 5;
		setPropIndexIBMHSC_VirtualEthernet(DrcName, Index_DrcName);
		propType[Index_DrcName] = 9;
		setPropIndexIBMHSC_VirtualEthernet(CurLockOwnerClass, Index_CurLockOwnerClass);
		propType[Index_CurLockOwnerClass] = 1;
		setPropIndexIBMHSC_VirtualEthernet(CurLockOwnerId, Index_CurLockOwnerId);
		propType[Index_CurLockOwnerId] = 3;
		setPropIndexIBMHSC_VirtualEthernet(PendLockOwnerClass, Index_PendLockOwnerClass);
		propType[Index_PendLockOwnerClass] = 1;
		setPropIndexIBMHSC_VirtualEthernet(PendLockOwnerId, Index_PendLockOwnerId);
		propType[Index_PendLockOwnerId] = 3;
		setPropIndexIBMHSC_VirtualEthernet(TrunkPriority, Index_TrunkPriority);
		propType[Index_TrunkPriority] = 1;
	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}

	/**
	 * Looks the name up case-insensitively, so "macaddress" and "MACAddress" both give 15. On a
	 * miss it asks the superclass, which repeats the search up the chain; only a class with a
	 * negative superclass id prints the miss and throws RException. A null name throws
	 * NullPointerException from toLowerCase.
	 */
	public int getPropIndex(String propName) throws RException {
		Integer integer = (Integer)indexHash.get(propName.toLowerCase());
		if (integer == null) {
			int supClassId = this.getSuperClassId();
			if (supClassId >= 0) {
				return R50Define.getInstance().getRClass(supClassId).getPropIndex(propName);
			} else {
				System.out.println("getPropIndex: propName="+propName+" not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}

		return integer.intValue();
	}

	/**
	 * Both writes assume propIndex is between 10 and 22; a smaller or larger index makes the
	 * propName write throw ArrayIndexOutOfBoundsException.
	 */
	private void setPropIndexIBMHSC_VirtualEthernet(String name, int propIndex) {
		indexHash.put(name.toLowerCase(), new Integer(propIndex));
		propName[propIndex - PropIndexBase] = name;

	}

	/**
	 * Answers indexes 10 to 22 from the local array, so 15 gives propName[5], "MACAddress". Every
	 * other index, including negative or too large ones, goes to the superclass definition with id
	 * 27.
	 */
	public String getPropName(int propIndex) throws RException {
		if (propIndex >= PropIndexBase && propIndex < PropNum) {
			return propName[propIndex - PropIndexBase];
		}
		int supClassId = this.getSuperClassId();
		return R50Define.getInstance().getRClass(supClassId).getPropName(propIndex);
	}

	/**
	 * propType covers inherited and own properties, so any index 0 to 22 is answered locally;
	 * outside that range the array access throws ArrayIndexOutOfBoundsException rather than
	 * RException.
	 */
	public int getPropType(int propIndex) throws RException {
		return propType[propIndex];
	}
	public int getNumOfKeys() {
		return keyCount;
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

	/**
	 * Gives the class name and id separated by a space, here "IBMHSC_VirtualEthernet 58".
	 */
	public String toString() {
		return this.className + ' ' + this.classId;
	}

	/**
	 * Prints the class, its superclass and subclasses, every property with its type name, and the
	 * name of each key property; any failure is printed as a stack trace rather than thrown.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("=================");
			R50Define define = R50Define.getInstance();
			R50VirtualEthernet clsInfo = R50VirtualEthernet.getR50VirtualEthernet();
			System.out.print("Class: " + clsInfo.getClassName() + '(' + clsInfo.getClassId() + ')');
			if (clsInfo.isAssociation()) System.out.print(" Association");
			System.out.println();

			int superClassId = clsInfo.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0) {
				RClass superClassDef = define.getRClass(superClassId);
				System.out.print(superClassDef.getClassName() + '(' + superClassId + ')');
			}
			System.out.println();

			System.out.print("Subclasses: ");
			// A null subclass array leaves the list empty.
			int[] subClassIds = clsInfo.getSubClassIds();
			if (subClassIds != null) {
				for (int i=0; i<subClassIds.length; i++) {
					RClass subClass = define.getRClass(subClassIds[i]);
					System.out.print(subClass.getClassName() + '(' + subClassIds[i] + ") ");
				}
			}
			System.out.println();

			// Indexes 0 to 9 are named through the superclass by getPropName, 10 to 22 locally.
			for (int i = 0; i < clsInfo.getNumOfProps(); i++) {
				String typeString = define.getDataTypeString(clsInfo.getPropType(i));
				System.out.println("prop[" + i + "]:" + clsInfo.getPropName(i) + " " + typeString);
			}
			System.out.println();

			for (int i = 0; i < clsInfo.getNumOfKeys(); i++) {
				// getKeyPos yields a property index, which getPropName then turns into the key's
				// name.
				int pos = clsInfo.getKeyPos(i);
				System.out.println("key[" + i + "]=" + clsInfo.getPropName(pos));
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
