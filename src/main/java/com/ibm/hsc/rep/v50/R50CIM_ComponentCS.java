/*
 * Describes the CIM_ComponentCS class (id 68) to the metadata registry as a singleton that is
 * built on first use. getR50CIM_ComponentCS creates the instance and runs init. init copies the
 * key positions and the first two property types from the R50CIM_SystemComponent singleton, then
 * replaces the types of the two inherited reference properties. PropIndexBase equals PropNum, so
 * the class adds no property names of its own, and every lookup by name or index goes on to the
 * superclass, which R50Define finds by superClassId. main prints the finished description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_ComponentCS extends R50CIM_SystemComponent {

    /**
     * Singleton instance. It is null until the first getR50CIM_ComponentCS call, and init runs on
     * it right after it is assigned.
     */
    public static R50CIM_ComponentCS sClass = null;
    static private int keyCount = 2;
    
    //////////////////////////
    // Indexes
    //////////////////////////
    private static final int PropIndexBase = 2;
    private static int index = PropIndexBase;
    
    public static final int KeyNum = 2;  // Number of keys
    /**
     * PropNum equals PropIndexBase (2), so this class owns no property slots beyond the inherited
     * ones.
     */
    public static final int PropNum = 2;
    
    /**
     * Builds the singleton on the first call and returns the same instance on every later call.
     */
    public static R50CIM_ComponentCS getR50CIM_ComponentCS() {

        if (sClass == null) {
            sClass = new R50CIM_ComponentCS();
            sClass.init();
        }
        return sClass;
    }

    private void init() {

        className = "CIM_ComponentCS";
        // R50CIM_ComputerSystem.init uses 68 as the prefix when it names its links into this
        // class. superClassId 83 is how R50Define finds the parent.
        classId = 68;
        superClassId = 83;
        subClassIdArray = new int[1];
        subClassIdArray[0] = 85;
        
        //////////////////////////////////////////////////////////////////////////
        // Keys
        //////////////////////////////////////////////////////////////////////////
        keyPos = new int[KeyNum];
        // Getting the parent through its getter builds the parent singleton if needed, so its
        // keyPos and propType are filled before they are copied.
        R50CIM_SystemComponent parent = R50CIM_SystemComponent.getR50CIM_SystemComponent();
        for (int i = 0; i < KeyNum; i++)
            keyPos[i] = parent.keyPos[i];

        //////////////////////////////////////////////////////////////////////////
        // Properties
        //////////////////////////////////////////////////////////////////////////
        propType = new int[PropNum];
        // propName has length zero because PropNum - PropIndexBase is 0. The loop below copies
        // KeyNum entries, and KeyNum also equals PropIndexBase here, so every slot starts with the
        // parent's type before the two overrides.
        propName = new String[PropNum - PropIndexBase];
        
        // Set properties inherited from parent class
        for (int i = 0; i < KeyNum; i++)
            propType[i] = parent.propType[i]; 
        
        // CIM_ComponentCS properties
        propType[Index_GroupComponent] = 1004;
        // Both index constants come from the superclass and must be below PropNum (2), or these
        // writes throw ArrayIndexOutOfBoundsException. The writes keep the parent's slots but give
        // them type codes specific to this class.
        propType[Index_PartComponent] = 1004;
    }
    
    ////////////////////////////////////////////////////////
    // Properties
    //////////////////////////////////////////////////////// 
    public int getPropIndexBase() {
        return PropIndexBase;
    }
    
    /**
     * The lookup ignores case because keys are stored lowercased. A miss goes to the superclass
     * registered under superClassId, which runs its own getPropIndex. Here a miss throws
     * RException only when superClassId is negative.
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
     * Stores the lowercased key in indexHash for lookup and the original spelling in propName at
     * value minus PropIndexBase. With the empty propName above, any index would be out of bounds.
     */
    private void setPropIndexCIM_ComponentCS(String key, int value) {
        indexHash.put(key.toLowerCase(), new Integer(value));
        propName[value - PropIndexBase] = key;
    }
    
    /**
     * With PropIndexBase and PropNum both 2, the range test is true for every index. For example,
     * getPropName(0) and getPropName(5) both return the superclass's answer.
     */
    public String getPropName(int index) throws RException {
        if(index < PropIndexBase || index >= PropNum){
            R50Define define = R50Define.getInstance();
            return define.getRClass(superClassId).getPropName(index);
        }
        return propName[index - PropIndexBase];
    }

    /**
     * Reads propType directly, so only 0 and 1 are valid. Any other index throws
     * ArrayIndexOutOfBoundsException.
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
     * Diagnostic dump. It prints the class, its superclass and subclasses resolved through
     * R50Define, each property's name and type string, and the names of the key properties. Any
     * Throwable is printed as a stack trace.
     */
    public static void main(String[] args) {

        try {
            System.out.println("=================");
            R50Define rmm = R50Define.getInstance();
            R50CIM_ComponentCS rimmms = R50CIM_ComponentCS.getR50CIM_ComponentCS();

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

            
            // Every name printed here comes from the superclass, because this class's getPropName
            // passes every index on.
            for (int i = 0; i < PropNum; i++) {
                String dataTypeStr = rmm.getDataTypeString(rimmms.getPropType(i));
                System.out.println("prop[" + i + "]:" + rimmms.getPropName(i)
                        + " " + dataTypeStr);
            }
            System.out.println();

            for (int i = 0; i < KeyNum; i++) {
                int pos = rimmms.getKeyPos(i);
                // getKeyPos returns a property index, which getPropName turns back into a name.
                System.out.println("key[" + i + "]=" + rimmms.getPropName(pos));
            }
            
        } catch (Throwable t) {
            t.printStackTrace();
        }
    
    }
}
