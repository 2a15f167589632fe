/*
 * Describes the association class IBMHSC_IORSystemSlot (id 119), whose two reference properties,
 * Antecedent (index 0) and Dependent (index 1), together form its key. The static block numbers
 * them. getR50IORSystemSlot builds the shared instance once and runs init, which fills the key,
 * type and name tables and the name-to-index map. R50IORSystem and R50IORSlot build their link
 * keys "119_0" and "119_1" from these indexes, so reordering the properties changes those keys.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/*
 *IBMHSC_IORSystemSlot
 *<P>
 *<PRE>
 *Target class: IBMHSC_IORSystemSlot
 *ClassID:      119
 *-------------------------------------------------------------------------------------------------------------------------------------
 *Collected Antecedent(Antecedent) Dependent(Dependent) 
 *-------------------------------------------------------------------------------------------------------------------------------------
 *</PRE>
 *</P>
 *
 */
public class R50IORSystemSlot extends R50Class{

	//keys
	/**
     * IBMHSC_IORSystem REF
     */
    public static final int Key_Antecedent;

	/**
     * IBMHSC_IORSystem REF
     */
    public static final int Index_Antecedent;

	/**
     * REF
     */
	public static final String Antecedent = "Antecedent";

	/**
     * IBMHSC_IORSlot REF
     */
    public static final int Key_Dependent;

	/**
     * IBMHSC_IORSlot REF
     */
    public static final int Index_Dependent;

	/**
     * REF
     */
	public static final String Dependent = "Dependent";

	// prop/key counts
	public static final int KeyNum = 2;
	/**
	 * Must equal the number of index++ steps in the static block (two), because init sizes the
	 * arrays from it.
	 */
	public static final int PropNum = 2;

	/**
	 * Declared above the static block, so Antecedent gets 0 and Dependent gets 1.
	 */
	private static int keyCount=0;
	private static final int PropIndexBase = 0;
	private static int index=0;

	static
	{
		Key_Antecedent = keyCount++;
		Index_Antecedent = index++;

		Key_Dependent = keyCount++;
		Index_Dependent = index++;

	}

	public static R50IORSystemSlot sClass = null;

	/**
	 * Only the first call builds the instance and runs init; later calls return it.
	 */
	public static R50IORSystemSlot getR50IORSystemSlot()
	{
		if(sClass==null)
		{
			sClass = new R50IORSystemSlot();
			sClass.init();
		}
		return sClass;
	}

	private void init() 
	{
		className = "IBMHSC_IORSystemSlot";
		classId = 119;
		// A value of -1 means no parent, so unknown names in getPropIndex raise RException.
		superClassId = -1;

		keyPos = new int[KeyNum];
		propType = new int[PropNum];
		propName = new String[PropNum];
		int i=0;

        keyPos[i++] = Index_Antecedent;
        setPropIndexIBMHSC_IORSystemSlot(Antecedent,Index_Antecedent);
        // Each reference gets its own type code (1042 here, 1041 for Dependent). main shows the
        // text for each code through R50Define.getDataTypeString.
        propType[Index_Antecedent] = 1042;
        
        keyPos[i++] = Index_Dependent;
        setPropIndexIBMHSC_IORSystemSlot(Dependent,Index_Dependent);
        propType[Index_Dependent] = 1041;
        
	}

	public int getPropIndexBase()
	{
		return 0;
	}

	/**
	 * The lookup ignores case: "antecedent" returns 0 and "DEPENDENT" returns 1. Any other name
	 * throws.
	 */
	public int getPropIndex(String propName)throws RException
	{
		Integer index = (Integer)indexHash.get(propName.toLowerCase());
		if(index==null)
		{
			if(superClassId>=0)
			{
				R50Define rd = R50Define.getInstance();
				RClass superClass = rd.getRClass(superClassId);
				return superClass.getPropIndex(propName);
			}
			else
			{
				System.out.println("getPropIndex: propName="+propName+" not found");
				throw new RException("R_ERR_NOT_FOUND");
			}

		}
		return index.intValue();
	}

	/**
	 * Stores the lower-cased name for lookup and the original spelling at propName[index - 0].
	 */
	private void setPropIndexIBMHSC_IORSystemSlot(String propName,int propIndex)
	{
		indexHash.put(propName.toLowerCase(),new Integer(propIndex));
		this.propName[propIndex-getPropIndexBase()] = propName;
	}


	public String getPropName(int iPropIndex)throws RException
	{
		// An index other than 0 or 1 is passed to the class registered under superClassId.
		if(iPropIndex<0 || iPropIndex>=PropNum)
		{
			R50Define rd = R50Define.getInstance();
			RClass superClass = rd.getRClass(superClassId);
			return superClass.getPropName(iPropIndex);
		}
		else
		{
			return propName[iPropIndex-getPropIndexBase()];
		}
	}

	public int getPropType(int iPropIndex) throws RException
	{
		// There is no range check, so indexes other than 0 and 1 throw
		// ArrayIndexOutOfBoundsException.
		return propType[iPropIndex];
	}

	public int getNumOfKeys()
	{
		return KeyNum;
	}

	public int getNumOfProps()
	{
		return PropNum;
	}

	//Class Info
	public int getLinkBase()
	{
		// No links are declared here. Links 443 and 569, which refer to this class, are declared
		// by R50IORSystem and R50IORSlot.
		return 0;
	}

	public int getNumOfLinks()
	{
		return 0;
	}

	public String toString()
	{
		return className+" "+classId;
	}

	/**
	 * Prints this class's schema, including both key names resolved through getKeyPos. Any
	 * Throwable is only printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("=================");
			R50Define rd = R50Define.getInstance();
			R50IORSystemSlot theClass = R50IORSystemSlot.getR50IORSystemSlot();

			System.out.print("Class: "+theClass.getClassName()+"("+theClass.getClassId()+")");
			if(theClass.isAssociation())
			{
				System.out.print(" Association");
			}
			System.out.println();

			int scId =theClass.getSuperClassId();
			System.out.print("Super class: ");
			if(scId>=0) {
				RClass superClass = rd.getRClass(scId);
				System.out.print(superClass.getClassName()+"("+scId+")");
			}
			System.out.println();

			System.out.print("Subclasses: ");

			int subClassIds[] = theClass.getSubClassIds();
			if(subClassIds!=null)
			{
				for(int i=0;i<subClassIds.length;i++)
				{
					RClass subClass = rd.getRClass(subClassIds[i]);
					System.out.print(subClass.getClassName()+"("+subClassIds[i]+") ");
				}
			}
			System.out.println();

			for (int i = 0; i < PropNum; i++ ) {
				int dataType = theClass.getPropType(i);
				String dataTypeStr = rd.getDataTypeString(dataType);
				System.out.println("prop["+i+"]:"+theClass.getPropName(i)+" " + dataTypeStr);
			}
			System.out.println();
			for(int i=0; i<KeyNum; i++){
				int keyPos = theClass.getKeyPos(i);
				System.out.println("key["+i+"]="+theClass.getPropName(keyPos));
			}

		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public boolean isAssociation() {
		return mIsAssociation;
	}
	/**
	 * True marks this class as an association, so main prints " Association" after its name.
	 */
	private boolean mIsAssociation=true;
}
