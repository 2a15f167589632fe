/*
 * Describes IBMHSC_SlotInIOPGroup (id 141) as a lazily built singleton built on super class 66,
 * R50CIM_CollectedMSEs. It has the same layout as R50SlotInIOFailOverPool: two inherited keys and
 * properties, with new type codes for Collection and Member. Only the Collection code differs
 * between the two, 1039 here against 1038. getPropName hands every index to the super class
 * through R50Define, and main prints the resulting description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50SlotInIOPGroup extends R50CIM_CollectedMSEs
{
    // ==============================
    // static
    // ==============================
    // Singleton pattern
    static public R50SlotInIOPGroup sClass = null;

    // ==============================
    // property index
    // ==============================
    private static int keyCount = 2;
    /**
     * With PropIndexBase equal to PropNum, own properties would follow the two inherited ones.
     */
    private static final int PropIndexBase = 2;
    private static int index = PropIndexBase;

    // counts include the properties inherited from the super class
    public static final int KeyNum = 2;
    public static final int PropNum = 2;

    /**
     * The first call builds the instance and runs init; later calls return the same object.
     */
    public static R50SlotInIOPGroup getR50SlotInIOPGroup()
    {
        if (sClass == null)
        {
            sClass = new R50SlotInIOPGroup();
            sClass.init();
        }
        return sClass;
    }

    // ==============================
    // initilaize
    // ==============================

    private void init()
    {
        className = "IBMHSC_SlotInIOPGroup";
        classId = 141;
        superClassId = 66;

        // key position
        keyPos = new int[KeyNum];
        // The base singleton is initialized first if needed. Its keyPos and propType need at least
        // two entries each, or the copies below throw ArrayIndexOutOfBoundsException.
        R50CIM_CollectedMSEs baseClass = R50CIM_CollectedMSEs.getR50CIM_CollectedMSEs();
        for (int i = 0; i < KeyNum; i++)
        {
            keyPos[i] = baseClass.keyPos[i];
        }

        // property type
        propType = new int[PropNum];
        propName = new String[0];
        // Both inherited type codes are copied so that getPropType can serve indexes 0 and 1 from
        // this class's own array.
        for (int i = 0; i < PropNum; i++)
        {
            propType[i] = baseClass.propType[i];
        }
        int count = 2;
        // Overwrites the copied codes at the super class's Collection and Member indexes with the
        // codes for this class.
        propType[Index_Collection] = 1039;
        propType[Index_Member] = 1050;
    }

    // ==============================
    // getter
    // ==============================

    // property index base
    public int getPropIndexBase()
    {
        return PropIndexBase;
    }

    // property index by name
    public int getPropIndex(String name) throws RException
    {
        // init adds no names to indexHash, so names missing here are resolved by class 66 through
        // R50Define.
        Integer ix = (Integer) indexHash.get(name.toLowerCase());
        if (ix == null)
        {
            if (superClassId >= 0)
            {
                return R50Define.getInstance().getRClass(superClassId).getPropIndex(
                        name);
            }
            else
            {
                System.out.println("getPropIndex: propName=" + name + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
        return ix.intValue();
    }

    // property index setter
    private void setPropIndexIBMHSC_SlotInIOPGroup(String name, int index)
    {
        indexHash.put(name.toLowerCase(), new Integer(index));
        propName[index - PropIndexBase] = name;
    }

    // property name by index
    public String getPropName(int ix) throws RException
    {
        // this class defines no own properties
        if (ix < PropIndexBase || ix >= PropIndexBase)
        {
            // delegate to super class
            return R50Define.getInstance().getRClass(superClassId).getPropName(ix);
        }
        return propName[ix - PropIndexBase];
    }

    // property type by index
    public int getPropType(int ix) throws RException
    {
        // The array is indexed directly, so ix must be 0 or 1.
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

    public String toString()
    {
        // Gives for example "IBMHSC_SlotInIOPGroup 141".
        return className + " " + classId;
    }

    // main
    public static void main(String args[])
    {
        try
        {
            System.out.println("=================");
            // Prints the name and id, association flag, super class and subclasses. It then prints
            // both properties with this class's type names and both key property names; any
            // failure is printed as a stack trace.
            R50Define d = R50Define.getInstance();
            R50SlotInIOPGroup c = R50SlotInIOPGroup.getR50SlotInIOPGroup();
            System.out.print("Class: " + c.getClassName() + "(" + c.getClassId() + ")");
            if (c.isAssociation())
            {
                System.out.print(" Association");
            }
            System.out.println();
            int superId = c.getSuperClassId();
            System.out.print("Super class: ");
            if (superId >= 0)
            {
                RClass sc = d.getRClass(superId);
                System.out.print(sc.getClassName() + "(" + superId + ")");
            }
            System.out.println();
            System.out.print("Subclasses: ");
            int[] subArray = c.getSubClassIds();
            if (subArray != null)
            {
                for (int ii = 0; ii < subArray.length; ii++)
                {
                    int subId = subArray[ii];
                    RClass sc = d.getRClass(subId);
                    System.out.print(sc.getClassName() + "(" + subId + ") ");
                }
            }
            System.out.println();
            for (int ix = 0; ix < c.getNumOfProps(); ix++)
            {
                int typeCode = c.getPropType(ix);
                String typeName = d.getDataTypeString(typeCode);
                System.out.println("prop[" + ix + "]:" + c.getPropName(ix) + " " + typeName);
            }
            System.out.println();
            for (int ix = 0; ix < c.getNumOfKeys(); ix++)
            {
                int propIx = c.getKeyPos(ix);
                System.out.println("key[" + ix + "]=" + c.getPropName(propIx));
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

}
