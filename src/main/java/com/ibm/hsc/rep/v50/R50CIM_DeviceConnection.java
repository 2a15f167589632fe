/*
 * Describes CIM_DeviceConnection, id 76's sibling with id 74, as a singleton subclass of
 * CIM_Dependency (id 73). Its init first obtains the parent singleton and copies that class's two
 * key positions and two type codes. It then replaces the type codes of Antecedent and Dependent
 * and appends two properties of its own at indexes 2 and 3. Lookups check this class's own tables
 * first and fall back to the parent through R50Define. The static sClass, KeyNum and PropNum hide
 * the parent's, so each class keeps its own singleton and counts.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_DeviceConnection extends R50CIM_Dependency {  //CIM_DeviceConnection
    public static R50CIM_DeviceConnection sClass = null;
    /**
     * This getter keeps a singleton separate from the parent's, because this sClass hides
     * R50CIM_Dependency.sClass. The call to init resolves to this class's private init, not the
     * parent's.
     */
    public static R50CIM_DeviceConnection getR50CIM_DeviceConnection() {
        if (sClass == null) {
            sClass = new R50CIM_DeviceConnection();
            sClass.init();
        }
        return sClass;
    }
    private void init() {
        className = "CIM_DeviceConnection";
        classId = 74;
        superClassId = 73;
        
        subClassIdArray = new int[2];
        subClassIdArray[0] = 113;
        subClassIdArray[1] = 139;
        
        // Getting the parent singleton here guarantees that its keyPos and propType arrays are
        // filled before the loops below copy them.
        R50CIM_Dependency superClassClass = R50CIM_Dependency.getR50CIM_Dependency();
        keyPos = new int[KeyNum];
        propType = new int[PropNum];
        // This array holds only the names this class adds: PropNum 4 minus the parent's 2 leaves
        // two slots, addressed as propIndex - PropIndexBase.
        propName = new String[PropNum - R50CIM_Dependency.PropNum];
        for (int i=0; i<KeyNum; i++) {
          keyPos[i] = superClassClass.keyPos[i];
        }
        for (int i=0; i<R50CIM_Dependency.PropNum; i++) {
          propType[i] = superClassClass.propType[i];
        }
        // The inherited key codes are overwritten only in this class's own copy, and the parent's
        // array keeps 1008.
        propType[Index_Antecedent] = 1006;
        propType[Index_Dependent] = 1006;
        int i = R50CIM_Dependency.PropNum;
        // NegotiatedSpeed lands at index 2 and in propName[0]; NegotiatedDataWidth lands at index
        // 3 and in propName[1].
        setPropIndexCIM_DeviceConnection(NegotiatedSpeed, Index_NegotiatedSpeed); propType[Index_NegotiatedSpeed] = 7;
        setPropIndexCIM_DeviceConnection(NegotiatedDataWidth, Index_NegotiatedDataWidth); propType[Index_NegotiatedDataWidth] = 5;
    }

    // This class
    private static int keyCount = R50CIM_Dependency.KeyNum;
    /**
     * The counters resume where the parent stopped, so new indexes follow the inherited ones. No
     * keys are added, which leaves KeyNum at 2.
     */
    private static int index = R50CIM_Dependency.PropNum;
    
    public static final int Index_NegotiatedSpeed = index++;
    public static final String NegotiatedSpeed = "NegotiatedSpeed";
    public static final int Index_NegotiatedDataWidth = index++;
    public static final String NegotiatedDataWidth = "NegotiatedDataWidth";
    
    public static final int KeyNum = keyCount;
    public static final int PropNum = index;
    
    private static final int PropIndexBase = R50CIM_Dependency.PropNum;
    
    public int getPropIndexBase() { return PropIndexBase; }
    /**
     * This init registers only NegotiatedSpeed and NegotiatedDataWidth. A name that misses here,
     * such as "Antecedent", is resolved by class 73.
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
    private void setPropIndexCIM_DeviceConnection(String name, int propIndex) { 
        indexHash.put(name.toLowerCase(), new Integer(propIndex));
        propName[propIndex - PropIndexBase] = name;
    }
    public String getPropName(int propIndex) throws RException {
        // For example, index 3 returns propName[3 - 2], which is "NegotiatedDataWidth". Index 0 is
        // below the base of 2, so the parent answers it with "Antecedent".
        if ( (propIndex < PropIndexBase) || (propIndex >= PropNum) ) {
          return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
        }
        return propName[propIndex - PropIndexBase];
    }
    public int getPropType(int propIndex) throws RException{
        // Unlike names, the types for all four indexes are stored locally, including the two
        // overridden key types.
        return propType[propIndex];
    }
    
    public int getNumOfKeys() { return KeyNum; }
    public int getNumOfProps() { return PropNum; }
    public String toString() { return className + " " + classId; }
    
    /**
     * Runs the same diagnostic dump as the parent's main against this class. It shows the
     * inherited association flag and all four properties.
     */
    public static void main(String[] args) {
      try {
        System.out.println("=================");
        R50Define define = R50Define.getInstance();
        R50CIM_DeviceConnection me = R50CIM_DeviceConnection.getR50CIM_DeviceConnection();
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
