/*
 * Describes class IBMHSC_CompSysProfile, id 100, held as a single lazily built instance that keeps
 * the two keys of its parent R50CIM_ConfigurationForSystem and defines no new properties.
 * getR50CompSysProfile constructs it and calls init once, which copies the parent's key positions
 * and property types and then sets new types for the Antecedent and Dependent slots. Name and
 * index lookups it cannot serve are handed to the class that R50Define registers under id 71. main
 * prints the layout.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CompSysProfile extends R50CIM_ConfigurationForSystem {

  public static R50CompSysProfile sClass = null;


  /**
   * All the static counts below derive from this value in declaration order, giving PropIndexBase
   * = KeyNum = PropNum = 2.
   */
  private static int keyCount = 2; 
  private final static int PropIndexBase = keyCount; 
  private static int index = PropIndexBase;

  public final static int KeyNum = keyCount;
  public final static int PropNum = KeyNum;


  public static R50CompSysProfile getR50CompSysProfile() {
  	if( sClass==null ) {
  		sClass = new R50CompSysProfile();
  		sClass.init();
  	}
  	return sClass;
  }

  private void init() {
    className = "IBMHSC_CompSysProfile";
    classId = 100; 
    superClassId = 71; 

    keyPos = new int[KeyNum];
    // Copying from the parent singleton keeps this class's key positions and first KeyNum types
    // identical to the parent's.
    R50CIM_ConfigurationForSystem parent = R50CIM_ConfigurationForSystem.getR50CIM_ConfigurationForSystem();
    for( int i=0; i< KeyNum; i++ ) {
      keyPos[i] = parent.keyPos[i];
    }
    propType = new int[PropNum];
    propName = new String[PropNum-PropIndexBase];

    for( int i=0; i<KeyNum; i++ ) {
      propType[i] = parent.propType[i];
    }

	// Overrides the copied types for the two inherited slots; the codes are interpreted by
	// R50Define.getDataTypeString.
	propType[Index_Antecedent] = 0x0405; 
	propType[Index_Dependent] = 0x041F; 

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
    // Lookup is case-insensitive because keys are stored lowercased; init adds none here, so a
    // miss is resolved by class 71, and R_ERR_NOT_FOUND is thrown only when superClassId is
    // negative.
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


  private void setPropIndexIBMHSC_CompSysProfile( String key, int index ) {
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
    // With PropIndexBase and PropNum both 2 the local range is empty, so for example
    // getPropName(1) is delegated to class 71.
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
      // No delegation here: only indices 0 and 1 exist, and any other index throws
      // ArrayIndexOutOfBoundsException.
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
	  R50CompSysProfile ce = R50CompSysProfile.getR50CompSysProfile();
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
