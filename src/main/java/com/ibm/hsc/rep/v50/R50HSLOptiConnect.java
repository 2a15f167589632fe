/*
 * Describes one class of a repository model as a lazily built singleton: its name and numeric ids,
 * how its own properties are numbered after the ones it inherits, their type codes, which
 * properties form the key, and the association roles that can point at it. init() fills tables
 * declared in a supertype (assoHash, linkHash, indexHash, keyPos, propType, propName) from the
 * static constants at the bottom of the file, which Java sets up before the static getter can run.
 * Lookups by name or index that fall outside this class's own range go to the superclass, fetched
 * by id from the R50Define registry.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public  
class R50HSLOptiConnect extends R50CIM_CollectionOfMSEs
{
	static public 
	R50HSLOptiConnect getR50HSLOptiConnect()  
	{
		// The first call creates the instance, stores it in sClass before init() runs, and then
		// fills it; later calls return that same object and do not run init() again.
		if (sClass == null) {
            sClass = new R50HSLOptiConnect();
            sClass.init();
        }
        return sClass;
	}

    private  
    void  init()  
    {
		// classId 35 is this class's own id; superClassId 3 is the id that getPropIndex and
		// getPropName pass to R50Define.getRClass when a lookup has to go up a level.
		className = "IBMHSC_HSLOptiConnect";
		classId = 35;
		superClassId = 3;
		
		// Association link entries
		String key;
		Integer i;
        // Each entry pairs a role of an association class with one link id counted up from
        // LinkBase; the role is written as the association's numeric prefix, an underscore and the
        // role's property index. The pair goes into assoHash by id and into linkHash by key, so
        // either can be found from the other; this first pair joins the key starting "66_" with id
        // 868.
        key = "66_" + R50CIM_CollectedMSEs.Index_Collection;
        i = new Integer(Link_CIM_CollectedMSEs_Collection);
		assoHash.put(i, key);
		linkHash.put(key, i);
        // Prefixes 73, 78 and 112 each appear twice because both roles of those associations are
        // registered, and each role gets its own link id.
        key = "73_" + R50CIM_Dependency.Index_Antecedent;
        i = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "73_" + R50CIM_Dependency.Index_Dependent;
        i = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "78_" + R50CIM_MemberOfCollection.Index_Collection;
        i = new Integer(Link_CIM_MemberOfCollection_Collection);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "78_" + R50CIM_MemberOfCollection.Index_Member;
        i = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        i = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(i, key);
		linkHash.put(key, i);
        key = "95_" + R50CompSysHSLOpti.Index_Dependent;
        i = new Integer(Link_IBMHSC_CompSysHSLOpti_Dependent);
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
        key = "124_" + R50LparInHSLOpti.Index_Collection;
        i = new Integer(Link_IBMHSC_LparInHSLOpti_Collection);
		assoHash.put(i, key);
		linkHash.put(key, i);
        // The last entry takes LinkBase+10, which is why LinkCount works out to 11.
        key = "138_" + R50ServiceManages.Index_Managed;
        i = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(i, key);
		linkHash.put(key, i);

//		Now, inherit them 
		keyPos = new int[KeyNum];
		// The parent singleton supplies the type codes of the inherited properties. The key-copy
		// loop has a bound of 0, so it copies nothing, and all three keyPos slots are filled
		// further down.
		R50CIM_CollectionOfMSEs instance = R50CIM_CollectionOfMSEs.getR50CIM_CollectionOfMSEs();
		for (int i1 = 0;i1 < 0;i1++)
	    	keyPos[i1] = instance.keyPos[i1];

		// propType covers every index from 0 to 4, inherited ones included. propName holds only
		// this class's own names, PropNum-PropIndexBase = 5-3 = 2 slots, reached by subtracting
		// PropIndexBase from the index.
		propType = new int[PropNum];
		propName = new String[PropNum-PropIndexBase];
		// Indices 0, 1 and 2 belong to the superclass, so their type codes are copied from its
		// propType, which must hold at least three entries.
		for (int i1=0;i1<PropIndexBase;i1++)
			propType[i1] = instance.propType[i1];

		// Form propIndex
        int l = 0;
        // keyPos lists the key properties in order by prop index: SystemName (3), then
        // SystemCreationClassName (4), then CollectionID.
        keyPos[l++] = Index_SystemName;
		setPropIndexIBMHSC_HSLOptiConnect(SystemName, Index_SystemName);
		propType[Index_SystemName] = 9;
        keyPos[l++] = Index_SystemCreationClassName;
		setPropIndexIBMHSC_HSLOptiConnect(SystemCreationClassName, Index_SystemCreationClassName);
		propType[Index_SystemCreationClassName] = 9;
        // CollectionID, Caption and Description are not declared in this file, so their index
        // constants come from a supertype. CollectionID is made a key and given type code 9 here,
        // but no name is registered for it here.
        keyPos[l++] = Index_CollectionID;
		propType[Index_CollectionID] = 9;
		propType[Index_Caption] = 9;
		propType[Index_Description] = 9;
    }
    
	/*
        Return the index value of this group
	*/
	public 
	int	getPropIndexBase()
	{
  		// Returns 3, the first index this class owns; indices below it are inherited.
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
		// Names match case-insensitively because setPropIndexIBMHSC_HSLOptiConnect stores its keys
		// lowercased, so "systemname" and "SystemName" both give 3. A name not registered here is
		// looked up again in the superclass. Because init sets superClassId to 3, a miss at this
		// level is always handed up rather than printed and thrown.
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

    private void	setPropIndexIBMHSC_HSLOptiConnect(String AttrName, int index)
	{
		// The map key is lowercased for case-insensitive lookup, while propName keeps the original
		// spelling; for example, index 4 lands in propName[1].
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
		// Only indices 3 and 4 are answered here. Anything else, including values past PropNum, is
		// passed to the superclass.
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
  		// There is no fallback as in getPropName, because propType already holds the inherited
  		// codes. Any index from 0 to 4 is answered directly, and any other index throws
  		// ArrayIndexOutOfBoundsException.
  		return propType[propIndex];
  	}
        
    /*
    	get number of  key properities
    */
    public 
    int	getNumOfKeys() 
    {
    	// This is the number of key properties, matching the three keyPos slots that init fills.
    	return KeyNum;
  	}    
        
    /*
    	get number of prop 
    */
    
    public 
    int getNumOfProps() 
	{
    	// This is the total property count: the three inherited properties plus this class's two.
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
    	// Eleven link ids, 868 through 878, belong to this class.
    	return LinkCount;
  	}
  		
	// Override the toString
	public 
	String toString()
	{
		// For example, this gives "IBMHSC_HSLOptiConnect 35".
		return className + " " + classId;
	}
	
	/**
	 * Holds the instance built by getR50HSLOptiConnect and stays null until the first call.
	 */
	public static R50HSLOptiConnect sClass = null;
	
	private static final int PropIndexBase = 3;
	/**
	 * keyCount and index are counters read during class initialization. Each Key_ or Index_
	 * constant below takes the current value and advances it, in textual order, so
	 * Index_SystemName is 3 and Index_SystemCreationClassName is 4, with key numbers 0, 1 and 2.
	 */
	private static int keyCount = 0;
	private static int index = PropIndexBase;
	
	//	Properity section
	
	public static final int Key_SystemName = keyCount++;
	public static final int Index_SystemName = index++;
	public static final String SystemName = "SystemName";
	public static final int Key_SystemCreationClassName = keyCount++;
	public static final int Index_SystemCreationClassName = index++;
	public static final String SystemCreationClassName = "SystemCreationClassName";
	/**
	 * Key_CollectionID takes key number 2, but no Index_ constant is declared for it in this file.
	 */
	public static final int Key_CollectionID = keyCount++;
	
	public static final int KeyNum = 3;
	/**
	 * PropNum counts inherited properties too: the 3 below PropIndexBase plus the two indices
	 * assigned above gives 5.
	 */
	public static final int PropNum = 5;
	
	//	Link section
	
	public static final int LinkBase = 868;
	/**
	 * Link ids are consecutive from LinkBase, 868, in the same order as the pairs that init
	 * registers.
	 */
	public static final int Link_CIM_CollectedMSEs_Collection = LinkBase; 	
	public static final int Link_CIM_Dependency_Antecedent = LinkBase+1; 	
	public static final int Link_CIM_Dependency_Dependent = LinkBase+2; 	
	public static final int Link_CIM_MemberOfCollection_Collection = LinkBase+3; 	
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase+4; 	
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase+5; 	
	public static final int Link_IBMHSC_CompSysHSLOpti_Dependent = LinkBase+6; 	
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase+7; 	
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase+8; 	
	public static final int Link_IBMHSC_LparInHSLOpti_Collection = LinkBase+9; 	
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase+10; 	
	/**
	 * The count is derived rather than written by hand: 878 - 868 + 1 = 11.
	 */
	public static final int LinkCount = Link_IBMHSC_ServiceManages_Managed - LinkBase + 1;
	
	// For testing
	public static 
	void main(String args[])
	{
		// Builds the singleton and prints its class, superclass and subclass names, then the name
		// and type of every property from 0 to 4, then the property behind each key position.
		// getPropName sends indices 0 to 2 to the superclass, so the superclass must be registered
		// in R50Define.
		try {
			System.out.println("=================");
			R50Define rdef = R50Define.getInstance();
			R50HSLOptiConnect	rClass = R50HSLOptiConnect.getR50HSLOptiConnect();
			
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
