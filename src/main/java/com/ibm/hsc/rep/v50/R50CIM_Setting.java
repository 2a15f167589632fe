/*
 * Builds the single repository description of CIM_Setting: its class id, its parent and child ids,
 * its association links, its property layout and eight invokable methods. getR50CIM_Setting
 * creates the instance once, runs init to fill the identity, link tables and property arrays, and
 * then runs initMethod to register the methods, which needs className to be set already. Property
 * slots below PropIndexBase are inherited, and their types are copied from the CIM_ManagedElement
 * instance. Lookups that fall outside this class's own slot are passed up to the superclass
 * through R50Define. main prints the resulting description.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;
import com.ibm.hsc.rep.RParameter;

/**
 * Repository class definition for CIM_Setting:
 * 
 * <PRE>
 * CIM_ManagedElement
 *       CIM_Setting
 * </PRE>
 */
public class R50CIM_Setting extends R50CIM_ManagedElement {

    /**
     * Method names, used as the names of the RMethod objects built in initMethod and exposed as
     * public constants.
     */
    public final static String VerifyOKToApplyToMSE = "VerifyOKToApplyToMSE";
    public final static String ApplyToMSE = "ApplyToMSE";
    public final static String VerifyOKToApplyToCollection = "VerifyOKToApplyToCollection";
    public final static String ApplyToCollection = "ApplyToCollection";
    public final static String VerifyOKToApplyIncrementalChangeToMSE = "VerifyOKToApplyIncrementalChangeToMSE";
    public final static String ApplyIncrementalChangeToMSE = "ApplyIncrementalChangeToMSE";
    public final static String VerifyOKToApplyIncrementalChangeToCollection = "VerifyOKToApplyIncrementalChangeToCollection";
    public final static String ApplyIncrementalChangeToCollection = "ApplyIncrementalChangeToCollection";

    /**
     * Shared instance, null until getR50CIM_Setting first runs.
     */
    public static R50CIM_Setting sClass = null;

    public static R50CIM_Setting getR50CIM_Setting() {
        // Only the first call builds the instance, so the link hashes and methods are filled once.
        // init must run before initMethod because every RMethod is built with className, which
        // init assigns.
        if (sClass == null) {
            sClass = new R50CIM_Setting();
            sClass.init();
            sClass.initMethod();
        }
        return sClass;
    }

    /**
     * Registers the eight operations. The Collection forms add a CanNotApply parameter, built with
     * 3 as its last argument where every other parameter uses 1. The incremental forms add
     * PropertiesToApply. ApplyToCollection and ApplyIncrementalChangeToCollection insert
     * ContinueOnError after TimeToApply.
     */
    private void initMethod() {
        RMethod method = new RMethod(className, VerifyOKToApplyToMSE, 5);
        method.addParameter(new RParameter("MSE", 41, 1));
        method.addParameter(new RParameter("TimeToApply", 13, 1));
        method.addParameter(new RParameter("MustBeCompletedBy", 13, 1));
        addMethod(method);

        method = new RMethod(className, ApplyToMSE, 5);
        method.addParameter(new RParameter("MSE", 41, 1));
        method.addParameter(new RParameter("TimeToApply", 13, 1));
        method.addParameter(new RParameter("MustBeCompletedBy", 13, 1));
        addMethod(method);

        method = new RMethod(className, VerifyOKToApplyToCollection, 5);
        method.addParameter(new RParameter("Collection", 41, 1));
        method.addParameter(new RParameter("TimeToApply", 13, 1));
        method.addParameter(new RParameter("MustBeCompletedBy", 13, 1));
        method.addParameter(new RParameter("CanNotApply", 29, 3));
        addMethod(method);

        method = new RMethod(className, ApplyToCollection, 5);
        method.addParameter(new RParameter("Collection", 41, 1));
        method.addParameter(new RParameter("TimeToApply", 13, 1));
        method.addParameter(new RParameter("ContinueOnError", 10, 1));
        method.addParameter(new RParameter("MustBeCompletedBy", 13, 1));
        method.addParameter(new RParameter("CanNotApply", 29, 3));
        addMethod(method);

        method = new RMethod(className, VerifyOKToApplyIncrementalChangeToMSE, 5);
        method.addParameter(new RParameter("MSE", 41, 1));
        method.addParameter(new RParameter("TimeToApply", 13, 1));
        method.addParameter(new RParameter("MustBeCompletedBy", 13, 1));
        method.addParameter(new RParameter("PropertiesToApply", 29, 1));
        addMethod(method);

        method = new RMethod(className, ApplyIncrementalChangeToMSE, 5);
        method.addParameter(new RParameter("MSE", 41, 1));
        method.addParameter(new RParameter("TimeToApply", 13, 1));
        method.addParameter(new RParameter("MustBeCompletedBy", 13, 1));
        method.addParameter(new RParameter("PropertiesToApply", 29, 1));
        addMethod(method);

        method = new RMethod(className, VerifyOKToApplyIncrementalChangeToCollection, 5);
        method.addParameter(new RParameter("Collection", 41, 1));
        method.addParameter(new RParameter("TimeToApply", 13, 1));
        method.addParameter(new RParameter("MustBeCompletedBy", 13, 1));
        method.addParameter(new RParameter("PropertiesToApply", 29, 1));
        method.addParameter(new RParameter("CanNotApply", 29, 3));
        addMethod(method);

        method = new RMethod(className, ApplyIncrementalChangeToCollection, 5);
        method.addParameter(new RParameter("Collection", 41, 1));
        method.addParameter(new RParameter("TimeToApply", 13, 1));
        method.addParameter(new RParameter("ContinueOnError", 10, 1));
        method.addParameter(new RParameter("MustBeCompletedBy", 13, 1));
        method.addParameter(new RParameter("PropertiesToApply", 29, 1));
        method.addParameter(new RParameter("CanNotApply", 29, 3));
        addMethod(method);
    }

    /**
     * Ties this class into the registry: superClassId 8 is where getPropIndex and getPropName fall
     * back, and subClassIdArray lists ids 45 and 48.
     */
    private void init() {
        this.className = "CIM_Setting";
        this.classId = 21;
        this.superClassId = 8;
        this.subClassIdArray = new int[2];
        this.subClassIdArray[0] = 45;
        this.subClassIdArray[1] = 48;

        Integer linkId;
        String key;
        // 21, 27
        linkId = R50CIM_Setting.Link_CIM_DefaultSetting_Setting;
        key = "72_" + R50CIM_DefaultSetting.Index_Setting;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);

        // 21, 28
        linkId = R50CIM_Setting.Link_CIM_Dependency_Antecedent;
        key = "73_" + R50CIM_Dependency.Index_Antecedent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 21, 29
        linkId = R50CIM_Setting.Link_CIM_Dependency_Dependent;
        key = "73_" + R50CIM_Dependency.Index_Dependent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 21, 30
        linkId = R50CIM_Setting.Link_CIM_ElementSetting_Setting;
        key = "75_" + R50CIM_ElementSetting.Index_Setting;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 21, 31
        linkId = R50CIM_Setting.Link_CIM_MemberOfCollection_Member;
        key = "78_" + R50CIM_MemberOfCollection.Index_Member;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 21, 32
        linkId = R50CIM_Setting.Link_CIM_ProvidesServiceToElement_Dependent;
        key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 21, 33
        linkId = R50CIM_Setting.Link_IBMHSC_GroupInSystem_Antecedent;
        key = "112_" + R50GroupInSystem.Index_Antecedent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 21, 34
        linkId = R50CIM_Setting.Link_IBMHSC_GroupInSystem_Dependent;
        key = "112_" + R50GroupInSystem.Index_Dependent;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);
        // 21, 35
        linkId = R50CIM_Setting.Link_IBMHSC_ServiceManages_Managed;
        key = "138_" + R50ServiceManages.Index_Managed;
        assoHash.put(linkId, key);
        linkHash.put(key, linkId);

        // KeyNum is 0, so keyPos is empty and the copy loop never runs. The CIM_ManagedElement
        // instance is still fetched here because the property-type copy below needs it.
        this.keyPos = new int[R50CIM_Setting.KeyNum];
        R50CIM_ManagedElement managedElement = R50CIM_ManagedElement.getR50CIM_ManagedElement();
        for (int i = 0; i < R50CIM_Setting.KeyNum; i++) {
            keyPos[i] = managedElement.keyPos[i];
        }

        // 21, R50CIM_ManagedElement
        this.propType = new int[R50CIM_Setting.PropNum];
        // propType spans inherited and own slots (3 entries), while propName holds only this
        // class's names, PropNum - PropIndexBase = 1 entry. Types for slots 0 and 1 come from the
        // parent.
        propName = new String[R50CIM_Setting.PropNum - R50CIM_Setting.PropIndexBase];
        for (int i = 0; i < R50CIM_Setting.PropIndexBase; i++) {
            propType[i] = managedElement.propType[i];
        }

        // 21, R50CIM_Setting
        setPropIndexCIM_Setting(SettingID, Index_SettingID);
        // SettingID, at slot 2, has just been recorded in indexHash under its lowercase name and
        // in propName[2 - 2] = propName[0]. Its type code goes into the same slot of propType.
        propType[Index_SettingID] = 9;
    }

    /**
     * Slots below 2 belong to ancestors.
     */
    public int getPropIndexBase() {
        return R50CIM_Setting.PropIndexBase;
    }

    /**
     * The lookup uses the lowercased name, so "SettingID" and "settingid" both give 2. A miss is
     * passed to the class with superClassId 8, which repeats the search up its chain. Here the
     * message is printed and RException thrown only when superClassId is negative.
     */
    public int getPropIndex(String propName) throws RException {
        Integer propIndexInt = (Integer) indexHash.get(propName.toLowerCase());
        if (propIndexInt == null) {
            if (superClassId >= 0) {
                RClass superClass = R50Define.getInstance().getRClass(superClassId);
                return superClass.getPropIndex(propName);
            } else {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
        return propIndexInt.intValue();
    }

    /**
     * i must lie in [2, 3), or the propName store throws ArrayIndexOutOfBoundsException.
     */
    private void setPropIndexCIM_Setting(String propName, final int i) {
        indexHash.put(propName.toLowerCase(), new Integer(i));
        R50CIM_Setting.this.propName[i - R50CIM_Setting.PropIndexBase] = propName;
    }

    /**
     * Only index 2 is in this class's own range, and it returns propName[0]. Any other index, such
     * as 0, is delegated to the class registered under superClassId.
     */
    public String getPropName(int propIndex) throws RException {
        if (propIndex >= R50CIM_Setting.PropIndexBase && propIndex < R50CIM_Setting.PropNum) {
            return R50CIM_Setting.this.propName[propIndex - R50CIM_Setting.PropIndexBase];
        } else {
            R50Define repDef = R50Define.getInstance();
            RClass superClass = repDef.getRClass(superClassId);
            return superClass.getPropName(propIndex);
        }
    }

    /**
     * Reads straight from propType, which also holds the inherited types copied in init. Valid
     * indexes are 0 to 2.
     */
    public int getPropType(int propIndex) throws RException {
        return propType[propIndex];
    }

    public int getNumOfKeys() {
        return R50CIM_Setting.KeyNum;
    }

    public int getNumOfProps() {
        return R50CIM_Setting.PropNum;
    }

    public int getLinkBase() {
        return R50CIM_Setting.LinkBase;
    }

    public int getNumOfLinks() {
        return R50CIM_Setting.LinkCount;
    }

    public String toString() {
        return className + " " + classId;
    }

    private static int keyCount = 0; // number of keys this class has
    /**
     * Own slots start at 2. index hands out successive slots as the Index_ constants below
     * initialize in declaration order, so Index_SettingID is 2. Adding a constant takes the next
     * slot and needs PropNum raised to match.
     */
    private static final int PropIndexBase = 2;
    private static int index = PropIndexBase;

    public static final int Index_SettingID = index++;
    public static final String SettingID = "SettingID";

    /**
     * PropNum 3 covers two inherited slots plus SettingID, and KeyNum 0 means no key positions.
     */
    public static final int KeyNum = 0;
    public static final int PropNum = 3;

    /**
     * Link ids run from LinkBase 27 through 35, and LinkCount 9 must agree with the constants
     * below for getNumOfLinks to report the full range.
     */
    public static final int LinkBase = 27;
    // Links 
    // 21, 27
    public static final int Link_CIM_DefaultSetting_Setting = LinkBase;
    // 21, 28
    public static final int Link_CIM_Dependency_Antecedent = LinkBase + 1;
    // 21, 29
    public static final int Link_CIM_Dependency_Dependent = LinkBase + 2;
    // 21, 30
    public static final int Link_CIM_ElementSetting_Setting = LinkBase + 3;
    // 21, 31
    public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 4;
    // 21, 32
    public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 5;
    // 21, 33
    public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 6;
    // 21, 34
    public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 7;
    // 21, 35
    public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 8;

    public static final int LinkCount = 9;

    /**
     * Prints the class, its parent, its subclasses, every property's name and type text, and every
     * key's property name. The names of inherited slots come from the superclass, so R50Define
     * must resolve ids 8, 45 and 48. Any Throwable is caught and its stack trace printed.
     */
    public static void main(String args[]) {
        try {
            System.out.println("=================");

            RClass tmpClass = null;
            int propType;
            R50Define repDef = R50Define.getInstance();

            // test
            R50CIM_Setting rclass = R50CIM_Setting.getR50CIM_Setting();
            System.out.print("Class: " + rclass.getClassName() + "(" + rclass.getClassId() + ")");
            if (rclass.isAssociation()) {
                System.out.print(" Association");
            }
            System.out.println();

            // super class
            int superClassId = rclass.getSuperClassId();
            System.out.print("Super class: ");
            if (superClassId >= 0) {
                tmpClass = repDef.getRClass(superClassId);
                System.out.print(tmpClass.getClassName() + "(" + superClassId + ")");
            }
            System.out.println();

            // sub class
            System.out.print("Subclasses: ");
            int[] subClassIdArray = rclass.getSubClassIds();
            if (subClassIdArray != null) {
                for (int i = 0; i < subClassIdArray.length; i++) {
                    tmpClass = repDef.getRClass(subClassIdArray[i]);
                    System.out.print(tmpClass.getClassName() + "(" + subClassIdArray[i] + ") ");
                }
            }
            System.out.println();

            // properties
            for (int i = 0; i < rclass.getNumOfProps(); i++) {
                propType = rclass.getPropType(i);
                String typeStr = repDef.getDataTypeString(propType);
                System.out.println("prop[" + i + "]:" + rclass.getPropName(i) + " " + typeStr);
            }
            System.out.println();

            // key
            int propPos;
            // The body never runs here because getNumOfKeys returns 0.
            for (int i = 0; i < rclass.getNumOfKeys(); i++) {
                propPos = rclass.getKeyPos(i);
                System.out.println("key[" + i + "]=" + rclass.getPropName(propPos));
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
