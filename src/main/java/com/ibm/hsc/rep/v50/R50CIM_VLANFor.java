/*
 * Describes the association class CIM_VLANFor (id 86, parent 81, children 122 and 144) as a lazily
 * built singleton. It adds no property names or links of its own. Its two property types and both
 * key positions are copied from the R50CIM_ServiceSAPDependency singleton, after which the types
 * of the Antecedent and Dependent references are overwritten. Because PropIndexBase equals
 * PropNum, every getPropName call is answered by the superclass fetched from R50Define. So is
 * every getPropIndex call for a name missing from indexHash.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_VLANFor extends R50CIM_ServiceSAPDependency
{
	public static R50CIM_VLANFor sClass = null;
	
	private static int                          keyCount = 2;
	private static final int                 PropIndexBase = 2;
	private static int                 index              = PropIndexBase;
	
	/**
	 * Creates the instance and runs init on the first call only; later calls return the same
	 * object.
	 */
	public static R50CIM_VLANFor getR50CIM_VLANFor() 
	{
		if(sClass == null)
		{
			sClass = new R50CIM_VLANFor();
			sClass.init();
		}
		return sClass;
	}

	/**
	 * No links are registered, and getLinkBase and getNumOfLinks are not overridden here.
	 */
	private void init()
	{
		this .className = "CIM_VLANFor";
		this .classId = 86;
		this .superClassId = 81;
		this .subClassIdArray = new int[2];
		
		this .subClassIdArray[0] = 122;
		this .subClassIdArray[1] = 144;
		
		this .keyPos = new int[KeyNum];
		R50CIM_ServiceSAPDependency keyResourceClass = R50CIM_ServiceSAPDependency.getR50CIM_ServiceSAPDependency();
		for (int i = 0; i < KeyNum; i++)
		{
			keyPos[i] = keyResourceClass.keyPos[i];
		}
		
		//Copy the inherited types so the superclass array is not changed.
		this .propType  = new int[PropNum];
		// PropNum - PropIndexBase is 2 - 2 = 0, so this array is empty and the class stores no
		// names of its own.
		this .propName = new String[PropNum - PropIndexBase];
		for(int i = 0;i < PropIndexBase; i++)
		{
			propType[i] = keyResourceClass.propType[i];
			//Inherited names are not stored in propName; getPropName asks the superclass.
		}
		
		int i = KeyNum;		
		
		
		// These assignments must follow the copy loop, or the loop would replace them with the
		// superclass types. Index_Antecedent and Index_Dependent come from the superclass and must
		// lie within 0..1 for this 2-slot array.
		propType[Index_Antecedent]   = 1026;
		propType[Index_Dependent]   = 1027;
		

	}
	
	/**
	 * Returns 2, the same as PropNum, so no property index belongs to this class alone.
	 */
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	/**
	 * Lower-cases the name before lookup. Since init sets superClassId to 81, a miss is delegated
	 * to class 81 through R50Define rather than reaching the R_ERR_NOT_FOUND branch.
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
	
	private void setPropIndexCIM_VLANFor(String propName, int index)
	{
		indexHash.put( propName.toLowerCase(), new Integer(index) );
		this.propName[index - PropIndexBase] = propName;
	}
	
	/**
	 * The test 2 <= index < 2 can never hold, so every index is answered by the superclass's
	 * getPropName.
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
	 * Reads this class's own copy, so callers see the reference types set in init rather than the
	 * superclass's. An index outside 0..1 throws ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int index) throws RException
	{
		return propType[index];
	}
	
	public int getNumOfKeys()
	{
		return R50CIM_VLANFor.KeyNum;
	}
	
	public int getNumOfProps() 
	{
		return R50CIM_VLANFor.PropNum;
	}

	public String toString()
	{
		return className + " " + classId;
	}
	

	public static final int KeyNum = 2;

	public static final int  PropNum      = 2;
	
	/**
	 * Prints the same diagnostic dump as the other class definitions; every property name it
	 * prints comes from the superclass.
	 */
	public static void main(String[] args)
	{
		try 
		{
			System.out.println("=================");
			R50Define resourceDef= R50Define.getInstance();
			R50CIM_VLANFor classDef = R50CIM_VLANFor.getR50CIM_VLANFor();
			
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
