/*
 * Describes the IBMHSC_CompSys2VSwitch association to the repository layer through one lazily
 * built instance with class id 91 and no superclass. Its two properties, GroupComponent and
 * PartComponent, are also its two keys. init fills the inherited name, type and key tables from
 * the static index constants. It registers no links. Name lookups ignore case and end in
 * RException for unknown names, and main prints the resulting description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CompSys2VSwitch extends R50Class
{
	/**
	 * Fixed at true, so main prints " Association" after the class name.
	 */
	private boolean	mIsAssociation = true;
	public boolean	isAssociation() { return mIsAssociation; }					// true: this class is an assocition. false: this class is not

	public static R50CompSys2VSwitch sClass = null;

	/**
	 * The first call constructs the instance and fills its tables through init. Later calls return
	 * that same object.
	 */
	public static R50CompSys2VSwitch getR50CompSys2VSwitch()
	{
		if (sClass == null)
		{
			sClass = new R50CompSys2VSwitch();
			sClass.init();
		}

		return sClass;
	}

	// IBMHSC_CompSys2VSwitch class
	// constants used by internal use
	private static int keyCount = 0;
	private static final int PropIndexBase = 0;
	/**
	 * Indexes are handed out in text order: GroupComponent 0, PartComponent 1. Keys follow the
	 * same order, so Key_GroupComponent is 0 and Key_PartComponent is 1.
	 */
	private static int index = 0;
	public static final int Key_GroupComponent = keyCount++;
	public static final int Index_GroupComponent = index++;
	public static final String GroupComponent = "GroupComponent";
	public static final int Key_PartComponent = keyCount++;
	public static final int Index_PartComponent = index++;
	public static final String PartComponent = "PartComponent";


	/**
	 * Both properties are keys, so KeyNum and PropNum are both 2 and must change together with the
	 * declarations above.
	 */
	public static final int KeyNum = 2;
	public static final int PropNum = 2;

	// initialize the IBMHSC_CompSys2VSwitch class
	private void init()
	{
		className = "IBMHSC_CompSys2VSwitch";
		classId = 91;
		superClassId = -1;


		// create table
		keyPos = new int[KeyNum];
		// Sized before the setPropIndex calls, which write into propName by index.
		propType = new int[PropNum];
		propName = new String[PropNum];

		// keyPos ends as [0, 1]: key 0 is GroupComponent and key 1 is PartComponent, and each
		// registration is followed by its type code.
		int keyIndex = 0;
		keyPos[keyIndex++] = Index_GroupComponent;
		setPropIndexIBMHSC_CompSys2VSwitch(GroupComponent,Index_GroupComponent);
		propType[Index_GroupComponent] = 1029;
		keyPos[keyIndex++] = Index_PartComponent;
		setPropIndexIBMHSC_CompSys2VSwitch(PartComponent,Index_PartComponent);
		propType[Index_PartComponent] = 1057;
	}


	// return the index of the first property defined in this class
	public int getPropIndexBase(){ return PropIndexBase; }

	// @return property index defined in this class
	// throw RException if the property is not found in the class
	public int getPropIndex(String propName) throws RException
	{
		// Names were stored lowercased, so "partcomponent" and "PartComponent" both give 1. With
		// superClassId -1, a miss is logged and thrown as RException.
		Integer propIndex = (Integer)indexHash.get(propName.toLowerCase());
		if (propIndex == null){
			if (superClassId >= 0)
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		return propIndex.intValue();
	}
	private void setPropIndexIBMHSC_CompSys2VSwitch(String propName, int index)
	{
		indexHash.put(propName.toLowerCase(), new Integer(index));
		this.propName[index-PropIndexBase] = propName;
	}

	// return property name of a specified property index
	public String getPropName(int propIndex) throws RException
	{
		// Only indexes 0 and 1 are answered locally; others go to the class under superClassId.
		if(propIndex >= PropIndexBase && propIndex < PropIndexBase + PropNum)
			return propName[propIndex - PropIndexBase];
		else
			return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
	}

	/**
	 * No range check: an index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int propIndex) throws RException
	{
		return propType[propIndex];
	}

	// implement abstract methods
	public int getNumOfKeys() { return KeyNum; }
	public int getNumOfProps() { return PropNum; }
	/**
	 * init registers nothing in assoHash or linkHash, so the link base and link count are both 0.
	 */
	public int getLinkBase() { return 0; }
	public int getNumOfLinks() { return 0; }
	
	// test
	public String toString() { return className + " " + classId; }
	/**
	 * Dumps the description for a manual check. With two properties and two keys it prints two
	 * prop lines and two key lines, and it catches and prints any failure.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("=================");

			R50Define r50Def = R50Define.getInstance();
			R50CompSys2VSwitch testClass = R50CompSys2VSwitch.getR50CompSys2VSwitch();
			System.out.print("Class: " + testClass.getClassName() + "(" + testClass.getClassId() + ")");
			if (testClass.isAssociation()) System.out.print(" Association");
			System.out.println();

			int superClassId = testClass.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0){
				RClass superClass = r50Def.getRClass(superClassId);
				System.out.print(superClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int[] subClassList = testClass.getSubClassIds();
			if (subClassList != null)
			{
				for(int i = 0;i < subClassList.length;i++)
				{
					RClass subClass = r50Def.getRClass(subClassList[i]);
					System.out.print(subClass.getClassName() + "(" + subClassList[i] + ") ");
				}
			}
			System.out.println();
			
			for(int i = 0; i < PropNum; i++)
			{
				String propType = r50Def.getDataTypeString(testClass.getPropType(i));
				System.out.println("prop[" + i + "]:" + testClass.getPropName(i) + " " + propType);
			}
			System.out.println();

			for(int keyIndex = 0; keyIndex < KeyNum; keyIndex++)
			{
				int propIndex = testClass.getKeyPos(keyIndex);
				System.out.println("key[" + keyIndex + "]=" + testClass.getPropName(propIndex));
			}
		}
		catch(Throwable e){ e.printStackTrace(); }
	}
}
