/*
 * Describes class IBMHSC_LparVirtualFC, id 131, as one lazily created instance with no properties
 * of its own. init takes the two key positions and the first two property types from the
 * R50CIM_HostedService singleton and then sets new Antecedent and Dependent type codes. Lookups by
 * name or index are delegated to the class R50Define returns for superclass id 77, which must
 * therefore be resolvable before they run. main prints the class, its super and subclasses, its
 * property types and its keys.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50LparVirtualFC extends R50CIM_HostedService
{

  /**
   * Single shared instance, null until the accessor below first runs.
   */
  public static R50LparVirtualFC sClass = null;

  private static int keyCount = 2;
  private static final int PropIndexBase = 2;
  private static int index = PropIndexBase;

  static public final int KeyNum = 2;
  static public final int PropNum = KeyNum;

  public static R50LparVirtualFC getR50LparVirtualFC()
  {
    if (sClass == null)
    {
      // Assigning before init means init works on the shared object; once set, later calls return
      // it without rebuilding.
      sClass = new R50LparVirtualFC();
      sClass.init();
    }
    return sClass;
  }

  private void init()
  {
    className = "IBMHSC_LparVirtualFC";
    classId = 131;
    superClassId = 77;

    // Copies each key position from the parent singleton, giving this class the same two keys.
    keyPos = new int[KeyNum];
    R50CIM_HostedService r50CIM_HostedService = R50CIM_HostedService.getR50CIM_HostedService();
    for (int i = 0; i < KeyNum; i++)
    {
      keyPos[i] = r50CIM_HostedService.keyPos[i];
    }

    // propType gets two slots, both copied below, while propName is empty since the class declares
    // no properties.
    propType = new int[PropNum];
    propName = new String[0];
    for (int i = 0; i < PropIndexBase; i++)
    {
      propType[i] = r50CIM_HostedService.propType[i];
    }

    int index = PropIndexBase;
    // Narrow the types of the inherited association ends
    propType[Index_Antecedent] = 1051;
    // Placed after the copy loop so these codes override the values just copied from the parent.
    propType[Index_Dependent] = 1059;
  }

  public int getPropIndexBase()
  {
    return PropIndexBase;
  }

   public int getPropIndex(String propName) throws RException
   {
     // The name is lowercased so lookups are case-insensitive; passing null throws a
     // NullPointerException at this call.
     Integer idx =(Integer)indexHash.get(propName.toLowerCase());
     if (idx == null)
     {
       // superClassId is 77 after init, so a miss goes to that class's lookup; the message and
       // RException below need a negative id.
       if (this.superClassId >= 0)
       {
         return R50Define.getInstance().getRClass(this.superClassId).getPropIndex(propName);
       }
       System.out.println("getPropIndex: propName=" + propName + " not found");

       throw new RException("R_ERR_NOT_FOUND");
     }
     else
       return idx.intValue();
   }

  private  void setPropIndexIBMHSC_LparVirtualFC(String propName, int index)
  {
    indexHash.put(propName.toLowerCase(), new Integer(index));
    super.propName[index - PropIndexBase] = propName;
  }

  public String getPropName(int index) throws RException
  {
    // Both bounds equal 2, so this branch never matches and every index, such as 0 or 1, is
    // resolved by the superclass.
    if (index >= PropIndexBase && index < PropNum)
    {
      return propName[index - PropIndexBase];
    }
    else
    {
      R50Define define = R50Define.getInstance();
      RClass rClass = define.getRClass(this.superClassId);
      return rClass.getPropName(index);
    }
  }

  public int getPropType(int index) throws RException
  {
    // Uses this class's own array of two entries, so valid indexes are 0 and 1, returning the
    // codes written in init.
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

  public String toString()
  {
    // For example "IBMHSC_LparVirtualFC 131".
    return className + " " + classId;
  }

  public static void main(String[] args)
  {
    // Catching Throwable means a failed lookup prints its stack trace and main returns normally.
    try
    {
      System.out.println("=================");
      R50Define define = R50Define.getInstance();
      R50LparVirtualFC r50LparVirtualFC = R50LparVirtualFC.getR50LparVirtualFC();
      String className = r50LparVirtualFC.getClassName();
      System.out.print("Class: " + className + "(" + r50LparVirtualFC.getClassId() + ")");
      if (r50LparVirtualFC.isAssociation())
        System.out.print(" Association");
      System.out.println();

      int superClassId = r50LparVirtualFC.getSuperClassId();
      System.out.print("Super class: ");
      if (superClassId >= 0)
      {
        RClass rClass = define.getRClass(superClassId);
        System.out.print(rClass.getClassName() + "(" + superClassId + ")");
      }
      System.out.println();
      System.out.print("Subclasses: ");
      int[] subClassIds = r50LparVirtualFC.getSubClassIds();
      if (subClassIds != null)
      {

        for (int i = 0; i < subClassIds.length; i++)
        {
          RClass rClass = define.getRClass(subClassIds[i]);
          System.out.print(rClass.getClassName() + "(" + subClassIds[i] + ") ");
        }
      }
      System.out.println();

      for (int i = 0; i < PropNum; i++)
      {
        int dataType = r50LparVirtualFC.getPropType(i);
        String dataTypeStr = define.getDataTypeString(dataType);
        System.out.println("prop[" + i + "]:" + r50LparVirtualFC.getPropName(i) + " " + dataTypeStr);
      }

      System.out.println();
      int index;
      for (int i = 0; i < KeyNum; i++)
      {
        // Converts the key ordinal to a property index before printing the property name.
        index = r50LparVirtualFC.getKeyPos(i);
        System.out.println("key[" + i + "]=" + r50LparVirtualFC.getPropName(index));
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
}
