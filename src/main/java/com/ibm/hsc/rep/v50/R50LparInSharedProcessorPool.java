/*
 * Describes the IBMHSC_LparInSharedProcessorPool association class (class id 127) as one lazily
 * built singleton, with two reference properties, Collection and Member, that are also its only
 * keys. The static block gives each property a key number and a property index, init() then fills
 * the key positions, names and type codes, and the lookup methods read those tables. Name lookups
 * ignore case, and a name that is not found ends in an RException because the class has no
 * superclass. The class reports no links of its own.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50LparInSharedProcessorPool extends R50Class
{
    // the processor pool that contains the LPAR
    public final static String Collection = "Collection";
    /**
     * Blank finals: the static block below assigns them, in the order Collection then Member.
     */
    public final static int Key_Collection;
    public final static int Index_Collection;

    // the LPAR member of the processor pool
    public final static String Member = "Member";
    public final static int Key_Member;
    public final static int Index_Member;

    /**
     * Every property is also a key, so both counts are 2.
     */
    public final static int KeyNum = 2;
    public final static int PropNum = 2;

    /**
     * An instance field initialised to true and never changed in this class, so isAssociation()
     * always reports true here.
     */
    private boolean mIsAssociation = true;
    public boolean isAssociation() {return(mIsAssociation);}

    public static R50LparInSharedProcessorPool sClass = null;
    /**
     * The first call builds the instance and runs init() on it, and later calls return the same
     * object, so the tables are filled once.
     */
    public static R50LparInSharedProcessorPool getR50LparInSharedProcessorPool()    {
        if (sClass == null) {
            sClass = new R50LparInSharedProcessorPool();
            sClass.init();
        }
        return(sClass);
    }

    //////////////////////////
    // static fields and methods
    //////////////////////////
    private static int keyCount = 0;
    private static final int PropIndexBase = 0;
    /**
     * Property indexes count up from PropIndexBase (0) because this class inherits no properties
     * to place before its own.
     */
    private static int index = PropIndexBase;

    static {
        // Java runs static initialisers in text order, so keyCount and index are already 0 here.
        // Tracing the post-increments gives Key_Collection=0 and Index_Collection=0, then
        // Key_Member=1 and Index_Member=1.
        Key_Collection = keyCount++;
        Index_Collection = index++;

        Key_Member = keyCount++;
        Index_Member = index++;
    }

    private void init() {
        className = "IBMHSC_LparInSharedProcessorPool";
        classId = 127;

        // With no superclass, getPropIndex throws on an unknown name instead of delegating.
        superClassId = -1;       // no super class

        keyPos = new int[KeyNum];
        propType = new int[PropNum];
        propName = new String[PropNum];

        int i=0;
        // keyPos[n] holds the property index of the n-th key, so key 0 is Collection (index 0) and
        // key 1 is Member (index 1).
        keyPos[i++] = Index_Collection;
        setPropIndexIBMHSC_LparInSharedProcessorPool(Collection,
            Index_Collection);
        // Numeric data type codes, which main turns into readable names through
        // R50Define.getDataTypeString.
        propType[Index_Collection] = 1054;

        keyPos[i++] = Index_Member;
        setPropIndexIBMHSC_LparInSharedProcessorPool(Member,
            Index_Member);
        propType[Index_Member] = 1051;
    }

    public int getPropIndexBase() {
        return(PropIndexBase);
    }

    public int getPropIndex(String propName)
    throws RException {
        // Names are stored lowercased, so "MEMBER" and "member" both find index 1.
        Integer iObj = (Integer)indexHash.get(propName.toLowerCase());
        if (iObj == null)   {
            if (superClassId >= 0)    {
                return(R50Define.getInstance().getRClass(superClassId).getPropIndex(propName));
            }
            else    {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                // Prints the missing name before throwing, so the failure also appears on standard
                // output.
                throw(new RException("R_ERR_NOT_FOUND"));
            }
        }

        return((int)iObj);
    }

    private void setPropIndexIBMHSC_LparInSharedProcessorPool(String propName, int i)    {
        indexHash.put(propName.toLowerCase(), new Integer(i));
        // The name goes in at index minus PropIndexBase, which with a base of 0 is the index
        // itself.
        this.propName[i - PropIndexBase] = propName;
    }

    public String getPropName(int propIndex)
    throws RException {
        // Only indexes 0 and 1 are answered locally. Any other index is passed to R50Define under
        // superClassId.
        if ((propIndex >= getPropIndexBase()) &&
            (propIndex < getPropIndexBase() + PropNum))    {
                return(propName[propIndex - getPropIndexBase()]);
        }
        return(R50Define.getInstance().getRClass(superClassId).getPropName(propIndex));
    }

    public int getPropType(int propIndex)
    throws RException {
        // No range check: an index outside 0..1 raises ArrayIndexOutOfBoundsException.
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

    /**
     * Link base 0 and count 0 mean this class defines no association links.
     */
    public int getLinkBase()
    {
        return(0);
    }

    public int getNumOfLinks()
    {
        return(0);
    }

    public String toString() {
        return(className + " " + classId);
    }

    /**
     * Prints the class header, its superclass and subclasses, each property with its type name,
     * and each key's property name, and catches any Throwable so that only a stack trace is
     * printed on failure.
     */
    public static void main(String[] args)  {
        try {
            System.out.println("=================");
            R50Define cimDef = R50Define.getInstance();
            R50LparInSharedProcessorPool cimClass =
                R50LparInSharedProcessorPool.getR50LparInSharedProcessorPool();
            System.out.print("Class: " + cimClass.getClassName() + "(" +
                cimClass.getClassId() + ")");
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
