/*
 * Describes the IBMHSC_IORSlot class (id 41): seven properties, of which SystemName and DrcIndex
 * form the key, and two links into the IBMHSC_IORSlotDevice and IBMHSC_IORSystemSlot associations.
 * The static block numbers the keys and properties. getR50IORSlot then creates the one shared
 * instance and runs init, which is private and called nowhere else. init fills the inherited name,
 * type and key arrays, the name-to-index map and the link maps that the getters read. main prints
 * the resulting schema.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/*
 *IBMHSC_IORSlot
 *<P>
 *<PRE>
 *Target class: IBMHSC_IORSlot
 *ClassID:      41
 *-------------------------------------------------------------------------------------------------------------------------------------
 *Collected SystemName(SystemName) DrcIndex(DrcIndex) 
 *DrcName(DrcName) Description(Description) Timestamp(Timestamp) SlotType(SlotType) IsBusSlot(IsBusSlot) 
 *-------------------------------------------------------------------------------------------------------------------------------------
 *</PRE>
 *</P>
 *
 */
public class R50IORSlot extends R50Class{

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

	/**
     * Drc Index
     */
    public static final int Key_DrcIndex;

	/**
     * Drc Index
     */
    public static final int Index_DrcIndex;

	/**
     * String
     */
	public static final String DrcIndex = "DrcIndex";

    //props
	/**
     * Drc Name
     */
    public static final int Index_DrcName;

	/**
     * String
     */
	public static final String DrcName = "DrcName";
	/**
     * Description
     */
    public static final int Index_Description;

	/**
     * String
     */
	public static final String Description = "Description";
	/**
     * Timestamp
     */
    public static final int Index_Timestamp;

	/**
     * String
     */
	public static final String Timestamp = "Timestamp";
	/**
     * Slot Type
     */
    public static final int Index_SlotType;

	/**
     * String
     */
	public static final String SlotType = "SlotType";
	/**
     * Is Bus Slot
     */
    public static final int Index_IsBusSlot;

	/**
     * Boolean
     */
	public static final String IsBusSlot = "IsBusSlot";

	// prop/key counts
	public static final int KeyNum = 2;
	/**
	 * PropNum must equal the number of index++ steps in the static block (seven, giving indexes 0
	 * to 6). init sizes propType and propName from it, and getPropName uses it as its upper bound.
	 */
	public static final int PropNum = 7;

	// link counts
	//the first link's id of the class
	public static final int LinkBase = 568;
	//GroupComponent-->IBMHSC_IORSlot
	public static final int Link_IBMHSC_IORSlotDevice_GroupComponent = 568;
	//Dependent-->IBMHSC_IORSlot
	public static final int Link_IBMHSC_IORSystemSlot_Dependent = 569;

	/**
	 * Counts the Link_ constants that start at LinkBase: 568 and 569 give 2, which getNumOfLinks
	 * reports.
	 */
	public static final int LinkCount = 2;

	/**
	 * These counters are declared above the static block, so both are already 0 when it runs and
	 * the first key and property each get 0.
	 */
	private static int keyCount=0;
	private static final int PropIndexBase = 0;
	private static int index=0;

	static
	{
		// Keys are numbered first, so their property indexes (0 and 1) match their key positions.
		// The remaining properties continue at 2 through 6.
		Key_SystemName = keyCount++;
		Index_SystemName = index++;

		Key_DrcIndex = keyCount++;
		Index_DrcIndex = index++;

		Index_DrcName = index++;
		Index_Description = index++;
		Index_Timestamp = index++;
		Index_SlotType = index++;
		Index_IsBusSlot = index++;

	}

	/**
	 * Holds the shared instance, which stays null until getR50IORSlot first runs.
	 */
	public static R50IORSlot sClass = null;

	/**
	 * Only the first call builds the instance and runs init. Later calls return the same object,
	 * so the tables are filled once.
	 */
	public static R50IORSlot getR50IORSlot()
	{
		if(sClass==null)
		{
			sClass = new R50IORSlot();
			sClass.init();
		}
		return sClass;
	}

	private void init() 
	{
		className = "IBMHSC_IORSlot";
		classId = 41;
		// A value of -1 means no parent class, so getPropIndex throws for an unknown name instead
		// of delegating.
		superClassId = -1;

		// association key: "<association class id>_<reference property index>"
		Integer assoId0 = new Integer(Link_IBMHSC_IORSlotDevice_GroupComponent);
		// R50IORSlotDevice.Index_GroupComponent is 0, so this key is "118_0". Renumbering that
		// class's properties changes the key stored here.
		String assoName0 = "118_"+R50IORSlotDevice.Index_GroupComponent;
		// The two maps run in opposite directions: assoHash maps link id to key, and linkHash maps
		// the key back to the id, so a link can be found either way.
		assoHash.put(assoId0,assoName0);
		linkHash.put(assoName0,assoId0);

		Integer assoId1 = new Integer(Link_IBMHSC_IORSystemSlot_Dependent);
		// R50IORSystemSlot.Index_Dependent is 1, which gives the key "119_1" for link 569.
		String assoName1 = "119_"+R50IORSystemSlot.Index_Dependent;
		assoHash.put(assoId1,assoName1);
		linkHash.put(assoName1,assoId1);

		// The arrays are sized by the counts, so every index written below must be less than
		// KeyNum or PropNum.
		keyPos = new int[KeyNum];
		propType = new int[PropNum];
		propName = new String[PropNum];
		// i walks keyPos in key order: keyPos[0] becomes 0 (SystemName) and keyPos[1] becomes 1
		// (DrcIndex).
		int i=0;

        keyPos[i++] = Index_SystemName;
        setPropIndexIBMHSC_IORSlot(SystemName,Index_SystemName);
        // Type codes are stored by property index. main turns them into text through
        // R50Define.getDataTypeString.
        propType[Index_SystemName] = 9;
        
        keyPos[i++] = Index_DrcIndex;
        setPropIndexIBMHSC_IORSlot(DrcIndex,Index_DrcIndex);
        propType[Index_DrcIndex] = 9;
        
        setPropIndexIBMHSC_IORSlot(DrcName,Index_DrcName);
        propType[Index_DrcName] = 9;
        
        setPropIndexIBMHSC_IORSlot(Description,Index_Description);
        propType[Index_Description] = 9;
        
        setPropIndexIBMHSC_IORSlot(Timestamp,Index_Timestamp);
        propType[Index_Timestamp] = 9;
        
        setPropIndexIBMHSC_IORSlot(SlotType,Index_SlotType);
        propType[Index_SlotType] = 9;
        
        setPropIndexIBMHSC_IORSlot(IsBusSlot,Index_IsBusSlot);
        // IsBusSlot is the only property here with code 10; the other six use 9.
        propType[Index_IsBusSlot] = 10;
        
	}

	public int getPropIndexBase()
	{
		return 0;
	}

	/**
	 * The name is lower-cased to match the keys written by the setter, so "DRCNAME" and "DrcName"
	 * both return 2.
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
	 * Records each property both ways: the lower-cased name maps to its index in indexHash, and
	 * the original spelling is stored at propName[index - 0].
	 */
	private void setPropIndexIBMHSC_IORSlot(String propName,int propIndex)
	{
		indexHash.put(propName.toLowerCase(),new Integer(propIndex));
		this.propName[propIndex-getPropIndexBase()] = propName;
	}


	public String getPropName(int iPropIndex)throws RException
	{
		// An index outside 0..6 is passed to the class registered under superClassId instead of
		// being read from the local array.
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
		// There is no range check, so an index outside 0..6 throws ArrayIndexOutOfBoundsException.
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
		return LinkCount;
	}

	public String toString()
	{
		return className+" "+classId;
	}

	/**
	 * Prints the class name and id, the parent, the subclasses, each property with its type text,
	 * and each key mapped through getKeyPos to a property name. Any Throwable is only printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("=================");
			R50Define rd = R50Define.getInstance();
			R50IORSlot theClass = R50IORSlot.getR50IORSlot();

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
	 * False here because IBMHSC_IORSlot is a plain class; the two association classes in this
	 * package set it to true.
	 */
	private boolean mIsAssociation=false;
}
