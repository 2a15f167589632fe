/*
 * Describes the CIM_VLAN class (id 26) to the repository as a lazily built singleton. It records
 * its parent class id (20) and child class id (56), and registers sixteen association links in a
 * two-way name/number table. Key positions and the types of properties 0 to 7 are copied from the
 * R50CIM_ServiceAccessPoint singleton, while property 8, VLANNumber, is the only property this
 * class names itself. Name and index lookups it cannot answer itself are passed to the superclass,
 * which it fetches by id from R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_VLAN extends R50CIM_ServiceAccessPoint
{
	/**
	 * Stays null until the first getR50CIM_VLAN call, then holds the single instance that every
	 * later call returns.
	 */
	public static R50CIM_VLAN sClass = null;
	
	private static int                          keyCount = 4;
	private static final int                 PropIndexBase = 8;
	/**
	 * Next free property index, starting at PropIndexBase (8). It is declared above
	 * Index_VLANNumber because static fields initialize in text order, so the index++ there reads
	 * 8 rather than the default 0.
	 */
	private static int                 index              = PropIndexBase;
	
	/**
	 * Creates the instance and runs init on it on the first call only; every later call returns
	 * the same object.
	 */
	public static R50CIM_VLAN getR50CIM_VLAN() 
	{
		if(sClass == null)
		{
			sClass = new R50CIM_VLAN();
			sClass.init();
		}
		return sClass;
	}

	/**
	 * Fills in the class identity, the link tables, the key positions and the property layout.
	 * propName must be allocated before setPropIndexCIM_VLAN writes into it, or that call would
	 * hit a null array.
	 */
	private void init()
	{
		this .className = "CIM_VLAN";
		this .classId = 26;
		this .superClassId = 20;
		this .subClassIdArray = new int[1];
		
		this .subClassIdArray[0] = 56;
		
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
		
		linkName = "76_" + R50CIM_HostedAccessPoint.Index_Dependent;
		linkIndex = new Integer(Link_CIM_HostedAccessPoint_Dependent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "78_" + R50CIM_MemberOfCollection.Index_Member;
		linkIndex = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		linkIndex = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		// 81 is the superClassId that R50CIM_VLANFor gives to R50CIM_ServiceSAPDependency. The
		// VLAN takes the Antecedent reference here, while R50CIM_VLANService registers the
		// Dependent one.
		linkName = "81_" + R50CIM_ServiceSAPDependency.Index_Antecedent;
		linkIndex = new Integer(Link_CIM_ServiceSAPDependency_Antecedent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		linkName = "83_" + R50CIM_SystemComponent.Index_PartComponent;
		linkIndex = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		// 86 is R50CIM_VLANFor's classId. The VLAN is registered on its Antecedent side, matching
		// the Dependent link that R50CIM_VLANService registers.
		linkName = "86_" + R50CIM_VLANFor.Index_Antecedent;
		linkIndex = new Integer(Link_CIM_VLANFor_Antecedent);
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
		
		linkName = "138_" + R50ServiceManages.Index_Managed;
		linkIndex = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(linkIndex,linkName);
		linkHash.put(linkName,linkIndex);
		
		// Each class gets its own keyPos array filled from the superclass singleton. The loop
		// needs that array to hold at least KeyNum (4) entries.
		this .keyPos = new int[KeyNum];
		R50CIM_ServiceAccessPoint keyResourceClass = R50CIM_ServiceAccessPoint.getR50CIM_ServiceAccessPoint();
		for (int i = 0; i < KeyNum; i++)
		{
			keyPos[i] = keyResourceClass.keyPos[i];
		}
		
		//Copy the inherited types so the superclass array is not changed.
		this .propType  = new int[PropNum];
		// Holds one slot per property this class adds: 9 - 8 = 1, for VLANNumber at offset 0.
		this .propName = new String[PropNum - PropIndexBase];
		for(int i = 0;i < PropIndexBase; i++)
		{
			propType[i] = keyResourceClass.propType[i];
			//Inherited names are not stored in propName; getPropName asks the superclass.
		}
		
		int i = KeyNum;		
		
		// Records "vlannumber" -> 8 in indexHash and stores the name in propName[8 - 8]. Type code
		// 5 is what main later turns into text through R50Define.getDataTypeString.
		setPropIndexCIM_VLAN(VLANNumber     ,Index_VLANNumber);
		propType[Index_VLANNumber]   = 5;
		
	}
	
	/**
	 * Indices below 8 belong to ancestor classes; getPropName uses the same bound to choose
	 * between a local lookup and a delegated one.
	 */
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	/**
	 * Lower-cases the name to match the keys written by setPropIndexCIM_VLAN, so "VLANNumber" and
	 * "vlannumber" both give 8. A name not found here is retried on the superclass from R50Define.
	 * The message and RException("R_ERR_NOT_FOUND") occur only when superClassId is negative. A
	 * null name throws NullPointerException at toLowerCase.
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
	
	private void setPropIndexCIM_VLAN(String propName, int index)
	{
		indexHash.put( propName.toLowerCase(), new Integer(index) );
		this.propName[index - PropIndexBase] = propName;
	}
	
	/**
	 * Index 8 returns "VLANNumber" from propName[0]. Every other index, including negative ones
	 * and those of 9 or more, goes to the superclass's getPropName.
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
	 * Reads the whole 9-entry array, copied inherited types included. An index outside 0..8 throws
	 * ArrayIndexOutOfBoundsException rather than RException.
	 */
	public int getPropType(int index) throws RException
	{
		return propType[index];
	}
	
	public int getNumOfKeys()
	{
		return R50CIM_VLAN.KeyNum;
	}
	
	public int getNumOfProps() 
	{
		return R50CIM_VLAN.PropNum;
	}
	
	/**
	 * This class owns link numbers 83 to 98 (LinkBase plus 0 to 15). The 16 that getNumOfLinks
	 * reports must stay equal to the number of Link_ constants and registered pairs.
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
	
	public static final String VLANNumber = "VLANNumber";
	/**
	 * Evaluates to 8 and leaves index at 9, the value of PropNum.
	 */
	public static final int    Index_VLANNumber = index++;
	

	public static final int KeyNum = 4;

	/**
	 * 8 inherited properties plus the one this class adds.
	 */
	public static final int  PropNum      = 9;
	
	public static final int LinkBase = 83;
	
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase;
	public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
	public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
	public static final int Link_CIM_DefaultSetting_Element = LinkBase + 3;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 4;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 5;
	public static final int Link_CIM_ElementSetting_Element = LinkBase + 6;
	public static final int Link_CIM_HostedAccessPoint_Dependent = LinkBase + 7;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 8;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 9;
	public static final int Link_CIM_ServiceSAPDependency_Antecedent = LinkBase + 10;
	public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 11;
	public static final int Link_CIM_VLANFor_Antecedent= LinkBase + 12;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent= LinkBase + 13;
	public static final int Link_IBMHSC_GroupInSystem_Dependent= LinkBase + 14;
	public static final int Link_IBMHSC_ServiceManages_Managed= LinkBase + 15;
	
	public static final int LinkCount = 16;
	
	/**
	 * Prints a diagnostic dump: class id, superclass and subclass names from R50Define, each
	 * property's name and type text for indices 0 to 8, then the names of the four key properties.
	 * Names for indices 0 to 7 come from the superclass through getPropName. Any Throwable is
	 * printed rather than propagated.
	 */
	public static void main(String[] args)
	{
		try 
		{
			System.out.println("=================");
			R50Define resourceDef= R50Define.getInstance();
			R50CIM_VLAN classDef = R50CIM_VLAN.getR50CIM_VLAN();
			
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
