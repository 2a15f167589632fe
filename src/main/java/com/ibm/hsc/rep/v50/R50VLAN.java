/*
 * Describes the repository class IBMHSC_VLAN (class id 56) as a lazily built singleton. It
 * inherits from the R50CIM_VLAN descriptor (id 26) and adds no properties of its own. init copies
 * the parent's key positions and property types, sets the type code of the four inherited key
 * properties to 9, and registers 20 association roles as link numbers 63 to 82. Lookups by name or
 * index that this class cannot answer are forwarded to the parent through the R50Define registry.
 * main prints the finished descriptor for inspection.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50VLAN extends R50CIM_VLAN {

    /**
     * Single shared instance, created and initialized on the first call to getR50VLAN.
     */
    public static R50VLAN sClass = null;

    // Key count
    private static int keyCount = 4;

    // Calculate property index
    private static final int PropIndexBase = 9;
    /**
     * Equal to PropIndexBase, so the range of indexes this class owns, from 9 up to but not
     * including PropNum, is empty.
     */
    private static int index = 9;

    /**
     * Both values are read from the counters above, which must stay declared first so static
     * initialization sees 4 and 9 rather than 0.
     */
    public static final int KeyNum = keyCount;
    public static final int PropNum = index;
    /**
     * Link numbers for this class start at 63 and rise by one for each association role down the
     * list; each constant is the key under which init records that role.
     */
    public static final int LinkBase = 63;
    public static final int Link_CIM_CollectedMSEs_Member = LinkBase;

    public static final int Link_CIM_Component_GroupComponent = Link_CIM_CollectedMSEs_Member + 1;

    public static final int Link_CIM_Component_PartComponent = Link_CIM_Component_GroupComponent + 1;

    public static final int Link_CIM_DefaultSetting_Element = Link_CIM_Component_PartComponent + 1;

    public static final int Link_CIM_Dependency_Antecedent = Link_CIM_DefaultSetting_Element + 1;

    public static final int Link_CIM_Dependency_Dependent = Link_CIM_Dependency_Antecedent + 1;

    public static final int Link_CIM_ElementSetting_Element = Link_CIM_Dependency_Dependent + 1;

    public static final int Link_CIM_HostedAccessPoint_Dependent = Link_CIM_ElementSetting_Element + 1;

    public static final int Link_CIM_MemberOfCollection_Member = Link_CIM_HostedAccessPoint_Dependent + 1;

    public static final int Link_CIM_ProvidesServiceToElement_Dependent = Link_CIM_MemberOfCollection_Member + 1;

    public static final int Link_CIM_ServiceSAPDependency_Antecedent = Link_CIM_ProvidesServiceToElement_Dependent + 1;

    public static final int Link_CIM_SystemComponent_PartComponent = Link_CIM_ServiceSAPDependency_Antecedent + 1;

    public static final int Link_CIM_VLANFor_Antecedent = Link_CIM_SystemComponent_PartComponent + 1;

    public static final int Link_IBMHSC_CompSysVLAN_Dependent = Link_CIM_VLANFor_Antecedent + 1;

    public static final int Link_IBMHSC_GroupInSystem_Antecedent = Link_IBMHSC_CompSysVLAN_Dependent + 1;

    public static final int Link_IBMHSC_GroupInSystem_Dependent = Link_IBMHSC_GroupInSystem_Antecedent + 1;

    public static final int Link_IBMHSC_LogicalPortVLANFor_Antecedent = Link_IBMHSC_GroupInSystem_Dependent + 1;

    public static final int Link_IBMHSC_ServiceManages_Managed = Link_IBMHSC_LogicalPortVLANFor_Antecedent + 1;

    public static final int Link_IBMHSC_VLANFor_Antecedent = Link_IBMHSC_ServiceManages_Managed + 1;

    public static final int Link_IBMHSC_VLANTrunk_Antecedent = Link_IBMHSC_VLANFor_Antecedent + 1;

    /**
     * One past the last link number minus the base: (82 + 1) - 63 = 20, matching the 20 roles
     * registered in init.
     */
    public static final int LinkCount = (Link_IBMHSC_VLANTrunk_Antecedent + 1) - LinkBase;

    /**
     * Builds the descriptor on first use; later calls return the same instance without running
     * init again.
     */
    public static R50VLAN getR50VLAN() {
        if (sClass == null) {
            sClass = new R50VLAN();
            sClass.init();
        }
        return sClass;
    }

    /**
     * Fills the fields inherited from the descriptor base classes: class identity, the two-way
     * link maps, key positions and property types. It reads the parent singleton, which
     * getR50CIM_VLAN initializes first if that has not happened yet.
     */
    private void init() {
        className = "IBMHSC_VLAN";
        classId = 56;
        superClassId = 26;
		Integer intReg;
		String keyReg;
        // Each role key is an association's class id, an underscore and the role's property index
        // in that association, for example "144_" plus R50VLANFor.Index_Antecedent for
        // IBMHSC_VLANFor, whose classId is 144. assoHash maps the link number to the key and
        // linkHash maps it back, so the two puts must always be made together.
        keyReg = "66_"
            + R50CIM_CollectedMSEs.Index_Member;
        intReg = new Integer(Link_CIM_CollectedMSEs_Member);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "67_"
            + R50CIM_Component.Index_GroupComponent;
        intReg = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        // The same association id with a different role index gives a distinct key, so
        // GroupComponent and PartComponent of association 67 get separate links 64 and 65.
        keyReg = "67_"
            + R50CIM_Component.Index_PartComponent;
        intReg = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "72_"
            + R50CIM_DefaultSetting.Index_Element;
        intReg = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "73_"
            + R50CIM_Dependency.Index_Antecedent;
        intReg = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "73_"
            + R50CIM_Dependency.Index_Dependent;
        intReg = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "75_"
            + R50CIM_ElementSetting.Index_Element;
        intReg = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "76_"
            + R50CIM_HostedAccessPoint.Index_Dependent;
        intReg = new Integer(Link_CIM_HostedAccessPoint_Dependent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "78_"
            + R50CIM_MemberOfCollection.Index_Member;
        intReg = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "79_"
            + R50CIM_ProvidesServiceToElement.Index_Dependent;
        intReg = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "81_"
            + R50CIM_ServiceSAPDependency.Index_Antecedent;
        intReg = new Integer(Link_CIM_ServiceSAPDependency_Antecedent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "83_"
            + R50CIM_SystemComponent.Index_PartComponent;
        intReg = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "86_"
            + R50CIM_VLANFor.Index_Antecedent;
        intReg = new Integer(Link_CIM_VLANFor_Antecedent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "104_"
            + R50CompSysVLAN.Index_Dependent;
        intReg = new Integer(Link_IBMHSC_CompSysVLAN_Dependent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "112_"
            + R50GroupInSystem.Index_Antecedent;
        intReg = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "112_"
            + R50GroupInSystem.Index_Dependent;
        intReg = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "122_"
            + R50LogicalPortVLANFor.Index_Antecedent;
        intReg = new Integer(Link_IBMHSC_LogicalPortVLANFor_Antecedent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "138_"
            + R50ServiceManages.Index_Managed;
        intReg = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "144_"
            + R50VLANFor.Index_Antecedent;
        intReg = new Integer(Link_IBMHSC_VLANFor_Antecedent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);
        keyReg = "145_"
            + R50VLANTrunk.Index_Antecedent;
        intReg = new Integer(Link_IBMHSC_VLANTrunk_Antecedent);
        assoHash.put(intReg, keyReg);
        linkHash.put(keyReg, intReg);

        // The four key positions are taken unchanged from the parent, since this class adds no
        // keys.
        keyPos = new int[KeyNum];
        R50CIM_VLAN r50CIM_VLAN = R50CIM_VLAN.getR50CIM_VLAN();
        for (int i = 0; i < KeyNum; i++) {
            keyPos[i] = r50CIM_VLAN.keyPos[i];
        }
        // All nine type codes are copied from the parent first, and then the four inherited key
        // properties are set to code 9 below. The copy relies on the parent's propType having at
        // least PropNum entries.
        propType = new int[PropNum];
        // Zero length because no property index falls in this class's own range.
        propName = new String[0];
        for (int i = 0; i < PropNum; i++) {
            propType[i] = r50CIM_VLAN.propType[i];
        }

        // Inherited
        propType[Index_CreationClassName] = 9;
        propType[Index_Name] = 9;
        propType[Index_SystemCreationClassName] = 9;
        propType[Index_SystemName] = 9;
    }

    // Child methods
    public int getPropIndexBase() {
        // Marks the start of this class's own index range; because PropNum is also 9, indexes 0 to
        // 8 all belong to ancestors.
        return PropIndexBase;
    }

    /**
     * Matching ignores case because names are stored lowercased. A miss is passed to the parent
     * class (id 26), which is fetched from R50Define and asked the same question.
     */
    public int getPropIndex(String propName) throws RException {
        Integer reg = (Integer) indexHash.get(propName.toLowerCase());
        if (reg == null) {
            if (superClassId >= 0) {
                R50Define rep = R50Define.getInstance();
                RClass rclass = rep.getRClass(superClassId);
                return rclass.getPropIndex(propName);
            }
            // Only a class with a negative superClassId gets here; this class sets it to 26. The
            // message is printed before the error is thrown.
            System.out.println("getPropIndex: propName=" + propName
                + " not found");
            throw new RException("R_ERR_NOT_FOUND");
        }
        return reg.intValue();
    }

    /**
     * Registers a name so that getPropIndex finds it regardless of case and getPropName returns
     * its original spelling, stored at index minus PropIndexBase.
     */
    private void setPropIndexIBMHSC_VLAN(String propName, int index) {
        indexHash.put(propName.toLowerCase(), new Integer(index));
        this.propName[index - PropIndexBase] = propName;
    }

    public String getPropName(int propIndex) throws RException {
        // With base and count both 9 this test never holds, so every index, for example 3, is
        // answered by the parent descriptor.
        if ((propIndex >= PropIndexBase) && (propIndex < PropNum)) {
            return propName[propIndex - PropIndexBase];
        } else {
            R50Define rep = R50Define.getInstance();
            RClass rclass = rep.getRClass(superClassId);
            return rclass.getPropName(propIndex);
        }
    }

    /**
     * Reads this class's copied table directly, without delegation, so the result includes the
     * key-type overrides from init. An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
     */
    public int getPropType(int propIndex) throws RException {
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
        // Twenty: the span of link numbers 63 to 82, reported together with getLinkBase.
        return LinkCount;
    }

    public String toString() {
        // Class name and id, e.g. "IBMHSC_VLAN 56".
        return (className + " " + classId);
    }

    /**
     * Diagnostic dump of the class name and id, the association flag, the parent, the subclasses,
     * each property with its data type string, and the property name at each key position. Any
     * exception is printed rather than propagated.
     */
    public static void main(String[] args) {
        try {
            System.out.println("=================");
            R50Define rep = R50Define.getInstance();
            R50VLAN w = R50VLAN.getR50VLAN();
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
                    System.out.print(rclass.getClassName() + "(" + ids[i]
                        + ") ");
                }
            }
            System.out.println();
            int numOfProps = w.getNumOfProps();
            // Names for indexes 0 to 8 come from the parent through getPropName, while the types
            // come from this class's own table.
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
