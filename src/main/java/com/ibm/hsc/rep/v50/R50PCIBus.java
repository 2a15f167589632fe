/*
 * Describes a registry class that inherits all its keys and adds three properties to its parent,
 * built once as a singleton. The static constants fix positions 54 to 56 and link ids 767 to 784.
 * On first access, init copies the parent's key positions and types, overrides some inherited
 * types and registers the own properties and links in shared maps. Name and position lookups that
 * this class cannot answer go up to the parent class through R50Define. main prints the resulting
 * description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50PCIBus extends R50CIM_PCIBridge {
	// Singleton class
	public static R50PCIBus sClass = null;
	/**
	 * Counting starts at 4 and no key constant is added, so KeyNum is 4 and every key of this
	 * class is inherited.
	 */
	private static int keyCount = 4;
	private static final int PropIndexBase = 54;
	/**
	 * Own positions start at 54: LocationCode is 54, DrcIndex 55 and DrcName 56, which gives
	 * PropNum 57 and a three-slot propName.
	 */
	private static int index = PropIndexBase;

	// Property index and name
	public static final int Index_LocationCode = index++;
	public static final String LocationCode = "LocationCode";
	public static final int Index_DrcIndex = index++;
	public static final String DrcIndex = "DrcIndex";
	public static final int Index_DrcName = index++;
	public static final String DrcName = "DrcName";
	public static final int KeyNum = keyCount;
	public static final int PropNum = index;

	/**
	 * Link ids run from 767 to 784, that is LinkBase plus 0 to 17; getNumOfLinks reports
	 * LinkCount, so it has to match the number of Link_ constants.
	 */
	public static final int LinkBase = 767;
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase + 0;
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
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 13;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 14;
	public static final int Link_IBMHSC_IODrawerPCIBus_PartComponent = LinkBase + 15;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 16;
	public static final int Link_IBMHSC_SlotInBus_Antecedent = LinkBase + 17;
	public static final int LinkCount = 18;

	/**
	 * Creates and initialises the instance on the first call only; later calls return the stored
	 * object.
	 */
	public static R50PCIBus getR50PCIBus() {
		if (sClass == null) {
			sClass = new R50PCIBus();
			sClass.init();
		}
		return sClass;
	}

	private void init() {
		className = "IBMHSC_PCIBus";
		classId = 49;
		superClassId = 12;

		// Set Link to child class.
		String assoName = "66_" + R50CIM_CollectedMSEs.Index_Member;
		Integer assoId = new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "67_" + R50CIM_Component.Index_GroupComponent;
		assoId = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "67_" + R50CIM_Component.Index_PartComponent;
		assoId = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "72_" + R50CIM_DefaultSetting.Index_Element;
		assoId = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "73_" + R50CIM_Dependency.Index_Antecedent;
		assoId = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "73_" + R50CIM_Dependency.Index_Dependent;
		assoId = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
		assoId = new Integer(Link_CIM_DeviceConnection_Antecedent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "74_" + R50CIM_DeviceConnection.Index_Dependent;
		assoId = new Integer(Link_CIM_DeviceConnection_Dependent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "75_" + R50CIM_ElementSetting.Index_Element;
		assoId = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "78_" + R50CIM_MemberOfCollection.Index_Member;
		assoId = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		assoId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		assoId = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "84_" + R50CIM_SystemDevice.Index_PartComponent;
		assoId = new Integer(Link_CIM_SystemDevice_PartComponent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "112_" + R50GroupInSystem.Index_Antecedent;
		assoId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "112_" + R50GroupInSystem.Index_Dependent;
		assoId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "115_" + R50IODrawerPCIBus.Index_PartComponent;
		assoId = new Integer(Link_IBMHSC_IODrawerPCIBus_PartComponent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "138_" + R50ServiceManages.Index_Managed;
		assoId = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "139_" + R50SlotInBus.Index_Antecedent;
		assoId = new Integer(Link_IBMHSC_SlotInBus_Antecedent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);

		// Key property
		keyPos = new int[KeyNum];
		// Fetching the parent singleton builds it first if needed; its four key positions are
		// copied as they are, which needs the parent's keyPos to hold at least four entries.
		R50CIM_PCIBridge superClass = R50CIM_PCIBridge.getR50CIM_PCIBridge();
		for (int i = 0; i < 4; i++) {
			keyPos[i] = superClass.keyPos[i];
		}

		// Property
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		// Copies the parent's types for positions 0 to 53; this must come before the overrides
		// below, or the copy would overwrite them.
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = superClass.propType[i];
		}

		// These four inherited key positions are set to type 9 after the copy, whatever the parent
		// stored for them.
		propType[Index_SystemCreationClassName] = 9;
		propType[Index_SystemName] = 9;
		propType[Index_CreationClassName] = 9;
		propType[Index_DeviceID] = 9;

		setPropIndexIBMHSC_PCIBus(LocationCode, Index_LocationCode);
		propType[Index_LocationCode] = 9;
		setPropIndexIBMHSC_PCIBus(DrcIndex, Index_DrcIndex);
		// DrcIndex is the only own property given type 5; the other two get 9.
		propType[Index_DrcIndex] = 5;
		setPropIndexIBMHSC_PCIBus(DrcName, Index_DrcName);
		propType[Index_DrcName] = 9;
	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}

	/**
	 * Looks the name up lower-cased in indexHash, so case is ignored. A miss is passed to the
	 * parent class with id 12 here, so inherited names resolve through the chain; RException is
	 * raised only when superClassId is negative.
	 */
	public int getPropIndex(String name) throws RException {
		Integer index = (Integer) indexHash.get(name.toLowerCase());
		if (index == null) {
			if (superClassId >= 0) {
				R50Define define = R50Define.getInstance();
				return define.getRClass(superClassId).getPropIndex(name);
			} else {
				System.out.println("getPropIndex: propName=" + name
						+ " not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		return index.intValue();
	}

	/**
	 * Registers a property under its lower-cased name and at its slot in propName; index must be
	 * between 54 and 56.
	 */
	private void setPropIndexIBMHSC_PCIBus(String name, int index) {
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index - PropIndexBase] = name;
	}

	/**
	 * Only positions 54 to 56 are answered locally, so 55 gives propName[1], which is DrcIndex.
	 * Anything else, such as a key position, is asked of the parent.
	 */
	public String getPropName(int propIndex) throws RException {
		if (propIndex < PropIndexBase || propIndex >= PropNum) {
			R50Define define = R50Define.getInstance();
			return define.getRClass(superClassId).getPropName(propIndex);
		}
		return propName[propIndex - PropIndexBase];
	}

	/**
	 * Indexes propType without a bounds check; positions 0 to 56 are valid, and 57 or more throws
	 * ArrayIndexOutOfBoundsException.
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
	 * Builds the singleton and prints its class, parent, subclasses, all 57 property names with
	 * their type strings, and its keys; any Throwable is caught and printed.
	 */
	public static void main(String argv[]) {
		try {
			System.out.println("=================");
			R50Define define = R50Define.getInstance();
			R50PCIBus rclass = R50PCIBus.getR50PCIBus();
			System.out.print("Class: " + rclass.getClassName() + "("
					+ rclass.getClassId() + ")");
			if (rclass.isAssociation())
				System.out.print(" Association");
			System.out.println();
			int superClassId = rclass.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0) {
				RClass superClass = define.getRClass(superClassId);
				System.out.print(superClass.getClassName() + "("
						+ superClassId + ")");
			}
			System.out.println();
			System.out.print("Subclasses: ");
			int[] subClassId = rclass.getSubClassIds();
			if (subClassId != null) {
				for (int i = 0; i < subClassId.length; i++) {
					RClass subClass = define.getRClass(subClassId[i]);
					System.out.print(subClass.getClassName() + "("
							+ subClassId[i] + ")" + " ");
				}
			}
			System.out.println();
			for (int i = 0; i < rclass.getNumOfProps(); i++) {
				String typeString = define.getDataTypeString(rclass
						.getPropType(i));
				System.out.println("prop[" + i + "]:" + rclass.getPropName(i)
						+ " " + typeString);
			}
			System.out.println();
			// Key positions come from the parent's copy, so their names resolve through the
			// parent's getPropName.
			for (int i = 0; i < rclass.getNumOfKeys(); i++) {
				int index = rclass.getKeyPos(i);
				System.out.println("key[" + i + "]=" + rclass.getPropName(index));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
