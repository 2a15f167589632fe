/*
 * Describes the CIM_Dependency association class, id 73, as a singleton that is built on first
 * use. The static getter creates one instance and runs init, which fills the class name, the ids,
 * the subclass id list, and the key, type and name tables. Property and key positions come from
 * static counters that advance in declaration order, so Antecedent gets index 0 and Dependent gets
 * index 1, giving two keys and two properties. Lookups by name or by index are answered from these
 * tables, and a miss is handed to a superclass through the R50Define registry. Subclasses copy
 * this instance's key and type tables, so it must be initialized before theirs.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_Dependency extends R50Class {  //CIM_Dependency
    /**
     * Fixed at true, so any subclass that does not redeclare it also reports itself as an
     * association.
     */
    private boolean mIsAssociation = true; //ASSOC
    
    public boolean isAssociation() { return mIsAssociation; }
    
    public static R50CIM_Dependency sClass = null;
    /**
     * Creates and initializes the instance only on the first call; later calls return the same
     * object without running init again.
     */
    public static R50CIM_Dependency getR50CIM_Dependency() {
        if (sClass == null) {
            sClass = new R50CIM_Dependency();
            sClass.init();
        }
        return sClass;
    }
    private void init() {
        className = "CIM_Dependency";
        classId = 73;
        // -1 marks a root class with no superclass, and getPropIndex uses the sign of this value
        // to choose between delegating and throwing.
        superClassId = -1;
        
        subClassIdArray = new int[12];
        subClassIdArray[0] = 112;
        subClassIdArray[1] = 74;
        subClassIdArray[2] = 71;
        subClassIdArray[3] = 79;
        subClassIdArray[4] = 76;
        subClassIdArray[5] = 70;
        subClassIdArray[6] = 81;
        subClassIdArray[7] = 80;
        subClassIdArray[8] = 77;
        subClassIdArray[9] = 96;
        subClassIdArray[10] = 145;
        subClassIdArray[11] = 143;
        
        keyPos = new int[KeyNum];
        propType = new int[PropNum];
        propName = new String[PropNum];
        int i = 0;
        // Each line records the property as a key, registers its name and sets its type code, so
        // keyPos ends up as {0, 1}.
        keyPos[i++] = Index_Antecedent; setPropIndexCIM_Dependency(Antecedent, Index_Antecedent); propType[Index_Antecedent] = 1008;
        keyPos[i++] = Index_Dependent; setPropIndexCIM_Dependency(Dependent, Index_Dependent); propType[Index_Dependent] = 1008;
    }

    // This class
    private static int keyCount = 0;
    /**
     * Both counters start at 0 and must stay declared above the constants that post-increment
     * them, because static initializers run in textual order.
     */
    private static int index = 0;
    
    public static final int Key_Antecedent = keyCount++;
    public static final int Index_Antecedent = index++;
    public static final String Antecedent = "Antecedent";
    public static final int Key_Dependent = keyCount++;
    public static final int Index_Dependent = index++;
    public static final String Dependent = "Dependent";
    
    /**
     * These are evaluated after both increments, so KeyNum and PropNum are both 2, and subclasses
     * start their own counters from these values.
     */
    public static final int KeyNum = keyCount;
    public static final int PropNum = index;
    
    private static final int PropIndexBase = Key_Antecedent;
    
    public int getPropIndexBase() { return PropIndexBase; }
    /**
     * Names are matched through their lower-cased form, so "ANTECEDENT" finds index 0. Because
     * superClassId is -1 here, an unknown name is logged and raises RException R_ERR_NOT_FOUND.
     */
    public int getPropIndex(String name) throws RException {
        Integer val = (Integer)indexHash.get(name.toLowerCase());
        if (val == null) {
          if (superClassId >= 0) {
            return R50Define.getInstance().getRClass(superClassId).getPropIndex(name);
          }
          else {
            System.out.println("getPropIndex: propName=" + name + " not found");
            throw new RException("R_ERR_NOT_FOUND");
          }
        }
        return val.intValue();
    }
    /**
     * The map gets the lower-cased name, but propName keeps the declared spelling that getPropName
     * returns.
     */
    private void setPropIndexCIM_Dependency(String name, int propIndex) { 
        indexHash.put(name.toLowerCase(), new Integer(propIndex));
        propName[propIndex - PropIndexBase] = name;
    }
    public String getPropName(int propIndex) throws RException {
        // Indexes outside this class's own range [PropIndexBase, PropNum), here [0, 2), are passed
        // to the superclass entry in R50Define.
        if ( (propIndex < PropIndexBase) || (propIndex >= PropNum) ) {
          return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
        }
        return propName[propIndex - PropIndexBase];
    }
    public int getPropType(int propIndex) throws RException{
        // propType covers every index from 0, inherited ones included, so no base is subtracted;
        // an index outside 0..PropNum-1 raises ArrayIndexOutOfBoundsException.
        return propType[propIndex];
    }
    
    public int getNumOfKeys() { return KeyNum; }
    public int getNumOfProps() { return PropNum; }
    /**
     * This class defines no links, so both the link base and the link count are 0.
     */
    public int getLinkBase() { return 0; }
    public int getNumOfLinks() { return 0; }
    public String toString() { return className + " " + classId; }
    
    /**
     * Prints a diagnostic dump: the name and id, the association flag, the superclass, the
     * subclasses resolved through R50Define, each property with its type string, and the property
     * behind each key position. Any failure is printed as a stack trace.
     */
    public static void main(String[] args) {
      try {
        System.out.println("=================");
        R50Define define = R50Define.getInstance();
        R50CIM_Dependency me = R50CIM_Dependency.getR50CIM_Dependency();
        System.out.print("Class: " + me.getClassName() + "(" + me.getClassId() + ")");
        if (me.isAssociation()) { System.out.print(" Association"); }
        System.out.println();
        int superClassId = me.getSuperClassId();
        System.out.print("Super class: ");
        if (superClassId >= 0) {
      	  RClass superClass = define.getRClass(superClassId);
          System.out.print(superClass.getClassName() + "(" + superClassId + ")");
        }
        System.out.println();
        System.out.print("Subclasses: ");
        int subClassIds[] = me.getSubClassIds();
        if (subClassIds != null) {
          for (int i=0; i<subClassIds.length; i++) {
            RClass subClass = define.getRClass(subClassIds[i]);
            System.out.print(subClass.getClassName() + "(" + subClassIds[i] + ") ");
          }
        }
        System.out.println();
        for (int i=0; i<PropNum; i++) {
          String type = define.getDataTypeString(me.getPropType(i));
          System.out.println("prop[" + i + "]:" + me.getPropName(i) + " " + type);
        }
        System.out.println();
        for (int i=0; i<KeyNum; i++) {
          int propIndex = me.getKeyPos(i);
          System.out.println("key[" + i + "]=" + me.getPropName(propIndex));
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
}
