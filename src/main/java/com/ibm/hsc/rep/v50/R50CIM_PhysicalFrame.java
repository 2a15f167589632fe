/*
 * Holds the metadata for the class named CIM_PhysicalFrame, following the same pattern as its
 * ancestors. It records class id 16, parent id 17 and child id 1, the nine property names and type
 * codes it adds at slots 23..31, and fourteen association-role links. The single instance is built
 * lazily by init, which copies both key positions and the type codes for slots 0..22 from the
 * parent's instance, so this class declares no keys of its own. Name and slot lookups outside its
 * own range are passed up through R50Define. main prints the finished description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_PhysicalFrame extends R50CIM_PhysicalPackage
{
    /**
     * The shared instance; it stays null until the first call to getR50CIM_PhysicalFrame.
     */
    public static R50CIM_PhysicalFrame sClass = null;

    private static int keyCount = 2;
    /**
     * Slots 0..22 are inherited, and the index++ initializers below give this class slots 23..31
     * in the order they are written.
     */
    private static final int PropIndexBase = 23;
    private static int index = PropIndexBase;
    /**
     * The slots run from CableManagementStrategy at 23 to IsLocked at 31; none of these properties
     * takes a key ordinal.
     */
    public static final int Index_CableManagementStrategy = index++;
    public static final String CableManagementStrategy = "CableManagementStrategy";
    public static final int Index_ServicePhilosophy      = index++;
    public static final String ServicePhilosophy   = "ServicePhilosophy";
    public static final int Index_ServiceDescriptions    = index++;
    public static final String ServiceDescriptions = "ServiceDescriptions";
    public static final int Index_LockPresent            = index++;
    public static final String LockPresent         = "LockPresent";
    public static final int Index_AudibleAlarm           = index++;
    public static final String AudibleAlarm        = "AudibleAlarm";
    public static final int Index_VisibleAlarm           = index++;
    public static final String VisibleAlarm        = "VisibleAlarm";
    public static final int Index_SecurityBreach         = index++;
    public static final String SecurityBreach      = "SecurityBreach";
    public static final int Index_BreachDescription      = index++;
    public static final String BreachDescription   = "BreachDescription";
    public static final int Index_IsLocked               = index++;
    public static final String IsLocked            = "IsLocked";

    /**
     * Both keys are inherited. PropNum is 23 inherited slots plus 9 own slots, which gives 32.
     */
    public static final int KeyNum  = 2;
    public static final int PropNum = 32;
    /**
     * The link ids run from 49 to 62. Compared with the list in R50CIM_PhysicalElement, this one
     * has an extra ComputerSystemPackage entry at LinkBase + 3, so every later entry sits one
     * position further along.
     */
    public static final int LinkBase = 49;
    public static final int Link_CIM_CollectedMSEs_Member                        = LinkBase + 0;
    public static final int Link_CIM_Component_GroupComponent                    = LinkBase + 1;
    public static final int Link_CIM_Component_PartComponent                     = LinkBase + 2;
    public static final int Link_CIM_ComputerSystemPackage_Antecedent            = LinkBase + 3;
    public static final int Link_CIM_DefaultSetting_Element                      = LinkBase + 4;
    public static final int Link_CIM_Dependency_Antecedent                       = LinkBase + 5;
    public static final int Link_CIM_Dependency_Dependent                        = LinkBase + 6;
    public static final int Link_CIM_ElementSetting_Element                      = LinkBase + 7;
    public static final int Link_CIM_MemberOfCollection_Member                   = LinkBase + 8;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent          = LinkBase + 9;
    public static final int Link_CIM_SystemComponent_PartComponent               = LinkBase + 10;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent                 = LinkBase + 11;
    public static final int Link_IBMHSC_GroupInSystem_Dependent                  = LinkBase + 12;
    public static final int Link_IBMHSC_ServiceManages_Managed                   = LinkBase + 13;

    public static final int LinkCount = 14;


    /**
     * The first call creates the object and runs init; later calls return the same object without
     * running init again.
     */
    public static R50CIM_PhysicalFrame getR50CIM_PhysicalFrame()
    {
        if (sClass == null)
        {
            sClass = new R50CIM_PhysicalFrame();
            sClass.init();
        }
        return sClass;
    }

    private void init()
    {
        className = "CIM_PhysicalFrame";
        classId = 16;
        // The parent id is 17, the same number R50CIM_PhysicalElement lists as its child, and
        // getPropIndex and getPropName delegate to it.
        superClassId = 17;

        subClassIdArray = new int[1];
        subClassIdArray[0] = 1;

        String name = null;
        Integer id = null;

        /* link keys are "<association class id>_<property index>" */
        name = "66_" + R50CIM_CollectedMSEs.Index_Member;
        id = new Integer(Link_CIM_CollectedMSEs_Member);
        // As with every link below, the id-to-key pair goes into assoHash and the key-to-id pair
        // into linkHash, so the mapping can be read in either direction.
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "67_" + R50CIM_Component.Index_GroupComponent;
        id = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "67_" + R50CIM_Component.Index_PartComponent;
        id = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        // This is the link absent from R50CIM_PhysicalElement's list: association prefix 70 with
        // the Antecedent role, given id 52.
        name = "70_" + R50CIM_ComputerSystemPackage.Index_Antecedent;
        id = new Integer(Link_CIM_ComputerSystemPackage_Antecedent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "72_" + R50CIM_DefaultSetting.Index_Element;
        id = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "73_" + R50CIM_Dependency.Index_Antecedent;
        id = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "73_" + R50CIM_Dependency.Index_Dependent;
        id = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "75_" + R50CIM_ElementSetting.Index_Element;
        id = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "78_" + R50CIM_MemberOfCollection.Index_Member;
        id = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        id = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "83_" + R50CIM_SystemComponent.Index_PartComponent;
        id = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "112_" + R50GroupInSystem.Index_Antecedent;
        id = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "112_" + R50GroupInSystem.Index_Dependent;
        id = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "138_" + R50ServiceManages.Index_Managed;
        id = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(id, name);
        linkHash.put(name, id);

        R50CIM_PhysicalPackage  superClass;

        /* KEY */
        keyPos = new int[KeyNum];
        // The parent's keyPos and propType must already be filled, because both are copied below.
        superClass = R50CIM_PhysicalPackage.getR50CIM_PhysicalPackage();

        // Both key ordinals copy the parent's slot numbers, so whichever properties the parent
        // uses as keys are this class's keys too.
        for (int i = 0; i < KeyNum; i++)
        {
            keyPos[i] = superClass.keyPos[i];
        }

        /* property */
        propType = new int[PropNum];
        // propName holds only the 32 - 23 = 9 own names, indexed by slot minus PropIndexBase.
        propName = new String[PropNum - PropIndexBase];
        // Copying 23 inherited type codes lets getPropType answer for slots 0..22 without
        // delegating.
        for (int i = 0; i < PropIndexBase; i++)
        {
            propType[i] = superClass.propType[ i ];
        }

        // Each own property is first registered for lookup by name and slot, then given a type
        // code that main turns into text through R50Define.
        setPropIndexCIM_PhysicalFrame(CableManagementStrategy,                Index_CableManagementStrategy);
        propType[      Index_CableManagementStrategy         ] = 9;

        setPropIndexCIM_PhysicalFrame(ServicePhilosophy,                      Index_ServicePhilosophy);
        // Besides the 9 and 10 codes used elsewhere here, ServicePhilosophy, ServiceDescriptions
        // and SecurityBreach get the distinct codes 23, 29 and 3.
        propType[      Index_ServicePhilosophy               ] = 23;

        setPropIndexCIM_PhysicalFrame(ServiceDescriptions,                    Index_ServiceDescriptions);
        propType[      Index_ServiceDescriptions             ] = 29;

        setPropIndexCIM_PhysicalFrame(LockPresent,                            Index_LockPresent);
        propType[      Index_LockPresent                     ] = 10;

        setPropIndexCIM_PhysicalFrame(AudibleAlarm,                           Index_AudibleAlarm);
        propType[      Index_AudibleAlarm                    ] = 10;

        setPropIndexCIM_PhysicalFrame(VisibleAlarm,                           Index_VisibleAlarm);
        propType[      Index_VisibleAlarm                    ] = 10;

        setPropIndexCIM_PhysicalFrame(SecurityBreach,                         Index_SecurityBreach);
        propType[      Index_SecurityBreach                  ] = 3;

        setPropIndexCIM_PhysicalFrame(BreachDescription,                      Index_BreachDescription);
        propType[      Index_BreachDescription               ] = 9;

        setPropIndexCIM_PhysicalFrame(IsLocked,                               Index_IsLocked);
        propType[      Index_IsLocked                        ] = 10;

    }

    /**
     * Returns 23, the first slot this class answers for itself in getPropName.
     */
    public int getPropIndexBase() {return PropIndexBase;}

    /**
     * For example, "ISLOCKED" is lower-cased and found at 31. An inherited name such as Tag has no
     * entry here, so it goes to class 17, and upward from there, until a class finds it or one
     * with a negative parent id prints and throws R_ERR_NOT_FOUND.
     */
    public int    getPropIndex( String name ) throws RException
    {
        Integer i = (Integer)indexHash.get(name.toLowerCase());
        if (i == null)
        {
            if (superClassId >= 0)
            {
                RClass c = R50Define.getInstance().getRClass(superClassId);
                return c.getPropIndex( name );
            }
            else
            {
                System.out.println("getPropIndex: propName=" + name + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
        return i.intValue();
    }

     /**
      * The lower-cased map key makes name lookups ignore case, while propName keeps the original
      * spelling. For example, IsLocked at slot 31 lands in propName[8].
      */
     private void  setPropIndexCIM_PhysicalFrame(String name, int i)
    {
        indexHash.put(name.toLowerCase(), new Integer(i));
        propName[i - PropIndexBase] = name;
    }

    /**
     * Slots 23..31 are answered here; for example, 25 gives propName[2], "ServiceDescriptions".
     * Any other slot, such as 5, goes to class 17, which answers or passes it further up.
     */
    public String getPropName( int index ) throws RException
    {
        if (  ( index >= PropIndexBase ) && (index < PropNum) )
        {
            return propName [ index - PropIndexBase ];
        }
        else
        {
            RClass  superClass = null;
            superClass = R50Define.getInstance().getRClass(superClassId);
            return superClass.getPropName(index);
        }
    }

    public int    getPropType( int index  )  throws RException
    {
        // The type is read directly from the array: slots 0..31 are filled, and any other slot
        // throws ArrayIndexOutOfBoundsException.
        return propType[index];
    }

    /**
     * These report the fixed sizes declared above: 2 keys, 32 properties, and 14 links starting at
     * id 49.
     */
    public int     getNumOfKeys() {return KeyNum;}
    public int     getNumOfProps() {return PropNum;}
    public int     getLinkBase() {return LinkBase;}
    public int     getNumOfLinks() {return LinkCount;}

    public String toString() { return className + " " + classId;}

    /**
     * Prints this class's name and id, its association flag, its parent and children by name, all
     * 32 slots with their type text, and the property name behind each key.
     */
    public static void main(String[] args)
    {
        try
        {
            System.out.println("=================");
            R50Define defineInstance = R50Define.getInstance();
            R50CIM_PhysicalFrame sClass = R50CIM_PhysicalFrame.getR50CIM_PhysicalFrame();
            System.out.print("Class: " + sClass.getClassName() + "(" + sClass.getClassId() + ")");
            if (sClass.isAssociation()) System.out.print(" Association");
            System.out.println();
            int superclassId = sClass.getSuperClassId();
            System.out.print("Super class: ");
            if (superclassId >= 0)
            {
                RClass c = defineInstance.getRClass(superclassId);
                System.out.print(c.getClassName() + "(" + superclassId + ")");
            }
            System.out.println();
            System.out.print("Subclasses: ");
            int[] subclassIds = sClass.getSubClassIds();
            if (subclassIds != null)
            {
                for (int j = 0; j < subclassIds.length; j++)
                {
                    RClass c = defineInstance.getRClass(subclassIds[j]);
                    System.out.print(c.getClassName() + "(" + subclassIds[j] + ") ");
                }
            }
            System.out.println();
           
            // Slots 0..22 get their names through getPropName delegating up the parent chain, and
            // their types from the copies made in init.
            for (int i = 0; i < PropNum; i++)
            {
                String typeStr = defineInstance.getDataTypeString( sClass.getPropType(i) );
                System.out.println("prop[" + i + "]:" + sClass.getPropName(i) + " " + typeStr);
            }
            System.out.println();
            for (int i = 0; i < KeyNum; i++)
            {
                // Both keys resolve to slots inherited from the parent, so the names printed come
                // from an ancestor's getPropName.
                int keyPos = sClass.getKeyPos(i);
                System.out.println("key[" + i + "]=" + sClass.getPropName(keyPos));
            }
        }
        catch (Throwable e)
        {
            // Any failure during the dump, including an RException from a lookup, is printed here
            // instead of being passed on.
            e.printStackTrace();
        }
    }
}
