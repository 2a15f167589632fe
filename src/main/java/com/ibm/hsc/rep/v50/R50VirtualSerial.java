/*
 * Describes the model class IBMHSC_VirtualSerial (id 63) as a single lazily built instance. Its
 * init() records each association role in two maps, one from link id to key and one from key back
 * to link id. It copies the key positions and the first ten property types from the R50CIM_Service
 * instance, then registers twelve properties of its own at indexes 10 to 21. Name and index
 * lookups that miss this class's tables are passed to the class that R50Define returns for
 * superClassId. main prints the resulting description as a check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50VirtualSerial extends R50CIM_Service {

	// Singleton pattern
	public static R50VirtualSerial sClass = null;

	/**
	 * Lazy singleton with no synchronization. Concurrent first calls can each build an instance,
	 * and a caller may see sClass before init() has completed.
	 */
	public static R50VirtualSerial getR50VirtualSerial() {
		if (sClass == null) {
			// Because sClass is assigned before init() runs, a second call made during init()
			// would return the half-built instance instead of building another.
			sClass = new R50VirtualSerial();
			sClass.init();
		}
		return sClass;
	}

	private void init() {
		className = "IBMHSC_VirtualSerial";
		classId = 63;
		// superClassId is non-negative, so getPropIndex forwards unknown names to class 19 through
		// R50Define instead of reaching its throwing branch.
		superClassId = 19;

		String key;
		Integer propIndex;

		/* Associations */
		key = "66_" + R50CIM_CollectedMSEs.Index_Member;
		propIndex = new Integer(Link_CIM_CollectedMSEs_Member);
		// Both maps are written for every role: assoHash turns a link id into its key and linkHash
		// turns the key back into the id, so the two stay exact inverses only while every key and
		// every link id is distinct.
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "67_" + R50CIM_Component.Index_GroupComponent;
		propIndex = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "67_" + R50CIM_Component.Index_PartComponent;
		propIndex = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "72_" + R50CIM_DefaultSetting.Index_Element;
		propIndex = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "73_" + R50CIM_Dependency.Index_Antecedent;
		propIndex = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "73_" + R50CIM_Dependency.Index_Dependent;
		propIndex = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "75_" + R50CIM_ElementSetting.Index_Element;
		propIndex = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "77_" + R50CIM_HostedService.Index_Dependent;
		propIndex = new Integer(Link_CIM_HostedService_Dependent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "78_" + R50CIM_MemberOfCollection.Index_Member;
		propIndex = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Antecedent;
		propIndex = new Integer(Link_CIM_ProvidesServiceToElement_Antecedent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		propIndex = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "81_" + R50CIM_ServiceSAPDependency.Index_Dependent;
		propIndex = new Integer(Link_CIM_ServiceSAPDependency_Dependent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "82_" + R50CIM_ServiceServiceDependency.Index_Antecedent;
		propIndex = new Integer(Link_CIM_ServiceServiceDependency_Antecedent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "82_" + R50CIM_ServiceServiceDependency.Index_Dependent;
		propIndex = new Integer(Link_CIM_ServiceServiceDependency_Dependent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		propIndex = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "112_" + R50GroupInSystem.Index_Antecedent;
		propIndex = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "112_" + R50GroupInSystem.Index_Dependent;
		propIndex = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "134_" + R50LparVirtualSerial.Index_Dependent;
		propIndex = new Integer(Link_IBMHSC_LparVirtualSerial_Dependent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "138_" + R50ServiceManages.Index_Service;
		propIndex = new Integer(Link_IBMHSC_ServiceManages_Service);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "138_" + R50ServiceManages.Index_Managed;
		propIndex = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		// Same key format; the string is only split across two source lines.
		key = "148_"
				+ R50VirSerialVirSerialDependency.Index_Antecedent;
		propIndex = new Integer(Link_IBMHSC_VirSerialVirSerialDependency_Antecedent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		key = "148_"
				+ R50VirSerialVirSerialDependency.Index_Dependent;
		propIndex = new Integer(Link_IBMHSC_VirSerialVirSerialDependency_Dependent);
		assoHash.put(propIndex, key);
		linkHash.put(key, propIndex);

		// Key positions are taken unchanged from R50CIM_Service, so this class adds no key
		// properties of its own. keyCount (4) must not exceed the length of that class's keyPos
		// array.
		keyPos = new int[keyCount];
		// Key positions and inherited property types are read from this superclass instance rather
		// than from static constants.
		R50CIM_Service r50 = R50CIM_Service.getR50CIM_Service();

		// With keyCount 4, this copies r50.keyPos[0] through r50.keyPos[3] and nothing more.
		for (int i = 0; i < keyCount; i++) {
			keyPos[i] = r50.keyPos[i];
		}

		// Unlike propName, propType spans all 22 indexes, inherited ones included, so getPropType
		// can index it directly.
		propType = new int[PropNum];
		// propName holds only this class's own names, shifted down by PropIndexBase. Lower indexes
		// are resolved through the superclass in getPropName.
		propName = new String[PropNum - PropIndexBase];

		// Only the inherited slots 0..9 are copied, and the lines after them fill in this class's
		// slots. The superclass must already be initialized, which getR50CIM_Service ensures.
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = r50.propType[i];
		}

		// These inherited key properties are given type 9 here, overriding the value just copied
		// from the superclass.
		propType[Index_CreationClassName] = 9;
		propType[Index_Name] = 9;
		propType[Index_SystemCreationClassName] = 9;
		propType[Index_SystemName] = 9;

		// Each pair registers a name at its Index_ slot and then sets its type code. The codes are
		// shown as text only through R50Define.getDataTypeString, as main does.
		setPropIndexIBMHSC_VirtualSerial(DeviceAttribute, Index_DeviceAttribute);
		propType[Index_DeviceAttribute] = 1;
		setPropIndexIBMHSC_VirtualSerial(SupportHMC, Index_SupportHMC);
		propType[Index_SupportHMC] = 1;
		setPropIndexIBMHSC_VirtualSerial(RuntimeState, Index_RuntimeState);
		propType[Index_RuntimeState] = 1;
		setPropIndexIBMHSC_VirtualSerial(Required, Index_Required);
		propType[Index_Required] = 10;
		setPropIndexIBMHSC_VirtualSerial(DrcIndex, Index_DrcIndex);
		propType[Index_DrcIndex] = 5;
		setPropIndexIBMHSC_VirtualSerial(DrcName, Index_DrcName);
		propType[Index_DrcName] = 9;
		setPropIndexIBMHSC_VirtualSerial(CurLockOwnerClass, Index_CurLockOwnerClass);
		propType[Index_CurLockOwnerClass] = 1;
		setPropIndexIBMHSC_VirtualSerial(CurLockOwnerId, Index_CurLockOwnerId);
		propType[Index_CurLockOwnerId] = 3;
		setPropIndexIBMHSC_VirtualSerial(PendLockOwnerClass, Index_PendLockOwnerClass);
		propType[Index_PendLockOwnerClass] = 1;
		setPropIndexIBMHSC_VirtualSerial(PendLockOwnerId, Index_PendLockOwnerId);
		propType[Index_PendLockOwnerId] = 3;
		setPropIndexIBMHSC_VirtualSerial(RemoteLparID, Index_RemoteLparID);
		propType[Index_RemoteLparID] = 3;
		setPropIndexIBMHSC_VirtualSerial(RemoteSlotID, Index_RemoteSlotID);
		propType[Index_RemoteSlotID] = 3;
	}

	@Override
	public int getPropIndexBase() {
		return PropIndexBase;
	}

	@Override
	public int getPropIndex(String propName) throws RException {
		// Names are stored lowercased, so lookup ignores case; "drcname" and "DrcName" both give
		// 15. A null propName fails here with a NullPointerException.
		Integer temp = (Integer)indexHash.get(propName.toLowerCase());
		if (temp == null) {
			if (superClassId >= 0) {
				R50Define r50define = R50Define.getInstance();
				RClass superClass = r50define.getRClass(superClassId);
				// The superclass applies the same rule, so a name missing from this class's names
				// is searched for up the chain of superclasses.
				return superClass.getPropIndex(propName);
			} else {
				// The message goes to standard output before the RException carrying
				// "R_ERR_NOT_FOUND" is thrown.
				System.out.println("getPropIndex: propName=" + propName + " not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		return temp.intValue();
	}

	/**
	 * Registers a property under its lowercase name for lookup, and stores the original spelling
	 * for getPropName. The index must lie in [PropIndexBase, PropNum).
	 */
	private void setPropIndexIBMHSC_VirtualSerial(String propName, int index) {
		// Registering the same name twice, in any case, overwrites the earlier index in indexHash.
		indexHash.put(propName.toLowerCase(), new Integer(index));
		// The slot is shifted by PropIndexBase: DeviceAttribute at 10 lands in propName[0], and
		// RemoteSlotID at 21 lands in propName[11].
		this.propName[index - PropIndexBase] = propName;
	}

	@Override
	public String getPropName(int propIndex) throws RException {
		// Only indexes 10 to 21 are answered here; for example, getPropName(12) returns
		// "RuntimeState".
		if (propIndex >= PropIndexBase && propIndex < PropNum)
			return propName[propIndex - PropIndexBase];
		else {
			// Every index outside that range is delegated, negative and too-large ones too. The
			// superclass is looked up again through R50Define on every such call.
			R50Define r50define = R50Define.getInstance();
			RClass superClass = r50define.getRClass(superClassId);
			return superClass.getPropName(propIndex);
		}
	}

	@Override
	public int getPropType(int propIndex) throws RException {
		// There is no range check here. An index outside 0..21 throws
		// ArrayIndexOutOfBoundsException instead of being delegated to the superclass as
		// getPropName does.
		return propType[propIndex];
	}

	@Override
	public int getNumOfKeys() {
		return keyCount;
	}

	@Override
	public int getNumOfProps() {
		// This count covers the ten inherited slots as well as this class's twelve.
		return PropNum;
	}

	@Override
	public int getLinkBase() {
		// The link ids owned by this class run from this base for getNumOfLinks() ids, that is 314
		// to 335.
		return LinkBase;
	}

	@Override
	public int getNumOfLinks() {
		return LinkCount;
	}

	@Override
	public String toString() {
		// For this class the result is "IBMHSC_VirtualSerial 63".
		return className + " " + classId;
	}

	/* test */
	public static void main(String args[]) {
		// Prints, in order, the class, its superclass, its subclasses, then the name and type of
		// every property, and finally the name of each key property.
		try {
			System.out.println("=================");

			R50Define r50define = R50Define.getInstance();
			R50VirtualSerial class1 = R50VirtualSerial.getR50VirtualSerial();

			System.out.print("Class: " + class1.getClassName() + "(" + class1.getClassId() + ")");
			if (class1.isAssociation())
				System.out.print(" Association");
			System.out.println();

			// super class
			int classId = class1.getSuperClassId();
			System.out.print("Super class: ");
			// A negative superclass id prints nothing after the label.
			if (classId >= 0) {
				RClass class2 = r50define.getRClass(classId);
				System.out.print(class2.getClassName() + "(" + classId + ")");
			}
			System.out.println();

			// subclasses
			System.out.print("Subclasses: ");
			int[] subs = class1.getSubClassIds();
			// A null subclass array leaves the "Subclasses:" line empty.
			if (subs != null) {
				for (int i = 0; i < subs.length; i++) {
					RClass class3 = r50define.getRClass(subs[i]);
					System.out.print(class3.getClassName() + "(" + subs[i] + ") ");
				}
			}
			System.out.println();

			// properties
			for (int i = 0; i < PropNum; i++) {
				int type = class1.getPropType(i);
				String typeStr = r50define.getDataTypeString(type);
				System.out.println("prop[" + i + "]:" + class1.getPropName(i) + " " + typeStr);
			}

			System.out.println();
			// keys
			for (int i = 0; i < keyCount; i++) {
				// Each key position is a property index copied from the superclass, so its name is
				// also resolved there.
				int kp = class1.getKeyPos(i);
				System.out.println("key[" + i + "]=" + class1.getPropName(kp));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// Property index table for this class

	private static int keyCount = 4;
	/**
	 * Properties of this class are numbered from 10, so indexes 0..9 belong to the superclass
	 * tables copied in init(). With 12 properties here, the last index is 21, which must stay
	 * below PropNum (22).
	 */
	private static final int PropIndexBase = 10;
	/**
	 * Static initializers run in source order, so each Index_ constant takes the next value of
	 * this counter. Reordering or inserting a declaration shifts every later index.
	 */
	private static int index = PropIndexBase;

	/**
	 * The indexes that result are DeviceAttribute 10, SupportHMC 11, RuntimeState 12, Required 13,
	 * DrcIndex 14, DrcName 15, CurLockOwnerClass 16, CurLockOwnerId 17, PendLockOwnerClass 18,
	 * PendLockOwnerId 19, RemoteLparID 20 and RemoteSlotID 21.
	 */
	public static final int Index_DeviceAttribute = index++;
	/**
	 * Each String constant is the spelling stored for getPropName, while lookups through
	 * getPropIndex use its lowercase form.
	 */
	public static final String DeviceAttribute = "DeviceAttribute";
	public static final int Index_SupportHMC = index++;
	public static final String SupportHMC = "SupportHMC";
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

	/**
	 * Holds the same value as keyCount, which init() and getNumOfKeys read instead of this
	 * constant.
	 */
	public static final int KeyNum = 4;
	/**
	 * PropNum must equal PropIndexBase plus the number of Index_ constants (10 + 12 = 22).
	 * Otherwise the arrays sized from it in init() overflow or leave empty slots.
	 */
	public static final int PropNum = 22;
	/**
	 * Equal to the first Link_ id below, which getLinkBase reports.
	 */
	public static final int LinkBase = 314;
	/**
	 * Each Link_ id is paired with one association key in init(), so its value is what assoHash is
	 * keyed by and what linkHash returns.
	 */
	public static final int Link_CIM_CollectedMSEs_Member = 314;
	public static final int Link_CIM_Component_GroupComponent = 315;
	public static final int Link_CIM_Component_PartComponent = 316;
	public static final int Link_CIM_DefaultSetting_Element = 317;
	public static final int Link_CIM_Dependency_Antecedent = 318;
	public static final int Link_CIM_Dependency_Dependent = 319;
	public static final int Link_CIM_ElementSetting_Element = 320;
	public static final int Link_CIM_HostedService_Dependent = 321;
	public static final int Link_CIM_MemberOfCollection_Member = 322;
	public static final int Link_CIM_ProvidesServiceToElement_Antecedent = 323;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = 324;
	public static final int Link_CIM_ServiceSAPDependency_Dependent = 325;
	public static final int Link_CIM_ServiceServiceDependency_Antecedent = 326;
	public static final int Link_CIM_ServiceServiceDependency_Dependent = 327;
	public static final int Link_CIM_SystemComponent_PartComponent = 328;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = 329;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = 330;
	public static final int Link_IBMHSC_LparVirtualSerial_Dependent = 331;
	public static final int Link_IBMHSC_ServiceManages_Service = 332;
	public static final int Link_IBMHSC_ServiceManages_Managed = 333;
	public static final int Link_IBMHSC_VirSerialVirSerialDependency_Antecedent = 334;
	public static final int Link_IBMHSC_VirSerialVirSerialDependency_Dependent = 335;
	/**
	 * LinkCount must match the 22 consecutive Link_ constants from LinkBase (314 through 335).
	 */
	public static final int LinkCount = 22;
}
