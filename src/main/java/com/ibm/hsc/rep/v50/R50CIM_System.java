/*
 * Holds the schema metadata of CIM_System as a lazily built singleton: class and superclass ids,
 * subclass ids, key positions, property names and types, and the numbered links that tie it to
 * association roles. Indexes 0 to 4 are inherited property types copied from the superclass
 * singleton. Indexes 5 to 9 are declared here. Name or index lookups that miss the local tables
 * fall through to the superclass that R50Define returns for superClassId. init must run once
 * before any getter is used, and the static accessor does this; main prints the resulting
 * metadata.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_System extends R50CIM_LogicalElement {
	/**
	 * Shared instance; it stays null until getR50CIM_System first builds it and runs init.
	 */
	public static R50CIM_System sClass = null;

	// Property list
	private static int keyCount = 0;
	private static final int PropIndexBase = 5;

	/**
	 * Static initializers run top to bottom, so keyCount and index must be declared before the
	 * constants that post-increment them. CreationClassName gets key 0 and index 5, NameFormat
	 * gets 6 and so on, up to Roles at 9.
	 */
	private static int index = PropIndexBase;

	public static final int Key_CreationClassName = keyCount++;
	public static final int Index_CreationClassName = index++;
	public static final String CreationClassName = "CreationClassName";
	/**
	 * Name claims key 1 but takes no new index; the Index_Name used in init is inherited from the
	 * superclass chain.
	 */
	public static final int Key_Name = keyCount++;
	public static final int Index_NameFormat = index++;
	public static final String NameFormat = "NameFormat";
	public static final int Index_PrimaryOwnerName = index++;
	public static final String PrimaryOwnerName = "PrimaryOwnerName";
	public static final int Index_PrimaryOwnerContact = index++;
	public static final String PrimaryOwnerContact = "PrimaryOwnerContact";
	public static final int Index_Roles = index++;
	public static final String Roles = "Roles";

	// Class definitions
	public static final int KeyNum = 2;
	/**
	 * Counts inherited and own properties together: indexes 0..4 from the superclass plus the five
	 * declared here, 5..9.
	 */
	public static final int PropNum = 10;

	// Links for the reference
	public static final int LinkBase = 164;
	/**
	 * Link ids run from 164 to 181, one for each association role this class can fill. init
	 * registers them in this same order, so each id pairs with the matching role key.
	 */
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase;
	public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
	public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
	public static final int Link_CIM_ConfigurationForSystem_Antecedent = LinkBase + 3;
	public static final int Link_CIM_DefaultSetting_Element = LinkBase + 4;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 5;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 6;
	public static final int Link_CIM_ElementSetting_Element = LinkBase + 7;
	public static final int Link_CIM_HostedAccessPoint_Antecedent = LinkBase + 8;
	public static final int Link_CIM_HostedService_Antecedent = LinkBase + 9;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 10;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 11;
	public static final int Link_CIM_SystemComponent_GroupComponent = LinkBase + 12;
	public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 13;
	public static final int Link_CIM_SystemDevice_GroupComponent = LinkBase + 14;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 15;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 16;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 17;
	public static final int LinkCount = 18;

	/**
	 * The first call constructs the instance and runs init; later calls return the same object, so
	 * the tables are built once.
	 */
	public static R50CIM_System getR50CIM_System() {
		if (sClass == null) {
			sClass = new R50CIM_System();
			sClass.init();
		}
		return (sClass);
	}

	private void init() {
		// Class definition
		className = "CIM_System";
		classId = 23;
		superClassId = 7;

		// Ids of the direct subclasses; main resolves each one through R50Define.
		subClassIdArray = new int[3];
		subClassIdArray[0] = 37;
		subClassIdArray[1] = 32;
		subClassIdArray[2] = 4;

		// Link definition
		String key;
		Integer value;

		// Each link is stored in both directions: assoHash maps the link id to the key
		// "<association class id>_<role property index>", and linkHash maps that key back to the
		// id. For example, the prefix 83 used below is CIM_SystemComponent's classId.
		key = "66_" + R50CIM_CollectedMSEs.Index_Member;
		value = new Integer(LinkBase);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "67_" + R50CIM_Component.Index_GroupComponent;
		value = new Integer(LinkBase + 1);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "67_" + R50CIM_Component.Index_PartComponent;
		value = new Integer(LinkBase + 2);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "71_" + R50CIM_ConfigurationForSystem.Index_Antecedent;
		value = new Integer(LinkBase + 3);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "72_" + R50CIM_DefaultSetting.Index_Element;
		value = new Integer(LinkBase + 4);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "73_" + R50CIM_Dependency.Index_Antecedent;
		value = new Integer(LinkBase + 5);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "73_" + R50CIM_Dependency.Index_Dependent;
		value = new Integer(LinkBase + 6);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "75_" + R50CIM_ElementSetting.Index_Element;
		value = new Integer(LinkBase + 7);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "76_" + R50CIM_HostedAccessPoint.Index_Antecedent;
		value = new Integer(LinkBase + 8);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "77_" + R50CIM_HostedService.Index_Antecedent;
		value = new Integer(LinkBase + 9);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "78_" + R50CIM_MemberOfCollection.Index_Member;
		value = new Integer(LinkBase + 10);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		value = new Integer(LinkBase + 11);
		assoHash.put(value, key);
		linkHash.put(key, value);

		// Both roles of one association share the prefix and differ only in role index, so
		// GroupComponent and PartComponent get the distinct ids 176 and 177.
		key = "83_" + R50CIM_SystemComponent.Index_GroupComponent;
		value = new Integer(LinkBase + 12);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		value = new Integer(LinkBase + 13);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "84_" + R50CIM_SystemDevice.Index_GroupComponent;
		value = new Integer(LinkBase + 14);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "112_" + R50GroupInSystem.Index_Antecedent;
		value = new Integer(LinkBase + 15);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "112_" + R50GroupInSystem.Index_Dependent;
		value = new Integer(LinkBase + 16);
		assoHash.put(value, key);
		linkHash.put(key, value);

		key = "138_" + R50ServiceManages.Index_Managed;
		value = new Integer(LinkBase + 17);
		assoHash.put(value, key);
		linkHash.put(key, value);

		// Properties
		keyPos = new int[KeyNum];
		// Fetching the superclass singleton also initializes it, so its keyPos and propType are
		// filled before they are copied.
		R50CIM_LogicalElement superClass = R50CIM_LogicalElement.getR50CIM_LogicalElement();
		// The bound is zero, so no key positions are copied; both key slots are filled from this
		// class's own constants below.
		for (int i = 0; i < 0; i++) {
			keyPos[i] = superClass.keyPos[i];
		}
		propType = new int[PropNum];
		// propName covers only own properties: its length is 10 - 5 = 5, and slot i holds the name
		// for index i + 5.
		propName = new String[PropNum - PropIndexBase];
		// Copying the inherited types 0..4 lets getPropType answer every index from one array.
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = superClass.propType[i];
		}

		int offset = 0;
		// offset walks keyPos in key order, so CreationClassName lands in keyPos[0] and Name in
		// keyPos[1].
		keyPos[offset++] = Index_CreationClassName;
		setPropIndexCIM_System(CreationClassName, Index_CreationClassName);
		propType[Index_CreationClassName] = 9;

		// Name gets a key slot and a type but no indexHash entry, so getPropIndex("Name") falls
		// through to the superclass.
		keyPos[offset++] = Index_Name;
		propType[Index_Name] = 9;

		setPropIndexCIM_System(NameFormat, Index_NameFormat);
		propType[Index_NameFormat] = 9;

		setPropIndexCIM_System(PrimaryOwnerName, Index_PrimaryOwnerName);
		propType[Index_PrimaryOwnerName] = 9;

		setPropIndexCIM_System(PrimaryOwnerContact, Index_PrimaryOwnerContact);
		propType[Index_PrimaryOwnerContact] = 9;

		setPropIndexCIM_System(Roles, Index_Roles);
		propType[Index_Roles] = 29;

	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}

	/**
	 * Names are stored and matched lower-cased, so lookup is case-insensitive. A miss is delegated
	 * up the chain through R50Define, and an inherited name resolves at the level that registered
	 * it. Only a class with a negative superClassId prints a message and throws R_ERR_NOT_FOUND. A
	 * null name throws NullPointerException.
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
	 * Registers one own property. The lower-cased name maps to its index in indexHash, and the
	 * original spelling goes into slot index - 5; for example, NameFormat (6) goes to propName[1].
	 * The index must be in 5..9, or the array store throws.
	 */
	private void setPropIndexCIM_System(String name, int index) {
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index - PropIndexBase] = name;
	}

	/**
	 * Indexes 5..9 are answered from propName. Any other index, including a negative one, is
	 * passed to the superclass by id; for example, index 2 is named there.
	 */
	public String getPropName(int index) throws RException {
		if (index >= PropIndexBase && index < PropNum) {
			return propName[index - PropIndexBase];
		} else {
			return (R50Define.getInstance().getRClass(superClassId).getPropName(index));
		}
	}

	/**
	 * propType covers all 10 indexes; an index outside 0..9 throws ArrayIndexOutOfBoundsException
	 * rather than RException.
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
	 * Prints the class, its superclass, its subclasses, each property with its type name, and then
	 * the property name behind each key. Any Throwable is printed, not rethrown.
	 */
	public static void main(String args[]) {
		try {
			System.out.println("=================");
			R50Define r50 = R50Define.getInstance();

			R50CIM_System cClass = R50CIM_System.getR50CIM_System();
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

			// Indexes below 5 get their names from the superclass through getPropName.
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
