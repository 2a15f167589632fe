/*
 * Describes the IBMHSC_IODrawer class (id 37) as a singleton that is built on first use. init
 * fills two-way association tables, copies the key positions and the first ten property types from
 * the R50CIM_System singleton, and then registers seven properties of its own at indexes 10 to 16.
 * Lookups by name or index answer from these local tables and pass anything that is not local to
 * the superclass, which they fetch through the R50Define registry. The Link_ constants must match
 * the ids that init puts into the association tables, and main prints the whole description as a
 * check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50IODrawer extends R50CIM_System
{
	/**
	 * Shared instance. It stays null until the first getR50IODrawer call, and init runs on it
	 * once, right after it is constructed.
	 */
	public static R50IODrawer sClass = null;

	private static int keyCount = 2;

	// Inherited properties are placed ahead.

	private static final int PropIndexBase = 10;

	/**
	 * Running counter used by the Index_ initializers below in declaration order, so UnitID gets
	 * 10, Type gets 11, and so on up to SpcnId at 16. Inserting a field here shifts every later
	 * index and the propName slot it maps to.
	 */
	private static int index = PropIndexBase;

	public static final int Index_UnitID = index++;
	public static final String UnitID = "UnitID";
	public static final int Index_Type = index++; // Type of unit
	public static final String Type = "Type";
	public static final int Index_Model = index++; // Model of unit
	public static final String Model = "Model";
	public static final int Index_SerialNum = index++; // SN of unit
	public static final String SerialNum = "SerialNum";
	public static final int Index_LocationCode = index++;
	public static final String LocationCode = "LocationCode";
	public static final int Index_MultiHubMode = index++;
	public static final String MultiHubMode = "MultiHubMode";
	public static final int Index_SpcnId = index++;
	public static final String SpcnId = "SpcnId";

	public static final int KeyNum = 2;
	/**
	 * Equals PropIndexBase plus the seven properties added here (10 + 7 = 17). It sizes propType,
	 * and minus the base it gives propName its 7 slots.
	 */
	public static final int PropNum = 17;
	/**
	 * Builds and initializes the instance on the first call and returns the same object on later
	 * calls.
	 */
	public static R50IODrawer getR50IODrawer()
	{
		if(sClass == null)
		{
			sClass = new R50IODrawer();
			sClass.init();
		}
		return sClass;
	}
	/**
	 * Must complete before any lookup, because every getter reads the maps and arrays filled here.
	 */
	private void init()
	{
		className = "IBMHSC_IODrawer";
		classId = 37;
		superClassId = 23; // System

		// Association key "<classId>_<propIndex>" <-> link ID.
		{
			// Each block ties one association property to a link id: the class id is joined to the
			// property's index, for example 83, then "_", then
			// R50CIM_SystemComponent.Index_GroupComponent. Both maps are filled so that id-to-key
			// and key-to-id lookups agree. The ids run from 524 to 546 and must stay equal to
			// LinkBase plus 0 through 22 below.
			String assoKey = new String(66+"_"+R50CIM_CollectedMSEs.Index_Member);
			Integer assoId = new Integer(524);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(67+"_"+R50CIM_Component.Index_GroupComponent);
			Integer assoId = new Integer(525);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(67+"_"+R50CIM_Component.Index_PartComponent);
			Integer assoId = new Integer(526);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(71+"_"+R50CIM_ConfigurationForSystem.Index_Antecedent);
			Integer assoId = new Integer(527);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(72+"_"+R50CIM_DefaultSetting.Index_Element);
			Integer assoId = new Integer(528);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(73+"_"+R50CIM_Dependency.Index_Antecedent);
			Integer assoId = new Integer(529);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(73+"_"+R50CIM_Dependency.Index_Dependent);
			Integer assoId = new Integer(530);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(75+"_"+R50CIM_ElementSetting.Index_Element);
			Integer assoId = new Integer(531);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(76+"_"+R50CIM_HostedAccessPoint.Index_Antecedent);
			Integer assoId = new Integer(532);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(77+"_"+R50CIM_HostedService.Index_Antecedent);
			Integer assoId = new Integer(533);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(78+"_"+R50CIM_MemberOfCollection.Index_Member);
			Integer assoId = new Integer(534);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(79+"_"+R50CIM_ProvidesServiceToElement.Index_Dependent);
			Integer assoId = new Integer(535);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(83+"_"+R50CIM_SystemComponent.Index_GroupComponent);
			Integer assoId = new Integer(536);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(83+"_"+R50CIM_SystemComponent.Index_PartComponent);
			Integer assoId = new Integer(537);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(84+"_"+R50CIM_SystemDevice.Index_GroupComponent);
			Integer assoId = new Integer(538);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(111+"_"+R50FrameIODrawer.Index_PartComponent);
			Integer assoId = new Integer(539);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(112+"_"+R50GroupInSystem.Index_Antecedent);
			Integer assoId = new Integer(540);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(112+"_"+R50GroupInSystem.Index_Dependent);
			Integer assoId = new Integer(541);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(114+"_"+R50IODrawerIOPGroup.Index_Antecedent);
			Integer assoId = new Integer(542);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(115+"_"+R50IODrawerPCIBus.Index_GroupComponent);
			Integer assoId = new Integer(543);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(116+"_"+R50IODrawerSlot.Index_GroupComponent);
			Integer assoId = new Integer(544);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(138+"_"+R50ServiceManages.Index_Managed);
			Integer assoId = new Integer(545);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}
		{
			String assoKey = new String(143+"_"+R50UsingIODrawer.Index_Dependent);
			Integer assoId = new Integer(546);
			assoHash.put(assoId, assoKey);
			linkHash.put(assoKey, assoId);
		}

		// Key positions are taken unchanged, so this class is keyed by the same properties as
		// R50CIM_System. Calling getR50CIM_System here also builds that singleton if it does not
		// exist yet, before its arrays are read.
		keyPos = new int[KeyNum];
		R50CIM_System r50CIM_System = R50CIM_System.getR50CIM_System();
		for(int i = 0; i < KeyNum; i++)
		{
			keyPos[i] = r50CIM_System.keyPos[i];
		}

		propType = new int[PropNum];
		// Holds only the names added here, offset by PropIndexBase, so slot 0 is UnitID at index
		// 10 and slot 6 is SpcnId at 16.
		propName = new String[PropNum-PropIndexBase];

		// Inherited properties.
		for(int i = 0; i < PropIndexBase; i++)
			propType[i] = r50CIM_System.propType[i];

		// Index_Name.

		propType[Index_Name] = 9;

		// Index_CreationClassName.

		propType[Index_CreationClassName] = 9;

		// property names and indexes
		setPropIndexIBMHSC_IODrawer(UnitID, Index_UnitID);
		// Each own property is registered by name and then given a type code, which main renders
		// through R50Define.getDataTypeString. The Name and CreationClassName codes set just above
		// replace inherited values, so they must come after the copy loop.
		propType[Index_UnitID] = 3;
		setPropIndexIBMHSC_IODrawer(Type, Index_Type);
		propType[Index_Type] = 9;
		setPropIndexIBMHSC_IODrawer(Model, Index_Model);
		propType[Index_Model] = 9;
		setPropIndexIBMHSC_IODrawer(SerialNum, Index_SerialNum);
		propType[Index_SerialNum] = 9;
		setPropIndexIBMHSC_IODrawer(LocationCode, Index_LocationCode);
		propType[Index_LocationCode] = 9;
		setPropIndexIBMHSC_IODrawer(MultiHubMode, Index_MultiHubMode);
		propType[Index_MultiHubMode] = 1;
		setPropIndexIBMHSC_IODrawer(SpcnId, Index_SpcnId);
		propType[Index_SpcnId] = 3;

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
		// The name is matched case-insensitively because setPropIndexIBMHSC_IODrawer stores
		// lowercase keys. A null name throws NullPointerException here.
		Integer id = (Integer)indexHash.get(propName.toLowerCase());
		if(id == null)
		{
			// A name that is not local is resolved up the class chain through the R50Define
			// registry. init sets superClassId to 23, so the not-found branch is reached here only
			// if that value is negative.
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

	private void setPropIndexIBMHSC_IODrawer(String propName, int propIndex)
	{
		// Stores the lowercase name for getPropIndex and the original spelling for getPropName.
		// For example, Index_Model is 12, so its name goes into propName[2].
		indexHash.put(propName.toLowerCase(), new Integer(propIndex));
		this.propName[propIndex-PropIndexBase] = propName;
	}
	/** Return property name for the given index.
	 *
	 */
	public String getPropName(int propIndex) throws RException
	{
		// Only indexes 10 to 16 are answered here. Any other index, such as 3 or 20, goes to the
		// superclass, which may delegate again.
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
		// Does not delegate, because propType already holds the inherited types at 0 to 9. Indexes
		// 0 to 16 work, and any other index throws ArrayIndexOutOfBoundsException.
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

	/**
	* Integer ID for links
	*/
	public static final int LinkBase = 524;
	/**
	 * Must equal the number of association blocks in init: 23, covering ids 524 to 546.
	 */
	public static final int LinkCount = 23;
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase;
	public static final int Link_CIM_Component_GroupComponent = LinkBase+1;
	public static final int Link_CIM_Component_PartComponent = LinkBase+2;
	public static final int Link_CIM_ConfigurationForSystem_Antecedent = LinkBase+3;
	public static final int Link_CIM_DefaultSetting_Element = LinkBase+4;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase+5;
	public static final int Link_CIM_Dependency_Dependent = LinkBase+6;
	public static final int Link_CIM_ElementSetting_Element = LinkBase+7;
	public static final int Link_CIM_HostedAccessPoint_Antecedent = LinkBase+8;
	public static final int Link_CIM_HostedService_Antecedent = LinkBase+9;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase+10;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase+11;
	public static final int Link_CIM_SystemComponent_GroupComponent = LinkBase+12;
	public static final int Link_CIM_SystemComponent_PartComponent = LinkBase+13;
	public static final int Link_CIM_SystemDevice_GroupComponent = LinkBase+14;
	public static final int Link_IBMHSC_FrameIODrawer_PartComponent = LinkBase+15;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase+16;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase+17;
	public static final int Link_IBMHSC_IODrawerIOPGroup_Antecedent = LinkBase+18;
	public static final int Link_IBMHSC_IODrawerPCIBus_GroupComponent = LinkBase+19;
	public static final int Link_IBMHSC_IODrawerSlot_GroupComponent = LinkBase+20;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase+21;
	public static final int Link_IBMHSC_UsingIODrawer_Dependent = LinkBase+22;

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
	 * Prints the class name, the association flag, the superclass, the subclasses, every property
	 * with its type string, and the key property names. Any Throwable is caught and its stack
	 * trace is printed.
	 */
	public static void main(String[] args)
	{
		try{

			System.out.println("=================");
			R50Define instance = R50Define.getInstance();

			R50IODrawer rep = getR50IODrawer();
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
			// Walks all PropNum indexes, so indexes 0 to 9 go through the superclass delegation in
			// getPropName.
			for(int i=0; i<PropNum; i++)
			{
				int propType = rep.getPropType(i);
				String typeStr = instance.getDataTypeString(propType);
				System.out.println("prop["+i+"]:"+rep.getPropName(i)+" "+typeStr);
			}
			System.out.println();
			for(int i=0; i<KeyNum; i++)
			{
				// getKeyPos returns a property index, which is then turned into its name.
				int keyNo = rep.getKeyPos(i);
				System.out.println("key["+i+"]="+rep.getPropName(keyNo));
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
