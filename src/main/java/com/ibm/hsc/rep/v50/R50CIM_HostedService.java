/*
 * Describes CIM_HostedService, id 77, as a singleton subclass of CIM_Dependency (id 73) that lists
 * seven subclass ids and adds no properties. Its init obtains the parent singleton, copies its two
 * key positions and two type codes, and then overwrites both type codes in the local copy. The
 * counters begin at the parent's totals and are never incremented, so KeyNum, PropNum and
 * PropIndexBase are all 2 and propName has length 0. As a result, name lookups rely on class 73,
 * and type lookups use the local array.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_HostedService extends R50CIM_Dependency {  //CIM_HostedService
    public static R50CIM_HostedService sClass = null;
    /**
     * Keeps its own singleton apart from the parent's, which is created inside init if it is still
     * missing.
     */
    public static R50CIM_HostedService getR50CIM_HostedService() {
        if (sClass == null) {
            sClass = new R50CIM_HostedService();
            sClass.init();
        }
        return sClass;
    }
    private void init() {
        className = "CIM_HostedService";
        classId = 77;
        superClassId = 73;
        
        // These ids are resolved to class objects through R50Define only when main prints them.
        subClassIdArray = new int[7];
        subClassIdArray[0] = 130;
        subClassIdArray[1] = 135;
        subClassIdArray[2] = 134;
        subClassIdArray[3] = 132;
        subClassIdArray[4] = 121;
        subClassIdArray[5] = 131;
        subClassIdArray[6] = 133;
        
        // Initializing the parent first ensures that its keyPos and propType are filled before
        // they are copied.
        R50CIM_Dependency superClassClass = R50CIM_Dependency.getR50CIM_Dependency();
        keyPos = new int[KeyNum];
        propType = new int[PropNum];
        // The size is PropNum 2 minus the parent's 2, which is zero, because no names are added.
        propName = new String[PropNum - R50CIM_Dependency.PropNum];
        for (int i=0; i<KeyNum; i++) {
          keyPos[i] = superClassClass.keyPos[i];
        }
        for (int i=0; i<R50CIM_Dependency.PropNum; i++) {
          propType[i] = superClassClass.propType[i];
        }
        // These codes overwrite the inherited ones only here; the parent keeps 1008 for both.
        propType[Index_Antecedent] = 1023;
        propType[Index_Dependent] = 1019;
        int i = R50CIM_Dependency.PropNum;
    }

    // This class
    private static int keyCount = R50CIM_Dependency.KeyNum;
    /**
     * With no constants declared after them, both counters remain 2.
     */
    private static int index = R50CIM_Dependency.PropNum;
    
    public static final int KeyNum = keyCount;
    public static final int PropNum = index;
    
    private static final int PropIndexBase = R50CIM_Dependency.PropNum;
    
    public int getPropIndexBase() { return PropIndexBase; }
    /**
     * No names are registered by this init, so "Antecedent" and "Dependent" are found through the
     * fallback to class 73.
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
    private void setPropIndexCIM_HostedService(String name, int propIndex) { 
        indexHash.put(name.toLowerCase(), new Integer(propIndex));
        propName[propIndex - PropIndexBase] = name;
    }
    public String getPropName(int propIndex) throws RException {
        // Every index is below 2 or at least 2, so this branch is always taken and the parent
        // returns the name.
        if ( (propIndex < PropIndexBase) || (propIndex >= PropNum) ) {
          return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
        }
        return propName[propIndex - PropIndexBase];
    }
    public int getPropType(int propIndex) throws RException{
        // Index 0 returns 1023 and index 1 returns 1019, both from the local copy.
        return propType[propIndex];
    }
    
    public int getNumOfKeys() { return KeyNum; }
    public int getNumOfProps() { return PropNum; }
    public String toString() { return className + " " + classId; }
    
    /**
     * Prints this class's diagnostic dump, including its seven subclasses resolved through
     * R50Define.
     */
    public static void main(String[] args) {
      try {
        System.out.println("=================");
        R50Define define = R50Define.getInstance();
        R50CIM_HostedService me = R50CIM_HostedService.getR50CIM_HostedService();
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
