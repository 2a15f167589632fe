/*
 * Describes registry class 67, a root class with no parent (superClassId -1) that reports itself
 * as an association. Its two properties, GroupComponent and PartComponent, are also its two keys,
 * both with type code 1009, and static counters number them from 0 as the fields initialise. The
 * singleton is built on first use; init fills the key positions, the name map that ignores case,
 * and the name and type arrays. With no parent, an unknown name ends in an RException rather than
 * a registry lookup, and the class registers no association links.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_Component extends R50Class 
{
	/**
	 * Overrides the inherited answer, so main prints " Association" for this class.
	 */
	private boolean mIsAssociation = true;
	
	public boolean isAssociation()
	{
		return mIsAssociation;
	}
	
	/***********************************************************************
	 * CIM_Component
	 */
	public static R50CIM_Component sClass = null;
	
	private static int keyCount  = 0;
	/**
	 * A base of 0 means every property index is local: names sit at propName[index] with no
	 * offset.
	 */
	private static final int PropIndexBase = 0;
	private static int index  = PropIndexBase;

	// =====================================================================	
	// Keys
	public static final int Key_GroupComponent = keyCount++;
	/**
	 * keyCount++ and index++ run in field order, giving Key_GroupComponent and
	 * Index_GroupComponent 0 and the PartComponent pair 1; the counters are declared above because
	 * static initializers run top to bottom.
	 */
	public static final int Index_GroupComponent = index++;
	public static final String GroupComponent = "GroupComponent";
	public static final int Key_PartComponent = keyCount++;
	public static final int Index_PartComponent = index++;
	public static final String PartComponent = "PartComponent";

	// =====================================================================	

	public static final int KeyNum = 2;
	/**
	 * Both properties are keys, so KeyNum and PropNum are equal and propName has 2 - 0 = 2 slots.
	 */
	public static final int PropNum = 2;

	/***********************************************************************
	 * getR50CIM_Component
	 */
	public static R50CIM_Component getR50CIM_Component()
	{
		if (sClass == null)
		{
			sClass = new R50CIM_Component();
			sClass.init();
		}
		
		return sClass;
	}
	
	/***********************************************************************
	 * init
	 */
	private void init()
	{
		className = "CIM_Component";
		classId = 67;
		// -1 marks the root, so getPropIndex throws instead of delegating.
		superClassId = -1;
		
		subClassIdArray = new int[2];
		subClassIdArray[0] = 83;
		subClassIdArray[1] = 120;

		// keys & properties
		keyPos = new int[KeyNum];  
		propType = new int[PropNum];          
		propName = new String[PropNum-PropIndexBase];
		
		// key counts the filled key slots, so keyPos becomes [0, 1], the property indices of the
		// two keys in declaration order.
		int key = 0;
		keyPos[key++] = Index_GroupComponent;
		setPropIndexCIM_Component(GroupComponent, Index_GroupComponent);
		propType[Index_GroupComponent] = 1009;
		
		keyPos[key++] = Index_PartComponent;
		setPropIndexCIM_Component(PartComponent, Index_PartComponent);
		propType[Index_PartComponent] = 1009;
		
	}

	/********************************************************************************
	 * getPropIndexBase()
	 */
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}

	/***********************************************************************
	 * getPropIndex()
	 */
	public int getPropIndex(String propName) throws RException
	{
		Integer index = (Integer) indexHash.get(propName.toLowerCase());
		if (index == null)
		{
			// With superClassId -1 set by init, a name other than groupcomponent or partcomponent,
			// in any letter case, goes to the else branch: it is printed and R_ERR_NOT_FOUND is
			// thrown.
			if (superClassId >= 0)
			{
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
			}
			else
			{
				System.out.println("getPropIndex: propName=" + propName + " not found");		
				throw new RException("R_ERR_NOT_FOUND");			
			}
		}

		return index.intValue();
	}

	/***********************************************************************
	 * setPropIndexCIM_Component
	 */
	private void setPropIndexCIM_Component(String name, int index)
	{
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index-PropIndexBase] = name;
	}
	
	/***********************************************************************
	 * getPropName
	 */
	public String getPropName(int propIndex) throws RException
	{
		// Indices 0 and 1 return local names; any other index is passed to getRClass with id -1.
		if (propIndex >= PropIndexBase && propIndex < PropNum) 
		{
			return propName[propIndex-PropIndexBase];
		}

		return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);		
	}

	/***********************************************************************
	 * getPropType
	 */
	public int getPropType(int propIndex) throws RException
	{
		// No check beyond the array's own bounds: indices 0 and 1 both give 1009.
		return propType[propIndex];
	}

	/***********************************************************************
	 * getNumOfKeys
	 */
	public int getNumOfKeys()
	{
		return KeyNum;
	}

	/***********************************************************************
	 * getNumOfProps
	 */
	public int getNumOfProps()
	{
		return PropNum;
	}

	/***********************************************************************
	 * getLinkBase
	 */
	public int getLinkBase()
	{
		// No association links are registered, so both the base and the count are 0.
		return 0;
	}
	
	/***********************************************************************
	 * getNumOfLinks
	 */
	public int getNumOfLinks()
	{
		return 0;
	}
	
	public String toString()
	{
		return className + " " + classId;
	}
	
	/***********************************************************************
	 * main
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("=================");
			
			R50Define rdefine = R50Define.getInstance();

			R50CIM_Component cc = R50CIM_Component.getR50CIM_Component();
			System.out.print("Class: " + cc.getClassName() + "(" + cc.getClassId() + ")");
			if (cc.isAssociation())
			{
				System.out.print(" Association");
			}
			System.out.println();
			
			// super class
			int superId = cc.getSuperClassId();
			System.out.print("Super class: ");
			if (superId >= 0)
			{
				RClass superClass = rdefine.getRClass(superId);
				System.out.print(superClass.getClassName() + "(" + superId + ")");
			}
			System.out.println();
			
			// sub class
			System.out.print("Subclasses: ");
			int[] subIds = cc.getSubClassIds();
			if (subIds != null)
			{
				for (int i=0; i<subIds.length; i++)
				{
					RClass subClass = rdefine.getRClass(subIds[i]);
					System.out.print(subClass.getClassName() + "(" + subIds[i] + ") ");
				}
			}
			System.out.println();
			
			// properties
			for (int i=0; i<PropNum; i++)
			{
				String rname = rdefine.getDataTypeString(cc.getPropType(i));
				System.out.println("prop[" + i + "]:" + cc.getPropName(i) + " " + rname);
			}

			System.out.println();

			for (int i=0; i<KeyNum; i++)
			{
				int key = cc.getKeyPos(i);
				System.out.println("key[" + i + "]=" + cc.getPropName(key));
			}
			
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
	}
}
