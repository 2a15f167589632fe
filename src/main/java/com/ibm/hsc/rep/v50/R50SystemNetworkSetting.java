/*
 * Describes the IBMHSC_SystemNetworkSetting class (id 142) as a singleton built on first use,
 * whose metadata starts as a copy of the R50CIM_ElementSetting singleton's and is then adjusted.
 * init copies the parent's key positions and its first PropIndexBase property types, then
 * overrides the types of the two inherited Element and Setting properties. Because PropIndexBase
 * equals PropNum, the class adds no properties of its own. Name lookups in getPropIndex and
 * getPropName therefore fall through to the superclass registered in R50Define, while getPropType
 * reads the local array. main prints this metadata for inspection.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50SystemNetworkSetting extends R50CIM_ElementSetting
{
	public static R50SystemNetworkSetting sClass = null;
	private static int keyCount = 2;
	private static final int PropIndexBase = 2;
	// Next property index to assign to a property of this class
	private static int index = PropIndexBase;
	public static final int KeyNum = 2;
	public static final int PropNum = 2;

	public R50SystemNetworkSetting()
	{
	}   
	
	/**
	 * Creates the instance and runs init only on the first call; later calls return that same
	 * object, whose arrays every getter reads.
	 */
	public static R50SystemNetworkSetting getR50SystemNetworkSetting()
	{
		if (sClass == null)
		{
			sClass = new R50SystemNetworkSetting();
			sClass.init();
		}
			
		return sClass;
	}

	private void init()
	{
		className = "IBMHSC_SystemNetworkSetting";	
		classId = 142;
		superClassId = 75;

		// Key positions come from the parent singleton, so this class has exactly the parent's
		// first KeyNum keys in the same order.
		keyPos = new int[KeyNum];
		R50CIM_ElementSetting r = R50CIM_ElementSetting.getR50CIM_ElementSetting();
		for (int i = 0; i < KeyNum; i++)
			keyPos[i] = r.keyPos[i];

		propType = new int[PropNum];
		// With PropNum and PropIndexBase both 2, this names array has length zero; it only ever
		// holds names of properties introduced by this class.
		propName = new String[PropNum - PropIndexBase];
		for (int i = 0; i < PropIndexBase; i++)
			propType[i] = r.propType[i];

		// Override or new properties of this class
		propType[Index_Element] = 1031;
		propType[Index_Setting] = 1048;
	}

	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	/**
	 * Lookup is case-insensitive because names are both stored and searched in lowercase. A miss
	 * is passed to the superclass by id, and only a class whose superClassId is negative prints a
	 * message and throws R_ERR_NOT_FOUND.
	 */
	public int getPropIndex(String s) throws RException
	{
		Integer i = (Integer)indexHash.get(s.toLowerCase());
		if (i == null)
		{
			if (superClassId >= 0)
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(s);
			System.out.println("getPropIndex: propName=" + s + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		else return i.intValue();
	}

	private void setPropIndexIBMHSC_SystemNetworkSetting(String s, int i)
	{
		indexHash.put(s.toLowerCase(), new Integer(i));
		propName[i-PropIndexBase] = s;
	}

	public String getPropName(int i) throws RException
	{
		// Local names cover only indices PropIndexBase through PropNum - 1, here the empty range
		// 2..1, so every index, such as 0, is resolved by class 75 through R50Define.
		if (i < PropIndexBase || i >= PropNum)
			return R50Define.getInstance().getRClass(superClassId).getPropName(i);
		else return propName[i-PropIndexBase];
	}

	public int getPropType(int i) throws RException
	{
		return propType[i];
	}

	public int getNumOfKeys()
	{
		return KeyNum;
	}

	public int getNumOfProps()
	{
		return PropNum;
	}

	public String toString()
	{
		return className + " " + classId;
	}

	public static void main(String[] args) 
	{
		try
		{
			System.out.println("=================");
			R50Define define = R50Define.getInstance();
			R50SystemNetworkSetting c = getR50SystemNetworkSetting();

			System.out.print("Class: " + c.getClassName() + "(" + c.getClassId() + ")");
			if (c.isAssociation())
				System.out.print(" Association");
			System.out.println();

			int superClassId = c.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0)
			{
				RClass rClass = define.getRClass(superClassId);
				System.out.print(rClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int subclassids[] = c.getSubClassIds();
			if (subclassids != null)
			{
				for (int i = 0; i < subclassids.length; i++)
				{
					RClass rClass = define.getRClass(subclassids[i]);
					System.out.print(rClass.getClassName() + "(" + subclassids[i] + ") ");
				}
			}
			System.out.println();

			for (int i = 0; i < PropNum; i++)
			{
				String sPropType = define.getDataTypeString(c.getPropType(i));
				System.out.println("prop[" + i + "]:" + c.getPropName(i) + " " + sPropType);
			}
			System.out.println();

			for (int i = 0; i < KeyNum; i++)
			{
				int j = c.getKeyPos(i);
				System.out.println("key[" + i + "]=" + c.getPropName(j));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
