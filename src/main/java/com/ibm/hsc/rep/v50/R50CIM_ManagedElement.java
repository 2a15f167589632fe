package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * Root of its hierarchy: superClassId is -1, so property indices start at 0 and name or index
 * lookups that miss here have no parent to fall back to.
 */
public class R50CIM_ManagedElement extends R50Class {
	private boolean mIsAssociation;

	public R50CIM_ManagedElement() {
		mIsAssociation = false;
	}

	public boolean isAssociation() {
		return mIsAssociation;
	}

	/**
	 * Lazily created singleton with no synchronization; two threads calling the getter together
	 * can each build and init a separate instance.
	 */
	public static R50CIM_ManagedElement sClass = null;

	private static int keyCount = 0;

	// Note that this index base depends on whether a class has super class or not.
	private static final int PropIndexBase = 0;

	// the property indices start with PropIndexBase
	private static int index = PropIndexBase;

	// properties of CIM_ManagedElement

	public static final int Index_Caption = index++;

	public static final String Caption = "Caption";

	public static final int Index_Description = index++;

	public static final String Description = "Description";

	/**
	 * No keys, so keyPos is built as an empty array and the key loop in main prints nothing.
	 */
	public static final int KeyNum = 0;

	// the number of properties does not include inherited props.

	public static final int PropNum = Index_Description-PropIndexBase+1;

	// Links of CIM_ManagedElement

	public static final int LinkBase = 182;

	/**
	 * Link numbers run from LinkBase to LinkBase+LinkCount-1, here 182 to 188; adding a link means
	 * bumping LinkCount to match.
	 */
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 0;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 1;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 2;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 3;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 4;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 5;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 6;

	public static final int LinkCount = 7;

	// static method to get the singleton

	public static R50CIM_ManagedElement getR50CIM_ManagedElement() {
		// init runs only once, on first use; it fills maps that the getters read afterwards.
		if (sClass == null) {
			sClass = new R50CIM_ManagedElement();
			sClass.init();
		}

		return sClass;
	}

	private void init() {

		// the main information

		className = "CIM_ManagedElement";
		classId = 8;
		superClassId = -1;

		// the sub class Ids
		subClassIdArray = new int[5];
		
		// Order follows the listed class ids; main resolves each one through R50Define, so every
		// id must be registered there.
		subClassIdArray[0] = 21;
		subClassIdArray[1] = 9;
		subClassIdArray[2] = 2;
		subClassIdArray[3] = 24;
		subClassIdArray[4] = 36;

		// links, keyed by "<association class id>_<property index>"
		
		Integer lk;
		String key;
		
		// Key pairs the association class id with the role property's index in that class, for
		// example "73_" plus Index_Antecedent. The same string must appear in every class that
		// takes part in the link.
		key = "73_"+R50CIM_Dependency.Index_Antecedent;
		lk = new Integer(Link_CIM_Dependency_Antecedent);
		// Both directions are stored, link number to key and key to link number, so the two maps
		// must be updated together.
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "73_"+R50CIM_Dependency.Index_Dependent;
		lk = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "78_"+R50CIM_MemberOfCollection.Index_Member;
		lk = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "79_"+R50CIM_ProvidesServiceToElement.Index_Dependent;
		lk = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "112_"+R50GroupInSystem.Index_Antecedent;
		lk = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "112_"+R50GroupInSystem.Index_Dependent;
		lk = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "138_"+R50ServiceManages.Index_Managed;
		lk = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(lk,key);
		linkHash.put(key,lk);

		// the props

		// key
		keyPos = new int[KeyNum];

		// props, include everything from super class
		propType = new int[PropNum];
		propName = new String[PropNum];

		// This local hides the static keyCount and is never read, because the class has no keys.
		int keyCount = 0;

		//
		// properties of CIM_ManagedElement
		//

		setPropIndexCIM_ManagedElement(Caption, Index_Caption);
		propType[Index_Caption] = 9;

		setPropIndexCIM_ManagedElement(Description, Index_Description);
		propType[Index_Description] = 9;
	}

	// getPropIndexBase: return the property index base of this class

	@Override
	public int getPropIndexBase() {
		return PropIndexBase;
	}

	// getPropIndex: return the property index of a property of this class

	public int getPropIndex(String propName) throws RException {
		// Lookup is case-insensitive because names are stored lower-cased; any name not found here
		// throws, since there is no superclass.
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

	private void setPropIndexCIM_ManagedElement(String propName, int propIndex) {
		indexHash.put(propName.toLowerCase(), new Integer(propIndex));
		// With a base of 0, the position in propName is the same as the property index.
		this.propName[propIndex-PropIndexBase] = propName;
	}

	// getPropName: get the property name of this class

	
	@Override
	public String getPropName(int index) throws RException {
		// Indices outside 0..PropNum-1 reach getRClass(-1) for the superclass, so the outcome
		// depends on what R50Define returns for -1.
		if (index >= PropIndexBase && index < PropIndexBase+PropNum) {
			return propName[index-PropIndexBase];
		}
		RClass scls = R50Define.getInstance().getRClass(superClassId);
		return scls.getPropName(index);
	}

	// getPropType: get the property type of a property index

	@Override
	public int getPropType(int index) throws RException {
		// Reads propType directly, so an index at or past PropNum throws
		// ArrayIndexOutOfBoundsException rather than RException.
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
		return LinkBase;
	}
	
	@Override
	public int getNumOfLinks() {
		return LinkCount;
	}

	public String toString() {
		return className + " " + classId;
	}

	public static void main(String[] args) {
		try {
			System.out.println("=================");
			R50Define r50define = R50Define.getInstance();
			R50CIM_ManagedElement r50Class = R50CIM_ManagedElement.getR50CIM_ManagedElement();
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
