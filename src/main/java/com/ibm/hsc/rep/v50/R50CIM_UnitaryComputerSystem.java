/*
 * Defines the repository entry for the computer-system class with id 25, built once as a lazy
 * singleton. Static initializers number its five own properties 15 to 19, above the 15 inherited
 * from superclass 4, and name a block of 26 link ids starting at 821. init registers each link id
 * in assoHash and its association key in linkHash, copies key positions and the first 15 property
 * types from the superclass singleton, then stores names and type codes for the five own
 * properties. Index lookups inside 15..19 are answered here; every other index goes to the
 * superclass via R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/** R50CIM_UnitaryComputerSystem
 * 
 * Repository class definition for CIM_UnitaryComputerSystem.
 */
public class R50CIM_UnitaryComputerSystem
   extends R50CIM_ComputerSystem
{
  public static R50CIM_UnitaryComputerSystem sClass = null;

  private static int keyCount = 2;

/**
 * Own properties start at index 15, after the ones taken over from the superclass; index is the
 * running counter the static initializers below advance.
 */
private static final int PropIndexBase = 15;
private static int index = PropIndexBase;

/**
 * Static fields initialize in textual order, so each index++ hands out the next slot:
 * InitialLoadInfo 15, LastLoadInfo 16, PowerManagementSupported 17, PowerState 18, WakeUpType 19.
 * Reordering these lines renumbers the properties.
 */
public static final int Index_InitialLoadInfo = index++;
public static final String InitialLoadInfo = "InitialLoadInfo";
public static final int Index_LastLoadInfo = index++;
public static final String LastLoadInfo = "LastLoadInfo";
public static final int Index_PowerManagementSupported = index++;
public static final String PowerManagementSupported = "PowerManagementSupported";
public static final int Index_PowerState = index++;
public static final String PowerState = "PowerState";
public static final int Index_WakeUpType = index++;
public static final String WakeUpType = "WakeUpType";

public static final int KeyNum       = 2;
/**
 * PropNum must equal PropIndexBase plus the five own properties, 15 + 5 = 20; getPropName uses it
 * as the exclusive end of the own range.
 */
public static final int PropNum      = 20;
/**
 * Link ids for this class run from LinkBase to LinkBase + LinkCount - 1, i.e. 821..846; each
 * constant below must match the LinkBase + n that init pairs with the same association key.
 */
public static final int LinkBase     = 821;

public static final int Link_CIM_CollectedMSEs_Member   = LinkBase;
public static final int Link_CIM_Component_GroupComponent   = LinkBase + 1;
public static final int Link_CIM_Component_PartComponent   = LinkBase + 2;
public static final int Link_CIM_ComponentCS_GroupComponent   = LinkBase + 3;
public static final int Link_CIM_ComponentCS_PartComponent   = LinkBase + 4;
public static final int Link_CIM_ComputerSystemMemory_GroupComponent   = LinkBase + 5;
public static final int Link_CIM_ComputerSystemPackage_Dependent   = LinkBase + 6;
public static final int Link_CIM_ConfigurationForSystem_Antecedent   = LinkBase + 7;
public static final int Link_CIM_DefaultSetting_Element   = LinkBase + 8;
public static final int Link_CIM_Dependency_Antecedent   = LinkBase + 9;
public static final int Link_CIM_Dependency_Dependent   = LinkBase + 10;
public static final int Link_CIM_ElementSetting_Element   = LinkBase + 11;
public static final int Link_CIM_HostedAccessPoint_Antecedent   = LinkBase + 12;
public static final int Link_CIM_HostedService_Antecedent   = LinkBase + 13;
public static final int Link_CIM_MemberOfCollection_Member   = LinkBase + 14;
public static final int Link_CIM_ProvidesServiceToElement_Dependent   = LinkBase + 15;
public static final int Link_CIM_RunningOS_Dependent   = LinkBase + 16;
public static final int Link_CIM_SystemComponent_GroupComponent   = LinkBase + 17;
public static final int Link_CIM_SystemComponent_PartComponent   = LinkBase + 18;
/**
 * Example: 821 + 19 = 840, the id init pairs with the key "84_" plus the SystemDevice
 * GroupComponent index.
 */
public static final int Link_CIM_SystemDevice_GroupComponent   = LinkBase + 19;
public static final int Link_CIM_SystemPartition_GroupComponent   = LinkBase + 20;
public static final int Link_CIM_SystemPartition_PartComponent   = LinkBase + 21;
public static final int Link_IBMHSC_CompSysMemory_GroupComponent   = LinkBase + 22;
public static final int Link_IBMHSC_GroupInSystem_Antecedent   = LinkBase + 23;
public static final int Link_IBMHSC_GroupInSystem_Dependent   = LinkBase + 24;
public static final int Link_IBMHSC_ServiceManages_Managed   = LinkBase + 25;

/**
 * Must equal the number of link constants and init registrations, 26, because getNumOfLinks
 * reports it as the size of the link block.
 */
public static final int LinkCount    = 26;

  public static R50CIM_UnitaryComputerSystem getR50CIM_UnitaryComputerSystem()
  {
    if(sClass==null)
    {
      // sClass is set before init, so a re-entrant call made while init runs sees this instance
      // rather than constructing another.
      sClass = new R50CIM_UnitaryComputerSystem();
      sClass.init();
    }

    return sClass;    
  }
    
  private void init()
  {
    className = "CIM_UnitaryComputerSystem";
    classId = 25;
    superClassId = 4;

    subClassIdArray = new int[3];
    subClassIdArray[0] = 29;
    subClassIdArray[1] = 51;
    subClassIdArray[2] = 31;

  //Initialize propType, be aware the order of all properties is important
  //properties of this class is begin with assoKey
    String assoKey = null;
    Integer assoId = null;

 	    // Each key is the association's class id, an underscore, and the role's property index in
 	    // that association; the prefixes match the ids set by those classes, e.g. 84 in
 	    // R50CIM_SystemDevice and 85 in R50CIM_SystemPartition.
 	    assoKey = new String("66_" + R50CIM_CollectedMSEs.Index_Member);
    	assoId = new Integer(LinkBase);
    	// assoHash maps link id to key and linkHash maps key back to id, so both tables must be
    	// updated together for every link.
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("67_" + R50CIM_Component.Index_GroupComponent);
    	assoId = new Integer(LinkBase + 1);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("67_" + R50CIM_Component.Index_PartComponent);
    	assoId = new Integer(LinkBase + 2);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("68_" + R50CIM_ComponentCS.Index_GroupComponent);
    	assoId = new Integer(LinkBase + 3);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("68_" + R50CIM_ComponentCS.Index_PartComponent);
    	assoId = new Integer(LinkBase + 4);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("69_" + R50CIM_ComputerSystemMemory.Index_GroupComponent);
    	assoId = new Integer(LinkBase + 5);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("70_" + R50CIM_ComputerSystemPackage.Index_Dependent);
    	assoId = new Integer(LinkBase + 6);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("71_" + R50CIM_ConfigurationForSystem.Index_Antecedent);
    	assoId = new Integer(LinkBase + 7);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("72_" + R50CIM_DefaultSetting.Index_Element);
    	assoId = new Integer(LinkBase + 8);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("73_" + R50CIM_Dependency.Index_Antecedent);
    	assoId = new Integer(LinkBase + 9);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("73_" + R50CIM_Dependency.Index_Dependent);
    	assoId = new Integer(LinkBase + 10);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("75_" + R50CIM_ElementSetting.Index_Element);
    	assoId = new Integer(LinkBase + 11);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("76_" + R50CIM_HostedAccessPoint.Index_Antecedent);
    	assoId = new Integer(LinkBase + 12);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("77_" + R50CIM_HostedService.Index_Antecedent);
    	assoId = new Integer(LinkBase + 13);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("78_" + R50CIM_MemberOfCollection.Index_Member);
    	assoId = new Integer(LinkBase + 14);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("79_" + R50CIM_ProvidesServiceToElement.Index_Dependent);
    	assoId = new Integer(LinkBase + 15);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("80_" + R50CIM_RunningOS.Index_Dependent);
    	assoId = new Integer(LinkBase + 16);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    // Prefix 83 is the superclass id recorded by R50CIM_SystemDevice, and prefix 68 above is
 	    // the one recorded by R50CIM_SystemPartition, so roles are registered for those superclass
 	    // associations as well as their subclasses.
 	    assoKey = new String("83_" + R50CIM_SystemComponent.Index_GroupComponent);
    	assoId = new Integer(LinkBase + 17);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("83_" + R50CIM_SystemComponent.Index_PartComponent);
    	assoId = new Integer(LinkBase + 18);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("84_" + R50CIM_SystemDevice.Index_GroupComponent);
    	assoId = new Integer(LinkBase + 19);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("85_" + R50CIM_SystemPartition.Index_GroupComponent);
    	assoId = new Integer(LinkBase + 20);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    // Some associations contribute two entries, one per role, each taking its own consecutive
 	    // link id; SystemPartition takes 841 and 842.
 	    assoKey = new String("85_" + R50CIM_SystemPartition.Index_PartComponent);
    	assoId = new Integer(LinkBase + 21);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("98_" + R50CompSysMemory.Index_GroupComponent);
    	assoId = new Integer(LinkBase + 22);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("112_" + R50GroupInSystem.Index_Antecedent);
    	assoId = new Integer(LinkBase + 23);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("112_" + R50GroupInSystem.Index_Dependent);
    	assoId = new Integer(LinkBase + 24);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);

 	    assoKey = new String("138_" + R50ServiceManages.Index_Managed);
    	assoId = new Integer(LinkBase + 25);
    	assoHash.put(assoId, assoKey);
    	linkHash.put(assoKey, assoId);


    keyPos = new int[KeyNum];
    // Getting the superclass singleton builds it first if needed; its keyPos entries are copied so
    // this class keeps its own array.
    R50CIM_ComputerSystem computerSystem = R50CIM_ComputerSystem.getR50CIM_ComputerSystem();

    for (int i = 0; i < KeyNum; i ++)
    {
	keyPos[i] = computerSystem.keyPos[i];
    }

    propType = new int[PropNum];
    // Holds only the five own names, PropNum - PropIndexBase = 5, indexed by property index minus
    // 15.
    propName = new String[PropNum - PropIndexBase];

    // Copies types for inherited slots 0..14 so getPropType can answer any index in 0..19 without
    // consulting the superclass.
    for (int i = 0; i < PropIndexBase; i ++)
    {
	propType[i] = computerSystem.propType[i];
    }

	int i = 2;
	// Each call registers the lowercased name for getPropIndex and the original spelling for
	// getPropName before the matching type code is set.
	setPropIndexCIM_UnitaryComputerSystem("InitialLoadInfo", Index_InitialLoadInfo);
	propType[Index_InitialLoadInfo] = 29;
	setPropIndexCIM_UnitaryComputerSystem("LastLoadInfo", Index_LastLoadInfo);
	propType[Index_LastLoadInfo] = 9;
	setPropIndexCIM_UnitaryComputerSystem("PowerManagementSupported", Index_PowerManagementSupported);
	propType[Index_PowerManagementSupported] = 10;
	setPropIndexCIM_UnitaryComputerSystem("PowerState", Index_PowerState);
	propType[Index_PowerState] = 3;
	setPropIndexCIM_UnitaryComputerSystem("WakeUpType", Index_WakeUpType);
	propType[Index_WakeUpType] = 3;

  }

  public int getPropIndexBase() { return PropIndexBase; }
  
  public int getPropIndex(String propName) throws RException
  {
      // Lowercasing gives case-insensitive matching: "powerstate" finds 18. A miss climbs the
      // superclass chain through R50Define, and a class with a negative superClassId ends it with
      // RException.
      Integer index = (Integer)indexHash.get(propName.toLowerCase());

      if(index==null)
      { if(superClassId>=0)
	{
	  RClass superClass = R50Define.getInstance().getRClass(superClassId);
	  return superClass.getPropIndex(propName);
	}  
	else
	{
	  // debug
	  System.out.println("getPropIndex: propName="+propName+" not found");
	  throw new RException("R_ERR_NOT_FOUND");
	}
      }
      else
	return index.intValue();
  }

  private void setPropIndexCIM_UnitaryComputerSystem(String propNameStr, int idx)
  {
      indexHash.put(propNameStr.toLowerCase(), new Integer(idx));
      // Offsets by PropIndexBase so the five own names fill slots 0..4, e.g. WakeUpType at 19 goes
      // to slot 4.
      propName[idx-PropIndexBase] = propNameStr;
  }


  public String getPropName(int index) throws RException
  {
    // properties outside this class's own range are resolved by the super class
    if(index<PropIndexBase || index>=PropNum)
    {
      // Indices below 15 or at 20 and above are resolved by the superclass with id 4; an index
      // such as 18 stays in this class and returns propName[3], PowerState.
      RClass superClass = R50Define.getInstance().getRClass(superClassId);
      return superClass.getPropName(index);
    }  
    else
      return propName[index-PropIndexBase];
  }

  /**
   * No range check against PropNum: an index outside 0..19 raises ArrayIndexOutOfBoundsException
   * instead of RException.
   */
  public int getPropType(int index) throws RException
  { return propType[index]; 
  }

  public int getNumOfKeys() { return KeyNum; }
  public int getNumOfProps() { return PropNum; }

  /**
   * Together these give the block of link ids this class owns, 821 through 821 + 26 - 1 = 846.
   */
  public int getLinkBase() { return LinkBase; }
  public int getNumOfLinks() { return LinkCount; }

  public String toString()
  {
    return (className+" "+classId);
  }

  /**
   * Any Throwable from a lookup, such as an unknown class id, is printed as a stack trace and main
   * then returns.
   */
  public static void main(String[] args)
  {
    try
	{
	System.out.println("=================");
	
	R50Define define = R50Define.getInstance();

	R50CIM_UnitaryComputerSystem cimClass = R50CIM_UnitaryComputerSystem.getR50CIM_UnitaryComputerSystem();
   
        System.out.print("Class: "+cimClass.getClassName()+"("+cimClass.getClassId()+")");

	if(cimClass.isAssociation()) System.out.print(" Association");
	System.out.println();

	// super class
	int superClassId = cimClass.getSuperClassId();

        // print super class name
	System.out.print("Super class: ");

	if(superClassId>=0)
	{
	    RClass superClass = define.getRClass(superClassId);
	    System.out.print(superClass.getClassName() + "(" + superClassId +")");
	}
	System.out.println();
	
	// sub classes
	System.out.print("Subclasses: ");
	int[] subClassIds = cimClass.getSubClassIds();

	if (subClassIds!=null)
	  {
	    for(int i=0; i<subClassIds.length; i++)
	      {
		RClass subClass = define.getRClass(subClassIds[i]);
		System.out.print(subClass.getClassName() + "(" + subClassIds[i] +") ");
	      }
	  }
	System.out.println();
	
	// properties
        for(int i=0; i<PropNum; i++)
        { 
	  int dataType = cimClass.getPropType(i);
	  String typeName = define.getDataTypeString(dataType);

          // Prints all 20 slots; names for 0..14 come from the superclass and 15..19 from this
          // class.
          System.out.println("prop["+i+"]:"+cimClass.getPropName(i)+" "+typeName);
        }

	System.out.println();

	// keys
        for(int i=0; i<KeyNum; i++)
        { 
	  int keyPos = cimClass.getKeyPos(i);
          System.out.println("key["+i+"]="+cimClass.getPropName(keyPos));
        }
	}
	catch(Throwable t)
	{  t.printStackTrace();	}
  }

}
