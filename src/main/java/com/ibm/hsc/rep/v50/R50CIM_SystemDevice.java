/*
 * Defines the repository entry for an association with class id 84 as a lazily built singleton.
 * The first getR50CIM_SystemDevice call runs init, which sets the ids and lists six subclass ids.
 * It then copies key positions and leading property types from the superclass singleton and gives
 * the two role properties their type codes. PropIndexBase equals PropNum, so the class owns no
 * property names, and index lookups fall through to the superclass that R50Define returns for
 * superClassId. main prints the finished definition.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/** R50CIM_SystemDevice
 * 
 * Repository class definition for the CIM_SystemDevice association.
 */
public class R50CIM_SystemDevice
   extends R50CIM_SystemComponent
{
  public static R50CIM_SystemDevice sClass = null;

  private static int keyCount = 2;

/**
 * PropIndexBase and PropNum are both 2, so the class's own index range [2, 2) is empty and slots 0
 * and 1 hold the inherited roles.
 */
private static final int PropIndexBase = 2;
private static int index = PropIndexBase;

public static final int KeyNum       = 2;
public static final int PropNum      = 2;


  public static R50CIM_SystemDevice getR50CIM_SystemDevice()
  {
    if(sClass==null)
    {
      // sClass is assigned before init runs, so a re-entrant call during init returns this same
      // instance instead of building another.
      sClass = new R50CIM_SystemDevice();
      sClass.init();
    }

    return sClass;    
  }
    
  private void init()
  {
    className = "CIM_SystemDevice";
    classId = 84;
    superClassId = 83;

    subClassIdArray = new int[6];
    subClassIdArray[0] = 116;
    subClassIdArray[1] = 93;
    subClassIdArray[2] = 94;
    subClassIdArray[3] = 101;
    subClassIdArray[4] = 69;
    subClassIdArray[5] = 115;

  //Initialize propType, be aware the order of all properties is important

    keyPos = new int[KeyNum];
    R50CIM_SystemComponent systemComponent = R50CIM_SystemComponent.getR50CIM_SystemComponent();

    for (int i = 0; i < KeyNum; i ++)
    {
	// Each key position is copied into this class's own array from the superclass singleton, whose
	// keyPos must hold at least KeyNum entries.
	keyPos[i] = systemComponent.keyPos[i];
    }

    propType = new int[PropNum];
    propName = new String[PropNum - PropIndexBase];

    for (int i = 0; i < PropIndexBase; i ++)
    {
	propType[i] = systemComponent.propType[i];
    }

	int i = 2;
	// The role slots get this association's own type codes, replacing whatever the copy loop took
	// from the superclass at those positions.
	propType[Index_GroupComponent] = 1023;
	propType[Index_PartComponent] = 1006;

  }

  public int getPropIndexBase() { return PropIndexBase; }
  
  public int getPropIndex(String propName) throws RException
  {
      Integer index = (Integer)indexHash.get(propName.toLowerCase());

      // A name missing from indexHash is looked up in the superclass, recursively up the chain;
      // only a class with a negative superClassId ends the search with RException.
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

  private void setPropIndexCIM_SystemDevice(String propNameStr, int idx)
  {
      indexHash.put(propNameStr.toLowerCase(), new Integer(idx));
      propName[idx-PropIndexBase] = propNameStr;
  }


  public String getPropName(int index) throws RException
  {
    // properties outside this class's own range are resolved by the super class
    if(index<PropIndexBase || index>=PropNum)
    {
      // The own range is empty here, so every index, e.g. 0 or 1, is answered by the superclass
      // with id 83.
      RClass superClass = R50Define.getInstance().getRClass(superClassId);
      return superClass.getPropName(index);
    }  
    else
      return propName[index-PropIndexBase];
  }

  /**
   * No range check: an index outside 0..1 raises ArrayIndexOutOfBoundsException, not RException.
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

	R50CIM_SystemDevice cimClass = R50CIM_SystemDevice.getR50CIM_SystemDevice();
   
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
	  int keyPos = cimClass.getKeyPos(i);
          System.out.println("key["+i+"]="+cimClass.getPropName(keyPos));
        }
	}
	catch(Throwable t)
	{  t.printStackTrace();	}
  }

}
