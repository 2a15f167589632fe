/*
 * Defines the class with id 104 and superclass id 76 for the R50Define lookup tables, as a lazily
 * built singleton. init() copies the two key positions and two property types of the
 * R50CIM_HostedAccessPoint singleton. It then overrides the types at the inherited Antecedent and
 * Dependent indices, and adds no properties of its own. Lookups by index always fall through to
 * the superclass found via R50Define, while lookups by name try indexHash first. main prints the
 * resulting tables.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CompSysVLAN extends R50CIM_HostedAccessPoint {
    public static R50CompSysVLAN sClass = null;

    /**
     * Must be declared first because the four constants below read it during static
     * initialization, so all of them equal 2 and the class has no slots of its own.
     */
    private static int keyCount = 2;
    private static final int PropIndexBase = keyCount;
    private static int index = keyCount;
    public static final int KeyNum = keyCount;
    public static final int PropNum = keyCount;

    /**
     * Builds and initializes the instance on the first call, then returns the cached one on every
     * later call.
     */
    public static R50CompSysVLAN getR50CompSysVLAN() {
        if (sClass == null) {
            sClass = new R50CompSysVLAN();
            sClass.init();
        }
        return sClass;
    }


    private void init() {
        this.className = "IBMHSC_CompSysVLAN";
        this.classId = 104;
        this.superClassId = 76;

        // init key
        keyPos = new int[KeyNum];
        // Getting the superclass singleton forces its tables to be built before they are copied
        // here.
        R50CIM_HostedAccessPoint superClass = R50CIM_HostedAccessPoint.getR50CIM_HostedAccessPoint();
        for (int i = 0; i < KeyNum; i++) {
            keyPos[i] = superClass.keyPos[i];
        }

        // init property
        int i = 0;
        propType = new int[PropNum];
        propName = new String[PropNum-PropIndexBase];
        for (i = 0; i < PropIndexBase; i++) {
            propType[i] = superClass.propType[i];
        }

        // new property
        propType[Index_Antecedent] = 1029;
        // This line and the one above overwrite copied types; both inherited indices must be below
        // 2, or ArrayIndexOutOfBoundsException is thrown.
        propType[Index_Dependent] = 1056;
 
   }

    public int getPropIndexBase(){
        return PropIndexBase;
    }

    /**
     * Matching ignores case because the name is lower-cased before lookup. A miss goes to the
     * RClass for superClassId (76), so the throw branch runs only for a negative id.
     */
    public int getPropIndex(String propName) throws RException {
        Integer ind = (Integer) indexHash.get(propName.toLowerCase());
        if (ind == null) {
            if (this.superClassId >= 0) {
                return R50Define.getInstance().getRClass(this.superClassId).getPropIndex(propName);
            }
            else {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
        else {
            return ind.intValue();
        }
    }

    private void setPropIndexIBMHSC_CompSysVLAN(String propName, int index) {
        indexHash.put(propName.toLowerCase(), new Integer(index));
        this.propName[index - PropIndexBase] = propName;
    }

    public String getPropName(int index) throws RException {
        // With PropIndexBase and PropNum both 2 the range is empty, so every index is answered by
        // the superclass.
        if (index >= PropIndexBase && index < PropNum) return this.propName[index - PropIndexBase];
        else return R50Define.getInstance().getRClass(this.superClassId).getPropName(index);
    }

    public int getPropType(int index) throws RException {
        // Valid indices are 0 and 1; this does not delegate, so any other index throws
        // ArrayIndexOutOfBoundsException.
        return this.propType[index];
    }

    public int getNumOfKeys() {
        return KeyNum;
    }

    public int getNumOfProps(){
        return KeyNum;
    }

    public String toString() {
        return className + " " + classId;
    }

    public static void main(String args[]) {
        try {
            System.out.println("=================");
            String s = "";
            R50Define r50Define = R50Define.getInstance();
            R50CompSysVLAN cp = R50CompSysVLAN.getR50CompSysVLAN();
            String name;

            System.out.print("Class: " + cp.getClassName() + "(" + cp.getClassId() + ")");
            if (cp.isAssociation()) System.out.print(" Association");
            System.out.println();
            int superClassId = cp.getSuperClassId();
            System.out.print("Super class: ");
            if (superClassId >= 0) {
                RClass sc = r50Define.getRClass(superClassId);
                System.out.print(sc.getClassName() + "(" + superClassId + ")");
            }
            System.out.println();
            int subClassIds[];
            System.out.print("Subclasses: ");
            subClassIds = cp.getSubClassIds();
            if (subClassIds != null) {
                for (int i = 0; i < subClassIds.length; i++) {
                    RClass sc = r50Define.getRClass(subClassIds[i]);
                    System.out.print(sc.getClassName() + "(" + subClassIds[i] + ") ");
                }
            }
            System.out.println();

            // For indices 0 and 1 the types come from this class's array and the names from the
            // superclass.
            for (int i = 0; i < cp.getNumOfProps(); i++) {
                s = r50Define.getDataTypeString(cp.getPropType(i));
                System.out.println("prop[" + i + "]:" + cp.getPropName(i) + " " + s);
            }
            System.out.println();

            for (int i = 0; i < cp.getNumOfKeys(); i++) {
                int index = cp.getKeyPos(i);
                name = cp.getPropName(index);
                System.out.println("key[" + i + "]=" + name);
            } 

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
