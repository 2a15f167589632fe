/*
 * Describes registry class 2 as a singleton built on first use; it adds no keys or properties to
 * its parent, class 8, but records the association roles it can take part in. Each role is stored
 * twice: assoHash maps a link number to a string made of a prefix number, an underscore and the
 * role's property index, and linkHash maps that string back, so either side can be found from the
 * other. Link numbers start at LinkBase and run for LinkCount entries, which getLinkBase and
 * getNumOfLinks expose. Property names, indices and types come from the parent or from the copied
 * type array, and main prints the description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_Collection extends R50CIM_ManagedElement 
{
	/***********************************************************************
	 * CIM_Collection
	 */
	public static R50CIM_Collection sClass = null;
	
	private static int keyCount = 0;
	private static final int PropIndexBase = 2;
	private static int index = PropIndexBase;

	// Links
	public static final int LinkBase = 306;
	/**
	 * Link numbers for this class are LinkBase plus an offset, giving 306 to 313; LinkCount
	 * matches the eight links registered in init.
	 */
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 0;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 1;
	public static final int Link_CIM_MemberOfCollection_Collection = LinkBase + 2;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 3;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 4;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 5;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 6;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 7;
	public static final int LinkCount = 8;
	
	public static final int KeyNum = 0;
	public static final int PropNum = 2;

	/***********************************************************************
	 * getR50CIM_Collection
	 */
	public static R50CIM_Collection getR50CIM_Collection()
	{
		if (sClass == null)
		{
			sClass = new R50CIM_Collection();
			sClass.init();
		}
		
		return sClass;
	}
	
	/***********************************************************************
	 * init
	 */
	private void init()
	{
		className = "CIM_Collection";
		classId = 2;
		superClassId = 8;
		
		subClassIdArray = new int[1];
		subClassIdArray[0] = 3;							// CIM_CollectionOfMSEs
		
		// Association
		String keyString = "73_" + R50CIM_Dependency.Index_Antecedent;
		// The key joins a prefix number with the role's property index in the association class,
		// such as "78_" plus the Collection index of R50CIM_MemberOfCollection; the same pair goes
		// into both maps so lookups work in either direction.
		Integer value = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);

		keyString = "73_" + R50CIM_Dependency.Index_Dependent;
		value = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);
		
		keyString = "78_" + R50CIM_MemberOfCollection.Index_Collection;
		value = new Integer(Link_CIM_MemberOfCollection_Collection);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);
		
		keyString = "78_" + R50CIM_MemberOfCollection.Index_Member;
		value = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);
		
		keyString = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		value = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);
		
		keyString = "112_" + R50GroupInSystem.Index_Antecedent;
		value = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);
		
		keyString = "112_" + R50GroupInSystem.Index_Dependent;
		value = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);
		
		// Worked number: LinkBase 306 plus offset 7 gives 313, the last link in the range.
		keyString = "138_" + R50ServiceManages.Index_Managed;
		value = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);

		// keys & properties
		keyPos = new int[KeyNum];  
		
		R50CIM_ManagedElement classManagedElement = R50CIM_ManagedElement.getR50CIM_ManagedElement();
		// KeyNum is 0, so keyPos is an empty array and this copy loop never runs.
		for (int i=0; i<KeyNum; i++)
		{
			keyPos[i] = classManagedElement.keyPos[i];
		}

		propType = new int[PropNum];          
		// With PropNum equal to PropIndexBase the name array is empty; propType keeps PropNum
		// entries, filled below from the parent's array.
		propName = new String[PropNum-PropIndexBase];
		
		for (int i=0; i<(R50CIM_ManagedElement.PropNum); i++)
		{
			propType[i] = classManagedElement.propType[i];
		}
		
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
		// Matching ignores case because setPropIndexCIM_Collection stores lower-cased keys; a miss
		// is passed to class 8 through the registry, and only a negative parent id ends in
		// RException.
		Integer index = (Integer) indexHash.get(propName.toLowerCase());
		if (index == null)
		{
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
	 * setPropIndexCIM_Collection
	 */
	private void setPropIndexCIM_Collection(String name, int index)
	{
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index-PropIndexBase] = name;
	}
	
	/***********************************************************************
	 * getPropName
	 */
	public String getPropName(int propIndex) throws RException
	{
		// No index falls in [2, 2), so every name request, such as index 1, is answered by class
		// 8.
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
		// No parent fallback: the index must lie between 0 and PropNum - 1 of the copied array.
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
		// Together with getNumOfLinks this describes the link range 306 to 313 registered in init.
		return LinkBase;
	}
	
	/***********************************************************************
	 * getNumOfLinks
	 */
	public int getNumOfLinks()
	{
		return LinkCount;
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

			R50CIM_Collection cc = R50CIM_Collection.getR50CIM_Collection();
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
				// The registry turns each type code into a printable name; property names come
				// back from the parent because this class has none.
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
