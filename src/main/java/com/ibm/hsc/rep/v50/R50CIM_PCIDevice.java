/*
 * Describes the repository metadata of the CIM_PCIDevice class, a subclass of
 * R50CIM_PCIController, as one lazily built instance. It adds five properties at indices 36 to 40
 * on top of the 36 inherited ones, registers sixteen association ends as links 211 to 226, and
 * lists one subclass id. init copies the key positions and the types of indices 0 to 35 from the
 * R50CIM_PCIController singleton, building that singleton first if needed. Names and indices
 * outside the own range are resolved through the superclass found in the R50Define registry, and
 * main prints the resulting description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**

Repository R50 class for CIM_PCIDevice

*/
public class R50CIM_PCIDevice extends R50CIM_PCIController {


    /**
     * Hides the parent's field of the same name, so each class caches its own instance.
     */
    public static R50CIM_PCIDevice sClass = null;
    private static int keyCount = 4;    
    /**
     * Own properties start where the parent's end, since the parent's PropNum is 36.
     */
    private static final int PropIndexBase = 36;
    /**
     * In declaration order this assigns 36 to BaseAddress through 40 to MaxLatency; reordering or
     * inserting constants renumbers the properties.
     */
    private static int index = PropIndexBase;

    public static final int Index_BaseAddress=index++;
    public static final String BaseAddress = "BaseAddress";
    public static final int Index_SubsystemID=index++;
    public static final String SubsystemID = "SubsystemID";
    public static final int Index_SubsystemVendorID=index++;
    public static final String SubsystemVendorID = "SubsystemVendorID";
    public static final int Index_MinGrantTime=index++;
    public static final String MinGrantTime = "MinGrantTime";
    public static final int Index_MaxLatency=index++;
    public static final String MaxLatency = "MaxLatency";

    
    public static final int KeyNum =  4;
    /**
     * 36 inherited + 5 own = 41.
     */
    public static final int PropNum =  41;
    /**
     * Links 211 to 226; the literal numbers in init must equal LinkBase plus each constant's
     * offset.
     */
    public static final int LinkBase = 211;
    public static final int Link_CIM_CollectedMSEs_Member=LinkBase;
    public static final int Link_CIM_Component_GroupComponent=LinkBase+1;
    public static final int Link_CIM_Component_PartComponent=LinkBase+2;
    public static final int Link_CIM_DefaultSetting_Element=LinkBase+3;
    public static final int Link_CIM_Dependency_Antecedent=LinkBase+4;
    public static final int Link_CIM_Dependency_Dependent=LinkBase+5;
    public static final int Link_CIM_DeviceConnection_Antecedent=LinkBase+6;
    public static final int Link_CIM_DeviceConnection_Dependent=LinkBase+7;
    public static final int Link_CIM_ElementSetting_Element=LinkBase+8;
    public static final int Link_CIM_MemberOfCollection_Member=LinkBase+9;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent=LinkBase+10;
    public static final int Link_CIM_SystemComponent_PartComponent=LinkBase+11;
    public static final int Link_CIM_SystemDevice_PartComponent=LinkBase+12;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent=LinkBase+13;
    public static final int Link_IBMHSC_GroupInSystem_Dependent=LinkBase+14;
    public static final int Link_IBMHSC_ServiceManages_Managed=LinkBase+15;
    public static final int LinkCount = 16;


    /**
     * Creates the instance only once; this accessor calls init alone.
     */
    public static  R50CIM_PCIDevice getR50CIM_PCIDevice()
    {
        if (sClass == null) {
            sClass = new R50CIM_PCIDevice();
            sClass.init();
        }
        return sClass;
    }


    /**
     * Private, so it is separate from the parent's init of the same name; values inherited from
     * the parent are copied from the parent singleton instead.
     */
    private void init()
    {
        className = "CIM_PCIDevice";
        classId = 0x0E;
        // 0x0D is the classId that R50CIM_PCIController sets, so lookups that fall through go to
        // that id's registry entry.
        superClassId = 0x0D;
        subClassIdArray = new int[1];
        subClassIdArray[0] = 0x32;

	    String key = null;
		String value = null;
		Integer idx = null;


		// Same two-way registration as in the parent, with the same sixteen key strings mapped to
		// different numbers: the CollectedMSEs Member end is 211 here and 444 in the parent.
		key = "66_" + R50CIM_CollectedMSEs.Index_Member;
		value =  key;
	    idx = new Integer(211);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "67_" + R50CIM_Component.Index_GroupComponent;
		value =  key;
	    idx = new Integer(212);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "67_" + R50CIM_Component.Index_PartComponent;
		value =  key;
	    idx = new Integer(213);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "72_" + R50CIM_DefaultSetting.Index_Element;
		value =  key;
	    idx = new Integer(214);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "73_" + R50CIM_Dependency.Index_Antecedent;
		value =  key;
	    idx = new Integer(215);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "73_" + R50CIM_Dependency.Index_Dependent;
		value =  key;
	    idx = new Integer(216);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
		value =  key;
	    idx = new Integer(217);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "74_" + R50CIM_DeviceConnection.Index_Dependent;
		value =  key;
	    idx = new Integer(218);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "75_" + R50CIM_ElementSetting.Index_Element;
		value =  key;
	    idx = new Integer(219);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "78_" + R50CIM_MemberOfCollection.Index_Member;
		value =  key;
	    idx = new Integer(220);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		value =  key;
	    idx = new Integer(221);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		value =  key;
	    idx = new Integer(222);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "84_" + R50CIM_SystemDevice.Index_PartComponent;
		value =  key;
	    idx = new Integer(223);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "112_" + R50GroupInSystem.Index_Antecedent;
		value =  key;
	    idx = new Integer(224);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "112_" + R50GroupInSystem.Index_Dependent;
		value =  key;
	    idx = new Integer(225);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "138_" + R50ServiceManages.Index_Managed;
		value =  key;
	    idx = new Integer(226);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);


        keyPos = new int[4];
        
        // Calling the parent accessor builds that singleton if it does not exist yet, so its
        // arrays are filled before being copied.
        R50CIM_PCIController p = R50CIM_PCIController.getR50CIM_PCIController();
        for (int i = 0; i < 4; i++) {
            keyPos[i] = p.keyPos[i];
        }

        // 41 type slots; propName holds only the five own names, stored at propIndex - 36.
        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];

        // Copies types 0 to 35; the parent took 0 to 25 of these from R50CIM_Controller.
        for (int i = 0; i < PropIndexBase; i++) {
            propType[i] = p.propType[i];
        }

        // Type codes follow the parent's numbering, for example 3 for SubsystemID, as for
        // CommandRegister there.
        setPropIndexCIM_PCIDevice(BaseAddress, Index_BaseAddress);
        propType[Index_BaseAddress] = 25;
        setPropIndexCIM_PCIDevice(SubsystemID, Index_SubsystemID);
        propType[Index_SubsystemID] = 3;
        setPropIndexCIM_PCIDevice(SubsystemVendorID, Index_SubsystemVendorID);
        propType[Index_SubsystemVendorID] = 3;
        setPropIndexCIM_PCIDevice(MinGrantTime, Index_MinGrantTime);
        propType[Index_MinGrantTime] = 1;
        setPropIndexCIM_PCIDevice(MaxLatency, Index_MaxLatency);
        propType[Index_MaxLatency] = 1;
    }


    public int getPropIndexBase() {
        return PropIndexBase;
    }

    /**
     * Own names match case-insensitively, so SubsystemID or subsystemid both give 37; any other
     * name, such as ClassCode, returns whatever the superclass answers.
     */
    public int getPropIndex(String propName) throws RException
    {
        Integer integ = (Integer)indexHash.get(propName.toLowerCase());
        int propIndex;
        if (integ == null) {
            if (superClassId >= 0) {
                R50Define regDef = R50Define.getInstance();
                RClass pCl = regDef.getRClass(superClassId);
                propIndex = pCl.getPropIndex(propName);
            }
            else {
                System.out.println("getPropIndex: propName=" + propName + " not found");
            	throw new RException("R_ERR_NOT_FOUND");
            }
        }
        else {
            propIndex = integ.intValue();
        }
        return propIndex;
    }

    /**
     * propIndex must be in 36..40 because the name is stored at propIndex - 36.
     */
    private void setPropIndexCIM_PCIDevice(String propName, int propIndex)
    {
        indexHash.put(propName.toLowerCase(), new Integer(propIndex));
        this.propName[propIndex - PropIndexBase] = propName;
    }

    
    /**
     * For example, 38 gives propName[2], SubsystemVendorID, while 30 is below 36 and is asked of
     * the superclass.
     */
    public String getPropName(int propIndex) throws RException {
        if (propIndex >= PropIndexBase && propIndex < PropNum) {
            return propName[propIndex - PropIndexBase];
        }
        else {
        	R50Define regDef = R50Define.getInstance();
            RClass pCl = regDef.getRClass(superClassId);
            return pCl.getPropName(propIndex);
        }
    }
    
    /**
     * Valid indices are 0..40; others throw ArrayIndexOutOfBoundsException.
     */
    public int getPropType(int propIndex) throws RException {
        return propType[propIndex];
    }
    
    public int getNumOfKeys() {
        return keyCount;
    }

    public int getNumOfProps() {
        return PropNum;
    }

    public int getLinkBase() { return LinkBase; }

    public int getNumOfLinks() { return LinkCount; }

    public String toString()
    {
        return className + " " + classId;
    }

    /**
     * Prints the same report as the parent's main, here covering all 41 properties and the
     * subclass 0x32.
     */
    public static void main(String argv[])
    {
        try {
            System.out.println("=================");
            R50Define regDef = null;
            regDef = R50Define.getInstance();
            R50CIM_PCIDevice myClass = R50CIM_PCIDevice.getR50CIM_PCIDevice();
            System.out.print("Class: " + myClass.getClassName()
                                + "(" + myClass.getClassId() + ")");
            if (myClass.isAssociation()) {
                System.out.print(" Association");
            }
            System.out.println();
            int superId = myClass.getSuperClassId();
            System.out.print("Super class: ");
            if (superId >= 0) {
                RClass pCl = regDef.getRClass(superId);
                System.out.print(pCl.getClassName() + "(" + superId + ")");
            }
            System.out.println();
            System.out.print("Subclasses: ");
            int[] subClassId = myClass.getSubClassIds();
            if (subClassId != null) {
                for (int i = 0; i < subClassId.length; i++) {
                    RClass pCl = regDef.getRClass(subClassId[i]);
                    System.out.print(pCl.getClassName() + "(" + subClassId[i] + ") ");
                }
            }
            System.out.println();
            
            // Indices below 36 reach getPropName of the superclass, so this loop also walks the
            // inherited part of the chain.
            for (int i = 0; i < PropNum; i++) {
                String dataType = regDef.getDataTypeString(myClass.getPropType(i));
                System.out.println("prop[" + i + "]:" + myClass.getPropName(i) + " " + dataType);
            }
            System.out.println();
            
            for (int i = 0; i < keyCount; i++) {
                int index = myClass.getKeyPos(i);
                System.out.println("key[" + i + "]=" + myClass.getPropName(index));
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
