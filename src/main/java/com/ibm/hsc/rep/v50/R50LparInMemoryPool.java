/*
 * Defines the association class IBMHSC_LparInMemoryPool (id 126). It has no superclass and owns
 * both of its properties, Collection and Member, each of which is also a key. Static counters
 * assign positions 0 and 1 as the constants are initialized in declaration order. init then builds
 * the key, type and name tables and fills the case-insensitive name index through the private
 * setter. getPropIndex reports an unknown name as R_ERR_NOT_FOUND because superClassId is
 * negative, and main prints the metadata.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50LparInMemoryPool extends R50Class
{
	/**
	 * Never reassigned, so isAssociation reports true, and main prints " Association" for this
	 * class.
	 */
	private boolean mIsAssociation = true;
	public boolean isAssociation()
	{
		return mIsAssociation;
	}
    public static R50LparInMemoryPool sClass = null;
	/**
	 * The counters are read while the static constants below are initialized. Each post-increment
	 * yields its current value and then advances, so Collection gets 0 and Member gets 1.
	 */
	private static int keyCount  = 0;
	/**
	 * Zero because every property is declared here: local positions run from 0 to PropNum - 1.
	 */
	private static final int PropIndexBase = 0;
	private static int index = 0;

 	/**
 	 * Key and index numbers depend on declaration order, so moving these lines changes the
 	 * positions stored in keyPos, propType and indexHash.
 	 */
 	public static final int Key_Collection = keyCount++;
    public static final int Index_Collection = index++;
    public static final String Collection = "Collection";
 	public static final int Key_Member = keyCount++;
    public static final int Index_Member = index++;
    public static final String Member = "Member";

 	public static final int KeyNum  = 2;
    public static final int PropNum = 2;

	public static R50LparInMemoryPool getR50LparInMemoryPool()
	{
		if ( sClass == null)
		{
			sClass = new R50LparInMemoryPool();
			sClass.init();
		}
		return sClass;
	}

	private void init()
	{
		className   = "IBMHSC_LparInMemoryPool";
		classId     = 126;
		// A negative id marks a class with no parent, which makes getPropIndex throw instead of
		// delegating.
		superClassId = -1;
		keyPos = new int[KeyNum];
		propType = new int[PropNum];
		// Must be allocated before the setter calls below, which write the names into it.
		propName = new String[PropNum];
		int i = 0;
 		// Gives keyPos[0] = 0 and keyPos[1] = 1, so each key points at its property's own
 		// position.
 		keyPos[i++] = Index_Collection;
		setPropIndexIBMHSC_LparInMemoryPool(Collection, Index_Collection);
		propType[Index_Collection] = 1046;
 		keyPos[i++] = Index_Member;
		setPropIndexIBMHSC_LparInMemoryPool(Member, Index_Member);
		propType[Index_Member] = 1051;
	}
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}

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
	//called by class initialization
	private void setPropIndexIBMHSC_LparInMemoryPool( String propName, int pos)
	{
		// Stores the lowercased name, so "Member" is kept as "member" -> 1 and getPropIndex
		// matches it in any letter case.
		indexHash.put( propName.toLowerCase(), new Integer( pos));
		this.propName[ pos-PropIndexBase] = propName;
	}

	public String getPropName(int pos) throws RException
	{
		// A property may be inherited from a superclass
		if ( pos >= PropIndexBase && pos < PropIndexBase + PropNum)
			return propName[pos-PropIndexBase];
		else
		{
			// Only reached for a pos outside 0 to 1. It asks R50Define for the class with id -1.
			R50Define def = R50Define.getInstance();
			RClass rclass = def.getRClass( superClassId);
			return rclass.getPropName( pos);
		}
	}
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
        // Evaluates to 2, the same bound that main uses to list the properties.
        return PropNum + PropIndexBase;
	}
	/**
	 * This class declares no links: both the base and the count are zero.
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
		return className+ " " + classId;
	}

    public static void main(String[] args)
    {
        try
        {
            System.out.println("=================");
            R50Define def  = R50Define.getInstance();
            R50LparInMemoryPool cls = getR50LparInMemoryPool();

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

            // Prints prop[0]:Collection and prop[1]:Member, with the type strings for codes 1046
            // and 1051.
            for (int i=0; i<PropIndexBase + PropNum; ++i)
            {
                String type = def.getDataTypeString( cls.getPropType(i));
                System.out.println("prop[" + i + "]:" + cls.getPropName(i) + " " + type);
            }
            System.out.println();

            for (int i=0; i<com.ibm.hsc.rep.v50.R50LparInMemoryPool.KeyNum; ++i)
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
