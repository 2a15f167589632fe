/*
 * Describes CIM_VLANService (id 27, parent 19, children 58 and 43) as a lazily built singleton. It
 * adds no properties but registers twenty association links. Each link key has the form
 * "<association id>_<reference index>" and is stored both ways: assoHash maps link numbers 747 to
 * 766 to keys, and linkHash maps keys back to numbers. Key positions and all ten property types
 * come from the R50CIM_Service singleton. Every property-name lookup, and any index lookup missing
 * from indexHash, is delegated to the superclass fetched from R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_VLANService extends R50CIM_Service
{
	/**
	 * Stays null until the first getR50CIM_VLANService call, then holds the shared instance.
	 */
	public static R50CIM_VLANService sClass = null;
	
	private static int                          keyCount = 4;
	private static final int                 PropIndexBase = 10;
	private static int                 index              = PropIndexBase;
	
	/**
	 * Creates the instance and runs init on it on the first call only; later calls return that
	 * same object.
	 */
	public static R50CIM_VLANService getR50CIM_VLANService() 
	{
		if(sClass == null)
		{
			sClass = new R50CIM_VLANService();
			sClass.init();
		}
		return sClass;
	}

	/**
	 * Builds the link tables first, then key positions and property types. propType and propName
	 * must be allocated here before any getter reads them.
	 */
	private void init()
	{
		this .className = "CIM_VLANService";
		this .classId = 27;
		this .superClassId = 19;
		this .subClassIdArray = new int[2];
		
		this .subClassIdArray[0] = 58;
		this .subClassIdArray[1] = 43;
		
		String linkName;
		Integer linkIndex;
		
		//Link key: "<association class id>_<reference property index>"
		linkName = "66_" + R50CIM_CollectedMSEs.Index_Member;
		linkIndex = new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "67_" + R50CIM_Component.Index_GroupComponent;
		linkIndex = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "67_" + R50CIM_Component.Index_PartComponent;
		linkIndex = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "72_" + R50CIM_DefaultSetting.Index_Element;
		linkIndex = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "73_" + R50CIM_Dependency.Index_Antecedent;
		linkIndex = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "73_" + R50CIM_Dependency.Index_Dependent;
		linkIndex = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "75_" + R50CIM_ElementSetting.Index_Element;
		linkIndex = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "77_" + R50CIM_HostedService.Index_Dependent;
		linkIndex = new Integer(Link_CIM_HostedService_Dependent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "78_" + R50CIM_MemberOfCollection.Index_Member;
		linkIndex = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		// Unlike R50CIM_VLAN, this class registers both the Antecedent and the Dependent reference
		// of CIM_ProvidesServiceToElement, and likewise for CIM_ServiceServiceDependency and
		// IBMHSC_ServiceManages.
		linkName = "79_" + R50CIM_ProvidesServiceToElement.Index_Antecedent;
		linkIndex = new Integer(Link_CIM_ProvidesServiceToElement_Antecedent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		linkIndex = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		// 81 is the class id that R50CIM_VLANFor names as its superclass. The service takes the
		// Dependent reference here, while R50CIM_VLAN registers the Antecedent one.
		linkName = "81_" + R50CIM_ServiceSAPDependency.Index_Dependent;
		linkIndex = new Integer(Link_CIM_ServiceSAPDependency_Dependent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "82_" + R50CIM_ServiceServiceDependency.Index_Antecedent;
		linkIndex = new Integer(Link_CIM_ServiceServiceDependency_Antecedent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "82_" + R50CIM_ServiceServiceDependency.Index_Dependent;
		linkIndex = new Integer(Link_CIM_ServiceServiceDependency_Dependent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		linkIndex = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		// 86 is R50CIM_VLANFor's classId. The service is registered as its Dependent end, matching
		// the Antecedent link in R50CIM_VLAN.
		linkName = "86_" + R50CIM_VLANFor.Index_Dependent;
		linkIndex = new Integer(Link_CIM_VLANFor_Dependent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "112_" + R50GroupInSystem.Index_Antecedent;
		linkIndex = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "112_" + R50GroupInSystem.Index_Dependent;
		linkIndex = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "138_" + R50ServiceManages.Index_Service;
		linkIndex = new Integer(Link_IBMHSC_ServiceManages_Service);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "138_" + R50ServiceManages.Index_Managed;
		linkIndex = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		// Copies the four key positions from R50CIM_Service; that class's keyPos must hold at
		// least KeyNum entries.
		this .keyPos = new int[KeyNum];
		R50CIM_Service keyResourceClass = R50CIM_Service.getR50CIM_Service();
		for (int i = 0; i < KeyNum; i++)
		{
			keyPos[i] = keyResourceClass.keyPos[i];
		}
		
		//Copy the inherited types so the superclass array is not changed.
		this .propType  = new int[PropNum];
		// Gets 10 - 10 = 0 slots, because the class names no properties itself. The loop below
		// copies all ten types because PropIndexBase equals PropNum.
		this .propName = new String[PropNum - PropIndexBase];
		for(int i = 0;i < PropIndexBase; i++)
		{
			propType[i] = keyResourceClass.propType[i];
			//Inherited names are not stored in propName; getPropName asks the superclass.
		}
		
		int i = KeyNum;		
		
	}
	
	/**
	 * Returns 10, equal to PropNum, so every property index is inherited.
	 */
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	/**
	 * Matches names case-insensitively through lower-cased keys. With superClassId set to 19 in
	 * init, a miss goes to class 19 in R50Define rather than to the R_ERR_NOT_FOUND branch. A null
	 * name fails at toLowerCase.
	 */
	public int getPropIndex(String propName) throws RException
	{
		Integer iPos = (Integer) indexHash.get(propName.toLowerCase());

		if (iPos == null)//Not found.
		{
			//check super class.
			if(superClassId >= 0)
			{
				R50Define resourceDef = R50Define.getInstance();				
				return resourceDef.getRClass(superClassId).getPropIndex(propName);
			}
			else
			{
				System.out.println("getPropIndex: propName=" + propName + " not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		
		return iPos.intValue();
	}
	
	private void setPropIndexCIM_VLANService(String propName, int index)
	{
		indexHash.put( propName.toLowerCase(), new Integer(index) );
		this.propName[index - PropIndexBase] = propName;
	}
	
	/**
	 * The range 10 <= index < 10 is empty, so every call is delegated to class 19's getPropName.
	 */
	public String getPropName(int index) throws RException
	{
		if( index >= PropIndexBase && index < PropNum )
		{
			return propName[index - PropIndexBase];
		}
		else
		{
			R50Define resourceDef = R50Define.getInstance();
			return resourceDef.getRClass(superClassId).getPropName(index);
		}

	}
	
	/**
	 * Indices 0 to 9 read the copied types; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int index) throws RException
	{
		return propType[index];
	}
	
	public int getNumOfKeys()
	{
		return R50CIM_VLANService.KeyNum;
	}
	
	public int getNumOfProps() 
	{
		return R50CIM_VLANService.PropNum;
	}
	
	/**
	 * Link numbers run from 747 to 766 (LinkBase plus 0 to 19). The 20 that getNumOfLinks reports
	 * must match the Link_ constants and the pairs registered in init.
	 */
	public int getLinkBase()
	{
		return LinkBase;
	}
	
	public int getNumOfLinks()
	{
		return LinkCount;
	}

	public String toString()
	{
		return className + " " + classId;
	}
	

	public static final int KeyNum = 4;

	public static final int  PropNum      = 10;
	
	public static final int LinkBase = 747;
	
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase;
	public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
	public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
	public static final int Link_CIM_DefaultSetting_Element = LinkBase + 3;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 4;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 5;
	public static final int Link_CIM_ElementSetting_Element = LinkBase + 6;
	public static final int Link_CIM_HostedService_Dependent = LinkBase + 7;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 8;
	public static final int Link_CIM_ProvidesServiceToElement_Antecedent = LinkBase + 9;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 10;
	public static final int Link_CIM_ServiceSAPDependency_Dependent = LinkBase + 11;
	public static final int Link_CIM_ServiceServiceDependency_Antecedent = LinkBase + 12;
	public static final int Link_CIM_ServiceServiceDependency_Dependent = LinkBase + 13;
	public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 14;
	public static final int Link_CIM_VLANFor_Dependent = LinkBase + 15;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 16;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 17;
	public static final int Link_IBMHSC_ServiceManages_Service = LinkBase + 18;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 19;
	
	public static final int LinkCount = 20;
	
	/**
	 * Prints a diagnostic dump of the class, its superclass and subclasses, its ten properties and
	 * its four keys. Every property name shown is resolved by the superclass.
	 */
	public static void main(String[] args)
	{
		try 
		{
			System.out.println("=================");
			R50Define resourceDef= R50Define.getInstance();
			R50CIM_VLANService classDef = R50CIM_VLANService.getR50CIM_VLANService();
			
			System.out.print("Class: "+classDef.getClassName()+"("+classDef.getClassId()+")");
			if(classDef.isAssociation()) System.out.print(" Association");
			System.out.println();
			
			int super_class_id = classDef.getSuperClassId();
			System.out.print("Super class: ");
			if(super_class_id >= 0)
			{
				RClass supClass = resourceDef.getRClass(super_class_id);
				System.out.print(supClass.getClassName() + "(" + super_class_id + ")");
			}
			System.out.println();
			
			System.out.print("Subclasses: ");
			int[] classIds = classDef.getSubClassIds();
			if(classIds != null) 
			{
				for(int i=0; i<classIds.length; i++)
				{
					RClass supClass = resourceDef.getRClass(classIds[i]);
					System.out.print(supClass.getClassName() + "(" + classIds[i] + ") ");
				}
			}
			System.out.println();
			
			for(int i=0; i<PropNum; i++)
			{
			 	String s = resourceDef.getDataTypeString(classDef.getPropType(i));
			 	System.out.println("prop[" + i + "]:" + classDef.getPropName(i) + " " + s);
			}
			
			System.out.println();
			for(int i=0; i<KeyNum; i++)
			{
				int k = classDef.getKeyPos(i);
				System.out.println("key[" + i + "]="+classDef.getPropName(k));
			}			
		} 
		catch (Throwable e)
		{
			e.printStackTrace();
		}

	}

}
