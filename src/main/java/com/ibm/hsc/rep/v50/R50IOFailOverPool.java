/*
 * Describes the repository class named IBMHSC_IOFailOverPool, with id 38 and superclass id 3, as a
 * singleton filled in on first use. init records twelve association links in two mirrored tables:
 * assoHash maps a link number to a prefixed index string, and linkHash maps that string back. It
 * then builds the key positions and property types, taking the first three types from the
 * R50CIM_CollectionOfMSEs singleton. Two properties are local, at indices 3 and 4; any other name
 * or index is looked up in the superclass object from the R50Define registry.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50IOFailOverPool extends R50CIM_CollectionOfMSEs {	
	public static R50IOFailOverPool sClass = null;
	
	private static int keyCount = 0;
    private static final int PropIndexBase = 3;
    private static int index = PropIndexBase;
	
	/**
	 * Static fields initialize in the order they appear, so the counters number the keys 0, 1 and
	 * 2 and the local indices 3 and 4. Inserting a declaration between them shifts every later
	 * value.
	 */
	public static final int Key_ComputerSystemCreationClassName = keyCount++; 
	public static final int Index_ComputerSystemCreationClassName = index++; 
	public static final String ComputerSystemCreationClassName = "ComputerSystemCreationClassName"; 
	public static final int Key_ComputerSystemName = keyCount++; 
	public static final int Index_ComputerSystemName = index++; 
	public static final String ComputerSystemName = "ComputerSystemName"; 
	/**
	 * Key_CollectionID is key 2, but its property index, Index_CollectionID, is inherited rather
	 * than declared here.
	 */
	public static final int Key_CollectionID = keyCount++; 
	
    /**
     * KeyNum and PropNum are written out rather than taken from the counters. They must agree with
     * the three Key_ constants and with PropIndexBase plus the two local indices.
     */
    public static final int KeyNum = 3;
    public static final int PropNum = 5;
	
	/**
	 * Link numbers run from 570 through 581, which is twelve values and matches LinkCount.
	 */
	public static final int LinkBase = 570;
	public static final int Link_CIM_CollectedMSEs_Collection = LinkBase;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 1;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 2;
	public static final int Link_CIM_MemberOfCollection_Collection = LinkBase + 3;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 4;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 5;
	public static final int Link_IBMHSC_CompSysIOFailOverPool_Dependent = LinkBase + 6;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 7;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 8;
	public static final int Link_IBMHSC_LparInIOFailOverPool_Collection = LinkBase + 9;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 10;
	public static final int Link_IBMHSC_SlotInIOFailOverPool_Collection = LinkBase + 11;

	public static final int LinkCount = 12;
	
	
	/**
	 * Creates the instance and runs init only on the first call; later calls return the same
	 * object.
	 */
	public static R50IOFailOverPool getR50IOFailOverPool() {
    	if (sClass == null){
    		sClass = new R50IOFailOverPool();
    		sClass.init();
    	}
    	
    	return sClass;	
    }
	
	private void init() {
		className = "IBMHSC_IOFailOverPool";
		classId = 38;
		superClassId = 3;
				
		// Each link is put in both tables so it can be found from either side. For example, 570
		// maps to "66_" joined with R50CIM_CollectedMSEs.Index_Collection, and that string maps
		// back to 570. Changing a link means updating both puts, its Link_ constant and LinkCount
		// together.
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
		assoHash.put(new Integer(Link_IBMHSC_CompSysIOFailOverPool_Dependent), 
			"97_" + R50CompSysIOFailOverPool.Index_Dependent);
		linkHash.put("97_" + R50CompSysIOFailOverPool.Index_Dependent, 
			new Integer(Link_IBMHSC_CompSysIOFailOverPool_Dependent));
		assoHash.put(new Integer(Link_IBMHSC_GroupInSystem_Antecedent), 
			"112_" + R50GroupInSystem.Index_Antecedent);
		linkHash.put("112_" + R50GroupInSystem.Index_Antecedent, 
			new Integer(Link_IBMHSC_GroupInSystem_Antecedent));
		assoHash.put(new Integer(Link_IBMHSC_GroupInSystem_Dependent), 
			"112_" + R50GroupInSystem.Index_Dependent);
		linkHash.put("112_" + R50GroupInSystem.Index_Dependent, 
			new Integer(Link_IBMHSC_GroupInSystem_Dependent));
		assoHash.put(new Integer(Link_IBMHSC_LparInIOFailOverPool_Collection), 
			"125_" + R50LparInIOFailOverPool.Index_Collection);
		linkHash.put("125_" + R50LparInIOFailOverPool.Index_Collection, 
			new Integer(Link_IBMHSC_LparInIOFailOverPool_Collection));
		assoHash.put(new Integer(Link_IBMHSC_ServiceManages_Managed), 
			"138_" + R50ServiceManages.Index_Managed);
		linkHash.put("138_" + R50ServiceManages.Index_Managed, 
			new Integer(Link_IBMHSC_ServiceManages_Managed));
		assoHash.put(new Integer(Link_IBMHSC_SlotInIOFailOverPool_Collection), 
			"140_" + R50SlotInIOFailOverPool.Index_Collection);
		linkHash.put("140_" + R50SlotInIOFailOverPool.Index_Collection, 
			new Integer(Link_IBMHSC_SlotInIOFailOverPool_Collection));

		keyPos = new int[KeyNum];
		R50CIM_CollectionOfMSEs c = R50CIM_CollectionOfMSEs.getR50CIM_CollectionOfMSEs();
		// The loop bound is zero, so no superclass key is reused and all three keyPos entries are
		// written below.
		for (int i = 0; i < 0; i++) {
			keyPos[i] = c.keyPos[i];
		}
		
		// Five types are held here, with indices 0 to 2 copied from the superclass. The name array
		// holds only the two local names, in slots 0 and 1.
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = c.propType[i];
		}
		
		int kp = 0;
		// The order of the keyPos writes sets the key order: key 0 is index 3, key 1 is index 4
		// and key 2 is Index_CollectionID.
		keyPos[kp++] = Index_ComputerSystemCreationClassName;
		propType[Index_ComputerSystemCreationClassName] = 9;
		// Stores the lowercased name for getPropIndex and the name itself at propName[3 - 3], slot
		// 0. ComputerSystemName below lands in slot 1.
		setPropIndexIBMHSC_IOFailOverPool(ComputerSystemCreationClassName, Index_ComputerSystemCreationClassName);
		
		keyPos[kp++] = Index_ComputerSystemName;
		propType[Index_ComputerSystemName] = 9;
		setPropIndexIBMHSC_IOFailOverPool(ComputerSystemName, Index_ComputerSystemName);
		
		keyPos[kp++] = Index_CollectionID;
		propType[Index_CollectionID] = 9;
		
		// The inherited Caption and Description indices are also given type 9, but only in this
		// class's own array.
		propType[Index_Caption] = 9;
		
		propType[Index_Description] = 9;
	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}
	/**
	 * For example, "ComputerSystemName" in any case gives 4. A name not stored here is asked of
	 * class 3 through the registry.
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
	private void setPropIndexIBMHSC_IOFailOverPool(String propName, int i) {
		indexHash.put(propName.toLowerCase(), new Integer(i));
		this.propName[i - PropIndexBase] = propName;
	}

	/**
	 * Indices 3 and 4 are answered locally, with 4 giving propName[1]. Any other index, including
	 * 0 to 2, is delegated to the superclass.
	 */
	public String getPropName(int idx) throws RException {
		if (idx >= PropIndexBase && idx < PropNum) {
			return propName[idx - PropIndexBase];
		} else {
            return R50Define.getInstance().getRClass(superClassId).getPropName(idx);
		}
	}
	/**
	 * An index outside 0 to 4 throws ArrayIndexOutOfBoundsException, not RException.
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
	 * Prints the class, its superclass, its subclasses, all five properties with their type
	 * strings and the property name behind each key. Any failure is printed as a stack trace.
	 */
	public static void main(String args[]) {
		try {
			System.out.println("=================");
			R50Define cd = R50Define.getInstance();
			R50IOFailOverPool c = R50IOFailOverPool.getR50IOFailOverPool();
			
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
