/*
 * Describes the CIM_ComputerSystem class (id 4) as a singleton built on first use. It adds five
 * properties, twenty-two association links and one method to what it inherits from R50CIM_System.
 * The first getR50CIM_ComputerSystem call runs init, which fills the link maps and copies the keys
 * and the first ten property types from the parent, and then initMethod, which registers
 * SetPowerState. Property indexes 10 to 14 are fixed by the order of the static initializers.
 * Lookups by name or index that fall outside them go to the superclass through R50Define. main
 * prints the finished description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;
import com.ibm.hsc.rep.RParameter;

public class R50CIM_ComputerSystem extends R50CIM_System {

    /**
     * Singleton instance. It stays null until getR50CIM_ComputerSystem first builds it.
     */
    public static R50CIM_ComputerSystem sClass = null;

    static private int keyCount = 2;

    // ////////////////////////
    // Indexes
    //    ////////////////////////
    private static final int PropIndexBase = 10;
    /**
     * Counter used by the Index_ initializers below in declaration order. It starts at 10, hands
     * out 10 through 14, and ends at 15, which matches PropNum. Reordering or inserting a
     * declaration shifts every later index.
     */
    private static int index = PropIndexBase;

    public static final int Index_OtherIdentifyingInfo = index ++;
    public static final String OtherIdentifyingInfo = "OtherIdentifyingInfo";

    public static final int Index_IdentifyingDescriptions = index ++;
    public static final String IdentifyingDescriptions = "IdentifyingDescriptions";

    public static final int Index_Dedicated = index ++;
    public static final String Dedicated = "Dedicated";

    public static final int Index_ResetCapability = index ++;
    public static final String ResetCapability = "ResetCapability";

    public static final int Index_PowerManagementCapabilities = index ++;
    public static final String PowerManagementCapabilities = "PowerManagementCapabilities";

    public static final int KeyNum = 2; // Number of keys 
    /**
     * PropNum is PropIndexBase plus the five own properties: 10 + 5 = 15. propName therefore holds
     * five entries.
     */
    public static final int PropNum = 15;

    /**
     * Link ids for this class run from 785 to 806. Each constant marks one association role, and
     * the same ids are the keys of assoHash in init.
     */
    public static final int LinkBase = 785;

    public static final int Link_CIM_CollectedMSEs_Member = LinkBase + 0;
    public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
    public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
    public static final int Link_CIM_ComponentCS_GroupComponent = LinkBase + 3;
    public static final int Link_CIM_ComponentCS_PartComponent = LinkBase + 4;
    public static final int Link_CIM_ConfigurationForSystem_Antecedent = LinkBase + 5;
    public static final int Link_CIM_DefaultSetting_Element = LinkBase + 6;
    public static final int Link_CIM_Dependency_Antecedent = LinkBase + 7;
    public static final int Link_CIM_Dependency_Dependent = LinkBase + 8;
    public static final int Link_CIM_ElementSetting_Element = LinkBase + 9;
    public static final int Link_CIM_HostedAccessPoint_Antecedent = LinkBase + 10;
    public static final int Link_CIM_HostedService_Antecedent = LinkBase + 11;
    public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 12;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 13;
    public static final int Link_CIM_RunningOS_Dependent = LinkBase + 14;
    public static final int Link_CIM_SystemComponent_GroupComponent = LinkBase + 15;
    public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 16;
    public static final int Link_CIM_SystemDevice_GroupComponent = LinkBase + 17;
    public static final int Link_CIM_SystemPartition_GroupComponent = LinkBase + 18;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 19;
    public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 20;
    public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 21;
    
    /**
     * Computed from the last link id: 806 + 1 - 785 = 22. A link added after ServiceManages must
     * also become the last term here, or the count stays short.
     */
    public static final int LinkCount = Link_IBMHSC_ServiceManages_Managed + 1 - LinkBase; // 22

    // Method
    public static final String SetPowerState = "SetPowerState";

    /**
     * On the first call, init fills the name, link, key and property tables, then initMethod
     * registers the SetPowerState descriptor. Later calls return the same instance without
     * rebuilding.
     */
    public static R50CIM_ComputerSystem getR50CIM_ComputerSystem() {

        if (sClass == null) {
            sClass = new R50CIM_ComputerSystem();

            sClass.init();
            sClass.initMethod();
        }
        return sClass;
    }

    /**
     * Builds the SetPowerState descriptor with the parameters PowerState and Time, added in that
     * order, and registers it through addMethod.
     */
    private void initMethod() {
        RMethod method;
        RParameter param;
        
        method = new RMethod("CIM_ComputerSystem", SetPowerState, 5);

        param = new RParameter("PowerState", 5, 1);
        method.addParameter(param);
        
        param = new RParameter("Time", 13, 1);
        method.addParameter(param);
        
        addMethod(method);
    }
    
    private void init() {

        className = "CIM_ComputerSystem";
        classId = 4;
        // getPropIndex and getPropName reach the parent in R50Define through superClassId 23. The
        // one subclass listed has id 25.
        superClassId = 23;
        subClassIdArray = new int[1];
        subClassIdArray[0] = 25;

        String assoName;
        Integer key;

        // ////////////////////////////////////////////////////////////////////////
        // Associations
        //        ////////////////////////////////////////////////////////////////////////

        assoName = "66_" + R50CIM_CollectedMSEs.Index_Member;
        // Each block builds a name from the association's classId and the role's property index,
        // then stores it in both directions: assoHash maps the link id to the name, and linkHash
        // maps the name back to the link id. The prefix 68 further down matches the classId set in
        // R50CIM_ComponentCS.init. Two links that share a name would overwrite each other in
        // linkHash.
        key = new Integer(Link_CIM_CollectedMSEs_Member);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "67_" + R50CIM_Component.Index_GroupComponent;
        key = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "67_" + R50CIM_Component.Index_PartComponent;
        key = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        // Both roles of the same association get separate link ids. Their names differ only in the
        // property index after the prefix.
        assoName = "68_" + R50CIM_ComponentCS.Index_GroupComponent;
        key = new Integer(Link_CIM_ComponentCS_GroupComponent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "68_" + R50CIM_ComponentCS.Index_PartComponent;
        key = new Integer(Link_CIM_ComponentCS_PartComponent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "71_" + R50CIM_ConfigurationForSystem.Index_Antecedent;
        key = new Integer(Link_CIM_ConfigurationForSystem_Antecedent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "72_" + R50CIM_DefaultSetting.Index_Element;
        key = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "73_" + R50CIM_Dependency.Index_Antecedent;
        key = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "73_" + R50CIM_Dependency.Index_Dependent;
        key = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "75_" + R50CIM_ElementSetting.Index_Element;
        key = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "76_" + R50CIM_HostedAccessPoint.Index_Antecedent;
        key = new Integer(Link_CIM_HostedAccessPoint_Antecedent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "77_" + R50CIM_HostedService.Index_Antecedent;
        key = new Integer(Link_CIM_HostedService_Antecedent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "78_" + R50CIM_MemberOfCollection.Index_Member;
        key = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        key = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "80_" + R50CIM_RunningOS.Index_Dependent;
        key = new Integer(Link_CIM_RunningOS_Dependent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        // 83 is the superClassId given in R50CIM_ComponentCS.init, so the parent association is
        // linked here alongside that subclass.
        assoName = "83_" + R50CIM_SystemComponent.Index_GroupComponent;
        key = new Integer(Link_CIM_SystemComponent_GroupComponent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "83_" + R50CIM_SystemComponent.Index_PartComponent;
        key = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        // 84 matches the superClassId of R50CIM_ComputerSystemMemory, whose parent object is
        // R50CIM_SystemDevice. Only the GroupComponent role of this association is linked.
        assoName = "84_" + R50CIM_SystemDevice.Index_GroupComponent;
        key = new Integer(Link_CIM_SystemDevice_GroupComponent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        // 85 is the subclass id listed by R50CIM_ComponentCS.init.
        assoName = "85_" + R50CIM_SystemPartition.Index_GroupComponent;
        key = new Integer(Link_CIM_SystemPartition_GroupComponent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "112_" + R50GroupInSystem.Index_Antecedent;
        key = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "112_" + R50GroupInSystem.Index_Dependent;
        key = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        assoName = "138_" + R50ServiceManages.Index_Managed;
        key = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(key, assoName);
        linkHash.put(assoName, key);

        // ////////////////////////////////////////////////////////////////////////
        // Keys
        //        ////////////////////////////////////////////////////////////////////////
        keyPos = new int[KeyNum];
        // Getting the parent through its getter builds the parent singleton if needed, so its
        // keyPos and propType are complete before they are copied.
        R50CIM_System parent = R50CIM_System.getR50CIM_System();
        for (int i = 0; i < KeyNum; i++)
            keyPos[i] = parent.keyPos[i];

        // ////////////////////////////////////////////////////////////////////////
        // Properties
        //        ////////////////////////////////////////////////////////////////////////
        propType = new int[PropNum];
        // propName covers only this class's own indexes 10 to 14, stored at index minus
        // PropIndexBase (0 to 4). The loop below copies the first ten types from the parent, so
        // the parent's propType must have at least ten entries. The line after it replaces the
        // type of the inherited NameFormat slot.
        propName = new String[PropNum - PropIndexBase];

        // Set properties inherited from parent class
        for (int i = 0; i < PropIndexBase; i++)
            propType[i] = parent.propType[i];

        // CIM_ComputerSystem properties
        propType[Index_NameFormat] = 9;

        // Each own property is first registered by name and then given its type code at the same
        // index. For example, Dedicated at index 12 lands in propName[2]. These calls depend on
        // propName being allocated above.
        setPropIndexCIM_ComputerSystem(OtherIdentifyingInfo, Index_OtherIdentifyingInfo);
        propType[Index_OtherIdentifyingInfo] = 29;

        setPropIndexCIM_ComputerSystem(IdentifyingDescriptions, Index_IdentifyingDescriptions);
        propType[Index_IdentifyingDescriptions] = 29;

        setPropIndexCIM_ComputerSystem(Dedicated, Index_Dedicated);
        propType[Index_Dedicated] = 23;

        setPropIndexCIM_ComputerSystem(ResetCapability, Index_ResetCapability);
        propType[Index_ResetCapability] = 3;

        setPropIndexCIM_ComputerSystem(PowerManagementCapabilities, Index_PowerManagementCapabilities);
        propType[Index_PowerManagementCapabilities] = 23;
    }

    // //////////////////////////////////////////////////////
    // Properties
    // ////////////////////////////////////////////////////

    public int getPropIndexBase() {
        return PropIndexBase;
    }

    /**
     * The lookup ignores case because keys are stored lowercased. A name that is not one of the
     * five own properties goes to the superclass, which runs its own getPropIndex. Here a miss
     * throws RException only when superClassId is negative.
     */
    public int getPropIndex(String key) throws RException {
        Integer num = (Integer) indexHash.get(key.toLowerCase());
        if (num != null) {
            return num.intValue();
        } else {
            if (superClassId >= 0) {
                R50Define define = R50Define.getInstance();
                return define.getRClass(superClassId).getPropIndex(key);
            } else {
                System.out.println("getPropIndex: propName=" + key + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
    }

    /**
     * Puts the lowercased key into indexHash and the original spelling into propName at value
     * minus 10. value must be between 10 and 14.
     */
    private void setPropIndexCIM_ComputerSystem(String key, int value) {
        indexHash.put(key.toLowerCase(), new Integer(value));
        propName[value - PropIndexBase] = key;
    }

    /**
     * Indexes 10 to 14 are answered locally; for example, 12 returns propName[2], which is
     * "Dedicated". Indexes below 10 or 15 and above are passed to the superclass.
     */
    public String getPropName(int index) throws RException {
        if (index < PropIndexBase || index >= PropNum) {
            R50Define define = R50Define.getInstance();
            return define.getRClass(superClassId).getPropName(index);
        }
        return propName[index - PropIndexBase];
    }

    /**
     * Valid from 0 to 14. The first ten types are copies from the parent, with NameFormat
     * replaced, and the last five are set in init. Any other index throws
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

    /**
     * Together with getNumOfLinks, this gives the link id range owned by this class: 785 through
     * 785 + 22 - 1 = 806.
     */
    public int getLinkBase() {
        return LinkBase;
    }
    
    public int getNumOfLinks() {
        return LinkCount;
    }
    
    public String toString() {
        return className + " " + classId;
    }

    /**
     * Diagnostic dump. It prints the class, its superclass and subclasses resolved through
     * R50Define, every property's name and type string, and the names of the key properties. Any
     * Throwable is printed as a stack trace.
     */
    public static void main(String[] args) {

        try {
            System.out.println("=================");
            R50Define rmm = R50Define.getInstance();
            R50CIM_ComputerSystem rimmms = R50CIM_ComputerSystem.getR50CIM_ComputerSystem();

            System.out.print("Class: " + rimmms.getClassName() + "(" + rimmms.getClassId() + ")");

            if (rimmms.isAssociation())
                System.out.print(" Association");
            System.out.println();

            int superClassId = rimmms.getSuperClassId();
            System.out.print("Super class: ");
            if (superClassId >= 0) {
                RClass superClass = rmm.getRClass(superClassId);
                System.out.print(superClass.getClassName() + "(" + superClassId + ")");
            }
            System.out.println();

            System.out.print("Subclasses: ");
            int[] subClassIds = rimmms.getSubClassIds();
            if (subClassIds != null) {
                for (int i = 0; i < subClassIds.length; i++) {
                    RClass subClass = rmm.getRClass(subClassIds[i]);
                    System.out.print(subClass.getClassName() + "(" + subClassIds[i] + ") ");
                }
            }
            System.out.println();

            // Indexes 0 to 9 are named by the superclass and 10 to 14 by this class, so this loop
            // runs both paths of getPropName.
            for (int i = 0; i < PropNum; i++) {
                String dataTypeStr = rmm.getDataTypeString(rimmms.getPropType(i));
                System.out.println("prop[" + i + "]:" + rimmms.getPropName(i) + " " + dataTypeStr);
            }
            System.out.println();

            for (int i = 0; i < KeyNum; i++) {
                // The key position is a property index, which getPropName turns back into a name.
                int pos = rimmms.getKeyPos(i);
                System.out.println("key[" + i + "]=" + rimmms.getPropName(pos));
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
