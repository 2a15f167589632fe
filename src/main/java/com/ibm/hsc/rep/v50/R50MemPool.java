/*
 * Defines the IBMHSC_MemPool class, id 46, as a root schema entry with no superclass. It has ten
 * properties numbered from 0, the first two of which are keys, plus three association links. The
 * static constants fix each property's index and name and each link id. init, run once through
 * getR50MemPool, fills the link maps in both directions, the key positions, the names, the type
 * codes and the lower-cased index table. The getters answer index, name, type and count queries
 * from those tables, and main prints them.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50MemPool extends R50Class
{
	public boolean isAssociation()
	{
		// This always returns false, because mIsAssociation is set only by its initialiser.
		return mIsAssociation;
	}
	private boolean mIsAssociation = false;
		
	public static R50MemPool sClass = null;

	// ------------- Property Constant Begin ------------------

	private static int keyCount = 0; // increased by each Key_xxx constant
	/**
	 * With keyCount still 0 at this point, property indexes start at 0, and the key and property
	 * counters advance together for the first two entries.
	 */
	private static final int PropIndexBase = keyCount; // start of the propIndex
	private static int index = PropIndexBase;

	// ======SystemName======
	public static final int Key_SystemName = keyCount++;
	/**
	 * Static fields initialise in textual order. keyCount++ yields 0 and then 1, so SystemName is
	 * key 0 at index 0 and MemPoolID is key 1 at index 1.
	 */
	public static final int Index_SystemName = index++;
	public static final String SystemName = "SystemName";

	// ======MemPoolID======
	public static final int Key_MemPoolID = keyCount++;
	public static final int Index_MemPoolID = index++;
	public static final String MemPoolID = "MemPoolID";

	// ======MemPoolName======
	public static final int Index_MemPoolName = index++;
	public static final String MemPoolName = "MemPoolName";

	// ======CurrPoolSize======
	public static final int Index_CurrPoolSize = index++;
	public static final String CurrPoolSize = "CurrPoolSize";

	// ======CurrMaxPoolSize======
	public static final int Index_CurrMaxPoolSize = index++;
	public static final String CurrMaxPoolSize = "CurrMaxPoolSize";

	// ======PendPoolSize======
	public static final int Index_PendPoolSize = index++;
	public static final String PendPoolSize = "PendPoolSize";

	// ======PendMaxPoolSize======
	public static final int Index_PendMaxPoolSize = index++;
	public static final String PendMaxPoolSize = "PendMaxPoolSize";

	// ======SysFwPoolMemory======
	public static final int Index_SysFwPoolMemory = index++;
	public static final String SysFwPoolMemory = "SysFwPoolMemory";

	// ======Psp1ID======
	public static final int Index_Psp1ID = index++;
	public static final String Psp1ID = "Psp1ID";

	// ======Psp2ID======
	public static final int Index_Psp2ID = index++;
	public static final String Psp2ID = "Psp2ID";

	// =======Property Count Definition====
	public static final int KeyNum = keyCount;
	/**
	 * These are read after every increment above, giving KeyNum 2 and PropNum 10. Declaring them
	 * earlier would freeze smaller counts.
	 */
	public static final int PropNum = index;

	//=======Link Count Definition====
	public static final int LinkBase = 401;
	/**
	 * Link ids run upward from LinkBase, 401 to 403, and LinkCount must equal the number of pairs
	 * registered in init.
	 */
	public static final int Link_IBMHSC_CompSysSharedMemPool_PartComponent = LinkBase + 0;
	public static final int Link_IBMHSC_LparInMemoryPool_Collection = LinkBase + 1;
	public static final int Link_IBMHSC_PSPInMemoryPool_Collection = LinkBase + 2;
	public static final int LinkCount = 3;
	
	// ------------- Property Constant End ------------------
	
	public static R50MemPool getR50MemPool()
	{
		// The object is created and initialised only on the first call, and later calls return the
		// same object.
		if (sClass == null )
		{
			sClass = new R50MemPool();
			sClass.init();
		}
		return sClass;
	}
	
	private void init()
	{
		className = "IBMHSC_MemPool";
		classId = 46;
		// A negative superClassId marks a root class, which makes getPropIndex throw for unknown
		// names instead of delegating.
		superClassId = -1;
		
		// Collection/Collected initialization
		
		String keyStr = null;
		Integer keyId = null;

		// ======CompSysSharedMemPool======
		keyStr = (classId + 56) + "_" + R50CompSysSharedMemPool.Index_PartComponent; // R50CompSysSharedMemPool
		// The key built just above joins a number and an association property index with an
		// underscore. With classId 46 the prefix is 102. assoHash maps the link id to this key,
		// and linkHash maps the key back to the id.
		keyId = new Integer (Link_IBMHSC_CompSysSharedMemPool_PartComponent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======LparInMemoryPool======
		keyStr = (classId + 80) + "_" + R50LparInMemoryPool.Index_Collection; // R50LparInMemoryPool
		// The prefix here evaluates to 126, and for the next entry to 136.
		keyId = new Integer (Link_IBMHSC_LparInMemoryPool_Collection);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======PSPInMemoryPool======
		keyStr = (classId + 90) + "_" + R50PSPInMemoryPool.Index_Collection; // R50PSPInMemoryPool
		keyId = new Integer (Link_IBMHSC_PSPInMemoryPool_Collection);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// The arrays are sized from the static counts. With PropIndexBase 0, the name array holds
		// all ten names at their own indexes.
		keyPos = new int[KeyNum];
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];

		// i walks keyPos in key order, so keyPos ends as {0, 1}, which are the indexes of
		// SystemName and MemPoolID.
		int i = 0;
		keyPos[i++] = Index_SystemName;
		setPropIndexIBMHSC_MemPool(SystemName, Index_SystemName);
		// Type codes are stored by property index, and main turns them into text through
		// R50Define.getDataTypeString.
		propType[Index_SystemName]	= 9;
		
		keyPos[i++] = Index_MemPoolID;
		setPropIndexIBMHSC_MemPool(MemPoolID, Index_MemPoolID);
		propType[Index_MemPoolID]	= 1;
		
		setPropIndexIBMHSC_MemPool(MemPoolName, Index_MemPoolName);
		propType[Index_MemPoolName]	= 9;
		
		setPropIndexIBMHSC_MemPool(CurrPoolSize, Index_CurrPoolSize);
		propType[Index_CurrPoolSize]	= 5;
		
		setPropIndexIBMHSC_MemPool(CurrMaxPoolSize, Index_CurrMaxPoolSize);
		propType[Index_CurrMaxPoolSize]	= 5;
		
		setPropIndexIBMHSC_MemPool(PendPoolSize, Index_PendPoolSize);
		propType[Index_PendPoolSize]	= 5;
		
		setPropIndexIBMHSC_MemPool(PendMaxPoolSize, Index_PendMaxPoolSize);
		propType[Index_PendMaxPoolSize]	= 5;
		
		setPropIndexIBMHSC_MemPool(SysFwPoolMemory, Index_SysFwPoolMemory);
		propType[Index_SysFwPoolMemory]	= 5;
		
		setPropIndexIBMHSC_MemPool(Psp1ID, Index_Psp1ID);
		propType[Index_Psp1ID]	= 3;
		
		setPropIndexIBMHSC_MemPool(Psp2ID, Index_Psp2ID);
		propType[Index_Psp2ID]	= 3;
		
	}
	
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	public int getPropIndex(String propertyName) throws RException
	{
		// Names are stored lower-cased, so "MemPoolName" and "mempoolname" both give 2. An unknown
		// name prints a message and throws RException, because superClassId is -1.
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

	private void setPropIndexIBMHSC_MemPool(String propertyName, int propIndex)
	{
		// Both tables are kept in step: indexHash maps the lower-cased name to its index, and
		// propName keeps the original spelling at its offset from PropIndexBase.
		indexHash.put(propertyName.toLowerCase(), new Integer(propIndex));
		propName[propIndex - PropIndexBase] = propertyName;
	}
	
	public String getPropName(int propertyIndex)  throws RException
	{
		// Indexes 0 to 9 are answered locally, and any other index is forwarded to the class
		// registered under superClassId.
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
		// There is no bounds check, so only indexes 0 to 9 are valid here.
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

	/**
	 * Together with getNumOfLinks, this spans link ids 401 to 403.
	 */
	public int getLinkBase()
	{
		return LinkBase;
	}
	
	public int getNumOfLinks()
	{
		return LinkCount;
	}
	
	public String toString()
	{
		// For example, this gives "IBMHSC_MemPool 46".
		return className + " " + classId;
	}

	public static void main(String[] args) {
		try {
			System.out.println("=================");
			R50Define def = R50Define.getInstance();
			R50MemPool r50Class = getR50MemPool();
			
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
			// A null array means the class has no subclasses, and the line is left empty.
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
			// Any failure, including runtime errors, is printed and not rethrown.
			e.printStackTrace();
		}
	}

}
