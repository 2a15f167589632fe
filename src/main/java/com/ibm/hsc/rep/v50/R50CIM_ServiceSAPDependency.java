/*
 * Describes the CIM_ServiceSAPDependency association (class id 81, superclass 73, subclass 86) to
 * the repository model as one lazily created shared instance. It declares no properties of its
 * own: init copies the keys and property types from the R50CIM_Dependency instance and then
 * replaces only the types of the inherited Antecedent and Dependent roles. Name and index queries
 * not resolved locally go to the superclass through the R50Define registry.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_ServiceSAPDependency extends R50CIM_Dependency { 
    public static R50CIM_ServiceSAPDependency sClass = null;

    /*Additional Key property list*/
    private static int keyCount = 2;
    
    /*Additional Property list*/
    private static final int PropIndexBase = 2;
    /**
     * PropIndexBase equals PropNum (2), so there are no local Index_ constants and init creates
     * propName with length zero.
     */
    private static int index = PropIndexBase;
    
    
    public static final int KeyNum = 2;
    public static final int PropNum = 2;
    
    /**
     * Uses the same lazy creation as its sibling classes. init fetches R50CIM_Dependency first, so
     * the superclass tables exist before they are copied.
     */
    public static R50CIM_ServiceSAPDependency getR50CIM_ServiceSAPDependency() {
    		if (sClass == null) {
    			sClass = new R50CIM_ServiceSAPDependency();
    			sClass.init();
    		}
    		return sClass;
    }
    
    private void init() {
		className = "CIM_ServiceSAPDependency";
		classId = 81;
		superClassId = 73;
		
		/*sub class list*/
		subClassIdArray  = new int[1];
		int subClassIdIndex = 0;
		subClassIdArray[subClassIdIndex++] = 86;
		
		/*keyPos*/
		keyPos = new int[KeyNum];
		int keyPosIndex = 0;
		R50CIM_Dependency superClsObj = R50CIM_Dependency.getR50CIM_Dependency();
		// keyPos is sized with KeyNum 2 and no keys are added here, so the superclass must supply
		// at most two.
		for (int i=0;i<superClsObj.KeyNum;i++) {
			keyPos[keyPosIndex++] = superClsObj.keyPos[i];
		}
		/*propType*/
		propType = new int[PropNum];
		propName = new String[PropNum-PropIndexBase];
		int propTypeIndex = 0;
        for (int i=0;i<superClsObj.PropNum;i++) {
            propType[propTypeIndex++] = superClsObj.propType[i];
        }
		// Index_Antecedent and Index_Dependent are inherited constants, and these writes overwrite
		// the types just copied from the superclass for those two slots.
		propType[Index_Antecedent] = 1020;
		propType[Index_Dependent] = 1019;
		
		return;
	}
	
    public int getPropIndexBase() {
        return PropIndexBase;
    }
    
    /**
     * Lookups ignore case. init registers no names here, so a miss goes to class 73 and continues
     * up the chain until the name is found or a root class throws RException.
     */
    public int getPropIndex(String propName) throws RException {
        Integer index = (Integer)indexHash.get( propName.toLowerCase() );
        if ( index == null ) {
            if (superClassId>=0) {
                R50Define def = R50Define.getInstance();
                return (def.getRClass(superClassId)).getPropIndex(propName);
            } else {
                System.out.println( "getPropIndex: propName=" + propName + " not found" );
                throw new RException("R_ERR_NOT_FOUND");
            }
        } else {
            return index.intValue(); 
        }
    }
    
    private void setPropIndexCIM_ServiceSAPDependency(String propName,int index) {
        indexHash.put(propName.toLowerCase(),new Integer(index));
        this.propName[index-PropIndexBase] = propName;
    }
    
    /**
     * The local range 2 <= index < 2 is empty, so every index, such as 0 for an inherited role, is
     * answered by the superclass fetched with id 73.
     */
    public String getPropName(int index) throws RException {
        if ((index>=PropIndexBase) && (index<PropNum)) {
            return propName[index-PropIndexBase];
        } 
        R50Define def = R50Define.getInstance();
        return (def.getRClass(superClassId)).getPropName(index);
    }
    
    /**
     * Reads the two-slot table directly, including the overridden role types; any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public int getPropType(int index) throws RException {
        return propType[index];
    }
    
    public int getNumOfKeys() {
        return KeyNum;
    }
    
    public int getNumOfProps() {
        return PropNum;
    }
    
    public String toString() {
        return className+" "+classId;
    }
        
    /**
     * Prints the same dump as the sibling classes: the class, its superclass, subclass 86, two
     * property slots with their types, and the two key names.
     */
    public static void main(String args[]){
        try {
            System.out.println("=================");
            R50Define def = R50Define.getInstance();
            R50CIM_ServiceSAPDependency sourceClass = getR50CIM_ServiceSAPDependency();
            System.out.print("Class: "+sourceClass.getClassName()+"("+sourceClass.getClassId()+")");
            if (sourceClass.isAssociation()) {
                System.out.print(" Association");
            }
            System.out.println();
            int superID = sourceClass.getSuperClassId();
            System.out.print("Super class: ");
            if (superID >= 0) {
                RClass superClass = def.getRClass(superID);
                System.out.print(superClass.getClassName()+"("+superID+")");
            }
            System.out.println();
            System.out.print("Subclasses: ");
            int[] subIDs = sourceClass.getSubClassIds();
            if (subIDs != null) {
                for (int i=0;i<subIDs.length;i++) {
                    RClass subClass = def.getRClass(subIDs[i]);
                    System.out.print(subClass.getClassName()+"("+subIDs[i]+") ");
                }
            }
            System.out.println();
            for (int i=0;i<PropNum;i++) {
                String dataType = def.getDataTypeString(sourceClass.getPropType(i));
                System.out.println("prop["+i+"]:"+sourceClass.getPropName(i)+" " + dataType);
            }
            System.out.println();
            for (int i=0;i<KeyNum;i++) {
                int k = sourceClass.getKeyPos(i);
                System.out.println("key["+i+"]="+sourceClass.getPropName(k));
            }
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
   

}
