/*
 * Describes the association class "IBMHSC_PSPInMemoryPool" (id 136), which has no superclass and
 * two properties, Collection at index 0 and Member at index 1, both of them keys.
 * getR50PSPInMemoryPool creates one shared instance on first call and runs init, which fills the
 * key positions, names and type codes. Name and index lookups answer from these tables, it reports
 * no links of its own, and main prints the description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * An R class.
 * 
 */
public class R50PSPInMemoryPool extends R50Class {

	/**
	 * Returns the field set to true at construction; main uses it to label the class an
	 * association.
	 */
	public boolean isAssociation() {
		return mIsAssociation;
	}

	private boolean mIsAssociation = true;

	public static R50PSPInMemoryPool sClass = null;

	/**
	 * Creates the instance and runs init on first call; later calls return the same instance while
	 * sClass stays set.
	 */
	public static R50PSPInMemoryPool getR50PSPInMemoryPool() {
		if (sClass == null) {
			sClass = new R50PSPInMemoryPool();
			sClass.init();
		}
		return sClass;
	}

	// //////////////////////////////////////////////////////////////////////////
	// Class definitions.
	// Number of keys.
	private static int keyCount = 0;

	/**
	 * Numbering starts at 0 because nothing is inherited, so propName covers every property index.
	 */
	private static final int PropIndexBase = 0;

	// Property index.
	private static int index = 0;

	/**
	 * The key and index counters advance together, so Collection is key 0 at property 0 and Member
	 * is key 1 at property 1.
	 */
	public static final int Key_Collection = keyCount++;

	public static final int Index_Collection = index++;

	/**
	 * One of the end points of the Collection association. (m)
	 */
	public static final String Collection = "Collection";

	public static final int Key_Member = keyCount++;

	public static final int Index_Member = index++;

	/**
	 * One of the end points of the Collection association. (m)
	 */
	public static final String Member = "Member";

	/**
	 * KeyNum equals PropNum, so every property of this class is a key.
	 */
	public static final int KeyNum = 2;

	public static final int PropNum = 2;

	/**
	 * Initializes object.
	 */
	private void init() {
		className = "IBMHSC_PSPInMemoryPool";
		classId = 136;
		// -1 marks no superclass, so getPropIndex throws for any name other than collection or
		// member.
		superClassId = -1;

		keyPos = new int[KeyNum];
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];

		// Set keyPos.
		int i = 0;
		// i walks the key slots in declaration order, leaving keyPos as {0, 1}.
		keyPos[i++] = Index_Collection;
		setPropIndexIBMHSC_PSPInMemoryPool(Collection, Index_Collection);
		propType[Index_Collection] = 1046;

		keyPos[i++] = Index_Member;
		setPropIndexIBMHSC_PSPInMemoryPool(Member, Index_Member);
		propType[Index_Member] = 1051;
	}

	/**
	 * @see com.ibm.hsc.rep.v50.R50Class#getPropIndexBase()
	 */
	public int getPropIndexBase() {
		return PropIndexBase;
	}

	/**
	 * The lookup ignores case: "MEMBER" gives 1; any other name reaches the throw, since
	 * superClassId is -1.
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

	private void setPropIndexIBMHSC_PSPInMemoryPool(String propName, int index) {
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index - PropIndexBase] = propName;
	}

	/**
	 * Only indexes 0 and 1 are answered from propName.
	 */
	public String getPropName(int index) throws RException {
		if (index >= PropIndexBase && index < PropNum)
			return propName[index - PropIndexBase];

		return R50Define.getInstance().getRClass(superClassId)
				.getPropName(index);
	}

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
		return 0; // Association class.
	}

	public int getNumOfLinks() {
		return 0; // Association class.
	}

	public String toString() {
		return className + " " + classId;
	}

	/**
	 * Prints the class name and id with the association label, the (empty) superclass line,
	 * subclasses, both properties with their types, and both keys.
	 */
	public static void main(String[] args) {
		try {

			System.out.println("=================");
			R50Define vDefine = R50Define.getInstance();
			R50PSPInMemoryPool vClass = R50PSPInMemoryPool
					.getR50PSPInMemoryPool();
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

			for (int i = 0; i < PropNum; i++) {
				String propTypeString = vDefine.getDataTypeString(vClass
						.getPropType(i));
				System.out.println("prop[" + i + "]:" + vClass.getPropName(i)
						+ " " + propTypeString);
			}
			System.out.println();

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
