/*
 * Describes IBMHSC_CompSysHCAAdapter, class id 93, as a subclass of class 84 that registers no
 * property names of its own. Its single instance is built lazily. init copies the key positions
 * and the first two type codes from the R50CIM_SystemDevice instance, then replaces the type codes
 * in the GroupComponent and PartComponent slots. Type lookups read that local copy, while name and
 * index lookups reach the superclass. main prints the result for a manual check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CompSysHCAAdapter extends R50CIM_SystemDevice
{
	public static R50CompSysHCAAdapter sClass = null;

	/**
	 * Construction and init happen on the first call only; each later call returns the same
	 * object.
	 */
	public static R50CompSysHCAAdapter getR50CompSysHCAAdapter()
	{
		if (sClass == null)
		{
			sClass = new R50CompSysHCAAdapter();
			sClass.init();
		}

		return sClass;
	}

	// IBMHSC_CompSysHCAAdapter class
	// constants used by internal use
	// own properties start after those of the superclass
	private static int keyCount = 2;
	/**
	 * Marks where this class's own indexes would begin, after the two inherited ones. KeyNum and
	 * PropNum here count the entries copied from the superclass.
	 */
	private static final int PropIndexBase = 2;
	private static int index = 2;


	public static final int KeyNum = 2;
	public static final int PropNum = 2;

	// initialize the IBMHSC_CompSysHCAAdapter class
	private void init()
	{
		className = "IBMHSC_CompSysHCAAdapter";
		classId = 93;
		superClassId = 84;


		// create table
		keyPos = new int[KeyNum];
		int keyIndex = 0;
		// init reads keyPos and propType from this instance, so those tables must already be
		// filled there. Copying keeps key numbering and type slots aligned with the superclass.
		R50CIM_SystemDevice testClass = R50CIM_SystemDevice.getR50CIM_SystemDevice();
		for(int i=0;i<KeyNum;i++)
			keyPos[keyIndex++] = testClass.keyPos[i];
		propType = new int[PropNum];
		// Left empty because this class registers no names of its own.
		propName = new String[0];
		for(int i = 0; i < PropNum; i++)
			propType[i] = testClass.propType[i];

		// The two index constants are inherited through the superclass. Only these slots are
		// overwritten, and PartComponent gets 1033 here in place of the copied code.
		propType[Index_GroupComponent] = 1029;
		propType[Index_PartComponent] = 1033;
	}


	// return the index of the first property defined in this class
	public int getPropIndexBase(){ return PropIndexBase; }

	// @return property index defined in this class
	// throw RException if the property is not found in the class
	public int getPropIndex(String propName) throws RException
	{
		// This class's init adds nothing to indexHash, and superClassId is 84, so a name not found
		// here is looked up in the class registered under that id.
		Integer propIndex = (Integer)indexHash.get(propName.toLowerCase());
		if (propIndex == null){
			if (superClassId >= 0)
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		return propIndex.intValue();
	}
	private void setPropIndexIBMHSC_CompSysHCAAdapter(String propName, int index)
	{
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index-PropIndexBase] = propName;
	}

	// return property name of a specified property index
	// this class defines no properties of its own, so names come from the superclass
	public String getPropName(int propIndex) throws RException
	{
		if(propIndex >= PropIndexBase && propIndex < PropIndexBase)
			return propName[propIndex - PropIndexBase];
		else
			return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
	}

	/**
	 * Reads the local copy from init, so the GroupComponent and PartComponent slots give 1029 and
	 * 1033. An index outside 0 to 1 throws ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int propIndex) throws RException
	{
		return propType[propIndex];
	}

	// implement abstract methods
	public int getNumOfKeys() { return KeyNum; }
	public int getNumOfProps() { return PropNum; }
	
	// test
	public String toString() { return className + " " + classId; }
	/**
	 * Prints two property lines from the copied types, with names taken from the superclass, then
	 * two key lines. Any failure is caught and its stack trace printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("=================");

			R50Define r50Def = R50Define.getInstance();
			R50CompSysHCAAdapter testClass = R50CompSysHCAAdapter.getR50CompSysHCAAdapter();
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
