/*
 * Holds the metadata for the class named CIM_PhysicalElement: its class id, its parent and child
 * class ids, the property names and type codes it adds, which properties form its keys, and the
 * association-role links it can take part in. A single instance is created lazily and filled by
 * init. init reads the parent class's instance, so the parent's type codes fill the low property
 * slots and this class's own entries follow from PropIndexBase. Lookups by name or slot that fall
 * outside this class's own range are passed to the superclass found through R50Define. main prints
 * the finished description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_PhysicalElement extends R50CIM_ManagedSystemElement
{
    /**
     * The shared instance; it stays null until the first call to getR50CIM_PhysicalElement creates
     * it.
     */
    public static R50CIM_PhysicalElement sClass = null;
    /**
     * keyCount and index are counters used up by the static initializers below in the order they
     * are written. Each index++ hands out the next property slot, and each keyCount++ hands out
     * the next key ordinal, so moving a declaration would renumber the constants that follow it.
     */
    private static int keyCount = 0;
    /**
     * Slots 0..4 belong to the superclass, so this class's own properties begin at slot 5.
     */
    private static final int PropIndexBase = 5;
    private static int index = PropIndexBase;
    /**
     * Tag takes key ordinal 0 and slot 5, and CreationClassName takes key 1 and slot 6. The
     * remaining properties run from Manufacturer at 7 to ManufactureDate at 15 without taking key
     * ordinals.
     */
    public static final int Key_Tag = keyCount++;
    public static final int Index_Tag = index++;
    public static final String Tag = "Tag";
    public static final int Key_CreationClassName = keyCount++;
    public static final int Index_CreationClassName = index++;
    public static final String CreationClassName = "CreationClassName";
    public static final int Index_Manufacturer          = index++;
    public static final String Manufacturer       = "Manufacturer";
    public static final int Index_Model                 = index++;
    public static final String Model              = "Model";
    public static final int Index_SKU                   = index++;
    public static final String SKU                    = "SKU";
    public static final int Index_SerialNumber          = index++;
    public static final String SerialNumber       = "SerialNumber";
    public static final int Index_Version               = index++;
    public static final String Version            = "Version";
    public static final int Index_PartNumber            = index++;
    public static final String PartNumber         = "PartNumber";
    public static final int Index_OtherIdentifyingInfo  = index++;
    public static final String OtherIdentifyingInfo = "OtherIdentifyingInfo";
    public static final int Index_PoweredOn             = index++;
    public static final String PoweredOn          = "PoweredOn";
    public static final int Index_ManufactureDate       = index++;
    public static final String ManufactureDate    = "ManufactureDate";

    /**
     * These must agree with the counters above: two keyCount++ calls give 2 keys, and slots up to
     * 15 give 16 properties (5 inherited plus 11 own).
     */
    public static final int KeyNum  = 2;
    public static final int PropNum = 16;
    /**
     * The link ids run from 293 to 305, which is LinkCount entries; init pairs each id with a key
     * string.
     */
    public static final int LinkBase = 293;
    public static final int Link_CIM_CollectedMSEs_Member                        = LinkBase + 0;
    public static final int Link_CIM_Component_GroupComponent                    = LinkBase + 1;
    public static final int Link_CIM_Component_PartComponent                     = LinkBase + 2;
    public static final int Link_CIM_DefaultSetting_Element                      = LinkBase + 3;
    public static final int Link_CIM_Dependency_Antecedent                       = LinkBase + 4;
    public static final int Link_CIM_Dependency_Dependent                        = LinkBase + 5;
    public static final int Link_CIM_ElementSetting_Element                      = LinkBase + 6;
    public static final int Link_CIM_MemberOfCollection_Member                   = LinkBase + 7;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent          = LinkBase + 8;
    public static final int Link_CIM_SystemComponent_PartComponent               = LinkBase + 9;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent                 = LinkBase + 10;
    public static final int Link_IBMHSC_GroupInSystem_Dependent                  = LinkBase + 11;
    public static final int Link_IBMHSC_ServiceManages_Managed                   = LinkBase + 12;

    public static final int LinkCount = 13;

    /**
     * The first call creates the object and runs init; later calls return the same object without
     * running init again.
     */
    public static R50CIM_PhysicalElement getR50CIM_PhysicalElement()
    {
        if (sClass == null)
        {
            sClass = new R50CIM_PhysicalElement();
            sClass.init();
        }
        return sClass;
    }

    private void init()
    {
        // Besides its own name and id, the class records parent id 9 and a single child id 17.
        // getPropIndex and getPropName use the parent id to reach the superclass through
        // R50Define.
        className = "CIM_PhysicalElement";
        classId = 15;
        superClassId = 9;
        subClassIdArray = new int[1];
        subClassIdArray[0] = 17;

        String name = null;
        Integer id = null;

        /* link keys are "<association class id>_<property index>" */
        name = "66_" + R50CIM_CollectedMSEs.Index_Member;
        id = new Integer(Link_CIM_CollectedMSEs_Member);
        // Each link is stored in both directions: assoHash maps the Integer link id to its key
        // string, and linkHash maps the key string back to the id, so either one can be resolved
        // from the other.
        assoHash.put(id, name);
        linkHash.put(name, id);

        // Component adds two links, one for each role property (GroupComponent and PartComponent).
        // Both keys start with "67_" and differ only in the property index, so the two roles stay
        // separate ids, 294 and 295.
        name = "67_" + R50CIM_Component.Index_GroupComponent;
        id = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(id, name);
        linkHash.put(name, id);

        name = "67_" + R50CIM_Component.Index_PartComponent;
        id = new Integer(Link_CIM_Component_PartComponent);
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

        R50CIM_ManagedSystemElement  superClass;

        /* KEY */
        keyPos = new int[KeyNum];
        // The superclass's keyPos and propType arrays are read below, so they must already be
        // filled when this instance is returned.
        superClass = R50CIM_ManagedSystemElement.getR50CIM_ManagedSystemElement();

        for (int i = 0; i < 0; i++)
        {
            keyPos[i] = superClass.keyPos[i];
        }
        // keyPos maps a key ordinal to a property slot: keyPos[0] becomes 5 (Tag) and keyPos[1]
        // becomes 6 (CreationClassName).
        keyPos[ Key_Tag ] = Index_Tag;

        keyPos[ Key_CreationClassName ] = Index_CreationClassName;
        
        /* property */
        propType = new int[PropNum];
        // propName holds only this class's own names, 16 - 5 = 11 entries, indexed by slot minus
        // PropIndexBase.
        propName = new String[PropNum - PropIndexBase];
        // Copying the superclass's type codes into slots 0..4 lets getPropType answer for
        // inherited properties without delegating.
        for (int i = 0; i < PropIndexBase; i++)
        {
            propType[i] = superClass.propType[ i ];
        }

        // Each own property is first registered for lookup by name and slot, then given a type
        // code. main turns these numeric codes into text with R50Define.getDataTypeString.
        setPropIndexCIM_PhysicalElement(Tag,                               Index_Tag);
        propType[      Index_Tag                             ] = 9;

        setPropIndexCIM_PhysicalElement(CreationClassName,                 Index_CreationClassName);
        propType[      Index_CreationClassName               ] = 9;

        setPropIndexCIM_PhysicalElement(Manufacturer,                      Index_Manufacturer);
        propType[      Index_Manufacturer                    ] = 9;

        setPropIndexCIM_PhysicalElement(Model,                             Index_Model);
        propType[      Index_Model                           ] = 9;

        setPropIndexCIM_PhysicalElement(SKU,                               Index_SKU);
        propType[      Index_SKU                             ] = 9;

        setPropIndexCIM_PhysicalElement(SerialNumber,                      Index_SerialNumber);
        propType[      Index_SerialNumber                    ] = 9;

        setPropIndexCIM_PhysicalElement(Version,                           Index_Version);
        propType[      Index_Version                         ] = 9;

        setPropIndexCIM_PhysicalElement(PartNumber,                        Index_PartNumber);
        propType[      Index_PartNumber                      ] = 9;

        setPropIndexCIM_PhysicalElement(OtherIdentifyingInfo,              Index_OtherIdentifyingInfo);
        propType[      Index_OtherIdentifyingInfo            ] = 9;

        setPropIndexCIM_PhysicalElement(PoweredOn,                         Index_PoweredOn);
        // PoweredOn and ManufactureDate get codes 10 and 13, unlike the 9 given to the nine
        // properties before them.
        propType[      Index_PoweredOn                       ] = 10;

        setPropIndexCIM_PhysicalElement(ManufactureDate,                   Index_ManufactureDate);
        propType[      Index_ManufactureDate                 ] = 13;

    }

    /**
     * Returns 5, the first slot this class answers for itself in getPropName.
     */
    public int getPropIndexBase() {return PropIndexBase;}

    /**
     * Lookup ignores case because the stored keys were lower-cased. For example, "serialNUMBER"
     * becomes "serialnumber" and returns 10. A name with no entry goes to the class whose id is
     * superClassId (9 here), which repeats the search upward. Only a class with a negative
     * superClassId prints the message and throws R_ERR_NOT_FOUND. A null name throws
     * NullPointerException at toLowerCase.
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
      * The map key is lower-cased so lookups ignore case, while propName keeps the original
      * spelling for getPropName. For example, SerialNumber at slot 10 is stored in propName[5].
      * Any slot must be at least PropIndexBase, or the array index becomes negative.
      */
     private void  setPropIndexCIM_PhysicalElement(String name, int i)
    {
        indexHash.put(name.toLowerCase(), new Integer(i));
        propName[i - PropIndexBase] = name;
    }

    /**
     * Slots 5..15 are answered here; for example, 15 gives propName[10], "ManufactureDate". Every
     * other value, including negative ones and those of 16 or more, goes to the superclass with id
     * 9, which answers or passes it on.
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
        // The type is read straight from the array with no delegation. This works for slots 0..15
        // because init copied the inherited types; any other slot throws
        // ArrayIndexOutOfBoundsException.
        return propType[index];
    }

    /**
     * These report the fixed sizes declared above: 2 keys, 16 properties, and 13 links starting at
     * id 293.
     */
    public int     getNumOfKeys() {return KeyNum;}
    public int     getNumOfProps() {return PropNum;}
    public int     getLinkBase() {return LinkBase;}
    public int     getNumOfLinks() {return LinkCount;}

    public String toString() { return className + " " + classId;}

    /**
     * Prints a diagnostic dump of this class: its name and id, whether it is an association, its
     * parent and children by name, every property slot with its type text, and the property name
     * behind each key.
     */
    public static void main(String[] args)
    {
        try
        {
            System.out.println("=================");
            R50Define defineInstance = R50Define.getInstance();
            R50CIM_PhysicalElement sClass = R50CIM_PhysicalElement.getR50CIM_PhysicalElement();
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
           
            // The loop walks all 16 slots. Names for slots 0..4 come from the superclass through
            // getPropName, while their types come from the copies made in init.
            for (int i = 0; i < PropNum; i++)
            {
                String typeStr = defineInstance.getDataTypeString( sClass.getPropType(i) );
                System.out.println("prop[" + i + "]:" + sClass.getPropName(i) + " " + typeStr);
            }
            System.out.println();
            for (int i = 0; i < KeyNum; i++)
            {
                // getKeyPos gives the slot for each key ordinal, and that slot is printed by name
                // through getPropName.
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
