/*
 * Describes an association class in the same registry. It reuses the first four property slots and
 * the first two key positions of R50CIM_DeviceConnection, overrides the type codes of the
 * Antecedent and Dependent slots, and adds one property of its own, AssignedPhysicalPort, at index
 * 4. A single instance, built on first use, holds these tables, and lookups outside index 4 go to
 * the superclass found through R50Define by superClassId.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50HEALogicalPort extends R50CIM_DeviceConnection {
	public static R50HEALogicalPort sClass = null;
	//	key properties
	private static int keyCount = 2;

	/**
	 * Inherited slots are 0 to 3, so the only own index is 4 and PropNum is 5. propName therefore
	 * holds a single entry.
	 */
	private static final int PropIndexBase = 4;
	private static int index = PropIndexBase;
	public static final int Index_AssignedPhysicalPort = index++;
	public static final String AssignedPhysicalPort = "AssignedPhysicalPort";
	
	public static final int KeyNum = 2;
	public static final int PropNum = 5;

	// singleton
	public static R50HEALogicalPort getR50HEALogicalPort() {
		// Builds and initializes the instance on the first call only; later calls reuse it.
		if (sClass == null) {
			sClass = new R50HEALogicalPort();
			sClass.init();
		}
		return sClass;
	}

	private void init() {
		className = "IBMHSC_HEALogicalPort";
		classId = 113;
		superClassId = 74;
		// init key positions
		keyPos = new int[keyCount];
		// Both the key positions and the first four type codes come from the
		// R50CIM_DeviceConnection instance.
		R50CIM_DeviceConnection c = R50CIM_DeviceConnection.getR50CIM_DeviceConnection();
		for (int i = 0; i < keyCount; i++) {
			keyPos[i] = c.keyPos[i];
		}
		// init properties
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = c.propType[i];
		}
		// The two role slots get type codes that differ from the copied ones. R50HEA builds one of
		// its link keys from Index_Antecedent as seen through this class.
		propType[Index_Antecedent] = 1034;
		propType[Index_Dependent] = 1043;
		setPropIndexIBMHSC_HEALogicalPort(AssignedPhysicalPort, Index_AssignedPhysicalPort);
		propType[Index_AssignedPhysicalPort] = 1;
	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}

	/**
	 * Tries a lower-cased local match first; otherwise it delegates to the class under
	 * superClassId, which init sets to 74.
	 */
	public int getPropIndex(String propName) throws RException {
		Integer index = (Integer) indexHash.get(propName.toLowerCase());
		if (index == null) {
			if (superClassId >= 0) {
				R50Define d = R50Define.getInstance();
				RClass cc = d.getRClass(superClassId);
				return cc.getPropIndex(propName);
			}
			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		return index.intValue();
	}

	private void setPropIndexIBMHSC_HEALogicalPort(String s, int i) {
		indexHash.put(s.toLowerCase(), new Integer(i));
		propName[i - PropIndexBase] = s;
	}

	public String getPropName(int index) throws RException {
		// Only index 4 is answered locally, from propName[0]; indices 0 to 3 go to the superclass.
		if (index >= PropIndexBase && index < PropNum) {
			return propName[index - PropIndexBase];
		}
		R50Define d = R50Define.getInstance();
		return d.getRClass(superClassId).getPropName(index);
	}

	public int getPropType(int index) throws RException {
		// No range check is made: only indices 0 to 4 are valid.
		return propType[index];
	}

	public int getNumOfKeys() {
		return keyCount;
	}

	public int getNumOfProps() {
		return PropNum;
	}
	
	public String toString() {
		return className + " " + classId;
	}
	
	/**
	 * Prints the class header, superclass, subclasses, all five properties with their types and
	 * both key names; any failure is printed rather than rethrown.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("=================");
			R50Define d = R50Define.getInstance();
			R50HEALogicalPort r = R50HEALogicalPort.getR50HEALogicalPort();
			System.out.print("Class: " + r.getClassName() + "(" + r.getClassId() + ")");
			if (r.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();
			int superId = r.getSuperClassId();
			System.out.print("Super class: ");
			if (superId >= 0) {
				RClass superCls = d.getRClass(superId);
				System.out.print(superCls.getClassName() + "(" + superId + ")");
			}
			System.out.println();
			System.out.print("Subclasses: ");
			int subIds[] = r.getSubClassIds();
			if (subIds != null) {
				for (int i = 0; i < subIds.length; i++) {
					RClass subCls = d.getRClass(subIds[i]);
					System.out.print(subCls.getClassName() + "(" + subIds[i] + ") ");
				}
			}
			System.out.println();
			
			for (int i = 0; i < PropNum; i++) {
				String typeStr = d.getDataTypeString(r.getPropType(i));
				System.out.println("prop[" + i + "]:" + r.getPropName(i) + " " + typeStr);
			}
			System.out.println();
			for (int i = 0; i < keyCount; i++) {
				int pos = r.getKeyPos(i);
				System.out.println("key[" + i + "]=" + r.getPropName(pos));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
