/*
 * Models the repository class IBMHSC_CompSysMemory (id 98) as a singleton created on demand. init
 * copies key positions and leading property types from the R50CIM_ComputerSystemMemory singleton,
 * then sets type codes for GroupComponent and PartComponent. Name and index queries are answered
 * from local tables when they can be and otherwise passed to the superclass record that R50Define
 * gives for superClassId. main writes the class description to standard output.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CompSysMemory extends R50CIM_ComputerSystemMemory {
    /**
     * Null until getR50CompSysMemory first runs; each later call returns the same instance.
     */
    public static R50CompSysMemory sClass = null;

    private static int keyCount = 2;
    private static final int PropIndexBase = 2;
    private static int index = PropIndexBase;
    public static final int KeyNum = 2;
    public static final int PropNum = 2;

    public static R50CompSysMemory getR50CompSysMemory() {
        if (sClass == null) {
            sClass = new R50CompSysMemory();
            sClass.init();
        }
        return sClass;
    }

    /**
     * Must complete before lookups, since it creates the arrays they index; obtaining the
     * R50CIM_ComputerSystemMemory singleton first ensures the copied tables are already built.
     */
    private void init() {
        className = "IBMHSC_CompSysMemory";
        classId = 98;
        superClassId = 69;
        keyPos = new int[KeyNum];

        R50CIM_ComputerSystemMemory superClass = R50CIM_ComputerSystemMemory.getR50CIM_ComputerSystemMemory();

        // Keys are identical to the superclass's, position for position.
        for(int i = 0; i < KeyNum; i++) {
            keyPos[i] = superClass.keyPos[i];
        }

        propType = new int[PropNum];
        // PropNum - PropIndexBase gives 2 - 2 = 0 slots, so all names are supplied by the
        // superclass.
        propName = new String[PropNum - PropIndexBase];



        // Copies KeyNum inherited types into an array of PropNum entries, which requires KeyNum <=
        // PropNum (2 and 2 here).
        for(int i = 0; i < KeyNum; i++) {
            propType[i] = superClass.propType[i];
        }

        int propIndex = PropIndexBase;
// Property Definition
        propType[Index_GroupComponent] = 1025;
        propType[Index_PartComponent] = 1047;
    }

    public int getPropIndexBase() {
        return PropIndexBase;
    }

    public int getPropIndex(String propName) throws RException {

        // Lower-casing makes the lookup case-insensitive; a miss is answered by the superclass
        // chain, and the log line plus R_ERR_NOT_FOUND occur only for a negative superClassId.
        Integer iDelta = (Integer) indexHash.get(propName.toLowerCase());
        if(iDelta == null) {
            if((superClassId >= 0)) {
                R50Define def = R50Define.getInstance();
                RClass superClass = def.getRClass(superClassId);
                return superClass.getPropIndex(propName);
            }
            System.out.println(
                    "getPropIndex: propName=" + propName + " not found");
            throw new RException("R_ERR_NOT_FOUND");
        }
        return iDelta.intValue();
    }

    private void setPropIndexIBMHSC_CompSysMemory(String pName, int index) {
        indexHash.put(pName.toLowerCase(), new Integer(index));
        propName[index - PropIndexBase] = pName;
    }

    public String getPropName(int propIndex) throws RException {

        // No index satisfies 2 <= i < 2, so every name request, including 0 and 1, is forwarded to
        // the superclass.
        if(propIndex >= PropIndexBase && propIndex < PropNum) {
            return propName[propIndex - PropIndexBase];
        } else {
            R50Define def = R50Define.getInstance();
            RClass superClass = def.getRClass(superClassId);
            return superClass.getPropName(propIndex);
        }

    }

    public int getPropType(int propIndex) throws RException {
        // Indexes the local array with no delegation, so only 0 and 1 are accepted and others
        // throw ArrayIndexOutOfBoundsException.
        return propType[propIndex];
    }

    public int getNumOfKeys() {
        return KeyNum;
    }

    public int getNumOfProps() {
        return PropNum;
    }

    public String toString() {
        // Produces "IBMHSC_CompSysMemory 98" for this class.
        return className + " " + classId;
    }

    /**
     * Dumps class, superclass, subclasses, properties with type strings and key names; any
     * Throwable is caught and its stack trace printed.
     */
    public static void main(String args[]) {
        try {

            System.out.println("=================");
            R50Define def = R50Define.getInstance();
            RClass c1 = null;

            c1 = (RClass) getR50CompSysMemory();
            System.out.print("Class: " + c1.getClassName() + "(" + c1.getClassId() + ")");
            if(c1.isAssociation()) {
                System.out.print(" Association");
            }
            System.out.println();

            int superId = c1.getSuperClassId();

            System.out.print("Super class: ");

            if(superId >= 0) {
                RClass superClass = def.getRClass(superId);
                System.out.print(
                        superClass.getClassName() + "(" + superId + ")");
            }

            System.out.println();

            System.out.print("Subclasses: ");
            int subIds[] = c1.getSubClassIds();
            if(subIds != null) {
                for(int k = 0; k < subIds.length; k++) {
                    RClass subc = def.getRClass(subIds[k]);
                    System.out.print(subc.getClassName() + "(" + subIds[k] + ") ");
                }
            }

            System.out.println();

            for(int i = 0; i < c1.getNumOfProps(); i++) {
                int type = c1.getPropType(i);
                String dataType = def.getDataTypeString(type);
                System.out.println("prop[" + i + "]:" + c1.getPropName(i) + " " + dataType);
            }

            System.out.println();

            for(int i = 0; i < c1.getNumOfKeys(); i++) {
                int pIndex = c1.getKeyPos(i);
                System.out.println("key[" + i + "]=" + c1.getPropName(pIndex));
            }

        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
}
