/*
 * Describes one class of a CIM-style repository model as a lazily built singleton. init() fills
 * the class name, ids, key positions and a property-type table, most of it copied from the
 * R50CIM_ElementSetting parent, and the lookup methods answer by property name or index. Any
 * lookup this class cannot answer goes up the chain through R50Define's class registry. It
 * declares no properties of its own and only retypes two inherited ones; main prints the resulting
 * metadata.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50PartitionProfile extends R50CIM_ElementSetting
{
	public static R50PartitionProfile sClass = null;

	/**
	 * The first call builds the instance and runs init(); later calls return that same object, so
	 * the tables are filled once and a fresh instance made with new would have none of them.
	 */
	public static R50PartitionProfile getR50PartitionProfile()
	{
		if (sClass == null) {
			sClass = new R50PartitionProfile();
			sClass.init();
		}
		return sClass;
	}

	private static int keyCount = 2;

// Property Name Index

	private static final int PropIndexBase = 2;
	private static int index = PropIndexBase;

// Property Index Constants to be used by programmer
	public static final int KeyNum  = 2;
	public static final int PropNum = 2;


	private void init()
	{
		className = "IBMHSC_PartitionProfile";
		classId = 137;
		superClassId = 75;

		// Copies the parent's first KeyNum key positions; the parent getter builds the parent on
		// demand, and its keyPos must hold at least KeyNum entries.
		keyPos = new int[KeyNum];
		// Inherits all the keys from base class.
		R50CIM_ElementSetting r50CIM_ElementSetting = R50CIM_ElementSetting.getR50CIM_ElementSetting();
		for (int i=0; i<KeyNum; i++)
			keyPos[i] = r50CIM_ElementSetting.keyPos[i];
		
		//Populating property array
		propType = new int[PropNum];
		// PropNum equals PropIndexBase (both 2), so this array has length zero and this class
		// registers no property names of its own.
		propName = new String[(PropNum - PropIndexBase)];

		for (int i=0; i<PropIndexBase; i++)
			propType[i] = r50CIM_ElementSetting.propType[i];

		//IBMHSC_PartitionProfile: element
		propType[Index_Element] = 1051;
		//IBMHSC_PartitionProfile: setting
		propType[Index_Setting] = 1045;

	}

	public int getPropIndexBase()	{ return PropIndexBase; }
	public int getPropIndex(String propName) throws RException
	{
		// Names are stored lowercased, so lookup ignores case; a miss is passed to the superclass,
		// and RException is thrown only when superClassId is negative.
		Integer  retVal = (Integer)indexHash.get(propName.toLowerCase());
		if (retVal == null) {
			if (superClassId >= 0)
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
			else {
				System.out.println("getPropIndex: propName="+propName+" not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		else
			return retVal.intValue(); 
	}


//IBMHSC_PartitionProfile
	private void setPropIndexIBMHSC_PartitionProfile(String propName, int index)
	{
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index-PropIndexBase] = propName;
	}
	public String getPropName(int index) throws RException
	{
		// With PropIndexBase and PropNum both 2 this range is empty, so every index, including 0
		// and 1, is answered by the superclass's getPropName.
		if (index >= PropIndexBase && index < PropNum) {
			return propName[index-PropIndexBase];
		}
		else {
			return R50Define.getInstance().getRClass(superClassId).getPropName(index);
		}
	}
	public int getPropType(int index) throws RException
	{
		// Reads the table directly with no range check, so an index outside 0 to PropNum-1 throws
		// ArrayIndexOutOfBoundsException.
		return propType[index];
	}

	public int getNumOfKeys()	{ return KeyNum; }
	public int getNumOfProps()	{ return PropNum; }
	
	public String toString()
	{
		return className+" "+classId;
	}
	public static void main(String args[])
	{
		try {
			System.out.println("=================");
			R50Define rDefine = R50Define.getInstance();
			R50PartitionProfile r50Class = R50PartitionProfile.getR50PartitionProfile();

			System.out.print("Class: "+r50Class.getClassName()+"("+r50Class.getClassId()+")");
			if (r50Class.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();

			int superClassId = r50Class.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0) {
				RClass aClass = rDefine.getRClass(superClassId);
				System.out.print(aClass.getClassName()+"("+superClassId+")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int[] subClassId = r50Class.getSubClassIds();
			if (subClassId != null) {
				for (int i=0; i<subClassId.length; i++) {
					RClass aClass = rDefine.getRClass(subClassId[i]);
					System.out.print(aClass.getClassName()+"("+subClassId[i]+") ");
				}
			}
			System.out.println();

			// Prints each property's name and type text, then maps each key slot through getKeyPos
			// to a property position and prints that property's name.
			for (int i=0; i<PropNum; i++)
			{
				String type = rDefine.getDataTypeString(r50Class.getPropType(i));
				System.out.println("prop["+i+"]:"+r50Class.getPropName(i)+" "+type);
			}

			System.out.println();

			for (int i=0; i<KeyNum; i++) {
				int pos = r50Class.getKeyPos(i);
				System.out.println("key["+i+"]="+r50Class.getPropName(pos));
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
