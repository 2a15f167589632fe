/*
 * Describes registry class 3 as a singleton built on first use: it inherits the property types of
 * class 2 (R50CIM_Collection) and adds one property, CollectionID, at index 2. Its init registers
 * nine association roles in assoHash and linkHash with link numbers 99 to 107. That is one more
 * than the parent, because this class can also be the Collection end of the association with
 * prefix 66. Name lookups check the local lower-cased index map and otherwise climb to class 2,
 * index lookups answer only index 2 locally, and main prints the result.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_CollectionOfMSEs extends R50CIM_Collection 
{
	/***********************************************************************
	 * CIM_CollectionOfMSEs
	 */
	public static R50CIM_CollectionOfMSEs sClass = null;
	
	private static int keyCount = 0;
	/**
	 * Index of the first property this class owns; indices 0 and 1 belong to ancestors.
	 */
	private static final int PropIndexBase = 2;
	private static int index = PropIndexBase;

	// =====================================================================	
	// Properties
	public static final int Index_CollectionID = index++;
	public static final String CollectionID = "CollectionID";


	// =====================================================================	

	// Links
	public static final int LinkBase = 99;
	/**
	 * Link numbers here are 99 plus an offset, so 99 to 107; the same roles get other numbers in
	 * R50CIM_Collection, from 306 upward, so a link number has meaning only together with the
	 * class that issued it.
	 */
	public static final int Link_CIM_CollectedMSEs_Collection = LinkBase + 0;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 1;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 2;
	public static final int Link_CIM_MemberOfCollection_Collection = LinkBase + 3;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 4;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 5;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 6;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 7;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 8;
	public static final int LinkCount = 9;
	
	public static final int KeyNum = 0;
	/**
	 * PropNum 3 is one past Index_CollectionID, which index++ set to 2 while leaving index at 3; a
	 * new property would take 3 and need PropNum 4.
	 */
	public static final int PropNum = 3;

	/***********************************************************************
	 * getR50CIM_CollectionOfMSEs
	 */
	public static R50CIM_CollectionOfMSEs getR50CIM_CollectionOfMSEs()
	{
		if (sClass == null)
		{
			sClass = new R50CIM_CollectionOfMSEs();
			sClass.init();
		}
		
		return sClass;
	}
	
	/***********************************************************************
	 * init
	 */
	private void init()
	{
		className = "CIM_CollectionOfMSEs";
		classId = 3;
		superClassId = 2;
		
		subClassIdArray = new int[5];
		subClassIdArray[0] = 60;
		subClassIdArray[1] = 39;
		subClassIdArray[2] = 38;
		subClassIdArray[3] = 65;
		subClassIdArray[4] = 35;
		
		// Association
		String keyString = "66_" + R50CIM_CollectedMSEs.Index_Collection;
		// This role is not registered by the parent: the key pairs prefix 66, the classId set in
		// R50CIM_CollectedMSEs, with that class's Collection role index, and it gets link 99.
		Integer value = new Integer(Link_CIM_CollectedMSEs_Collection);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);
		
		keyString = "73_" + R50CIM_Dependency.Index_Antecedent;
		value = new Integer(Link_CIM_Dependency_Antecedent);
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
		
		keyString = "138_" + R50ServiceManages.Index_Managed;
		value = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(value, keyString);
		linkHash.put(keyString, value);

		// keys & properties
		keyPos = new int[KeyNum];  
		
		// Getting the parent singleton builds it first if needed, so its propType is filled before
		// indices 0 and 1 are copied.
		R50CIM_Collection classCollection = R50CIM_Collection.getR50CIM_Collection();
		for (int i=0; i<KeyNum; i++)
		{
			keyPos[i] = classCollection.keyPos[i];
		}

		propType = new int[PropNum];          
		// One name slot, for index 2 at offset 2 - PropIndexBase = 0; it must be allocated before
		// setPropIndexCIM_CollectionOfMSEs writes into it.
		propName = new String[PropNum-PropIndexBase];
		
		for (int i=0; i<(R50CIM_Collection.PropNum); i++)
		{
			propType[i] = classCollection.propType[i];
		}
		
		// Registers "collectionid" -> 2 in indexHash and stores "CollectionID" in propName[0].
		setPropIndexCIM_CollectionOfMSEs(CollectionID, Index_CollectionID);
		// Slot 2 lies beyond the parent's two copied entries, so its type must be set here or it
		// stays 0.
		propType[Index_CollectionID] = 9;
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
		// For example, "COLLECTIONID" lower-cases to a hit and returns 2; any other name is asked
		// of class 2, which in turn asks class 8.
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
	 * setPropIndexCIM_CollectionOfMSEs
	 */
	private void setPropIndexCIM_CollectionOfMSEs(String name, int index)
	{
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index-PropIndexBase] = name;
	}
	
	/***********************************************************************
	 * getPropName
	 */
	public String getPropName(int propIndex) throws RException
	{
		// Only index 2 is answered here, from propName[0]; indices 0 and 1 go to class 2, whose
		// own range is empty, so they reach class 8.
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
		// Reads the local array of three entries: indices 0 and 1 hold the copied parent types and
		// index 2 holds 9.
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
		// Together with getNumOfLinks this gives the range 99 to 107 filled in init.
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

			R50CIM_CollectionOfMSEs cc = R50CIM_CollectionOfMSEs.getR50CIM_CollectionOfMSEs();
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
