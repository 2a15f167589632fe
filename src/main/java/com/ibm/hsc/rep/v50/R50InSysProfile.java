/*
 * Describes the IBMHSC_InSysProfile class (id 120, superclass 67) to the R50 class registry as a
 * lazily built singleton. init copies the two inherited key positions and property types from the
 * R50CIM_Component singleton, retypes the inherited GroupComponent and PartComponent slots, and
 * appends one property of its own, ActivateOrder. Name and index lookups for properties not owned
 * here are passed to the superclass fetched from R50Define by superClassId. The static index
 * constants are fixed when the class loads, but the instance tables stay empty until
 * getR50InSysProfile has run init.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50InSysProfile extends R50CIM_Component
{
	public static R50InSysProfile sClass=null;

	private static int keyCount=2;

	private static final int PropIndexBase=2;

	/**
	 * Running counter: each Index_ constant below takes its current value and then bumps it, so
	 * declaration order fixes the indexes and PropNum must be declared after the last one.
	 */
	private static int index=PropIndexBase;

	/**
	 Index_ActivateOrder
	 -- value_type=uint32
	 **/
	public static final int Index_ActivateOrder=index++;

	public static final String ActivateOrder="ActivateOrder";

	/**
	 * Keys Num
	 */
	public static final int KeyNum=keyCount;
	
	/**
	 * PropNum
	 */
	public static final int PropNum=PropIndexBase+index-2;
	
	public static R50InSysProfile getR50InSysProfile()
	{
		// The first call builds and initializes the instance, and later calls return the same one.
		if (sClass==null) {
			sClass=new R50InSysProfile();
			sClass.init();
		}
		return sClass;
	}
	
	private void init()
	{
		className="IBMHSC_InSysProfile";
		classId=120;
		superClassId=67;
				
		/**
		 *Keys
		 */
		keyPos=new int[keyCount];
		
		R50CIM_Component CIMComp=R50CIM_Component.getR50CIM_Component();
		for (int i=0;i<keyCount;i++) {
			keyPos[i]=CIMComp.keyPos[i];
		}
		
		/**
		 * Properties
		 */
		propType=new int[PropNum];
		// propType is indexed by absolute property index, while propName holds only own properties
		// offset by PropIndexBase, so it has a single slot here.
		propName=new String[PropNum-PropIndexBase];
		
		for (int i=0;i<keyCount;i++) {
			propType[i]=CIMComp.propType[i];
		}
		
		propType[Index_GroupComponent]=1055;
		propType[Index_PartComponent]=	1045;
		setPropIndexIBMHSC_InSysProfile(ActivateOrder,Index_ActivateOrder);
		propType[Index_ActivateOrder]=	3;
	}
	
	public int getPropIndexBase()
	{
		return PropIndexBase;
	}
	
	public int getPropIndex(String property) throws RException
	{
		// The lookup ignores case because names are stored lowercased. A miss climbs to the
		// superclass, which may climb further.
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
	
	private void setPropIndexIBMHSC_InSysProfile(String property,int index)
	{
		String propName1=property.toLowerCase();
		indexHash.put(propName1,new Integer(index));
		propName[index-PropIndexBase]=property;
	}
	
	public String getPropName(int index) throws RException
	{
		int index1=index-PropIndexBase;
		// For example, index 2 gives propName[0], "ActivateOrder". Indexes 0 and 1 belong to the
		// inherited part and are answered by class 67.
		if (index>=PropIndexBase && index<PropNum) {
			return propName[index1];
		}
		else {
			return R50Define.getInstance().getRClass(superClassId).getPropName(index);
		}
	}
	
	public int getPropType(int index) throws RException
	{
		// There is no delegation here, because init copied the inherited slots into propType and
		// so answers every index 0..PropNum-1 locally.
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
			R50InSysProfile cls=R50InSysProfile.getR50InSysProfile();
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
			// Names for indexes 0 and 1 are printed through superclass lookups.
			for (int i=0;i<PropNum;i++) {
				String type=rd.getDataTypeString(cls.getPropType(i));
				System.out.println("prop["+i+"]:"+cls.getPropName(i)+" "+type);
			}
			System.out.println();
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
