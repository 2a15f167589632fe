/*
 * Holds one class's metadata and the live objects of that class: property names and types, which
 * property indexes are keys, tables for associations, links and methods, and an RObject table
 * keyed by RObjectId. RObjectId.getObject reaches that table through getObject, so lookups depend
 * on RObjectId equality. The property lookups in this class always fail with NOT_FOUND after
 * printing a message, and counts, bases and one-sided link queries are abstract, so a concrete
 * subclass supplies them. The association helpers require isAssociation() to be true and exactly
 * two keys.
 */
package com.ibm.hsc.rep;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** * The RClass abstract class. */
public abstract class RClass
    implements Serializable
{

    ////////////////////////////////////////////////////////////////
    //  static data
    ////////////////////////////////////////////////////////////////

    static final long serialVersionUID=110L;

    ////////////////////////////////////////////////////////////////
    //  fields are serialized
    ////////////////////////////////////////////////////////////////

    // config data

    protected                        int       classId        ;
    protected                        String    className      ;   //simple class name
    protected                        Hashtable indexHash = new Hashtable();
    /**
     * Maps RObjectId to RObject; RObjectId.equals and hashCode compare namespace, class id and
     * each key value, so a freshly built id with the same keys finds the stored object.
     */
    protected                        Hashtable objHash = new Hashtable();
    /**
     * Entry i is the property index of key number i, e.g. keyPos {3,5} means property 3 is key 0
     * and property 5 is key 1; isKey, getKeyIndex and the ref helpers all scan or index this
     * array, so it must be set before they are called.
     */
    public           int[]           keyPos         ;   //index of key in singleProperty
    protected                        int       linkBase       ;
    public           int[]           propType       ;
    public           String[]        propName       ;

    /**
     * Keys are strings built as "objId1_objId2" mapped to Integer link ids; the order of the two
     * ids matters, so "4_7" and "7_4" are separate entries.
     */
    protected Hashtable linkHash = new Hashtable();
    /**
     * Maps an Integer association index to a string of the form "assoId_refIndex", which getAssoId
     * and getAssoRefIndex split at the first underscore.
     */
    protected Hashtable assoHash = new Hashtable();
    protected int superClassId;
    protected int subClassIdArray[];

    ////////////////////////////////////////////////////////////////
    //  Methods
    ////////////////////////////////////////////////////////////////

    // constructors
    protected RClass() {
    }

    // getters and setters

    public abstract boolean   isAssociation();

    public int getSuperClassId() {
        return superClassId;
    }

    /**
     * Returns a new array copied element by element, so a caller changing it leaves
     * subClassIdArray untouched; returns null rather than an empty array when no subclass ids are
     * set.
     */
    public int[] getSubClassIds() {
        if (subClassIdArray == null)
            return null;
        int[] subClassIds = new int[subClassIdArray.length];
        for (int i = 0; i < subClassIdArray.length; i++) {
            subClassIds[i] = subClassIdArray[i];
        }
        return subClassIds;
    }

    public abstract int       getNumOfProps();
    public abstract int       getPropIndexBase();
    public abstract int       getLinkBase();
    public abstract int       getNumOfLinks();
    public          int       getClassId()        { return classId;        }
    public abstract int       getNumOfKeys();
    /**
     * which must lie between 0 and keyPos.length - 1, otherwise the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public          int       getKeyPos(int which) { return keyPos[which];  }

    /**
     * In this class the lookup never succeeds: it prints the class and property name and throws
     * NOT_FOUND, which RObjectId.loadObject turns into an InvalidObjectException.
     */
    public int getPropIndex(String propName) throws RException { System.out.println("[TX-REP]RClass.getPropIndex - "+getClassName()+":"+propName
        +" not found"); throw new RException(RException.R_ERR_NOT_FOUND); }

    /**
     * Both lookups fail here with a printed message and NOT_FOUND; RObjectId.toString catches the
     * getPropName failure and prints "null" for that key name.
     */
    public int getPropType (int propIndex) throws RException { System.out.println("[TX-REP]RClass.getPropType - "+getClassName()+" property index not found: "+propIndex); throw new RException(RException.R_ERR_NOT_FOUND); }
    public String getPropName (int propIndex) throws RException { System.out.println("[TX-REP]RClass.getPropName - "+getClassName()+" property index not found: "+propIndex); throw new RException(RException.R_ERR_NOT_FOUND); }
    public        String    getClassName ()    { return className;      }
    protected        Hashtable getIndexHash ()   { return indexHash;      }
    /**
     * Objects come back in hash table order, not in the order they were put.
     */
    protected              Enumeration enumObjects ()
    {
        return objHash.elements ();
    }
    protected              Enumeration enumObjectIds ()
    {
        return objHash.keys ();
    }

    protected RObject getObject (RObjectId objId) { return (RObject) objHash.get(objId); }
    protected void putObject (RObjectId objId, RObject o) {  objHash.put(objId,o); }
    protected RObject removeObject (RObjectId objId) { return (RObject) objHash.remove(objId); }

    /**
     * An empty class prints nothing, not even the header line; otherwise one header and then each
     * object's toString(verbose).
     */
    public void printObjects (boolean verbose) {
        if (objHash.size() == 0)
            return;
        System.out.println("======== "+className+" classId: "+classId+" numOfObjs: "+objHash.size()+" ========");
        Enumeration enum_ = objHash.elements();
        while (enum_.hasMoreElements()) {
            RObject o = (RObject) enum_.nextElement();
            System.out.println(o.toString(verbose));
        }
    }

    /**
     * Same output as the System.out version but sent to pw; no flush is done here, so the caller
     * flushes or closes the writer.
     */
    public void printObjects (PrintWriter pw, boolean verbose) {
        if (objHash.size() == 0)
            return;
        pw.println("======== "+className+" classId: "+classId+" numOfObjs: "+objHash.size()+" ========");
        Enumeration enum_ = objHash.elements();
        while (enum_.hasMoreElements()) {
            RObject o = (RObject) enum_.nextElement();
            pw.println(o.toString(verbose));
        }
    }

    /**
     * Prints each stored RObjectId through its toString, which shows the class name and key
     * values.
     */
    public void printObjectIds () {
        if (objHash.size() == 0)
            return;
        System.out.println("======== "+className+" classId: "+classId+" numOfObjs: "+objHash.size()+" ========");
        Enumeration enum_ = objHash.keys();
        while (enum_.hasMoreElements()) {
            RObjectId objId = (RObjectId) enum_.nextElement();
            System.out.println(objId);
        }
    }

    public void printObjectIds (PrintWriter pw) {
        if (objHash.size() == 0)
            return;
        pw.println("======== "+className+" classId: "+classId+" numOfObjs: "+objHash.size()+" ========");
        Enumeration enum_ = objHash.keys();
        while (enum_.hasMoreElements()) {
            RObjectId objId = (RObjectId) enum_.nextElement();
            pw.println(objId);
        }
    }

    /**
     * Linear scan over keyPos; true if propIndex is the property of any key.
     */
    public boolean isKey (int propIndex) {
        for (int i = 0; i < keyPos.length; i ++) {
            if (keyPos[i] == propIndex)
                return true;
        }
        return false;
    }

    /**
     * Return which key # this propIndex is.
     * Returns -1 if propIndex is not a key.
     */
    public int getKeyIndex (int propIndex) {
        for (int i = 0; i < keyPos.length; i ++) {
            if (keyPos[i] == propIndex)
                return i;
        }
        return -1;
    }

    /**
     * For an entry "12_3" this returns 12; an index with no entry makes s null and the call throws
     * NullPointerException, and a string with no underscore makes substring(0, -1) throw.
     */
    public int getAssoId (int assoIndex) {
        String s = (String) assoHash.get(new Integer(assoIndex));
        return Integer.parseInt(s.substring(0, s.indexOf("_")));
    }

    /**
     * For an entry "12_3" this returns 3; with no underscore indexOf gives -1, so the whole string
     * is parsed.
     */
    public int getAssoRefIndex (int assoIndex) {
        String s = (String) assoHash.get(new Integer(assoIndex));
        return Integer.parseInt(s.substring(s.indexOf("_") + 1));
    }

    /**
     * Returns linkId given the given objIds.
     * Returns -1 if link if not found.
     */
    public int getLinkId (int objId1, int objId2) {
        // For objId1 = 4 and objId2 = 7 the key is "4_7".
        String key = objId1 + "_" + objId2;
        Integer linkIdWrapped = (Integer) linkHash.get(key);	// returns null if not found
        if (linkIdWrapped == null) {
            return -1;
        } else {
            return linkIdWrapped.intValue();
        }
    }

    /**
     * Returns linkId given one side of the objId.
     */
    public abstract int getLinkId (int objId);

    /**
     * Get all links given the one side of the objId.
     */
    public abstract Vector getAllLinkIds (int objId);

    /**
     * Return the other side's propIndex if there are only 2 keys for this
     * "association" class. If propIndex is the first key's index, the
     * second key's index is returned, otherwise the first key's index.
     */
    public int getOtherRefIndex (int propIndex) throws RException {
        // Both checks print a message before throwing NOT_SUPPORTED, unlike getRef1Index and
        // getRef2Index, which throw silently.
        if (!isAssociation()) {
            System.out.println("ERROR in getOtherRefIndex: not an association");
            throw new RException(RException.R_ERR_NOT_SUPPORTED);
        }
        if (getNumOfKeys() != 2 ) {
            System.out.println("ERROR in getOtherRefIndex: num of keys is not 2.");
            throw new RException(RException.R_ERR_NOT_SUPPORTED);
        }
        // Only key 0 is compared: with keyPos {2,5}, 2 gives 5, 5 gives 2, and any other index
        // such as 9 also gives 2.
        int otherPropIndex = getKeyPos(0);
        if (otherPropIndex == propIndex) {
            otherPropIndex = getKeyPos(1);
        }
        return otherPropIndex;
    }

    /**
     * Returns the property index of key 0 for a two-key association.
     */
    public int getRef1Index() throws RException {
        if (!isAssociation()) {
            throw new RException(RException.R_ERR_NOT_SUPPORTED);
        }
        if (getNumOfKeys() != 2 ) {
            throw new RException(RException.R_ERR_NOT_SUPPORTED);
        }
        return getKeyPos(0);
    }

    /**
     * Returns the property index of key 1 for a two-key association.
     */
    public int getRef2Index() throws RException {
        if (!isAssociation()) {
            throw new RException(RException.R_ERR_NOT_SUPPORTED);
        }
        if (getNumOfKeys() != 2 ) {
            throw new RException(RException.R_ERR_NOT_SUPPORTED);
        }
        return getKeyPos(1);
    }

    //////////////////////////////////////////////
    // CIM Methods
    //////////////////////////////////////////////

    public void addMethod(RMethod method) {
        String methodName = method.getMethodName();
        // Hashtable.put replaces an earlier method of the same name, so after the warning the
        // later method is the one getMethod returns.
        if (methodHash.put(methodName, method) != null) {
            System.out.println("WARNING - duplicate CIM method: "+methodName);
        }
    }

    public RMethod getMethod(String methodname) {
        return (RMethod) methodHash.get(methodname);
    }

    /**
     * Keyed by method name; initialised with the other field initialisers when the object is
     * constructed, even though it is declared after the methods that use it.
     */
    protected Hashtable methodHash = new Hashtable();

}
