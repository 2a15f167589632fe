/*
 * Describes the association class IBMHSC_CompSysSharedProcPool, id 103, which names no superclass
 * (superClassId -1) and holds two properties, GroupComponent and PartComponent, that are also its
 * two keys. Static initializers assign the property numbers, getR50CompSysSharedProcPool creates
 * the one instance on first use and calls init, and init fills keyPos, propType, propName and
 * indexHash together. The lookup methods read those tables, and main prints them.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CompSysSharedProcPool extends R50Class {
  private boolean mIsAssociation = true;
  public boolean isAssociation() {
    return mIsAssociation;
  }

  public static R50CompSysSharedProcPool sClass = null;


  private static int keyCount = 0; 
  private final static int PropIndexBase = keyCount; 
  private static int index = PropIndexBase; 


	/**
	 * Post-increment hands out the counters in declaration order: GroupComponent is key 0 at index
	 * 0, PartComponent key 1 at index 1, and keyCount ends at 2.
	 */
	public final static int Key_GroupComponent = keyCount++;
	public final static int Index_GroupComponent = index++;
	public final static String GroupComponent="GroupComponent";
	public final static int Key_PartComponent = keyCount++;
	public final static int Index_PartComponent = index++;
	public final static String PartComponent="PartComponent";
	

  /**
   * Static initializers run top to bottom, so this must follow the increments to read 2; placed
   * above them it would be 0.
   */
  public final static int KeyNum = keyCount;
  public final static int PropNum = KeyNum;

  public static R50CompSysSharedProcPool getR50CompSysSharedProcPool() {
  	if( sClass==null ) {
  		sClass = new R50CompSysSharedProcPool();
  		sClass.init();
  	}
  	return sClass;
  }

  private void init() {
    className = "IBMHSC_CompSysSharedProcPool";
    classId = 103; 
    // A negative superClassId means no parent, so getPropIndex throws instead of delegating.
    superClassId = -1; 
    keyPos = new int[KeyNum]; propType = new int[PropNum]; propName = new String[PropNum-PropIndexBase];

    int i = 0;

	  // keyPos maps key order to property index; each slot is filled together with its name and
	  // type so the three tables stay aligned.
	  keyPos[i++] = Index_GroupComponent;
	  setPropIndexIBMHSC_CompSysSharedProcPool( GroupComponent, Index_GroupComponent);
	  propType[Index_GroupComponent] = 0x0405; 
	  keyPos[i++] = Index_PartComponent;
	  setPropIndexIBMHSC_CompSysSharedProcPool( PartComponent, Index_PartComponent);
	  // Only this PartComponent type code differs from the shared memory pool class; main shows
	  // the codes as text via R50Define.getDataTypeString.
	  propType[Index_PartComponent] = 0x041E; 

  }

  public int getPropIndexBase() {
    return PropIndexBase;
  }
  public int getPropIndex(String key) throws RException {
    // Names are stored lowercased, so "groupcomponent" finds index 0 just as "GroupComponent"
    // does.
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


  private void setPropIndexIBMHSC_CompSysSharedProcPool( String key, int index ) {
    indexHash.put(key.toLowerCase(), new Integer(index) );
    propName[index-PropIndexBase]=key;
  }

  
  public String getPropName(int index) throws RException {
    // Both indices 0 and 1 fall in the local range, for example 0 returns "GroupComponent".
    if( index>=PropIndexBase && index < PropNum ) {
  	  return propName[index-PropIndexBase];
    }
    else {

	  RClass cl = R50Define.getInstance().getRClass( superClassId );
	  return cl.getPropName(index);
    }
  }
  

  public int getPropType(int index) throws RException {
      // Read directly from the two-element array; any other index throws
      // ArrayIndexOutOfBoundsException.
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
	  R50CompSysSharedProcPool ce = R50CompSysSharedProcPool.getR50CompSysSharedProcPool();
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
