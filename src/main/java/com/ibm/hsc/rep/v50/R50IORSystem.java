/*
 * Describes IBMHSC_IORSystem (id 42), a plain class with a single property, SystemName, which is
 * also its only key. It has one link, 443, into the IBMHSC_IORSystemSlot association, where it is
 * the Antecedent end. getR50IORSystem builds the shared instance once and runs init. init names
 * the class, registers the link key in both maps, and fills the key, type and name tables that the
 * getters read. main prints the result.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/*
 *IBMHSC_IORSystem
 *<P>
 *<PRE>
 *Target class: IBMHSC_IORSystem
 *ClassID:      42
 *-------------------------------------------------------------------------------------------------------------------------------------
 *Collected SystemName(SystemName) 
 *-------------------------------------------------------------------------------------------------------------------------------------
 *</PRE>
 *</P>
 *
 */
public class R50IORSystem extends R50Class{

	//keys
	/**
     * System Name
     */
    public static final int Key_SystemName;

	/**
     * System Name
     */
    public static final int Index_SystemName;

	/**
     * String
     */
	public static final String SystemName = "SystemName";

	// prop/key counts
	public static final int KeyNum = 1;
	/**
	 * There is one property, at index 0, and the arrays in init are sized from this count.
	 */
	public static final int PropNum = 1;

	// link counts
	//the first link's id of the class
	public static final int LinkBase = 443;
	//Antecedent-->IBMHSC_IORSystem
	public static final int Link_IBMHSC_IORSystemSlot_Antecedent = 443;

	/**
	 * LinkBase 443 with a count of 1 means 443 is this class's only link id.
	 */
	public static final int LinkCount = 1;

	/**
	 * Declared before the static block, so SystemName gets key 0 and index 0.
	 */
	private static int keyCount=0;
	private static final int PropIndexBase = 0;
	private static int index=0;

	static
	{
		Key_SystemName = keyCount++;
		Index_SystemName = index++;

	}

	public static R50IORSystem sClass = null;

	/**
	 * Only the first call creates the instance and runs init; later calls return the cached
	 * object.
	 */
	public static R50IORSystem getR50IORSystem()
	{
		if(sClass==null)
		{
			sClass = new R50IORSystem();
			sClass.init();
		}
		return sClass;
	}

	private void init() 
	{
		className = "IBMHSC_IORSystem";
		classId = 42;
		// A value of -1 means no parent class to fall back on for unknown property names.
		superClassId = -1;

		// association key: "<association class id>_<reference property index>"
		Integer assoId0 = new Integer(Link_IBMHSC_IORSystemSlot_Antecedent);
		// R50IORSystemSlot.Index_Antecedent is 0, so the key is "119_0". Link 443 maps to it in
		// assoHash, and linkHash maps it back.
		String assoName0 = "119_"+R50IORSystemSlot.Index_Antecedent;
		assoHash.put(assoId0,assoName0);
		linkHash.put(assoName0,assoId0);

		keyPos = new int[KeyNum];
		propType = new int[PropNum];
		propName = new String[PropNum];
		int i=0;

        // The single key position points at property index 0.
        keyPos[i++] = Index_SystemName;
        setPropIndexIBMHSC_IORSystem(SystemName,Index_SystemName);
        propType[Index_SystemName] = 9;
        
	}

	public int getPropIndexBase()
	{
		return 0;
	}

	public int getPropIndex(String propName)throws RException
	{
		// The lookup ignores case: "systemname" in any case returns 0, and every other name throws
		// RException.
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
	 * Stores the lower-cased name in indexHash and the original spelling at propName[index - 0].
	 */
	private void setPropIndexIBMHSC_IORSystem(String propName,int propIndex)
	{
		indexHash.put(propName.toLowerCase(),new Integer(propIndex));
		this.propName[propIndex-getPropIndexBase()] = propName;
	}


	public String getPropName(int iPropIndex)throws RException
	{
		// Any index other than 0 is handed to the class registered under superClassId.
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
		// There is no range check, so an index other than 0 throws ArrayIndexOutOfBoundsException.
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
		return LinkBase;
	}

	public int getNumOfLinks()
	{
		// Reports 1 link, starting at the id returned by getLinkBase.
		return LinkCount;
	}

	public String toString()
	{
		return className+" "+classId;
	}

	/**
	 * Prints the name and id, the parent, the subclasses, the property with its type text, and the
	 * key name. Any Throwable is only printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("=================");
			R50Define rd = R50Define.getInstance();
			R50IORSystem theClass = R50IORSystem.getR50IORSystem();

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
	 * False here because this is a plain class, not an association.
	 */
	private boolean mIsAssociation=false;
}
