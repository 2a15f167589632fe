/*
 * Describes CIM_HostedAccessPoint, id 76, as a singleton subclass of CIM_Dependency (id 73) that
 * adds no properties of its own. Its init copies the parent singleton's two key positions and two
 * type codes, then replaces both type codes, so the types are the only difference from the parent.
 * The counters start at the parent's totals and nothing increments them, so KeyNum, PropNum and
 * PropIndexBase are all 2 and propName is empty. As a result, name lookups depend on the parent
 * through R50Define, while types are read locally.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_HostedAccessPoint extends R50CIM_Dependency {  //CIM_HostedAccessPoint
    public static R50CIM_HostedAccessPoint sClass = null;
    /**
     * This singleton is separate from the parent's; the parent is created inside init if it does
     * not exist yet.
     */
    public static R50CIM_HostedAccessPoint getR50CIM_HostedAccessPoint() {
        if (sClass == null) {
            sClass = new R50CIM_HostedAccessPoint();
            sClass.init();
        }
        return sClass;
    }
    private void init() {
        className = "CIM_HostedAccessPoint";
        classId = 76;
        superClassId = 73;
        
        subClassIdArray = new int[1];
        subClassIdArray[0] = 104;
        
        // The parent must be initialized before its arrays are copied, and its getter ensures
        // that.
        R50CIM_Dependency superClassClass = R50CIM_Dependency.getR50CIM_Dependency();
        keyPos = new int[KeyNum];
        propType = new int[PropNum];
        // PropNum minus the parent's PropNum is 0, so this array is empty.
        propName = new String[PropNum - R50CIM_Dependency.PropNum];
        for (int i=0; i<KeyNum; i++) {
          keyPos[i] = superClassClass.keyPos[i];
        }
        for (int i=0; i<R50CIM_Dependency.PropNum; i++) {
          propType[i] = superClassClass.propType[i];
        }
        // These codes replace the inherited ones only in this class's copy; the parent's array
        // keeps 1008 for both.
        propType[Index_Antecedent] = 1023;
        propType[Index_Dependent] = 1020;
        int i = R50CIM_Dependency.PropNum;
    }

    // This class
    private static int keyCount = R50CIM_Dependency.KeyNum;
    private static int index = R50CIM_Dependency.PropNum;
    
    public static final int KeyNum = keyCount;
    public static final int PropNum = index;
    
    private static final int PropIndexBase = R50CIM_Dependency.PropNum;
    
    public int getPropIndexBase() { return PropIndexBase; }
    /**
     * This init registers no names itself, so resolving "Antecedent" or "Dependent" relies on the
     * superclass branch reaching class 73.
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
    private void setPropIndexCIM_HostedAccessPoint(String name, int propIndex) { 
        indexHash.put(name.toLowerCase(), new Integer(propIndex));
        propName[propIndex - PropIndexBase] = name;
    }
    public String getPropName(int propIndex) throws RException {
        // PropIndexBase and PropNum are both 2, so every index fails one side of this test and
        // every name comes from the parent.
        if ( (propIndex < PropIndexBase) || (propIndex >= PropNum) ) {
          return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
        }
        return propName[propIndex - PropIndexBase];
    }
    public int getPropType(int propIndex) throws RException{
        // Reads the local copy, so indexes 0 and 1 return the overridden codes 1023 and 1020.
        return propType[propIndex];
    }
    
    public int getNumOfKeys() { return KeyNum; }
    public int getNumOfProps() { return PropNum; }
    public String toString() { return className + " " + classId; }
    
    /**
     * Prints this class's diagnostic dump. The property section lists indexes 0 and 1, and their
     * names are supplied by the parent.
     */
    public static void main(String[] args) {
      try {
        System.out.println("=================");
        R50Define define = R50Define.getInstance();
        R50CIM_HostedAccessPoint me = R50CIM_HostedAccessPoint.getR50CIM_HostedAccessPoint();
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
