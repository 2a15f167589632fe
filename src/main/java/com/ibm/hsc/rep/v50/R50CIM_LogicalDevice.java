/*
 * Describes class 6 in a reflection-style registry: its name, parent and child class ids, the
 * association roles it can fill, its key and property ids with their type codes, and seven
 * callable methods with their parameters. getR50CIM_LogicalDevice builds one shared instance on
 * first use and runs init and then initMethod on it. Property ids continue after the five ids of
 * parent class 7. Ids 5 to 21 are answered from local arrays, while lower ids and unknown names
 * are passed up the parent chain through R50Define. Each link id maps to an association key string
 * in assoHash, and linkHash holds the reverse mapping.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;
import com.ibm.hsc.rep.RParameter;

/**
 * Class 6.
 *
 */
public class R50CIM_LogicalDevice extends R50CIM_LogicalElement
{
  /**
   * Shared instance, null until getR50CIM_LogicalDevice is first called; the local variables named
   * sClass in init and main shadow this field.
   */
  public static R50CIM_LogicalDevice sClass = null;

  /**
   * Get a static object.
   *
   */
  public static R50CIM_LogicalDevice getR50CIM_LogicalDevice()
  {
    // While sClass stays non-null, later calls return the same object without running init or
    // initMethod again.
    if (sClass == null)
    {
      sClass = new R50CIM_LogicalDevice();
      sClass.init();
      sClass.initMethod();
    }
    return sClass;
  }

  //method id
  public static final String SetPowerState = "SetPowerState";
  public static final String Reset = "Reset";
  public static final String EnableDevice = "EnableDevice";
  public static final String OnlineDevice = "OnlineDevice";
  public static final String QuiesceDevice = "QuiesceDevice";
  public static final String SaveProperties = "SaveProperties";
  public static final String RestoreProperties = "RestoreProperties";

  /**
   * Registers the seven methods in a fixed order, and each RMethod has all its parameters attached
   * before addMethod is called. Reset, SaveProperties and RestoreProperties take no parameters.
   * The numeric arguments are passed unchanged to RMethod and RParameter.
   */
  private void initMethod()
  {
    RMethod rMethod = null;
    RParameter rParam = null;
    rMethod = new RMethod("CIM_LogicalDevice", SetPowerState, 5);
    rParam = new RParameter("PowerState", 3, 1);
    rMethod.addParameter(rParam);
    rParam = new RParameter("Time", 13, 1);
    rMethod.addParameter(rParam);
    addMethod(rMethod);

    rMethod = new RMethod("CIM_LogicalDevice", Reset, 5);
    addMethod(rMethod);

    rMethod = new RMethod("CIM_LogicalDevice", EnableDevice, 5);
    rParam = new RParameter("Enabled", 10, 1);
    rMethod.addParameter(rParam);
    addMethod(rMethod);

    rMethod = new RMethod("CIM_LogicalDevice", OnlineDevice, 5);
    rParam = new RParameter("Online", 10, 1);
    rMethod.addParameter(rParam);
    addMethod(rMethod);

    rMethod = new RMethod("CIM_LogicalDevice", QuiesceDevice, 5);
    rParam = new RParameter("Quiesce", 10, 1);
    rMethod.addParameter(rParam);
    addMethod(rMethod);

    rMethod = new RMethod("CIM_LogicalDevice", SaveProperties, 5);
    addMethod(rMethod);

    rMethod = new RMethod("CIM_LogicalDevice", RestoreProperties, 5);
    addMethod(rMethod);

  }

  /**
   * Initialize static objects for reflection.
   *
   */
  private void init()
  {
    className = "CIM_LogicalDevice";
    classId = 6;
    // The parent id 7 is the class that getPropIndex and getPropName forward to, and
    // R50CIM_LogicalElement sets classId 7 with 6 among its subclass ids.
    superClassId = 7;/// this->super_class
    subClassIdArray = new int[3];/// this->subclass.id
    subClassIdArray[0] = 5;
    subClassIdArray[1] = 22;
    subClassIdArray[2] = 18;

    String str; Integer integer;
    // Each association role gets one link id. The key string joins a numeric prefix with that
    // role's property index in the association class. assoHash maps the link id to that string and
    // linkHash maps it back, so both tables are always updated together. The 16 entries use ids
    // 936 through 951, which is LinkBase plus 0 to LinkCount minus 1.
    str = "66_" + R50CIM_CollectedMSEs.Index_Member;/// class_id and prop_id
    integer = new Integer(Link_CIM_CollectedMSEs_Member);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "67_" + R50CIM_Component.Index_GroupComponent;/// class_id and prop_id
    integer = new Integer(Link_CIM_Component_GroupComponent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "67_" + R50CIM_Component.Index_PartComponent;/// class_id and prop_id
    integer = new Integer(Link_CIM_Component_PartComponent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "72_" + R50CIM_DefaultSetting.Index_Element;/// class_id and prop_id
    integer = new Integer(Link_CIM_DefaultSetting_Element);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "73_" + R50CIM_Dependency.Index_Antecedent;/// class_id and prop_id
    integer = new Integer(Link_CIM_Dependency_Antecedent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "73_" + R50CIM_Dependency.Index_Dependent;/// class_id and prop_id
    integer = new Integer(Link_CIM_Dependency_Dependent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    // These two DeviceConnection roles and the SystemDevice role below are the three entries that
    // the parent's 13-link table lacks.
    str = "74_" + R50CIM_DeviceConnection.Index_Antecedent;/// class_id and prop_id
    integer = new Integer(Link_CIM_DeviceConnection_Antecedent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "74_" + R50CIM_DeviceConnection.Index_Dependent;/// class_id and prop_id
    integer = new Integer(Link_CIM_DeviceConnection_Dependent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "75_" + R50CIM_ElementSetting.Index_Element;/// class_id and prop_id
    integer = new Integer(Link_CIM_ElementSetting_Element);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "78_" + R50CIM_MemberOfCollection.Index_Member;/// class_id and prop_id
    integer = new Integer(Link_CIM_MemberOfCollection_Member);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;/// class_id and prop_id
    integer = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "83_" + R50CIM_SystemComponent.Index_PartComponent;/// class_id and prop_id
    integer = new Integer(Link_CIM_SystemComponent_PartComponent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "84_" + R50CIM_SystemDevice.Index_PartComponent;/// class_id and prop_id
    integer = new Integer(Link_CIM_SystemDevice_PartComponent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "112_" + R50GroupInSystem.Index_Antecedent;/// class_id and prop_id
    integer = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "112_" + R50GroupInSystem.Index_Dependent;/// class_id and prop_id
    integer = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    str = "138_" + R50ServiceManages.Index_Managed;/// class_id and prop_id
    integer = new Integer(Link_IBMHSC_ServiceManages_Managed);
    assoHash.put(integer, str);
    linkHash.put(str, integer);

    keyPos = new int[KeyNum];/// property id

    //copy from super class
    R50CIM_LogicalElement sClass = R50CIM_LogicalElement.getR50CIM_LogicalElement();
    // R50CIM_LogicalElement.KeyNum is 0, so this loop copies no parent key ids, and keyPos slots 0
    // to 3 are filled below.
    int num = R50CIM_LogicalElement.KeyNum;
    for (int i = 0; i < num; i++)
      keyPos[i] = sClass.keyPos[i];

    // propType spans every id from 0 to 21 (PropNum 22), so getPropType can index it directly.
    // propName holds only the 17 local names, offset by PropIndexBase. The first five type codes
    // come from the parent instance, which getR50CIM_LogicalElement builds first if needed.
    propType = new int[PropNum];/// property type
    propName = new String[PropNum-PropIndexBase];/// property name
    for (int i = 0; i < PropIndexBase; i++)
      propType[i] = sClass.propType[i];

    // Keys are written into keyPos in declaration order, so Key_SystemCreationClassName (0) holds
    // property id 5 and Key_DeviceID (3) holds id 8. Type codes are stored as plain numbers, and
    // main turns them into text with R50Define.getDataTypeString.
    int propIdx = 0;
    keyPos[propIdx++] = Index_SystemCreationClassName;
    setPropIndexCIM_LogicalDevice(SystemCreationClassName, Index_SystemCreationClassName);
    propType[Index_SystemCreationClassName] = 9;

    keyPos[propIdx++] = Index_SystemName;
    setPropIndexCIM_LogicalDevice(SystemName , Index_SystemName);
    propType[Index_SystemName] = 9;

    keyPos[propIdx++] = Index_CreationClassName;
    setPropIndexCIM_LogicalDevice(CreationClassName , Index_CreationClassName);
    propType[Index_CreationClassName] = 9;

    keyPos[propIdx++] = Index_DeviceID;
    setPropIndexCIM_LogicalDevice(DeviceID, Index_DeviceID);
    propType[Index_DeviceID] = 9;

    setPropIndexCIM_LogicalDevice(PowerManagementSupported , Index_PowerManagementSupported);
    propType[Index_PowerManagementSupported] = 10;

    setPropIndexCIM_LogicalDevice(PowerManagementCapabilities , Index_PowerManagementCapabilities);
    propType[Index_PowerManagementCapabilities] = 23;

    setPropIndexCIM_LogicalDevice(Availability , Index_Availability);
    propType[Index_Availability] = 3;

    setPropIndexCIM_LogicalDevice(StatusInfo , Index_StatusInfo);
    propType[Index_StatusInfo] = 3;

    setPropIndexCIM_LogicalDevice(LastErrorCode , Index_LastErrorCode);
    propType[Index_LastErrorCode] = 5;

    setPropIndexCIM_LogicalDevice(ErrorDescription , Index_ErrorDescription);
    propType[Index_ErrorDescription] = 9;

    setPropIndexCIM_LogicalDevice(ErrorCleared , Index_ErrorCleared);
    propType[Index_ErrorCleared] = 10;

    setPropIndexCIM_LogicalDevice(OtherIdentifyingInfo , Index_OtherIdentifyingInfo);
    propType[Index_OtherIdentifyingInfo] = 29;

    setPropIndexCIM_LogicalDevice(PowerOnHours , Index_PowerOnHours);
    propType[Index_PowerOnHours] = 7;

    setPropIndexCIM_LogicalDevice(TotalPowerOnHours , Index_TotalPowerOnHours);
    propType[Index_TotalPowerOnHours] = 7;

    setPropIndexCIM_LogicalDevice(IdentifyingDescriptions , Index_IdentifyingDescriptions);
    propType[Index_IdentifyingDescriptions] = 29;

    setPropIndexCIM_LogicalDevice(AdditionalAvailability , Index_AdditionalAvailability);
    propType[Index_AdditionalAvailability] = 23;

    setPropIndexCIM_LogicalDevice(MaxQuiesceTime , Index_MaxQuiesceTime);
    propType[Index_MaxQuiesceTime] = 7;

  }

  //definition of properties which prop.idx = p.id + sup0.PropNum
  //                               and key.idx = k.id + sup0.KeyNum

  //key property
  public static final String SystemCreationClassName = "SystemCreationClassName";
  public static final String SystemName = "SystemName";
  public static final String CreationClassName = "CreationClassName";
  public static final String DeviceID = "DeviceID";

  //other properties
  public static final String PowerManagementSupported = "PowerManagementSupported";
  public static final String PowerManagementCapabilities = "PowerManagementCapabilities";
  public static final String Availability = "Availability";
  public static final String StatusInfo = "StatusInfo";
  public static final String LastErrorCode = "LastErrorCode";
  public static final String ErrorDescription = "ErrorDescription";
  public static final String ErrorCleared = "ErrorCleared";
  public static final String OtherIdentifyingInfo = "OtherIdentifyingInfo";
  public static final String PowerOnHours = "PowerOnHours";
  public static final String TotalPowerOnHours = "TotalPowerOnHours";
  public static final String IdentifyingDescriptions = "IdentifyingDescriptions";
  public static final String AdditionalAvailability = "AdditionalAvailability";
  public static final String MaxQuiesceTime = "MaxQuiesceTime";

  /**
   * keyCount and index are advanced while static fields initialize in declaration order, so
   * reordering the declarations below changes the ids they produce.
   */
  private static int keyCount = 0;
  public static final int
  /**
   * keys property id
   */
      Key_SystemCreationClassName = keyCount++,
      Key_SystemName = keyCount++,
      Key_CreationClassName = keyCount++,
      Key_DeviceID = keyCount++;

  /**
   * Because this equals the parent's PropNum, this class's ids start right after the parent's ids;
   * a change in the parent's property count shifts every id here.
   */
  private static final int PropIndexBase = R50CIM_LogicalElement.PropNum; //5
  private static int index = PropIndexBase;
  /**
   * Ids run from 5 (SystemCreationClassName) to 21 (MaxQuiesceTime). The four key properties come
   * first, so their ids are 5 to 8.
   */
  public static final int Index_SystemCreationClassName = index++,
      Index_SystemName = index++,
      Index_CreationClassName = index++,
      Index_DeviceID = index++,
      Index_PowerManagementSupported = index++,
      Index_PowerManagementCapabilities = index++,
      Index_Availability = index++,
      Index_StatusInfo = index++,
      Index_LastErrorCode = index++,
      Index_ErrorDescription = index++,
      Index_ErrorCleared = index++,
      Index_OtherIdentifyingInfo = index++,
      Index_PowerOnHours = index++,
      Index_TotalPowerOnHours = index++,
      Index_IdentifyingDescriptions = index++,
      Index_AdditionalAvailability = index++,
      Index_MaxQuiesceTime = index++;

  /**
   * KeyNum and the 17 in PropNum must match the number of Key_ and Index_ constants above, because
   * init sizes keyPos, propType and propName from them.
   */
  public static final int KeyNum = 4;
  public static final int PropNum = PropIndexBase + 17;

  /**
   * Link ids are literal numbers rather than counted, so LinkBase, LinkCount and the 16 constants
   * have to be kept consistent by hand.
   */
  public static final int LinkBase = 936;
  public static final int Link_CIM_CollectedMSEs_Member = 936,
      Link_CIM_Component_GroupComponent = 937,
      Link_CIM_Component_PartComponent = 938,
      Link_CIM_DefaultSetting_Element = 939,
      Link_CIM_Dependency_Antecedent = 940,
      Link_CIM_Dependency_Dependent = 941,
      Link_CIM_DeviceConnection_Antecedent = 942,
      Link_CIM_DeviceConnection_Dependent = 943,
      Link_CIM_ElementSetting_Element = 944,
      Link_CIM_MemberOfCollection_Member = 945,
      Link_CIM_ProvidesServiceToElement_Dependent = 946,
      Link_CIM_SystemComponent_PartComponent = 947,
      Link_CIM_SystemDevice_PartComponent = 948,
      Link_IBMHSC_GroupInSystem_Antecedent = 949,
      Link_IBMHSC_GroupInSystem_Dependent = 950,
      Link_IBMHSC_ServiceManages_Managed = 951;

  public static final int LinkCount = 16;

  /**
   * Storing the lower-cased name lets getPropIndex match names regardless of case. The original
   * spelling goes to slot idx minus PropIndexBase; for example, DeviceID with id 8 lands in
   * propName[3] and in indexHash under "deviceid".
   */
  private void setPropIndexCIM_LogicalDevice(String propName, int idx)
  {
    Integer pIdx = new Integer(idx);
    indexHash.put(propName.toLowerCase(),pIdx);
    this.propName[idx - PropIndexBase] = propName;
  }
 //end of definition

  /**
   * Get the first property id defined by this class.
   *
   * @return int
   */
  public int getPropIndexBase()
  {
    return PropIndexBase;
  }

  /**
   * Get property id using a property name.
   *
   */
  public int getPropIndex(String propName) throws RException
  {
    // A null propName throws NullPointerException from toLowerCase. A name not registered here is
    // looked up in parent class 7 via R50Define, which may forward it further. In this code the
    // not-found error is printed and thrown only when superClassId is negative.
    Integer idx = (Integer)indexHash.get(propName.toLowerCase());
    if (idx == null)
    {
      if (superClassId >= 0)
      {
        R50Define define = R50Define.getInstance();
        RClass sClass = define.getRClass(superClassId);
        return sClass.getPropIndex(propName);
      }
      else
      {
        System.out.println("getPropIndex: propName=" + propName + " not found");
        throw new RException("R_ERR_NOT_FOUND");
      }
    }
    return idx.intValue();
  }

  /**
   * Get property name using property id.
   *
   */
  public String getPropName(int propIdx) throws RException
  {
    // Ids 5 to 21 are read from the local array; for example, 14 gives ErrorDescription. Any other
    // id, including 0 to 4 or out-of-range values, is handed to the parent class.
    if (propIdx >= PropIndexBase && propIdx < PropNum)
      return propName[propIdx - PropIndexBase];

    R50Define define = R50Define.getInstance();
    RClass sClass = define.getRClass(superClassId);
    return sClass.getPropName(propIdx);
  }

  /**
   * Get property type using property id.
   *
   * @param propIdx
   * @return int
   */
  public int getPropType(int propIdx) throws RException
  {
    // propType already holds the parent's first five types, so no delegation is needed here. An id
    // outside 0 to 21 raises ArrayIndexOutOfBoundsException.
    return propType[propIdx];
  }

  /**
   * Get number of keys for this class.
   *
   * @return int
   */
  public int getNumOfKeys()
  {
    return KeyNum;
  }

  /**
   * Get number of properties for this class.
   *
   * @return int
   */
  public int getNumOfProps()
  {
    return PropNum;
  }

  /**
   * Get the base num for link id.
   *
   * @return int
   */
  public int getLinkBase()
  {
    return LinkBase;
  }

  /**
   * Get number of links for this class.
   *
   * @return int
   */
  public int getNumOfLinks()
  {
    // Together with getLinkBase this gives the link id range 936 to 951.
    return LinkCount;
  }

  public String toString()
  {
    return className + " " + classId;
  }

  /**
   * Prints a diagnostic dump of class 6: its name and association flag, its parent, its subclasses
   * resolved through R50Define, every property id from 0 to 21 with its name and type text, and
   * then the four keys by name. Any Throwable is printed rather than rethrown.
   */
  public static void main(String[] args)
  {
    try
    {
      System.out.println( "=================");

      R50Define define = R50Define.getInstance();
      R50CIM_LogicalDevice sClass = R50CIM_LogicalDevice.getR50CIM_LogicalDevice();

      System.out.print("Class: " + sClass.getClassName() + "(" + sClass.getClassId() + ")");
      if (sClass.isAssociation())
          System.out.print(" Association");
      System.out.println();

      int superClassId = sClass.getSuperClassId();
      System.out.print("Super class: ");
      if (superClassId >= 0)
      {
          RClass supClass = define.getRClass(superClassId);
          System.out.print(supClass.getClassName() + "(" + superClassId + ")"); 
      }
      System.out.println();

      System.out.print("Subclasses: ");
      int subClassIdArray[] = sClass.getSubClassIds();
      if (subClassIdArray != null)
      {
          int len=subClassIdArray.length;
          RClass subClass;
          for (int i=0; i<len; i++)
          {
              subClass = define.getRClass(subClassIdArray[i]);
              System.out.print(subClass.getClassName() + "(" + subClassIdArray[i] + ") ");
          }
      }
      System.out.println();

      // For ids 0 to 4 the names come from the parent chain, while the types come from the entries
      // copied into propType.
      int len = R50CIM_LogicalDevice.PropNum;
      for (int i=0; i<len; i++)
      {
          int propType = sClass.getPropType(i);
          String dType = define.getDataTypeString(propType);
          System.out.println("prop[" + i + "]:" + sClass.getPropName(i) + " " + dType);
      }
      System.out.println();

      int keyNum = R50CIM_LogicalDevice.KeyNum;
      for (int i=0; i<keyNum; i++)
      {
          // Each key slot's property id is resolved back to a name through getPropName.
          int propId = sClass.getKeyPos(i);
          System.out.println("key[" + i + "]=" + sClass.getPropName(propId));
      }
    }
    catch(Throwable e)
    {
      e.printStackTrace();
    }//catch
  }//main
}
