/*
 * Describes the CIM_ComputerSystemMemory class (id 69) to the metadata registry as a singleton
 * built on first use, with R50CIM_SystemDevice (id 84) as its parent.
 * getR50CIM_ComputerSystemMemory creates the instance and runs init. init copies the key positions
 * and the first two property types from the parent, then gives the two inherited reference
 * properties their own type codes. PropIndexBase equals PropNum, so no names are added here, and
 * every lookup by name or index goes to the superclass through R50Define. main prints the finished
 * description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_ComputerSystemMemory extends R50CIM_SystemDevice {

    /**
     * Singleton instance. It is null until the first getR50CIM_ComputerSystemMemory call, and init
     * runs on it right after it is assigned.
     */
    public static R50CIM_ComputerSystemMemory sClass = null;
    static private int keyCount = 2;
    
    //////////////////////////
    // Indexes
    //////////////////////////
    private static final int PropIndexBase = 2;
    private static int index = PropIndexBase;
    
    public static final int KeyNum = 2;  // Number of keys
    /**
     * Equal to PropIndexBase (2), so this class owns no property slots of its own.
     */
    public static final int PropNum = 2;
    
    public static R50CIM_ComputerSystemMemory getR50CIM_ComputerSystemMemory() {

        if (sClass == null) {
            sClass = new R50CIM_ComputerSystemMemory();
            sClass.init();
        }
        return sClass;
    }

    private void init() {

        className = "CIM_ComputerSystemMemory";
        // R50CIM_ComputerSystem.init uses 84, this class's superClassId, as a link prefix.
        // R50Define finds the parent under the same id.
        classId = 69;
        superClassId = 84;
        subClassIdArray = new int[1];
        subClassIdArray[0] = 98;
        
        //////////////////////////////////////////////////////////////////////////
        // Keys
        //////////////////////////////////////////////////////////////////////////
        keyPos = new int[KeyNum];
        // Getting the parent through its getter builds the parent singleton first, so its keyPos
        // and propType are filled before they are copied.
        R50CIM_SystemDevice parent = R50CIM_SystemDevice.getR50CIM_SystemDevice();
        for (int i = 0; i < KeyNum; i++)
            keyPos[i] = parent.keyPos[i];

        //////////////////////////////////////////////////////////////////////////
        // Properties
        //////////////////////////////////////////////////////////////////////////
        propType = new int[PropNum];
        // propName has length zero because PropNum - PropIndexBase is 0. KeyNum equals
        // PropIndexBase here, so the loop below fills every propType slot with the parent's type.
        propName = new String[PropNum - PropIndexBase];
        
        // Set properties inherited from parent class
        for (int i = 0; i < KeyNum; i++)
            propType[i] = parent.propType[i]; 
        
        // CIM_ComputerSystemMemory properties
        propType[Index_GroupComponent] = 1025;
        // The two inherited index constants must be below PropNum (2). The overrides use type
        // codes different from those set in R50CIM_ComponentCS.init for the same roles.
        propType[Index_PartComponent] = 1010;
    }
    
    ////////////////////////////////////////////////////////
    // Properties
    //////////////////////////////////////////////////////// 
    public int getPropIndexBase() {
        return PropIndexBase;
    }
    
    /**
     * The lookup ignores case because keys are stored lowercased. A miss goes to the superclass
     * registered under superClassId. Here a miss throws RException only when superClassId is
     * negative.
     */
    public int getPropIndex(String key) throws RException {
        Integer num = (Integer) indexHash.get(key.toLowerCase());
        if(num != null){
            return num.intValue();
        }else{
            if (superClassId >= 0) {
                R50Define define = R50Define.getInstance();
                return define.getRClass(superClassId).getPropIndex(key);
            } else {
                System.out.println("getPropIndex: propName=" + key
                        + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
    }
    
    /**
     * Stores the lowercased key for lookup and the original spelling at value minus PropIndexBase.
     * With the empty propName, every index would be out of range.
     */
    private void setPropIndexCIM_ComputerSystemMemory(String key, int value) {
        indexHash.put(key.toLowerCase(), new Integer(value));
        propName[value - PropIndexBase] = key;
    }
    
    /**
     * The range test holds for every index because PropIndexBase equals PropNum. For example,
     * getPropName(1) returns the superclass's name for that slot.
     */
    public String getPropName(int index) throws RException {
        if(index < PropIndexBase || index >= PropNum){
            R50Define define = R50Define.getInstance();
            return define.getRClass(superClassId).getPropName(index);
        }
        return propName[index - PropIndexBase];
    }

    /**
     * Only 0 and 1 are valid. Other indexes throw ArrayIndexOutOfBoundsException.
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
        return className + " " + classId;
    }
    
    /**
     * Diagnostic dump of the class, its superclass and subclasses, its property names and types,
     * and its key names. Any Throwable is printed as a stack trace.
     */
    public static void main(String[] args) {

        try {
            System.out.println("=================");
            R50Define rmm = R50Define.getInstance();
            R50CIM_ComputerSystemMemory rimmms = R50CIM_ComputerSystemMemory.getR50CIM_ComputerSystemMemory();

            System.out.print("Class: " + rimmms.getClassName() + "("
                    + rimmms.getClassId() + ")");

            if (rimmms.isAssociation())
                System.out.print(" Association");
            System.out.println();

            int superClassId = rimmms.getSuperClassId();
            System.out.print("Super class: ");
            if (superClassId >= 0) {
                RClass superClass = rmm.getRClass(superClassId);
                System.out.print(superClass.getClassName() + "("
                        + superClassId + ")");
            }
            System.out.println();
            
            System.out.print("Subclasses: ");
            int[] subClassIds = rimmms.getSubClassIds();
            if(subClassIds != null){
                for(int i = 0; i < subClassIds.length; i ++){
                    RClass subClass = rmm.getRClass(subClassIds[i]);
                    System.out.print(subClass.getClassName() + "("
                            + subClassIds[i] + ") ");
                }
            }
            System.out.println();

            
            // Every name printed here comes from the superclass, because getPropName passes all
            // indexes on.
            for (int i = 0; i < PropNum; i++) {
                String dataTypeStr = rmm.getDataTypeString(rimmms.getPropType(i));
                System.out.println("prop[" + i + "]:" + rimmms.getPropName(i)
                        + " " + dataTypeStr);
            }
            System.out.println();

            for (int i = 0; i < KeyNum; i++) {
                int pos = rimmms.getKeyPos(i);
                System.out.println("key[" + i + "]=" + rimmms.getPropName(pos));
            }
            
        } catch (Throwable t) {
            t.printStackTrace();
        }
    
    }
}
