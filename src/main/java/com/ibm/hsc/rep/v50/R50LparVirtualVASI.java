/*
 * Describes the IBMHSC_LparVirtualVASI class as a singleton schema entry. Its key positions and
 * property types are copied from the R50CIM_HostedService object, and only the types of two
 * inherited reference properties are then replaced. The class adds no properties of its own:
 * keyCount, PropIndexBase and PropNum all end at 2, so its name array is empty. Name and index
 * lookups therefore fall through to the class registered under superClassId in R50Define. init
 * runs only through getR50LparVirtualVASI.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50LparVirtualVASI extends R50CIM_HostedService
{
	public static R50LparVirtualVASI sClass = null;

	// ------------- Property Constant Begin ------------------

	private static int keyCount = 2;            // increased by each Key_xxx constant
	/**
	 * With no Key_ or Index_ constants declared after this point, KeyNum and PropNum below both
	 * take this same value, 2.
	 */
	private static final int PropIndexBase = keyCount; // start of the propIndex
	private static int index = PropIndexBase;

	//=======Property Count Definition====
	public static final int KeyNum = keyCount;
	public static final int PropNum = index;	
	
	// ------------- Property Constant End ------------------
	
	public static R50LparVirtualVASI getR50LparVirtualVASI()
	{
		// The object is created and initialised only on the first call, and every later call
		// returns that same object, so init runs once.
		if (sClass == null )
		{
			sClass = new R50LparVirtualVASI();
			sClass.init();
		}
		return sClass;
	}
	
	private void init()
	{
		className = "IBMHSC_LparVirtualVASI";
		classId = 135;
		superClassId = 77;	// CIM_HostedService 

		keyPos = new int[KeyNum];

		// get super propIndex
		R50CIM_HostedService superClass = R50CIM_HostedService.getR50CIM_HostedService();
		// Key positions are read straight from the superclass object, which must already hold at
		// least KeyNum entries in keyPos and propType.
		for (int i= 0; i<KeyNum; i++)
		{
			keyPos[i] = superClass.keyPos[i];
		}
		
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		// get super propIndex
		for (int i= 0; i<PropNum && i<PropIndexBase; i++)
		{
			propType[i] = superClass.propType[i];
		}
		
		// inherited reference properties get this class's own types
		propType[Index_Antecedent]	= 1051;
		// Both reference types are assigned after the copy loop, which would otherwise overwrite
		// them with the superclass values. Their index constants come from the superclass chain
		// and must be below PropNum, which is 2.
		propType[Index_Dependent]	= 1064;
	
	}
	
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	/**
	 * Names are matched lower-cased, so case does not matter. A missing name is passed to the
	 * class registered under superClassId, 77 here. Only a class with a negative superClassId
	 * prints a message and throws R_ERR_NOT_FOUND.
	 */
	public int getPropIndex(String propertyName) throws RException
	{
		Integer index = (Integer)indexHash.get(propertyName.toLowerCase());
		if (index == null)
		{
			if (superClassId >= 0)
			{
				// get super class properties
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propertyName);
			}
			else
			{
				System.out.println("getPropIndex: propName=" + propertyName + " not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		else
		{
			return index.intValue();
		}
	}

	private void setPropIndexIBMHSC_LparVirtualVASI(String propertyName, int propIndex)
	{
		indexHash.put(propertyName.toLowerCase(), new Integer(propIndex));
		propName[propIndex - PropIndexBase] = propertyName;
	}
	
	public String getPropName(int propertyIndex)  throws RException
	{
		// Because PropIndexBase equals PropNum, this range is empty and every index is forwarded
		// to the superclass.
		if (propertyIndex >= PropIndexBase && propertyIndex < PropNum)
		{
			return propName[propertyIndex - PropIndexBase];
		}
		else
		{
			// get super class properties
			return R50Define.getInstance().getRClass(superClassId).getPropName(propertyIndex);
		}
	}
	
	public int getPropType(int propertyIndex)	throws RException
	{
		// There is no range check here, so an index outside 0 to PropNum-1 raises
		// ArrayIndexOutOfBoundsException rather than RException.
		return propType[propertyIndex];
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

	public static void main(String[] args) {
		try {
			System.out.println("=================");
			R50Define def = R50Define.getInstance();
			R50LparVirtualVASI r50Class = getR50LparVirtualVASI();
			
			System.out.print("Class: "+r50Class.getClassName() + "(" + r50Class.getClassId() + ")");
			if (r50Class.isAssociation())
			{
				System.out.print(" Association");
			}
			System.out.println();

			// super class
			int superClassId = r50Class.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0)
			{
				RClass superClass = def.getRClass(superClassId);
				System.out.print( superClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();

			// sub classes
			System.out.print("Subclasses: ");
			int[] subClassIds = r50Class.getSubClassIds();
			if (subClassIds != null)
			{
				for (int i = 0; i < subClassIds.length; i++)
				{
					RClass subClass = def.getRClass(subClassIds[i]);
					System.out.print( subClass.getClassName() + "(" + subClassIds[i] + ") ");
				}
			}
			System.out.println();
			
			String typeStr;
			// This lists only indexes 0 and 1, and both names are resolved by the superclass
			// through getPropName.
			for (int i = 0; i < PropNum; i++)
 			{
 				typeStr = def.getDataTypeString(r50Class.getPropType(i));
 				System.out.println("prop[" + i+"]:"+r50Class.getPropName(i)+ " " +typeStr);
 			}
 		
			System.out.println();
			int p;
			for (int i = 0; i < KeyNum; i++)
 			{
 				p = r50Class.getKeyPos(i);
 				System.out.println("key[" + i+"]="+r50Class.getPropName(p));
 			}
 
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
