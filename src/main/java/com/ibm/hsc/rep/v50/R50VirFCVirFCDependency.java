/*
 * Defines one association class of the R50 model as a lazily built singleton whose whole layout is
 * taken from R50CIM_ServiceServiceDependency. The first call to the getter builds the instance and
 * runs init, which copies the parent's key positions and property type codes and then retypes the
 * Antecedent and Dependent slots. Name and index lookups fall back to the class that R50Define
 * registers under superClassId, and main prints the resulting metadata.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * R50VirFCVirFCDependency represents association, ibmhsc_virfcvirfcdependency class. It is
 * singleton. The instance of this class can be obtained by calling static
 * method, getR50VirFCVirFCDependency, of this class.
 */

public class R50VirFCVirFCDependency extends R50CIM_ServiceServiceDependency {
	/**
	 * Stays null until the first call to getR50VirFCVirFCDependency stores the built instance
	 * here.
	 */
	public static R50VirFCVirFCDependency sClass = null;

	private static int keyCount = 2;

	/**
	 * Equal to PropNum, so this class adds no properties of its own and indexes 0 to 3 all come
	 * from the parent.
	 */
	private static final int PropIndexBase = 4;
	private static int index = PropIndexBase;

	public static final int KeyNum = 2;
	public static final int PropNum = 4;

	/**
	 * Returns an instance of the information class, R50VirFCVirFCDependency
	 */
	public static R50VirFCVirFCDependency getR50VirFCVirFCDependency() {
		// Construction and init run only while sClass is null; later calls return the stored
		// instance.
		if (sClass == null) {
			sClass = new R50VirFCVirFCDependency();
			sClass.init();
		}
		return sClass;
	}

	private void init() {
		// Initialize class variables
		className = "IBMHSC_VirFCVirFCDependency";
		classId = 146;
		superClassId = 82;

		keyPos = new int[keyCount];

		R50CIM_ServiceServiceDependency r50CIM_ServiceServiceDependency = R50CIM_ServiceServiceDependency
				.getR50CIM_ServiceServiceDependency();

		// keys
		for (int i = 0; i < keyCount; i++) {
			keyPos[i] = r50CIM_ServiceServiceDependency.keyPos[i];
		}

		// class properties
		propType = new int[PropNum];
		// PropNum minus PropIndexBase is 0 here, so the local name table is empty.
		propName = new String[PropNum - PropIndexBase];

		for (int i = 0; i < PropNum; i++) {
			// The parent's four type codes are copied first so the assignments below replace only
			// the Antecedent and Dependent slots; the parent's propType must hold at least PropNum
			// entries.
			propType[i] = r50CIM_ServiceServiceDependency.propType[i];
		}

		// ibmhsc_virfcvirfcdependency
		propType[R50CIM_ServiceServiceDependency.Index_Antecedent] = 1059;
		// Both the Antecedent and Dependent slots get the same code, 1059.
		propType[R50CIM_ServiceServiceDependency.Index_Dependent] = 1059;

		return;
	}

	public int getPropIndexBase() {
		// Returns the index base for this class
		// Any class should start from PropIndexBase.

		return PropIndexBase;
	}

	/**
	 * Searches indexHash by lower-cased name, so "Dependent" is looked up as "dependent"; on a
	 * miss it asks the superclass entry (id 82), and reaches the print and throw only when
	 * superClassId is negative.
	 */
	public int getPropIndex(String propName) throws RException {
		// Returns the index for the provided class property name

		Integer intObj = (Integer) indexHash.get(propName.toLowerCase());
		if (intObj != null) {
			return intObj.intValue();
		} else {
			if (superClassId >= 0) {
				R50Define r50Define = R50Define.getInstance();
				return r50Define.getRClass(superClassId).getPropIndex(propName);
			}
		}
		System.out.println("getPropIndex: " + "propName=" + propName
				+ " not found");
		throw new RException("R_ERR_NOT_FOUND");

	}

	private void setPropIndexIBMHSC_VirFCVirFCDependency(String propName, int propIndex) {

		indexHash.put(propName.toLowerCase(), new Integer(propIndex));

		this.propName[propIndex - PropIndexBase] = propName;
	}


	public String getPropName(int index) throws RException {
		// Returns the property name of the provided property index

		if (index < getPropIndexBase() || index >= getPropIndexBase()) {
			R50Define r50Define = R50Define.getInstance();
			// Returns whatever the class registered in R50Define under superClassId reports for
			// the same index.
			return r50Define.getRClass(superClassId).getPropName(index);
		}
		return propName[index - PropIndexBase];
	}

	/**
	 * Reads the local copy directly, so valid indexes are 0 to PropNum minus 1 and any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int index) throws RException {

		// Returns the data type of the provided property index
		return propType[index];
	}

	public int getNumOfKeys() {
		// Returns the number of keys
		return KeyNum;
	}

	public int getNumOfProps() {
		// Returns the number of properties
		return PropNum;
	}

	public String toString() {
		return className + " " + classId;
	}

	/**
	 * Prints the class name and id, the association flag, superclass, subclasses, each property's
	 * name and type string, and each key's name; any error is caught and its stack trace printed.
	 */
	public static void main(String[] arg) {

		try {
			System.out.println("=================");

			R50Define r50Define = R50Define.getInstance();
			R50VirFCVirFCDependency virFCVirFCDependency = R50VirFCVirFCDependency.getR50VirFCVirFCDependency();

			System.out.print("Class: " + virFCVirFCDependency.getClassName()
					+ "(" + virFCVirFCDependency.getClassId() + ")");
			if (virFCVirFCDependency.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();

			int superClassId = virFCVirFCDependency.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0) {
				RClass superClass = r50Define.getRClass(superClassId);
				System.out.print(superClass.getClassName() + "(" + superClassId
						+ ")");
			}
			System.out.println();
			int[] subClassIds = null;

			System.out.print("Subclasses: ");
			subClassIds = virFCVirFCDependency.getSubClassIds();
			if (subClassIds != null) {
				for (int i = 0; i < subClassIds.length; i++) {
					RClass subClass = r50Define.getRClass(subClassIds[i]);
					System.out.print(subClass.getClassName() + "("
							+ subClassIds[i] + ") ");
				}
			}
			System.out.println();

			for (int i = 0; i < PropNum; i++) {
				String dataTypeStr = r50Define.getDataTypeString(virFCVirFCDependency
						.getPropType(i));
				System.out
				.println("prop[" + i + "]:" + virFCVirFCDependency.getPropName(i)
						+ " " + dataTypeStr);
			}
			System.out.println();

			// getKeyPos turns the key ordinal into a property index, which getPropName then turns
			// into a name.
			for (int i = 0; i < KeyNum; i++) {
				int keyPos = virFCVirFCDependency.getKeyPos(i);
				System.out.println("key[" + i + "]="
						+ virFCVirFCDependency.getPropName(keyPos));
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

} // R50VirFCVirFCDependency
