/*
 * Describes the IBMHSC_UsingIODrawer association (id 143), a child of R50CIM_Dependency (id 73),
 * as a singleton built on first use. init copies the parent's key positions and its first two
 * property types, then narrows the types of the Antecedent and Dependent roles. No properties are
 * added, since PropIndexBase equals PropNum. Name queries therefore go to the superclass through
 * R50Define, while types come from the local copy. main prints the resulting metadata.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50UsingIODrawer extends R50CIM_Dependency
{
	public static R50UsingIODrawer sClass = null;
	private static int keyCount = 2;
	private static final int PropIndexBase = 2;
	// Next property index to assign to a property of this class
	private static int index = PropIndexBase;
	public static final int KeyNum = 2;
	public static final int PropNum = 2;

	public R50UsingIODrawer()
	{
	}   
	
	/**
	 * The first call creates the object and fills it through init; every later call returns the
	 * cached instance unchanged.
	 */
	public static R50UsingIODrawer getR50UsingIODrawer()
	{
		if (sClass == null)
		{
			sClass = new R50UsingIODrawer();
			sClass.init();
		}
			
		return sClass;
	}

	private void init()
	{
		className = "IBMHSC_UsingIODrawer";	
		classId = 143;
		superClassId = 73;

		keyPos = new int[KeyNum];
		// Both keys come from the parent singleton in the parent's order, so the two role
		// references stay this association's keys.
		R50CIM_Dependency r = R50CIM_Dependency.getR50CIM_Dependency();
		for (int i = 0; i < KeyNum; i++)
			keyPos[i] = r.keyPos[i];

		propType = new int[PropNum];
		// PropNum - PropIndexBase is 0, so this array is empty and
		// setPropIndexIBMHSC_UsingIODrawer would have no valid slot to fill.
		propName = new String[PropNum - PropIndexBase];
		for (int i = 0; i < PropIndexBase; i++)
			propType[i] = r.propType[i];

		// Override or new properties of this class
		propType[Index_Antecedent] = 1029;
		propType[Index_Dependent] = 1037;
	}

	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	public int getPropIndex(String s) throws RException
	{
		// A name missing from indexHash, compared in lowercase, is resolved by superclass 73; the
		// print and RException are reached only when superClassId is negative.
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

	private void setPropIndexIBMHSC_UsingIODrawer(String s, int i)
	{
		indexHash.put(s.toLowerCase(), new Integer(i));
		propName[i-PropIndexBase] = s;
	}

	public String getPropName(int i) throws RException
	{
		// The local range 2..1 is empty, so any index, such as 1, is looked up in class 73.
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
			R50UsingIODrawer c = getR50UsingIODrawer();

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

			// Each index from 0 to PropNum - 1 prints its type from the local array and its name
			// from the superclass. Any failure, including an RException, is caught below and
			// printed as a stack trace.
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
