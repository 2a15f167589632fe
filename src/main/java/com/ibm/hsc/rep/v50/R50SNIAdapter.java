/*
 * Describes the SNI adapter class of a CIM-style repository model as a lazily built singleton
 * extending R50CIM_Controller. init() registers eighteen association links in two mirrored maps
 * and copies the parent's key positions and property types. It then retypes four inherited
 * properties and appends six of its own. Name lookups are case-insensitive and index lookups check
 * this class's own range; both fall back to the superclass through R50Define, and main prints the
 * result.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50SNIAdapter extends R50CIM_Controller 
{
	public static R50SNIAdapter sClass = null;

	/**
	 * The first call builds the instance and runs init(); every later call returns the same object
	 * with its maps and tables already filled.
	 */
	public static R50SNIAdapter getR50SNIAdapter() {
		if (sClass == null) {
			sClass = new R50SNIAdapter();
			sClass.init();
		}
		return sClass;
	}

	private static int keyCount = 4;

// Property Name Index
	private static final int PropIndexBase = 26;
	private static int index = PropIndexBase;

	/**
	 * index starts at 26 because it is declared first, so these six fields get 26 through 31 in
	 * declaration order, leaving index at 32, equal to PropNum.
	 */
	public static final int Index_DRCIndex = index++;
	public static final int Index_SMAHandle = index++;
	public static final int Index_PhysicalLocation = index++;
	public static final int Index_NumOfWindowsSupported = index++;
	public static final int Index_NumOfPartitionsSupported = index++;
	public static final int Index_NetworkID = index++;

// Property Name
	public static final String DRCIndex = "DRCIndex";
	public static final String SMAHandle = "SMAHandle";
	public static final String PhysicalLocation = "PhysicalLocation";
	public static final String NumOfWindowsSupported = "NumOfWindowsSupported";
	public static final String NumOfPartitionsSupported = "NumOfPartitionsSupported";
	public static final String NetworkID = "NetworkID";

// Property Index Constants to be used by programmer
	public static final int 	KeyNum  = 4;
	/**
	 * PropNum is PropIndexBase plus the six properties declared above (26 + 6 = 32); a new
	 * property needs both an Index_ field and a larger PropNum.
	 */
	public static final int 	PropNum = 32;

// Reference Index Constants to be used by programmer
	public static final int LinkBase = 701;
	public static final int Link_CIM_CollectedMSEs_Member = 701;
	public static final int Link_CIM_Component_GroupComponent = 702;
	public static final int Link_CIM_Component_PartComponent = 703;
	public static final int Link_CIM_DefaultSetting_Element = 704;
	public static final int Link_CIM_Dependency_Antecedent = 705;
	public static final int Link_CIM_Dependency_Dependent = 706;
	public static final int Link_CIM_DeviceConnection_Antecedent = 707;
	public static final int Link_CIM_DeviceConnection_Dependent = 708;
	public static final int Link_CIM_ElementSetting_Element = 709;
	public static final int Link_CIM_MemberOfCollection_Member = 710;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = 711;
	public static final int Link_CIM_SystemComponent_PartComponent = 712;
	public static final int Link_CIM_SystemDevice_PartComponent = 713;
	public static final int Link_IBMHSC_AllocatedSNIAdapter_PartComponent = 714;
	public static final int Link_IBMHSC_CompSysSNIAdapter_PartComponent = 715;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = 716;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = 717;
	public static final int Link_IBMHSC_ServiceManages_Managed = 718;
	public static final int LinkCount = 18;

	private void init()
	{
		className = "IBMHSC_SNIAdapter";
		classId = 53;
		superClassId = 5;

		String rKey;
		Integer  rId;
		// linkPairClassId_Prop
		rKey = "66_" + R50CIM_CollectedMSEs.Index_Member;
		rId = new Integer(Link_CIM_CollectedMSEs_Member);
		// assoHash maps link id to key and linkHash maps key to link id; both must be updated
		// together, and a repeated key or id would overwrite an earlier entry.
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

		// These two links are the only ones here that R50Processor does not register; both point
		// at the adapter's PartComponent role.
		rKey = "89_" + R50AllocatedSNIAdapter.Index_PartComponent;
		rId = new Integer(Link_IBMHSC_AllocatedSNIAdapter_PartComponent);
		assoHash.put(rId, rKey);
		linkHash.put(rKey, rId);

		rKey = "101_" + R50CompSysSNIAdapter.Index_PartComponent;
		rId = new Integer(Link_IBMHSC_CompSysSNIAdapter_PartComponent);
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

		// Copies the parent's first four key positions; the R50CIM_Controller getter builds the
		// parent if needed, and its keyPos must hold at least KeyNum entries.
		keyPos = new int[KeyNum];
		// Inherits all the keys from base class.
		R50CIM_Controller r50CIM_Controller = R50CIM_Controller.getR50CIM_Controller();
		for (int i=0; i<KeyNum; i++)
			keyPos[i] = r50CIM_Controller.keyPos[i];
		
		//Populating property array
		propType = new int[PropNum];
		// Sized for this class's own names only, 32 - 26 = 6 slots, and allocated before any
		// setPropIndexIBMHSC_SNIAdapter call writes into it.
		propName = new String[(PropNum - PropIndexBase)];

		// Copies the parent's types for indexes 0 to 25; indexes 26 to 31 are filled below.
		for (int i=0; i<PropIndexBase; i++) 
			propType[i] = r50CIM_Controller.propType[i];

		//IBMHSC_SNIAdapter: SystemName
		propType[Index_SystemName] = 9;
		//IBMHSC_SNIAdapter: SystemCreationClassName
		propType[Index_SystemCreationClassName] = 9;
		//IBMHSC_SNIAdapter: CreationClassName
		propType[Index_CreationClassName] = 9;
		//IBMHSC_SNIAdapter: DeviceID
		propType[Index_DeviceID] = 9;

		// Each call stores the lowercased name with its index, e.g. "drcindex" with 26, and the
		// original spelling in propName slot 26 - 26 = 0; the type line after it fills the same
		// index.
		setPropIndexIBMHSC_SNIAdapter(DRCIndex, Index_DRCIndex);
		//IBMHSC_SNIAdapter: DRCIndex
		propType[Index_DRCIndex] = 5;

		setPropIndexIBMHSC_SNIAdapter(SMAHandle, Index_SMAHandle);
		//IBMHSC_SNIAdapter: SMAHandle
		propType[Index_SMAHandle] = 5;

		setPropIndexIBMHSC_SNIAdapter(PhysicalLocation, Index_PhysicalLocation);
		//IBMHSC_SNIAdapter: PhysicalLocation
		propType[Index_PhysicalLocation] = 9;

		setPropIndexIBMHSC_SNIAdapter(NumOfWindowsSupported, Index_NumOfWindowsSupported);
		//IBMHSC_SNIAdapter: NumOfWindowsSupported
		propType[Index_NumOfWindowsSupported] = 3;

		setPropIndexIBMHSC_SNIAdapter(NumOfPartitionsSupported, Index_NumOfPartitionsSupported);
		//IBMHSC_SNIAdapter: NumOfPartitionsSupported
		propType[Index_NumOfPartitionsSupported] = 3;

		setPropIndexIBMHSC_SNIAdapter(NetworkID, Index_NetworkID);
		//IBMHSC_SNIAdapter: NetworkID
		propType[Index_NetworkID] = 1;
	}


	public int getPropIndexBase()	{ return PropIndexBase; }
	public int getPropIndex(String propName) throws RException
	{
		// The lowercased name is looked up first here, then in the superclass chain; RException is
		// thrown only when superClassId is negative.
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

//IBMHSC_SNIAdapter
	private void setPropIndexIBMHSC_SNIAdapter(String propName, int index)
	{
		// Slot index - PropIndexBase must be in 0 to 5, so only indexes 26 to 31 may be registered
		// here.
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index-PropIndexBase] = propName;
	}
	public String getPropName(int index) throws RException
	{
		// For example, index 28 returns propName[2], "PhysicalLocation", while index 3 goes to the
		// superclass.
		if (index >= PropIndexBase && index < PropNum) {
			return propName[index-PropIndexBase];
		}
		else {
			return R50Define.getInstance().getRClass(superClassId).getPropName(index);
		}
	}
	public int getPropType(int index) throws RException
	{
		// No range check, so indexes outside 0 to 31 throw ArrayIndexOutOfBoundsException.
		return propType[index];
	}

	public int getNumOfKeys()	{ return KeyNum; }
	public int getNumOfProps()	{ return PropNum; }


	/**
	 * Reports this class's link range start; with getNumOfLinks this gives ids 701 to 718.
	 */
	public int getLinkBase()	{ return R50SNIAdapter.LinkBase; }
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
			R50SNIAdapter r50Class = R50SNIAdapter.getR50SNIAdapter();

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

			// Prints all 32 properties with their type text; the loop after it turns each key slot
			// into a property position with getKeyPos and prints that name.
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
