/*
 * Describes the CIM_Memory class for the metadata layer: its class ids, the 14 properties it adds
 * after the 31 inherited ones, and the 17 association roles that can point at it. A lazily built
 * singleton fills name, type and link tables in init(), copying key positions and property types
 * from the R50CIM_StorageExtent singleton. Lookups by name or index answer from these tables and
 * pass anything outside this class's own range to the superclass, resolved through R50Define by
 * superClassId. main prints the whole description as a check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_Memory extends R50CIM_StorageExtent {
	/**
	 * Set once by getR50CIM_Memory; stays null until the first call.
	 */
	static public R50CIM_Memory sClass = null;	// singleton

	/**
	 * The key count is taken over unchanged from the superclass, whose first four key positions
	 * are copied in init().
	 */
	private static int keyCount = 4;
	/**
	 * Indexes 0..30 belong to the superclass chain, so this class's own properties start at 31 and
	 * run to 44.
	 */
	private static final int PropIndexBase = 31;
	/**
	 * Running counter used only during static initialization; the declaration order of the Index_
	 * constants below fixes their values, so inserting one shifts every later index.
	 */
	private static int index = PropIndexBase;

	public static final int Index_StartingAddress = index++;
	public static final String StartingAddress = "StartingAddress";

	public static final int Index_EndingAddress = index++;
	public static final String EndingAddress = "EndingAddress";

	public static final int Index_ErrorInfo = index++;
	public static final String ErrorInfo = "ErrorInfo";

	public static final int Index_OtherErrorDescription = index++;
	public static final String OtherErrorDescription = "OtherErrorDescription";

	public static final int Index_CorrectableError = index++;
	public static final String CorrectableError = "CorrectableError";

	public static final int Index_ErrorTime = index++;
	public static final String ErrorTime = "ErrorTime";

	public static final int Index_ErrorAccess = index++;
	public static final String ErrorAccess = "ErrorAccess";

	public static final int Index_ErrorTransferSize = index++;
	public static final String ErrorTransferSize = "ErrorTransferSize";

	public static final int Index_ErrorData = index++;
	public static final String ErrorData = "ErrorData";

	public static final int Index_ErrorDataOrder = index++;
	public static final String ErrorDataOrder = "ErrorDataOrder";

	public static final int Index_ErrorAddress = index++;
	public static final String ErrorAddress = "ErrorAddress";

	public static final int Index_SystemLevelAddress = index++;
	public static final String SystemLevelAddress = "SystemLevelAddress";

	public static final int Index_ErrorResolution = index++;
	public static final String ErrorResolution = "ErrorResolution";

	public static final int Index_AdditionalErrorData = index++;
	public static final String AdditionalErrorData = "AdditionalErrorData";

	public static final int KeyNum = keyCount;	//number of keys
	/**
	 * 31 + 14 = 45, one past Index_AdditionalErrorData (44); the 14 must match the number of
	 * Index_ constants declared above.
	 */
	public static final int PropNum = PropIndexBase + 14;	//number of properties
	/**
	 * Link numbers for this class occupy 384 upward, so each link id can be told apart from the
	 * link ids of other classes.
	 */
	public static final int  	LinkBase = 384;	//Link Base


	public static final int	Link_CIM_CollectedMSEs_Member  = LinkBase+0;
	public static final int	Link_CIM_Component_GroupComponent  = LinkBase+1;
	public static final int	Link_CIM_Component_PartComponent  = LinkBase+2;
	public static final int	Link_CIM_ComputerSystemMemory_PartComponent  = LinkBase+3;
	public static final int	Link_CIM_DefaultSetting_Element  = LinkBase+4;
	public static final int	Link_CIM_Dependency_Antecedent  = LinkBase+5;
	public static final int	Link_CIM_Dependency_Dependent  = LinkBase+6;
	public static final int	Link_CIM_DeviceConnection_Antecedent  = LinkBase+7;
	public static final int	Link_CIM_DeviceConnection_Dependent  = LinkBase+8;
	public static final int	Link_CIM_ElementSetting_Element  = LinkBase+9;
	public static final int	Link_CIM_MemberOfCollection_Member  = LinkBase+10;
	public static final int	Link_CIM_ProvidesServiceToElement_Dependent  = LinkBase+11;
	public static final int	Link_CIM_SystemComponent_PartComponent  = LinkBase+12;
	public static final int	Link_CIM_SystemDevice_PartComponent  = LinkBase+13;
	public static final int	Link_IBMHSC_GroupInSystem_Antecedent  = LinkBase+14;
	public static final int	Link_IBMHSC_GroupInSystem_Dependent  = LinkBase+15;
	public static final int	Link_IBMHSC_ServiceManages_Managed  = LinkBase+16;
	/**
	 * 400 - 384 + 1 = 17 links; this stays correct only while Link_IBMHSC_ServiceManages_Managed
	 * is the highest link constant.
	 */
	public static final int LinkCount = Link_IBMHSC_ServiceManages_Managed - LinkBase + 1;

	/**
	 * The first call creates the instance and runs init() before storing nothing further; every
	 * later call returns that same populated object.
	 */
	static public R50CIM_Memory getR50CIM_Memory()  {
		if(sClass == null) {
			sClass = new R50CIM_Memory();
			sClass.init();
		}
		return sClass;
	}

	/**
	 * Fills the inherited tables; it must run before any lookup, because the property and link
	 * tables are empty until then.
	 */
	private void init() {
		className = "CIM_Memory";
		classId = 10;
		superClassId = 22;
		subClassIdArray = new int[1];
		subClassIdArray[0] = 47;

		// Each key is an association prefix number, an underscore, and the role's property index
		// in that association class. Both directions are stored: assoHash maps the link number to
		// the key and linkHash maps the key back to the link number.
		String	key = "66_"+R50CIM_CollectedMSEs.Index_Member;
		Integer  value = new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "67_"+R50CIM_Component.Index_GroupComponent;
		value = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "67_"+R50CIM_Component.Index_PartComponent;
		value = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "69_"+R50CIM_ComputerSystemMemory.Index_PartComponent;
		value = new Integer(Link_CIM_ComputerSystemMemory_PartComponent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "72_"+R50CIM_DefaultSetting.Index_Element;
		value = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "73_"+R50CIM_Dependency.Index_Antecedent;
		value = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "73_"+R50CIM_Dependency.Index_Dependent;
		value = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "74_"+R50CIM_DeviceConnection.Index_Antecedent;
		value = new Integer(Link_CIM_DeviceConnection_Antecedent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "74_"+R50CIM_DeviceConnection.Index_Dependent;
		value = new Integer(Link_CIM_DeviceConnection_Dependent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "75_"+R50CIM_ElementSetting.Index_Element;
		value = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "78_"+R50CIM_MemberOfCollection.Index_Member;
		value = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "79_"+R50CIM_ProvidesServiceToElement.Index_Dependent;
		value = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "83_"+R50CIM_SystemComponent.Index_PartComponent;
		value = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "84_"+R50CIM_SystemDevice.Index_PartComponent;
		value = new Integer(Link_CIM_SystemDevice_PartComponent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "112_"+R50GroupInSystem.Index_Antecedent;
		value = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "112_"+R50GroupInSystem.Index_Dependent;
		value = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(value,key);
		linkHash.put(key,value);

		key = "138_"+R50ServiceManages.Index_Managed;
		value = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(value,key);
		linkHash.put(key,value);


		// Key positions are index-based and shared with the superclass, so they are copied rather
		// than redefined; this call also forces the superclass singleton to be built first.
		keyPos = new int[keyCount];
		R50CIM_StorageExtent superClass = R50CIM_StorageExtent.getR50CIM_StorageExtent();
		for(int i=0; i<keyCount; i++) {
			keyPos[i] = superClass.keyPos[i];
		}
		// propType covers all 45 indexes, while propName holds only the 14 names owned here,
		// offset by PropIndexBase.
		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		for(int i=0; i<PropIndexBase; i++) {
			propType[i] = superClass.propType[i];
		}
		// Overrides the type code copied from the superclass for this inherited property, so
		// CIM_Memory reports its own type for it.
		propType[Index_ErrorMethodology] = 9;	//property on the superClass

		// Type codes are opaque numbers that R50Define.getDataTypeString turns into names, as main
		// shows.
		setPropIndexCIM_Memory(StartingAddress, Index_StartingAddress);
		propType[Index_StartingAddress] = 7;

		setPropIndexCIM_Memory(EndingAddress, Index_EndingAddress);
		propType[Index_EndingAddress] = 7;

		setPropIndexCIM_Memory(ErrorInfo, Index_ErrorInfo);
		propType[Index_ErrorInfo] = 3;

		setPropIndexCIM_Memory(OtherErrorDescription, Index_OtherErrorDescription);
		propType[Index_OtherErrorDescription] = 9;

		setPropIndexCIM_Memory(CorrectableError, Index_CorrectableError);
		propType[Index_CorrectableError] = 10;

		setPropIndexCIM_Memory(ErrorTime, Index_ErrorTime);
		propType[Index_ErrorTime] = 13;

		setPropIndexCIM_Memory(ErrorAccess, Index_ErrorAccess);
		propType[Index_ErrorAccess] = 3;

		setPropIndexCIM_Memory(ErrorTransferSize, Index_ErrorTransferSize);
		propType[Index_ErrorTransferSize] = 5;

		setPropIndexCIM_Memory(ErrorData, Index_ErrorData);
		propType[Index_ErrorData] = 21;

		setPropIndexCIM_Memory(ErrorDataOrder, Index_ErrorDataOrder);
		propType[Index_ErrorDataOrder] = 3;

		setPropIndexCIM_Memory(ErrorAddress, Index_ErrorAddress);
		propType[Index_ErrorAddress] = 7;

		setPropIndexCIM_Memory(SystemLevelAddress, Index_SystemLevelAddress);
		propType[Index_SystemLevelAddress] = 10;

		setPropIndexCIM_Memory(ErrorResolution, Index_ErrorResolution);
		propType[Index_ErrorResolution] = 7;

		setPropIndexCIM_Memory(AdditionalErrorData, Index_AdditionalErrorData);
		propType[Index_AdditionalErrorData] = 21;

	}

	@Override
	public int getPropIndexBase() { 
		return PropIndexBase;
	}

	@Override
	public int getPropIndex(String name) throws RException {
		// Names are stored lower-cased, so lookup ignores case; "errortime" and "ErrorTime" both
		// give 36.
		Integer value = (Integer) indexHash.get(name.toLowerCase());
		if(value == null) {
			// An unknown name walks up the hierarchy one class at a time; only a class with a
			// negative superClassId ends the search with R_ERR_NOT_FOUND.
			if(superClassId >= 0) {
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(name);
			}else {
				System.out.println("getPropIndex: propName="+name+" not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}else {
			return value.intValue();
		}
	}

	/**
	 * Stores the lower-cased name for getPropIndex and the original spelling for getPropName; for
	 * example ErrorTime at index 36 goes to propName[5].
	 */
	private void setPropIndexCIM_Memory(String name, int index) {
		indexHash.put(name.toLowerCase(),new Integer(index));
		propName[index-PropIndexBase] = name;
	}

	@Override
	public String getPropName(int propIndex) throws RException {
		// Any index below 31 or at or above 45, including negative ones, is handed to the
		// superclass; for example, 44 maps to propName[13], which holds AdditionalErrorData.
		if((propIndex<PropIndexBase)||(propIndex>=PropNum)) {
			return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
		}else {
			return propName[propIndex-PropIndexBase];
		}
	}

	@Override
	public int getPropType(int propIndex) throws RException {
		// No range check here: the whole range 0..44 is answered locally from the copied and added
		// types, and any other index throws ArrayIndexOutOfBoundsException.
		return propType[propIndex];
	}

	@Override
	public int getNumOfKeys() {
		return KeyNum;
	}


	@Override
	public int getNumOfProps() {
		return PropNum;
	}

	@Override
	public int getLinkBase() {
		return LinkBase;
	}

	@Override
	public int getNumOfLinks() {
		return LinkCount;
	}

	@Override
	public String toString() {
		return className+" "+classId;
	}

	/**
	 * Diagnostic dump: class, superclass and subclass names, then every property with its type
	 * string, then each key's property name.
	 */
	public static void main(String []args) {
		RClass rClass;
		try {
			System.out.println("=================");
			R50Define define = R50Define.getInstance();
			R50CIM_Memory dev = R50CIM_Memory.getR50CIM_Memory();
			System.out.print("Class: "+dev.getClassName()+"("+dev.getClassId()+")");
			if(dev.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();
			int temp = dev.getSuperClassId();
			System.out.print("Super class: ");
			if(temp>=0) {
				rClass = define.getRClass(temp);
				System.out.print(rClass.getClassName()+"("+temp+")");
			}
			System.out.println();
			System.out.print("Subclasses: ");
			int[] temps = dev.getSubClassIds();
			if(temps != null) {
				for(int i=0; i<temps.length; i++) {
					rClass = define.getRClass(temps[i]);
					System.out.print(rClass.getClassName()+"("+temps[i]+") ");
				}
			}
			System.out.println();

			// Walks all 45 indexes, so the inherited names come back through the superclass path
			// in getPropName.
			for(int i=0; i<PropNum; i++) {
				String typeName = define.getDataTypeString(dev.getPropType(i));
				System.out.println("prop["+i+"]:"+dev.getPropName(i)+" "+typeName);
			}
			System.out.println();

			for(int i=0; i<KeyNum; i++) {
				// getKeyPos returns a property index, which getPropName turns into the key's name.
				int pos = dev.getKeyPos(i);
				String keyName = dev.getPropName(pos);
				System.out.println("key["+i+"]="+keyName);
			}


		}catch(Throwable e) {
			e.printStackTrace();
		}
		
	}

}
