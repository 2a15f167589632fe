package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * This class is an association with two reference properties, Collection and Member, which are
 * both its keys.
 */
public class R50CIM_MemberOfCollection extends R50Class {

	private boolean mIsAssociation;

	public R50CIM_MemberOfCollection() {
		mIsAssociation = true;
	}

	public boolean isAssociation() {
		return mIsAssociation;
	}

	public static R50CIM_MemberOfCollection sClass = null;

	private static int keyCount = 0;

	// Note that this index base depends on whether a class has super class or not.
	private static final int PropIndexBase = 0;

	// the property indices start with PropIndexBase
	private static int index = PropIndexBase;

	// Keys of CIM_MemberOfCollection

	public static final int Key_Collection = keyCount++;

	public static final int Index_Collection = index++;

	public static final String Collection = "Collection";

	public static final int Key_Member = keyCount++;

	/**
	 * Index_Member is 1; the link keys in other classes are built as "78_1" from it, so changing
	 * the order here changes those keys.
	 */
	public static final int Index_Member = index++;

	public static final String Member = "Member";

	/**
	 * Evaluated after both increments, so it is 2. Static initialisers run in textual order, so
	 * this line must stay below the keys.
	 */
	public static final int KeyNum = keyCount;

	// the number of properties does not include inherited props.

	public static final int PropNum = Index_Member-PropIndexBase+1;

	public static R50CIM_MemberOfCollection getR50CIM_MemberOfCollection() {
		if (sClass == null) {
			sClass = new R50CIM_MemberOfCollection();
			sClass.init();
		}

		return sClass;
	}

	private void init() {

		// the main information

		className = "CIM_MemberOfCollection";
		classId = 78;
		superClassId = -1;

		// the sub class Ids
		subClassIdArray = new int[1];
		
		subClassIdArray[0] = 66;

		// the props

		// key
		keyPos = new int[KeyNum];

		// This local hides the static counter, which has already been used up; here it restarts at
		// 0 to fill keyPos.
		int keyCount = 0;

		// props, included everything from super class
		propType = new int[PropNum];
		propName = new String[PropNum];

		//
		// keys of CIM_MemberOfCollection
		//

		keyPos[keyCount++] = Index_Collection;

		setPropIndexCIM_MemberOfCollection(Collection, Index_Collection);
		// The two references use different type codes, which are resolved through
		// R50Define.getDataTypeString.
		propType[Index_Collection] = 1002;

		keyPos[keyCount++] = Index_Member;

		setPropIndexCIM_MemberOfCollection(Member, Index_Member);
		propType[Index_Member] = 1008;

	}

	
	// getPropIndexBase: return the property index base of this class

	@Override
	public int getPropIndexBase() {
		return PropIndexBase;
	}

	// getPropIndex: return the property index of a property of this class

	public int getPropIndex(String propName) throws RException {
		Integer ind = (Integer) indexHash.get(propName.toLowerCase());
		if (ind == null) {
			if (superClassId >= 0) {
				RClass scls = R50Define.getInstance().getRClass(superClassId);
				return scls.getPropIndex(propName);
			}
			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		return ind.intValue();
	}

	// set up the lookup table

	private void setPropIndexCIM_MemberOfCollection(String propName, int propIndex) {
		indexHash.put(propName.toLowerCase(), new Integer(propIndex));
		this.propName[propIndex-PropIndexBase] = propName;
	}

	// getPropName: get the property name of this class

	
	@Override
	public String getPropName(int index) throws RException {
		// Any index other than 0 or 1 falls to superClassId -1, and the outcome depends on what
		// R50Define returns for -1.
		if (index >= PropIndexBase && index < PropIndexBase+PropNum) {
			return propName[index-PropIndexBase];
		}
		RClass scls = R50Define.getInstance().getRClass(superClassId);
		return scls.getPropName(index);
	}

	// getPropType: get the property type of a property index

	@Override
	public int getPropType(int index) throws RException {
		return propType[index];
	}

	@Override
	public int getNumOfKeys() {
		return KeyNum;
	}

	// the number of total properties of this class or its parents

	@Override
	public int getNumOfProps() {
		return PropNum;
	}
	
	@Override
	public int getLinkBase() {
		// An association class declares no links of its own, so both the link base and the link
		// count are 0.
		return 0;
	}
	
	@Override
	public int getNumOfLinks() {
		return 0;
	}

	public String toString() {
		return className + " " + classId;
	}

	public static void main(String[] args) {
		try {
			System.out.println("=================");
			R50Define r50define = R50Define.getInstance();
			R50CIM_MemberOfCollection r50Class = R50CIM_MemberOfCollection.getR50CIM_MemberOfCollection();
			System.out.print("Class: " + r50Class.getClassName() + "(" + r50Class.getClassId() + ")");
			if (r50Class.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();

			// get super class id
			int scid = r50Class.getSuperClassId();
			System.out.print("Super class: ");
			if (scid >= 0) {
				RClass scls = r50define.getRClass(scid);
				System.out.print(scls.getClassName() + "(" + scid + ")");
			}
			System.out.println();

			// get sub class id
			System.out.print("Subclasses: ");
			int[] sc = (r50Class).getSubClassIds();
			if (sc != null) {
				for (int i = 0; i < sc.length; i++) {
					RClass sc_cls = r50define.getRClass(sc[i]);
					System.out.print(sc_cls.getClassName() + "(" + sc[i] + ") ");
				}
			}
			System.out.println();

			for (int i = 0; i < PropNum; i++) {
				String type = r50define.getDataTypeString(r50Class.getPropType(i));
				System.out.println("prop[" + i + "]:" + r50Class.getPropName(i) + " " + type);
			}
			System.out.println();
			for (int i = 0; i < KeyNum; i++) {
				int pi = r50Class.getKeyPos(i);
				String kname = r50Class.getPropName(pi);
				System.out.println("key[" + i + "]=" + kname);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
