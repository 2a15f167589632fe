/*
 * Describes repository class IBMHSC_ActivatedLparProfile, id 87, whose superclass has id 75. It
 * holds the class's key positions and property types and answers name, index and type lookups.
 * Anything it does not define is passed to the superclass found through R50Define. KeyNum,
 * PropIndexBase and PropNum are all 2, so it adds no properties; its two properties are the
 * inherited keys, whose types it overrides. main prints the class, its super- and subclasses,
 * properties and keys.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50ActivatedLparProfile extends R50CIM_ElementSetting
{
    public static R50ActivatedLparProfile sClass = null;

    // Constants for Keys
    private static int keyCount = 2;


    // Constants for Props
    private static final int PropIndexBase = keyCount;
    private static int index = PropIndexBase;
    public static final int KeyNum = 2;
    public static final int PropNum = 2;

    public static R50ActivatedLparProfile getR50ActivatedLparProfile()
    {
	// The instance is created and initialised on the first call; later calls return it unchanged,
	// so init runs only once.
	if (sClass == null)
	{
	    sClass = new R50ActivatedLparProfile();
	    sClass.init();
	}
	return sClass;
    }

    private void init()
    {
	className = "IBMHSC_ActivatedLparProfile";
	classId = 87;
	superClassId = 75;

	keyPos = new int[KeyNum];
	// Key positions are copied from the R50CIM_ElementSetting descriptor, so both classes keep the
	// same key layout.
	R50CIM_ElementSetting classR50CIM_ElementSetting = R50CIM_ElementSetting.getR50CIM_ElementSetting();
	for (int i=0; i<KeyNum; i++)
	    keyPos[i] = classR50CIM_ElementSetting.keyPos[i];

	propType = new int[PropNum];
	// Names this class defines start at PropIndexBase. The array therefore holds PropNum -
	// PropIndexBase = 2 - 2 = 0 entries.
	propName = new String[PropNum - PropIndexBase];

	for (int i=0; i<KeyNum; i++)
	    propType[i] = classR50CIM_ElementSetting.propType[i];

	// After the parent's types are copied, both key properties get this class's own type codes.
	propType[Index_Element] = 1051;
	propType[Index_Setting] = 1045;

    }

    public int getPropIndexBase() { return PropIndexBase; }

    public int getPropIndex(String propName) throws RException
    {
	// Names are stored lowercased, so the lookup ignores case. A null name throws
	// NullPointerException here.
	Integer s = (Integer)indexHash.get(propName.toLowerCase());
	if (s == null)
	{
	    // With superClassId 75, a miss is retried on the superclass, which may look further up.
	    // Only a class with no superclass throws R_ERR_NOT_FOUND.
	    if (superClassId >= 0)
	    {
		R50Define r50Define = R50Define.getInstance();
		RClass superClass = r50Define.getRClass(superClassId);
		return superClass.getPropIndex(propName);
	    }
	    else
	    {
		System.out.println("getPropIndex: propName=" + propName + " not found");
		throw new RException("R_ERR_NOT_FOUND");
	    }
	}
        return s.intValue();
    }

    private void setPropIndexIBMHSC_ActivatedLparProfile(String propName, int val)
    {
	indexHash.put(propName.toLowerCase(), new Integer(val));
	this.propName[val - PropIndexBase] = propName;
    }

    public String getPropName(int index) throws RException
    {
	// The range [PropIndexBase, PropNum) is [2, 2), which is empty, so getPropName(0) and
	// getPropName(1) are always answered by the superclass.
	if (index >= PropIndexBase && index < PropNum)
	    return propName[index - PropIndexBase];
	R50Define r50Define = R50Define.getInstance();
	RClass superClass = r50Define.getRClass(superClassId);
	return superClass.getPropName(index);
    }

    public int getPropType(int index) throws RException
    {
	// Unlike getPropName, this reads only the local array, so an index outside 0..1 throws
	// ArrayIndexOutOfBoundsException.
	return propType[index];
    }

    public int getNumOfKeys() { return KeyNum; }
    public int getNumOfProps() { return PropNum; }

    public String toString()
    {
	return (className + " " + classId);
    }

    public static void main(String args[])
    {
	try
 	{
	    System.out.println("=================");
	    R50Define r50Define = R50Define.getInstance();
	    R50ActivatedLparProfile rClass = R50ActivatedLparProfile.getR50ActivatedLparProfile();
	    System.out.print("Class: " + rClass.getClassName() + "("
		+ rClass.getClassId() + ")");
	    if (rClass.isAssociation())
		System.out.print(" Association");
	    System.out.println();
	    int superClassId = rClass.getSuperClassId();
	    System.out.print("Super class: ");
	    if (superClassId >= 0)
	    {
		RClass superClass = r50Define.getRClass(superClassId);
		System.out.print(superClass.getClassName() + "(" + superClassId + ")");
	    }
	    System.out.println();
	    System.out.print("Subclasses: ");
	    int subClassIds[] = rClass.getSubClassIds();
	    if (subClassIds != null)
	    {
		for (int i=0; i<subClassIds.length; i++)
		{
		    RClass subClass = r50Define.getRClass(subClassIds[i]);
		    System.out.print(subClass.getClassName() + "("
			+ subClassIds[i] + ") ");
		}
	    }
	    System.out.println();
	    for (int i=0; i<rClass.getNumOfProps(); i++)
	    {
		String t = r50Define.getDataTypeString(rClass.getPropType(i));
		System.out.println("prop[" + i + "]:" + rClass.getPropName(i) + " " + t);
	    }
	    System.out.println();
	    for (int i=0; i<rClass.getNumOfKeys(); i++)
	    {
		int pi = rClass.getKeyPos(i);
		System.out.println("key[" + i + "]=" + rClass.getPropName(pi));
	    }
	}
	catch (Throwable e)
	{
	    e.printStackTrace();
	}
    }
}
