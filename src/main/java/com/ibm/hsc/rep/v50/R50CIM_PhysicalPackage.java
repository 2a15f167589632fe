/*
 * Describes the CIM_PhysicalPackage class to the repository layer as a lazily built singleton: its
 * seven own property names and type codes, its key positions, fourteen association link ids and
 * one invocable method. The static getter constructs the instance and runs init and then
 * initMethod, so every table is filled before the object is handed out. init copies key positions
 * and the first 16 type codes from the parent singleton and then appends its own entries. Lookups
 * by name or index are answered here for this class's own properties and passed up the class
 * registry for inherited ones. main prints the finished metadata as a check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;
import com.ibm.hsc.rep.RParameter;

public class R50CIM_PhysicalPackage extends R50CIM_PhysicalElement {
    /**
     * Single shared instance; it stays null until the first getR50CIM_PhysicalPackage call builds
     * it.
     */
    public static R50CIM_PhysicalPackage sClass = null;
    private static int keyCount = 2; // to include keys inherited from parents 
    
    // PropIndexBase is the number of inherited properties; this class's own
    // properties start at this index and are stored at propName[index - PropIndexBase].
    private static final int PropIndexBase = 16;
  
     // "Removable"

    private static int index = PropIndexBase;
    /**
     * The static counter hands out consecutive indexes at class load in textual order: Removable
     * gets 16, Replaceable 17, HotSwappable 18, Height 19, Depth 20, Width 21 and Weight 22.
     * Moving or inserting a declaration shifts every later index, and PropNum must then be changed
     * to match.
     */
    public static final int Index_Removable = index++;
    public static final String Removable = "Removable";
  
     // "Replaceable"

    public static final int Index_Replaceable = index++;
    public static final String Replaceable = "Replaceable";
  
     // "HotSwappable"

    public static final int Index_HotSwappable = index++;
    public static final String HotSwappable = "HotSwappable";
  
     // "Height"

    public static final int Index_Height = index++;
    public static final String Height = "Height";
  
     // "Depth"

    public static final int Index_Depth = index++;
    public static final String Depth = "Depth";
  
     // "Width"

    public static final int Index_Width = index++;
    public static final String Width = "Width";
  
     // "Weight"

    public static final int Index_Weight = index++;
    public static final String Weight = "Weight";
  
    /**
     * init copies exactly this many entries from the parent's keyPos, so the value must not exceed
     * the number of key slots the parent holds.
     */
    public static final int KeyNum = 2;
    /**
     * 16 inherited slots plus the 7 declared above, so the last own index (Weight, 22) equals
     * PropNum - 1.
     */
    public static final int PropNum = 16 + 7;
    /**
     * Link ids for this class run from 972 to 985 (LinkBase + 0 through LinkBase + LinkCount - 1).
     * init pairs each offset constant below with one link name.
     */
    public static final int LinkBase = 972;
    public static final int Link_CIM_CollectedMSEs_Member = LinkBase + 0;
    public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
    public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
    public static final int Link_CIM_ComputerSystemPackage_Antecedent = LinkBase + 3;
    public static final int Link_CIM_DefaultSetting_Element = LinkBase + 4;
    public static final int Link_CIM_Dependency_Antecedent = LinkBase + 5;
    public static final int Link_CIM_Dependency_Dependent = LinkBase + 6;
    public static final int Link_CIM_ElementSetting_Element = LinkBase + 7;
    public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 8;
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 9;
    public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 10;
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 11;
    public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 12;
    public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 13;
    public static final int LinkCount = 14;
    
  
    
     // "IsCompatible"

    public static final String IsCompatible = "IsCompatible";
  
    /**
     * The first call constructs and fills the instance. Every later call returns the same object
     * without running init again, so the hash tables are populated only once.
     */
    public static R50CIM_PhysicalPackage getR50CIM_PhysicalPackage() {
        if (sClass == null) {
            sClass = new R50CIM_PhysicalPackage();
            sClass.init();
            sClass.initMethod();
        }
        return sClass;
    }
  
    /**
     * Registers IsCompatible, with its single ElementToCheck parameter, in the method table
     * through addMethod; it is reached only from the singleton getter, after init.
     */
    private void initMethod() {
          // CIM_PhysicalPackage::IsCompatible
        RMethod method = new RMethod("CIM_PhysicalPackage", R50CIM_PhysicalPackage.IsCompatible, 5);	
        RParameter parameter = new RParameter("ElementToCheck", 41, 1);
        method.addParameter(parameter);
        addMethod(method);
    }
  
    private void init() {
        className = "CIM_PhysicalPackage";
        classId = 17;
        superClassId = 15;
        // Ids of the two subclasses, which main resolves through R50Define. The local index
        // declared next is only an array cursor and hides the static property counter of the same
        // name.
        subClassIdArray = new int[2];
        int index = 0;
        subClassIdArray[index++] = 16;
        subClassIdArray[index++] = 0;

        String linkName;
        Integer linkId;
        // Each link name is the association's numeric prefix, an underscore and the index of the
        // role property in that association class. It is stored in both directions: assoHash maps
        // id to name and linkHash maps name back to id.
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
                  
        linkName = "70_" + R50CIM_ComputerSystemPackage.Index_Antecedent;
        linkId = new Integer(Link_CIM_ComputerSystemPackage_Antecedent);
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
                  

        // Key positions are inherited unchanged. Fetching the parent singleton builds it first if
        // needed, and its keyPos must hold at least KeyNum entries or the copy throws
        // ArrayIndexOutOfBoundsException.
        keyPos = new int[KeyNum];
        
        R50CIM_PhysicalElement parentClass = R50CIM_PhysicalElement.getR50CIM_PhysicalElement();
        for (int i = 0; i < KeyNum; i++) {
            keyPos[i] = parentClass.keyPos[i];
        }

        // propType spans every index from 0 to 22, while propName holds only the 7 own names, read
        // at offset index - PropIndexBase (Height: 19 - 16 = 3).
        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];
        
        // Copying the parent's first 16 type codes lets getPropType answer any index from this
        // array without asking the registry.
        for (int i = 0; i < PropIndexBase; i++) {
            propType[i] = parentClass.propType[i];
        }

        // Each own property is stored under its lower-cased name for getPropIndex and then given
        // its type code.
        setPropIndexCIM_PhysicalPackage(Removable, Index_Removable);
        propType[Index_Removable] = 10;
        setPropIndexCIM_PhysicalPackage(Replaceable, Index_Replaceable);
        propType[Index_Replaceable] = 10;
        setPropIndexCIM_PhysicalPackage(HotSwappable, Index_HotSwappable);
        propType[Index_HotSwappable] = 10;
        setPropIndexCIM_PhysicalPackage(Height, Index_Height);
        propType[Index_Height] = 11;
        setPropIndexCIM_PhysicalPackage(Depth, Index_Depth);
        propType[Index_Depth] = 11;
        setPropIndexCIM_PhysicalPackage(Width, Index_Width);
        propType[Index_Width] = 11;
        setPropIndexCIM_PhysicalPackage(Weight, Index_Weight);
        propType[Index_Weight] = 11;
    }
    
    public int getPropIndexBase() {
        return PropIndexBase;
    }
  
    /**
     * The lookup ignores case: "HEIGHT" becomes "height" and returns 19. A name not stored here
     * goes to the superclass fetched from R50Define, which repeats the same search upward. Only a
     * class with a negative superClassId prints the name and throws R_ERR_NOT_FOUND.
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
     * Fills both tables for one own property; index must lie in 16..22, otherwise the propName
     * store throws ArrayIndexOutOfBoundsException.
     */
    private void setPropIndexCIM_PhysicalPackage(String name, int index) {
        indexHash.put(name.toLowerCase(), new Integer(index));
        propName[index - PropIndexBase] = name;
    }
    
    /**
     * Indexes 16..22 are answered from the local array; for example, 20 reads propName[4], which
     * is "Depth". Any other index, including a negative one or one past 22, is passed to the
     * superclass taken from the registry.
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
     * Plain array read, so an index outside 0..22 throws ArrayIndexOutOfBoundsException rather
     * than RException.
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
     * Diagnostic dump. It prints the name, id and association flag, then the superclass and
     * subclasses resolved through R50Define, every property from 0 to PropNum - 1 with its type
     * string, and the property at each key position. Names for indexes below 16 come from the
     * superclass chain. Any Throwable is caught and its stack trace printed.
     */
    public static void main(String args[]) {
    	try {
            System.out.println("=================");
            R50Define repDef = R50Define.getInstance();
            R50CIM_PhysicalPackage myClass = getR50CIM_PhysicalPackage();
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
            
            for (int i = 0; i < R50CIM_PhysicalPackage.PropNum; i++) {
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
