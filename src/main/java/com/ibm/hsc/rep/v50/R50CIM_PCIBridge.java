/*
 * Describes the CIM_PCIBridge class for a repository schema. A lazily built singleton extends the
 * PCI controller description with 18 bridge properties at indices 36 to 53. It copies the parent's
 * first 36 property types and its 4 key positions, and it registers 16 association links numbered
 * from 404. init fills these tables once. getPropIndex and getPropName answer for this class's own
 * properties and otherwise forward the query to the superclass description, fetched from R50Define
 * by id. The parent singleton must be obtainable before init runs, because init reads its arrays,
 * and main prints the finished description as a check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_PCIBridge extends R50CIM_PCIController
{
	/**
	 * Holds the single instance; it stays null until the first call to getR50CIM_PCIBridge, which
	 * builds it and runs init.
	 */
	public static R50CIM_PCIBridge sClass = null;
	
	/*local private/static variables: may or may not be used by child class */
	private static int keyCount = 4;
	/**
	 * First property index that belongs to this class. Lower indices belong to ancestors, and this
	 * value is also the offset into propName.
	 */
	private static final int PropIndexBase = 36;
	/**
	 * Running counter used by the Index_ initializers below. Static initializers run in textual
	 * order, so each constant takes the next value: BaseAddress 36, BridgeType 37, and so on up to
	 * IOBaseUpper16 53. Inserting or reordering a declaration renumbers every later index.
	 */
	private static int index = PropIndexBase;
	
	/** property index public static final */
	public static final int Index_BaseAddress = index++;
	public static final String BaseAddress = "BaseAddress";
	public static final int Index_BridgeType = index++;
	public static final String BridgeType = "BridgeType";
	public static final int Index_SecondaryLatencyTimer = index++;
	public static final String SecondaryLatencyTimer = "SecondaryLatencyTimer";
	public static final int Index_SubordinateBusNumber = index++;
	public static final String SubordinateBusNumber = "SubordinateBusNumber";
	public static final int Index_SecondayBusNumber = index++;
	public static final String SecondayBusNumber = "SecondayBusNumber";
	public static final int Index_PrimaryBusNumber = index++;
	public static final String PrimaryBusNumber = "PrimaryBusNumber";
	public static final int Index_SecondaryStatusRegister = index++;
	public static final String SecondaryStatusRegister = "SecondaryStatusRegister";
	public static final int Index_SecondaryBusDeviceSelectTiming = index++;
	public static final String SecondaryBusDeviceSelectTiming = "SecondaryBusDeviceSelectTiming";
	public static final int Index_IOLimit = index++;
	public static final String IOLimit = "IOLimit";
	public static final int Index_IOBase = index++;
	public static final String IOBase = "IOBase";
	public static final int Index_MemoryLimit = index++;
	public static final String MemoryLimit = "MemoryLimit";
	public static final int Index_MemoryBase = index++;
	public static final String MemoryBase = "MemoryBase";
	public static final int Index_PrefetchMemoryLimit = index++;
	public static final String PrefetchMemoryLimit = "PrefetchMemoryLimit";
	public static final int Index_PrefetchMemoryBase = index++;
	public static final String PrefetchMemoryBase = "PrefetchMemoryBase";
	public static final int Index_PrefetchLimitUpper32 = index++;
	public static final String PrefetchLimitUpper32 = "PrefetchLimitUpper32";
	public static final int Index_PrefetchBaseUpper32 = index++;
	public static final String PrefetchBaseUpper32 = "PrefetchBaseUpper32";
	public static final int Index_IOLimitUpper16 = index++;
	public static final String IOLimitUpper16 = "IOLimitUpper16";
	public static final int Index_IOBaseUpper16 = index++;
	public static final String IOBaseUpper16 = "IOBaseUpper16";
	
	/** sub class constraints public static final */
	public static final int KeyNum = 4; /* total number of keys */
	/**
	 * Equals PropIndexBase plus the 18 properties declared above (36 + 18 = 54). The propType size
	 * and the range check in getPropName depend on it, so adding a property means raising this
	 * value too.
	 */
	public static final int PropNum = 54; /* total number of properties */
	
	//constants for links
	public static final int LinkBase = 404;
	/**
	 * Link ids run one after another from LinkBase, 404 through 419, which is why LinkCount is 16.
	 */
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase;	// member
	public static final int Link_CIM_Component_GroupComponent = Link_CIM_CollectedMSEs_Member + 1;	// group_component
	public static final int Link_CIM_Component_PartComponent = Link_CIM_Component_GroupComponent + 1;	// part_component
	public static final int Link_CIM_DefaultSetting_Element = Link_CIM_Component_PartComponent + 1;	// element
	public static final int Link_CIM_Dependency_Antecedent = Link_CIM_DefaultSetting_Element + 1;	// antecedent
	public static final int Link_CIM_Dependency_Dependent = Link_CIM_Dependency_Antecedent + 1;	// dependent
	public static final int Link_CIM_DeviceConnection_Antecedent = Link_CIM_Dependency_Dependent + 1;	// antecedent
	public static final int Link_CIM_DeviceConnection_Dependent = Link_CIM_DeviceConnection_Antecedent + 1;	// dependent
	public static final int Link_CIM_ElementSetting_Element = Link_CIM_DeviceConnection_Dependent + 1;	// element
	public static final int Link_CIM_MemberOfCollection_Member = Link_CIM_ElementSetting_Element + 1;	// member
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = Link_CIM_MemberOfCollection_Member + 1;	// dependent
	public static final int Link_CIM_SystemComponent_PartComponent = Link_CIM_ProvidesServiceToElement_Dependent + 1;	// part_component
	public static final int Link_CIM_SystemDevice_PartComponent = Link_CIM_SystemComponent_PartComponent + 1;	// part_component
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = Link_CIM_SystemDevice_PartComponent + 1;	// antecedent
	public static final int Link_IBMHSC_GroupInSystem_Dependent = Link_IBMHSC_GroupInSystem_Antecedent + 1;	// dependent
	public static final int Link_IBMHSC_ServiceManages_Managed = Link_IBMHSC_GroupInSystem_Dependent + 1;	// managed
	public static final int LinkCount = 16;
	
	/* create a singleton here */
	public static R50CIM_PCIBridge getR50CIM_PCIBridge() {
		// The first call builds and initializes the instance; later calls return that same object
		// without running init again.
		if (sClass == null) {
			sClass = new R50CIM_PCIBridge();
			sClass.init();
		}
		return sClass;
	}
	
	private void init()
	{
		//Initialize the class description
		this.className = "CIM_PCIBridge";
		this.classId = 12;
		// The superclass id is where getPropIndex and getPropName send lookups they cannot answer.
		// The array records exactly one subclass, id 49.
		this.superClassId = 13;
		this.subClassIdArray = new int[1];
		subClassIdArray[0] = 49;
		
		//link hash
		String key;
		Integer linkId;
		
		// Each link key is the association class id, an underscore, and the role's property index
		// in that association, for example "66_" followed by R50CIM_CollectedMSEs.Index_Member.
		// The same pair goes into assoHash (id to key) and linkHash (key to id), so either side
		// can be found from the other.
		key = "66_" + R50CIM_CollectedMSEs.Index_Member;
		linkId = new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "67_" + R50CIM_Component.Index_GroupComponent;
		linkId = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "67_" + R50CIM_Component.Index_PartComponent;
		linkId = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "72_" + R50CIM_DefaultSetting.Index_Element;
		linkId = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "73_" + R50CIM_Dependency.Index_Antecedent;
		linkId = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "73_" + R50CIM_Dependency.Index_Dependent;
		linkId = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
		linkId = new Integer(Link_CIM_DeviceConnection_Antecedent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "74_" + R50CIM_DeviceConnection.Index_Dependent;
		linkId = new Integer(Link_CIM_DeviceConnection_Dependent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "75_" + R50CIM_ElementSetting.Index_Element;
		linkId = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "78_" + R50CIM_MemberOfCollection.Index_Member;
		linkId = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		linkId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		linkId = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "84_" + R50CIM_SystemDevice.Index_PartComponent;
		linkId = new Integer(Link_CIM_SystemDevice_PartComponent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "112_" + R50GroupInSystem.Index_Antecedent;
		linkId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "112_" + R50GroupInSystem.Index_Dependent;
		linkId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 

		key = "138_" + R50ServiceManages.Index_Managed;
		linkId = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(linkId, key); 
		linkHash.put(key, linkId); 


		//initialize keyPos array
		keyPos = new int[keyCount];
		// Keys are inherited unchanged. The first four key positions are copied from the parent
		// singleton, which must hold at least keyCount entries.
		R50CIM_PCIController p = R50CIM_PCIController.getR50CIM_PCIController();
		for (int i=0; i<keyCount; ++i) {
			keyPos[i] = p.keyPos[i];			
		}
		
		//initialize propType array
		propType = new int[R50CIM_PCIBridge.PropNum];
		// Holds only this class's 18 names; the name for index i is stored at i minus
		// PropIndexBase.
		propName = new String[18];
		
		//first copy parent's
		for (int i=0; i<R50CIM_PCIBridge.PropIndexBase; ++i) {
			// Types for the inherited indices 0 to 35 come from the parent, so getPropType can
			// answer any index from 0 to 53 without delegating.
			propType[i] = p.propType[i];
		}
		
		int offset = 4;
		// Each call stores the lowercased name in indexHash and the exact name in propName, and
		// the next line sets the type code for the same index. The codes are type ids that
		// R50Define.getDataTypeString turns into names, as main shows.
		setPropIndexCIM_PCIBridge(BaseAddress, Index_BaseAddress);
		propType[Index_BaseAddress] = 25;
		setPropIndexCIM_PCIBridge(BridgeType, Index_BridgeType);
		propType[Index_BridgeType] = 3;
		setPropIndexCIM_PCIBridge(SecondaryLatencyTimer, Index_SecondaryLatencyTimer);
		propType[Index_SecondaryLatencyTimer] = 1;
		setPropIndexCIM_PCIBridge(SubordinateBusNumber, Index_SubordinateBusNumber);
		propType[Index_SubordinateBusNumber] = 1;
		setPropIndexCIM_PCIBridge(SecondayBusNumber, Index_SecondayBusNumber);
		propType[Index_SecondayBusNumber] = 1;
		setPropIndexCIM_PCIBridge(PrimaryBusNumber, Index_PrimaryBusNumber);
		propType[Index_PrimaryBusNumber] = 1;
		setPropIndexCIM_PCIBridge(SecondaryStatusRegister, Index_SecondaryStatusRegister);
		propType[Index_SecondaryStatusRegister] = 3;
		setPropIndexCIM_PCIBridge(SecondaryBusDeviceSelectTiming, Index_SecondaryBusDeviceSelectTiming);
		propType[Index_SecondaryBusDeviceSelectTiming] = 3;
		setPropIndexCIM_PCIBridge(IOLimit, Index_IOLimit);
		propType[Index_IOLimit] = 1;
		setPropIndexCIM_PCIBridge(IOBase, Index_IOBase);
		propType[Index_IOBase] = 1;
		setPropIndexCIM_PCIBridge(MemoryLimit, Index_MemoryLimit);
		propType[Index_MemoryLimit] = 3;
		setPropIndexCIM_PCIBridge(MemoryBase, Index_MemoryBase);
		propType[Index_MemoryBase] = 3;
		setPropIndexCIM_PCIBridge(PrefetchMemoryLimit, Index_PrefetchMemoryLimit);
		propType[Index_PrefetchMemoryLimit] = 3;
		setPropIndexCIM_PCIBridge(PrefetchMemoryBase, Index_PrefetchMemoryBase);
		propType[Index_PrefetchMemoryBase] = 3;
		setPropIndexCIM_PCIBridge(PrefetchLimitUpper32, Index_PrefetchLimitUpper32);
		propType[Index_PrefetchLimitUpper32] = 5;
		setPropIndexCIM_PCIBridge(PrefetchBaseUpper32, Index_PrefetchBaseUpper32);
		propType[Index_PrefetchBaseUpper32] = 5;
		setPropIndexCIM_PCIBridge(IOLimitUpper16, Index_IOLimitUpper16);
		propType[Index_IOLimitUpper16] = 3;
		setPropIndexCIM_PCIBridge(IOBaseUpper16, Index_IOBaseUpper16);
		propType[Index_IOBaseUpper16] = 3;
	}
	
	public int getPropIndexBase() {
		return PropIndexBase;
	}
		
	public int getPropIndex(String propName) throws RException
	{
		// Names match without regard to case because setPropIndexCIM_PCIBridge stores them
		// lowercased. A null name throws NullPointerException here.
		Integer propIndex = (Integer) indexHash.get(propName.toLowerCase());
		if (propIndex == null) {
			// not defined here, ask the parent class
			if (superClassId >= 0) {
				// Unknown names go to the superclass description (id 13), which may pass them
				// further up. The exception below is reached only when superClassId is negative.
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
			}
			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		// The Integer from the hash is auto-unboxed to int here.
		return propIndex;
	}
	
	private void setPropIndexCIM_PCIBridge(String name, int index)
	{
		indexHash.put(name.toLowerCase(), new Integer(index));
		// For index 36 this writes propName[0]. An index below 36, or at 54 or above, throws
		// ArrayIndexOutOfBoundsException.
		propName[index - PropIndexBase] = name;
	}
	
	public String getPropName(int index) throws RException
	{
		// Example: index 40 gives propName[4], SecondayBusNumber. Index 5 lies outside 36 to 53,
		// so the class with id superClassId resolves it.
		if (index >=PropIndexBase && index < PropNum)	{
			return propName[index - PropIndexBase];
		}
		else {
			R50Define msc = R50Define.getInstance();
			return msc.getRClass(this.superClassId).getPropName(index);
		}
	}
	
	public int getPropType(int index) throws RException {
		// No delegation is needed because the array already holds the parent's types for 0 to 35.
		// Any index from 0 to 53 works, and any other throws ArrayIndexOutOfBoundsException.
		return propType[index];
	}
	
	public int getNumOfKeys() {
		// Returns 4, the number of key positions copied from the parent.
		return keyCount;
	}
	
	public int getNumOfProps() {
		// The count includes inherited properties, so valid indices run from 0 to 53.
		return PropNum;
	}

	public int getLinkBase() {
		return this.LinkBase;
	}

	public int getNumOfLinks() {
		// Links occupy ids from getLinkBase() through getLinkBase() + 15.
		return this.LinkCount;
	}
	
	public String toString() {
		return className + " " + classId;
	}
	
	public static void main(String[] args)
	{
		try {
			System.out.println("=================");
			R50Define msc = R50Define.getInstance();
			R50CIM_PCIBridge cl = R50CIM_PCIBridge.getR50CIM_PCIBridge();
			System.out.print("Class: " + cl.getClassName() + "(" + cl.getClassId() + ")");
			if (cl.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();
			int superId = cl.getSuperClassId();
			System.out.print("Super class: ");
			if (superId >= 0) {
				RClass superClass = msc.getRClass(superId);
				System.out.print(superClass.getClassName() + "(" + superId + ")");
			}
			System.out.println();
			System.out.print("Subclasses: ");
			int[] subIds = cl.getSubClassIds();
			if (subIds != null) {
				for (int i=0; i<subIds.length; ++i) {
					RClass subClass = msc.getRClass(subIds[i]);
					System.out.print(subClass.getClassName() + "(" + subIds[i] + ") ");
				}
			}
			System.out.println();
			// Walks every index, so indices 0 to 35 also exercise the delegation path in
			// getPropName.
			for (int i=0; i<PropNum; ++i) {
				String typeName = msc.getDataTypeString(cl.getPropType(i));
				System.out.println("prop[" + i + "]:" + cl.getPropName(i) + " " + typeName);
			}
			System.out.println();
			for (int i=0; i<KeyNum; ++i) {
				int pos = cl.getKeyPos(i);
				// Key positions are property indices, so getPropName turns each one into the key's
				// name.
				System.out.println("key[" + i + "]=" + cl.getPropName(pos));
			}
						
		} catch (Throwable e) {
			// Any failure, including R_ERR_NOT_FOUND from a lookup, is printed here rather than
			// rethrown.
			e.printStackTrace();
		}
	}

}
