/*
 * Describes a root class (id 30, superclass id -1) with two key properties, SystemName and
 * LocationCode, and thirteen further properties. It also holds two link ids tied to the
 * PartComponent index of R50CompSysConnection and R50FrameConnection. Static initialization
 * numbers keys and properties in declaration order. The lazily built singleton's init() then fills
 * keyPos, propType, the name array and the case-insensitive indexHash from those numbers, and
 * registers each link in both assoHash and linkHash. Getters read these tables, and main prints
 * them.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50Connection extends R50Class {
    /**
     * Always false for this class, so main prints no Association marker.
     */
    private boolean mIsAssociation = false;
    public boolean isAssociation() {
        return mIsAssociation;
    }


    public static R50Connection sClass = null;

    // 1. key
    private static int keyCount = 0;
    private static final int PropIndexBase = keyCount;
    /**
     * Post-increment gives SystemName key 0 and LocationCode key 1, leaving keyCount at 2; with
     * PropIndexBase 0 each Index equals its Key.
     */
    public static final int Key_SystemName = keyCount++;
    public static final int Index_SystemName = PropIndexBase + Key_SystemName;
    public static final String SystemName = "SystemName";

    public static final int Key_LocationCode = keyCount++;
    public static final int Index_LocationCode = PropIndexBase + Key_LocationCode;
    public static final String LocationCode = "LocationCode";

    // 2. property
    private static int index = keyCount;
    /**
     * Property indices continue after the keys: Vport gets 2 and InterfaceFamily 14, leaving index
     * at 15. Inserting a property in the middle renumbers every later one, and KeyNum and PropNum
     * must be declared after the last increment.
     */
    public static final int Index_Vport = index++;
    public static final String Vport = "Vport";

    public static final int Index_ConnectionType = index++;
    public static final String ConnectionType = "ConnectionType";

    public static final int Index_ConnectionState = index++;
    public static final String ConnectionState = "ConnectionState";

    public static final int Index_Hostname = index++;
    public static final String Hostname = "Hostname";

    public static final int Index_IPAddress = index++;
    public static final String IPAddress = "IPAddress";

    public static final int Index_ExtReasonCode = index++;
    public static final String ExtReasonCode = "ExtReasonCode";

    public static final int Index_IntReasonCat = index++;
    public static final String IntReasonCat = "IntReasonCat";

    public static final int Index_IntReasonCode = index++;
    public static final String IntReasonCode = "IntReasonCode";

    public static final int Index_LastFailTime = index++;
    public static final String LastFailTime = "LastFailTime";

    public static final int Index_AlternativeIp = index++;
    public static final String AlternativeIp = "AlternativeIp";

    public static final int Index_FspSide = index++;
    public static final String FspSide = "FspSide";

    public static final int Index_FRULocationCode = index++;
    public static final String FRULocationCode = "FRULocationCode";

    public static final int Index_InterfaceFamily = index++;
    public static final String InterfaceFamily = "InterfaceFamily";

    /**
     * KeyNum is 2 and PropNum 15; both size the arrays built in init().
     */
    public static final int KeyNum = keyCount;
    public static final int PropNum = index;

    // 3. relationship
    public static final int LinkBase = 291;
    /**
     * The link ids are 291 and 292, LinkBase plus offsets below LinkCount.
     */
    public static final int Link_IBMHSC_CompSysConnection_PartComponent = LinkBase + 0;
    public static final int Link_IBMHSC_FrameConnection_PartComponent = LinkBase + 1;
    public static final int LinkCount = 2;

    /**
     * Creates and initializes the instance on the first call and returns the same one afterwards.
     */
    public static R50Connection getR50Connection() {
        if (sClass == null) {
            sClass = new R50Connection();
            sClass.init();
        }
        return sClass;
    }


    private void init() {
        this.className = "IBMHSC_Connection";
        this.classId = 30;
        this.superClassId = -1;


        // init Link
        Integer i = new Integer(Link_IBMHSC_CompSysConnection_PartComponent);
        // Each link id maps to a string made of a numeric prefix, an underscore and the other
        // class's PartComponent index, and that string maps back, so either side can be resolved
        // from the other.
        String s = "92_" + R50CompSysConnection.Index_PartComponent;
        this.assoHash.put(i, s);
        this.linkHash.put(s, i);

        i = new Integer(Link_IBMHSC_FrameConnection_PartComponent);
        s = "110_" + R50FrameConnection.Index_PartComponent;
        this.assoHash.put(i, s);
        this.linkHash.put(s, i);


        // init key
        int pos = 0;
        keyPos = new int[KeyNum];

        // init property
        propType = new int[PropNum];
        // The name array must exist before the setter calls below, which store each name at index
        // minus PropIndexBase; with base 0 that is the index itself.
        propName = new String[PropNum-PropIndexBase];

        // Key positions are recorded in key order, so keyPos ends up as {0, 1}.
        keyPos[pos++] = Index_SystemName;
        setPropIndexIBMHSC_Connection(SystemName, Index_SystemName);
        propType[Index_SystemName] = 9;

        keyPos[pos++] = Index_LocationCode;
        setPropIndexIBMHSC_Connection(LocationCode, Index_LocationCode);
        propType[Index_LocationCode] = 9;

        // property
        setPropIndexIBMHSC_Connection(Vport, Index_Vport);
        propType[Index_Vport] = 5;
        // Like Vport above, each property stores its name under its lower-cased form and a type
        // code that getPropType returns unchanged.
        setPropIndexIBMHSC_Connection(ConnectionType, Index_ConnectionType);
        propType[Index_ConnectionType] = 3;
        setPropIndexIBMHSC_Connection(ConnectionState, Index_ConnectionState);
        propType[Index_ConnectionState] = 3;
        setPropIndexIBMHSC_Connection(Hostname, Index_Hostname);
        propType[Index_Hostname] = 9;
        setPropIndexIBMHSC_Connection(IPAddress, Index_IPAddress);
        propType[Index_IPAddress] = 9;
        setPropIndexIBMHSC_Connection(ExtReasonCode, Index_ExtReasonCode);
        propType[Index_ExtReasonCode] = 3;
        setPropIndexIBMHSC_Connection(IntReasonCat, Index_IntReasonCat);
        propType[Index_IntReasonCat] = 3;
        setPropIndexIBMHSC_Connection(IntReasonCode, Index_IntReasonCode);
        propType[Index_IntReasonCode] = 5;
        setPropIndexIBMHSC_Connection(LastFailTime, Index_LastFailTime);
        propType[Index_LastFailTime] = 7;
        setPropIndexIBMHSC_Connection(AlternativeIp, Index_AlternativeIp);
        propType[Index_AlternativeIp] = 9;
        setPropIndexIBMHSC_Connection(FspSide, Index_FspSide);
        propType[Index_FspSide] = 3;
        setPropIndexIBMHSC_Connection(FRULocationCode, Index_FRULocationCode);
        propType[Index_FRULocationCode] = 9;
        setPropIndexIBMHSC_Connection(InterfaceFamily, Index_InterfaceFamily);
        propType[Index_InterfaceFamily] = 3;
    }

    public int getPropIndexBase(){
        return PropIndexBase;
    }

    /**
     * With superClassId -1, a name missing from indexHash is printed and raises RException
     * R_ERR_NOT_FOUND. Matching ignores case, so hostname and HOSTNAME both give 5, while a null
     * name throws NullPointerException.
     */
    public int getPropIndex(String propName) throws RException {
        Integer ind = (Integer) indexHash.get(propName.toLowerCase());
        if (ind == null) {
            if (this.superClassId >= 0) {
                return R50Define.getInstance().getRClass(this.superClassId).getPropIndex(propName);
            }
            else {
                System.out.println("getPropIndex: propName=" + propName + " not found");
                throw new RException("R_ERR_NOT_FOUND");
            }
        }
        else {
            return ind.intValue();
        }
    }

    /**
     * Uses the lower-cased name as the hash key but keeps the original spelling in propName for
     * getPropName.
     */
    private void setPropIndexIBMHSC_Connection(String propName, int index) {
        indexHash.put(propName.toLowerCase(), new Integer(index));
        this.propName[index - PropIndexBase] = propName;
    }

    public String getPropName(int index) throws RException {
        // Indices 0 through 14 resolve locally; others are passed to the RClass that R50Define
        // returns for superClassId.
        if (index >= PropIndexBase && index < PropIndexBase+PropNum) return this.propName[index - PropIndexBase];
        else return R50Define.getInstance().getRClass(this.superClassId).getPropName(index);
    }

    public int getPropType(int index) throws RException {
        // Indexes the array directly, so values outside 0 to 14 throw
        // ArrayIndexOutOfBoundsException.
        return this.propType[index];
    }

    public int getNumOfKeys() {
        return KeyNum;
    }

    public int getNumOfProps(){
        return PropNum;
    }

    /**
     * Returns the first link id, 291, which equals LinkBase; the ids run up to getLinkBase plus
     * getNumOfLinks minus 1.
     */
    public int getLinkBase() {
        return Link_IBMHSC_CompSysConnection_PartComponent;
    }

    public int getNumOfLinks() {
        return LinkCount;
    }

    public String toString() {
        return className + " " + classId;
    }

    public static void main(String args[]) {
        try {
            System.out.println("=================");
            String s = "";
            R50Define r50Define = R50Define.getInstance();
            R50Connection cp = R50Connection.getR50Connection();
            String name;

            System.out.print("Class: " + cp.getClassName() + "(" + cp.getClassId() + ")");
            if (cp.isAssociation()) System.out.print(" Association");
            System.out.println();
            int superClassId = cp.getSuperClassId();
            System.out.print("Super class: ");
            if (superClassId >= 0) {
                RClass sc = r50Define.getRClass(superClassId);
                System.out.print(sc.getClassName() + "(" + superClassId + ")");
            }
            System.out.println();
            int subClassIds[];
            System.out.print("Subclasses: ");
            subClassIds = cp.getSubClassIds();
            if (subClassIds != null) {
                for (int i = 0; i < subClassIds.length; i++) {
                    RClass sc = r50Define.getRClass(subClassIds[i]);
                    System.out.print(sc.getClassName() + "(" + subClassIds[i] + ") ");
                }
            }
            System.out.println();

            // Lists all 15 properties with their type strings, then the two key names, SystemName
            // and LocationCode.
            for (int i = 0; i < cp.getNumOfProps(); i++) {
                s = r50Define.getDataTypeString(cp.getPropType(i));
                System.out.println("prop[" + i + "]:" + cp.getPropName(i) + " " + s);
            }
            System.out.println();

            for (int i = 0; i < cp.getNumOfKeys(); i++) {
                int index = cp.getKeyPos(i);
                name = cp.getPropName(index);
                System.out.println("key[" + i + "]=" + name);
            } 

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
