/*
 * Describes one repository class, IBMHSC_VirtualSCSI, as a lazily built singleton. Its property
 * indexes continue after the ten inherited from R50CIM_Service, and it registers its association
 * links in a pair of inverse maps. getR50VirtualSCSI builds the instance and runs init once, and
 * init copies key positions and the first ten property types from the R50CIM_Service singleton.
 * Lookups by name or index answer from local tables when they can and otherwise pass to the
 * superclass fetched from R50Define by superClassId.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50VirtualSCSI extends R50CIM_Service
{
    /**
     * Holds the single instance; it stays null until getR50VirtualSCSI first runs, so the tables
     * filled by init exist only after that call.
     */
    public static R50VirtualSCSI sClass = null;

    /**
     * Four key properties, all inherited; init copies their positions from the parent rather than
     * defining new ones.
     */
    private static int keyCount = 0 + 4;
    private static final int PropIndexBase = 10;
    /**
     * Static initializers run in textual order, so each Index_ constant below takes the current
     * value and bumps it: DeviceAttribute gets 10 and RemoteSlotID gets 21.
     */
    private static int index = PropIndexBase;

    /**
     * Each property has a numeric index used for the propType and propName arrays and a string
     * name used as the case-insensitive lookup key; keep the pairs together and add new ones
     * before PropNum.
     */
    public static final int Index_DeviceAttribute = index++;
    public static final String DeviceAttribute = "DeviceAttribute";
    public static final int Index_SupportHMC = index++;
    public static final String SupportHMC = "SupportHMC";
    public static final int Index_RuntimeState = index++;
    public static final String RuntimeState = "RuntimeState";
    public static final int Index_Required = index++;
    public static final String Required = "Required";
    public static final int Index_DrcIndex = index++;
    public static final String DrcIndex = "DrcIndex";
    public static final int Index_DrcName = index++;
    public static final String DrcName = "DrcName";
    public static final int Index_CurLockOwnerClass = index++;
    public static final String CurLockOwnerClass = "CurLockOwnerClass";
    public static final int Index_CurLockOwnerId = index++;
    public static final String CurLockOwnerId = "CurLockOwnerId";
    public static final int Index_PendLockOwnerClass = index++;
    public static final String PendLockOwnerClass = "PendLockOwnerClass";
    public static final int Index_PendLockOwnerId = index++;
    public static final String PendLockOwnerId = "PendLockOwnerId";
    public static final int Index_RemoteLparID = index++;
    public static final String RemoteLparID = "RemoteLparID";
    public static final int Index_RemoteSlotID = index++;
    public static final String RemoteSlotID = "RemoteSlotID";

    // Keys
    public static final int KeyNum = keyCount;

    // Properties in the instance
    public static final int PropNum = index;

    // CollectedMSEs
    public static final int LinkBase = 253;
    /**
     * Link ids run from 253 to 274, one per association end; the count of 22 ids must match
     * LinkCount.
     */
    public static final int Link_CIM_CollectedMSEs_Member = 253;
 
    // Component
    public static final int Link_CIM_Component_GroupComponent = 254;
    public static final int Link_CIM_Component_PartComponent = 255;
 
    // DefaultSetting
    public static final int Link_CIM_DefaultSetting_Element = 256;
 
    // CIM_Dependency
    public static final int Link_CIM_Dependency_Antecedent = 257;
    public static final int Link_CIM_Dependency_Dependent = 258;

    // ElementSetting
    public static final int Link_CIM_ElementSetting_Element = 259;

    // HostedService
    public static final int Link_CIM_HostedService_Dependent = 260;

    // MemberOfCollection
    public static final int Link_CIM_MemberOfCollection_Member = 261;

    // ProvidesServiceToElement
    public static final int Link_CIM_ProvidesServiceToElement_Antecedent = 262;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = 263;

    // ServiceSAPDependency
    public static final int Link_CIM_ServiceSAPDependency_Dependent = 264;

    // ServiceServiceDependency
    public static final int Link_CIM_ServiceServiceDependency_Antecedent = 265;
    public static final int Link_CIM_ServiceServiceDependency_Dependent = 266;

    // SystemComponent
    public static final int Link_CIM_SystemComponent_PartComponent = 267;

    // GroupInSystem
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = 268;
    public static final int Link_IBMHSC_GroupInSystem_Dependent = 269;

    // LparVirtualSCSI
    public static final int Link_IBMHSC_LparVirtualSCSI_Dependent = 270;

    // ServiceManages
    public static final int Link_IBMHSC_ServiceManages_Service = 271;
    public static final int Link_IBMHSC_ServiceManages_Managed = 272;

    // VirSCSIVirSCSIDependency
    public static final int Link_IBMHSC_VirSCSIVirSCSIDependency_Antecedent = 273;
    public static final int Link_IBMHSC_VirSCSIVirSCSIDependency_Dependent = 274;
    
    /**
     * Equals 274 minus 253 plus 1; adding or removing a Link_ constant means updating this count.
     */
    public static final int LinkCount = 22;


    /**
     * Returns the shared instance, creating it and running init on the first call only; later
     * calls skip init and return the same object.
     */
    public static R50VirtualSCSI getR50VirtualSCSI()
    {
        if (sClass == null)
        {
            sClass = new R50VirtualSCSI();
            sClass.init();
        }
        return sClass;
    }

    /**
     * Fills the class identity, the link maps, key positions and property metadata; it relies on
     * R50CIM_Service.getR50CIM_Service for the inherited parts.
     */
    private void init()
    {
        className = "IBMHSC_VirtualSCSI";
        classId = 61;

        superClassId = 19;

        String key;
        Integer value;

        // CollectedMSEs
        key = "66_" + R50CIM_CollectedMSEs.Index_Member;
        value = new Integer(Link_CIM_CollectedMSEs_Member);
        // assoHash maps link id to key and linkHash maps key to link id, so both puts must stay
        // together for the two maps to remain exact inverses.
        assoHash.put(value, key);
        linkHash.put(key, value);

        // Component
        key = "67_" + R50CIM_Component.Index_GroupComponent;
        value = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        key = "67_" + R50CIM_Component.Index_PartComponent;
        value = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // DefaultSetting
        key = "72_" + R50CIM_DefaultSetting.Index_Element;
        value = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // Dependency
        key = "73_" + R50CIM_Dependency.Index_Antecedent;
        value = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        key = "73_" + R50CIM_Dependency.Index_Dependent;
        value = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // ElementSetting
        key = "75_" + R50CIM_ElementSetting.Index_Element;
        value = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // HostedService
        key = "77_" + R50CIM_HostedService.Index_Dependent;
        value = new Integer(Link_CIM_HostedService_Dependent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // MemberOfCollection
        key = "78_" + R50CIM_MemberOfCollection.Index_Member;
        value = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // ProvidesServiceToElement
        key = "79_" + R50CIM_ProvidesServiceToElement.Index_Antecedent;
        value = new Integer(Link_CIM_ProvidesServiceToElement_Antecedent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        value = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // ServiceSAPDependency
        key = "81_" + R50CIM_ServiceSAPDependency.Index_Dependent;
        value = new Integer(Link_CIM_ServiceSAPDependency_Dependent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // ServiceServiceDependency
        key = "82_" + R50CIM_ServiceServiceDependency.Index_Antecedent;
        value = new Integer(Link_CIM_ServiceServiceDependency_Antecedent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        key = "82_" + R50CIM_ServiceServiceDependency.Index_Dependent;
        value = new Integer(Link_CIM_ServiceServiceDependency_Dependent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // SystemComponent
        key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
        value = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // GroupInSystem
        key = "112_" + R50GroupInSystem.Index_Antecedent;
        value = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        key = "112_" + R50GroupInSystem.Index_Dependent;
        value = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // LparVirtualSCSI
        key = "132_" + R50LparVirtualSCSI.Index_Dependent;
        value = new Integer(Link_IBMHSC_LparVirtualSCSI_Dependent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // ServiceManages
        key = "138_" + R50ServiceManages.Index_Service;
        value = new Integer(Link_IBMHSC_ServiceManages_Service);
        assoHash.put(value, key);
        linkHash.put(key, value);

        key = "138_" + R50ServiceManages.Index_Managed;
        value = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // VirSCSIVirSCSIDependency
        key = "147_" + R50VirSCSIVirSCSIDependency.Index_Antecedent;
        value = new Integer(Link_IBMHSC_VirSCSIVirSCSIDependency_Antecedent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        key = "147_" + R50VirSCSIVirSCSIDependency.Index_Dependent;
        value = new Integer(Link_IBMHSC_VirSCSIVirSCSIDependency_Dependent);
        assoHash.put(value, key);
        linkHash.put(key, value);

        // Key positions are not declared here; the four entries are copied from the parent class
        // so keys resolve to the same inherited property indexes.
        keyPos = new int[KeyNum];
        R50CIM_Service r50CIM_Service = R50CIM_Service.getR50CIM_Service();

        for (int i = 0; i < KeyNum; i++) //...R50CIM_Service key
            keyPos[i] = r50CIM_Service.keyPos[i];

        // propType covers all 22 indexes, inherited ones included, while propName only holds the
        // 12 local names, offset by PropIndexBase.
        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];

        // Copies types for inherited indexes 0 to 9 first, so the four assignments that follow
        // override those copied values for the key properties.
        for (int i = 0; i < PropIndexBase; i++) //...R50CIM_Service property
            propType[i] = r50CIM_Service.propType[i];

        propType[Index_CreationClassName] = 9; //...CreationClassName
        propType[Index_Name] = 9; //...Name
        propType[Index_SystemCreationClassName] = 9; //...SystemCreationClassName
        propType[Index_SystemName] = 9; //...SystemName
        
        // Each setPropIndex call must come before any name lookup for that property; the type line
        // beside it fills the matching propType slot.
        setPropIndexIBMHSC_VirtualSCSI(DeviceAttribute, Index_DeviceAttribute); //...DeviceAttribute
        propType[Index_DeviceAttribute] = 1;
        setPropIndexIBMHSC_VirtualSCSI(SupportHMC, Index_SupportHMC); //...SupportHMC
        propType[Index_SupportHMC] = 1;
        setPropIndexIBMHSC_VirtualSCSI(RuntimeState, Index_RuntimeState); //...RuntimeState
        propType[Index_RuntimeState] = 1;
        setPropIndexIBMHSC_VirtualSCSI(Required, Index_Required); //...Required
        propType[Index_Required] = 10;
        setPropIndexIBMHSC_VirtualSCSI(DrcIndex, Index_DrcIndex); //...DrcIndex
        propType[Index_DrcIndex] = 5;
        setPropIndexIBMHSC_VirtualSCSI(DrcName, Index_DrcName); //...DrcName
        propType[Index_DrcName] = 9;
        setPropIndexIBMHSC_VirtualSCSI(CurLockOwnerClass, Index_CurLockOwnerClass); //...CurLockOwnerClass
        propType[Index_CurLockOwnerClass] = 1;
        setPropIndexIBMHSC_VirtualSCSI(CurLockOwnerId, Index_CurLockOwnerId); //...CurLockOwnerId
        propType[Index_CurLockOwnerId] = 3;
        setPropIndexIBMHSC_VirtualSCSI(PendLockOwnerClass, Index_PendLockOwnerClass); //...PendLockOwnerClass
        propType[Index_PendLockOwnerClass] = 1;
        setPropIndexIBMHSC_VirtualSCSI(PendLockOwnerId, Index_PendLockOwnerId); //...PendLockOwnerId
        propType[Index_PendLockOwnerId] = 3;
        setPropIndexIBMHSC_VirtualSCSI(RemoteLparID, Index_RemoteLparID); //...RemoteLparID
        propType[Index_RemoteLparID] = 3;
        setPropIndexIBMHSC_VirtualSCSI(RemoteSlotID, Index_RemoteSlotID); //...RemoteSlotID
        propType[Index_RemoteSlotID] = 3;
    }
    

    public int getPropIndexBase()
    {
        return PropIndexBase;
    }

    /**
     * Lowercases the name, so lookups ignore case; a null name fails in toLowerCase before any
     * lookup.
     */
    public int getPropIndex(String propName)
    throws RException
    {
        Integer index = (Integer)indexHash.get(propName.toLowerCase());

        // Names not registered here are resolved by the superclass, which is always tried since
        // superClassId is 19; the not-found exception is reached only for a negative superClassId.
        if (index == null)
        {
            if (superClassId >= 0)
            {
                RClass rClass = R50Define.getInstance().getRClass(superClassId);
                return rClass.getPropIndex(propName);
            }
            else
            {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }

        return index.intValue();
    }

    /**
     * Stores the lowercased name for getPropIndex and the original spelling for getPropName, for
     * example RemoteSlotID at index 21 lands in propName slot 11.
     */
    private void setPropIndexIBMHSC_VirtualSCSI(String propName, int pindex)
    {
        indexHash.put(propName.toLowerCase(), new Integer(pindex));
        this.propName[pindex - PropIndexBase] = propName;
    }

    /**
     * Indexes 10 through 21 resolve locally; anything else, including inherited 0 to 9 and
     * out-of-range values like 22, is passed to the superclass to answer or reject.
     */
    public String getPropName(int pindex) throws RException
    {
        if (pindex >= PropIndexBase && pindex < PropNum)
            return propName[pindex - PropIndexBase];
        else
        {
            RClass superClass = R50Define.getInstance().getRClass(superClassId);
            return superClass.getPropName(pindex);
        }
    }

    /**
     * Reads the array directly with no range check, so an index outside 0 to 21 raises
     * ArrayIndexOutOfBoundsException rather than RException.
     */
    public int getPropType(int pindex) throws RException
    {
        return propType[pindex];
    }

    public int getNumOfKeys()
    {
        return KeyNum;
    }

    /**
     * Returns 22, counting the ten inherited properties as well as the twelve local ones.
     */
    public int getNumOfProps()
    {
        return PropNum;
    }

    public int getLinkBase()
    {
        return LinkBase;
    }

    public int getNumOfLinks()
    {
        return LinkCount;
    }

    public String toString()
    {
        return className + " " + classId;
    }

    /**
     * Prints the class, its parent, subclasses, each property with its type name and each key
     * property, forcing singleton creation through getR50VirtualSCSI first.
     */
    public static void main(String[] args)
    {
        try
        {
            System.out.println("=================");
            R50Define repDef = R50Define.getInstance();
            R50VirtualSCSI logicM = R50VirtualSCSI.getR50VirtualSCSI();
            System.out.print("Class: " + logicM.getClassName() + "(" + logicM.getClassId() + ")");

            if (logicM.isAssociation()) System.out.print(" Association");
            System.out.println();

            int parentId = logicM.getSuperClassId();
            System.out.print("Super class: ");

            if (parentId >= 0)
            {
                RClass parent = repDef.getRClass(parentId);
                System.out.print(parent.getClassName() + "(" + parentId + ")");
            }

            System.out.println();
            System.out.print("Subclasses: ");
            int subIds[] = logicM.getSubClassIds();

            if (subIds != null)
            {
                for (int i = 0; i < subIds.length; i++)
                {
                    RClass subClass = repDef.getRClass(subIds[i]);
                    System.out.print(subClass.getClassName() + "(" + subIds[i] + ") ");
                }
            }

            System.out.println();

            // Walks all 22 indexes, so indexes 0 to 9 exercise the superclass delegation in
            // getPropName.
            for (int i = 0; i < PropNum; i++)
            {
                String type = repDef.getDataTypeString(logicM.getPropType(i));
                System.out.println("prop[" + i + "]:" + logicM.getPropName(i) + " " + type);
            }

            System.out.println();

            for (int i = 0; i < KeyNum; i++)
            {
                // getKeyPos returns a property index, which is then turned back into a name; with
                // the copied positions these names come from the superclass.
                int keyPos = logicM.getKeyPos(i);
                System.out.println("key[" + i + "]=" + logicM.getPropName(keyPos));
            }
        }
        catch (Throwable e) {e.printStackTrace(); }
    }
}
