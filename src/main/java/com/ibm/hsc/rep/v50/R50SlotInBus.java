/*
 * Describes IBMHSC_SlotInBus (id 139) as a lazily built singleton that declares no properties of
 * its own beyond those of super class 74, R50CIM_DeviceConnection. init() copies the super class's
 * first two key positions and first four type codes. It then replaces the type codes of Antecedent
 * and Dependent with codes for this class. getPropName hands every index to the super class
 * through R50Define, and main prints the resulting description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50SlotInBus extends R50CIM_DeviceConnection
{
    // ==============================
    // static
    // ==============================
    // Singleton pattern
    static public R50SlotInBus sClass = null;

    // ==============================
    // property index
    // ==============================
    private static int keyCount = 2;
    /**
     * Own properties, if any were added, would be numbered from 4, right after the four inherited
     * ones.
     */
    private static final int PropIndexBase = 4;
    private static int index = PropIndexBase;

    // counts include the properties inherited from the super class
    public static final int KeyNum = 2;
    public static final int PropNum = 4;

    /**
     * The first call builds the instance and runs init; later calls return the same object.
     */
    public static R50SlotInBus getR50SlotInBus()
    {
        if (sClass == null)
        {
            sClass = new R50SlotInBus();
            sClass.init();
        }
        return sClass;
    }

    // ==============================
    // initilaize
    // ==============================

    private void init()
    {
        className = "IBMHSC_SlotInBus";
        classId = 139;
        superClassId = 74;

        // key position
        keyPos = new int[KeyNum];
        // Fetching the base singleton initializes it first if needed, so its arrays are filled
        // before they are copied. Those arrays must hold at least KeyNum key positions and PropNum
        // type codes.
        R50CIM_DeviceConnection baseClass = R50CIM_DeviceConnection.getR50CIM_DeviceConnection();
        for (int i = 0; i < KeyNum; i++)
        {
            keyPos[i] = baseClass.keyPos[i];
        }

        // property type
        propType = new int[PropNum];
        propName = new String[0];
        // Copying all four inherited type codes lets getPropType answer any inherited index from
        // this class's own array.
        for (int i = 0; i < PropNum; i++)
        {
            propType[i] = baseClass.propType[i];
        }
        int count = 2;
        // Only Antecedent and Dependent get new codes; the other copied entries keep the super
        // class's values.
        propType[R50CIM_DeviceConnection.Index_Antecedent] = 1049;
        propType[R50CIM_DeviceConnection.Index_Dependent] = 1050;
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
        // init adds no names to indexHash, so a name not found here is looked up in class 74
        // through R50Define.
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
    private void setPropIndexIBMHSC_SlotInBus(String name, int index)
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
        // The array is indexed directly, so ix must be one of the inherited indexes 0 to 3.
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
        // Gives for example "IBMHSC_SlotInBus 139".
        return className + " " + classId;
    }

    // main
    public static void main(String args[])
    {
        try
        {
            System.out.println("=================");
            // Prints the name and id, association flag, super class and subclasses. It then prints
            // the four inherited properties with this class's type names and the two key property
            // names; any failure is printed as a stack trace.
            R50Define d = R50Define.getInstance();
            R50SlotInBus c = R50SlotInBus.getR50SlotInBus();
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
