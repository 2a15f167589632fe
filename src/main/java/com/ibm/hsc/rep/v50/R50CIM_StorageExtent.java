/*
 * Builds the single repository description of CIM_StorageExtent: class id 22 under parent 6 with
 * one subclass, sixteen association links, four keys and 31 property slots.
 * getR50CIM_StorageExtent creates the instance once and runs init. init copies the key positions
 * and the first 22 property types from the CIM_LogicalDevice instance, then registers the nine
 * properties this class adds. Lookups by name or index that fall outside those nine slots are
 * passed to the superclass through R50Define. init registers no methods. main prints the resulting
 * description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * Repository class definition for CIM_StorageExtent, a subclass of
 * CIM_LogicalDevice.
 */
public class R50CIM_StorageExtent extends R50CIM_LogicalDevice {
    /**
     * Shared instance, null until getR50CIM_StorageExtent first runs.
     */
    public static R50CIM_StorageExtent sClass = null;

    public static R50CIM_StorageExtent getR50CIM_StorageExtent() {
        // Only the first call builds and fills the instance, so the link tables are filled once;
        // later calls return the same object.
        if (sClass == null) {
            sClass = new R50CIM_StorageExtent();
            sClass.init();
        }
        return sClass;
    }

    /**
     * Sets the identity and fills the link tables and property arrays. propType and propName are
     * allocated before any setPropIndexCIM_StorageExtent call writes into them.
     */
    private void init() {
        this.className = "CIM_StorageExtent";
        this.classId = 22;
        this.superClassId = 6;
        this.subClassIdArray = new int[1];
        this.subClassIdArray[0] = 10;

        Integer linkId;
        String key;
        // 22, 480
        linkId = R50CIM_StorageExtent.Link_CIM_CollectedMSEs_Member;
        key = "66_" + R50CIM_CollectedMSEs.Index_Member;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 481
        linkId = R50CIM_StorageExtent.Link_CIM_Component_GroupComponent;
        // Both Component roles share the "67_" prefix and differ only by role index, so each gets
        // its own key.
        key = "67_" + R50CIM_Component.Index_GroupComponent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 482
        linkId = R50CIM_StorageExtent.Link_CIM_Component_PartComponent;
        key = "67_" + R50CIM_Component.Index_PartComponent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 483
        linkId = R50CIM_StorageExtent.Link_CIM_DefaultSetting_Element;
        key = "72_" + R50CIM_DefaultSetting.Index_Element;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);

        // 22, 484
        linkId = R50CIM_StorageExtent.Link_CIM_Dependency_Antecedent;
        key = "73_" + R50CIM_Dependency.Index_Antecedent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 485
        linkId = R50CIM_StorageExtent.Link_CIM_Dependency_Dependent;
        key = "73_" + R50CIM_Dependency.Index_Dependent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 486
        linkId = R50CIM_StorageExtent.Link_CIM_DeviceConnection_Antecedent;
        key = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 487
        linkId = R50CIM_StorageExtent.Link_CIM_DeviceConnection_Dependent;
        key = "74_" + R50CIM_DeviceConnection.Index_Dependent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 488
        linkId = R50CIM_StorageExtent.Link_CIM_ElementSetting_Element;
        key = "75_" + R50CIM_ElementSetting.Index_Element;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 489
        linkId = R50CIM_StorageExtent.Link_CIM_MemberOfCollection_Member;
        key = "78_" + R50CIM_MemberOfCollection.Index_Member;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 490
        linkId = R50CIM_StorageExtent.Link_CIM_ProvidesServiceToElement_Dependent;
        key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 491
        linkId = R50CIM_StorageExtent.Link_CIM_SystemComponent_PartComponent;
        key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 492
        linkId = R50CIM_StorageExtent.Link_CIM_SystemDevice_PartComponent;
        key = "84_" + R50CIM_SystemDevice.Index_PartComponent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 493
        linkId = R50CIM_StorageExtent.Link_IBMHSC_GroupInSystem_Antecedent;
        key = "112_" + R50GroupInSystem.Index_Antecedent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 494
        linkId = R50CIM_StorageExtent.Link_IBMHSC_GroupInSystem_Dependent;
        key = "112_" + R50GroupInSystem.Index_Dependent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 22, 495
        linkId = R50CIM_StorageExtent.Link_IBMHSC_ServiceManages_Managed;
        key = "138_" + R50ServiceManages.Index_Managed;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);

        // Copies the four key positions unchanged from the CIM_LogicalDevice instance, which
        // getR50CIM_LogicalDevice builds if needed. This class adds no keys of its own.
        this.keyPos = new int[R50CIM_StorageExtent.KeyNum];
        R50CIM_LogicalDevice logDevice = R50CIM_LogicalDevice.getR50CIM_LogicalDevice();
        for (int i = 0; i < R50CIM_StorageExtent.KeyNum; i++) {
            keyPos[i] = logDevice.keyPos[i];
        }

        // 22, R50CIM_LogicalDevice
        this.propType = new int[R50CIM_StorageExtent.PropNum];
        // propType holds all 31 slots, while propName holds only the nine own names (31 - 22). The
        // loop copies the types for slots 0 to 21 from the parent, so getPropType can answer for
        // inherited slots directly.
        propName = new String[R50CIM_StorageExtent.PropNum - R50CIM_StorageExtent.PropIndexBase];
        for (int i = 0; i < R50CIM_StorageExtent.PropIndexBase; i++) {
            propType[i] = logDevice.propType[i];
        }

        // 22, R50CIM_StorageExtent
        int propIndex = R50CIM_StorageExtent.KeyNum;
        // Each own property is registered under its lowercase name and given a type code. For
        // example, DataOrganization at slot 22 lands in propName[0], and SequentialAccess at slot
        // 30 lands in propName[8].
        setPropIndexCIM_StorageExtent(DataOrganization, Index_DataOrganization);
        propType[Index_DataOrganization] = 3;
        
        setPropIndexCIM_StorageExtent(Purpose, Index_Purpose);
        propType[Index_Purpose] = 9;

        setPropIndexCIM_StorageExtent(Access, Index_Access);
        propType[Index_Access] = 3;
        
        setPropIndexCIM_StorageExtent(ErrorMethodology, Index_ErrorMethodology);
        propType[Index_ErrorMethodology] = 9;

        setPropIndexCIM_StorageExtent(BlockSize, Index_BlockSize);
        propType[Index_BlockSize] = 7;

        setPropIndexCIM_StorageExtent(NumberOfBlocks, Index_NumberOfBlocks);
        propType[Index_NumberOfBlocks] = 7;

        setPropIndexCIM_StorageExtent(ConsumableBlocks, Index_ConsumableBlocks);
        propType[Index_ConsumableBlocks] = 7;

        setPropIndexCIM_StorageExtent(IsBasedOnUnderlyingRedundancy, Index_IsBasedOnUnderlyingRedundancy);
        propType[Index_IsBasedOnUnderlyingRedundancy] = 10;

        setPropIndexCIM_StorageExtent(SequentialAccess, Index_SequentialAccess);
        propType[Index_SequentialAccess] = 10;
    }

    /**
     * Slots below 22 belong to ancestors.
     */
    public int getPropIndexBase() {
        return R50CIM_StorageExtent.PropIndexBase;
    }

    /**
     * The lookup is case-insensitive, so "blocksize" gives 26. Names not registered here go to the
     * class with id 6 and up its chain. Here the message is printed and RException thrown only
     * when superClassId is negative.
     */
    public int getPropIndex(String propName) throws RException {
        Integer propIndexInt = (Integer) indexHash.get(propName.toLowerCase());
        if (propIndexInt == null) {
            if (superClassId >= 0) {
                RClass superClass = R50Define.getInstance().getRClass(superClassId);
                return superClass.getPropIndex(propName);
            } else {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
        return propIndexInt.intValue();
    }

    /**
     * i must lie in [22, 31). propName is indexed from zero, so slot i is stored at i - 22.
     */
    private void setPropIndexCIM_StorageExtent(String propName, final int i) {
        indexHash.put(propName.toLowerCase(), new Integer(i));
        R50CIM_StorageExtent.this.propName[i - R50CIM_StorageExtent.PropIndexBase] = propName;
    }

    /**
     * The own range is 22 to 30, so index 25 returns propName[3], ErrorMethodology. An index of 5
     * or 31 is delegated to the superclass.
     */
    public String getPropName(int propIndex) throws RException {
        if (propIndex >= R50CIM_StorageExtent.PropIndexBase && propIndex < R50CIM_StorageExtent.PropNum) {
            return R50CIM_StorageExtent.this.propName[propIndex - R50CIM_StorageExtent.PropIndexBase];
        } else {
            R50Define repDef = R50Define.getInstance();
            RClass superClass = repDef.getRClass(superClassId);
            return superClass.getPropName(propIndex);
        }
    }

    /**
     * Answers for inherited slots too, because init copied their types. Valid indexes are 0 to 30.
     */
    public int getPropType(int propIndex) throws RException {
        return propType[propIndex];
    }

    public int getNumOfKeys() {
        return R50CIM_StorageExtent.KeyNum;
    }

    public int getNumOfProps() {
        return R50CIM_StorageExtent.PropNum;
    }

    public int getLinkBase() {
        return R50CIM_StorageExtent.LinkBase;
    }

    public int getNumOfLinks() {
        return R50CIM_StorageExtent.LinkCount;
    }

    public String toString() {
        return className + " " + classId;
    }

    private static int keyCount = 4; // number of keys this class has
    /**
     * Own slots start at 22. The Index_ constants below take slots 22 through 30 in declaration
     * order through index++, so inserting a property shifts every later slot and requires PropNum
     * to grow with it.
     */
    private static final int PropIndexBase = 22;
    private static int index = PropIndexBase;

    // CIM_StorageExtent properties
    public static final int Index_DataOrganization = index++;
    public static final String DataOrganization = "DataOrganization";
    public static final int Index_Purpose = index++;
    public static final String Purpose = "Purpose";
    public static final int Index_Access = index++;
    public static final String Access = "Access";
    public static final int Index_ErrorMethodology = index++;
    public static final String ErrorMethodology = "ErrorMethodology";

    public static final int Index_BlockSize = index++;
    public static final String BlockSize = "BlockSize";
    public static final int Index_NumberOfBlocks = index++;
    public static final String NumberOfBlocks = "NumberOfBlocks";
    public static final int Index_ConsumableBlocks = index++;
    public static final String ConsumableBlocks = "ConsumableBlocks";

    public static final int Index_IsBasedOnUnderlyingRedundancy = index++;
    public static final String IsBasedOnUnderlyingRedundancy = "IsBasedOnUnderlyingRedundancy";
    public static final int Index_SequentialAccess = index++;
    public static final String SequentialAccess = "SequentialAccess";

    /**
     * KeyNum 4 matches the four key positions copied in init, and PropNum 31 is 22 inherited slots
     * plus 9 own slots.
     */
    public static final int KeyNum = 4;
    public static final int PropNum = 31;

    /**
     * Link ids run from 480 to 495, and LinkCount 16 must agree with the constants below for
     * getNumOfLinks to report the full range.
     */
    public static final int LinkBase = 480;
    // Links 
    // 22, 480
    public static final int Link_CIM_CollectedMSEs_Member = LinkBase;
    // 22, 481
    public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
    // 22, 482
    public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
    // 22, 483
    public static final int Link_CIM_DefaultSetting_Element = LinkBase + 3;
    // 22, 484
    public static final int Link_CIM_Dependency_Antecedent = LinkBase + 4;
    // 22, 485
    public static final int Link_CIM_Dependency_Dependent = LinkBase + 5;
    // 22, 486
    public static final int Link_CIM_DeviceConnection_Antecedent = LinkBase + 6;
    // 22, 487
    public static final int Link_CIM_DeviceConnection_Dependent = LinkBase + 7;
    // 22, 488
    public static final int Link_CIM_ElementSetting_Element = LinkBase + 8;
    // 22, 489
    public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 9;
    // 22, 490
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 10;
    // 22, 491
    public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 11;
    // 22, 492
    public static final int Link_CIM_SystemDevice_PartComponent = LinkBase + 12;
    // 22, 493
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 13;
    // 22, 494
    public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 14;
    // 22, 495
    public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 15;

    public static final int LinkCount = 16;

    /**
     * Prints the class, its parent, subclass id 10, all 31 properties with their type text and the
     * four keys through getKeyPos and getPropName. The names of inherited slots are supplied by
     * the superclass. Any Throwable is caught and its stack trace printed.
     */
    public static void main(String args[]) {
        try {
            System.out.println("=================");

            RClass tmpClass = null;
            int propType;
            R50Define repDef = R50Define.getInstance();

            // test
            R50CIM_StorageExtent rclass = R50CIM_StorageExtent.getR50CIM_StorageExtent();
            System.out.print("Class: " + rclass.getClassName() + "(" + rclass.getClassId() + ")");
            if (rclass.isAssociation()) {
                System.out.print(" Association");
            }
            System.out.println();

            // super class
            int superClassId = rclass.getSuperClassId();
            System.out.print("Super class: ");
            if (superClassId >= 0) {
                tmpClass = repDef.getRClass(superClassId);
                System.out.print(tmpClass.getClassName() + "(" + superClassId + ")");
            }
            System.out.println();

            // sub class
            System.out.print("Subclasses: ");
            int[] subClassIdArray = rclass.getSubClassIds();
            if (subClassIdArray != null) {
                for (int i = 0; i < subClassIdArray.length; i++) {
                    tmpClass = repDef.getRClass(subClassIdArray[i]);
                    System.out.print(tmpClass.getClassName() + "(" + subClassIdArray[i] + ") ");
                }
            }
            System.out.println();

            // properties
            for (int i = 0; i < rclass.getNumOfProps(); i++) {
                propType = rclass.getPropType(i);
                String typeStr = repDef.getDataTypeString(propType);
                System.out.println("prop[" + i + "]:" + rclass.getPropName(i) + " " + typeStr);
            }
            System.out.println();

            // key
            int propPos;
            for (int i = 0; i < rclass.getNumOfKeys(); i++) {
                propPos = rclass.getKeyPos(i);
                System.out.println("key[" + i + "]=" + rclass.getPropName(propPos));
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
