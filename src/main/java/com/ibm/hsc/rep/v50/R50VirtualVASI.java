/*
 * Describes the IBMHSC_VirtualVASI class (id 64, superclass id 19) as one lazily built singleton
 * that answers metadata queries about its properties, keys and association links. init fills two
 * inverse maps between link ids and role strings. It copies the key positions and the first ten
 * property types from the R50CIM_Service singleton, then registers four properties of its own at
 * indexes 10 to 13. The lookup methods answer for those local indexes and names and hand every
 * other index or unknown name to the superclass found through R50Define. main prints the whole
 * description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50VirtualVASI extends R50CIM_Service
{
	/**
	 * Singleton instance; null until the first getR50VirtualVASI call.
	 */
	public static R50VirtualVASI sClass = null;
	/**
	 * Sizes the propName array in init; its value 4 equals the number of properties this class
	 * adds itself, at indexes 10 to 13.
	 */
	private static int keyCount = 4;
	/**
	 * Property indexes below 10 belong to the superclass chain; this class numbers its own
	 * properties from here.
	 */
	private static final int PropIndexBase = 10;
	/**
	 * Static counter read in textual order by the Index_ initializers below: DrcIndex 10, DrcName
	 * 11, NumOfStreams 12, StreamType 13. Reordering those declarations renumbers the properties.
	 */
	private static int index = PropIndexBase; 
	public static final int Index_DrcIndex = index++;
	public static final String DrcIndex = "DrcIndex";
	public static final int Index_DrcName = index++;
	public static final String DrcName = "DrcName";
	public static final int Index_NumOfStreams = index++;
	public static final String NumOfStreams = "NumOfStreams";
	public static final int Index_StreamType = index++;
	public static final String StreamType = "StreamType";
	/**
	 * KeyNum counts key positions copied from R50CIM_Service; PropNum 14 is base 10 plus four own
	 * properties and is the upper bound of the local range in getPropName.
	 */
	public static final int KeyNum = 4;
	public static final int PropNum = 14;
	/**
	 * Link ids run without gaps from LinkBase 898 to 917, so LinkCount is 917 - 898 + 1 = 20; each
	 * constant is registered in init.
	 */
	public static final int LinkBase = 898;
	public static final int Link_CIM_CollectedMSEs_Member = 898;
	public static final int Link_CIM_Component_GroupComponent = 899;
	public static final int Link_CIM_Component_PartComponent = 900;
	public static final int Link_CIM_DefaultSetting_Element = 901;
	public static final int Link_CIM_Dependency_Antecedent = 902;
	public static final int Link_CIM_Dependency_Dependent = 903;
	public static final int Link_CIM_ElementSetting_Element = 904;
	public static final int Link_CIM_HostedService_Dependent = 905;
	public static final int Link_CIM_MemberOfCollection_Member = 906;
	public static final int Link_CIM_ProvidesServiceToElement_Antecedent = 907;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = 908;
	public static final int Link_CIM_ServiceSAPDependency_Dependent = 909;
	public static final int Link_CIM_ServiceServiceDependency_Antecedent = 910;
	public static final int Link_CIM_ServiceServiceDependency_Dependent = 911;
	public static final int Link_CIM_SystemComponent_PartComponent = 912;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = 913;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = 914;
	public static final int Link_IBMHSC_LparVirtualVASI_Dependent = 915;
	public static final int Link_IBMHSC_ServiceManages_Service = 916;
	public static final int Link_IBMHSC_ServiceManages_Managed = 917;
	public static final int LinkCount = 20;

	/**
	 * Creates the instance on the first call and runs init once; every later call returns the same
	 * object.
	 */
	public static R50VirtualVASI getR50VirtualVASI()
	{
		if(sClass == null)
		{
			sClass = new R50VirtualVASI();
			sClass.init();
		}
		return sClass;
	}
	/**
	 * Sets the class identity, registers every association role in both link maps, then builds the
	 * key and property tables.
	 */
	private void init()
	{
		className = "IBMHSC_VirtualVASI";
		classId   = 64;
		superClassId = 19;
		String systemPropName = null;
		// Each role string is a numeric prefix, an underscore and the role's property index in the
		// association class. assoHash maps link id to string and linkHash maps the string back, so
		// both puts keep the maps inverse of each other.
		systemPropName = "66" + "_" + R50CIM_CollectedMSEs.Index_Member;
		Integer assoKey_CIM_CollectedMSEs_Member = new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(assoKey_CIM_CollectedMSEs_Member, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_CollectedMSEs_Member);

		systemPropName = "67" + "_" + R50CIM_Component.Index_GroupComponent;
		Integer assoKey_CIM_Component_GroupComponent = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(assoKey_CIM_Component_GroupComponent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_Component_GroupComponent);

		systemPropName = "67" + "_" + R50CIM_Component.Index_PartComponent;
		Integer assoKey_CIM_Component_PartComponent = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(assoKey_CIM_Component_PartComponent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_Component_PartComponent);

		systemPropName = "72" + "_" + R50CIM_DefaultSetting.Index_Element;
		Integer assoKey_CIM_DefaultSetting_Element = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(assoKey_CIM_DefaultSetting_Element, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_DefaultSetting_Element);

		systemPropName = "73" + "_" + R50CIM_Dependency.Index_Antecedent;
		Integer assoKey_CIM_Dependency_Antecedent = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(assoKey_CIM_Dependency_Antecedent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_Dependency_Antecedent);

		systemPropName = "73" + "_" + R50CIM_Dependency.Index_Dependent;
		Integer assoKey_CIM_Dependency_Dependent = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(assoKey_CIM_Dependency_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_Dependency_Dependent);

		systemPropName = "75" + "_" + R50CIM_ElementSetting.Index_Element;
		Integer assoKey_CIM_ElementSetting_Element = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(assoKey_CIM_ElementSetting_Element, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_ElementSetting_Element);

		systemPropName = "77" + "_" + R50CIM_HostedService.Index_Dependent;
		Integer assoKey_CIM_HostedService_Dependent = new Integer(Link_CIM_HostedService_Dependent);
		assoHash.put(assoKey_CIM_HostedService_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_HostedService_Dependent);

		systemPropName = "78" + "_" + R50CIM_MemberOfCollection.Index_Member;
		Integer assoKey_CIM_MemberOfCollection_Member = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(assoKey_CIM_MemberOfCollection_Member, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_MemberOfCollection_Member);

		systemPropName = "79" + "_" + R50CIM_ProvidesServiceToElement.Index_Antecedent;
		Integer assoKey_CIM_ProvidesServiceToElement_Antecedent = new Integer(Link_CIM_ProvidesServiceToElement_Antecedent);
		assoHash.put(assoKey_CIM_ProvidesServiceToElement_Antecedent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_ProvidesServiceToElement_Antecedent);

		systemPropName = "79" + "_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		Integer assoKey_CIM_ProvidesServiceToElement_Dependent = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(assoKey_CIM_ProvidesServiceToElement_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_ProvidesServiceToElement_Dependent);

		systemPropName = "81" + "_" + R50CIM_ServiceSAPDependency.Index_Dependent;
		Integer assoKey_CIM_ServiceSAPDependency_Dependent = new Integer(Link_CIM_ServiceSAPDependency_Dependent);
		assoHash.put(assoKey_CIM_ServiceSAPDependency_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_ServiceSAPDependency_Dependent);

		systemPropName = "82" + "_" + R50CIM_ServiceServiceDependency.Index_Antecedent;
		Integer assoKey_CIM_ServiceServiceDependency_Antecedent = new Integer(Link_CIM_ServiceServiceDependency_Antecedent);
		assoHash.put(assoKey_CIM_ServiceServiceDependency_Antecedent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_ServiceServiceDependency_Antecedent);

		systemPropName = "82" + "_" + R50CIM_ServiceServiceDependency.Index_Dependent;
		Integer assoKey_CIM_ServiceServiceDependency_Dependent = new Integer(Link_CIM_ServiceServiceDependency_Dependent);
		assoHash.put(assoKey_CIM_ServiceServiceDependency_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_ServiceServiceDependency_Dependent);

		systemPropName = "83" + "_" + R50CIM_SystemComponent.Index_PartComponent;
		Integer assoKey_CIM_SystemComponent_PartComponent = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(assoKey_CIM_SystemComponent_PartComponent, systemPropName);
		linkHash.put(systemPropName, assoKey_CIM_SystemComponent_PartComponent);

		// Example: link 913 is stored under "112_" followed by R50GroupInSystem.Index_Antecedent,
		// and linkHash returns 913 for that same string.
		systemPropName = "112" + "_" + R50GroupInSystem.Index_Antecedent;
		Integer assoKey_IBMHSC_GroupInSystem_Antecedent = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(assoKey_IBMHSC_GroupInSystem_Antecedent, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_GroupInSystem_Antecedent);

		systemPropName = "112" + "_" + R50GroupInSystem.Index_Dependent;
		Integer assoKey_IBMHSC_GroupInSystem_Dependent = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(assoKey_IBMHSC_GroupInSystem_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_GroupInSystem_Dependent);

		systemPropName = "135" + "_" + R50LparVirtualVASI.Index_Dependent;
		Integer assoKey_IBMHSC_LparVirtualVASI_Dependent = new Integer(Link_IBMHSC_LparVirtualVASI_Dependent);
		assoHash.put(assoKey_IBMHSC_LparVirtualVASI_Dependent, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_LparVirtualVASI_Dependent);

		systemPropName = "138" + "_" + R50ServiceManages.Index_Service;
		Integer assoKey_IBMHSC_ServiceManages_Service = new Integer(Link_IBMHSC_ServiceManages_Service);
		assoHash.put(assoKey_IBMHSC_ServiceManages_Service, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_ServiceManages_Service);

		systemPropName = "138" + "_" + R50ServiceManages.Index_Managed;
		Integer assoKey_IBMHSC_ServiceManages_Managed = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(assoKey_IBMHSC_ServiceManages_Managed, systemPropName);
		linkHash.put(systemPropName, assoKey_IBMHSC_ServiceManages_Managed);


		int      i;
		// This class adds no keys; all four key positions come from the R50CIM_Service singleton,
		// which this call builds if it does not yet exist.
		keyPos   = new int[KeyNum];
		R50CIM_Service rClass = R50CIM_Service.getR50CIM_Service();
		for(i = 0; i < KeyNum; i++)
			keyPos[i] = rClass.keyPos[i];

		propType = new int[PropNum];
		// Holds only the names of this class's own properties, at slot index - 10, so four slots.
		propName = new String[keyCount];
		// Slots 0 to 9 take the superclass types; slots 10 to 13 are set below.
		for(i = 0; i < PropIndexBase; i++)
			propType[i] = rClass.propType[i];
		// Overrides four inherited slots with type code 9. main turns these codes into names
		// through R50Define.getDataTypeString.
		propType[Index_CreationClassName] = 9;
		propType[Index_Name] = 9;
		propType[Index_SystemCreationClassName] = 9;
		propType[Index_SystemName] = 9;
		// Each own property is registered by name and then given its type code; for example
		// DrcName, index 11, lands in propName slot 1.
		setPropIndexIBMHSC_VirtualVASI(DrcIndex, Index_DrcIndex);
		propType[Index_DrcIndex] = 5;
		setPropIndexIBMHSC_VirtualVASI(DrcName, Index_DrcName);
		propType[Index_DrcName] = 9;
		setPropIndexIBMHSC_VirtualVASI(NumOfStreams, Index_NumOfStreams);
		propType[Index_NumOfStreams] = 3;
		setPropIndexIBMHSC_VirtualVASI(StreamType, Index_StreamType);
		propType[Index_StreamType] = 1;
	}
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	/**
	 * The lookup ignores case because the name is lower-cased first, so "DRCNAME" gives 11. On a
	 * miss the superclass is asked and may delegate further. Only a negative superClassId leads to
	 * the message and the RException. A null name fails in toLowerCase.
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
	 * The lower-cased name is the lookup key, but the original spelling is kept for getPropName.
	 * index must lie in 10 to 13 or the array store throws.
	 */
	private void setPropIndexIBMHSC_VirtualVASI(String propName, int index)
	{
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index - PropIndexBase] = propName;
	}
	/**
	 * Indexes 10 to 13 are answered locally; any other index, such as 3, goes to the superclass.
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
	 * Reads only the local array, which init fills for 0 to 13; any other index throws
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
	/**
	 * Gives, for example, "IBMHSC_VirtualVASI 64".
	 */
	public String toString()
	{
		return className + " " + classId;
	}

	/**
	 * Prints the class, its superclass and subclasses, then every property with its type name and
	 * every key's property name; any Throwable is printed instead of propagated.
	 */
	public static void main(String arg[])
	{
		try
		{
			System.out.println("=================");
			R50Define define = R50Define.getInstance();
			R50VirtualVASI rClass = R50VirtualVASI.getR50VirtualVASI();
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

			// Indexes 0 to 13 cover the inherited names, resolved through the superclass, as well
			// as the own ones.
			for (int i = 0; i < rClass.getNumOfProps(); i++)
			{
				String propType = define.getDataTypeString(rClass.getPropType(i));
				System.out.println("prop[" + i + "]:" + rClass.getPropName(i) + " " + propType);
			}
			System.out.println();

			for(int i = 0; i < rClass.getNumOfKeys(); i++)
			{
				// A key position is a property index, so getPropName turns it into a name.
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
