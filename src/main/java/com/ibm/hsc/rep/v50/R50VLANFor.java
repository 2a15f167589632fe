/*
 * Describes the association class IBMHSC_VLANFor (class id 144) as a lazily built singleton whose
 * parent descriptor is R50CIM_VLANFor (id 86). It defines no properties of its own. init copies
 * the parent's two key positions and two property types, then sets the type codes of the inherited
 * Antecedent and Dependent references to 1056 and 1058. Name and index lookups that this class
 * cannot answer go to the parent through R50Define, and main prints the descriptor.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50VLANFor extends R50CIM_VLANFor {

    /**
     * Shared instance, built with init on the first call to getR50VLANFor.
     */
    public static R50VLANFor sClass = null;

    // Key count
    private static int keyCount = 2;

    // Calculate property index
    private static final int PropIndexBase = 2;
    /**
     * Same as PropIndexBase, so this class's own index range, from 2 up to PropNum, is empty and
     * indexes 0 and 1 belong to the parent.
     */
    private static int index = 2;

    public static final int KeyNum = keyCount;
    public static final int PropNum = index;

    public static R50VLANFor getR50VLANFor() {
        if (sClass == null) {
            sClass = new R50VLANFor();
            sClass.init();
        }
        return sClass;
    }

    private void init() {
        className = "IBMHSC_VLANFor";
        classId = 144;
        superClassId = 86;

        keyPos = new int[KeyNum];
        // Fetching the parent singleton here initializes it if needed, so its keyPos and propType
        // are filled before they are copied.
        R50CIM_VLANFor r50CIM_VLANFor = R50CIM_VLANFor.getR50CIM_VLANFor();
        for (int i = 0; i < KeyNum; i++) {
            keyPos[i] = r50CIM_VLANFor.keyPos[i];
        }
        // Both parent type codes are copied and then the two references are overridden below.
        // propName stays empty because this class owns no index.
        propType = new int[PropNum];
        propName = new String[0];
        for (int i = 0; i < PropNum; i++) {
            propType[i] = r50CIM_VLANFor.propType[i];
        }

        // Inherited
        propType[Index_Antecedent] = 1056;
        propType[Index_Dependent] = 1058;
    }

    // Child methods
    public int getPropIndexBase() {
        return PropIndexBase;
    }

    /**
     * Names are matched in lowercase; on a miss the parent (id 86) is asked, so a name such as
     * "antecedent" in any case is looked up through the parent.
     */
    public int getPropIndex(String propName) throws RException {
        Integer reg = (Integer) indexHash.get(propName.toLowerCase());
        if (reg == null) {
            if (superClassId >= 0) {
                R50Define rep = R50Define.getInstance();
                RClass rclass = rep.getRClass(superClassId);
                return rclass.getPropIndex(propName);
            }
            System.out.println("getPropIndex: propName=" + propName
                + " not found");
            throw new RException("R_ERR_NOT_FOUND");
        }
        return reg.intValue();
    }

    private void setPropIndexIBMHSC_VLANFor(String propName, int index) {
        indexHash.put(propName.toLowerCase(), new Integer(index));
        // Stores the original spelling at index minus PropIndexBase and the lowercased name in
        // indexHash for case-insensitive lookup.
        this.propName[index - PropIndexBase] = propName;
    }

    public String getPropName(int propIndex) throws RException {
        // Never true with base and count both 2, so index 0 or 1 is named by the parent
        // descriptor.
        if ((propIndex >= PropIndexBase) && (propIndex < PropNum)) {
            return propName[propIndex - PropIndexBase];
        } else {
            R50Define rep = R50Define.getInstance();
            RClass rclass = rep.getRClass(superClassId);
            return rclass.getPropName(propIndex);
        }
    }

    public int getPropType(int propIndex) throws RException {
        // Served from the local table, so the two references report the codes set in init rather
        // than the parent's codes.
        return propType[propIndex];
    }

    public int getNumOfKeys() {
        return KeyNum;
    }

    public int getNumOfProps() {
        return PropNum;
    }

    public String toString() {
        return (className + " " + classId);
    }

    /**
     * Prints the descriptor. Because KeyNum is 2, the key loop shows the names at the two key
     * positions copied from the parent.
     */
    public static void main(String[] args) {
        try {
            System.out.println("=================");
            R50Define rep = R50Define.getInstance();
            R50VLANFor w = R50VLANFor.getR50VLANFor();
            System.out.print("Class: " + w.getClassName() + "("
                + w.getClassId() + ")");
            if (w.isAssociation()) {
                System.out.print(" Association");
            }
            System.out.println();
            int id = w.getSuperClassId();
            System.out.print("Super class: ");
            if (id >= 0) {
                RClass rclass = rep.getRClass(id);
                System.out.print(rclass.getClassName() + "(" + id + ")");
            }
            System.out.println();
            System.out.print("Subclasses: ");
            int[] ids = w.getSubClassIds();
            if (ids != null) {
                for (int i = 0; i < ids.length; i++) {
                    RClass rclass = rep.getRClass(ids[i]);
                    System.out.print(rclass.getClassName() + "(" + ids[i] + ") ");
                }
            }
            System.out.println();
            int numOfProps = w.getNumOfProps();
            for (int i = 0; i < numOfProps; i++) {
                int type = w.getPropType(i);
                String dataType = rep.getDataTypeString(type);
                System.out.println("prop[" + i + "]:"
                    + w.getPropName(i)
                    + " "
                    + dataType);
            }
            System.out.println();
            int numOfKeys = w.getNumOfKeys();
            for (int i = 0; i < numOfKeys; i++) {
                int pos = w.getKeyPos(i);
                System.out.println("key[" + i + "]=" + w.getPropName(pos));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
