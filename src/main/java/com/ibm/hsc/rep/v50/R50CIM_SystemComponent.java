/*
 * Holds the schema metadata of the CIM_SystemComponent association as a lazily built singleton. It
 * adds no properties of its own: PropIndexBase and PropNum are both 2, so its two keys and two
 * property types are copied from the R50CIM_Component singleton, and then the two reference types
 * are replaced. Name and index lookups go to the superclass that R50Define returns for
 * superClassId.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_SystemComponent extends R50CIM_Component {
	public static R50CIM_SystemComponent sClass = null;

	// Property list
	private static int keyCount = 2;
	private static final int PropIndexBase = 2;

	private static int index = PropIndexBase;

	// Class definitions
	public static final int KeyNum = 2;
	public static final int PropNum = 2;

	/**
	 * The first call builds and initializes the shared instance; later calls reuse it.
	 */
	public static R50CIM_SystemComponent getR50CIM_SystemComponent() {
		if (sClass == null) {
			sClass = new R50CIM_SystemComponent();
			sClass.init();
		}
		return (sClass);
	}

	private void init() {
		// Class definition
		className = "CIM_SystemComponent";
		classId = 83;
		superClassId = 67;
		// Nine direct subclass ids; main resolves each one through R50Define.
		subClassIdArray = new int[9];
		subClassIdArray[0] = 109;
		subClassIdArray[1] = 110;
		subClassIdArray[2] = 84;
		subClassIdArray[3] = 111;
		subClassIdArray[4] = 88;
		subClassIdArray[5] = 90;
		subClassIdArray[6] = 89;
		subClassIdArray[7] = 68;
		subClassIdArray[8] = 92;

		// Properties
		keyPos = new int[KeyNum];
		// Getting the superclass singleton ensures its keyPos and propType exist before they are
		// copied.
		R50CIM_Component superClass = R50CIM_Component.getR50CIM_Component();
		// Both keys are inherited, so keyPos is a copy of the superclass's first two entries.
		for (int i = 0; i < 2; i++) {
			keyPos[i] = superClass.keyPos[i];
		}
		propType = new int[PropNum];
		// PropNum - PropIndexBase is 0, so propName is empty and this class registers no names in
		// indexHash.
		propName = new String[PropNum - PropIndexBase];
		// Copies the types of indexes 0 and 1. The two assignments below must come after this
		// copy, or the copy would overwrite them.
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = superClass.propType[i];
		}

		int offset = PropIndexBase;
		// Inherited reference properties get types specific to this association
		propType[Index_GroupComponent] = 1023;
		propType[Index_PartComponent] = 1009;
	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}

	/**
	 * No own names are registered, so every lookup falls through to the superclass named by
	 * superClassId; names are matched lower-cased.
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

	private void setPropIndexCIM_SystemComponent(String name, int index) {
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index - PropIndexBase] = name;
	}

	/**
	 * The local range 2..1 is empty, so every index is named by the superclass.
	 */
	public String getPropName(int index) throws RException {
		if (index >= PropIndexBase && index < PropIndexBase) {
			return propName[index - PropIndexBase];
		} else {
			return (R50Define.getInstance().getRClass(superClassId).getPropName(index));
		}
	}

	/**
	 * Only indexes 0 and 1 exist here; any other index throws ArrayIndexOutOfBoundsException.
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

	public String toString() {
		return "" + className + " " + classId;
	}

	/**
	 * Prints this association's metadata; all property and key names come from the superclass.
	 */
	public static void main(String args[]) {
		try {
			System.out.println("=================");
			R50Define r50 = R50Define.getInstance();

			R50CIM_SystemComponent cClass = R50CIM_SystemComponent.getR50CIM_SystemComponent();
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
