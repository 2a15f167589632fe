/*
 * Describes the association class IBMHSC_CompSysSharedMemPool, id 102, which names no superclass
 * (superClassId -1) and has exactly two properties, GroupComponent and PartComponent, both of them
 * keys. The static initializers number the properties, getR50CompSysSharedMemPool builds the
 * single instance on first call, and init fills keyPos, propType, propName and indexHash in
 * matching order. Name and index lookups are served from those tables, and main prints the layout.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CompSysSharedMemPool extends R50Class {
  private boolean mIsAssociation = true;
  public boolean isAssociation() {
    return mIsAssociation;
  }

  public static R50CompSysSharedMemPool sClass = null;


  private static int keyCount = 0; 
  private final static int PropIndexBase = keyCount; 
  private static int index = PropIndexBase; 


	/**
	 * Each key takes the current counter and then increments it: GroupComponent gets key 0 and
	 * index 0, PartComponent gets key 1 and index 1, leaving keyCount at 2.
	 */
	public final static int Key_GroupComponent = keyCount++;
	public final static int Index_GroupComponent = index++;
	public final static String GroupComponent="GroupComponent";
	public final static int Key_PartComponent = keyCount++;
	public final static int Index_PartComponent = index++;
	public final static String PartComponent="PartComponent";
	

  /**
   * Must stay after the counter increments, since statics initialize in textual order; declared
   * earlier it would read 0. Here KeyNum = PropNum = 2.
   */
  public final static int KeyNum = keyCount;
  public final static int PropNum = KeyNum;

  public static R50CompSysSharedMemPool getR50CompSysSharedMemPool() {
  	if( sClass==null ) {
  		sClass = new R50CompSysSharedMemPool();
  		sClass.init();
  	}
  	return sClass;
  }

  private void init() {
    className = "IBMHSC_CompSysSharedMemPool";
    classId = 102; 
    // -1 marks no parent, which makes getPropIndex throw on unknown names instead of delegating.
    superClassId = -1; 
    // Both keys are also properties, so propName has PropNum-PropIndexBase = 2 slots and keyPos
    // lists the property indices of the keys in key order.
    keyPos = new int[KeyNum]; propType = new int[PropNum]; propName = new String[PropNum-PropIndexBase];

    int i = 0;

	  keyPos[i++] = Index_GroupComponent;
	  // Registers the lowercased name for getPropIndex and the original spelling at slot
	  // index-PropIndexBase for getPropName.
	  setPropIndexIBMHSC_CompSysSharedMemPool( GroupComponent, Index_GroupComponent);
	  propType[Index_GroupComponent] = 0x0405; 
	  keyPos[i++] = Index_PartComponent;
	  setPropIndexIBMHSC_CompSysSharedMemPool( PartComponent, Index_PartComponent);
	  propType[Index_PartComponent] = 0x0416; 

  }

  public int getPropIndexBase() {
    return PropIndexBase;
  }
  public int getPropIndex(String key) throws RException {
    // Case-insensitive: "partcomponent" and "PartComponent" both return 1.
    Integer value = (Integer)indexHash.get(key.toLowerCase());
    if( value==null ) {

      if( superClassId>=0 ) {
		RClass cl = R50Define.getInstance().getRClass(superClassId);
		return cl.getPropIndex(key);
      }
      else {
        System.out.println("getPropIndex: propName="+key+" not found" );
	  	throw new RException("R_ERR_NOT_FOUND");
      }
    }
    return value.intValue();
  }


  private void setPropIndexIBMHSC_CompSysSharedMemPool( String key, int index ) {
    indexHash.put(key.toLowerCase(), new Integer(index) );
    propName[index-PropIndexBase]=key;
  }

  
  public String getPropName(int index) throws RException {
    // Indices 0 and 1 are answered locally, for example 1 returns "PartComponent".
    if( index>=PropIndexBase && index < PropNum ) {
  	  return propName[index-PropIndexBase];
    }
    else {

	  RClass cl = R50Define.getInstance().getRClass( superClassId );
	  return cl.getPropName(index);
    }
  }
  

  public int getPropType(int index) throws RException {
      // Only indices 0 and 1 exist; any other index throws ArrayIndexOutOfBoundsException.
      return propType[index];
    
  }

  public int getNumOfKeys() {
    return KeyNum;
  }

  public int getNumOfProps() {
    return PropNum;
  }
  public int getLinkBase() {
    return 0;
  }


  public int getNumOfLinks() {
    return 0;
  }

  public String toString() {
    return className + " " + classId;
  }

  public static void main( String[] args ) {
    try{
	  System.out.println("=================");
	  R50Define def = R50Define.getInstance();
	  R50CompSysSharedMemPool ce = R50CompSysSharedMemPool.getR50CompSysSharedMemPool();
	  System.out.print("Class: " + ce.getClassName() + "(" + ce.getClassId()+")" );
	  if( ce.isAssociation() ) {
	    System.out.print(" Association");
	  }
	  System.out.println();
	  int superId=ce.getSuperClassId();
	  System.out.print("Super class: ");
	  if( superId>=0 ) {
        RClass super_ce = def.getRClass( superId );
	    System.out.print(super_ce.getClassName() +"("+superId+")");
	  }
	  System.out.println();
	  System.out.print("Subclasses: ");
	  int[] subIds = ce.getSubClassIds();
	  if( subIds!=null ) {
        for( int i=0; i<subIds.length; i++ ) {
	      RClass sub_ce = def.getRClass( subIds[i] );
          System.out.print( sub_ce.getClassName() + "("+subIds[i]+") " );
        }
      }
      System.out.println();

      for( int i=0; i< PropNum; i++ ) {
        String t = def.getDataTypeString( ce.getPropType(i) );
        System.out.println("prop["+i+"]:" + ce.getPropName(i) + " " + t );
	  }

      System.out.println();
      for( int i=0; i< KeyNum; i++ ) {
        int k = ce.getKeyPos(i);
        System.out.println("key["+i+"]="+ce.getPropName(k) );
	  }

    }
    catch( Throwable e ) {
	  e.printStackTrace();
    }
  }
}
