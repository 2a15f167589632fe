/*
 * Describes class IBMHSC_CompSysSNIAdapter, id 101, as one lazily created instance built on the
 * two keys of its parent R50CIM_SystemDevice, with no properties added. getR50CompSysSNIAdapter
 * creates it and runs init, which copies the parent's key positions and property types and then
 * replaces the types of the GroupComponent and PartComponent slots. Anything this class cannot
 * resolve by name or index is passed to the class R50Define registers under id 84. main dumps the
 * layout.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CompSysSNIAdapter extends R50CIM_SystemDevice {

  public static R50CompSysSNIAdapter sClass = null;


  /**
   * Declaration order fixes the statics below: each reads 2 from here, so the class owns no
   * property slots beyond the keys.
   */
  private static int keyCount = 2; 
  private final static int PropIndexBase = keyCount; 
  private static int index = PropIndexBase;

  public final static int KeyNum = keyCount;
  public final static int PropNum = KeyNum;


  public static R50CompSysSNIAdapter getR50CompSysSNIAdapter() {
  	if( sClass==null ) {
  		sClass = new R50CompSysSNIAdapter();
  		sClass.init();
  	}
  	return sClass;
  }

  private void init() {
    className = "IBMHSC_CompSysSNIAdapter";
    classId = 101; 
    superClassId = 84; 

    keyPos = new int[KeyNum];
    // init copies from the parent singleton so both classes share key positions and the first
    // KeyNum property types.
    R50CIM_SystemDevice parent = R50CIM_SystemDevice.getR50CIM_SystemDevice();
    for( int i=0; i< KeyNum; i++ ) {
      keyPos[i] = parent.keyPos[i];
    }
    propType = new int[PropNum];
    propName = new String[PropNum-PropIndexBase];

    for( int i=0; i<KeyNum; i++ ) {
      propType[i] = parent.propType[i];
    }

	propType[Index_GroupComponent] = 0x0405; 
	// These writes replace the parent's types for the two inherited slots;
	// R50Define.getDataTypeString turns the codes into text in main.
	propType[Index_PartComponent] = 0x041D; 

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
    // Names are kept lowercased, so matching ignores case; a miss goes to class 84, and only a
    // negative superClassId leads to the printed message and R_ERR_NOT_FOUND.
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


  private void setPropIndexIBMHSC_CompSysSNIAdapter( String key, int index ) {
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
    // The own range [2, 2) holds nothing, so every index, for example 0, is resolved by class 84;
    // the parameter hides the static field index.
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
      // Read straight from the local array of length 2, so indices outside 0 and 1 throw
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
	  R50CompSysSNIAdapter ce = R50CompSysSNIAdapter.getR50CompSysSNIAdapter();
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
