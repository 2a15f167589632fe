/*
 * Describes the IBMHSC_WLMCluster class (id 65, superclass id 3) as a lazily built singleton, in
 * the same table layout as its sibling classes. Unlike a class that copies its superclass keys, it
 * defines its own three keys: SystemName, SystemCreationClassName and an inherited CollectionID
 * index. It adds four properties at indexes 3 to 6 and registers eleven association links in two
 * inverse maps. Lookups by name or index are answered locally inside that range and otherwise
 * handed to the superclass found through R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50WLMCluster extends R50CIM_CollectionOfMSEs
{
	public static R50WLMCluster sClass = null;
	/**
	 * Counter read by the Key_ initializers: SystemName 0, SystemCreationClassName 1, CollectionID
	 * 2. These give each key's position in keyPos.
	 */
	private static int keyCount = 0;
	private static final int PropIndexBase = 3;
	/**
	 * Property counter: SystemName 3, SystemCreationClassName 4, ActionEnabled 5, SyncRequired 6,
	 * so PropNum is 7. CollectionID takes a key number but no new index.
	 */
	private static int index = PropIndexBase; 
	public static final int Key_SystemName = keyCount++;
	public static final int Index_SystemName = index++;
	public static final String SystemName = "SystemName";
	public static final int Key_SystemCreationClassName = keyCount++;
	public static final int Index_SystemCreationClassName = index++;
	public static final String SystemCreationClassName = "SystemCreationClassName";
	public static final int Key_CollectionID = keyCount++;
	public static final int Index_ActionEnabled = index++;
	public static final String ActionEnabled = "ActionEnabled";
	public static final int Index_SyncRequired = index++;
	public static final String SyncRequired = "SyncRequired";
	public static final int KeyNum = 3;
	public static final int PropNum = 7;
	/**
	 * Link ids run without gaps from 672 to 682, eleven in all.
	 */
	public static final int LinkBase = 672;
	public static final int Link_CIM_CollectedMSEs_Collection = 672;
	public static final int Link_CIM_Dependency_Antecedent = 673;
	public static final int Link_CIM_Dependency_Dependent = 674;
	public static final int Link_CIM_MemberOfCollection_Collection = 675;
	public static final int Link_CIM_MemberOfCollection_Member = 676;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = 677;
	public static final int Link_IBMHSC_CompSysWLMCluster_Dependent = 678;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = 679;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = 680;
	public static final int Link_IBMHSC_LparInWLMCluster_Collection = 681;
	public static final int Link_IBMHSC_ServiceManages_Managed = 682;
	public static final int LinkCount = 11;

/**Return the R50 object of WLMCluster.*/
	public static R50WLMCluster getR50WLMCluster()
	{
		// Builds the instance and runs init on the first call only.
		if(sClass == null)
		{
			sClass = new R50WLMCluster();
			sClass.init();
		}
		return sClass;
	}
	private void init()
	{
		className = "IBMHSC_WLMCluster";
		classId   = 65;
		superClassId = 3;
		String systemPropName = null;
		// Same pairing as in the other classes: assoHash maps link id to role string, linkHash
		// maps it back. For example 681 pairs with "129_" followed by
		// R50LparInWLMCluster.Index_Collection.
		systemPropName = "66" + "_" + R50CIM_CollectedMSEs.Index_Collection;
		Integer assoKey_CIM_CollectedMSEs_Collection = new Integer(Link_CIM_CollectedMSEs_Collection);
		assoHash.put(assoKey_CIM_CollectedMSEs_Collection, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_CollectedMSEs_Collection);

		systemPropName = "73" + "_" + R50CIM_Dependency.Index_Antecedent;
		Integer assoKey_CIM_Dependency_Antecedent = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(assoKey_CIM_Dependency_Antecedent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_Dependency_Antecedent);

		systemPropName = "73" + "_" + R50CIM_Dependency.Index_Dependent;
		Integer assoKey_CIM_Dependency_Dependent = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(assoKey_CIM_Dependency_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_Dependency_Dependent);

		systemPropName = "78" + "_" + R50CIM_MemberOfCollection.Index_Collection;
		Integer assoKey_CIM_MemberOfCollection_Collection = new Integer(Link_CIM_MemberOfCollection_Collection);
		assoHash.put(assoKey_CIM_MemberOfCollection_Collection, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_MemberOfCollection_Collection);

		systemPropName = "78" + "_" + R50CIM_MemberOfCollection.Index_Member;
		Integer assoKey_CIM_MemberOfCollection_Member = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(assoKey_CIM_MemberOfCollection_Member, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_MemberOfCollection_Member);

		systemPropName = "79" + "_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		Integer assoKey_CIM_ProvidesServiceToElement_Dependent = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(assoKey_CIM_ProvidesServiceToElement_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_ProvidesServiceToElement_Dependent);

		systemPropName = "106" + "_" + R50CompSysWLMCluster.Index_Dependent;
		Integer assoKey_IBMHSC_CompSysWLMCluster_Dependent = new Integer(Link_IBMHSC_CompSysWLMCluster_Dependent);
		assoHash.put(assoKey_IBMHSC_CompSysWLMCluster_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_CompSysWLMCluster_Dependent);

		systemPropName = "112" + "_" + R50GroupInSystem.Index_Antecedent;
		Integer assoKey_IBMHSC_GroupInSystem_Antecedent = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(assoKey_IBMHSC_GroupInSystem_Antecedent, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_GroupInSystem_Antecedent);

		systemPropName = "112" + "_" + R50GroupInSystem.Index_Dependent;
		Integer assoKey_IBMHSC_GroupInSystem_Dependent = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(assoKey_IBMHSC_GroupInSystem_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_GroupInSystem_Dependent);

		systemPropName = "129" + "_" + R50LparInWLMCluster.Index_Collection;
		Integer assoKey_IBMHSC_LparInWLMCluster_Collection = new Integer(Link_IBMHSC_LparInWLMCluster_Collection);
		assoHash.put(assoKey_IBMHSC_LparInWLMCluster_Collection, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_LparInWLMCluster_Collection);

		systemPropName = "138" + "_" + R50ServiceManages.Index_Managed;
		Integer assoKey_IBMHSC_ServiceManages_Managed = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(assoKey_IBMHSC_ServiceManages_Managed, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_ServiceManages_Managed);


		int      i;
		keyPos   = new int[KeyNum];
		// The call builds the superclass singleton if needed. The copy loop has bound 0, so no
		// superclass key positions are taken; all three are set below.
		R50CIM_CollectionOfMSEs rClass = R50CIM_CollectionOfMSEs.getR50CIM_CollectionOfMSEs();
		for(i = 0; i < 0; i++)
			keyPos[i] = rClass.keyPos[i];

		propType = new int[PropNum];
		// Four slots, one for each own property at indexes 3 to 6.
		propName = new String[PropNum - PropIndexBase];
		for(i = 0; i < PropIndexBase; i++)
			propType[i] = rClass.propType[i];
		// Fills keyPos in Key_ order, giving [3, 4, Index_CollectionID]; changing this order
		// changes which property each key number means.
		i = 0;
		keyPos[i++] = Index_SystemName;
		setPropIndexIBMHSC_WLMCluster(SystemName, Index_SystemName);
		propType[Index_SystemName] = 9;
		keyPos[i++] = Index_SystemCreationClassName;
		setPropIndexIBMHSC_WLMCluster(SystemCreationClassName, Index_SystemCreationClassName);
		propType[Index_SystemCreationClassName] = 9;
		// CollectionID gets a key slot and a type but no setPropIndex call; Index_CollectionID is
		// taken from the superclass, so its name is resolved there.
		keyPos[i++] = Index_CollectionID;
		propType[Index_CollectionID] = 9;
		// Caption and Description are inherited slots whose type code is overridden here.
		propType[Index_Caption] = 9;
		propType[Index_Description] = 9;
		setPropIndexIBMHSC_WLMCluster(ActionEnabled, Index_ActionEnabled);
		propType[Index_ActionEnabled] = 10;
		setPropIndexIBMHSC_WLMCluster(SyncRequired, Index_SyncRequired);
		propType[Index_SyncRequired] = 10;
	}
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	/**
	 * Case-insensitive lookup. A miss goes to the superclass, and only a negative superClassId
	 * ends in the message and the RException.
	 */
	public int getPropIndex(String  propName)
			throws RException
	{
		Integer index = (Integer)indexHash.get(propName.toLowerCase());
		if(index == null)
		{
			if(superClassId >= 0)
			{
				RClass rClass = R50Define.getInstance().getRClass(superClassId);
				return rClass.getPropIndex(propName);
			}
			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		else
			return index.intValue();
	}

	/**
	 * Keeps the lower-cased name for lookup and the original spelling at slot index - 3; for
	 * example SyncRequired, index 6, goes to slot 3.
	 */
	private void setPropIndexIBMHSC_WLMCluster(String propName, int index)
	{
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index - PropIndexBase] = propName;
	}
	/**
	 * Indexes 3 to 6 are answered locally; 0 to 2 and anything from 7 up go to the superclass.
	 */
	public String getPropName(int index)
			throws RException
	{
		if(index >= PropIndexBase && index < PropNum)
		{
			return propName[index - PropIndexBase];
		}
		else
		{
			RClass rClass = R50Define.getInstance().getRClass(superClassId);
			return rClass.getPropName(index);
		}
	}
	/**
	 * Reads the local array, filled for 0 to 6; other indexes throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int index)
			throws RException
	{
		return propType[index];
	}
	public int getNumOfKeys()
	{
		return KeyNum;
	}
	public int getNumOfProps()
	{
		return PropNum;
	}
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
		return className + " " + classId;
	}

	/**
	 * Prints the same class, property and key summary as the sibling classes. The key lines show
	 * SystemName, SystemCreationClassName and the name the superclass gives for the CollectionID
	 * index.
	 */
	public static void main(String arg[])
	{
		try
		{
			System.out.println("=================");
			R50Define define = R50Define.getInstance();
			R50WLMCluster rClass = R50WLMCluster.getR50WLMCluster();
			System.out.print("Class: " + rClass.getClassName() + "(" + rClass.getClassId() + ")");
			if (rClass.isAssociation())
				System.out.print(" Association");
			System.out.println();

			int superClassId = rClass.getSuperClassId();
			System.out.print("Super class: ");
			if(superClassId >= 0)
			{
				RClass superClass = define.getRClass(superClassId);
				System.out.print(superClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int classIds[] = rClass.getSubClassIds();
			if(classIds != null)
			{
				for(int i = 0; i < classIds.length; i++)
				{
					RClass subClass = define.getRClass(classIds[i]);
					System.out.print(subClass.getClassName() + "(" + classIds[i] + ") ");
				}
			}
			System.out.println();

			for (int i = 0; i < rClass.getNumOfProps(); i++)
			{
				String propType = define.getDataTypeString(rClass.getPropType(i));
				System.out.println("prop[" + i + "]:" + rClass.getPropName(i) + " " + propType);
			}
			System.out.println();

			for(int i = 0; i < rClass.getNumOfKeys(); i++)
			{
				int keyPos = rClass.getKeyPos(i);
				System.out.println("key[" + i + "]=" + rClass.getPropName(keyPos));
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}
}
