/*
 * Describes the CIM_Processor class to the repository layer as a lazily built singleton: twelve
 * own property names and type codes, four inherited key positions and sixteen association link
 * ids. The static getter constructs the instance and runs init once; no method table is filled.
 * init copies key positions and the first 22 type codes from the parent singleton, then adds its
 * own names and type codes. Lookups by name or index are answered locally for indexes 22 to 33 and
 * handed to the superclass through R50Define otherwise. main prints the resulting metadata for
 * inspection.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_Processor extends R50CIM_LogicalDevice {
    /**
     * Shared instance, created on the first getR50CIM_Processor call and reused after that.
     */
    public static R50CIM_Processor sClass = null;
    private static int keyCount = 4; // to include keys inherited from parents 
    
    // PropIndexBase is the number of inherited properties; this class's own
    // properties start at this index and are stored at propName[index - PropIndexBase].
    private static final int PropIndexBase = 22;
  
     // "Role"

    private static int index = PropIndexBase;
    /**
     * The static counter starts at 22 and increases by one for each declaration, in source order:
     * Role 22, Family 23, OtherFamilyDescription 24, UpgradeMethod 25, MaxClockSpeed 26,
     * CurrentClockSpeed 27, DataWidth 28, AddressWidth 29, LoadPercentage 30, Stepping 31,
     * UniqueID 32 and CPUStatus 33. Reordering these lines changes the indexes callers see.
     */
    public static final int Index_Role = index++;
    public static final String Role = "Role";
  
     // "Family"

    public static final int Index_Family = index++;
    public static final String Family = "Family";
  
     // "OtherFamilyDescription"

    public static final int Index_OtherFamilyDescription = index++;
    public static final String OtherFamilyDescription = "OtherFamilyDescription";
  
     // "UpgradeMethod"

    public static final int Index_UpgradeMethod = index++;
    public static final String UpgradeMethod = "UpgradeMethod";
  
     // "MaxClockSpeed"

    public static final int Index_MaxClockSpeed = index++;
    public static final String MaxClockSpeed = "MaxClockSpeed";
  
     // "CurrentClockSpeed"

    public static final int Index_CurrentClockSpeed = index++;
    public static final String CurrentClockSpeed = "CurrentClockSpeed";
  
     // "DataWidth"

    public static final int Index_DataWidth = index++;
    public static final String DataWidth = "DataWidth";
  
     // "AddressWidth"

    public static final int Index_AddressWidth = index++;
    public static final String AddressWidth = "AddressWidth";
  
     // "LoadPercentage"

    public static final int Index_LoadPercentage = index++;
    public static final String LoadPercentage = "LoadPercentage";
  
     // "Stepping"

    public static final int Index_Stepping = index++;
    public static final String Stepping = "Stepping";
  
     // "UniqueID"

    public static final int Index_UniqueID = index++;
    public static final String UniqueID = "UniqueID";
  
     // "CPUStatus"

    public static final int Index_CPUStatus = index++;
    public static final String CPUStatus = "CPUStatus";
    
    /**
     * init copies this many key positions from the parent's keyPos, which therefore needs at least
     * four entries.
     */
    public static final int KeyNum = 4;
    /**
     * 22 inherited plus 12 own properties, so CPUStatus at 33 is the last valid index, PropNum -
     * 1.
     */
    public static final int PropNum = 22 + 12;
    /**
     * Link ids for this class occupy 685 to 700; each constant below is LinkBase plus a fixed
     * offset, and LinkCount gives the size of the range.
     */
    public static final int LinkBase = 685;
    public static final int Link_CIM_CollectedMSEs_Member = LinkBase + 0;
    public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
    public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
    public static final int Link_CIM_DefaultSetting_Element = LinkBase + 3;
    public static final int Link_CIM_Dependency_Antecedent = LinkBase + 4;
    public static final int Link_CIM_Dependency_Dependent = LinkBase + 5;
    public static final int Link_CIM_DeviceConnection_Antecedent = LinkBase + 6;
    public static final int Link_CIM_DeviceConnection_Dependent = LinkBase + 7;
    public static final int Link_CIM_ElementSetting_Element = LinkBase + 8;
    public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 9;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 10;
    public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 11;
    public static final int Link_CIM_SystemDevice_PartComponent = LinkBase + 12;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 13;
    public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 14;
    public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 15;
    public static final int LinkCount = 16;
  
    /**
     * Builds and fills the singleton on first use and returns the same object afterwards, so init
     * runs only once and its hash entries are never duplicated.
     */
    public static R50CIM_Processor getR50CIM_Processor() {
        if (sClass == null) {
            sClass = new R50CIM_Processor();
            sClass.init();
        }
        return sClass;
    }
  
    /**
     * Fills the class metadata in a fixed order: identity and hierarchy ids first, then the link
     * tables, then keys copied from the parent, and finally the property tables.
     */
    private void init() {
        className = "CIM_Processor";
        classId = 18;
        superClassId = 6;
        // One subclass id, resolved by main through R50Define. The local index here only walks
        // this array and hides the static property counter.
        subClassIdArray = new int[1];
        int index = 0;
        subClassIdArray[index++] = 52;

        String linkName;
        Integer linkId;
        // A link name joins the association's numeric prefix and the role property's index in that
        // association class with an underscore. The same pair goes into assoHash as id to name and
        // into linkHash as name to id, so either can be looked up from the other.
        linkName = "66_" + R50CIM_CollectedMSEs.Index_Member;
        linkId = new Integer(Link_CIM_CollectedMSEs_Member);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "67_" + R50CIM_Component.Index_GroupComponent;
        linkId = new Integer(Link_CIM_Component_GroupComponent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "67_" + R50CIM_Component.Index_PartComponent;
        linkId = new Integer(Link_CIM_Component_PartComponent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "72_" + R50CIM_DefaultSetting.Index_Element;
        linkId = new Integer(Link_CIM_DefaultSetting_Element);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "73_" + R50CIM_Dependency.Index_Antecedent;
        linkId = new Integer(Link_CIM_Dependency_Antecedent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "73_" + R50CIM_Dependency.Index_Dependent;
        linkId = new Integer(Link_CIM_Dependency_Dependent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
        linkId = new Integer(Link_CIM_DeviceConnection_Antecedent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "74_" + R50CIM_DeviceConnection.Index_Dependent;
        linkId = new Integer(Link_CIM_DeviceConnection_Dependent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "75_" + R50CIM_ElementSetting.Index_Element;
        linkId = new Integer(Link_CIM_ElementSetting_Element);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "78_" + R50CIM_MemberOfCollection.Index_Member;
        linkId = new Integer(Link_CIM_MemberOfCollection_Member);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        linkId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "83_" + R50CIM_SystemComponent.Index_PartComponent;
        linkId = new Integer(Link_CIM_SystemComponent_PartComponent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "84_" + R50CIM_SystemDevice.Index_PartComponent;
        linkId = new Integer(Link_CIM_SystemDevice_PartComponent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "112_" + R50GroupInSystem.Index_Antecedent;
        linkId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "112_" + R50GroupInSystem.Index_Dependent;
        linkId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  
        linkName = "138_" + R50ServiceManages.Index_Managed;
        linkId = new Integer(Link_IBMHSC_ServiceManages_Managed);
        assoHash.put(linkId, linkName);
        linkHash.put(linkName, linkId);
                  

        // Keys are the parent's key positions copied unchanged; a shorter parent keyPos would make
        // this loop throw ArrayIndexOutOfBoundsException.
        keyPos = new int[KeyNum];
        
        // Fetching the parent singleton here builds it first if it does not exist yet, so its
        // keyPos and propType are ready to copy.
        R50CIM_LogicalDevice parentClass = R50CIM_LogicalDevice.getR50CIM_LogicalDevice();
        for (int i = 0; i < KeyNum; i++) {
            keyPos[i] = parentClass.keyPos[i];
        }

        // propType holds all 34 indexes, while propName holds only the 12 own names, at offset
        // index - 22 (LoadPercentage: 30 - 22 = 8).
        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];
        
        // Copying the parent's first 22 type codes lets getPropType answer inherited indexes
        // without going through the registry.
        for (int i = 0; i < PropIndexBase; i++) {
            propType[i] = parentClass.propType[i];
        }

        // Each own property is stored under its lower-cased name for getPropIndex and then given a
        // type code; these codes are also what main turns into type strings.
        setPropIndexCIM_Processor(Role, Index_Role);
        propType[Index_Role] = 9;
        setPropIndexCIM_Processor(Family, Index_Family);
        propType[Index_Family] = 3;
        setPropIndexCIM_Processor(OtherFamilyDescription, Index_OtherFamilyDescription);
        propType[Index_OtherFamilyDescription] = 9;
        setPropIndexCIM_Processor(UpgradeMethod, Index_UpgradeMethod);
        propType[Index_UpgradeMethod] = 3;
        setPropIndexCIM_Processor(MaxClockSpeed, Index_MaxClockSpeed);
        propType[Index_MaxClockSpeed] = 5;
        setPropIndexCIM_Processor(CurrentClockSpeed, Index_CurrentClockSpeed);
        propType[Index_CurrentClockSpeed] = 5;
        setPropIndexCIM_Processor(DataWidth, Index_DataWidth);
        propType[Index_DataWidth] = 3;
        setPropIndexCIM_Processor(AddressWidth, Index_AddressWidth);
        propType[Index_AddressWidth] = 3;
        setPropIndexCIM_Processor(LoadPercentage, Index_LoadPercentage);
        propType[Index_LoadPercentage] = 3;
        setPropIndexCIM_Processor(Stepping, Index_Stepping);
        propType[Index_Stepping] = 9;
        setPropIndexCIM_Processor(UniqueID, Index_UniqueID);
        propType[Index_UniqueID] = 9;
        setPropIndexCIM_Processor(CPUStatus, Index_CPUStatus);
        propType[Index_CPUStatus] = 3;
    }
    
    public int getPropIndexBase() {
        return PropIndexBase;
    }
  
    /**
     * Names are matched case-insensitively, so "maxclockspeed" returns 26. Any name missing here
     * is looked up in the superclass from R50Define, which continues up the chain. Only a class
     * whose superClassId is negative logs the name and throws R_ERR_NOT_FOUND.
     */
    public int getPropIndex(String propName) throws RException {
        Integer idx = (Integer)indexHash.get(propName.toLowerCase());
        if (idx == null) {
            if (superClassId >= 0) {
                R50Define repDef = R50Define.getInstance();
                RClass superClass = repDef.getRClass(superClassId);
                return superClass.getPropIndex(propName);
            } else {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        } else {
            return idx.intValue();
        }
    }
    
    /**
     * Fills the name map and the name array for one own property; index must be in 22..33 or the
     * array store throws ArrayIndexOutOfBoundsException.
     */
    private void setPropIndexCIM_Processor(String name, int index) {
        indexHash.put(name.toLowerCase(), new Integer(index));
        propName[index - PropIndexBase] = name;
    }
    
    /**
     * Indexes 22..33 are read locally; for example, 31 reads propName[9], which is "Stepping".
     * Every other value, including negatives and numbers beyond 33, is delegated to the superclass
     * from the registry.
     */
    public String getPropName(int propIndex) throws RException {
        if (propIndex >= PropIndexBase && propIndex < PropNum) {
            return propName[propIndex - PropIndexBase];
        } else {
            R50Define repDef = R50Define.getInstance();
            RClass superClass = repDef.getRClass(superClassId);
            return superClass.getPropName(propIndex);
        }
    }
    
    /**
     * Reads the array directly, so an index outside 0..33 raises ArrayIndexOutOfBoundsException
     * instead of RException.
     */
    public int getPropType(int propIndex) throws RException {
        return propType[propIndex]; // use field to avoid repDef.getRClass() 
    }
  
    public int getNumOfKeys() {
        return KeyNum;
    }
    
    public int getNumOfProps() {
        return PropNum;
    }
    
    /**
     * Lowest of this class's 16 link ids; callers combine it with getNumOfLinks to get the whole
     * range.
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
     * Diagnostic printout. It shows the class name, id and association flag, then the superclass
     * and subclasses looked up in R50Define, then each property from 0 to 33 with its type string,
     * and the property at each of the four key positions. Names for indexes below 22 come from the
     * superclass chain. Any Throwable ends the dump with a printed stack trace.
     */
    public static void main(String args[]) {
    	try {
            System.out.println("=================");
            R50Define repDef = R50Define.getInstance();
            R50CIM_Processor myClass = getR50CIM_Processor();
            System.out.print("Class: " + myClass.getClassName() + "(" + myClass.getClassId() + ")");
            if (myClass.isAssociation()) {
                System.out.print(" Association");
            }
            System.out.println();
            
            int class1 = myClass.getSuperClassId();
            System.out.print("Super class: ");
            if (class1 >= 0) {
                RClass superClass = repDef.getRClass(class1);
                System.out.print(superClass.getClassName() + "(" + class1 + ")");
            }
            System.out.println();
            
            System.out.print("Subclasses: ");
            int[] subClasses = myClass.getSubClassIds();
            if (subClasses != null) {
                for (int i = 0; i < subClasses.length; i++) {
                    RClass subClass = repDef.getRClass(subClasses[i]);
                    System.out.print(subClass.getClassName() + "(" + subClasses[i] + ") ");
                }
            }
            System.out.println();
            
            for (int i = 0; i < R50CIM_Processor.PropNum; i++) {
                int type = myClass.getPropType(i);
                String typeStr = repDef.getDataTypeString(type);
                System.out.println("prop[" + i + "]:" + myClass.getPropName(i) + " " + typeStr);
            }
            System.out.println();
            
            for (int i = 0; i < KeyNum; i++) {
                int propIndex = myClass.getKeyPos(i);
                System.out.println("key[" + i + "]=" + myClass.getPropName(propIndex));
            }            	
    	} catch (Throwable t) {
            t.printStackTrace();
    	}
    }
}
