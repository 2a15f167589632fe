/*
 * Describes the IBMHSC_Cage class to the repository layer through one lazily built instance with
 * class id 28, eight named and typed properties, one key and one outgoing link. Static counters
 * give each property a fixed index in declaration order. init then copies those indexes into the
 * inherited tables (indexHash, propName, propType, keyPos) and records the link both ways in
 * assoHash and linkHash. Later lookups by name or index read those tables and consult the class
 * under superClassId only when the local table has no answer. main prints the finished description
 * as a manual check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50Cage extends R50Class
{
	/**
	 * Fixed at false, so main never prints " Association" for this class.
	 */
	private boolean	mIsAssociation = false;
	public boolean	isAssociation() { return mIsAssociation; }					// true: this class is an assocition. false: this class is not

	/**
	 * Stays null until getR50Cage first runs, so reading it directly before then yields null.
	 */
	public static R50Cage sClass = null;

	/**
	 * Only the first call constructs the instance and runs init. Every later call returns that
	 * same object, so the tables are filled once.
	 */
	public static R50Cage getR50Cage()
	{
		if (sClass == null)
		{
			sClass = new R50Cage();
			sClass.init();
		}

		return sClass;
	}

	// IBMHSC_Cage class
	// constants used by internal use
	private static int keyCount = 0;
	/**
	 * Zero because no inherited properties come before this class's own, so each array slot equals
	 * its property index.
	 */
	private static final int PropIndexBase = 0;
	/**
	 * Static initializers run in text order, so each index++ below hands out the next slot: Name
	 * 0, CageType 1, CageStatus 2, CageMtms 3, LocationCode 4, FrameTargetLocationCode 5,
	 * OwnerMtms 6, OwnerLocationCode 7. Moving a declaration renumbers every property after it.
	 */
	private static int index = 0;
	/**
	 * Name is the only key, so its key number is 0 and KeyNum below must stay 1.
	 */
	public static final int Key_Name = keyCount++;
	public static final int Index_Name = index++;
	public static final String Name = "Name";
	public static final int Index_CageType = index++;
	public static final String CageType = "CageType";
	public static final int Index_CageStatus = index++;
	public static final String CageStatus = "CageStatus";
	public static final int Index_CageMtms = index++;
	public static final String CageMtms = "CageMtms";
	public static final int Index_LocationCode = index++;
	public static final String LocationCode = "LocationCode";
	public static final int Index_FrameTargetLocationCode = index++;
	public static final String FrameTargetLocationCode = "FrameTargetLocationCode";
	public static final int Index_OwnerMtms = index++;
	public static final String OwnerMtms = "OwnerMtms";
	public static final int Index_OwnerLocationCode = index++;
	public static final String OwnerLocationCode = "OwnerLocationCode";


	/**
	 * These counts must agree with the declarations above: PropNum 8 is the last index 7 plus one,
	 * otherwise the arrays built in init would be too short.
	 */
	public static final int KeyNum = 1;
	public static final int PropNum = 8;
	/**
	 * The only link id equals LinkBase, and LinkCount is 1 to match.
	 */
	public static final int LinkBase = 121;
	public static final int Link_IBMHSC_FrameCage_PartComponent = 121;
	public static final int LinkCount = 1;

	// initialize the IBMHSC_Cage class
	private void init()
	{
		className = "IBMHSC_Cage";
		classId = 28;
		superClassId = -1;

		// set Link
		String pairKey = "109_" + R50FrameCage.Index_PartComponent;
		// The same link is stored in both directions. assoHash goes from id 121 to the pair key,
		// and linkHash goes from the pair key back to the id. The pair key is built from a fixed
		// prefix and R50FrameCage's PartComponent index.
		Integer link = new Integer(Link_IBMHSC_FrameCage_PartComponent);
		assoHash.put(link, pairKey);
		linkHash.put(pairKey, link);

		// create table
		keyPos = new int[KeyNum];
		// The arrays are sized before the setPropIndex calls below, which write names into
		// propName by index.
		propType = new int[PropNum];
		propName = new String[PropNum];

		// keyPos maps key number to property index; here key 0 points at Name, property 0.
		int keyIndex = 0;
		keyPos[keyIndex++] = Index_Name;
		// Each property is registered under its lowercased name and index, then given a type code
		// that main turns into text through R50Define.getDataTypeString.
		setPropIndexIBMHSC_Cage(Name,Index_Name);
		propType[Index_Name] = 9;
		setPropIndexIBMHSC_Cage(CageType,Index_CageType);
		propType[Index_CageType] = 1;
		setPropIndexIBMHSC_Cage(CageStatus,Index_CageStatus);
		propType[Index_CageStatus] = 3;
		setPropIndexIBMHSC_Cage(CageMtms,Index_CageMtms);
		propType[Index_CageMtms] = 9;
		setPropIndexIBMHSC_Cage(LocationCode,Index_LocationCode);
		propType[Index_LocationCode] = 9;
		setPropIndexIBMHSC_Cage(FrameTargetLocationCode,Index_FrameTargetLocationCode);
		propType[Index_FrameTargetLocationCode] = 9;
		setPropIndexIBMHSC_Cage(OwnerMtms,Index_OwnerMtms);
		propType[Index_OwnerMtms] = 9;
		setPropIndexIBMHSC_Cage(OwnerLocationCode,Index_OwnerLocationCode);
		propType[Index_OwnerLocationCode] = 9;
	}


	// return the index of the first property defined in this class
	public int getPropIndexBase(){ return PropIndexBase; }

	// @return property index defined in this class
	// throw RException if the property is not found in the class
	public int getPropIndex(String propName) throws RException
	{
		// Matching ignores case because names were stored lowercased; for example "CAGESTATUS"
		// gives 2. A null name throws NullPointerException here.
		Integer propIndex = (Integer)indexHash.get(propName.toLowerCase());
		// On a miss, a class with a superclass would ask it. This one has superClassId -1, so it
		// logs the name and throws RException.
		if (propIndex == null){
			if (superClassId >= 0)
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		return propIndex.intValue();
	}
	private void setPropIndexIBMHSC_Cage(String propName, int index)
	{
		// The name goes into slot index minus the base, which with base 0 is the same as its
		// index, so propName must already be allocated.
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index-PropIndexBase] = propName;
	}

	// return property name of a specified property index
	public String getPropName(int propIndex) throws RException
	{
		// Indexes 0 to 7 are answered from this class's own table. Any other index is passed to
		// the class registered under superClassId.
		if(propIndex >= PropIndexBase && propIndex < PropIndexBase + PropNum)
			return propName[propIndex - PropIndexBase];
		else
			return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
	}

	/**
	 * Reads the type array with no range check, so an index outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException rather than consulting a superclass.
	 */
	public int getPropType(int propIndex) throws RException
	{
		return propType[propIndex];
	}

	// implement abstract methods
	public int getNumOfKeys() { return KeyNum; }
	public int getNumOfProps() { return PropNum; }
	public int getLinkBase() { return LinkBase; }
	public int getNumOfLinks() { return LinkCount; }
	
	// test
	public String toString() { return className + " " + classId; }
	/**
	 * Prints, in order, the name and id, the superclass if any, the subclasses, each property with
	 * its type text, and each key's property name. Any failure is caught and its stack trace
	 * printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("=================");

			R50Define r50Def = R50Define.getInstance();
			R50Cage testClass = R50Cage.getR50Cage();
			System.out.print("Class: " + testClass.getClassName() + "(" + testClass.getClassId() + ")");
			if (testClass.isAssociation()) System.out.print(" Association");
			System.out.println();

			int superClassId = testClass.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0){
				RClass superClass = r50Def.getRClass(superClassId);
				System.out.print(superClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int[] subClassList = testClass.getSubClassIds();
			if (subClassList != null)
			{
				for(int i = 0;i < subClassList.length;i++)
				{
					RClass subClass = r50Def.getRClass(subClassList[i]);
					System.out.print(subClass.getClassName() + "(" + subClassList[i] + ") ");
				}
			}
			System.out.println();
			
			for(int i = 0; i < PropNum; i++)
			{
				String propType = r50Def.getDataTypeString(testClass.getPropType(i));
				System.out.println("prop[" + i + "]:" + testClass.getPropName(i) + " " + propType);
			}
			System.out.println();

			for(int keyIndex = 0; keyIndex < KeyNum; keyIndex++)
			{
				int propIndex = testClass.getKeyPos(keyIndex);
				System.out.println("key[" + keyIndex + "]=" + testClass.getPropName(propIndex));
			}
		}
		catch(Throwable e){ e.printStackTrace(); }
	}
}
