/*
 * Describes the class IBMHSC_HCAAdapter (class id 33, superclass id 5) as a lazily built singleton
 * holding its property and link tables. Index constants 26..51 name the properties declared here,
 * while indices 0..25 belong to ancestors. init copies key positions and the first 26 property
 * types from the R50CIM_Controller singleton, then fills propName, propType and indexHash for its
 * own properties. It also registers 18 links, each pairing this class with one reference role of
 * an association class, in assoHash and linkHash. Name and index lookups outside this class's
 * range are forwarded through R50Define to the superclass.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50HCAAdapter extends R50CIM_Controller
{
    public static R50HCAAdapter sClass = null;

	private static int keyCount = 4;
	private static final int PropIndexBase = 26;
	/**
	 * Each Index_* initializer below consumes this counter in declaration order, so
	 * Index_PhyLocCode gets 26 and Index_ListOfResourceCaps gets 51. Moving, removing or inserting
	 * a declaration renumbers every property after it.
	 */
	private static int index = PropIndexBase;

	// property counts (inherited and own properties)
	public static final int KeyNum = 4;
	/**
	 * Indices 0..25 are inherited and 26..51 are the 26 properties declared below, so PropNum must
	 * equal PropIndexBase plus that count.
	 */
	public static final int PropNum = 52;

	// counts for the links of this class (local links)
	public static final int LinkBase = 615;
	/**
	 * Together with LinkBase, this gives link indices 615 through 632, one per entry registered in
	 * init.
	 */
	public static final int LinkCount = 18;

	// property index
    public static final int Index_PhyLocCode 			= index++;		// 26
    public static final String PhyLocCode 				= "PhyLocCode";
    public static final int Index_InterfaceType 		= index++;		// 27
    public static final String InterfaceType 			= "InterfaceType";
    public static final int Index_Port1ConnState 		= index++;		// 28
    public static final String Port1ConnState 			= "Port1ConnState";
    public static final int Index_Port2ConnState 		= index++;		// 29
    public static final String Port2ConnState 			= "Port2ConnState";
    public static final int Index_HMCAllocAllowed 		= index++;		// 30
    public static final String HMCAllocAllowed 			= "HMCAllocAllowed";
    public static final int Index_AdapterState 			= index++;		// 31
    public static final String AdapterState 			= "AdapterState";
    public static final int Index_LocCodeLength 		= index++;		// 32
    public static final String LocCodeLength 			= "LocCodeLength";
    public static final int Index_MaxNumIntEQs 			= index++;		// 33
    public static final String MaxNumIntEQs 			= "MaxNumIntEQs";
    public static final int Index_MaxNumNonIntEQs 		= index++;		// 34
    public static final String MaxNumNonIntEQs 			= "MaxNumNonIntEQs";
    public static final int Index_MaxNumQPs 			= index++;		// 35
    public static final String MaxNumQPs 				= "MaxNumQPs";
    public static final int Index_MaxNumCQs 			= index++;		// 36
    public static final String MaxNumCQs 				= "MaxNumCQs";
    public static final int Index_MaxNumHPMRs 			= index++;		// 37
    public static final String MaxNumHPMRs 				= "MaxNumHPMRs";
    public static final int Index_MaxNumMRMWs 			= index++;		// 38
    public static final String MaxNumMRMWs 				= "MaxNumMRMWs";
    public static final int Index_AvailNumIntEQs 		= index++;		// 39
    public static final String AvailNumIntEQs 			= "AvailNumIntEQs";
    public static final int Index_AvailNumNonIntEQs 	= index++;		// 40
    public static final String AvailNumNonIntEQs 		= "AvailNumNonIntEQs";
    public static final int Index_AvailNumQPs 			= index++;		// 41
    public static final String AvailNumQPs 				= "AvailNumQPs";
    public static final int Index_AvailNumCQs 			= index++;		// 42
    public static final String AvailNumCQs 				= "AvailNumCQs";
    public static final int Index_AvailNumHPMRs 		= index++;		// 43
    public static final String AvailNumHPMRs 			= "AvailNumHPMRs";
    public static final int Index_AvailNumMRMWs 		= index++;		// 44
    public static final String AvailNumMRMWs 			= "AvailNumMRMWs";
    public static final int Index_NumOfUnAssignedGUIDs 		= index++;		// 45
    public static final String NumOfUnAssignedGUIDs 		= "NumOfUnAssignedGUIDs";
    public static final int Index_GUIDOrderingScheme 		= index++;		// 46
    public static final String GUIDOrderingScheme 		= "GUIDOrderingScheme";
    public static final int Index_ListOfUnAssignedGUIDs 		= index++;		// 47
    public static final String ListOfUnAssignedGUIDs 		= "ListOfUnAssignedGUIDs";
    public static final int Index_NumOfAssignedGUIDs 		= index++;		// 48
    public static final String NumOfAssignedGUIDs 		= "NumOfAssignedGUIDs";
    public static final int Index_ListOfAssignedGUIDs 		= index++;		// 49
    public static final String ListOfAssignedGUIDs 		= "ListOfAssignedGUIDs";
    public static final int Index_ListOfAssignedLPARIDs 		= index++;		// 50
    public static final String ListOfAssignedLPARIDs 		= "ListOfAssignedLPARIDs";
    public static final int Index_ListOfResourceCaps 		= index++;		// 51
    public static final String ListOfResourceCaps 		= "ListOfResourceCaps";

	// link index
	public static final int Link_CIM_CollectedMSEs_Member 		= LinkBase + 0;	// R50CIM_CollectedMSEs
	public static final int Link_CIM_Component_GroupComponent 		= LinkBase + 1;	// R50CIM_Component
	public static final int Link_CIM_Component_PartComponent 		= LinkBase + 2;	// R50CIM_Component
	public static final int Link_CIM_DefaultSetting_Element 		= LinkBase + 3;	// R50CIM_DefaultSetting
	public static final int Link_CIM_Dependency_Antecedent 		= LinkBase + 4;	// R50CIM_Dependency
	public static final int Link_CIM_Dependency_Dependent 		= LinkBase + 5;	// R50CIM_Dependency
	public static final int Link_CIM_DeviceConnection_Antecedent 		= LinkBase + 6;	// R50CIM_DeviceConnection
	public static final int Link_CIM_DeviceConnection_Dependent 		= LinkBase + 7;	// R50CIM_DeviceConnection
	public static final int Link_CIM_ElementSetting_Element 		= LinkBase + 8;	// R50CIM_ElementSetting
	public static final int Link_CIM_MemberOfCollection_Member 		= LinkBase + 9;	// R50CIM_MemberOfCollection
	public static final int Link_CIM_ProvidesServiceToElement_Dependent 		= LinkBase + 10;	// R50CIM_ProvidesServiceToElement
	public static final int Link_CIM_SystemComponent_PartComponent 		= LinkBase + 11;	// R50CIM_SystemComponent
	public static final int Link_CIM_SystemDevice_PartComponent 		= LinkBase + 12;	// R50CIM_SystemDevice
	public static final int Link_IBMHSC_AllocatedHCAAdapter_PartComponent 		= LinkBase + 13;	// R50AllocatedHCAAdapter
	public static final int Link_IBMHSC_CompSysHCAAdapter_PartComponent 		= LinkBase + 14;	// R50CompSysHCAAdapter
	public static final int Link_IBMHSC_GroupInSystem_Antecedent		= LinkBase + 15;	// R50GroupInSystem
	public static final int Link_IBMHSC_GroupInSystem_Dependent		= LinkBase + 16;	// R50GroupInSystem
	public static final int Link_IBMHSC_ServiceManages_Managed 		= LinkBase + 17;	// R50ServiceManages

    /**
     * The first call builds and initialises the instance, and every later call returns that same
     * object.
     */
    public static R50HCAAdapter getR50HCAAdapter()
    {
		if( sClass == null )
		{
        	sClass = new R50HCAAdapter();
        	sClass.init();
		}
        return sClass;
    }

	/**
	 * The ids set first are used by the inherited lookups and by main. Link registration comes
	 * next, and property setup needs the R50CIM_Controller singleton for keys and the first 26
	 * types.
	 */
	private void init()
    {
		int i;

        className = "IBMHSC_HCAAdapter";
        classId= 33;
        superClassId = 5;

        // init association info
        String ref;
        Integer linkIndex;

        // Each link is stored both ways: assoHash maps the Integer link index to the string made
        // from the association class id, an underscore and that class's reference property index,
        // and linkHash maps the string back to the index.
        ref = "66_" + R50CIM_CollectedMSEs.Index_Member;
        linkIndex = new Integer(Link_CIM_CollectedMSEs_Member);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "67_" + R50CIM_Component.Index_GroupComponent;
        linkIndex = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "67_" + R50CIM_Component.Index_PartComponent;
        linkIndex = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "72_" + R50CIM_DefaultSetting.Index_Element;
        linkIndex = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "73_" + R50CIM_Dependency.Index_Antecedent;
        linkIndex = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "73_" + R50CIM_Dependency.Index_Dependent;
        linkIndex = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
        linkIndex = new Integer(Link_CIM_DeviceConnection_Antecedent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "74_" + R50CIM_DeviceConnection.Index_Dependent;
        linkIndex = new Integer(Link_CIM_DeviceConnection_Dependent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "75_" + R50CIM_ElementSetting.Index_Element;
        linkIndex = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "78_" + R50CIM_MemberOfCollection.Index_Member;
        linkIndex = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        linkIndex = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "83_" + R50CIM_SystemComponent.Index_PartComponent;
        linkIndex = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "84_" + R50CIM_SystemDevice.Index_PartComponent;
        linkIndex = new Integer(Link_CIM_SystemDevice_PartComponent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "88_" + R50AllocatedHCAAdapter.Index_PartComponent;
        linkIndex = new Integer(Link_IBMHSC_AllocatedHCAAdapter_PartComponent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "93_" + R50CompSysHCAAdapter.Index_PartComponent;
        linkIndex = new Integer(Link_IBMHSC_CompSysHCAAdapter_PartComponent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        // The prefix 112 is the classId that R50GroupInSystem.init sets, followed by its
        // Antecedent or Dependent index, so these two links give this class's side of that
        // association.
        ref = "112_" + R50GroupInSystem.Index_Antecedent;
        linkIndex = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        ref = "112_" + R50GroupInSystem.Index_Dependent;
        linkIndex = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);
        // LinkBase + 17 is the last slot, which keeps all registered links inside the LinkCount of
        // 18.
        ref = "138_" + R50ServiceManages.Index_Managed;
        linkIndex = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(linkIndex, ref);
        linkHash.put(ref, linkIndex);

		// ===== set properties =====
		keyPos = new int[KeyNum];
		// set keys, from super class
		R50CIM_Controller r50Class = R50CIM_Controller.getR50CIM_Controller();
    	for( i = 0; i < KeyNum; i++ )
        	keyPos[i] = r50Class.keyPos[i];

		// set property type
        propType = new int[PropNum];
		// There is one slot per own property, at property index minus 26; for example
		// Index_AdapterState, which is 31, is stored in slot 5.
		propName = new String[PropNum - PropIndexBase];

		// inherit from super class
    	for( i = 0; i < PropIndexBase; i++ )
        	propType[i] = r50Class.propType[i];

		// set property type
		propType[Index_SystemName] 		= 9;	// from R50CIM_Controller
		// This line and its neighbours overwrite, for four inherited properties, the type codes
		// just copied from R50CIM_Controller.
		propType[Index_SystemCreationClassName] = 9;	// from R50CIM_Controller
		propType[Index_CreationClassName] 	= 9;	// from R50CIM_Controller
		propType[Index_DeviceID] 					= 9;		// from R50CIM_Controller
		// PhyLocCode
		indexHash.put(PhyLocCode.toLowerCase(), new Integer(Index_PhyLocCode));
		// Each own property is registered three ways: its lowercase name in indexHash for
		// getPropIndex, its name in propName for getPropName, and a type code in propType for
		// getPropType. A new property needs all three plus a matching Index_ constant and a larger
		// PropNum.
		propName[Index_PhyLocCode - PropIndexBase] = PhyLocCode;
		propType[Index_PhyLocCode] 			= 9;
		// InterfaceType
		indexHash.put(InterfaceType.toLowerCase(), new Integer(Index_InterfaceType));
		propName[Index_InterfaceType - PropIndexBase] = InterfaceType;
		// Type codes are plain numbers that R50Define.getDataTypeString turns into readable type
		// names.
		propType[Index_InterfaceType] 		= 1;
		// Port1ConnState
		indexHash.put(Port1ConnState.toLowerCase(), new Integer(Index_Port1ConnState));
		propName[Index_Port1ConnState - PropIndexBase] = Port1ConnState;
		propType[Index_Port1ConnState] 		= 1;
		// Port2ConnState
		indexHash.put(Port2ConnState.toLowerCase(), new Integer(Index_Port2ConnState));
		propName[Index_Port2ConnState - PropIndexBase] = Port2ConnState;
		propType[Index_Port2ConnState] 		= 1;
		// HMCAllocAllowed
		indexHash.put(HMCAllocAllowed.toLowerCase(), new Integer(Index_HMCAllocAllowed));
		propName[Index_HMCAllocAllowed - PropIndexBase] = HMCAllocAllowed;
		propType[Index_HMCAllocAllowed] 		= 1;
		// AdapterState
		indexHash.put(AdapterState.toLowerCase(), new Integer(Index_AdapterState));
		propName[Index_AdapterState - PropIndexBase] = AdapterState;
		propType[Index_AdapterState] 		= 1;
		// LocCodeLength
		indexHash.put(LocCodeLength.toLowerCase(), new Integer(Index_LocCodeLength));
		propName[Index_LocCodeLength - PropIndexBase] = LocCodeLength;
		propType[Index_LocCodeLength] 		= 3;
		// MaxNumIntEQs
		indexHash.put(MaxNumIntEQs.toLowerCase(), new Integer(Index_MaxNumIntEQs));
		propName[Index_MaxNumIntEQs - PropIndexBase] = MaxNumIntEQs;
		propType[Index_MaxNumIntEQs] 		= 3;
		// MaxNumNonIntEQs
		indexHash.put(MaxNumNonIntEQs.toLowerCase(), new Integer(Index_MaxNumNonIntEQs));
		propName[Index_MaxNumNonIntEQs - PropIndexBase] = MaxNumNonIntEQs;
		propType[Index_MaxNumNonIntEQs] 		= 3;
		// MaxNumQPs
		indexHash.put(MaxNumQPs.toLowerCase(), new Integer(Index_MaxNumQPs));
		propName[Index_MaxNumQPs - PropIndexBase] = MaxNumQPs;
		propType[Index_MaxNumQPs] 		= 5;
		// MaxNumCQs
		indexHash.put(MaxNumCQs.toLowerCase(), new Integer(Index_MaxNumCQs));
		propName[Index_MaxNumCQs - PropIndexBase] = MaxNumCQs;
		propType[Index_MaxNumCQs] 		= 5;
		// MaxNumHPMRs
		indexHash.put(MaxNumHPMRs.toLowerCase(), new Integer(Index_MaxNumHPMRs));
		propName[Index_MaxNumHPMRs - PropIndexBase] = MaxNumHPMRs;
		propType[Index_MaxNumHPMRs] 		= 5;
		// MaxNumMRMWs
		indexHash.put(MaxNumMRMWs.toLowerCase(), new Integer(Index_MaxNumMRMWs));
		propName[Index_MaxNumMRMWs - PropIndexBase] = MaxNumMRMWs;
		propType[Index_MaxNumMRMWs] 		= 5;
		// AvailNumIntEQs
		indexHash.put(AvailNumIntEQs.toLowerCase(), new Integer(Index_AvailNumIntEQs));
		propName[Index_AvailNumIntEQs - PropIndexBase] = AvailNumIntEQs;
		propType[Index_AvailNumIntEQs] 		= 3;
		// AvailNumNonIntEQs
		indexHash.put(AvailNumNonIntEQs.toLowerCase(), new Integer(Index_AvailNumNonIntEQs));
		propName[Index_AvailNumNonIntEQs - PropIndexBase] = AvailNumNonIntEQs;
		propType[Index_AvailNumNonIntEQs] 		= 3;
		// AvailNumQPs
		indexHash.put(AvailNumQPs.toLowerCase(), new Integer(Index_AvailNumQPs));
		propName[Index_AvailNumQPs - PropIndexBase] = AvailNumQPs;
		propType[Index_AvailNumQPs] 		= 5;
		// AvailNumCQs
		indexHash.put(AvailNumCQs.toLowerCase(), new Integer(Index_AvailNumCQs));
		propName[Index_AvailNumCQs - PropIndexBase] = AvailNumCQs;
		propType[Index_AvailNumCQs] 		= 5;
		// AvailNumHPMRs
		indexHash.put(AvailNumHPMRs.toLowerCase(), new Integer(Index_AvailNumHPMRs));
		propName[Index_AvailNumHPMRs - PropIndexBase] = AvailNumHPMRs;
		propType[Index_AvailNumHPMRs] 		= 5;
		// AvailNumMRMWs
		indexHash.put(AvailNumMRMWs.toLowerCase(), new Integer(Index_AvailNumMRMWs));
		propName[Index_AvailNumMRMWs - PropIndexBase] = AvailNumMRMWs;
		propType[Index_AvailNumMRMWs] 		= 5;
		// NumOfUnAssignedGUIDs
		indexHash.put(NumOfUnAssignedGUIDs.toLowerCase(), new Integer(Index_NumOfUnAssignedGUIDs));
		propName[Index_NumOfUnAssignedGUIDs - PropIndexBase] = NumOfUnAssignedGUIDs;
		propType[Index_NumOfUnAssignedGUIDs] 		= 3;
		// GUIDOrderingScheme
		indexHash.put(GUIDOrderingScheme.toLowerCase(), new Integer(Index_GUIDOrderingScheme));
		propName[Index_GUIDOrderingScheme - PropIndexBase] = GUIDOrderingScheme;
		propType[Index_GUIDOrderingScheme] 		= 1;
		// ListOfUnAssignedGUIDs
		indexHash.put(ListOfUnAssignedGUIDs.toLowerCase(), new Integer(Index_ListOfUnAssignedGUIDs));
		propName[Index_ListOfUnAssignedGUIDs - PropIndexBase] = ListOfUnAssignedGUIDs;
		propType[Index_ListOfUnAssignedGUIDs] 		= 29;
		// NumOfAssignedGUIDs
		indexHash.put(NumOfAssignedGUIDs.toLowerCase(), new Integer(Index_NumOfAssignedGUIDs));
		propName[Index_NumOfAssignedGUIDs - PropIndexBase] = NumOfAssignedGUIDs;
		propType[Index_NumOfAssignedGUIDs] 		= 3;
		// ListOfAssignedGUIDs
		indexHash.put(ListOfAssignedGUIDs.toLowerCase(), new Integer(Index_ListOfAssignedGUIDs));
		propName[Index_ListOfAssignedGUIDs - PropIndexBase] = ListOfAssignedGUIDs;
		propType[Index_ListOfAssignedGUIDs] 		= 29;
		// ListOfAssignedLPARIDs
		indexHash.put(ListOfAssignedLPARIDs.toLowerCase(), new Integer(Index_ListOfAssignedLPARIDs));
		propName[Index_ListOfAssignedLPARIDs - PropIndexBase] = ListOfAssignedLPARIDs;
		propType[Index_ListOfAssignedLPARIDs] 		= 23;
		// ListOfResourceCaps
		indexHash.put(ListOfResourceCaps.toLowerCase(), new Integer(Index_ListOfResourceCaps));
		propName[Index_ListOfResourceCaps - PropIndexBase] = ListOfResourceCaps;
		// Index 51 is PropNum minus 1, so this fills propName[25], the last slot of the 26-element
		// array.
		propType[Index_ListOfResourceCaps] 		= 21;
    }

	public int getPropIndexBase()
	{
		return PropIndexBase;
	}

    /**
     * The lookup ignores case because indexHash keys are lowercased; for example "PHYLOCCODE"
     * returns 26. A miss is passed to the class with superClassId 5 through R50Define, and the
     * local throw only runs when superClassId is negative.
     */
    public int getPropIndex(String propName) throws RException
    {
        Integer i = (Integer)indexHash.get(propName.toLowerCase());
		if( i == null )
		{
			if (superClassId >= 0)
			{
				R50Define r50Define = R50Define.getInstance();
				RClass c = r50Define.getRClass(superClassId);
				return c.getPropIndex(propName);
			}

			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new com.ibm.hsc.rep.RException("R_ERR_NOT_FOUND");
		}
		else
			return i.intValue();
    }

    /**
     * Indices 26..51 are answered from the local array; for example getPropName(30) reads
     * propName[4], "HMCAllocAllowed". Indices below 26 or from 52 up go to the superclass, which
     * applies its own range in turn.
     */
    public String getPropName(int index)  throws RException
    {
		int i;
		if( index < PropIndexBase || index >= PropNum )
		{
			// index is not in this class range, get the super class
	        R50Define r50Define = R50Define.getInstance();
			RClass c = r50Define.getRClass(superClassId);
			return c.getPropName(index);
		}			

       	i = index - PropIndexBase;	//index order
        return propName[i];
    }

    /**
     * The full 0..51 range is answered locally, because init copied the inherited types into the
     * first 26 slots. Any index outside that range throws ArrayIndexOutOfBoundsException.
     */
    public int getPropType(int propIndex)throws RException
    {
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
     * Together with getNumOfLinks, this bounds the link indices stored in assoHash to 615..632.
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
		return className+" "+classId;
    }

    /**
     * Prints the class, its superclass, its subclasses, every property with its type string and
     * the key names, all resolved through R50Define. Any failure is printed as a stack trace.
     */
    public static void main(String[] args)
    {
        try
        {
            System.out.println("=================");
            R50Define r50Define = R50Define.getInstance();

            R50HCAAdapter r50Class = R50HCAAdapter.getR50HCAAdapter();
            System.out.print("Class: " + r50Class.getClassName() + "("+r50Class.getClassId()+")");
			if( r50Class.isAssociation() )
				System.out.print(" Association");
			System.out.println();

			int superClassId = r50Class.getSuperClassId();
			System.out.print("Super class: ");
            if (superClassId >= 0)
            {
                RClass c = r50Define.getRClass(superClassId);
                System.out.print(c.getClassName() + "(" + superClassId +")");
            }
			System.out.println();

			System.out.print("Subclasses: ");
			int subClassIdArray[] = r50Class.getSubClassIds();
			if (subClassIdArray != null)
			{
				for(int i=0; i<subClassIdArray.length; i++)
				{
					RClass c = r50Define.getRClass(subClassIdArray[i]);
                	System.out.print(c.getClassName() + "("+subClassIdArray[i]+") ");
				}
			}
			System.out.println();

            // Names for indices below 26 come from the superclass chain, so this loop also reaches
            // the getPropName of every ancestor.
            for (int i=0; i<R50HCAAdapter.PropNum; i++)
            {
				String dataType = r50Define.getDataTypeString(r50Class.getPropType(i));
                System.out.println("prop["+i+"]:"+r50Class.getPropName(i)+" "+dataType);
            }
			System.out.println();

            // getKeyPos returns a property index, which is then turned into a name through the
            // same inherited-range logic.
            for (int i=0; i<KeyNum; i++)
            {
				int j = r50Class.getKeyPos(i);
                System.out.println("key["+i+"]="+r50Class.getPropName(j));
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }
}
