/*
 * Describes class 7 in the same registry: parent class 9, five subclass ids including 6
 * (R50CIM_LogicalDevice), and 13 association roles, but no keys, no properties of its own and no
 * methods. getR50CIM_LogicalElement builds one shared instance on first use and runs only init on
 * it. Because it adds zero properties, its PropNum of 5 passes the parent's count on to subclasses
 * as their first property id. Name and id lookups are forwarded to class 9 through R50Define,
 * while type lookups use the five types copied from the parent.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * Class 7.
 *
 */
public class R50CIM_LogicalElement extends R50CIM_ManagedSystemElement
{
  /**
   * Shared instance, also fetched by R50CIM_LogicalDevice.init to copy key ids and the first five
   * property types.
   */
  public static R50CIM_LogicalElement sClass = null;

  /**
   * Get a static object.
   *
   */
  public static R50CIM_LogicalElement getR50CIM_LogicalElement()
  {
    // There is no initMethod call here, since this class registers no methods.
    if (sClass == null)
    {
      sClass = new R50CIM_LogicalElement();
      sClass.init();
    }
    return sClass;
  }

  /**
   * Initialize static objects for reflection.
   *
   */
  private void init()
  {
    className = "CIM_LogicalElement";
    classId = 7;
    // Parent id 9 is what getPropIndex and getPropName forward to. Subclass 6 is
    // R50CIM_LogicalDevice, which names 7 as its parent.
    superClassId = 9;/// this->super_class
    subClassIdArray = new int[5];/// this->subclass.id
    subClassIdArray[0] = 23;
    subClassIdArray[1] = 20;
    subClassIdArray[2] = 11;
    subClassIdArray[3] = 19;
    subClassIdArray[4] = 6;

    String str; Integer integer;
    // This is the same two-way mapping used in class 6: assoHash maps link id to the prefixed role
    // string and linkHash maps it back. The ids run from 547 to 559, which LinkBase 547 and
    // LinkCount 13 cover.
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

    // KeyNum is 0, so keyPos is empty and the copy loop below runs zero times.
    keyPos = new int[KeyNum];/// property id

    //copy from super class
    R50CIM_ManagedSystemElement sClass = R50CIM_ManagedSystemElement.getR50CIM_ManagedSystemElement();
    for (int i = 0; i < KeyNum; i++)
      keyPos[i] = sClass.keyPos[i];

    // propType gets PropNum (5) entries, all copied from the parent, so the parent's propType must
    // have at least five entries. propName has length 0 because this class names no properties.
    propType = new int[PropNum];/// property type
    propName = new String[PropNum-PropIndexBase];/// property name
    for (int i = 0; i < PropIndexBase; i++)
      propType[i] = sClass.propType[i];

    int propIdx = 0;

  }

  //definition of properties which prop.idx = p.id + sup.PropNum
  //                           and key.idx = p.id + sup.KeyNum

  private static int keyCount = 0;

  public static final int KeyNum = 0;

  /**
   * Subclass R50CIM_LogicalDevice reads this value through PropNum as its first property id, so
   * changing it shifts every id there.
   */
  private static final int PropIndexBase = 5;
  private static int index = PropIndexBase;
  /**
   * PropNum is PropIndexBase plus 0 because no properties are declared. The link ids are literals
   * and must agree with LinkBase and LinkCount.
   */
  public static final int
      LinkBase = 547,
      PropNum = PropIndexBase + 0,
      Link_CIM_CollectedMSEs_Member = 547,
      Link_CIM_Component_GroupComponent = 548,
      Link_CIM_Component_PartComponent = 549,
      Link_CIM_DefaultSetting_Element = 550,
      Link_CIM_Dependency_Antecedent = 551,
      Link_CIM_Dependency_Dependent = 552,
      Link_CIM_ElementSetting_Element = 553,
      Link_CIM_MemberOfCollection_Member = 554,
      Link_CIM_ProvidesServiceToElement_Dependent = 555,
      Link_CIM_SystemComponent_PartComponent = 556,
      Link_IBMHSC_GroupInSystem_Antecedent = 557,
      Link_IBMHSC_GroupInSystem_Dependent = 558,
      Link_IBMHSC_ServiceManages_Managed = 559;

  public static final int LinkCount = 13;

  private void setPropIndexCIM_LogicalElement(String propName, int idx)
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
    // init puts no names into indexHash, so a miss here goes to class 9. A null name throws
    // NullPointerException before that.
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
    // PropIndexBase equals PropNum, so this range test never passes, and every id (for example 2)
    // is answered by class 9.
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
    // All five entries were copied from the parent in init. Ids 5 and up raise
    // ArrayIndexOutOfBoundsException.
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
    return LinkCount;
  }

  public String toString()
  {
    return className + " " + classId;
  }

  /**
   * Dumps class 7 in the same way as class 6. The property loop prints ids 0 to 4 with names from
   * class 9, and the key loop prints nothing because KeyNum is 0.
   */
  public static void main(String[] args)
  {
    try
    {
      System.out.println( "=================");

      R50Define define = R50Define.getInstance();
      R50CIM_LogicalElement sClass = R50CIM_LogicalElement.getR50CIM_LogicalElement();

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

      int len = R50CIM_LogicalElement.PropNum;
      for (int i=0; i<len; i++)
      {
          int propType = sClass.getPropType(i);
          String dType = define.getDataTypeString(propType);
          System.out.println("prop[" + i + "]:" + sClass.getPropName(i) + " " + dType);
      }
      System.out.println();

      int keyNum = R50CIM_LogicalElement.KeyNum;
      for (int i=0; i<keyNum; i++)
      {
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
