/*
 * Describes the processor class of a CIM-style repository model as a lazily built singleton
 * extending R50CIM_Processor. init() registers sixteen association links in two mirrored maps and
 * copies the parent's key positions and property types. It then retypes two inherited properties
 * and appends one property of its own, CPUState. Name and index lookups fall back to the
 * superclass through R50Define when this class has no answer, and main prints the resulting
 * metadata.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50Processor extends R50CIM_Processor 
{
	public static R50Processor sClass = null;

	/**
	 * The first call constructs the instance and runs init(); later calls reuse it, so the link
	 * maps and property tables are built only once.
	 */
	public static R50Processor getR50Processor() {
		if (sClass == null) {
			sClass = new R50Processor();
			sClass.init();
		}
		return sClass;
	}

	private static int keyCount = 4;

// Property Name Index
	private static final int PropIndexBase = 34;
	private static int index = PropIndexBase;

	/**
	 * Static fields initialise in textual order, so index is already 34 here: Index_CPUState gets
	 * 34, index moves on to 35, which matches PropNum.
	 */
	public static final int Index_CPUState = index++;

// Property Name
	public static final String CPUState = "CPUState";

// Property Index Constants to be used by programmer
	public static final int 	KeyNum  = 4;
	/**
	 * PropNum is PropIndexBase plus the one property declared here (34 + 1 = 35); adding a
	 * property means adding an Index_ field and raising this by one.
	 */
	public static final int 	PropNum = 35;

// Reference Index Constants to be used by programmer
	public static final int LinkBase = 0;
	public static final int Link_CIM_CollectedMSEs_Member = 0;
	public static final int Link_CIM_Component_GroupComponent = 1;
	public static final int Link_CIM_Component_PartComponent = 2;
	public static final int Link_CIM_DefaultSetting_Element = 3;
	public static final int Link_CIM_Dependency_Antecedent = 4;
	public static final int Link_CIM_Dependency_Dependent = 5;
	public static final int Link_CIM_DeviceConnection_Antecedent = 6;
	public static final int Link_CIM_DeviceConnection_Dependent = 7;
	public static final int Link_CIM_ElementSetting_Element = 8;
	public static final int Link_CIM_MemberOfCollection_Member = 9;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = 10;
	public static final int Link_CIM_SystemComponent_PartComponent = 11;
	public static final int Link_CIM_SystemDevice_PartComponent = 12;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = 13;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = 14;
	public static final int Link_IBMHSC_ServiceManages_Managed = 15;
	public static final int LinkCount = 16;

	private void init()
	{
		className = "IBMHSC_Processor";
		classId = 52;
		superClassId = 18;

		String rKey;
		Integer  rId;
		// linkPairClassId_Prop
		rKey = "66_" + R50CIM_CollectedMSEs.Index_Member;
		rId = new Integer(Link_CIM_CollectedMSEs_Member);
		// Both maps are filled together so a link can be found from its id (assoHash) or from its
		// key (linkHash); the keys must stay distinct, or a later put would replace an earlier
		// link.
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "67_" + R50CIM_Component.Index_GroupComponent;
		rId = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "67_" + R50CIM_Component.Index_PartComponent;
		rId = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "72_" + R50CIM_DefaultSetting.Index_Element;
		rId = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "73_" + R50CIM_Dependency.Index_Antecedent;
		rId = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "73_" + R50CIM_Dependency.Index_Dependent;
		rId = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "74_" + R50CIM_DeviceConnection.Index_Antecedent;
		rId = new Integer(Link_CIM_DeviceConnection_Antecedent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "74_" + R50CIM_DeviceConnection.Index_Dependent;
		rId = new Integer(Link_CIM_DeviceConnection_Dependent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "75_" + R50CIM_ElementSetting.Index_Element;
		rId = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "78_" + R50CIM_MemberOfCollection.Index_Member;
		rId = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		rId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		rId = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "84_" + R50CIM_SystemDevice.Index_PartComponent;
		rId = new Integer(Link_CIM_SystemDevice_PartComponent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "112_" + R50GroupInSystem.Index_Antecedent;
		rId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "112_" + R50GroupInSystem.Index_Dependent;
		rId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "138_" + R50ServiceManages.Index_Managed;
		rId = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		// Copies the parent's first KeyNum positions; R50CIM_Processor's getter builds the parent
		// if needed, and its keyPos must have at least four entries.
		keyPos = new int[KeyNum];
		// Inherits all the keys from base class.
		R50CIM_Processor r50CIM_Processor = R50CIM_Processor.getR50CIM_Processor();
		for (int i=0; i<KeyNum; i++)
			keyPos[i] = r50CIM_Processor.keyPos[i];
		
		//Populating property array
		propType = new int[PropNum];
		// Holds only the names this class adds, so its length is 35 - 34 = 1; it must be allocated
		// before setPropIndexIBMHSC_Processor writes into it.
		propName = new String[(PropNum - PropIndexBase)];

		// Copies the parent's types for indexes 0 to 33; only index 34 is left for this class to
		// fill.
		for (int i=0; i<PropIndexBase; i++) 
			propType[i] = r50CIM_Processor.propType[i];

		//IBMHSC_Processor: deviceID
		propType[Index_DeviceID] = 1;
		//IBMHSC_Processor: CPUStatus
		propType[Index_CPUStatus] = 1;

		// Registers "CPUState" under the lowercased key "cpustate" with index 34 and stores the
		// name in slot 34 - 34 = 0 of propName.
		setPropIndexIBMHSC_Processor(CPUState, Index_CPUState);
		//IBMHSC_Processor: CPUState
		propType[Index_CPUState] = 1;
	}


	public int getPropIndexBase()	{ return PropIndexBase; }
	public int getPropIndex(String propName) throws RException
	{
		// Lowercases the name so any case matches; a miss is passed to the superclass, and
		// RException is thrown only when superClassId is negative.
		Integer  retVal = (Integer)indexHash.get(propName.toLowerCase());
		if (retVal == null) {
			if (superClassId >= 0)
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
			else {
				System.out.println("getPropIndex: propName="+propName+" not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		else
			return retVal.intValue(); 
	}

//IBMHSC_Processor
	private void setPropIndexIBMHSC_Processor(String propName, int index)
	{
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index-PropIndexBase] = propName;
	}
	public String getPropName(int index) throws RException
	{
		// Only index 34 lies in this class's range and maps to slot 0; every other index is
		// answered by the superclass.
		if (index >= PropIndexBase && index < PropNum) {
			return propName[index-PropIndexBase];
		}
		else {
			return R50Define.getInstance().getRClass(superClassId).getPropName(index);
		}
	}
	public int getPropType(int index) throws RException
	{
		// No range check here, so indexes outside 0 to 34 throw ArrayIndexOutOfBoundsException.
		return propType[index];
	}

	public int getNumOfKeys()	{ return KeyNum; }
	public int getNumOfProps()	{ return PropNum; }


	/**
	 * Lets callers read this class's link range through the instance: ids LinkBase to LinkBase +
	 * getNumOfLinks() - 1, here 0 to 15.
	 */
	public int getLinkBase()	{ return R50Processor.LinkBase; }
	public int getNumOfLinks()	{ return LinkCount; }

	public String toString()
	{
		return className+" "+classId;
	}

	
	public static void main(String args[])
	{
		try {
			System.out.println("=================");
			R50Define rDefine = R50Define.getInstance();
			R50Processor r50Class = R50Processor.getR50Processor();

			System.out.print("Class: "+r50Class.getClassName()+"("+r50Class.getClassId()+")");
			if (r50Class.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();

			int superClassId = r50Class.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0) {
				RClass aClass = rDefine.getRClass(superClassId);
				System.out.print(aClass.getClassName()+"("+superClassId+")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int[] subClassId = r50Class.getSubClassIds();
			if (subClassId != null) {
				for (int i=0; i<subClassId.length; i++) {
					RClass aClass = rDefine.getRClass(subClassId[i]);
					System.out.print(aClass.getClassName()+"("+subClassId[i]+") ");
				}
			}
			System.out.println();

			// Prints each of the 35 properties with its type text, then resolves each key slot
			// through getKeyPos to a property name.
			for (int i=0; i<PropNum; i++)
			{
				String type = rDefine.getDataTypeString(r50Class.getPropType(i));
				System.out.println("prop["+i+"]:"+r50Class.getPropName(i)+" "+type);
			}

			System.out.println();

			for (int i=0; i<KeyNum; i++) {
				int pos = r50Class.getKeyPos(i);
				System.out.println("key["+i+"]="+r50Class.getPropName(pos));
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
