/*
 * Defines the repository description of the service class with id 19 and parent 7, built once on
 * first request by the getter, which runs init and then initMethod. Static counters number the
 * class's own keys from 0 and its properties from PropIndexBase 5. init fills key positions,
 * property types and names, lists seven subclass ids, and records nineteen association links in
 * two maps, link number to "classId_propertyIndex" and back. Names not stored here and indexes
 * outside 5..9 are resolved by the superclass through R50Define; main prints the assembled
 * description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;

/**
 * CIM_Service.
 */
public class R50CIM_Service extends R50CIM_LogicalElement {
    /**
     * Null until the getter's first call; the getter both creates it and runs init and initMethod
     * on it.
     */
    public static R50CIM_Service sClass = null;

	/**
	 * Define keys and properties: "Key_" constants are key positions,
	 * "Index_" constants are property indexes, both assigned continuously.
	 */
    private static int keyCount = 0;
    /**
     * Static initializers run in textual order, so these counters must be declared before the
     * constants that read and advance them.
     */
    private static final int PropIndexBase = 5;
    private static int index = PropIndexBase;

    /**
     * Each key constant takes keyCount then advances it, and each index constant does the same
     * with index: SystemCreationClassName gets key 0 and index 5, SystemName 1 and 6,
     * CreationClassName 2 and 7.
     */
    public static final int Key_SystemCreationClassName = keyCount++;
    public static final int Index_SystemCreationClassName = index++;
    public static final String SystemCreationClassName = "SystemCreationClassName";
    public static final int Key_SystemName = keyCount++;
    public static final int Index_SystemName = index++;
    public static final String SystemName = "SystemName";
    public static final int Key_CreationClassName = keyCount++;
    public static final int Index_CreationClassName = index++;
    public static final String CreationClassName = "CreationClassName";
    /**
     * Key_Name takes key 3 but draws no index, so StartMode gets index 8 and Started 9; init uses
     * Index_Name, which is not declared in this class, for this key.
     */
    public static final int Key_Name = keyCount++;
    public static final int Index_StartMode = index++;
    public static final String StartMode = "StartMode";
    public static final int Index_Started = index++;
    public static final String Started = "Started";

    public static final int KeyNum = 4;
    /**
     * The index counter ends at 5 base plus 5 local properties = 10, which also sizes propName as
     * 10 - 5 = 5.
     */
    public static final int PropNum = 10;

    public static final int LinkBase = 879;
    public static final int Link_CIM_CollectedMSEs_Member = 879;
    public static final int Link_CIM_Component_GroupComponent = 880;
    public static final int Link_CIM_Component_PartComponent = 881;
    public static final int Link_CIM_DefaultSetting_Element = 882;
    public static final int Link_CIM_Dependency_Antecedent = 883;
    public static final int Link_CIM_Dependency_Dependent = 884;
    public static final int Link_CIM_ElementSetting_Element = 885;
    public static final int Link_CIM_HostedService_Dependent = 886;
    public static final int Link_CIM_MemberOfCollection_Member = 887;
    public static final int Link_CIM_ProvidesServiceToElement_Antecedent = 888;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = 889;
    public static final int Link_CIM_ServiceSAPDependency_Dependent = 890;
    public static final int Link_CIM_ServiceServiceDependency_Antecedent = 891;
    public static final int Link_CIM_ServiceServiceDependency_Dependent = 892;
    public static final int Link_CIM_SystemComponent_PartComponent = 893;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = 894;
    public static final int Link_IBMHSC_GroupInSystem_Dependent = 895;
    public static final int Link_IBMHSC_ServiceManages_Service = 896;
    public static final int Link_IBMHSC_ServiceManages_Managed = 897;

    /**
     * 897 - 879 + 1 = 19 link numbers, one for each registration in init.
     */
    public static final int LinkCount = Link_IBMHSC_ServiceManages_Managed - LinkBase + 1;

    public static final String StartService = "StartService";
	public static final String StopService = "StopService";

	/**
	 * Constructor.
	 */
	public R50CIM_Service() {
    }

    /**
     * Get an instance of RClass.
     */
    public static R50CIM_Service getR50CIM_Service() {
        if (sClass == null) {
            sClass = new R50CIM_Service();
            sClass.init();
            // initMethod must run after init because each RMethod is built with className, which
            // init assigns.
            sClass.initMethod();
        }

        return sClass;
    }

    private void initMethod() {

		RMethod meth = null;
	    meth = new RMethod(className,StartService, 5);
		addMethod(meth);
		meth = new RMethod(className,StopService, 5);
		addMethod(meth);
    }

    /**
     * Initialization method. It will fill base fields, such as className,
     * classId, keyPos[], propType[].
     */
    private void init() {
        className = "CIM_Service";
        classId = 19;

        /**
		 * Set base fields.
		 */
        superClassId = 7;

        /**
		 * Subclasses.
		 */
        subClassIdArray = new int[7];
        // main resolves each of these ids through R50Define.getRClass to print its name.
        subClassIdArray[0] = 59;
        subClassIdArray[1] = 61;
        subClassIdArray[2] = 63;
        subClassIdArray[3] = 62;
        subClassIdArray[4] = 27;
        subClassIdArray[5] = 64;
        subClassIdArray[6] = 44;

        /**
         * Register association links
         */
        // CIM_CollectedMSEs
        String strAsso = "66" + "_" + R50CIM_CollectedMSEs.Index_Member;
        Integer link = new Integer(Link_CIM_CollectedMSEs_Member);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_Component 1
        strAsso = "67" + "_" + R50CIM_Component.Index_GroupComponent;
        link = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_Component 2
        strAsso = "67" + "_" + R50CIM_Component.Index_PartComponent;
        link = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_DefaultSetting
        strAsso = "72" + "_" + R50CIM_DefaultSetting.Index_Element;
        link = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_Dependency 1
        strAsso = "73" + "_" + R50CIM_Dependency.Index_Antecedent;
        link = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_Dependency 2
        strAsso = "73" + "_" + R50CIM_Dependency.Index_Dependent;
        link = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_ElementSetting
        strAsso = "75" + "_" + R50CIM_ElementSetting.Index_Element;
        link = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_HostedService
        strAsso = "77" + "_" + R50CIM_HostedService.Index_Dependent;
        link = new Integer(Link_CIM_HostedService_Dependent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_MemberOfCollection
        strAsso = "78" + "_" + R50CIM_MemberOfCollection.Index_Member;
        link = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_ProvidesServiceToElement 1
        strAsso = "79" + "_" + R50CIM_ProvidesServiceToElement.Index_Antecedent;
        link = new Integer(Link_CIM_ProvidesServiceToElement_Antecedent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_ProvidesServiceToElement 2
        strAsso = "79" + "_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        link = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_ServiceSAPDependency
        strAsso = "81" + "_" + R50CIM_ServiceSAPDependency.Index_Dependent;
        link = new Integer(Link_CIM_ServiceSAPDependency_Dependent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_ServiceServiceDependency 1
        strAsso = "82" + "_" + R50CIM_ServiceServiceDependency.Index_Antecedent;
        link = new Integer(Link_CIM_ServiceServiceDependency_Antecedent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_ServiceServiceDependency 2
        strAsso = "82" + "_" + R50CIM_ServiceServiceDependency.Index_Dependent;
        link = new Integer(Link_CIM_ServiceServiceDependency_Dependent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // CIM_SystemComponent
        strAsso = "83" + "_" + R50CIM_SystemComponent.Index_PartComponent;
        link = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // IBMHSC_GroupInSystem 1
        strAsso = "112" + "_" + R50GroupInSystem.Index_Antecedent;
        link = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // IBMHSC_GroupInSystem 2
        strAsso = "112" + "_" + R50GroupInSystem.Index_Dependent;
        link = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // IBMHSC_ServiceManages 1
        strAsso = "138" + "_" + R50ServiceManages.Index_Service;
        link = new Integer(Link_IBMHSC_ServiceManages_Service);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        // IBMHSC_ServiceManages 2
        strAsso = "138" + "_" + R50ServiceManages.Index_Managed;
        link = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(link, strAsso);
        linkHash.put(strAsso, link);

        /**
        * Fill keyPos and propType.
        */
        keyPos = new int[KeyNum];
        // Fetching the parent through its getter ensures its init has run before its propType
        // entries are copied.
        R50CIM_LogicalElement r50CIM_LogicalElement = R50CIM_LogicalElement.getR50CIM_LogicalElement();
        // No keys are inherited from the super class.
        for  (int i = 0; i < 0; i++)
            keyPos[i] = r50CIM_LogicalElement.keyPos[i];

        // propType covers indexes 0 to 9, while propName holds only the five local indexes 5 to 9.
        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];
        // Indexes 0 to 4 start with the parent's types; the local indexes and Index_Name are set
        // below.
        for  (int i = 0; i < PropIndexBase; i++)
            propType[i] = r50CIM_LogicalElement.propType[i];

        //		Keys of this class.
        int keyIndex = 0;
        // keyPos follows the Key_ order: keyPos[0] = 5, keyPos[1] = 6, keyPos[2] = 7 and keyPos[3]
        // = Index_Name.
        keyPos[keyIndex++] = Index_SystemCreationClassName;
        // Each setter call registers the lowercase name in indexHash and stores the name at slot
        // index - 5, so index 5 goes to propName[0].
        setPropIndexCIM_Service(SystemCreationClassName, Index_SystemCreationClassName);
        propType[Index_SystemCreationClassName] = 9;

        keyPos[keyIndex++] = Index_SystemName;
        setPropIndexCIM_Service(SystemName, Index_SystemName);
        propType[Index_SystemName] = 9;

        keyPos[keyIndex++] = Index_CreationClassName;
        setPropIndexCIM_Service(CreationClassName, Index_CreationClassName);
        propType[Index_CreationClassName] = 9;

        keyPos[keyIndex++] = Index_Name;		 // This key is declared as its super's index
        // Name gets a type here but is not passed to setPropIndexCIM_Service, so this class's
        // indexHash never holds it and getPropIndex("Name") is answered through superClassId.
        propType[Index_Name] = 9;

//		Non-key properties.
        setPropIndexCIM_Service(StartMode, Index_StartMode);
        propType[Index_StartMode] = 9;

        setPropIndexCIM_Service(Started, Index_Started);
        propType[Index_Started]	= 10;
    }

    //==========================================================================
    /**
    * The following routines are needed to get property index
    */
    //==========================================================================

    public int getPropIndexBase() {
        return PropIndexBase;
    }

    public int getPropIndex(String propName) throws RException {
        // Lowercasing matches the keys stored by setPropIndexCIM_Service, so "startmode" and
        // "StartMode" both return 8.
        Integer index = (Integer)indexHash.get(propName.toLowerCase());
        if (index == null) {
            // init sets superClassId to 7, so a miss is delegated to that class; the
            // print-and-throw branch runs only when superClassId is negative.
            if (superClassId >= 0)
                return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
            else {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
        return (int)index;
    }

    private void setPropIndexCIM_Service(String propName, int index) {
        indexHash.put(propName.toLowerCase(), new Integer(index));
        this.propName[index - PropIndexBase] = propName;

        return;
    }

    public String getPropName(int index) throws RException {
        // The local range is [5, 10): index 9 returns propName[4], "Started", while index 3 or 10
        // is delegated to the class with id 7.
        if (index < PropIndexBase || index >= PropIndexBase + propName.length)
            return R50Define.getInstance().getRClass(superClassId).getPropName(index);

        return propName[index - PropIndexBase];
    }

    public int getPropType(int propIndex) throws RException {
        // No range check or delegation; valid indexes are 0 to 9, since propType was sized by
        // PropNum.
        return propType[propIndex];
    }

    public int getNumOfKeys() { return KeyNum; }
    public int getNumOfProps() { return PropNum; }
    /**
     * Link numbers start at 879 and run for 19 entries, matching the Link_ constants registered in
     * init.
     */
    public int getLinkBase() { return LinkBase; }
    public int getNumOfLinks() { return LinkCount; }

    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append(className);
        strBuf.append(" ");
        strBuf.append(classId);

        return strBuf.toString();
    }

	/**
	 * Prints the class summary, then PropNum (10) property lines with type strings and KeyNum (4)
	 * key lines; a failure in any lookup is caught and its stack trace printed.
	 */
	public static void main(String[] args) {
		try {
    		System.out.println("=================");

			R50Define r50Define = R50Define.getInstance();
    		R50CIM_Service r50CIM_Service = R50CIM_Service.getR50CIM_Service();

			System.out.print("Class: " + r50CIM_Service.getClassName() + "(" + r50CIM_Service.getClassId() + ")");
			if (r50CIM_Service.isAssociation())
				System.out.print(" Association");
			System.out.println();

			int superClassId = r50CIM_Service.getSuperClassId();
			System.out.print("Super class: ");
			RClass rClass;
			if (superClassId >= 0) {
				rClass = r50Define.getRClass(superClassId);
				System.out.print(rClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int[] subClassIdArray = r50CIM_Service.getSubClassIds();
			if (subClassIdArray != null) {
				for  (int i = 0; i < subClassIdArray.length; i++) {
	    			rClass = r50Define.getRClass(subClassIdArray[i]);
					System.out.print(rClass.getClassName() + "(" + subClassIdArray[i] + ") ");
	    		}
	    	}
			System.out.println();

			for  (int i = 0; i < PropNum; i++) {
	    		String str = r50Define.getDataTypeString(r50CIM_Service.getPropType(i));
				System.out.println("prop[" + i + "]:" + r50CIM_Service.getPropName(i) + " " + str);
			}
			System.out.println();

			for  (int i = 0; i < KeyNum; i++) {
   				int	 keyIndex = r50CIM_Service.getKeyPos(i);
				System.out.println("key[" + i + "]=" + r50CIM_Service.getPropName(keyIndex));
   			}
   		} catch (Throwable t) {
			t.printStackTrace();
    	}
    }
}
