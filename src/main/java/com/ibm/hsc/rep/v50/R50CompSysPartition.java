/*
 * Describes class IBMHSC_CompSysPartition, id 99, as one lazily built instance that reuses the two
 * keys of its parent R50CIM_SystemPartition and adds no properties of its own.
 * getR50CompSysPartition creates the instance and runs init, which copies the parent's key
 * positions and property types and then overrides the types of the GroupComponent and
 * PartComponent slots. Lookups this class cannot answer go to the class registered under
 * superClassId in R50Define, so that registry must resolve id 85. main prints the resulting
 * layout.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CompSysPartition extends R50CIM_SystemPartition {

  public static R50CompSysPartition sClass = null;


  /**
   * Static fields initialize in textual order, so PropIndexBase, index, KeyNum and PropNum below
   * all read 2 from here.
   */
  private static int keyCount = 2; 
  private final static int PropIndexBase = keyCount; 
  private static int index = PropIndexBase;

  public final static int KeyNum = keyCount;
  public final static int PropNum = KeyNum;


  public static R50CompSysPartition getR50CompSysPartition() {
  	if( sClass==null ) {
  		sClass = new R50CompSysPartition();
  		sClass.init();
  	}
  	return sClass;
  }

  private void init() {
    className = "IBMHSC_CompSysPartition";
    classId = 99; 
    superClassId = 85; 

    keyPos = new int[KeyNum];
    R50CIM_SystemPartition parent = R50CIM_SystemPartition.getR50CIM_SystemPartition();
    for( int i=0; i< KeyNum; i++ ) {
      keyPos[i] = parent.keyPos[i];
    }
    propType = new int[PropNum];
    // Length is PropNum-PropIndexBase = 2-2 = 0; this class stores no property names of its own.
    propName = new String[PropNum-PropIndexBase];

    for( int i=0; i<KeyNum; i++ ) {
      propType[i] = parent.propType[i];
    }

	// Replaces the copied parent types for these two slots; main renders the codes as text through
	// R50Define.getDataTypeString.
	propType[Index_GroupComponent] = 0x0405; 
	propType[Index_PartComponent] = 0x041B; 

  }


  
  public int getPropIndexBase() {
    return PropIndexBase;
  }
  //!
  //! get the index of a property from its name.
  //! @param key 
  //! @return index of property
  //! @exception RException, property not found.
  //!
  public int getPropIndex(String key) throws RException {
    // Names are stored lowercased, so matching ignores case; a miss goes to the superclass, and
    // the exception is thrown only when superClassId is negative.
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


  private void setPropIndexIBMHSC_CompSysPartition( String key, int index ) {
    indexHash.put(key.toLowerCase(), new Integer(index) );
    propName[index-PropIndexBase]=key;
  }

  
  //!
  //! get the name of a property from its index.
  //! @param index 
  //! @return name of property
  //! @exception RException if property not found.
  //!
  public String getPropName(int index) throws RException {
    // The own range [2, 2) is empty, so every index, for example 0, is answered by class 85; the
    // parameter hides the static field index.
    if( index>=PropIndexBase && index < PropNum ) {
  	  return propName[index-PropIndexBase];
    }
    else {
	  RClass cl = R50Define.getInstance().getRClass( superClassId );
	  return cl.getPropName(index);
    }
  }
  

  //!
  //! get the data type of a property from its name index.
  //! @param property index
  //! @return property data type.
  //!
  public int getPropType(int index) throws RException {
      // Types come only from the local array, which is valid for indices 0 and 1; other values
      // throw ArrayIndexOutOfBoundsException.
      return propType[index];
    
  }

  public int getNumOfKeys() {
    return KeyNum;
  }

  public int getNumOfProps() {
    return PropNum;
  }


  public String toString() {
    return className + " " + classId;
  }

  public static void main( String[] args ) {
    try{
	  System.out.println("=================");
	  R50Define def = R50Define.getInstance();
	  R50CompSysPartition ce = R50CompSysPartition.getR50CompSysPartition();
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
