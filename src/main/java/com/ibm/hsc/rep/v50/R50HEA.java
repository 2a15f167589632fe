/*
 * Describes one class of a registry that indexes classes by property position: its name and ids,
 * the type code of each property slot, its key positions and its association links. A single
 * instance is built on first use, and init fills its tables. It copies the first 26 property types
 * and the key positions from R50CIM_Controller, then appends 30 properties of its own at indices
 * 26 to 55. Name and index lookups are answered from local tables first; anything else goes to the
 * superclass found through R50Define by superClassId. The main method prints the resulting tables.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50HEA extends R50CIM_Controller {
	/**
	 * Null until getR50HEA first runs, then holds the one instance that all later calls return.
	 */
	public static R50HEA sClass = null;
	//	key properties
	private static int keyCount = 4;

	/**
	 * Own properties start after the 26 slots laid out by the superclass.
	 */
	private static final int PropIndexBase = 26;
	/**
	 * Running counter used only by the static initializers below, so each Index_ constant gets the
	 * next value in textual order: PhysLocCode 26, AdapterState 27, and so on up to
	 * DaughterCardType 55.
	 */
	private static int index = PropIndexBase;
	public static final int Index_PhysLocCode = index++;
	public static final String PhysLocCode = "PhysLocCode";
	public static final int Index_AdapterState = index++;
	public static final String AdapterState = "AdapterState";
	public static final int Index_MaxNumIntEQs = index++;
	public static final String MaxNumIntEQs = "MaxNumIntEQs";
	public static final int Index_MaxNumNonIntEQs = index++;
	public static final String MaxNumNonIntEQs = "MaxNumNonIntEQs";
	public static final int Index_MaxNumQPs = index++;
	public static final String MaxNumQPs = "MaxNumQPs";
	public static final int Index_MaxNumCQs = index++;
	public static final String MaxNumCQs = "MaxNumCQs";
	public static final int Index_MaxNumMRs = index++;
	public static final String MaxNumMRs = "MaxNumMRs";
	public static final int Index_AvailNumIntEQs = index++;
	public static final String AvailNumIntEQs = "AvailNumIntEQs";
	public static final int Index_AvailNumNonIntEQs = index++;
	public static final String AvailNumNonIntEQs = "AvailNumNonIntEQs";
	public static final int Index_AvailNumQPs = index++;
	public static final String AvailNumQPs = "AvailNumQPs";
	public static final int Index_AvailNumCQs = index++;
	public static final String AvailNumCQs = "AvailNumCQs";
	public static final int Index_AvailNumMRs = index++;
	public static final String AvailNumMRs = "AvailNumMRs";
	public static final int Index_PhysicalPortIDs = index++;
	public static final String PhysicalPortIDs = "PhysicalPortIDs";
	public static final int Index_PortGroupIDs = index++;
	public static final String PortGroupIDs = "PortGroupIDs";
	public static final int Index_ConfigSpeed = index++;
	public static final String ConfigSpeed = "ConfigSpeed";
	public static final int Index_CurrSpeed = index++;
	public static final String CurrSpeed = "CurrSpeed";
	public static final int Index_ConfigDuplex = index++;
	public static final String ConfigDuplex = "ConfigDuplex";
	public static final int Index_CurrDuplex = index++;
	public static final String CurrDuplex = "CurrDuplex";
	public static final int Index_PortType = index++;
	public static final String PortType = "PortType";
	public static final int Index_ConfigFlowControl = index++;
	public static final String ConfigFlowControl = "ConfigFlowControl";
	public static final int Index_TransmitFlowControl = index++;
	public static final String TransmitFlowControl = "TransmitFlowControl";
	public static final int Index_RecieveFlowControl = index++;
	public static final String RecieveFlowControl = "RecieveFlowControl";
	public static final int Index_MaxRcvPktSize = index++;
	public static final String MaxRcvPktSize = "MaxRcvPktSize";
	public static final int Index_PromiscLPARIDs = index++;
	public static final String PromiscLPARIDs = "PromiscLPARIDs";
	public static final int Index_CurMCSVal = index++;
	public static final String CurMCSVal = "CurMCSVal";
	public static final int Index_ConnState = index++;
	public static final String ConnState = "ConnState";
	public static final int Index_PhysicalPortState = index++;
	public static final String PhysicalPortState = "PhysicalPortState";
	public static final int Index_PendMCSVal = index++;
	public static final String PendMCSVal = "PendMCSVal";
	public static final int Index_PhysicalPortLocationCodes = index++;
	public static final String PhysicalPortLocationCodes = "PhysicalPortLocationCodes";
	public static final int Index_DaughterCardType = index++;
	public static final String DaughterCardType = "DaughterCardType";
	
	/**
	 * Must equal PropIndexBase plus the number of Index_ constants above (26 + 30 = 56). Adding a
	 * property without raising this value makes the arrays built in init too short for the new
	 * index.
	 */
	public static final int KeyNum = 4;
	public static final int PropNum = 56;

	// associations
	public static final int LinkBase = 918;
	/**
	 * Link ids run consecutively from LinkBase, 918 through 935 for 18 links, and init pairs each
	 * one with an association role key.
	 */
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase;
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
	public static final int Link_IBMHSC_CompSysHEA_PartComponent = LinkBase + 13;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 14;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 15;
	public static final int Link_IBMHSC_HEALogicalPort_Antecedent = LinkBase + 16;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 17;
	/**
	 * Must match both the number of Link_ constants and the number of pairs registered in init.
	 */
	public static final int LinkCount = 18;

	// singleton
	public static R50HEA getR50HEA() {
		// Builds and initializes the instance on the first call only; later calls get the same
		// object with its tables already filled.
		if (sClass == null) {
			sClass = new R50HEA();
			sClass.init();
		}
		return sClass;
	}

	private void init() {
		className = "IBMHSC_HEA";
		classId = 34;
		// getPropIndex and getPropName pass any lookup they cannot answer locally to the class
		// registered under this id in R50Define.
		superClassId = 5;
		// init association
		String s1 = "66_" + R50CIM_CollectedMSEs.Index_Member;
		Integer i1 = new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(i1, s1);
		linkHash.put(s1, i1);
		String s2 = "67_" + R50CIM_Component.Index_GroupComponent;
		Integer i2 = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(i2, s2);
		linkHash.put(s2, i2);
		String s3 = "67_" + R50CIM_Component.Index_PartComponent;
		Integer i3 = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(i3, s3);
		linkHash.put(s3, i3);
		String s4 = "72_" + R50CIM_DefaultSetting.Index_Element;
		Integer i4 = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(i4, s4);
		linkHash.put(s4, i4);
		String s5 = "73_" + R50CIM_Dependency.Index_Antecedent;
		Integer i5 = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(i5, s5);
		linkHash.put(s5, i5);
		String s6 = "73_" + R50CIM_Dependency.Index_Dependent;
		Integer i6 = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(i6, s6);
		linkHash.put(s6, i6);
		String s7 = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
		Integer i7 = new Integer(Link_CIM_DeviceConnection_Antecedent);
		assoHash.put(i7, s7);
		linkHash.put(s7, i7);
		String s8 = "74_" + R50CIM_DeviceConnection.Index_Dependent;
		Integer i8 = new Integer(Link_CIM_DeviceConnection_Dependent);
		assoHash.put(i8, s8);
		linkHash.put(s8, i8);
		String s9 = "75_" + R50CIM_ElementSetting.Index_Element;
		Integer i9 = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(i9, s9);
		linkHash.put(s9, i9);
		String s10 = "78_" + R50CIM_MemberOfCollection.Index_Member;
		Integer i10 = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(i10, s10);
		linkHash.put(s10, i10);
		String s11 = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		Integer i11 = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(i11, s11);
		linkHash.put(s11, i11);
		String s12 = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		Integer i12 = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(i12, s12);
		linkHash.put(s12, i12);
		String s13 = "84_" + R50CIM_SystemDevice.Index_PartComponent;
		Integer i13 = new Integer(Link_CIM_SystemDevice_PartComponent);
		assoHash.put(i13, s13);
		linkHash.put(s13, i13);
		String s14 = "94_" + R50CompSysHEA.Index_PartComponent;
		Integer i14 = new Integer(Link_IBMHSC_CompSysHEA_PartComponent);
		assoHash.put(i14, s14);
		linkHash.put(s14, i14);
		String s15 = "112_" + R50GroupInSystem.Index_Antecedent;
		Integer i15 = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(i15, s15);
		linkHash.put(s15, i15);
		String s16 = "112_" + R50GroupInSystem.Index_Dependent;
		Integer i16 = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(i16, s16);
		linkHash.put(s16, i16);
		String s17 = "113_" + R50HEALogicalPort.Index_Antecedent;
		Integer i17 = new Integer(Link_IBMHSC_HEALogicalPort_Antecedent);
		assoHash.put(i17, s17);
		linkHash.put(s17, i17);
		String s18 = "138_" + R50ServiceManages.Index_Managed;
		Integer i18 = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(i18, s18);
		linkHash.put(s18, i18);
		// init key positions
		keyPos = new int[keyCount];
		// Key positions are copied from the first keyCount (4) entries of the R50CIM_Controller
		// instance, so the keys occupy the same slots as in that class.
		R50CIM_Controller c = R50CIM_Controller.getR50CIM_Controller();
		for (int i = 0; i < keyCount; i++) {
			keyPos[i] = c.keyPos[i];
		}
		// init properties
		propType = new int[PropNum];
		// propType covers every slot from 0 to 55, inherited ones included. propName holds only
		// this class's own 30 names, each stored at its index minus 26.
		propName = new String[PropNum - PropIndexBase];
		for (int i = 0; i < PropIndexBase; i++) {
			propType[i] = c.propType[i];
		}
		// These four inherited slots get type code 9 here, replacing the values just copied from
		// R50CIM_Controller.
		propType[Index_SystemName] = 9;
		propType[Index_SystemCreationClassName] = 9;
		propType[Index_CreationClassName] = 9;
		propType[Index_DeviceID] = 9;
		// Each own property is registered for name lookup and then given its type code. main turns
		// these codes into text through R50Define.getDataTypeString.
		setPropIndexIBMHSC_HEA(PhysLocCode, Index_PhysLocCode);
		propType[Index_PhysLocCode] = 9;
		setPropIndexIBMHSC_HEA(AdapterState, Index_AdapterState);
		propType[Index_AdapterState] = 1;
		setPropIndexIBMHSC_HEA(MaxNumIntEQs, Index_MaxNumIntEQs);
		propType[Index_MaxNumIntEQs] = 3;
		setPropIndexIBMHSC_HEA(MaxNumNonIntEQs, Index_MaxNumNonIntEQs);
		propType[Index_MaxNumNonIntEQs] = 3;
		setPropIndexIBMHSC_HEA(MaxNumQPs, Index_MaxNumQPs);
		propType[Index_MaxNumQPs] = 5;
		setPropIndexIBMHSC_HEA(MaxNumCQs, Index_MaxNumCQs);
		propType[Index_MaxNumCQs] = 5;
		setPropIndexIBMHSC_HEA(MaxNumMRs, Index_MaxNumMRs);
		propType[Index_MaxNumMRs] = 5;
		setPropIndexIBMHSC_HEA(AvailNumIntEQs, Index_AvailNumIntEQs);
		propType[Index_AvailNumIntEQs] = 3;
		setPropIndexIBMHSC_HEA(AvailNumNonIntEQs, Index_AvailNumNonIntEQs);
		propType[Index_AvailNumNonIntEQs] = 3;
		setPropIndexIBMHSC_HEA(AvailNumQPs, Index_AvailNumQPs);
		propType[Index_AvailNumQPs] = 5;
		setPropIndexIBMHSC_HEA(AvailNumCQs, Index_AvailNumCQs);
		propType[Index_AvailNumCQs] = 5;
		setPropIndexIBMHSC_HEA(AvailNumMRs, Index_AvailNumMRs);
		propType[Index_AvailNumMRs] = 5;
		setPropIndexIBMHSC_HEA(PhysicalPortIDs, Index_PhysicalPortIDs);
		propType[Index_PhysicalPortIDs] = 21;
		setPropIndexIBMHSC_HEA(PortGroupIDs, Index_PortGroupIDs);
		propType[Index_PortGroupIDs] = 21;
		setPropIndexIBMHSC_HEA(ConfigSpeed, Index_ConfigSpeed);
		propType[Index_ConfigSpeed] = 21;
		setPropIndexIBMHSC_HEA(CurrSpeed, Index_CurrSpeed);
		propType[Index_CurrSpeed] = 21;
		setPropIndexIBMHSC_HEA(ConfigDuplex, Index_ConfigDuplex);
		propType[Index_ConfigDuplex] = 21;
		setPropIndexIBMHSC_HEA(CurrDuplex, Index_CurrDuplex);
		propType[Index_CurrDuplex] = 21;
		setPropIndexIBMHSC_HEA(PortType, Index_PortType);
		propType[Index_PortType] = 21;
		setPropIndexIBMHSC_HEA(ConfigFlowControl, Index_ConfigFlowControl);
		propType[Index_ConfigFlowControl] = 21;
		setPropIndexIBMHSC_HEA(TransmitFlowControl, Index_TransmitFlowControl);
		propType[Index_TransmitFlowControl] = 21;
		setPropIndexIBMHSC_HEA(RecieveFlowControl, Index_RecieveFlowControl);
		propType[Index_RecieveFlowControl] = 21;
		setPropIndexIBMHSC_HEA(MaxRcvPktSize, Index_MaxRcvPktSize);
		propType[Index_MaxRcvPktSize] = 23;
		setPropIndexIBMHSC_HEA(PromiscLPARIDs, Index_PromiscLPARIDs);
		propType[Index_PromiscLPARIDs] = 23;
		setPropIndexIBMHSC_HEA(CurMCSVal, Index_CurMCSVal);
		propType[Index_CurMCSVal] = 23;
		setPropIndexIBMHSC_HEA(ConnState, Index_ConnState);
		propType[Index_ConnState] = 21;
		setPropIndexIBMHSC_HEA(PhysicalPortState, Index_PhysicalPortState);
		propType[Index_PhysicalPortState] = 21;
		setPropIndexIBMHSC_HEA(PendMCSVal, Index_PendMCSVal);
		propType[Index_PendMCSVal] = 23;
		setPropIndexIBMHSC_HEA(PhysicalPortLocationCodes, Index_PhysicalPortLocationCodes);
		propType[Index_PhysicalPortLocationCodes] = 29;
		setPropIndexIBMHSC_HEA(DaughterCardType, Index_DaughterCardType);
		propType[Index_DaughterCardType] = 1;
	}

	public int getPropIndexBase() {
		return PropIndexBase;
	}

	/**
	 * Matching ignores case because names are stored lower-cased. A name not registered here, such
	 * as an inherited one, is looked up in the superclass, which may throw in turn. The local
	 * not-found message and exception are reached only when superClassId is negative; init sets it
	 * to 5.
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

	/**
	 * Stores the lower-cased name for getPropIndex and the original spelling for getPropName. i
	 * must lie between 26 and 55, or the propName write goes out of bounds.
	 */
	private void setPropIndexIBMHSC_HEA(String s, int i) {
		indexHash.put(s.toLowerCase(), new Integer(i));
		propName[i - PropIndexBase] = s;
	}

	public String getPropName(int index) throws RException {
		// Own indices 26 to 55 are answered locally; for example, 30 reads propName[4], which is
		// MaxNumQPs. Every other index, including 0 to 25, goes to the superclass.
		if (index >= PropIndexBase && index < PropNum) {
			return propName[index - PropIndexBase];
		}
		R50Define d = R50Define.getInstance();
		return d.getRClass(superClassId).getPropName(index);
	}

	public int getPropType(int index) throws RException {
		// No range check is made: valid indices are 0 to 55, and any other value throws
		// ArrayIndexOutOfBoundsException.
		return propType[index];
	}

	public int getNumOfKeys() {
		return keyCount;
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
	
	public static void main(String[] args) {
		try {
			System.out.println("=================");
			// R50Define is obtained first because the superclass, subclass and inherited-name
			// lookups below resolve ids through getRClass.
			R50Define d = R50Define.getInstance();
			R50HEA r = R50HEA.getR50HEA();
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
			
			// Walks all 56 slots, so names for slots below 26 come from the superclass through
			// getPropName.
			for (int i = 0; i < PropNum; i++) {
				String typeStr = d.getDataTypeString(r.getPropType(i));
				System.out.println("prop[" + i + "]:" + r.getPropName(i) + " " + typeStr);
			}
			System.out.println();
			// Each key position is printed by name through getPropName, so it must lie between 26
			// and 55 or be known to the superclass.
			for (int i = 0; i < keyCount; i++) {
				int pos = r.getKeyPos(i);
				System.out.println("key[" + i + "]=" + r.getPropName(pos));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
