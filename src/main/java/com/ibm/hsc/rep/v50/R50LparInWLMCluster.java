/*
 * Describes the IBMHSC_LparInWLMCluster class (class id 129) as a singleton built on class 66,
 * R50CIM_CollectedMSEs, from which it takes both of its keys and properties. init() copies the
 * superclass's key positions and property type codes, then sets this class's own type codes on the
 * Collection and Member slots. Because it adds no property names, name queries that indexHash does
 * not answer are passed through R50Define to the superclass. Its lookup methods read only the
 * tables that init() filled.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50LparInWLMCluster extends R50CIM_CollectedMSEs
{
    /**
     * Two inherited properties, both of them keys, and no additions.
     */
    public final static int KeyNum = 2;
    public final static int PropNum = 2;

    public static R50LparInWLMCluster sClass = null;
    /**
     * Creates the instance and calls init() once, on the first call. Later calls return the cached
     * object.
     */
    public static R50LparInWLMCluster getR50LparInWLMCluster()    {
        if (sClass == null) {
            sClass = new R50LparInWLMCluster();
            sClass.init();
        }
        return(sClass);
    }

    //////////////////////////
    // static fields and methods
    //////////////////////////
    private static int keyCount = KeyNum;
    /**
     * PropIndexBase 2 places any local properties after the two inherited slots.
     */
    private static final int PropIndexBase = KeyNum;
    private static int index = PropIndexBase;

    private void init() {
        className = "IBMHSC_LparInWLMCluster";
        classId = 129;

        superClassId = 66;

        keyPos = new int[KeyNum];
        // Getting the superclass singleton first makes sure its key and type tables exist before
        // they are copied.
        R50CIM_CollectedMSEs superClass = R50CIM_CollectedMSEs.getR50CIM_CollectedMSEs();
        int i;
        for (i = 0; i<KeyNum; i++) {
            // This class reuses the superclass key order unchanged.
            keyPos[i] = superClass.keyPos[i];
        }

        propType = new int[PropNum];
        // Length 0, because there are no local property names.
        propName = new String[PropNum-KeyNum];
        for (i = 0; i<PropNum; i++) {
            // Copies type codes for indexes 0 and 1 from the superclass, and two of them are
            // replaced next.
            propType[i] = superClass.propType[i];
        }

        // The Collection slot gets this class's own code, 1065, while Member stays 1051 as in the
        // other CollectedMSEs subclasses shown.
        propType[Index_Collection] = 1065;
        propType[Index_Member] = 1051;
    }

    public int getPropIndexBase() {
        return(PropIndexBase);
    }

    public int getPropIndex(String propName)
    throws RException {
        // Names are matched lowercased. A name that is not found is passed to class 66, and an
        // RException is thrown only when superClassId is negative.
        Integer iObj = (Integer)indexHash.get(propName.toLowerCase());
        if (iObj == null)   {
            if (superClassId >= 0)    {
                return(R50Define.getInstance().getRClass(superClassId).getPropIndex(propName));
            }
            else    {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw(new RException("R_ERR_NOT_FOUND"));
            }
        }

        return((int)iObj);
    }

    private void setPropIndexIBMHSC_LparInWLMCluster(String propName, int i)    {
        indexHash.put(propName.toLowerCase(), new Integer(i));
        this.propName[i - PropIndexBase] = propName;
    }

    public String getPropName(int propIndex)
    throws RException {
        if ((propIndex >= getPropIndexBase()) &&
            (propIndex < getPropIndexBase() + PropNum-KeyNum))    {
                return(propName[propIndex - getPropIndexBase()]);
        }
        return(R50Define.getInstance().getRClass(superClassId).getPropName(propIndex));
    }

    public int getPropType(int propIndex)
    throws RException {
        // A direct array read: indexes outside 0..1 throw ArrayIndexOutOfBoundsException.
        return(propType[propIndex]);
    }

    public int getNumOfKeys()
    {
        return(KeyNum);
    }

    public int getNumOfProps()
    {
        return(PropNum);
    }

    public String toString() {
        return(className + " " + classId);
    }

    /**
     * Prints the class header, its superclass and subclasses, each property with its type name,
     * and each key's property name, and prints a stack trace on any Throwable.
     */
    public static void main(String[] args)  {
        try {
            System.out.println("=================");
            R50Define cimDef = R50Define.getInstance();
            R50LparInWLMCluster cimClass = R50LparInWLMCluster.getR50LparInWLMCluster();
            System.out.print("Class: " + cimClass.getClassName()
                + "(" + cimClass.getClassId() + ")");
            if (cimClass.isAssociation())   {
                System.out.print(" Association");
            }
            System.out.println();
            int superId = cimClass.getSuperClassId();
            System.out.print("Super class: ");
            if (superId >= 0) {
                RClass supClass = cimDef.getRClass(superId);
                System.out.print(supClass.getClassName() + "(" +
                    superId + ")");
            }
            System.out.println();

            System.out.print("Subclasses: ");
            int[] subClassIds = cimClass.getSubClassIds();
            if (subClassIds != null)    {
                for (int i=0; i<subClassIds.length; i++)    {
                    RClass subClass = cimDef.getRClass(subClassIds[i]);
                    System.out.print(subClass.getClassName() + "(" +
                       subClassIds[i] + ") ");
                }
            }
            System.out.println();

            for (int i = 0; i < cimClass.getNumOfProps(); i++)  {
                String dataTypeName = cimDef.getDataTypeString(cimClass.getPropType(i));
                System.out.println("prop[" + i + "]:" + cimClass.getPropName(i) + " " + dataTypeName);
            }

            System.out.println();
            for (int i = 0; i < cimClass.getNumOfKeys(); i++)
            {
                int p = cimClass.getKeyPos(i);
                System.out.println("key[" + i + "]=" +
                    cimClass.getPropName(p));
            }
        }
        catch(Throwable e)  {
            e.printStackTrace();
        }
    }
}
