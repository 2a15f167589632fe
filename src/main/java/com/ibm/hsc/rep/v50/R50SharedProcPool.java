/*
 * Describes the non-association class IBMHSC_SharedProcPool (id 54) as a lazily built singleton
 * with six properties. The first two, SystemName and SharedProcPoolId, form its key. Static
 * counters number the properties and keys when the class loads. init() records the two links from
 * association classes, the key positions, the name map and the type codes. Because superClassId is
 * -1, lookups never leave this class: an unknown name raises RException. main prints the resulting
 * description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50SharedProcPool extends R50Class 
{
	private boolean mIsAssociation = false;
	@Override
	public boolean isAssociation() {
		return mIsAssociation;
	}
	
	// ==============================
	// static
	// ==============================
	// Singleton pattern
	static public R50SharedProcPool sClass = null;
	
	// ==============================
	// property index
	// ==============================
	private static final int PropIndexBase = 0;
	private static int keyCount = 0;
	private static int index = PropIndexBase;
	
	/**
	 * Keys are numbered alongside their properties, so SystemName gets key 0 and index 0, and
	 * SharedProcPoolId gets key 1 and index 1.
	 */
	public static final int Key_SystemName = keyCount++;
	public static final int Index_SystemName = index++;
	public static final String SystemName = "SystemName";

	public static final int Key_SharedProcPoolId = keyCount++;
	public static final int Index_SharedProcPoolId = index++;
	public static final String SharedProcPoolId = "SharedProcPoolId";

	public static final int Index_SharedProcPoolName = index++;
	public static final String SharedProcPoolName = "SharedProcPoolName";

	public static final int Index_MaxPoolCapacity = index++;
	public static final String MaxPoolCapacity = "MaxPoolCapacity";

	public static final int Index_PendReservedPoolCapacity = index++;
	public static final String PendReservedPoolCapacity = "PendReservedPoolCapacity";

	public static final int Index_CurrReservedPoolCapacity = index++;
	public static final String CurrReservedPoolCapacity = "CurrReservedPoolCapacity";

	/**
	 * keyCount ends at 2 and index at 6, so KeyNum is 2 and PropNum is 6; subtracting
	 * PropIndexBase 0 changes neither.
	 */
	public static final int KeyNum = keyCount - PropIndexBase;  // key number only in this class.
	public static final int PropNum = index - PropIndexBase;  // property number only in this class.
	
	// ==============================
	// link index
	// ==============================
	
	public static final int LinkBase = 683;	
	/**
	 * Link ids are numbers counted from LinkBase 683; this class uses 683 and 684.
	 */
	public static final int Link_IBMHSC_CompSysSharedProcPool_PartComponent = LinkBase;
	public static final int Link_IBMHSC_LparInSharedProcessorPool_Collection = LinkBase + 1;
	/**
	 * (683 + 1) - 683 + 1 gives 2 links, the value getNumOfLinks returns.
	 */
	public static final int LinkCount = Link_IBMHSC_LparInSharedProcessorPool_Collection - LinkBase + 1; 

	public static R50SharedProcPool getR50SharedProcPool()
	{
		if ( sClass == null )
		{		
			sClass = new R50SharedProcPool();
			sClass.init();
		}
		return sClass;
	}
	   
	// ==============================
	// initilaize
	// ==============================
	
	private void init()
	{	
		className = "IBMHSC_SharedProcPool";
		classId = 54;
		superClassId = -1;
		
		// link: "<associationClassId>_<propertyIndex>"
		String links = "103_" + R50CompSysSharedProcPool.Index_PartComponent;
		// Each link is stored both ways. assoHash maps the numeric link id to the
		// "<associationClassId>_<propertyIndex>" string built above, here class 103 with its
		// PartComponent index. linkHash maps that string back to the id.
		Integer linkId = new Integer(Link_IBMHSC_CompSysSharedProcPool_PartComponent );
		assoHash.put(linkId, links);
		linkHash.put(links, linkId);

		// The second link points at class 127 through its Collection property.
		links = "127_" + R50LparInSharedProcessorPool.Index_Collection;
		linkId = new Integer(Link_IBMHSC_LparInSharedProcessorPool_Collection );
		assoHash.put(linkId, links);
		linkHash.put(links, linkId);

		// key position
		keyPos = new int[KeyNum];
		
		// property type
		propType = new int[PropNum]; 
		propName = new String[PropNum]; 
		// Cursor into keyPos that each keyed property below advances; it may not pass KeyNum,
		// which is fixed by the Key_ constants, or the store overruns the array.
		int count = 0;
	
		// ------------------------------
		// IBMHSC_SharedProcPool 
		// ------------------------------
		keyPos[count++] = Index_SystemName;
		// The name is registered right after its key slot is filled; it goes lowercased into
		// indexHash and as given into propName[0].
		setPropIndexIBMHSC_SharedProcPool(SystemName, Index_SystemName);
		propType[Index_SystemName] = 9;

		keyPos[count++] = Index_SharedProcPoolId;
		setPropIndexIBMHSC_SharedProcPool(SharedProcPoolId, Index_SharedProcPoolId);
		propType[Index_SharedProcPoolId] = 1;

		setPropIndexIBMHSC_SharedProcPool(SharedProcPoolName, Index_SharedProcPoolName);
		propType[Index_SharedProcPoolName] = 9;

		setPropIndexIBMHSC_SharedProcPool(MaxPoolCapacity, Index_MaxPoolCapacity);
		propType[Index_MaxPoolCapacity] = 5;

		setPropIndexIBMHSC_SharedProcPool(PendReservedPoolCapacity, Index_PendReservedPoolCapacity);
		propType[Index_PendReservedPoolCapacity] = 5;

		setPropIndexIBMHSC_SharedProcPool(CurrReservedPoolCapacity, Index_CurrReservedPoolCapacity);
		propType[Index_CurrReservedPoolCapacity] = 5;

	}
	
	// ==============================
	// getter
	// ==============================
	
	// property index base
	public int getPropIndexBase() { return PropIndexBase; }

	// property index by name
	public int getPropIndex(String name) throws RException
	{
		// Lookup ignores case; with superClassId -1, a miss prints a message and throws RException
		// instead of delegating.
		Integer ix = (Integer)indexHash.get(name.toLowerCase());
		if ( ix == null )
		{
			if ( superClassId >= 0)
			{
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(name);
			}
			else
			{
				System.out.println("getPropIndex: propName="+name+" not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		return ix.intValue();	
	}
	
	// property index setter
	private void setPropIndexIBMHSC_SharedProcPool(String name, int index)
	{
		// The slot is index minus PropIndexBase, which equals index here because the base is 0.
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index-PropIndexBase] = name;
	}
	
	// property name by index
	public String getPropName(int ix) throws RException
	{
		// Indexes 0 to 5 come from propName; any other index is handed to the class under
		// superClassId.
		if ( ix < PropIndexBase || ix >= PropIndexBase + PropNum )
		{
			// delegate to super class
			return R50Define.getInstance().getRClass(superClassId).getPropName(ix);
		}
		return propName[ix - PropIndexBase];
	}
	
	// property type by index
	public int  getPropType(int ix) throws RException
	{ 
		// There is no range check, so ix must be 0 to 5 or an ArrayIndexOutOfBoundsException
		// results.
		return propType[ix];
	}
	
	public int getNumOfKeys()
	{
		return KeyNum;
	}
	
	public int getNumOfProps()
	{
		return PropNum;
	}

	public int getLinkBase()
	{
		// Together with getNumOfLinks, this describes the link ids 683 and 684 that init
		// registers.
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
	
	// main
	public static void main(String args[])
	{
		try
		{
			System.out.println("=================");
			
			// Prints, in order, the name and id, association flag, super class, subclasses, each
			// of the six properties with its type name, and the two key property names. Any
			// failure is printed as a stack trace.
			R50Define d = R50Define.getInstance();
			
			R50SharedProcPool c = R50SharedProcPool.getR50SharedProcPool();
			
			System.out.print("Class: " + c.getClassName() + "(" + c.getClassId() + ")");
			if ( c.isAssociation() )
			{
				System.out.print(" Association");
			}
			System.out.println();
			
			int superId = c.getSuperClassId();
			System.out.print("Super class: ");
			if ( superId >= 0 )
			{
				RClass sc = d.getRClass(superId);
				System.out.print(sc.getClassName() + "("+superId+")");
			}
			System.out.println();
			
			System.out.print("Subclasses: ");
			int[] subArray = c.getSubClassIds();
			if ( subArray != null )
			{
				for(int ii=0;ii<subArray.length;ii++)
				{
					int subId = subArray[ii];
					RClass sc = d.getRClass(subId);
					System.out.print(sc.getClassName() + "("+subId+") ");
				}
			}
			System.out.println();
			
			for(int ix=0;ix<c.getNumOfProps();ix++)
			{
				int typeCode = c.getPropType(ix);
				String typeName = d.getDataTypeString(typeCode);
				System.out.println("prop["+ix+"]:" +  c.getPropName(ix) + " " + typeName);
			}
			System.out.println();
			
			for(int ix=0;ix<c.getNumOfKeys();ix++)
			{
				int propIx = c.getKeyPos(ix);
				System.out.println("key["+ix+"]="+ c.getPropName(propIx));
			}
			
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}


    
}
