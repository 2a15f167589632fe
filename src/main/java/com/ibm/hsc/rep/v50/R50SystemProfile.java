/*
 * Describes the IBMHSC_SystemProfile class (id 55, superclass 24) as a singleton built on first
 * use. It combines inherited metadata with one new property, ten association links and four
 * invokable methods. init copies the first PropIndexBase key positions and property types from the
 * R50CIM_SystemConfiguration singleton and sets the types of the inherited name properties. It
 * then appends UserDefinedName at index 6 and fills two mirrored maps between link ids and
 * association keys. initMethod registers the method signatures. Property getters answer the local
 * index 6 themselves and delegate every other index or unknown name to the superclass through
 * R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;
import com.ibm.hsc.rep.RParameter;

public class R50SystemProfile extends R50CIM_SystemConfiguration
{
	public static R50SystemProfile sClass = null;
	private static int keyCount = 4;
	private static final int PropIndexBase = 6;
	// Next property index to assign to a property of this class
	private static int index = PropIndexBase;
	/**
	 * The static initializers run in textual order, so index is already 6 here: this constant
	 * becomes 6 and index moves on to 7, which matches PropNum.
	 */
	public static final int Index_UserDefinedName = index++;
	public static final String UserDefinedName = "UserDefinedName";
	public static final int KeyNum = 4;
	public static final int PropNum = 7;
	/**
	 * Link ids form a contiguous block: LinkBase 641 plus offsets 0 to 9 gives 641 through 650,
	 * and LinkCount is 10. Adding a link means adding an offset, raising LinkCount and registering
	 * it in init.
	 */
	public static final int LinkBase = 641;
	public static final int Link_CIM_ConfigurationForSystem_Dependent = LinkBase + 0;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 1;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 2;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 3;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 4;
	public static final int Link_IBMHSC_CompSysProfile_Dependent = LinkBase + 5;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 6;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 7;
	public static final int Link_IBMHSC_InSysProfile_GroupComponent = LinkBase + 8;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 9;
	public static final int LinkCount = 10;
	public static final String ValidateSysProfile = "ValidateSysProfile";
	public static final String UpdateSystemProfile = "UpdateSystemProfile";
	public static final String DeleteSysProfile = "DeleteSysProfile";
	public static final String GetSystemProfileDataBean = "GetSystemProfileDataBean";

	public R50SystemProfile()
	{
	}

	public static R50SystemProfile getR50SystemProfile()
	{
		if (sClass == null)
		{
			sClass = new R50SystemProfile();
			sClass.init();
			// initMethod runs once, together with init, so the method list is not added a second
			// time on later calls.
			sClass.initMethod();
		}
			
		return sClass;
	}

	/**
	 * Each RMethod carries this class's name and one of the method-name constants, and its
	 * parameters are attached with addParameter before addMethod stores it.
	 * GetSystemProfileDataBean, for example, ends up with three parameters.
	 */
	private void initMethod()
{
		RMethod m = new RMethod("IBMHSC_SystemProfile", ValidateSysProfile, 1);
		m.addParameter(new RParameter("IsError", 10, 2));
		m.addParameter(new RParameter("InfoMsg", 9, 2));
		addMethod(m);

		m = new RMethod("IBMHSC_SystemProfile", UpdateSystemProfile, 1);
		m.addParameter(new RParameter("PISYSProfDataBean", 9, 1));
		addMethod(m);

		m = new RMethod("IBMHSC_SystemProfile", DeleteSysProfile, 1);
		addMethod(m);

		m = new RMethod("IBMHSC_SystemProfile", GetSystemProfileDataBean, 1);
		m.addParameter(new RParameter("mask", 5, 1));
		m.addParameter(new RParameter("SysProfName", 9, 1));
		m.addParameter(new RParameter("sysProfBean", 9, 2));
		addMethod(m);
	}			

	private void init()
	{
		className = "IBMHSC_SystemProfile";	
		classId = 55;
		superClassId = 24;

		String s;
		Integer i;

		// Link keys are "<association class id>_<role property index>"
		s="71_" + R50CIM_ConfigurationForSystem.Index_Dependent;
		// assoHash maps a link id to its key and linkHash maps the key back, so both must be
		// updated together. Association 73 appears twice and is kept apart only by the role-index
		// suffix, for example Antecedent against Dependent.
		i=new Integer(Link_CIM_ConfigurationForSystem_Dependent);
		assoHash.put(i, s);
		linkHash.put(s, i);

		s="73_" + R50CIM_Dependency.Index_Antecedent;
		i=new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(i, s);
		linkHash.put(s, i);

		s="73_" + R50CIM_Dependency.Index_Dependent;
		i=new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(i, s);
		linkHash.put(s, i);

		s="78_" + R50CIM_MemberOfCollection.Index_Member;
		i=new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(i, s);
		linkHash.put(s, i);

		s="79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
		i=new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(i, s);
		linkHash.put(s, i);

		s="100_" + R50CompSysProfile.Index_Dependent;
		i=new Integer(Link_IBMHSC_CompSysProfile_Dependent);
		assoHash.put(i, s);
		linkHash.put(s, i);

		s="112_" + R50GroupInSystem.Index_Antecedent;
		i=new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(i, s);
		linkHash.put(s, i);

		s="112_" + R50GroupInSystem.Index_Dependent;
		i=new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(i, s);
		linkHash.put(s, i);

		s="120_" + R50InSysProfile.Index_GroupComponent;
		i=new Integer(Link_IBMHSC_InSysProfile_GroupComponent);
		assoHash.put(i, s);
		linkHash.put(s, i);

		s="138_" + R50ServiceManages.Index_Managed;
		i=new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(i, s);
		linkHash.put(s, i);

		keyPos = new int[KeyNum];
		R50CIM_SystemConfiguration r = R50CIM_SystemConfiguration.getR50CIM_SystemConfiguration();
		// Only KeyNum (4) positions are copied from the parent singleton, so this class has the
		// same keys as R50CIM_SystemConfiguration.
		for (int i2 = 0; i2 < KeyNum; i2++)
			keyPos[i2] = r.keyPos[i2];

		propType = new int[PropNum];
		propName = new String[PropNum - PropIndexBase];
		// Indices 0 to 5 take the parent's types first; the assignments below then override the
		// inherited name properties and fill index 6, which the parent does not cover.
		for (int i3 = 0; i3 < PropIndexBase; i3++)
			propType[i3] = r.propType[i3];

		// Override or new properties of this class
		propType[Index_SystemCreationClassName] = 9;
		propType[Index_SystemName] = 9;
		propType[Index_CreationClassName] = 9;
		propType[Index_Name] = 9;
		// This registers the lowercase name in indexHash for getPropIndex and stores the original
		// case at propName[6 - 6], which is slot 0 of the one-element array.
		setPropIndexIBMHSC_SystemProfile(UserDefinedName, Index_UserDefinedName);
		propType[Index_UserDefinedName] = 9;
	}

	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	public int getPropIndex(String s) throws RException
	{
		// Lowercasing both on store and on lookup makes "userdefinedname" resolve to 6. Any other
		// name goes up to the superclass, and an exception is thrown only when the class has no
		// superclass.
		Integer i = (Integer)indexHash.get(s.toLowerCase());
		if (i == null)
		{
			if (superClassId >= 0)
				return R50Define.getInstance().getRClass(superClassId).getPropIndex(s);
			System.out.println("getPropIndex: propName=" + s + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		else return i.intValue();
	}

	private void setPropIndexIBMHSC_SystemProfile(String s, int i)
	{
		indexHash.put(s.toLowerCase(), new Integer(i));
		propName[i-PropIndexBase] = s;
	}

	public String getPropName(int i) throws RException
	{
		// For example, i = 6 returns propName[0], "UserDefinedName", while i = 3 or i = 7 is
		// handed to class 24.
		if (i < PropIndexBase || i >= PropNum)
			return R50Define.getInstance().getRClass(superClassId).getPropName(i);
		else return propName[i-PropIndexBase];
	}

	public int getPropType(int i) throws RException
	{
		return propType[i];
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
	 * Callers can treat the ids from getLinkBase() up to getLinkBase() + getNumOfLinks() - 1, that
	 * is 641 to 650, as this class's links.
	 */
	public int getLinkBase() 
{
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

	public static void main(String[] args) 
	{
		try
		{
			System.out.println("=================");
			R50Define define = R50Define.getInstance();
			R50SystemProfile c = getR50SystemProfile();

			System.out.print("Class: " + c.getClassName() + "(" + c.getClassId() + ")");
			if (c.isAssociation())
				System.out.print(" Association");
			System.out.println();

			int superClassId = c.getSuperClassId();
			System.out.print("Super class: ");
			if (superClassId >= 0)
			{
				RClass rClass = define.getRClass(superClassId);
				System.out.print(rClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int subclassids[] = c.getSubClassIds();
			if (subclassids != null)
			{
				for (int i = 0; i < subclassids.length; i++)
				{
					RClass rClass = define.getRClass(subclassids[i]);
					System.out.print(rClass.getClassName() + "(" + subclassids[i] + ") ");
				}
			}
			System.out.println();

			// getPropName may reach into the superclass for indices 0 to 5, so this loop also
			// tests the delegation chain through R50Define.
			for (int i = 0; i < PropNum; i++)
			{
				String sPropType = define.getDataTypeString(c.getPropType(i));
				System.out.println("prop[" + i + "]:" + c.getPropName(i) + " " + sPropType);
			}
			System.out.println();

			for (int i = 0; i < KeyNum; i++)
			{
				int j = c.getKeyPos(i);
				System.out.println("key[" + i + "]=" + c.getPropName(j));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
