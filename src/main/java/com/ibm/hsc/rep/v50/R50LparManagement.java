/*
 * Describes the IBMHSC_LparManagement class (class id 44) as a singleton that takes all ten
 * properties and four keys from class 19, R50CIM_Service, and adds none of its own. Its main job
 * is to register 20 association links. Each link pairs a link id from LinkBase onward with a
 * string naming an association class and one of that class's reference properties. init() stores
 * each pair in both assoHash and linkHash, so a link can be found from either its id or its
 * string. It then copies the superclass's key positions and type codes. Property names and indexes
 * are resolved through the superclass.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50LparManagement extends R50CIM_Service
{
    /**
     * Four of the ten inherited properties are keys, and the class adds no properties.
     */
    public final static int KeyNum = 4;
    public final static int PropNum = 10;

    // definitions for association links
    public final static int LinkBase = 952;
    /**
     * Each constant names the association class and the reference property it links through. The
     * same constant is the value stored against that pair in init().
     */
    public final static int Link_CIM_CollectedMSEs_Member = LinkBase;
    public final static int Link_CIM_Component_GroupComponent = LinkBase + 1;
    public final static int Link_CIM_Component_PartComponent = LinkBase + 2;
    public final static int Link_CIM_DefaultSetting_Element = LinkBase + 3;
    public final static int Link_CIM_Dependency_Antecedent = LinkBase + 4;
    public final static int Link_CIM_Dependency_Dependent = LinkBase + 5;
    public final static int Link_CIM_ElementSetting_Element = LinkBase + 6;
    public final static int Link_CIM_HostedService_Dependent = LinkBase + 7;
    public final static int Link_CIM_MemberOfCollection_Member = LinkBase + 8;
    public final static int Link_CIM_ProvidesServiceToElement_Antecedent = LinkBase + 9;
    public final static int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 10;
    public final static int Link_CIM_ServiceSAPDependency_Dependent = LinkBase + 11;
    public final static int Link_CIM_ServiceServiceDependency_Antecedent = LinkBase + 12;
    public final static int Link_CIM_ServiceServiceDependency_Dependent = LinkBase + 13;
    public final static int Link_CIM_SystemComponent_PartComponent = LinkBase + 14;
    public final static int Link_IBMHSC_ConsoleHostedService_Dependent = LinkBase + 15;
    public final static int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 16;
    public final static int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 17;
    public final static int Link_IBMHSC_ServiceManages_Service = LinkBase + 18;
    public final static int Link_IBMHSC_ServiceManages_Managed = LinkBase + 19;
    /**
     * Must equal the number of link constants above, because getNumOfLinks reports it as the size
     * of the link range.
     */
    public final static int LinkCount = 20;

    public static R50LparManagement sClass = null;
    /**
     * init() runs only on the first call, so the link maps are filled once for the shared
     * instance.
     */
    public static R50LparManagement getR50LparManagement()    {
        if (sClass == null) {
            sClass = new R50LparManagement();
            sClass.init();
        }
        return(sClass);
    }

    //////////////////////////
    // static fields and methods
    //////////////////////////
    private static int keyCount = KeyNum;
    /**
     * 4 + 6 = 10, which equals PropNum. Local properties would therefore start at index 10, after
     * all ten inherited ones.
     */
    private static final int PropIndexBase = KeyNum + 6;
    private static int index = PropIndexBase;

    private void init() {
        className = "IBMHSC_LparManagement";
        classId = 44;

        superClassId = 19;

        // The local propName here shadows the propName field until init() reaches this.propName
        // below.
        Integer iObj;
        String propName;

        // The key is the number before the underscore followed by the association class's property
        // index. Here 66 is the id that R50LparInVirtOpti uses as its superclassId for
        // R50CIM_CollectedMSEs.
        propName = "66_" + R50CIM_CollectedMSEs.Index_Member;
        iObj = new Integer(Link_CIM_CollectedMSEs_Member);
        // Registers the pair in both directions: assoHash maps link id to key string, and linkHash
        // maps key string back to link id.
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        // Both Component ends share the prefix 67 and differ only in the property index, which
        // gives two distinct keys and two link ids.
        propName = "67_" + R50CIM_Component.Index_GroupComponent;
        iObj = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "67_" + R50CIM_Component.Index_PartComponent;
        iObj = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "72_" + R50CIM_DefaultSetting.Index_Element;
        iObj = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "73_" + R50CIM_Dependency.Index_Antecedent;
        iObj = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "73_" + R50CIM_Dependency.Index_Dependent;
        iObj = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "75_" + R50CIM_ElementSetting.Index_Element;
        iObj = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "77_" + R50CIM_HostedService.Index_Dependent;
        iObj = new Integer(Link_CIM_HostedService_Dependent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "78_" + R50CIM_MemberOfCollection.Index_Member;
        iObj = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "79_" + R50CIM_ProvidesServiceToElement.Index_Antecedent;
        iObj = new Integer(Link_CIM_ProvidesServiceToElement_Antecedent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        iObj = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "81_" + R50CIM_ServiceSAPDependency.Index_Dependent;
        iObj = new Integer(Link_CIM_ServiceSAPDependency_Dependent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "82_" + R50CIM_ServiceServiceDependency.Index_Antecedent;
        iObj = new Integer(Link_CIM_ServiceServiceDependency_Antecedent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "82_" + R50CIM_ServiceServiceDependency.Index_Dependent;
        iObj = new Integer(Link_CIM_ServiceServiceDependency_Dependent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "83_" + R50CIM_SystemComponent.Index_PartComponent;
        iObj = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        // Prefixes 107, 112 and 138 belong to IBMHSC association classes, while the lower prefixes
        // belong to CIM ones.
        propName = "107_" + R50ConsoleHostedService.Index_Dependent;
        iObj = new Integer(Link_IBMHSC_ConsoleHostedService_Dependent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "112_" + R50GroupInSystem.Index_Antecedent;
        iObj = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "112_" + R50GroupInSystem.Index_Dependent;
        iObj = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        // The last two entries take ids LinkBase+18 and +19, which completes the 20 counted by
        // LinkCount.
        propName = "138_" + R50ServiceManages.Index_Service;
        iObj = new Integer(Link_IBMHSC_ServiceManages_Service);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        propName = "138_" + R50ServiceManages.Index_Managed;
        iObj = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(iObj, propName);
        linkHash.put(propName, iObj);

        keyPos = new int[KeyNum];
        // Getting the superclass singleton ensures its key and type tables are filled before they
        // are copied.
        R50CIM_Service superClass = R50CIM_Service.getR50CIM_Service();
        int i;
        for (i = 0; i<KeyNum; i++) {
            // The four key positions are copied unchanged from class 19.
            keyPos[i] = superClass.keyPos[i];
        }

        propType = new int[PropNum];
        // PropNum-PropIndexBase is 10-10=0, so the local name array is empty.
        this.propName = new String[PropNum-PropIndexBase];
        for (i = 0; i<PropNum; i++) {
            // All ten type codes are inherited as they are, with no overrides.
            propType[i] = superClass.propType[i];
        }

    }

    public int getPropIndexBase() {
        return(PropIndexBase);
    }

    public int getPropIndex(String propName)
    throws RException {
        // Names are matched lowercased. A name not in indexHash is resolved by class 19.
        Integer iObj = (Integer)indexHash.get(propName.toLowerCase());
        if (iObj == null)   {
            if (superClassId >= 0)    {
                return(R50Define.getInstance().getRClass(superClassId).getPropIndex(propName));
            }
            else    {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw(new RException("R_ERR_NOT_FOUND"));
            }
        }

        return((int)iObj);
    }

    private void setPropIndexIBMHSC_LparManagement(String propName, int i)    {
        indexHash.put(propName.toLowerCase(), new Integer(i));
        this.propName[i - PropIndexBase] = propName;
    }

    public String getPropName(int propIndex)
    throws RException {
        // The range 10 ≤ index < 10 is empty, so every index 0..9 is answered by class 19 through
        // R50Define.
        if ((propIndex >= getPropIndexBase()) &&
            (propIndex < PropNum))    {
                return(propName[propIndex - getPropIndexBase()]);
        }
        return(R50Define.getInstance().getRClass(superClassId).getPropName(propIndex));
    }

    public int getPropType(int propIndex)
    throws RException {
        // Valid only for 0..9. A larger index throws ArrayIndexOutOfBoundsException.
        return(propType[propIndex]);
    }

    public int getNumOfKeys()
    {
        return(KeyNum);
    }

    public int getNumOfProps()
    {
        return(PropNum);
    }

    /**
     * The starting link id, 952. Together with getNumOfLinks it bounds the ids that init()
     * registered.
     */
    public int getLinkBase()
    {
        return(LinkBase);
    }

    public int getNumOfLinks()
    {
        return(LinkCount);
    }

    public String toString() {
        return(className + " " + classId);
    }

    /**
     * Prints the class header, its superclass and subclasses, all ten properties with their type
     * names, and the names of the four keys, and catches any Throwable to print its stack trace.
     */
    public static void main(String[] args)  {
        try {
            System.out.println("=================");
            R50Define cimDef = R50Define.getInstance();
            R50LparManagement cimClass = R50LparManagement.getR50LparManagement();
            System.out.print("Class: " + cimClass.getClassName()
                + "(" + cimClass.getClassId() + ")");
            if (cimClass.isAssociation())   {
                System.out.print(" Association");
            }
            System.out.println();
            int superId = cimClass.getSuperClassId();
            System.out.print("Super class: ");
            if (superId >= 0) {
                RClass supClass = cimDef.getRClass(superId);
                System.out.print(supClass.getClassName() + "(" +
                    superId + ")");
            }
            System.out.println();

            System.out.print("Subclasses: ");
            int[] subClassIds = cimClass.getSubClassIds();
            if (subClassIds != null)    {
                for (int i=0; i<subClassIds.length; i++)    {
                    RClass subClass = cimDef.getRClass(subClassIds[i]);
                    System.out.print(subClass.getClassName() + "(" +
                       subClassIds[i] + ") ");
                }
            }
            System.out.println();

            // getPropName here always goes to the superclass, so each printed name comes from
            // class 19.
            for (int i = 0; i < cimClass.getNumOfProps(); i++)  {
                String dataTypeName = cimDef.getDataTypeString(cimClass.getPropType(i));
                System.out.println("prop[" + i + "]:" + cimClass.getPropName(i) + " " + dataTypeName);
            }

            System.out.println();
            for (int i = 0; i < cimClass.getNumOfKeys(); i++)
            {
                int p = cimClass.getKeyPos(i);
                System.out.println("key[" + i + "]=" +
                    cimClass.getPropName(p));
            }
        }
        catch(Throwable e)  {
            e.printStackTrace();
        }
    }
}
