/*
 * Describes the repository class IBMHSC_VSwitch (class id 57), a root class with no parent
 * (superClassId -1) that is not an association. Unlike the inheriting descriptors, it numbers its
 * own four properties, two of them keys, through static counters. init records each property's
 * name, type code and key position, plus one association link. A name lookup that misses throws an
 * RException because there is no parent to ask.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50VSwitch extends R50Class {

    /**
     * Always false, so isAssociation reports this as a plain class.
     */
    private boolean mIsAssociation = false;

    public boolean isAssociation() {
        return mIsAssociation;
    }

    /**
     * Shared instance, created and initialized on the first call to getR50VSwitch.
     */
    public static R50VSwitch sClass = null;

    // Key count
    private static int keyCount = 0;

    // Calculate property index
    private static final int PropIndexBase = 0;
    /**
     * Each declaration below takes the counter's current value and then increments it: SystemName
     * gets index 0, vSwitchID 1, vSwitchName 2 and vLanIDs 3, which leaves PropNum at 4.
     */
    private static int index = 0;

    /**
     * Only the first two properties take a key number, 0 and 1, so KeyNum ends at 2.
     */
    public static final int Key_SystemName = keyCount++;
    public static final int Index_SystemName = index++;
    public static final String SystemName = "SystemName";

    public static final int Key_vSwitchID = keyCount++;
    public static final int Index_vSwitchID = index++;
    public static final String vSwitchID = "vSwitchID";

    public static final int Index_vSwitchName = index++;
    public static final String vSwitchName = "vSwitchName";

    public static final int Index_vLanIDs = index++;
    public static final String vLanIDs = "vLanIDs";

    public static final int KeyNum = keyCount;
    public static final int PropNum = index;
    /**
     * A single link, 582; LinkCount is (582 + 1) - 582 = 1.
     */
    public static final int LinkBase = 582;
    public static final int Link_IBMHSC_CompSys2VSwitch_PartComponent = LinkBase;

    public static final int LinkCount = (Link_IBMHSC_CompSys2VSwitch_PartComponent + 1) - LinkBase;

    public static R50VSwitch getR50VSwitch() {
        if (sClass == null) {
            sClass = new R50VSwitch();
            sClass.init();
        }
        return sClass;
    }

    private void init() {
        className = "IBMHSC_VSwitch";
        classId = 57;
        // -1 marks a class with no parent, which makes getPropIndex throw on unknown names instead
        // of delegating.
        superClassId = -1;
		String keyReg;
		Integer intReg;
        // The role key is association number 91 plus the PartComponent index within it, stored
        // both ways like the other descriptors' links.
        keyReg = "91_"
            + R50CompSys2VSwitch.Index_PartComponent;
        intReg = new Integer(Link_IBMHSC_CompSys2VSwitch_PartComponent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);

        // Array sizes come from the counters, so adding a property constant above grows them as
        // well.
        keyPos = new int[KeyNum];
        propType = new int[PropNum];
        propName = new String[PropNum];
        // The keyIndex increments fill keyPos[0] = 0 (SystemName) and keyPos[1] = 1 (vSwitchID),
        // in declaration order.
        int keyIndex = 0;
        keyPos[keyIndex++] = Index_SystemName;
        setPropIndexIBMHSC_VSwitch(SystemName, Index_SystemName);
        propType[Index_SystemName] = 9;
        keyPos[keyIndex++] = Index_vSwitchID;
        setPropIndexIBMHSC_VSwitch(vSwitchID, Index_vSwitchID);
        propType[Index_vSwitchID] = 1;
        setPropIndexIBMHSC_VSwitch(vSwitchName, Index_vSwitchName);
        propType[Index_vSwitchName] = 9;
        setPropIndexIBMHSC_VSwitch(vLanIDs, Index_vLanIDs);
        propType[Index_vLanIDs] = 23;
    }

    // Child methods
    public int getPropIndexBase() {
        return PropIndexBase;
    }

    /**
     * For example, "VSWITCHNAME" lowercases to a stored entry and returns 2. An unknown name
     * prints a message and throws R_ERR_NOT_FOUND.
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

    /**
     * With PropIndexBase 0, the propName slot equals the property index, and the name keeps its
     * original spelling there.
     */
    private void setPropIndexIBMHSC_VSwitch(String propName, int index) {
        indexHash.put(propName.toLowerCase(), new Integer(index));
        this.propName[index - PropIndexBase] = propName;
    }

    public String getPropName(int propIndex) throws RException {
        // Indexes 0 to 3 are answered locally; any other index is passed to rep.getRClass with
        // superClassId, which here is -1.
        if ((propIndex >= PropIndexBase) && (propIndex < PropNum)) {
            return propName[propIndex - PropIndexBase];
        } else {
            R50Define rep = R50Define.getInstance();
            RClass rclass = rep.getRClass(superClassId);
            return rclass.getPropName(propIndex);
        }
    }

    public int getPropType(int propIndex) throws RException {
        // Direct table read; valid indexes are 0 to 3.
        return propType[propIndex];
    }

    public int getNumOfKeys() {
        return KeyNum;
    }

    public int getNumOfProps() {
        return PropNum;
    }

    public int getLinkBase() {
        return LinkBase;
    }

    public int getNumOfLinks() {
        return LinkCount;
    }

    public String toString() {
        return (className + " " + classId);
    }

    /**
     * Diagnostic dump of this class: name and id, the association flag, parent, subclasses, the
     * four properties with their data types, and the two key names.
     */
    public static void main(String[] args) {
        try {
            System.out.println("=================");
            R50Define rep = R50Define.getInstance();
            R50VSwitch w = R50VSwitch.getR50VSwitch();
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
