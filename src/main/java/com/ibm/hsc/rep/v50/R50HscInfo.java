/*
 * Defines the metadata record for one repository class as a lazily created singleton. It holds the
 * class's name and ids, five properties numbered after the two it inherits, their type codes, a
 * three-part key and the association roles that can reference it. init() populates the inherited
 * tables from the constants at the foot of the file. Name or index lookups outside this class's
 * range go to the parent class, obtained from R50Define by id. All three key properties are
 * declared in this file.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public  
class R50HscInfo extends R50CIM_ManagedElement
{
	static public 
	R50HscInfo getR50HscInfo()  
	{
		// The first call creates and initializes the instance, with sClass set before init() runs;
		// later calls skip init() and return that same object.
		if (sClass == null) {
            sClass = new R50HscInfo();
            sClass.init();
        }
        return sClass;
	}

    private  
    void  init()  
    {
		// classId 36 identifies this class in the registry; superClassId 8 is the id used to reach
		// the parent when a property lookup misses.
		className = "IBMHSC_HscInfo";
		classId = 36;
		superClassId = 8;
		
		// Association link entries
		String key;
		Integer i;
        // Each role is keyed by the association's numeric prefix, an underscore and the role's
        // property index, and paired with a link id counted up from LinkBase. Registering the pair
        // in both assoHash and linkHash lets a link id give the role key, and a role key give the
        // id. This first pair gets id 633.
        key = "73_" + R50CIM_Dependency.Index_Antecedent;
        i = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "73_" + R50CIM_Dependency.Index_Dependent;
        i = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(i, key);
		linkHash.put(key, i);
        // Only the Member role of the prefix-78 association is registered here, so that
        // association's Collection role has no link id for this class.
        key = "78_" + R50CIM_MemberOfCollection.Index_Member;
        i = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        i = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "96_" + R50CompSysHscInfo.Index_Dependent;
        i = new Integer(Link_IBMHSC_CompSysHscInfo_Dependent);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "112_" + R50GroupInSystem.Index_Antecedent;
        i = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "112_" + R50GroupInSystem.Index_Dependent;
        i = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(i, key);
		linkHash.put(key, i);
        // The eighth and last entry uses LinkBase+7, giving a LinkCount of 8.
        key = "138_" + R50ServiceManages.Index_Managed;
        i = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(i, key);
		linkHash.put(key, i);

//		Now, inherit them 
		keyPos = new int[KeyNum];
		// The parent singleton provides the type codes of inherited indices 0 and 1. The loop that
		// copies key positions runs zero times, and all three keyPos entries are set below.
		R50CIM_ManagedElement instance = R50CIM_ManagedElement.getR50CIM_ManagedElement();
		for (int i1 = 0;i1 < 0;i1++)
	    	keyPos[i1] = instance.keyPos[i1];

		// propType spans all seven indices. propName has PropNum-PropIndexBase = 7-2 = 5 slots,
		// for this class's own names only.
		propType = new int[PropNum];
		propName = new String[PropNum-PropIndexBase];
		for (int i1=0;i1<PropIndexBase;i1++)
			propType[i1] = instance.propType[i1];

		// Form propIndex
        int l = 0;
        // Key order is ComputerSystemCreationClassName (2), ComputerSystemName (3), then DataTag
        // (4). Each key is also registered by name and given type code 9.
        keyPos[l++] = Index_ComputerSystemCreationClassName;
		setPropIndexIBMHSC_HscInfo(ComputerSystemCreationClassName, Index_ComputerSystemCreationClassName);
		propType[Index_ComputerSystemCreationClassName] = 9;
        keyPos[l++] = Index_ComputerSystemName;
		setPropIndexIBMHSC_HscInfo(ComputerSystemName, Index_ComputerSystemName);
		propType[Index_ComputerSystemName] = 9;
        keyPos[l++] = Index_DataTag;
		setPropIndexIBMHSC_HscInfo(DataTag, Index_DataTag);
		propType[Index_DataTag] = 9;
		// Data and DataLength get names and types but no keyPos slot, since KeyNum is 3.
		setPropIndexIBMHSC_HscInfo(Data, Index_Data);
		propType[Index_Data] = 9;
		setPropIndexIBMHSC_HscInfo(DataLength, Index_DataLength);
		// DataLength is the only property with type code 3; the other four own properties use 9.
		propType[Index_DataLength] = 3;
    }
    
	/*
        Return the index value of this group
	*/
	public 
	int	getPropIndexBase()
	{
  		// Returns 2, because indices 0 and 1 are inherited and indices from 2 onward belong to
  		// this class.
  		return PropIndexBase;
	}

	// -----------------------------------------------------
	//  Get index of the prop name
	//  INPUT:
	//		propName - Name of properity 
	//  OUTPUT:
	//  	prop index
	//  Throws RException if the name is not found
	public 
	int getPropIndex(String propName) 
	throws RException
    {
		// The lowercased name is looked up here first; for example, "datatag" yields 4. On a miss
		// the superclass is asked, and since superClassId is 8, the print-and-throw branch is not
		// reached from this class.
		Integer i = (Integer)indexHash.get(propName.toLowerCase());
        if (i == null) {
        		// Maybe, this property is in super class
        	if (superClassId >= 0)
        	{
				RClass	superClass = R50Define.getInstance().getRClass(superClassId);
				return superClass.getPropIndex(propName);
        	}
			System.out.println("getPropIndex: propName="+propName+" not found");
    	  	throw new RException("R_ERR_NOT_FOUND");
        }
		return i.intValue();
	}

    private void	setPropIndexIBMHSC_HscInfo(String AttrName, int index)
	{
		// Stores the lowercased key for case-insensitive lookup and keeps the original spelling in
		// propName; for example, DataLength at index 6 goes to propName[4].
		indexHash.put(AttrName.toLowerCase(), new Integer(index));
		propName[index-PropIndexBase] = AttrName;
  	}

	/*
		Get the name by index
	  INPUT:
	  	propIndex
	  OUTPUT:
	  	prop name
	*/
	
	public 
	String	getPropName(int propIndex)
	throws RException
	{
		// Indices 2 to 6 are answered locally. Indices 0 and 1, and anything beyond 6, are passed
		// to the superclass.
		if (propIndex < PropIndexBase || propIndex >= PropNum)
		{
			// try to get from super class
			RClass	superClass = R50Define.getInstance().getRClass(superClassId);
			return superClass.getPropName(propIndex);
		}
		return propName[propIndex-PropIndexBase];
    }

	// -----------------------------------------------------
	//  Get data type of the prop by prop index
	//  INPUT:
	//		propIndex
	//  OUTPUT:
	//  	data type
	public 
	int getPropType(int propIndex)
	throws RException
	{
  		// propType already carries the inherited codes, so this reads the array directly. Valid
  		// indices are 0 to 6; any other index throws ArrayIndexOutOfBoundsException.
  		return propType[propIndex];
  	}
        
    /*
    	get number of  key properities
    */
    public 
    int	getNumOfKeys() 
    {
    	return KeyNum;
  	}    
        
    /*
    	get number of prop 
    */
    
    public 
    int getNumOfProps() 
	{
    	// Seven properties in all, counting the two inherited ones.
    	return PropNum;
  	}
    
    // Return Link base ID of this class
    
    public 
    int getLinkBase()
    {
    	return LinkBase;
  	}
  	    
    
    public 
    int	getNumOfLinks()
    {
    	// Eight link ids, 633 through 640, belong to this class.
    	return LinkCount;
  	}
  		
	// Override the toString
	public 
	String toString()
	{
		return className + " " + classId;
	}
	
	/**
	 * Holds the instance built by getR50HscInfo and stays null until the first call.
	 */
	public static R50HscInfo sClass = null;
	
	private static final int PropIndexBase = 2;
	/**
	 * These counters advance as each constant below is initialized in textual order, so the
	 * indices run from 2 to 6 and the key numbers from 0 to 2. They must be declared above the
	 * constants that read them, or the forward reference will not compile.
	 */
	private static int keyCount = 0;
	private static int index = PropIndexBase;
	
	//	Properity section
	
	public static final int Key_ComputerSystemCreationClassName = keyCount++;
	public static final int Index_ComputerSystemCreationClassName = index++;
	public static final String ComputerSystemCreationClassName = "ComputerSystemCreationClassName";
	public static final int Key_ComputerSystemName = keyCount++;
	public static final int Index_ComputerSystemName = index++;
	public static final String ComputerSystemName = "ComputerSystemName";
	public static final int Key_DataTag = keyCount++;
	public static final int Index_DataTag = index++;
	public static final String DataTag = "DataTag";
	public static final int Index_Data = index++;
	public static final String Data = "Data";
	public static final int Index_DataLength = index++;
	public static final String DataLength = "DataLength";
	
	public static final int KeyNum = 3;
	/**
	 * PropNum is PropIndexBase, 2, plus the five own indices, giving 7.
	 */
	public static final int PropNum = 7;
	
	//	Link section
	
	public static final int LinkBase = 633;
	/**
	 * Link ids run consecutively from LinkBase, 633, in the order that init registers the pairs.
	 */
	public static final int Link_CIM_Dependency_Antecedent = LinkBase; 	
	public static final int Link_CIM_Dependency_Dependent = LinkBase+1; 	
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase+2; 	
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase+3; 	
	public static final int Link_IBMHSC_CompSysHscInfo_Dependent = LinkBase+4; 	
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase+5; 	
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase+6; 	
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase+7; 	
	/**
	 * The count is 640 - 633 + 1 = 8.
	 */
	public static final int LinkCount = Link_IBMHSC_ServiceManages_Managed - LinkBase + 1;
	
	// For testing
	public static 
	void main(String args[])
	{
		// Test routine that prints the class, its superclass and its subclasses, then each
		// property from 0 to 6 with its type name, then the property behind each key slot. Indices
		// 0 and 1 need the superclass to be available from R50Define.
		try {
			System.out.println("=================");
			R50Define rdef = R50Define.getInstance();
			R50HscInfo	rClass = R50HscInfo.getR50HscInfo();
			
			System.out.print("Class: " + rClass.getClassName()+ "(" + rClass.getClassId() +")");
			if (rClass.isAssociation())
				System.out.print(" Association");
			System.out.println();
			
			int superId = rClass.getSuperClassId();
			
			System.out.print("Super class: ");
			if (superId >= 0)
			{
				RClass superClass = rdef.getRClass(superId);
				System.out.print(superClass.getClassName() +"("+superId+")");
			}
			System.out.println();
			
			System.out.print("Subclasses: ");
			
			int[] subclassIds = rClass.getSubClassIds();
			if (subclassIds != null) {
				for (int i=0;i<subclassIds.length;i++)
				{
					RClass subClass = rdef.getRClass(subclassIds[i]);
					System.out.print(subClass.getClassName() + "(" + subclassIds[i] + ") ");
				}
			}
			System.out.println();
			
			for (int i=0; i<PropNum; i++)
			{
				String typeName = rdef.getDataTypeString(rClass.getPropType(i));
				System.out.println("prop["+i+"]:" + rClass.getPropName(i) + " " + typeName);
			}
			System.out.println();
			
			for (int i=0; i<KeyNum; i++)
			{
				int keyIndex = rClass.getKeyPos(i);
				System.out.println("key["+i+"]="+rClass.getPropName(keyIndex));
			}
		} catch (Throwable e) {e.printStackTrace();}
	}
}
