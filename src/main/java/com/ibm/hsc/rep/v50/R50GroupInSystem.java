/*
 * Describes the association class IBMHSC_GroupInSystem (class id 112) as a lazily built singleton.
 * init records its ids and six subclass ids, then copies the key positions and the first two
 * property types from the R50CIM_Dependency singleton. It then retypes the Antecedent and
 * Dependent references. PropIndexBase and PropNum are both 2, so the class defines no property
 * names of its own. getPropName therefore always defers to the superclass that R50Define returns
 * for superClassId, while getPropIndex tries indexHash first. main prints the finished
 * description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50GroupInSystem extends R50CIM_Dependency 
{
    public static R50GroupInSystem sClass = null;

	private static int keyCount = 2;
	private static final int PropIndexBase = 2;
	private static int index = PropIndexBase;	//2

	/**
	 * PropNum is KeyNum plus zero, so this class has exactly as many properties as keys.
	 */
	public static final int KeyNum = 2;
	public static final int PropNum = KeyNum + 0;

    /**
     * The first call builds and initialises the instance, and every later call returns that same
     * object.
     */
    public static R50GroupInSystem getR50GroupInSystem()
    {
		if( sClass == null )
		{
        	sClass = new R50GroupInSystem();
        	sClass.init();
		}
        return sClass;
    }

    /**
     * Needs the R50CIM_Dependency singleton, whose keyPos and propType arrays must each hold at
     * least two entries for the copy loops.
     */
    private void init()
    {
		int i;

        className = "IBMHSC_GroupInSystem";
        classId= 112;
        superClassId = 73;

        // sub class info
        subClassIdArray= new int[6];
        subClassIdArray[0]= 106;
        subClassIdArray[1]= 95;
        subClassIdArray[2]= 105;
        subClassIdArray[3]= 123;
        subClassIdArray[4]= 114;
        subClassIdArray[5]= 97;

        keyPos = new int[KeyNum];
		R50CIM_Dependency r50Class = R50CIM_Dependency.getR50CIM_Dependency();
    	for( i = 0; i < KeyNum; i++ )
        	keyPos[i] = r50Class.keyPos[i];

        // Both slots are first copied from the superclass and then overwritten with this
        // association's reference type code.
        propType = new int[PropNum];
		// The array has zero length because no name is stored at this level, and getPropName never
		// reads it since the range [2, 2) is empty.
		propName = new String [0];

		// inherit from super class
        for( i = 0; i < KeyNum; i++ )
        	propType[i] = r50Class.propType[i];

		// ===== set properties =====

		// set property type
		// Antecedent, Dependent
		propType[Index_Antecedent] 		= 1008;
		propType[Index_Dependent]		= 1008;
    }

	public int getPropIndexBase()
	{
		return PropIndexBase;
	}

    /**
     * The lookup ignores case because keys are stored lowercased. A miss is passed up to the class
     * named by superClassId, and the method throws R_ERR_NOT_FOUND only when that id is negative.
     */
    public int getPropIndex(String propName) throws RException
    {
        Integer i = (Integer)indexHash.get(propName.toLowerCase());
		if( i == null )
		{
			if (superClassId >= 0)
			{
				R50Define r50Define = R50Define.getInstance();
				RClass c = r50Define.getRClass(superClassId);
				return c.getPropIndex(propName);
			}

			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new com.ibm.hsc.rep.RException("R_ERR_NOT_FOUND");
		}
		else
			return i.intValue();
    }

    /**
     * Registers a name under its lowercase form and stores it at slot index minus PropIndexBase,
     * so index 2 would map to slot 0.
     */
    private void setPropIndexIBMHSC_GroupInSystem(String propName, int index)
    {
        indexHash.put(propName.toLowerCase(), new Integer(index));
        int i = index-PropIndexBase;
        this.propName[i] = propName;
    }

    /**
     * With PropIndexBase and PropNum both 2, the range test holds for every index, so
     * getPropName(0) is answered by class 73.
     */
    public String getPropName(int index)  throws RException
    {
		int i;
		if( index < PropIndexBase || index >= PropNum )
		{
			// index is not in this class range, get the super class
	        R50Define r50Define = R50Define.getInstance();
			RClass c = r50Define.getRClass(superClassId);
			return c.getPropName(index);
		}			

       	i = index - PropIndexBase;	//index order
        return propName[i];
    }

    /**
     * There is no range check, so any index other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getPropType(int propIndex)throws RException
    {
        return propType[propIndex];
    }

	public int getNumOfKeys()
	{
		return KeyNum;
	}

    public int getNumOfProps()
    {
		return PropNum;
    }

    public String toString()
    {
		return className+" "+classId;
    }

    /**
     * Prints the class, its superclass, its subclasses, each property with its type string and the
     * key names, all resolved through R50Define. Any failure is printed as a stack trace.
     */
    public static void main(String[] args)
    {
        try
        {
            System.out.println("=================");
            R50Define r50Define = R50Define.getInstance();

            R50GroupInSystem r50Class = R50GroupInSystem.getR50GroupInSystem();
            System.out.print("Class: " + r50Class.getClassName() + "("+r50Class.getClassId()+")");
			if( r50Class.isAssociation() )
				System.out.print(" Association");
			System.out.println();

			int superClassId = r50Class.getSuperClassId();
			System.out.print("Super class: ");
            if (superClassId >= 0)
            {
                RClass c = r50Define.getRClass(superClassId);
                System.out.print(c.getClassName() + "(" + superClassId +")");
            }
			System.out.println();

			System.out.print("Subclasses: ");
			int subClassIdArray[] = r50Class.getSubClassIds();
			if (subClassIdArray != null)
			{
				for(int i=0; i<subClassIdArray.length; i++)
				{
					RClass c = r50Define.getRClass(subClassIdArray[i]);
                	System.out.print(c.getClassName() + "("+subClassIdArray[i]+") ");
				}
			}
			System.out.println();

            for (int i=0; i<R50GroupInSystem.PropNum; i++)
            {
				String dataType = r50Define.getDataTypeString(r50Class.getPropType(i));
                System.out.println("prop["+i+"]:"+r50Class.getPropName(i)+" "+dataType);
            }
			System.out.println();

            for (int i=0; i<KeyNum; i++)
            {
				int j = r50Class.getKeyPos(i);
                System.out.println("key["+i+"]="+r50Class.getPropName(j));
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }
}
