/*
 * Describes the CIM_ServiceServiceDependency association (class id 82, superclass 79, subclasses
 * 148, 146 and 147) as one lazily created shared instance. init copies the key positions and
 * property types of the R50CIM_ProvidesServiceToElement instance, sets both inherited role types
 * to 1019, and appends two properties of its own at indices 2 and 3. Names and indices of those
 * two are answered locally, and other lookups are delegated to the superclass through the
 * R50Define registry.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_ServiceServiceDependency extends R50CIM_ProvidesServiceToElement { 
    public static R50CIM_ServiceServiceDependency sClass = null;

    /*Additional Key property list*/
    private static int keyCount = 2;
    
    /*Additional Property list*/
    private static final int PropIndexBase = 2;
    /**
     * index starts at PropIndexBase 2, so TypeOfDependency gets 2 and RestartService gets 3,
     * leaving index at 4, which equals PropNum.
     */
    private static int index = PropIndexBase;
    
    public static final int Index_TypeOfDependency = index++;
    public static final String TypeOfDependency = "TypeOfDependency";

    public static final int Index_RestartService = index++;
    public static final String RestartService = "RestartService";

    
    /**
     * KeyNum is the full key count and no keys are added, so both keys come from the superclass.
     * PropNum 4 is the two slots below PropIndexBase plus the two declared above.
     */
    public static final int KeyNum = 2;
    public static final int PropNum = 4;
    
    public static R50CIM_ServiceServiceDependency getR50CIM_ServiceServiceDependency() {
    		if (sClass == null) {
    			sClass = new R50CIM_ServiceServiceDependency();
    			sClass.init();
    		}
    		return sClass;
    }
    
    private void init() {
		className = "CIM_ServiceServiceDependency";
		classId = 82;
		superClassId = 79;
		
		/*sub class list*/
		subClassIdArray  = new int[3];
		int subClassIdIndex = 0;
		subClassIdArray[subClassIdIndex++] = 148;
		subClassIdArray[subClassIdIndex++] = 146;
		subClassIdArray[subClassIdIndex++] = 147;
		
		/*keyPos*/
		keyPos = new int[KeyNum];
		int keyPosIndex = 0;
		R50CIM_ProvidesServiceToElement superClsObj = R50CIM_ProvidesServiceToElement.getR50CIM_ProvidesServiceToElement();
		for (int i=0;i<superClsObj.KeyNum;i++) {
			keyPos[keyPosIndex++] = superClsObj.keyPos[i];
		}
		/*propType*/
		propType = new int[PropNum];
		// propName holds only the local slots, with length 4 - 2 = 2: TypeOfDependency goes at 0
		// and RestartService at 1.
		propName = new String[PropNum-PropIndexBase];
		int propTypeIndex = 0;
        // Inherited types fill the leading slots before the role types are overridden and the two
        // own properties are written from index 2.
        for (int i=0;i<superClsObj.PropNum;i++) {
            propType[propTypeIndex++] = superClsObj.propType[i];
        }
		propType[Index_Antecedent] = 1019;
		propType[Index_Dependent] = 1019;
		// This registration must follow the propName allocation above, because it writes into that
		// array.
		setPropIndexCIM_ServiceServiceDependency(TypeOfDependency,Index_TypeOfDependency);
		propType[Index_TypeOfDependency] = 3;
		setPropIndexCIM_ServiceServiceDependency(RestartService,Index_RestartService);
		propType[Index_RestartService] = 10;
		
		return;
	}
	
    public int getPropIndexBase() {
        return PropIndexBase;
    }
    
    /**
     * Lookups ignore case, so "RESTARTSERVICE" lowercases to the key stored by init and yields 3.
     * Unknown names go to class 79 and on up the chain, and only a root class throws RException.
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
    
    private void setPropIndexCIM_ServiceServiceDependency(String propName,int index) {
        indexHash.put(propName.toLowerCase(),new Integer(index));
        this.propName[index-PropIndexBase] = propName;
    }
    
    /**
     * The local range is 2 to 3, so for example 3 returns propName[1], "RestartService". Indices
     * 0, 1 and anything from 4 up go to the superclass's getPropName.
     */
    public String getPropName(int index) throws RException {
        if ((index>=PropIndexBase) && (index<PropNum)) {
            return propName[index-PropIndexBase];
        } 
        R50Define def = R50Define.getInstance();
        return (def.getRClass(superClassId)).getPropName(index);
    }
    
    /**
     * Reads the table built in init, so 3 gives 10, the code set for RestartService; indices
     * outside 0..3 throw ArrayIndexOutOfBoundsException.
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
     * Prints a dump listing the class, its superclass, the three subclasses, all four property
     * slots with their type text, and both key names.
     */
    public static void main(String args[]){
        try {
            System.out.println("=================");
            R50Define def = R50Define.getInstance();
            R50CIM_ServiceServiceDependency sourceClass = getR50CIM_ServiceServiceDependency();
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
