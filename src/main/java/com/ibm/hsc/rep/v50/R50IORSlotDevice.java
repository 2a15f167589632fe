/*
 * Describes the association class IBMHSC_IORSlotDevice (id 118), whose two reference properties,
 * GroupComponent and PartComponent, together form its key. The static block numbers them 0 and 1.
 * getR50IORSlotDevice builds the shared instance once and runs init, which fills the inherited
 * key, type and name tables and the name-to-index map. The class declares no links of its own, but
 * R50IORSlot builds its link key "118_0" from Index_GroupComponent, so that index must not change.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/*
 *IBMHSC_IORSlotDevice
 *<P>
 *<PRE>
 *Target class: IBMHSC_IORSlotDevice
 *ClassID:      118
 *-------------------------------------------------------------------------------------------------------------------------------------
 *Collected GroupComponent(GroupComponent) PartComponent(PartComponent) 
 *-------------------------------------------------------------------------------------------------------------------------------------
 *</PRE>
 *</P>
 *
 */
public class R50IORSlotDevice extends R50Class{

	//keys
	/**
     * IBMHSC_IORSlot REF
     */
    public static final int Key_GroupComponent;

	/**
     * IBMHSC_IORSlot REF
     */
    public static final int Index_GroupComponent;

	/**
     * REF
     */
	public static final String GroupComponent = "GroupComponent";

	/**
     * REF
     */
    public static final int Key_PartComponent;

	/**
     * REF
     */
    public static final int Index_PartComponent;

	/**
     * REF
     */
	public static final String PartComponent = "PartComponent";

	// prop/key counts
	public static final int KeyNum = 2;
	/**
	 * Must equal the number of index++ steps in the static block (two). init sizes propType and
	 * propName from it.
	 */
	public static final int PropNum = 2;

	/**
	 * Declared above the static block, so both counters are 0 when it starts.
	 */
	private static int keyCount=0;
	private static final int PropIndexBase = 0;
	private static int index=0;

	static
	{
		Key_GroupComponent = keyCount++;
		Index_GroupComponent = index++;

		Key_PartComponent = keyCount++;
		Index_PartComponent = index++;

	}

	public static R50IORSlotDevice sClass = null;

	/**
	 * Only the first call creates the instance and runs init; later calls return it unchanged.
	 */
	public static R50IORSlotDevice getR50IORSlotDevice()
	{
		if(sClass==null)
		{
			sClass = new R50IORSlotDevice();
			sClass.init();
		}
		return sClass;
	}

	private void init() 
	{
		className = "IBMHSC_IORSlotDevice";
		classId = 118;
		// A value of -1 means no parent, so an unknown name in getPropIndex raises RException.
		superClassId = -1;

		keyPos = new int[KeyNum];
		propType = new int[PropNum];
		propName = new String[PropNum];
		int i=0;

        // keyPos[0] becomes 0 and keyPos[1] becomes 1, so both properties are key parts, in
        // declaration order.
        keyPos[i++] = Index_GroupComponent;
        setPropIndexIBMHSC_IORSlotDevice(GroupComponent,Index_GroupComponent);
        // The two references get different type codes, 1041 and 1040. main shows their text
        // through R50Define.getDataTypeString.
        propType[Index_GroupComponent] = 1041;
        
        keyPos[i++] = Index_PartComponent;
        setPropIndexIBMHSC_IORSlotDevice(PartComponent,Index_PartComponent);
        propType[Index_PartComponent] = 1040;
        
	}

	public int getPropIndexBase()
	{
		return 0;
	}

	/**
	 * The lookup ignores letter case: "groupcomponent" returns 0 and "PARTCOMPONENT" returns 1.
	 * Any other name throws, because there is no parent to ask.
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
	 * Stores the lower-cased name for lookup and keeps the original spelling in propName. With a
	 * base of 0, the array slot equals the index.
	 */
	private void setPropIndexIBMHSC_IORSlotDevice(String propName,int propIndex)
	{
		indexHash.put(propName.toLowerCase(),new Integer(propIndex));
		this.propName[propIndex-getPropIndexBase()] = propName;
	}


	public String getPropName(int iPropIndex)throws RException
	{
		// An index other than 0 or 1 goes to the class registered under superClassId.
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
		// There is no bounds check, so any index other than 0 or 1 throws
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
		// No links are declared here. Link 568, which refers to this class, is declared by
		// R50IORSlot.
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
	 * Prints this class's schema. The key loop maps key positions 0 and 1 back to property names
	 * through getKeyPos.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("=================");
			R50Define rd = R50Define.getInstance();
			R50IORSlotDevice theClass = R50IORSlotDevice.getR50IORSlotDevice();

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
