/*
 * Describes the repository class IBMHSC_LogicalPortVLANFor (id 122) as a lazily built singleton.
 * It borrows the key layout and property types of its superclass (id 86, reached through
 * R50CIM_VLANFor), then replaces the type codes of the two inherited reference properties. init
 * must fetch the superclass singleton first, because it copies that object's keyPos and propType
 * arrays. Name and position lookups not held locally are passed to the superclass through the
 * R50Define registry, and main prints the resulting metadata.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50LogicalPortVLANFor extends com.ibm.hsc.rep.v50.R50CIM_VLANFor
{
    /**
     * Shared instance; it stays null until the first call to getR50LogicalPortVLANFor.
     */
    public static R50LogicalPortVLANFor sClass = null;
	private static int keyCount  = 2;
	/**
	 * Position of the first property owned by this class. It equals PropNum, so this class adds no
	 * properties of its own and the propName array it allocates has length zero.
	 */
	private static final int PropIndexBase = 2;
	private static int index = 2;

 	public static final int KeyNum  = 2;
    public static final int PropNum = 2;

	public static R50LogicalPortVLANFor getR50LogicalPortVLANFor()
	{
		if ( sClass == null)
		{
			sClass = new R50LogicalPortVLANFor();
			// init runs before the instance is returned from this call, so the caller gets filled
			// key and type arrays.
			sClass.init();
		}
		return sClass;
	}

	private void init()
	{
		className   = "IBMHSC_LogicalPortVLANFor";
		classId     = 122;
		superClassId = 86;
		keyPos = new int[KeyNum];

		R50CIM_VLANFor sup = R50CIM_VLANFor.getR50CIM_VLANFor();
 		// Both key positions are copied unchanged from the superclass, so a key points at the same
 		// property index in both classes.
 		for( int i=0; i <KeyNum; ++i)
			keyPos[i] = sup.keyPos[i];

		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];

		// Copies the superclass type codes for positions 0 and 1. The two assignments below then
		// overwrite the entries at the inherited Index_Antecedent and Index_Dependent positions
		// with this class's codes.
		for(int i=0; i < PropIndexBase; ++i)
			propType[i] = sup.propType[i];

		int i = PropIndexBase;
		propType[Index_Antecedent] = 1056;
		propType[Index_Dependent]  = 1043;
	}
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}

	/**
	 * Lookup ignores letter case because names are stored lowercased. A miss is retried on the
	 * superclass, and only a class with a negative superClassId reports R_ERR_NOT_FOUND.
	 */
	public int getPropIndex(String propName) throws RException
	{
		// A property may be inherited from a superclass
		Integer ndx = (Integer)indexHash.get(propName.toLowerCase());
		if ( ndx == null)
		{
			if( superClassId >= 0)
			{
				R50Define def = R50Define.getInstance();
				RClass rclass = def.getRClass( superClassId);
				return rclass.getPropIndex( propName);
			}
			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		return ndx.intValue();
	}

	private void setPropIndexIBMHSC_LogicalPortVLANFor( String propName, int ndx)
	{
		indexHash.put( propName.toLowerCase(), new Integer( ndx));
		this.propName[ ndx-PropIndexBase] = propName;
	}

	/**
	 * With PropIndexBase and PropNum both 2, the local range is empty. Every position, for example
	 * pos 0, is therefore answered by the class registered under id 86.
	 */
	public String getPropName(int pos) throws RException
	{
		// A property may be inherited from a superclass
		if ( pos >= PropIndexBase && pos < PropNum)
			return propName[pos-PropIndexBase];
		else
		{
			R50Define def = R50Define.getInstance();
			RClass rclass = def.getRClass( superClassId);
			return rclass.getPropName( pos);
		}
	}
	/**
	 * Reads the local array directly, so positions outside 0 and 1 throw
	 * ArrayIndexOutOfBoundsException instead of delegating.
	 */
	public int getPropType(int pos) throws RException
	{
		return propType[pos];
	}

    public int getNumOfKeys()
    {
		return KeyNum;
    }
    public int getNumOfProps()
    {
        return PropNum;
	}
	public String toString()
	{
		return className+ " " + classId;
	}

    /**
     * Prints the class name, association flag, superclass, subclasses, every property with its
     * type string and the property named by each key. Any failure is caught and its stack trace
     * printed.
     */
    public static void main(String[] args)
    {
        try
        {
            System.out.println("=================");
            R50Define def  = R50Define.getInstance();
            R50LogicalPortVLANFor cls = getR50LogicalPortVLANFor();

            System.out.print("Class: " + cls.getClassName() + "(" + cls.getClassId() + ")");
            if (cls.isAssociation())
                System.out.print(" Association");
            System.out.println();

            int supId = cls.getSuperClassId();
            System.out.print("Super class: ");
            if (supId >= 0)
            {
                RClass supCls = def.getRClass(supId);
                System.out.print(supCls.getClassName() + "(" + supId + ")");
            }
            System.out.println();

            System.out.print("Subclasses: ");
            int[] subId = cls.getSubClassIds();
            if (subId != null)
            {
                for (int i=0; i<subId.length; ++i)
                {
                    RClass subCls = def.getRClass(subId[i]);
                    System.out.print(subCls.getClassName() + "(" + subId[i] + ") ");
                }
            }
            System.out.println();

            // Names come from the superclass through getPropName, while the types come from this
            // class's overridden array.
            for (int i=0; i<PropNum; ++i)
            {
                String type = def.getDataTypeString( cls.getPropType(i));
                System.out.println("prop[" + i + "]:" + cls.getPropName(i) + " " + type);
            }
            System.out.println();

            for (int i=0; i<com.ibm.hsc.rep.v50.R50LogicalPortVLANFor.KeyNum; ++i)
            {
                int pos = cls.getKeyPos(i);
                System.out.println("key[" + i + "]=" + cls.getPropName(pos)) ;
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

}
