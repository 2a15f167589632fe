/*
 * Builds the repository description of one association class, id 79 under parent 73, as a single
 * lazily created instance. init copies the parent's key positions and first two property types,
 * then overrides the two reference property types. Because PropNum equals PropIndexBase, the class
 * owns no property names, so getPropIndex and getPropName pass every name and index on to the
 * class R50Define returns for superClassId. main prints the finished description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**
 * CIM_ProvidesServiceToElement.
 */
public class R50CIM_ProvidesServiceToElement extends R50CIM_Dependency {
    /**
     * Null until the getter's first call, which creates the instance and runs init on it; later
     * calls return the same object without running init again.
     */
    public static R50CIM_ProvidesServiceToElement sClass = null;

    private static int keyCount = 2;
    private static final int PropIndexBase = 2;
    private static int index = 2;

    public static final int KeyNum = 2;
    /**
     * Equal to PropIndexBase (2), so init sizes propName as 2 - 2 = 0 and every property index is
     * an inherited one.
     */
    public static final int PropNum = 2;

	/**
	 * Constructor.
	 */
	public R50CIM_ProvidesServiceToElement() {
    }

    /**
     * Get an instance of RClass.
     */
    public static R50CIM_ProvidesServiceToElement getR50CIM_ProvidesServiceToElement() {
        if (sClass == null) {
            sClass = new R50CIM_ProvidesServiceToElement();
            sClass.init();
        }

        return sClass;
    }

    /**
     * Initialization method. It will fill base fields, such as className,
     * classId, keyPos[], propType[].
     */
    private void init() {
        className = "CIM_ProvidesServiceToElement";
        classId = 79;
        superClassId = 73;

        subClassIdArray = new int[1];
        subClassIdArray[0] = 82;

        /**
         * Fill keyPos and propType, all keys are properties of CIM_Dependency.
         */
        keyPos = new int[KeyNum];
        // Getting the parent through its getter ensures its init has filled keyPos and propType
        // before they are copied here.
        R50CIM_Dependency r50CIM_Dependency = R50CIM_Dependency.getR50CIM_Dependency();
        for  (int i = 0; i < KeyNum; i++)
            keyPos[i] = r50CIM_Dependency.keyPos[i];

        propType = new int[PropNum];
        propName = new String[PropNum - PropIndexBase];

        // The copy must come before the overrides below, or it would overwrite the reference types
        // set for this association.
        for  (int i = 0; i < PropIndexBase; i++)
            propType[i] = r50CIM_Dependency.propType[i];

        // The inherited references get the types of this association.
        propType[Index_Antecedent] = 1019;
        propType[Index_Dependent]  = 1008;
    }

    //==========================================================================
    /**
    * The following routines are needed to get property index
    */
    //==========================================================================

    public int getPropIndexBase() {
        return PropIndexBase;
    }

    public int getPropIndex(String propName) throws RException {
        // Lookup lowercases the name, matching the lowercase keys the setter stores, so names
        // match regardless of case.
        Integer index = (Integer)indexHash.get(propName.toLowerCase());
        if (index == null) {
            // init sets superClassId to 73, so a missing name is delegated up the chain; the
            // print-and-throw branch runs only when superClassId is negative.
            if (superClassId >= 0)
                return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
            else {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
        return (int)index;
    }

    private void setPropIndexCIM_ProvidesServiceToElement(String propName, int index) {
        indexHash.put(propName.toLowerCase(), new Integer(index));
        this.propName[index - PropIndexBase] = propName;

        return;
    }

    public String getPropName(int index) throws RException {
        // The local range is [2, 2 + 0), which is empty, so any index, for example 0 or 1, is
        // answered by the superclass.
        if (index < PropIndexBase || index >= PropIndexBase + propName.length)
            return R50Define.getInstance().getRClass(superClassId).getPropName(index);

        return propName[index - PropIndexBase];
    }

    public int getPropType(int propIndex) throws RException {
        // No delegation here: valid indexes are 0 to PropNum - 1 in the array built by init.
        return propType[propIndex];
    }

    public int getNumOfKeys() { return KeyNum; }
    public int getNumOfProps() { return PropNum; }

    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append(className);
        strBuf.append(" ");
        strBuf.append(classId);

        return strBuf.toString();
    }

	/**
	 * Prints name, id, association flag, superclass, subclasses, each property's name and type
	 * string, and each key's property name; any Throwable is caught and printed as a stack trace.
	 */
	public static void main(String[] args) {
		try {
    		System.out.println("=================");

			R50Define r50Define = R50Define.getInstance();
    		R50CIM_ProvidesServiceToElement r50CIM_ProvidesServiceToElement = R50CIM_ProvidesServiceToElement.getR50CIM_ProvidesServiceToElement();

			System.out.print("Class: " + r50CIM_ProvidesServiceToElement.getClassName() + "(" + r50CIM_ProvidesServiceToElement.getClassId() + ")");
			if (r50CIM_ProvidesServiceToElement.isAssociation())
				System.out.print(" Association");
			System.out.println();

			int superClassId = r50CIM_ProvidesServiceToElement.getSuperClassId();
			System.out.print("Super class: ");
			RClass rClass;
			if (superClassId >= 0) {
				rClass = r50Define.getRClass(superClassId);
				System.out.print(rClass.getClassName() + "(" + superClassId + ")");
			}
			System.out.println();

			System.out.print("Subclasses: ");
			int[] subClassIdArray = r50CIM_ProvidesServiceToElement.getSubClassIds();
			if (subClassIdArray != null) {
				for  (int i = 0; i < subClassIdArray.length; i++) {
	    			rClass = r50Define.getRClass(subClassIdArray[i]);
					System.out.print(rClass.getClassName() + "(" + subClassIdArray[i] + ") ");
	    		}
	    	}
			System.out.println();

			for  (int i = 0; i < PropNum; i++) {
	    		String str = r50Define.getDataTypeString(r50CIM_ProvidesServiceToElement.getPropType(i));
				System.out.println("prop[" + i + "]:" + r50CIM_ProvidesServiceToElement.getPropName(i) + " " + str);
			}
			System.out.println();

			for  (int i = 0; i < KeyNum; i++) {
   				int	 keyIndex = r50CIM_ProvidesServiceToElement.getKeyPos(i);
				System.out.println("key[" + i + "]=" + r50CIM_ProvidesServiceToElement.getPropName(keyIndex));
   			}
   		} catch (Throwable t) {
			t.printStackTrace();
    	}
    }
}
