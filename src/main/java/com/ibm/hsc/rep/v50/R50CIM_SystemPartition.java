/*
 * Builds the repository entry for an association with class id 85, held as a lazily created
 * singleton whose init records id 68 as the superclass and 99 as the only subclass. init copies
 * key positions and the first PropIndexBase property types from the superclass singleton, then
 * sets the type codes of the GroupComponent and PartComponent slots. With no properties of its
 * own, the class answers name lookups by index by delegating to the superclass that R50Define maps
 * to id 68; main dumps the result.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/** R50CIM_SystemPartition
 * 
 * Repository class definition for the CIM_SystemPartition association.
 */
public class R50CIM_SystemPartition
   extends R50CIM_ComponentCS
{
  public static R50CIM_SystemPartition sClass = null;

  private static int keyCount = 2;

private static final int PropIndexBase = 2;
private static int index = PropIndexBase;

public static final int KeyNum       = 2;
public static final int PropNum      = 2;


  public static R50CIM_SystemPartition getR50CIM_SystemPartition()
  {
    if(sClass==null)
    {
      // Publishing sClass before init means a call that comes back here while init is still
      // running gets this instance, not a second one.
      sClass = new R50CIM_SystemPartition();
      sClass.init();
    }

    return sClass;    
  }
    
  private void init()
  {
    className = "CIM_SystemPartition";
    classId = 85;
    superClassId = 68;

    subClassIdArray = new int[1];
    subClassIdArray[0] = 99;

  //Initialize propType, be aware the order of all properties is important

    keyPos = new int[KeyNum];
    R50CIM_ComponentCS componentCS = R50CIM_ComponentCS.getR50CIM_ComponentCS();

    for (int i = 0; i < KeyNum; i ++)
    {
	keyPos[i] = componentCS.keyPos[i];
    }

    propType = new int[PropNum];
    // PropNum - PropIndexBase is 0, so the names array is empty; all names for indices 0 and 1
    // come from the superclass.
    propName = new String[PropNum - PropIndexBase];

    for (int i = 0; i < PropIndexBase; i ++)
    {
	propType[i] = componentCS.propType[i];
    }

	int i = 2;
	// Both role slots take this association's type codes, overwriting any value copied from the
	// superclass at the same index.
	propType[Index_GroupComponent] = 1004;
	propType[Index_PartComponent] = 1025;

  }

  public int getPropIndexBase() { return PropIndexBase; }
  
  public int getPropIndex(String propName) throws RException
  {
      // Lowercasing makes the match case-insensitive against keys stored lowercased by the
      // setPropIndex methods; on a miss the search moves to the superclass and ends in RException
      // only at a class with a negative superClassId.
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

  private void setPropIndexCIM_SystemPartition(String propNameStr, int idx)
  {
      indexHash.put(propNameStr.toLowerCase(), new Integer(idx));
      propName[idx-PropIndexBase] = propNameStr;
  }


  public String getPropName(int index) throws RException
  {
    // properties outside this class's own range are resolved by the super class
    if(index<PropIndexBase || index>=PropNum)
    {
      // Since [PropIndexBase, PropNum) is [2, 2), every index lands here and is resolved by the
      // class with id 68.
      RClass superClass = R50Define.getInstance().getRClass(superClassId);
      return superClass.getPropName(index);
    }  
    else
      return propName[index-PropIndexBase];
  }

  /**
   * Reads the array directly; indices other than 0 and 1 throw ArrayIndexOutOfBoundsException.
   */
  public int getPropType(int index) throws RException
  { return propType[index]; 
  }

  public int getNumOfKeys() { return KeyNum; }
  public int getNumOfProps() { return PropNum; }

  public String toString()
  {
    return (className+" "+classId);
  }

  public static void main(String[] args)
  {
    try
	{
	System.out.println("=================");
	
	R50Define define = R50Define.getInstance();

	R50CIM_SystemPartition cimClass = R50CIM_SystemPartition.getR50CIM_SystemPartition();
   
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

          System.out.println("prop["+i+"]:"+cimClass.getPropName(i)+" "+typeName);
        }

	System.out.println();

	// keys
        for(int i=0; i<KeyNum; i++)
        { 
	  // getKeyPos gives a property index, whose name is then resolved through the same delegation
	  // as the property listing.
	  int keyPos = cimClass.getKeyPos(i);
          System.out.println("key["+i+"]="+cimClass.getPropName(keyPos));
        }
	}
	catch(Throwable t)
	{  t.printStackTrace();	}
  }

}
