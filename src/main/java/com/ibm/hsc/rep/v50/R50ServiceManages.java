/*
 * Describes the association class IBMHSC_ServiceManages (id 138) as a lazily built singleton. It
 * has two properties, Service and Managed, and no keys or links. Static counters give each
 * property a fixed index when the class loads. init() then fills the inherited name map, the name
 * array and the type array from those indexes. getPropIndex and getPropName convert between names
 * and indexes, and main prints the resulting description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50ServiceManages extends R50Class 
{
	/**
	 * Returned by isAssociation; true marks this class as an association, and main reports it by
	 * printing "Association".
	 */
	private boolean mIsAssociation = true;
	@Override
	public boolean isAssociation() {
		return mIsAssociation;
	}
	
	// ==============================
	// static
	// ==============================
	// Singleton pattern
	static public R50ServiceManages sClass = null;
	
	// ==============================
	// property index
	// ==============================
	private static int keyCount = 0;
	private static final int PropIndexBase = 0;
	/**
	 * Static initializers run in textual order, so each Index_ constant below takes the next value
	 * of this counter: Service gets 0 and Managed gets 1.
	 */
	private static int index = PropIndexBase;
	        
	public static final int Index_Service = index++;
	public static final String Service = "Service";
	
	public static final int Index_Managed = index++;
	public static final String Managed = "Managed";
	        
	public static final int KeyNum = 0;  // key number only in this class.
	/**
	 * Evaluated after both increments, so index is 2 and PropNum is 2 - 0 = 2; that value sizes
	 * propType and propName in init.
	 */
	public static final int PropNum = index - PropIndexBase;  // property number only in this class.

	public static R50ServiceManages getR50ServiceManages()
	{
		// The first call builds the instance and runs init; later calls return the same object, so
		// init runs only once for sClass.
		if ( sClass == null )
		{		
			sClass = new R50ServiceManages();
			sClass.init();
		}
		return sClass;
	}
	   
	// ==============================
	// initilaize
	// ==============================
	
	private void init()
	{	
		className = "IBMHSC_ServiceManages";
		classId = 138;
		superClassId = -1;
		
		// key position
		keyPos = new int[KeyNum];
		int count = 0;
		
		// property type
		propType = new int[PropNum]; 
		propName = new String[PropNum]; 
	

		// ------------------------------
		// IBMHSC_ServiceManages 
		// ------------------------------
		setPropIndexIBMHSC_ServiceManages(Service, Index_Service);
		// Each property is first registered by name and then given its type code; main turns the
		// codes into names through R50Define.getDataTypeString.
		propType[Index_Service] = 1019;

		setPropIndexIBMHSC_ServiceManages(Managed, Index_Managed);
		propType[Index_Managed] = 1008;
	}
	
	// ==============================
	// getter
	// ==============================
	
	// property index base
	public int getPropIndexBase() { return PropIndexBase; }
	
	// property index by name
	public int getPropIndex(String name) throws RException
	{
		// The setter stores names lowercased, so lookups ignore case; a null name throws
		// NullPointerException here.
		Integer ix = (Integer)indexHash.get(name.toLowerCase());
		if ( ix == null )
		{
			// superClassId is -1 for this class, so an unknown name ends in the printed message
			// and an RException instead of delegation.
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
	private void setPropIndexIBMHSC_ServiceManages(String name, int index)
	{
		// Keeps the name map and propName in step; the array slot is index minus PropIndexBase, so
		// Managed at 1 goes to propName[1].
		indexHash.put(name.toLowerCase(), new Integer(index));
		propName[index-PropIndexBase] = name;
	}
	
	// property name by index
	public String getPropName(int ix) throws RException
	{
		// Indexes 0 and 1 are answered from propName; any other index is handed to the class
		// registered under superClassId.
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
		// There is no range check, so ix must be 0 or 1 or an ArrayIndexOutOfBoundsException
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

	/**
	 * This class owns no links, so both the link base and the link count are 0.
	 */
	public int getLinkBase()
	{
		return 0;
	}
	public int getNumOfLinks()
	{
		return 0;
	}
	
	public String toString()
	{
		// Gives for example "IBMHSC_ServiceManages 138".
		return className + " " + classId;
	}
	
	// main
	public static void main(String args[])
	{
		try
		{
			System.out.println("=================");
			
			// Dumps the description in this order: name and id, association flag, super class,
			// subclasses, each property with its type name, then each key's property name. Any
			// failure is printed as a stack trace.
			R50Define d = R50Define.getInstance();
			
			R50ServiceManages c = R50ServiceManages.getR50ServiceManages();
			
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
