/*
 * Describes the IBMHSC_LogicalPort class (id 43, superclass 27) to the R50 class registry as a
 * lazily built singleton extending R50CIM_VLANService. Besides the property and key tables, init
 * fills two inherited maps with 23 association links. Each link pairs a numeric id from 986 to
 * 1008 with a key made of an association class id, an underscore and the index of the role
 * property in that association. The key table copies the four inherited keys and appends ID as a
 * fifth. The type table copies the ten inherited slots, retypes four of them and adds ten own
 * properties at indexes 10 to 19. Name and index lookups for properties not owned here go to the
 * superclass from R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50LogicalPort extends R50CIM_VLANService
{
	public static R50LogicalPort sClass=null;

	private static int keyCount=4;

	private static final int PropIndexBase=10;

	private static int index=PropIndexBase;

	/**
	 Key_ID
	 -- value_type=uint32
	 **/
	public static final int Key_ID=keyCount++;

	/**
	 Index_ID
	 -- value_type=uint32
	 **/
	public static final int Index_ID=index++;

	public static final String ID="ID";

	/**
	 Index_BurnedInMAC
	 -- value_type=string
	 **/
	public static final int Index_BurnedInMAC=index++;

	public static final String BurnedInMAC="BurnedInMAC";

	/**
	 Index_UserDefinedMAC
	 -- value_type=string
	 **/
	public static final int Index_UserDefinedMAC=index++;

	public static final String UserDefinedMAC="UserDefinedMAC";

	/**
	 Index_DRCName
	 -- value_type=string
	 **/
	public static final int Index_DRCName=index++;

	public static final String DRCName="DRCName";

	/**
	 Index_PortGroupID
	 -- value_type=uint8
	 **/
	public static final int Index_PortGroupID=index++;

	public static final String PortGroupID="PortGroupID";

	/**
	 Index_CurLockOwnerClass
	 -- value_type=uint8
	 **/
	public static final int Index_CurLockOwnerClass=index++;

	public static final String CurLockOwnerClass="CurLockOwnerClass";

	/**
	 Index_CurLockOwnerId
	 -- value_type=uint32
	 **/
	public static final int Index_CurLockOwnerId=index++;

	public static final String CurLockOwnerId="CurLockOwnerId";

	/**
	 Index_PendLockOwnerClass
	 -- value_type=uint8
	 **/
	public static final int Index_PendLockOwnerClass=index++;

	public static final String PendLockOwnerClass="PendLockOwnerClass";

	/**
	 Index_PendLockOwnerId
	 -- value_type=uint32
	 **/
	public static final int Index_PendLockOwnerId=index++;

	public static final String PendLockOwnerId="PendLockOwnerId";

	/**
	 Index_State
	 -- value_type=uint8
	 **/
	public static final int Index_State=index++;

	public static final String State="State";

	/**
	 Key Num
	 */
	public static final int KeyNum=keyCount;
	
	/**
	 PropNum
	 */
	public static final int PropNum=PropIndexBase+index-PropIndexBase;

	/**
	 Links
	 */
	public static final int LinkBase=986;
	/**
	 * Link ids run consecutively from LinkBase, so LinkBase + LinkCount - 1 = 1008 is the last
	 * one. Adding a link means extending the run and LinkCount together.
	 */
	public static final int Link_CIM_CollectedMSEs_Member=986;
	public static final int Link_CIM_Component_GroupComponent=987;
	public static final int Link_CIM_Component_PartComponent=988;
	public static final int Link_CIM_DefaultSetting_Element=989;
	public static final int Link_CIM_Dependency_Antecedent=990;
	public static final int Link_CIM_Dependency_Dependent=991;
	public static final int Link_CIM_ElementSetting_Element=992;
	public static final int Link_CIM_HostedService_Dependent=993;
	public static final int Link_CIM_MemberOfCollection_Member=994;
	public static final int Link_CIM_ProvidesServiceToElement_Antecedent=995;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent=996;
	public static final int Link_CIM_ServiceSAPDependency_Dependent=997;
	public static final int Link_CIM_ServiceServiceDependency_Antecedent=998;
	public static final int Link_CIM_ServiceServiceDependency_Dependent=999;
	public static final int Link_CIM_SystemComponent_PartComponent=1000;
	public static final int Link_CIM_VLANFor_Dependent=1001;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent=1002;
	public static final int Link_IBMHSC_GroupInSystem_Dependent=1003;
	public static final int Link_IBMHSC_HEALogicalPort_Dependent=1004;
	public static final int Link_IBMHSC_LHEA_Dependent=1005;
	public static final int Link_IBMHSC_LogicalPortVLANFor_Dependent=1006;
	public static final int Link_IBMHSC_ServiceManages_Service=1007;
	public static final int Link_IBMHSC_ServiceManages_Managed=1008;
	public static final int LinkCount=23;
	
	public static R50LogicalPort getR50LogicalPort()
	{
		if (sClass==null) {
			sClass=new R50LogicalPort();
			sClass.init();
		}
		return sClass;
	}
	
	private void init()
	{
		className="IBMHSC_LogicalPort";
		classId=43;
		superClassId=27;
		
		/**
		 * Links
		 */
		String assoKey;
		Integer assoInt;
		// Each key is the association class id, an underscore and the role property index. The
		// prefixes match class ids used elsewhere: 121 is IBMHSC_LHEA and 77 is its superclass.
		// assoHash maps id to key and linkHash maps key to id, so both puts must stay paired for
		// each link.
		assoKey="66_"+R50CIM_CollectedMSEs.Index_Member;
		assoInt=new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="67_"+R50CIM_Component.Index_GroupComponent;
		assoInt=new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="67_"+R50CIM_Component.Index_PartComponent;
		assoInt=new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="72_"+R50CIM_DefaultSetting.Index_Element;
		assoInt=new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="73_"+R50CIM_Dependency.Index_Antecedent;
		assoInt=new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="73_"+R50CIM_Dependency.Index_Dependent;
		assoInt=new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="75_"+R50CIM_ElementSetting.Index_Element;
		assoInt=new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="77_"+R50CIM_HostedService.Index_Dependent;
		assoInt=new Integer(Link_CIM_HostedService_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="78_"+R50CIM_MemberOfCollection.Index_Member;
		assoInt=new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="79_"+R50CIM_ProvidesServiceToElement.Index_Antecedent;
		assoInt=new Integer(Link_CIM_ProvidesServiceToElement_Antecedent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="79_"+R50CIM_ProvidesServiceToElement.Index_Dependent;
		assoInt=new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="81_"+R50CIM_ServiceSAPDependency.Index_Dependent;
		assoInt=new Integer(Link_CIM_ServiceSAPDependency_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="82_"+R50CIM_ServiceServiceDependency.Index_Antecedent;
		assoInt=new Integer(Link_CIM_ServiceServiceDependency_Antecedent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="82_"+R50CIM_ServiceServiceDependency.Index_Dependent;
		assoInt=new Integer(Link_CIM_ServiceServiceDependency_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="83_"+R50CIM_SystemComponent.Index_PartComponent;
		assoInt=new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="86_"+R50CIM_VLANFor.Index_Dependent;
		assoInt=new Integer(Link_CIM_VLANFor_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="112_"+R50GroupInSystem.Index_Antecedent;
		assoInt=new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="112_"+R50GroupInSystem.Index_Dependent;
		assoInt=new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="113_"+R50HEALogicalPort.Index_Dependent;
		assoInt=new Integer(Link_IBMHSC_HEALogicalPort_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="121_"+R50LHEA.Index_Dependent;
		assoInt=new Integer(Link_IBMHSC_LHEA_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="122_"+R50LogicalPortVLANFor.Index_Dependent;
		assoInt=new Integer(Link_IBMHSC_LogicalPortVLANFor_Dependent);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="138_"+R50ServiceManages.Index_Service;
		assoInt=new Integer(Link_IBMHSC_ServiceManages_Service);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		assoKey="138_"+R50ServiceManages.Index_Managed;
		assoInt=new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(assoInt,assoKey);
		linkHash.put(assoKey,assoInt);
		/**
		 *Keys
		 */
		keyPos=new int[keyCount];
		
		R50CIM_VLANService CIMVLANService=R50CIM_VLANService.getR50CIM_VLANService();
		// The bound is a fixed 4 rather than keyCount, because keyCount is already 5 through
		// Key_ID and the fifth slot is filled from Index_ID below.
		for (int i=0;i<4;i++) {
			keyPos[i]=CIMVLANService.keyPos[i];
		}
		
		/**
		 * Properties
		 */
		propType=new int[PropNum];
		propName=new String[PropNum-PropIndexBase];
		
		// This copies all ten inherited type slots, indexes 0..9, before some of them are retyped.
		for (int i=0;i<PropIndexBase;i++) {
			propType[i]=CIMVLANService.propType[i];
		}
		
		// These four inherited properties get type code 9, the same code the own string properties
		// get. Their names still resolve through the superclass.
		propType[Index_SystemName]=	9;
		propType[Index_SystemCreationClassName]=	9;
		propType[Index_CreationClassName]=	9;
		propType[Index_Name]=	9;
		
		// keyIndex starts at Key_ID's value 4, so ID becomes the fifth key with keyPos[4] = 10.
		int keyIndex=4;
		keyPos[keyIndex++]=Index_ID;
		// Each registration maps the lowercased name to its index and stores the name at index
		// minus 10. For example, State 19 goes to propName[9].
		setPropIndexIBMHSC_LogicalPort(ID,Index_ID);
		propType[Index_ID]=	3;
		setPropIndexIBMHSC_LogicalPort(BurnedInMAC,Index_BurnedInMAC);
		propType[Index_BurnedInMAC]=	9;
		setPropIndexIBMHSC_LogicalPort(UserDefinedMAC,Index_UserDefinedMAC);
		propType[Index_UserDefinedMAC]=	9;
		setPropIndexIBMHSC_LogicalPort(DRCName,Index_DRCName);
		propType[Index_DRCName]=	9;
		setPropIndexIBMHSC_LogicalPort(PortGroupID,Index_PortGroupID);
		propType[Index_PortGroupID]=	1;
		setPropIndexIBMHSC_LogicalPort(CurLockOwnerClass,Index_CurLockOwnerClass);
		propType[Index_CurLockOwnerClass]=	1;
		setPropIndexIBMHSC_LogicalPort(CurLockOwnerId,Index_CurLockOwnerId);
		propType[Index_CurLockOwnerId]=	3;
		setPropIndexIBMHSC_LogicalPort(PendLockOwnerClass,Index_PendLockOwnerClass);
		propType[Index_PendLockOwnerClass]=	1;
		setPropIndexIBMHSC_LogicalPort(PendLockOwnerId,Index_PendLockOwnerId);
		propType[Index_PendLockOwnerId]=	3;
		setPropIndexIBMHSC_LogicalPort(State,Index_State);
		propType[Index_State]=	1;
	}
	
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	public int getPropIndex(String property) throws RException
	{
		// This local index shadows the static counter. A miss climbs to class 27 and beyond, and
		// only a class with a negative superClassId throws R_ERR_NOT_FOUND.
		Integer index=(Integer)indexHash.get(property.toLowerCase());
		if (index==null) {
			if (superClassId>=0) {
				RClass sClass=R50Define.getInstance().getRClass(superClassId);
				return sClass.getPropIndex(property);
			}
			else {
				System.out.println("getPropIndex: propName="+property+" not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		else {
			return index.intValue();
		}
	}
	
	private void setPropIndexIBMHSC_LogicalPort(String property,int index)
	{
		String propName1=property.toLowerCase();
		indexHash.put(propName1,new Integer(index));
		// propName has ten slots, so only indexes 10..19 fit here.
		propName[index-PropIndexBase]=property;
	}
	
	public String getPropName(int index) throws RException
	{
		int index1=index-PropIndexBase;
		// For example, 13 gives propName[3], "DRCName", and 10 gives "ID". Indexes 0..9 are
		// answered by the superclass.
		if (index>=PropIndexBase && index<PropNum) {
			return propName[index1];
		}
		else {
			return R50Define.getInstance().getRClass(superClassId).getPropName(index);
		}
	}
	
	public int getPropType(int index) throws RException
	{
		// Any absolute index 0..19 is read locally, including the retyped inherited ones, which is
		// why init copied them first.
		return propType[index];
	}
	
	public int getNumOfKeys()
	{
		return keyCount;
	}
	
	public int getNumOfProps()
	{
		return PropNum;
	}
	
	public int getLinkBase() {
		// Together with getNumOfLinks, this gives the link id range 986..1008 that init registers.
		return LinkBase;
	}

	public int getNumOfLinks() {
		return LinkCount;
	}

	public String toString()
	{
	    return className+" "+classId;
	}
	
	public static void main(String args[])
	{
		try {
			System.out.println("=================");
			R50Define rd=R50Define.getInstance();
			R50LogicalPort cls=R50LogicalPort.getR50LogicalPort();
			System.out.print("Class: "+cls.getClassName()+"("+cls.getClassId()+")");
			if (cls.isAssociation()) System.out.print(" Association");
			System.out.println();
			int superId=cls.getSuperClassId();
			System.out.print("Super class: ");
			if (superId>=0) {
			    RClass superCls=rd.getRClass(superId);
			    System.out.print(superCls.getClassName()+"("+superId+")");
			}
			System.out.println();
			System.out.print("Subclasses: ");
			int subIds[]=cls.getSubClassIds();
			if (subIds!=null) {
			    for (int i=0;i<subIds.length;i++) {
			        RClass subCls=rd.getRClass(subIds[i]);
			        System.out.print(subCls.getClassName()+"("+subIds[i]+") ");
			    }
			}
			System.out.println();
			// Types come from this class for all 20 slots, while names for 0..9 come from
			// superclass lookups.
			for (int i=0;i<PropNum;i++) {
				String type=rd.getDataTypeString(cls.getPropType(i));
				System.out.println("prop["+i+"]:"+cls.getPropName(i)+" "+type);
			}
			System.out.println();
			// This prints five keys, the last being ID through propName[0].
			for (int i=0;i<keyCount;i++) {
				int index=cls.getKeyPos(i);
				System.out.println("key["+i+"]="+cls.getPropName(index));
			}
		}
		catch (Throwable t) {
		t.printStackTrace();
		}
	}
}
