/*
 * Describes one class of a metadata registry as a singleton that is built on first use: its name,
 * numeric id, parent id, subclass ids, key positions and property types. It declares no properties
 * of its own, so it takes its keys and property types from its parent's singleton and then sets
 * the type codes at the Collection and Member indices to 1003 and 1009. Lookups from name to index
 * and from index to name fall back to the parent, which is fetched from the R50Define registry by
 * id; type lookups read only the local array. The main method prints the whole description as a
 * manual check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_CollectedMSEs extends R50CIM_MemberOfCollection 
{
	/***********************************************************************
	 * CIM_CollectedMSEs
	 */
	public static R50CIM_CollectedMSEs sClass = null;
	
	private static int keyCount = 2;
	/**
	 * Indices below this value belong to ancestor classes; since it equals PropNum, this class
	 * owns no index of its own.
	 */
	private static final int PropIndexBase = 2;
	private static int index = PropIndexBase;

	public static final int KeyNum = 2;
	public static final int PropNum = 2;

	/***********************************************************************
	 * getR50CIM_CollectedMSEs
	 */
	public static R50CIM_CollectedMSEs getR50CIM_CollectedMSEs()
	{
		// Built on first call and kept in a static field; init must run before the instance is
		// returned, because the lookup methods read arrays that init allocates.
		if (sClass == null)
		{
			sClass = new R50CIM_CollectedMSEs();
			sClass.init();
		}
		
		return sClass;
	}
	
	/***********************************************************************
	 * init
	 */
	private void init()
	{
		className = "CIM_CollectedMSEs";
		classId = 66;
		superClassId = 78;
		
		subClassIdArray = new int[6];
		subClassIdArray[0] = 140;
		subClassIdArray[1] = 124;
		subClassIdArray[2] = 125;
		subClassIdArray[3] = 128;
		subClassIdArray[4] = 129;
		subClassIdArray[5] = 141;
		
		// keys & properties
		keyPos = new int[KeyNum];  
		
		// Calling the parent's accessor builds the parent singleton first if needed, so its keyPos
		// and propType are filled before they are copied.
		R50CIM_MemberOfCollection classMemberOfCollection = R50CIM_MemberOfCollection.getR50CIM_MemberOfCollection();
		for (int i=0; i<KeyNum; i++)
		{
			keyPos[i] = classMemberOfCollection.keyPos[i];
		}

		propType = new int[PropNum];          
		// PropNum minus PropIndexBase is 0 here, so the name array is empty and every name request
		// goes to the parent.
		propName = new String[PropNum-PropIndexBase];
		
		for (int i=0; i<(R50CIM_MemberOfCollection.PropNum); i++)
		{
			propType[i] = classMemberOfCollection.propType[i];
		}
		
		// narrow the inherited reference types
		propType[Index_Collection] = 1003;
		propType[Index_Member] = 1009;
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
		// Names are stored lower-cased, so matching ignores case; a miss goes up the parent chain
		// by id, and only a class with a negative parent id reports not found.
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
	 * setPropIndexCIM_CollectedMSEs
	 */
	private void setPropIndexCIM_CollectedMSEs(String name, int index)
	{
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index-PropIndexBase] = name;
	}
	
	/***********************************************************************
	 * getPropName
	 */
	public String getPropName(int propIndex) throws RException
	{
		// The own range is [2, 2), which is empty, so index 0, for example, is answered by class
		// 78 through the registry.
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
		// Reads the local copy directly with no parent fallback; an index outside 0 to PropNum - 1
		// throws ArrayIndexOutOfBoundsException.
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

			R50CIM_CollectedMSEs cc = R50CIM_CollectedMSEs.getR50CIM_CollectedMSEs();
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
				// Each key position is a property index, so its name is resolved through
				// getPropName, which here always asks the parent.
				System.out.println("key[" + i + "]=" + cc.getPropName(key));
			}
			
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
	}
}
