/*
 * Holds the schema metadata of CIM_SystemConfiguration as a lazily built singleton: class ids, one
 * subclass, four key properties and eight association links. Indexes 0 and 1 are inherited types
 * copied from the R50CIM_ManagedElement singleton. Indexes 2 to 5 are declared here and are all
 * keys, so keyPos becomes {2, 3, 4, 5}. Names or indexes not held locally are delegated to the
 * superclass that R50Define returns for superClassId.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_SystemConfiguration extends R50CIM_ManagedElement {
	public static R50CIM_SystemConfiguration sClass = null;

	// Property list
	private static int keyCount = 0;
	private static final int PropIndexBase = 2;

	/**
	 * Static initializers run top to bottom, so these counters must precede the constants.
	 * SystemCreationClassName gets key 0 and index 2, SystemName gets 1 and 3, CreationClassName
	 * gets 2 and 4, and Name gets 3 and 5.
	 */
	private static int index = PropIndexBase;

	public static final int Key_SystemCreationClassName = keyCount++;
	public static final int Index_SystemCreationClassName = index++;
	public static final String SystemCreationClassName = "SystemCreationClassName";
	public static final int Key_SystemName = keyCount++;
	public static final int Index_SystemName = index++;
	public static final String SystemName = "SystemName";
	public static final int Key_CreationClassName = keyCount++;
	public static final int Index_CreationClassName = index++;
	public static final String CreationClassName = "CreationClassName";
	public static final int Key_Name = keyCount++;
	public static final int Index_Name = index++;
	public static final String Name = "Name";

	// Class definitions
	public static final int KeyNum = 4;
	/**
	 * Two inherited properties plus the four declared here.
	 */
	public static final int PropNum = 6;

	// Links for the reference
	public static final int LinkBase = 560;
	/**
	 * Link ids run from 560 to 567, one per association role; init registers them in this same
	 * order.
	 */
	public static final int Link_CIM_ConfigurationForSystem_Dependent = LinkBase;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 1;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 2;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 3;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 4;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 5;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 6;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 7;
	public static final int LinkCount = 8;

	/**
	 * The first call builds the instance and runs init; later calls return the same object.
	 */
	public static R50CIM_SystemConfiguration getR50CIM_SystemConfiguration() {
		if (sClass == null) {
			sClass = new R50CIM_SystemConfiguration();
			sClass.init();
		}
		return (sClass);
	}

	private void init() {
		// Class definition
		className = "CIM_SystemConfiguration";
		classId = 24;
		superClassId = 8;
		subClassIdArray = new int[1];
		subClassIdArray[0] = 55;

		// Link definition
		String key;
		Integer value;

		// Each link is stored both ways between its id and the key "<association class id>_<role
		// index>", so it can be found from either side.
		key = "71_" + R50CIM_ConfigurationForSystem.Index_Dependent;
		value = new Integer(LinkBase);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "73_" + R50CIM_Dependency.Index_Antecedent;
		value = new Integer(LinkBase + 1);
		assoHash.put(value, key);
		linkHash.put(key, value);

		// The Dependency association appears twice, once per role; the different role indexes keep
		// the two keys distinct.
		key = "73_" + R50CIM_Dependency.Index_Dependent;
		value = new Integer(LinkBase + 2);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "78_" + R50CIM_MemberOfCollection.Index_Member;
		value = new Integer(LinkBase + 3);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		value = new Integer(LinkBase + 4);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "112_" + R50GroupInSystem.Index_Antecedent;
		value = new Integer(LinkBase + 5);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "112_" + R50GroupInSystem.Index_Dependent;
		value = new Integer(LinkBase + 6);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "138_" + R50ServiceManages.Index_Managed;
		value = new Integer(LinkBase + 7);
		assoHash.put(value, key);
		linkHash.put(key, value);

		// Properties
		keyPos = new int[KeyNum];
		// Calling the superclass accessor initializes it before its propType is read.
		R50CIM_ManagedElement superClass = R50CIM_ManagedElement.getR50CIM_ManagedElement();
		// The loop bound is zero, so no keys are inherited; all four slots are filled below.
		for (int i = 0; i < 0; i++) {
			keyPos[i] = superClass.keyPos[i];
		}
		propType = new int[PropNum];
		// propName holds only own names: it has 4 slots, and each name sits at index - 2.
		propName = new String[PropNum - PropIndexBase];
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = superClass.propType[i];
		}

		// Each own property gets a key slot, an indexHash entry and a type, in declaration order.
		// This makes keyPos[i] line up with the Key_ constant whose value is i.
		int offset = 0;
		keyPos[offset++] = Index_SystemCreationClassName;
		setPropIndexCIM_SystemConfiguration(SystemCreationClassName, Index_SystemCreationClassName);
		propType[Index_SystemCreationClassName] = 9;

		keyPos[offset++] = Index_SystemName;
		setPropIndexCIM_SystemConfiguration(SystemName, Index_SystemName);
		propType[Index_SystemName] = 9;

		keyPos[offset++] = Index_CreationClassName;
		setPropIndexCIM_SystemConfiguration(CreationClassName, Index_CreationClassName);
		propType[Index_CreationClassName] = 9;

		keyPos[offset++] = Index_Name;
		setPropIndexCIM_SystemConfiguration(Name, Index_Name);
		propType[Index_Name] = 9;

	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}

	/**
	 * Lookup is by lower-cased name. For example, "SYSTEMNAME" finds 3 here, while a name
	 * registered only by the superclass is resolved there. A null name throws
	 * NullPointerException.
	 */
	public int getPropIndex(String propName) throws RException {
		Integer intId = (Integer) indexHash.get(propName.toLowerCase());
		if (intId == null) {
			if (superClassId >= 0) {
				return (R50Define.getInstance().getRClass(superClassId).getPropIndex(propName));
			} else {
				System.out.println("getPropIndex: " + "propName=" + propName + " not found");
				throw (new RException("R_ERR_NOT_FOUND"));
			}
		}

		return (intId.intValue());
	}

	/**
	 * Stores the lower-cased name against its index, and the original spelling at propName[index -
	 * 2]; for example, Name (5) ends up in slot 3.
	 */
	private void setPropIndexCIM_SystemConfiguration(String name, int index) {
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index - PropIndexBase] = name;
	}

	/**
	 * Indexes 2..5 are answered locally; 0, 1 and any out-of-range index go to the superclass.
	 */
	public String getPropName(int index) throws RException {
		if (index >= PropIndexBase && index < PropNum) {
			return propName[index - PropIndexBase];
		} else {
			return (R50Define.getInstance().getRClass(superClassId).getPropName(index));
		}
	}

	/**
	 * Valid for 0..5; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int index) throws RException {
		return propType[index];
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
		return "" + className + " " + classId;
	}

	/**
	 * Prints the class metadata; every key position, 2 to 5, is named from the local table.
	 */
	public static void main(String args[]) {
		try {
			System.out.println("=================");
			R50Define r50 = R50Define.getInstance();

			R50CIM_SystemConfiguration cClass = R50CIM_SystemConfiguration.getR50CIM_SystemConfiguration();
			System.out.print("Class: " + cClass.getClassName() + "(" + cClass.getClassId() + ")");
			if (cClass.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();

			int superClassId = cClass.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0) {
				RClass supperClass = r50.getRClass(superClassId);
				System.out.print(supperClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int subClassIds[] = cClass.getSubClassIds();
			if (subClassIds != null) {
				for (int i = 0; i < subClassIds.length; i++) {
					RClass subclass = r50.getRClass(subClassIds[i]);
					System.out.print(subclass.getClassName() + "(" + subClassIds[i] + ") ");
				}
			}
			System.out.println();

			for (int i = 0; i < PropNum; i++) {
				String dataTypeName = r50.getDataTypeString(cClass.getPropType(i));
				System.out.println("prop[" + i + "]:" + cClass.getPropName(i) + " " + dataTypeName);
			}

			System.out.println();
			for (int i = 0; i < KeyNum; i++) {
				int propIndex = cClass.getKeyPos(i);
				System.out.println("key[" + i + "]=" + cClass.getPropName(propIndex));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
