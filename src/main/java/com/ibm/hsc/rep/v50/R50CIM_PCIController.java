/*
 * Describes the repository metadata of the CIM_PCIController class as one lazily built instance.
 * The metadata covers its name and ids, its subclass ids, the association ends it can take part
 * in, its key positions, and the name and type code of each property. Properties share one index
 * space with the superclass chain: 0 to 25 come from R50CIM_Controller and this class owns 26 to
 * 35. init fills the tables once from the R50CIM_Controller singleton. Names or indices outside
 * the own range are resolved by the superclass fetched from the R50Define registry.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;

/**

Repository R50 class for CIM_PCIController

*/
public class R50CIM_PCIController extends R50CIM_Controller {


    /**
     * Cached instance; null until the first call to getR50CIM_PCIController builds it.
     */
    public static R50CIM_PCIController sClass = null;
    private static int keyCount = 4;    
    /**
     * First index owned by this class; propName holds only entries from here up, stored at
     * propIndex - 26.
     */
    private static final int PropIndexBase = 26;
    /**
     * Used only during static initialization: each Index_ constant takes its value and advances
     * it, so CommandRegister is 26 and SelfTestEnabled is 35. It must be declared before them, and
     * inserting a constant shifts every later index.
     */
    private static int index = PropIndexBase;

    public static final int Index_CommandRegister=index++;
    public static final String CommandRegister = "CommandRegister";
    public static final int Index_Capabilities=index++;
    public static final String Capabilities = "Capabilities";
    public static final int Index_CapabilityDescriptions=index++;
    public static final String CapabilityDescriptions = "CapabilityDescriptions";
    public static final int Index_DeviceSelectTiming=index++;
    public static final String DeviceSelectTiming = "DeviceSelectTiming";
    public static final int Index_ClassCode=index++;
    public static final String ClassCode = "ClassCode";
    public static final int Index_CacheLineSize=index++;
    public static final String CacheLineSize = "CacheLineSize";
    public static final int Index_LatencyTimer=index++;
    public static final String LatencyTimer = "LatencyTimer";
    public static final int Index_InterruptPin=index++;
    public static final String InterruptPin = "InterruptPin";
    public static final int Index_ExpansionROMBaseAddress=index++;
    public static final String ExpansionROMBaseAddress = "ExpansionROMBaseAddress";
    public static final int Index_SelfTestEnabled=index++;
    public static final String SelfTestEnabled = "SelfTestEnabled";

    
    /**
     * PropNum is 26 + 10 own properties = 36 and sizes propType, so it must grow with each new
     * property.
     */
    public static final int KeyNum =  4;
    public static final int PropNum =  36;
    /**
     * Links run from 444 to 444 + 16 - 1 = 459; init registers these as literal numbers, so both
     * places must change together.
     */
    public static final int LinkBase = 444;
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

    public static final String BISTExecution = "BISTExecution";
    

    /**
     * Builds the instance on the first call and returns the same object afterwards; init fills the
     * tables before initMethod registers the method.
     */
    public static  R50CIM_PCIController getR50CIM_PCIController()
    {
        if (sClass == null) {
            sClass = new R50CIM_PCIController();
            sClass.init();
            sClass.initMethod();
        }
        return sClass;
    }

    private void initMethod()
    {
        addMethod(
            new RMethod("CIM_PCIController", "BISTExecution", 1));
    }


    /**
     * Reads the keyPos and propType arrays of the R50CIM_Controller singleton, so that instance
     * must already hold four key positions and at least 26 property types.
     */
    private void init()
    {
        className = "CIM_PCIController";
        classId = 0x0D;
        // superClassId is the id passed to R50Define.getRClass when a lookup falls through; 0x0E
        // below is the classId that R50CIM_PCIDevice sets.
        superClassId = 0x05;
        subClassIdArray = new int[2];
        subClassIdArray[0] = 0x0E;
        subClassIdArray[1] = 0x0C;

	    String key = null;
		String value = null;
		Integer idx = null;


		// Each block registers one association end both ways: assoHash maps the link number to the
		// key, and linkHash maps the same string back. The key is a prefix, an underscore and the
		// end's index in its association class. For example, Component PartComponent gets 446 =
		// LinkBase + 2.
		key = "66_" + R50CIM_CollectedMSEs.Index_Member;
		value =  key;
	    idx = new Integer(444);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "67_" + R50CIM_Component.Index_GroupComponent;
		value =  key;
	    idx = new Integer(445);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "67_" + R50CIM_Component.Index_PartComponent;
		value =  key;
	    idx = new Integer(446);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "72_" + R50CIM_DefaultSetting.Index_Element;
		value =  key;
	    idx = new Integer(447);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "73_" + R50CIM_Dependency.Index_Antecedent;
		value =  key;
	    idx = new Integer(448);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "73_" + R50CIM_Dependency.Index_Dependent;
		value =  key;
	    idx = new Integer(449);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
		value =  key;
	    idx = new Integer(450);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "74_" + R50CIM_DeviceConnection.Index_Dependent;
		value =  key;
	    idx = new Integer(451);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "75_" + R50CIM_ElementSetting.Index_Element;
		value =  key;
	    idx = new Integer(452);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "78_" + R50CIM_MemberOfCollection.Index_Member;
		value =  key;
	    idx = new Integer(453);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		value =  key;
	    idx = new Integer(454);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		value =  key;
	    idx = new Integer(455);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "84_" + R50CIM_SystemDevice.Index_PartComponent;
		value =  key;
	    idx = new Integer(456);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "112_" + R50GroupInSystem.Index_Antecedent;
		value =  key;
	    idx = new Integer(457);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "112_" + R50GroupInSystem.Index_Dependent;
		value =  key;
	    idx = new Integer(458);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);

		key = "138_" + R50ServiceManages.Index_Managed;
		value =  key;
	    idx = new Integer(459);
	    assoHash.put(idx, key);
		linkHash.put(value, idx);


        // Copies the parent's four key positions, so the key properties are the same as in
        // R50CIM_Controller.
        keyPos = new int[4];
        
        R50CIM_Controller p = R50CIM_Controller.getR50CIM_Controller();
        for (int i = 0; i < 4; i++) {
            keyPos[i] = p.keyPos[i];
        }

        // propType spans all 36 indices, while propName holds only the ten own names.
        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];

        // Inherited types 0 to 25 are copied here; if the parent's array is shorter, this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < PropIndexBase; i++) {
            propType[i] = p.propType[i];
        }

        // Each pair registers a name for lookup and then stores its type code; main turns the
        // codes into text through R50Define.getDataTypeString.
        setPropIndexCIM_PCIController(CommandRegister, Index_CommandRegister);
        propType[Index_CommandRegister] = 3;
        setPropIndexCIM_PCIController(Capabilities, Index_Capabilities);
        propType[Index_Capabilities] = 23;
        setPropIndexCIM_PCIController(CapabilityDescriptions, Index_CapabilityDescriptions);
        propType[Index_CapabilityDescriptions] = 29;
        setPropIndexCIM_PCIController(DeviceSelectTiming, Index_DeviceSelectTiming);
        propType[Index_DeviceSelectTiming] = 3;
        setPropIndexCIM_PCIController(ClassCode, Index_ClassCode);
        propType[Index_ClassCode] = 1;
        setPropIndexCIM_PCIController(CacheLineSize, Index_CacheLineSize);
        propType[Index_CacheLineSize] = 1;
        setPropIndexCIM_PCIController(LatencyTimer, Index_LatencyTimer);
        propType[Index_LatencyTimer] = 1;
        setPropIndexCIM_PCIController(InterruptPin, Index_InterruptPin);
        propType[Index_InterruptPin] = 3;
        setPropIndexCIM_PCIController(ExpansionROMBaseAddress, Index_ExpansionROMBaseAddress);
        propType[Index_ExpansionROMBaseAddress] = 5;
        setPropIndexCIM_PCIController(SelfTestEnabled, Index_SelfTestEnabled);
        propType[Index_SelfTestEnabled] = 10;
    }


    public int getPropIndexBase() {
        return PropIndexBase;
    }

    /**
     * Matches the name case-insensitively against names registered by this class; any other name
     * goes to the superclass, which may pass it further up. A null name throws
     * NullPointerException. RException is thrown only for a negative superClassId, which init does
     * not set.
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
     * Stores the lowercase name for getPropIndex and the original spelling for getPropName;
     * propIndex must be in 26..35. Registering a name twice keeps the later index.
     */
    private void setPropIndexCIM_PCIController(String propName, int propIndex)
    {
        indexHash.put(propName.toLowerCase(), new Integer(propIndex));
        this.propName[propIndex - PropIndexBase] = propName;
    }

    
    /**
     * Indices 26 to 35 are answered locally, for example 30 gives propName[4], ClassCode; every
     * other index, negative or too large included, is handed to the superclass.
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
     * Valid indices are 0..35; others throw ArrayIndexOutOfBoundsException rather than RException.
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
     * Prints ids, super- and subclass names from the registry, all 36 properties with type text,
     * and the key property names; any failure is printed as a stack trace.
     */
    public static void main(String argv[])
    {
        try {
            System.out.println("=================");
            R50Define regDef = null;
            regDef = R50Define.getInstance();
            R50CIM_PCIController myClass = R50CIM_PCIController.getR50CIM_PCIController();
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
