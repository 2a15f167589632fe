/*
 * Describes the repository class named IBMHSC_IODrawerSlot as a lazily built singleton, with class
 * id 116 and superclass id 84. init copies the key positions and leading property types from the
 * R50CIM_SystemDevice singleton, then overrides two types. The class declares no properties of its
 * own, since PropNum equals PropIndexBase, so lookups it cannot answer go to the superclass object
 * held by the R50Define registry. main prints the resulting metadata.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50IODrawerSlot extends R50CIM_SystemDevice {	
	public static R50IODrawerSlot sClass = null;
	
	private static int keyCount = 2;
    private static final int PropIndexBase = 2;
    private static int index = PropIndexBase;
	
    public static final int KeyNum = 2;
    public static final int PropNum = PropIndexBase;

	/**
	 * Returns the shared instance. init has to run right after construction because every lookup
	 * below reads the fields it fills, so instances should come from here rather than from new.
	 */
	public static R50IODrawerSlot getR50IODrawerSlot() {
    	if (sClass == null){
    		sClass = new R50IODrawerSlot();
    		sClass.init();
    	}
    	
    	return sClass;	
    }
	
	private void init() {
		className = "IBMHSC_IODrawerSlot";
		classId = 116;
		superClassId = 84;
				
		// Both key positions are read from the R50CIM_SystemDevice singleton, so that class's
		// keyPos must already hold at least two entries.
		keyPos = new int[KeyNum];
		R50CIM_SystemDevice c = R50CIM_SystemDevice.getR50CIM_SystemDevice();
		for (int i = 0; i < 2; i++) {
			keyPos[i] = c.keyPos[i];
		}
		
		propType = new int[PropNum];
		// PropNum minus PropIndexBase is 2 minus 2, so the local name array has length zero.
		propName = new String[PropNum - PropIndexBase];
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = c.propType[i];
		}
		
		int kp = 2;
		// These writes go into this class's own freshly made array and leave the superclass's
		// propType untouched.
		propType[Index_GroupComponent] = 1037;
		propType[Index_PartComponent] = 1050;
		
	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}
	public int getPropIndex(String propName) throws RException {
		// Names are matched without regard to case because keys are stored lowercased. A miss is
		// passed to the superclass through the registry, and RException is thrown only when
		// superClassId is negative.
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
	private void setPropIndexIBMHSC_IODrawerSlot(String propName, int i) {
		indexHash.put(propName.toLowerCase(), new Integer(i));
		this.propName[i - PropIndexBase] = propName;
	}

	public String getPropName(int idx) throws RException {
		// The local range runs from 2 up to but not including 2, which is empty, so every index is
		// answered by the superclass.
		if (idx >= PropIndexBase && idx < PropNum) {
			return propName[idx - PropIndexBase];
		} else {
            return R50Define.getInstance().getRClass(superClassId).getPropName(idx);
		}
	}
	public int getPropType(int idx) throws RException {
	    return propType[idx];
	}
	public int getNumOfKeys() {
		return KeyNum;
	}
	public int getNumOfProps() {
		return PropNum;
	}
	public String toString() {
		return className + " " + classId;
	}

	
	
	
	
	public static void main(String args[]) {
		try {
			System.out.println("=================");
			R50Define cd = R50Define.getInstance();
			R50IODrawerSlot c = R50IODrawerSlot.getR50IODrawerSlot();
			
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
