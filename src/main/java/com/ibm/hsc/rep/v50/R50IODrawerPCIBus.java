/*
 * Describes the IBMHSC_IODrawerPCIBus class (id 115) as a singleton, built on first use, that adds
 * no properties of its own to R50CIM_SystemDevice. init copies the key positions and the two
 * property types from the superclass singleton, then sets its own type codes for GroupComponent
 * and PartComponent. PropIndexBase and PropNum are both 2, so the local name table is empty. Name
 * and index lookups therefore go to the superclass through R50Define, while property types come
 * from the local copy.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50IODrawerPCIBus extends R50CIM_SystemDevice
{
	public static R50IODrawerPCIBus sClass = null;

	private static int keyCount = 2;

	// Inherited properties are placed ahead.

	private static final int PropIndexBase = 2;

	private static int index = PropIndexBase;

	public static final int KeyNum = 2;
	/**
	 * Equal to PropIndexBase, so propName gets zero slots and no local names exist.
	 */
	public static final int PropNum = 2;
	public static R50IODrawerPCIBus getR50IODrawerPCIBus()
	{
		if(sClass == null)
		{
			sClass = new R50IODrawerPCIBus();
			sClass.init();
		}
		return sClass;
	}
	/**
	 * Fetches the R50CIM_SystemDevice singleton first, so that class is built before its keyPos
	 * and propType are read.
	 */
	private void init()
	{
		className = "IBMHSC_IODrawerPCIBus";
		classId = 115;
		superClassId = 84; // SystemDevice

		keyPos = new int[KeyNum];
		R50CIM_SystemDevice r50CIM_SystemDevice = R50CIM_SystemDevice.getR50CIM_SystemDevice();
		for(int i = 0; i < KeyNum; i++)
		{
			keyPos[i] = r50CIM_SystemDevice.keyPos[i];
		}

		propType = new int[PropNum];
		propName = new String[PropNum-PropIndexBase];

		// Inherited properties.
		for(int i = 0; i < PropIndexBase; i++)
			propType[i] = r50CIM_SystemDevice.propType[i];

		// These two lines replace the inherited type codes for the two references with this
		// class's own codes. They must follow the copy loop, or the copy would overwrite them.
		propType[Index_GroupComponent] = 1037;
		propType[Index_PartComponent] = 1049;

	}

	/** Return property index base for this class.
	 */
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}

	/** Return property index for the given ID.
	 *
	 */
	public int getPropIndex(String propName)
		throws RException
	{
		// init adds no entries to indexHash, so a lookup here finds nothing new and the superclass
		// resolves the name.
		Integer id = (Integer)indexHash.get(propName.toLowerCase());
		if(id == null)
		{
			if(superClassId >= 0)
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
			else
			{
				System.out.println("getPropIndex: propName="+propName+" not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		return id.intValue();
	}
	/** Set property name and index to inner list
	 *
	 */

	private void setPropIndexIBMHSC_IODrawerPCIBus(String propName, int propIndex)
	{
		indexHash.put(propName.toLowerCase(), new Integer(propIndex));
		this.propName[propIndex-PropIndexBase] = propName;
	}
	/** Return property name for the given index.
	 *
	 */
	public String getPropName(int propIndex) throws RException
	{
		// With base and count both 2, no index passes the local range check, so every name is
		// answered by the superclass.
		if(propIndex < PropIndexBase || propIndex >= PropNum)
			return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
		else
			return propName[propIndex-PropIndexBase];
	}
	/** Return property type for the given index
	 */
	public int getPropType(int propIndex)
		throws RException
	{
		// Answers from the local copy, which holds the overridden codes at Index_GroupComponent
		// and Index_PartComponent. An index of 2 or more throws ArrayIndexOutOfBoundsException.
		return propType[propIndex];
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
	/**
	 * Prints the same diagnostic dump as the other classes. Its property loop covers only indexes
	 * 0 and 1, and both names come from the superclass.
	 */
	public static void main(String[] args)
	{
		try{

			System.out.println("=================");
			R50Define instance = R50Define.getInstance();

			R50IODrawerPCIBus rep = getR50IODrawerPCIBus();
			System.out.print("Class: "+ rep.getClassName() + "("+rep.getClassId()+")");
			if(rep.isAssociation())
				System.out.print(" Association");
			System.out.println();
			{
				int superClassId = rep.getSuperClassId();
				System.out.print("Super class: ");
				if(superClassId >= 0)
				{
					RClass c2 = instance.getRClass(superClassId);
					System.out.print(c2.getClassName() +"("+ superClassId+")");
				}
				System.out.println();
			}
			{
				System.out.print("Subclasses: ");
				int[] subClassIds = rep.getSubClassIds();
				if(subClassIds != null)
				{
					for(int i=0; i<subClassIds.length; i++)
					{
						RClass c2 = instance.getRClass(subClassIds[i]);
						System.out.print(c2.getClassName() +"("+ subClassIds[i]+") ");
					}
				}
				System.out.println();
			}
			for(int i=0; i<PropNum; i++)
			{
				int propType = rep.getPropType(i);
				String typeStr = instance.getDataTypeString(propType);
				System.out.println("prop["+i+"]:"+rep.getPropName(i)+" "+typeStr);
			}
			System.out.println();
			for(int i=0; i<KeyNum; i++)
			{
				int keyNo = rep.getKeyPos(i);
				System.out.println("key["+i+"]="+rep.getPropName(keyNo));
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
