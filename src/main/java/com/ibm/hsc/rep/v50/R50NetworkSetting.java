/*
 * Describes one class of a versioned class registry as a lazily built singleton. Static constants
 * fix each own property's position, name and key status, plus the class's link ids, and init fills
 * the inherited tables once on first access: the name-to-index map, the names and types by
 * position, the key positions and the two link maps. Lookups by name or position that fall outside
 * this class's own range are passed up to the parent class, which is found through R50Define by
 * superClassId. main builds the singleton and prints its class, parent, subclasses, properties and
 * keys.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50NetworkSetting extends R50CIM_Setting {
	// Singleton class
	public static R50NetworkSetting sClass = null;
	/**
	 * keyCount and index must be declared above the constants that use them, because static fields
	 * initialise in textual order; each Key_ and Index_ constant takes the current value and then
	 * bumps it.
	 */
	private static int keyCount = 0;
	private static final int PropIndexBase = 3;
	/**
	 * Own properties start at position 3, and positions 0 to 2 belong to the parent. Worked
	 * through: ComputerSystemCreationClassName is 3, ComputerSystemName 4, Hostname 5 and
	 * IPAddress 6, so PropNum ends at 7.
	 */
	private static int index = PropIndexBase;

	public static final int Key_ComputerSystemCreationClassName = keyCount++;
	public static final int Index_ComputerSystemCreationClassName = index++;
	public static final String ComputerSystemCreationClassName = "ComputerSystemCreationClassName";
	public static final int Key_ComputerSystemName = keyCount++;
	public static final int Index_ComputerSystemName = index++;
	public static final String ComputerSystemName = "ComputerSystemName";
	/**
	 * SettingID counts as the third key, so KeyNum ends at 3, but it gets no own position; init
	 * uses the inherited Index_SettingID for it.
	 */
	public static final int Key_SettingID = keyCount++;
	// Property index and name
	public static final int Index_Hostname = index++;
	public static final String Hostname = "Hostname";
	public static final int Index_IPAddress = index++;
	public static final String IPAddress = "IPAddress";
	public static final int KeyNum = keyCount;
	public static final int PropNum = index;

	/**
	 * Link ids for this class run from 496 to 505, that is LinkBase plus 0 to LinkCount - 1.
	 */
	public static final int LinkBase = 496;
	public static final int Link_CIM_DefaultSetting_Setting = LinkBase + 0;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 1;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 2;
	public static final int Link_CIM_ElementSetting_Setting = LinkBase + 3;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 4;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 5;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 6;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 7;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 8;
	public static final int Link_IBMHSC_SystemNetworkSetting_Setting = LinkBase + 9;
	public static final int LinkCount = 10;

	/**
	 * Builds and initialises the single instance on the first call and returns that same object
	 * afterwards; sClass is assigned before init runs.
	 */
	public static R50NetworkSetting getR50NetworkSetting() {
		if (sClass == null) {
			sClass = new R50NetworkSetting();
			sClass.init();
		}
		return sClass;
	}

	private void init() {
		className = "IBMHSC_NetworkSetting";
		classId = 48;
		superClassId = 21;

		// Set Link to child class.
		String assoName = "72_" + R50CIM_DefaultSetting.Index_Setting;
		Integer assoId = new Integer(Link_CIM_DefaultSetting_Setting);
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
		assoName = "75_" + R50CIM_ElementSetting.Index_Setting;
		assoId = new Integer(Link_CIM_ElementSetting_Setting);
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
		assoName = "112_" + R50GroupInSystem.Index_Antecedent;
		assoId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "112_" + R50GroupInSystem.Index_Dependent;
		assoId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "138_" + R50ServiceManages.Index_Managed;
		assoId = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);
		assoName = "142_" + R50SystemNetworkSetting.Index_Setting;
		assoId = new Integer(Link_IBMHSC_SystemNetworkSetting_Setting);
		assoHash.put(assoId, assoName);
		linkHash.put(assoName, assoId);

		// Key property
		keyPos = new int[KeyNum];
		// Fetching the parent singleton builds it first if needed, so that its type table can be
		// copied below.
		R50CIM_Setting superClass = R50CIM_Setting.getR50CIM_Setting();
		for (int i = 0; i < 0; i++) {
			keyPos[i] = superClass.keyPos[i];
		}

		// Property
		propType = new int[PropNum];
		// propName holds only this class's own names and is indexed by position minus
		// PropIndexBase: 4 slots for positions 3 to 6.
		propName = new String[PropNum - PropIndexBase];
		// Positions below PropIndexBase keep the parent's types; this copy has to run before the
		// own types are set.
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = superClass.propType[i];
		}

		// This local keyCount shadows the static one and counts the key slots as they are filled:
		// 0, 1, then 2.
		int keyCount = 0;
		int tempIndex;
		keyPos[keyCount++] = Index_ComputerSystemCreationClassName;
		tempIndex = Index_ComputerSystemCreationClassName;
		setPropIndexIBMHSC_NetworkSetting(ComputerSystemCreationClassName,
				tempIndex);
		propType[tempIndex] = 9;
		keyPos[keyCount++] = Index_ComputerSystemName;
		tempIndex = Index_ComputerSystemName;
		setPropIndexIBMHSC_NetworkSetting(ComputerSystemName, tempIndex);
		propType[tempIndex] = 9;
		// SettingID is recorded as a key and given a type, but it is not registered by name in
		// this method.
		keyPos[keyCount++] = Index_SettingID;
		propType[Index_SettingID] = 9;

		setPropIndexIBMHSC_NetworkSetting(Hostname, Index_Hostname);
		propType[Index_Hostname] = 9;
		setPropIndexIBMHSC_NetworkSetting(IPAddress, Index_IPAddress);
		propType[Index_IPAddress] = 9;
	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}

	/**
	 * Names are looked up lower-cased, so matching ignores case; for example, hostname and
	 * HOSTNAME both give 5. A name not found here is asked of the parent class, and RException is
	 * thrown only when superClassId is negative.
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
	 * Registers a property both by lower-cased name and by position; index must lie between
	 * PropIndexBase and PropNum - 1, or the propName store fails.
	 */
	private void setPropIndexIBMHSC_NetworkSetting(String name, int index) {
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index - PropIndexBase] = name;
	}

	/**
	 * Only positions 3 to 6 are answered locally, so 6 gives propName[3], which is IPAddress; a
	 * position such as 0 goes up the parent chain.
	 */
	public String getPropName(int propIndex) throws RException {
		if (propIndex < PropIndexBase || propIndex >= PropNum) {
			R50Define define = R50Define.getInstance();
			return define.getRClass(superClassId).getPropName(propIndex);
		}
		return propName[propIndex - PropIndexBase];
	}

	/**
	 * Reads propType directly with no range check, so inherited positions are covered too; a
	 * position of 7 or more throws ArrayIndexOutOfBoundsException.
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
	 * Prints a description of the class for inspection; any failure, including an Error, is caught
	 * and its stack trace printed.
	 */
	public static void main(String argv[]) {
		try {
			System.out.println("=================");
			R50Define define = R50Define.getInstance();
			R50NetworkSetting rclass = R50NetworkSetting.getR50NetworkSetting();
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
			// Walks every position from 0, so inherited names come from the parent through
			// getPropName.
			for (int i = 0; i < rclass.getNumOfProps(); i++) {
				String typeString = define.getDataTypeString(rclass
						.getPropType(i));
				System.out.println("prop[" + i + "]:" + rclass.getPropName(i)
						+ " " + typeString);
			}
			System.out.println();
			for (int i = 0; i < rclass.getNumOfKeys(); i++) {
				int index = rclass.getKeyPos(i);
				System.out.println("key[" + i + "]=" + rclass.getPropName(index));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
