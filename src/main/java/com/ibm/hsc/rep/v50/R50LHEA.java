/*
 * Describes the IBMHSC_LHEA class (id 121, superclass 77) to the R50 class registry as a lazily
 * built singleton extending R50CIM_HostedService. init copies the two inherited key positions and
 * property types from the superclass singleton, replaces the type codes of the inherited
 * Antecedent and Dependent slots, and then registers four string-typed properties of its own.
 * getPropIndex and getPropName answer from the local tables and fall back to the superclass
 * obtained from R50Define, while getPropType reads its array directly. main prints the whole
 * layout for inspection.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50LHEA extends R50CIM_HostedService
{
	public static R50LHEA sClass=null;

	private static int keyCount=2;

	private static final int PropIndexBase=2;

	/**
	 * This counter is shared by the four Index_ constants, which take 2, 3, 4 and 5 in declaration
	 * order and leave it at 6.
	 */
	private static int index=PropIndexBase;

	/**
	 Index_DRCIndex
	 -- value_type=string
	 **/
	public static final int Index_DRCIndex=index++;

	public static final String DRCIndex="DRCIndex";

	/**
	 Index_DRCName
	 -- value_type=string
	 **/
	public static final int Index_DRCName=index++;

	public static final String DRCName="DRCName";

	/**
	 Index_ResourceCap
	 -- value_type=string
	 **/
	public static final int Index_ResourceCap=index++;

	public static final String ResourceCap="ResourceCap";

	/**
	 Index_LHEACap
	 -- value_type=string
	 **/
	public static final int Index_LHEACap=index++;

	public static final String LHEACap="LHEACap";

	/**
	 Key Num
	 */
	public static final int KeyNum=keyCount;
	
	/**
	 PropNum
	 */
	public static final int PropNum=PropIndexBase+index-2;
	
	public static R50LHEA getR50LHEA()
	{
		if (sClass == null) {
			sClass=new R50LHEA();
			sClass.init();
		}
		return sClass;
	}
	
	private void init()
	{
		className="IBMHSC_LHEA";
		classId=121;
		superClassId=77;
		
		/**
		 *Keys
		 */
		keyPos=new int[keyCount];
		
		R50CIM_HostedService CIMHostedService=R50CIM_HostedService.getR50CIM_HostedService();
		// Key positions and the leading property types are taken from the superclass singleton, so
		// the inherited layout lines up index for index.
		for (int i=0;i<keyCount;i++) {
			keyPos[i]=CIMHostedService.keyPos[i];
		}
		
		/**
		 * Properties
		 */
		propType=new int[PropNum];
		propName=new String[PropNum-PropIndexBase];
		
		for (int i=0;i<keyCount;i++) {
			propType[i]=CIMHostedService.propType[i];
		}
		
		// Antecedent and Dependent are inherited indexes. Only their type codes are replaced here,
		// and their names still come from the superclass.
		propType[Index_Antecedent]=	1051;
		propType[Index_Dependent]=	1043;

		// setPropIndex writes into propName, so it must run after propName has been allocated
		// above.
		setPropIndexIBMHSC_LHEA(DRCIndex,Index_DRCIndex);
		propType[Index_DRCIndex]=	9;
		setPropIndexIBMHSC_LHEA(DRCName,Index_DRCName);
		propType[Index_DRCName]=	9;
		setPropIndexIBMHSC_LHEA(ResourceCap,Index_ResourceCap);
		propType[Index_ResourceCap]=	9;
		setPropIndexIBMHSC_LHEA(LHEACap,Index_LHEACap);
		propType[Index_LHEACap]=	9;
	}
	
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	public int getPropIndex(String property) throws RException
	{
		// The lookup ignores case. Unknown names go to class 77, and only a class with a negative
		// superClassId prints and throws R_ERR_NOT_FOUND.
		Integer index1=(Integer)indexHash.get(property.toLowerCase());
		if (index1==null) {
			if (superClassId>=0) {
				RClass sClass=R50Define.getInstance().getRClass(superClassId);
				return sClass.getPropIndex(property);
			}
			else {
				System.out.println("getPropIndex: propName="+property+" not found");
				throw new RException("R_ERR_NOT_FOUND");
			}
		}
		else {
			return index1.intValue();
		}
	}
	
	private void setPropIndexIBMHSC_LHEA(String property,int index)
	{
		String propName1=property.toLowerCase();
		indexHash.put(propName1,new Integer(index));
		// The name slot is relative to PropIndexBase. For example, Index_LHEACap 5 lands in
		// propName[3].
		propName[index-PropIndexBase]=property;
	}
	
	public String getPropName(int index) throws RException
	{
		int index1=index-PropIndexBase;
		// Indexes 2..5 are answered locally. Anything below 2 or at 6 and above is handed to the
		// superclass.
		if (index>=PropIndexBase && index<PropNum) {
			return propName[index1];
		}
		else {
			return R50Define.getInstance().getRClass(superClassId).getPropName(index);
		}
	}
	
	public int getPropType(int index) throws RException
	{
		// This reads the absolute index directly, which works for 0 and 1 only because init copied
		// those inherited types.
		return propType[index];
	}
	
	public int getNumOfKeys()
	{
		return keyCount;
	}
	
	public int getNumOfProps()
	{
		return PropNum;
	}
	
	public String toString()
	{
	    return className+" "+classId;
	}
	
	public static void main(String args[])
	{
		try {
			System.out.println("=================");
			R50Define rd=R50Define.getInstance();
			R50LHEA cls=R50LHEA.getR50LHEA();
			System.out.print("Class: "+cls.getClassName()+"("+cls.getClassId()+")");
			if (cls.isAssociation()) System.out.print(" Association");
			System.out.println();
			int superId=cls.getSuperClassId();
			System.out.print("Super class: ");
			if (superId>=0) {
			    RClass superCls=rd.getRClass(superId);
			    System.out.print(superCls.getClassName()+"("+superId+")");
			}
			System.out.println();
			System.out.print("Subclasses: ");
			int subIds[]=cls.getSubClassIds();
			if (subIds!=null) {
			    for (int i=0;i<subIds.length;i++) {
			        RClass subCls=rd.getRClass(subIds[i]);
			        System.out.print(subCls.getClassName()+"("+subIds[i]+") ");
			    }
			}
			System.out.println();
			for (int i=0;i<PropNum;i++) {
				String type=rd.getDataTypeString(cls.getPropType(i));
				System.out.println("prop["+i+"]:"+cls.getPropName(i)+" "+type);
			}
			System.out.println();
			// Both key names are resolved through getPropName, which sends the inherited indexes
			// to the superclass.
			for (int i=0;i<keyCount;i++) {
				int index=cls.getKeyPos(i);
				System.out.println("key["+i+"]="+cls.getPropName(index));
			}
		}
		catch (Throwable t) {
		t.printStackTrace();
		}
	}
}
