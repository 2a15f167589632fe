/*
 * Describes the association class IBMHSC_VLANTrunk (class id 145) as a lazily built singleton that
 * specializes the CIM_Dependency descriptor (id 73) without adding properties. init copies the
 * parent's two key positions and property types and gives the inherited Antecedent and Dependent
 * properties the type codes 1056 and 1058, the same codes R50VLANFor uses. Name and index lookups
 * it cannot resolve are forwarded to the parent through R50Define, and main prints the descriptor.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50VLANTrunk extends R50CIM_Dependency {

    /**
     * Shared instance, created and initialized on the first call to getR50VLANTrunk.
     */
    public static R50VLANTrunk sClass = null;

    // Key count
    private static int keyCount = 2;

    // Calculate property index
    private static final int PropIndexBase = 2;
    /**
     * Equal to PropIndexBase, so no index from 2 up to PropNum is owned here; indexes 0 and 1 are
     * the parent's.
     */
    private static int index = 2;

    public static final int KeyNum = keyCount;
    public static final int PropNum = index;

    public static R50VLANTrunk getR50VLANTrunk() {
        if (sClass == null) {
            sClass = new R50VLANTrunk();
            sClass.init();
        }
        return sClass;
    }

    private void init() {
        className = "IBMHSC_VLANTrunk";
        classId = 145;
        superClassId = 73;

        keyPos = new int[KeyNum];
        // Fetching the parent singleton first ensures its keyPos and propType arrays are filled
        // before they are copied.
        R50CIM_Dependency r50CIM_Dependency = R50CIM_Dependency
            .getR50CIM_Dependency();
        for (int i = 0; i < KeyNum; i++) {
            keyPos[i] = r50CIM_Dependency.keyPos[i];
        }
        // Both type codes are copied, and then the two references are overridden below; the
        // propName array is empty since no index belongs to this class.
        propType = new int[PropNum];
        propName = new String[0];
        for (int i = 0; i < PropNum; i++) {
            propType[i] = r50CIM_Dependency.propType[i];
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
     * Names are compared in lowercase. A miss is passed to the CIM_Dependency descriptor (id 73),
     * because superClassId is not negative.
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

    private void setPropIndexIBMHSC_VLANTrunk(String propName, int index) {
        indexHash.put(propName.toLowerCase(), new Integer(index));
        // Keeps the original spelling at index minus PropIndexBase and the lowercased form in
        // indexHash.
        this.propName[index - PropIndexBase] = propName;
    }

    public String getPropName(int propIndex) throws RException {
        // Never satisfied with base and count both 2, so the name for index 0 or 1 always comes
        // from the parent.
        if ((propIndex >= PropIndexBase) && (propIndex < PropNum)) {
            return propName[propIndex - PropIndexBase];
        } else {
            R50Define rep = R50Define.getInstance();
            RClass rclass = rep.getRClass(superClassId);
            return rclass.getPropName(propIndex);
        }
    }

    public int getPropType(int propIndex) throws RException {
        // Reads the local table, which holds the overridden reference codes rather than the
        // parent's.
        return propType[propIndex];
    }

    public int getNumOfKeys() {
        return KeyNum;
    }

    public int getNumOfProps() {
        return PropNum;
    }

    public String toString() {
        // Class name and id, e.g. "IBMHSC_VLANTrunk 145".
        return (className + " " + classId);
    }

    /**
     * Prints the class, its parent, its subclasses, the two properties with their data types, and
     * the names at the two key positions; exceptions are printed, not propagated.
     */
    public static void main(String[] args) {
        try {
            System.out.println("=================");
            R50Define rep = R50Define.getInstance();
            R50VLANTrunk w = R50VLANTrunk.getR50VLANTrunk();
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
