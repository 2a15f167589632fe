/*
 * Describes the repository class named IBMHSC_IOPGroup, with id 39 and superclass id 3, as a
 * lazily created singleton. On first use, init fills assoHash and linkHash with twelve association
 * links, each stored in both directions. It then sets three key positions and the property types,
 * copying the first three types from the R50CIM_CollectionOfMSEs singleton.
 * SystemCreationClassName and SystemName are the only local properties, at indices 3 and 4; other
 * names and indices go to the superclass object fetched from the R50Define registry.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50IOPGroup extends R50CIM_CollectionOfMSEs {	
	public static R50IOPGroup sClass = null;
	
	private static int keyCount = 0;
    private static final int PropIndexBase = 3;
    private static int index = PropIndexBase;
	
	/**
	 * Field initializers run top to bottom, so Key_ values come out as 0, 1 and 2 and Index_
	 * values as 3 and 4, counted from PropIndexBase.
	 */
	public static final int Key_SystemCreationClassName = keyCount++; 
	public static final int Index_SystemCreationClassName = index++; 
	public static final String SystemCreationClassName = "SystemCreationClassName"; 
	public static final int Key_SystemName = keyCount++; 
	public static final int Index_SystemName = index++; 
	public static final String SystemName = "SystemName"; 
	/**
	 * The third key has no local index constant; init uses the inherited Index_CollectionID for
	 * it.
	 */
	public static final int Key_CollectionID = keyCount++; 
    /**
     * These counts are fixed by hand and must match the three Key_ constants and the local indices
     * 3 and 4 that fit under PropNum.
     */
    public static final int KeyNum = 3;
    public static final int PropNum = 5;
	
	/**
	 * Links occupy 227 through 238, twelve numbers in line with LinkCount, and getLinkBase and
	 * getNumOfLinks return this range.
	 */
	public static final int LinkBase = 227;
	public static final int Link_CIM_CollectedMSEs_Collection = LinkBase;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 1;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 2;
	public static final int Link_CIM_MemberOfCollection_Collection = LinkBase + 3;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 4;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 5;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 6;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 7;
	public static final int Link_IBMHSC_IODrawerIOPGroup_Dependent = LinkBase + 8;
	public static final int Link_IBMHSC_LparIOPGroup_Dependent = LinkBase + 9;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 10;
	public static final int Link_IBMHSC_SlotInIOPGroup_Collection = LinkBase + 11;

	public static final int LinkCount = 12;
	
	
	/**
	 * init runs once, on the call that creates the instance, before anyone else can reach the new
	 * object through this getter.
	 */
	public static R50IOPGroup getR50IOPGroup() {
    	if (sClass == null){
    		sClass = new R50IOPGroup();
    		sClass.init();
    	}
    	
    	return sClass;	
    }
	
	private void init() {
		className = "IBMHSC_IOPGroup";
		classId = 39;
		superClassId = 3;
				
		// Every link is entered twice: 227 maps to "66_" plus
		// R50CIM_CollectedMSEs.Index_Collection in assoHash, and that string maps back to 227 in
		// linkHash. Both tables have to change together whenever a link is edited.
		assoHash.put(new Integer(Link_CIM_CollectedMSEs_Collection), 
			"66_" + R50CIM_CollectedMSEs.Index_Collection);
		linkHash.put("66_" + R50CIM_CollectedMSEs.Index_Collection, 
			new Integer(Link_CIM_CollectedMSEs_Collection));
		assoHash.put(new Integer(Link_CIM_Dependency_Antecedent), 
			"73_" + R50CIM_Dependency.Index_Antecedent);
		linkHash.put("73_" + R50CIM_Dependency.Index_Antecedent, 
			new Integer(Link_CIM_Dependency_Antecedent));
		assoHash.put(new Integer(Link_CIM_Dependency_Dependent), 
			"73_" + R50CIM_Dependency.Index_Dependent);
		linkHash.put("73_" + R50CIM_Dependency.Index_Dependent, 
			new Integer(Link_CIM_Dependency_Dependent));
		assoHash.put(new Integer(Link_CIM_MemberOfCollection_Collection), 
			"78_" + R50CIM_MemberOfCollection.Index_Collection);
		linkHash.put("78_" + R50CIM_MemberOfCollection.Index_Collection, 
			new Integer(Link_CIM_MemberOfCollection_Collection));
		assoHash.put(new Integer(Link_CIM_MemberOfCollection_Member), 
			"78_" + R50CIM_MemberOfCollection.Index_Member);
		linkHash.put("78_" + R50CIM_MemberOfCollection.Index_Member, 
			new Integer(Link_CIM_MemberOfCollection_Member));
		assoHash.put(new Integer(Link_CIM_ProvidesServiceToElement_Dependent), 
			"79_" + R50CIM_ProvidesServiceToElement.Index_Dependent);
		linkHash.put("79_" + R50CIM_ProvidesServiceToElement.Index_Dependent, 
			new Integer(Link_CIM_ProvidesServiceToElement_Dependent));
		assoHash.put(new Integer(Link_IBMHSC_GroupInSystem_Antecedent), 
			"112_" + R50GroupInSystem.Index_Antecedent);
		linkHash.put("112_" + R50GroupInSystem.Index_Antecedent, 
			new Integer(Link_IBMHSC_GroupInSystem_Antecedent));
		assoHash.put(new Integer(Link_IBMHSC_GroupInSystem_Dependent), 
			"112_" + R50GroupInSystem.Index_Dependent);
		linkHash.put("112_" + R50GroupInSystem.Index_Dependent, 
			new Integer(Link_IBMHSC_GroupInSystem_Dependent));
		assoHash.put(new Integer(Link_IBMHSC_IODrawerIOPGroup_Dependent), 
			"114_" + R50IODrawerIOPGroup.Index_Dependent);
		linkHash.put("114_" + R50IODrawerIOPGroup.Index_Dependent, 
			new Integer(Link_IBMHSC_IODrawerIOPGroup_Dependent));
		assoHash.put(new Integer(Link_IBMHSC_LparIOPGroup_Dependent), 
			"123_" + R50LparIOPGroup.Index_Dependent);
		linkHash.put("123_" + R50LparIOPGroup.Index_Dependent, 
			new Integer(Link_IBMHSC_LparIOPGroup_Dependent));
		assoHash.put(new Integer(Link_IBMHSC_ServiceManages_Managed), 
			"138_" + R50ServiceManages.Index_Managed);
		linkHash.put("138_" + R50ServiceManages.Index_Managed, 
			new Integer(Link_IBMHSC_ServiceManages_Managed));
		assoHash.put(new Integer(Link_IBMHSC_SlotInIOPGroup_Collection), 
			"141_" + R50SlotInIOPGroup.Index_Collection);
		linkHash.put("141_" + R50SlotInIOPGroup.Index_Collection, 
			new Integer(Link_IBMHSC_SlotInIOPGroup_Collection));

		keyPos = new int[KeyNum];
		R50CIM_CollectionOfMSEs c = R50CIM_CollectionOfMSEs.getR50CIM_CollectionOfMSEs();
		// The zero bound means this copy never runs, and keyPos is filled entirely by the writes
		// below.
		for (int i = 0; i < 0; i++) {
			keyPos[i] = c.keyPos[i];
		}
		
		// propType is a new array of five, whose first three entries mirror the superclass.
		// propName has room for just the two local names.
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = c.propType[i];
		}
		
		int kp = 0;
		// Key 0 is index 3, key 1 is index 4 and key 2 is Index_CollectionID, in the order of
		// these writes.
		keyPos[kp++] = Index_SystemCreationClassName;
		propType[Index_SystemCreationClassName] = 9;
		// The index is stored under the lowercased name, and the name goes to propName[3 - 3],
		// slot 0. SystemName then fills slot 1.
		setPropIndexIBMHSC_IOPGroup(SystemCreationClassName, Index_SystemCreationClassName);
		
		keyPos[kp++] = Index_SystemName;
		propType[Index_SystemName] = 9;
		setPropIndexIBMHSC_IOPGroup(SystemName, Index_SystemName);
		
		keyPos[kp++] = Index_CollectionID;
		propType[Index_CollectionID] = 9;
		
	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}
	/**
	 * Lookup ignores case, so "systemname" and "SystemName" both return 4. Unknown names are
	 * resolved by class 3 via the registry.
	 */
	public int getPropIndex(String propName) throws RException {
		Integer i = (Integer)indexHash.get(propName.toLowerCase()) ;
		if (i == null) {
			if (superClassId >= 0) {
                return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
	        } else {
				System.out.println("getPropIndex: propName=" + propName + " not found");
	            throw new RException("R_ERR_NOT_FOUND");
	        }
		}
		return i.intValue();
	}
	private void setPropIndexIBMHSC_IOPGroup(String propName, int i) {
		indexHash.put(propName.toLowerCase(), new Integer(i));
		this.propName[i - PropIndexBase] = propName;
	}

	/**
	 * Only 3 and 4 are answered locally, for example 3 giving propName[0]. Every other index is
	 * delegated to the superclass.
	 */
	public String getPropName(int idx) throws RException {
		if (idx >= PropIndexBase && idx < PropNum) {
			return propName[idx - PropIndexBase];
		} else {
            return R50Define.getInstance().getRClass(superClassId).getPropName(idx);
		}
	}
	/**
	 * There is no range check; indices beyond 0 to 4 raise ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int idx) throws RException {
	    return propType[idx];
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
	 * Dumps the class name and id, its super- and subclasses, the five property types and the
	 * names of the three key properties. A Throwable ends the dump with a stack trace.
	 */
	public static void main(String args[]) {
		try {
			System.out.println("=================");
			R50Define cd = R50Define.getInstance();
			R50IOPGroup c = R50IOPGroup.getR50IOPGroup();
			
			System.out.print("Class: " + c.getClassName() + "(" + c.getClassId() + ")");
			if (c.isAssociation()) {
				System.out.print(" Association");				
			}
			System.out.println();
			
			int superId = c.getSuperClassId();
			System.out.print("Super class: ");
			if (superId >= 0) {
				RClass sc = cd.getRClass(superId);
				System.out.print(sc.getClassName() + "(" + superId + ")");
			}
			System.out.println();
			
			System.out.print("Subclasses: ");
			int[] subIds = c.getSubClassIds();
			if (subIds != null) {
				for (int i = 0; i < subIds.length; i++) {
					RClass sc = cd.getRClass(subIds[i]);
					System.out.print(sc.getClassName() + "(" + subIds[i] + ") ");
				}
			}
			System.out.println();
						
			for (int i = 0; i < PropNum; i++) {
				String tp = cd.getDataTypeString(c.getPropType(i));
				System.out.println("prop[" + i + "]:" + c.getPropName(i) + " " + tp);
			}
			System.out.println();
			for (int i = 0; i < KeyNum; i++) {
				int pIndex = c.getKeyPos(i);
				System.out.println("key[" + i + "]=" + c.getPropName(pIndex));
			}
			
		}catch(Throwable e) {
			e.printStackTrace();
		}
	}
}
