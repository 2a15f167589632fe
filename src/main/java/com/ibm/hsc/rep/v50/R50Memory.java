/*
 * Defines the IBMHSC_Memory class, id 47, as a subclass of the CIM_Memory entry that adds three
 * properties numbered from 45 and registers eighteen association links. init, run once through
 * getR50Memory, fills the link maps in both directions. It then copies the four key positions and
 * the types of indexes 0 to 44 from the R50CIM_Memory object, and records the names and types of
 * its own properties. Name and index lookups are answered locally for the added properties and
 * forwarded for everything else to the class registered under superClassId 10.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50Memory extends R50CIM_Memory
{
	public static R50Memory sClass = null;

	// ------------- Property Constant Begin ------------------

	private static int keyCount = 4;            // increased by each Key_xxx constant
	/**
	 * This base is a fixed 45 rather than a derived value. The superclass propType array must hold
	 * at least 45 entries for the copy in init, and every index below 45 is treated as the
	 * superclass's. keyCount 4 adds no key of its own and becomes KeyNum unchanged.
	 */
	private static final int PropIndexBase = 45; // start of the propIndex
	private static int index = PropIndexBase;
	// ======TotalMemory======
	public static final int Index_TotalMemory = index++;
	/**
	 * TotalMemory gets 45, FreeMemory 46 and UsableMemory 47, which leaves PropNum at 48.
	 */
	public static final String TotalMemory = "TotalMemory";

	// ======FreeMemory======
	public static final int Index_FreeMemory = index++;
	public static final String FreeMemory = "FreeMemory";

	// ======UsableMemory======
	public static final int Index_UsableMemory = index++;
	public static final String UsableMemory = "UsableMemory";

	//=======Property Count Definition====
	public static final int KeyNum = keyCount;
	public static final int PropNum = index;	

	//=======Link Count Definition====
	public static final int LinkBase = 506;
	/**
	 * There are eighteen ids, 506 to 523, one for each pair registered in init. Adding a link
	 * needs a new constant, a new pair and a larger LinkCount.
	 */
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase + 0;
	public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
	public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
	public static final int Link_CIM_ComputerSystemMemory_PartComponent = LinkBase + 3;
	public static final int Link_CIM_DefaultSetting_Element = LinkBase + 4;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 5;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 6;
	public static final int Link_CIM_DeviceConnection_Antecedent = LinkBase + 7;
	public static final int Link_CIM_DeviceConnection_Dependent = LinkBase + 8;
	public static final int Link_CIM_ElementSetting_Element = LinkBase + 9;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 10;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 11;
	public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 12;
	public static final int Link_CIM_SystemDevice_PartComponent = LinkBase + 13;
	public static final int Link_IBMHSC_CompSysMemory_PartComponent = LinkBase + 14;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 15;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 16;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 17;
	public static final int LinkCount = 18;
	
	// ------------- Property Constant End ------------------
	
	public static R50Memory getR50Memory()
	{
		if (sClass == null )
		{
			sClass = new R50Memory();
			sClass.init();
		}
		return sClass;
	}
	
	private void init()
	{
		className = "IBMHSC_Memory";
		classId = 47;
		// Because superClassId is non-negative, getPropIndex and getPropName delegate to this
		// class instead of throwing.
		superClassId = 10;	// CIM_Memory  
		
		// Collection/Collected initialization
		
		String keyStr = null;
		Integer keyId = null;

		// ======CIM_CollectedMSEs======
		keyStr = 66 + "_" + R50CIM_CollectedMSEs.Index_Member; // R50CIM_CollectedMSEs
		// Each key is a number and a property index joined by an underscore: here "66_" followed
		// by R50CIM_CollectedMSEs.Index_Member. assoHash maps the link id to the key, and linkHash
		// maps the key back to the id.
		keyId = new Integer (Link_CIM_CollectedMSEs_Member);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_Component======
		keyStr = 67 + "_" + R50CIM_Component.Index_GroupComponent; // R50CIM_Component
		keyId = new Integer (Link_CIM_Component_GroupComponent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// This second role on the same association shares the prefix 67 and differs only in the
		// property index, so each role gets its own key and link id.
		keyStr = 67 + "_" + R50CIM_Component.Index_PartComponent; // R50CIM_Component
		keyId = new Integer (Link_CIM_Component_PartComponent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_ComputerSystemMemory======
		keyStr = 69 + "_" + R50CIM_ComputerSystemMemory.Index_PartComponent; // R50CIM_ComputerSystemMemory
		keyId = new Integer (Link_CIM_ComputerSystemMemory_PartComponent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_DefaultSetting======
		keyStr = 72 + "_" + R50CIM_DefaultSetting.Index_Element; // R50CIM_DefaultSetting
		keyId = new Integer (Link_CIM_DefaultSetting_Element);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_Dependency======
		keyStr = 73 + "_" + R50CIM_Dependency.Index_Antecedent; // R50CIM_Dependency
		keyId = new Integer (Link_CIM_Dependency_Antecedent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		keyStr = 73 + "_" + R50CIM_Dependency.Index_Dependent; // R50CIM_Dependency
		keyId = new Integer (Link_CIM_Dependency_Dependent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_DeviceConnection======
		keyStr = 74 + "_" + R50CIM_DeviceConnection.Index_Antecedent; // R50CIM_DeviceConnection
		keyId = new Integer (Link_CIM_DeviceConnection_Antecedent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		keyStr = 74 + "_" + R50CIM_DeviceConnection.Index_Dependent; // R50CIM_DeviceConnection
		keyId = new Integer (Link_CIM_DeviceConnection_Dependent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_ElementSetting======
		keyStr = 75 + "_" + R50CIM_ElementSetting.Index_Element; // R50CIM_ElementSetting
		keyId = new Integer (Link_CIM_ElementSetting_Element);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_MemberOfCollection======
		keyStr = 78 + "_" + R50CIM_MemberOfCollection.Index_Member; // R50CIM_MemberOfCollection
		keyId = new Integer (Link_CIM_MemberOfCollection_Member);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_ProvidesServiceToElement======
		keyStr = 79 + "_" + R50CIM_ProvidesServiceToElement.Index_Dependent; // R50CIM_ProvidesServiceToElement
		keyId = new Integer (Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_SystemComponent======
		keyStr = 83 + "_" + R50CIM_SystemComponent.Index_PartComponent; // R50CIM_SystemComponent
		keyId = new Integer (Link_CIM_SystemComponent_PartComponent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CIM_SystemDevice======
		keyStr = 84 + "_" + R50CIM_SystemDevice.Index_PartComponent; // R50CIM_SystemDevice
		keyId = new Integer (Link_CIM_SystemDevice_PartComponent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======CompSysMemory======
		keyStr = 98 + "_" + R50CompSysMemory.Index_PartComponent; // R50CompSysMemory
		keyId = new Integer (Link_IBMHSC_CompSysMemory_PartComponent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======GroupInSystem======
		keyStr = 112 + "_" + R50GroupInSystem.Index_Antecedent; // R50GroupInSystem
		keyId = new Integer (Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		keyStr = 112 + "_" + R50GroupInSystem.Index_Dependent; // R50GroupInSystem
		keyId = new Integer (Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		// ======ServiceManages======
		keyStr = 138 + "_" + R50ServiceManages.Index_Managed; // R50ServiceManages
		// The last entry uses offset 17, the highest id below LinkBase + LinkCount.
		keyId = new Integer (Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(keyId, keyStr);
		linkHash.put(keyStr, keyId);

		keyPos = new int[KeyNum];

		// get super propIndex
		R50CIM_Memory superClass = R50CIM_Memory.getR50CIM_Memory();
		// keyPos entries 0 to 3 are copied from the superclass object, which must already have at
		// least KeyNum key positions and 45 type entries filled when init reads them.
		for (int i= 0; i<KeyNum; i++)
		{
			keyPos[i] = superClass.keyPos[i];
		}
		
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		// get super propIndex
		for (int i= 0; i<PropNum && i<PropIndexBase; i++)
		{
			// PropIndexBase is the tighter bound, since PropNum is larger, so indexes 0 to 44 are
			// copied and slots 45 to 47 are filled below.
			propType[i] = superClass.propType[i];
		}
		
	    int i = KeyNum;

		// propName is indexed from 0, so TotalMemory lands in slot 45 - 45 = 0 and UsableMemory in
		// slot 2.
		setPropIndexIBMHSC_Memory(TotalMemory, Index_TotalMemory);
		propType[Index_TotalMemory]	= 7;
	
		setPropIndexIBMHSC_Memory(FreeMemory, Index_FreeMemory);
		propType[Index_FreeMemory]	= 5;
	
		setPropIndexIBMHSC_Memory(UsableMemory, Index_UsableMemory);
		propType[Index_UsableMemory]	= 5;
	
	}
	
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	public int getPropIndex(String propertyName) throws RException
	{
		// Only this class's three names are in indexHash. Any other name, such as an inherited key
		// property, is resolved by the class under superClassId 10.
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

	private void setPropIndexIBMHSC_Memory(String propertyName, int propIndex)
	{
		// This must not run before propName is allocated. The name is stored lower-cased for
		// lookup and in its original spelling at its offset from 45.
		indexHash.put(propertyName.toLowerCase(), new Integer(propIndex));
		propName[propIndex - PropIndexBase] = propertyName;
	}
	
	public String getPropName(int propertyIndex)  throws RException
	{
		// Only indexes 45 to 47 are local; index 3, for example, is forwarded to the superclass.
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
		// This also covers inherited indexes, since their types were copied in init. The valid
		// range is 0 to 47.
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
	 * Together with getNumOfLinks, this spans link ids 506 to 523.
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
		// For example, this gives "IBMHSC_Memory 47".
		return className + " " + classId;
	}

	public static void main(String[] args) {
		try {
			System.out.println("=================");
			R50Define def = R50Define.getInstance();
			R50Memory r50Class = getR50Memory();
			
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
			// This prints all 48 properties, and the names for 0 to 44 come from the superclass
			// through getPropName.
			for (int i = 0; i < PropNum; i++)
 			{
 				typeStr = def.getDataTypeString(r50Class.getPropType(i));
 				System.out.println("prop[" + i+"]:"+r50Class.getPropName(i)+ " " +typeStr);
 			}
 		
			System.out.println();
			int p;
			// Key names resolve through getPropName, so each copied key position below 45 is named
			// by the superclass.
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
