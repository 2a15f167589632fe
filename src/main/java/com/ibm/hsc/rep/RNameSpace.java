/*
 * Defines a namespace of classes: subclasses list the classes, map class names to ids and return
 * the RClass for an id. The static getInstance maps a namespace id string to the single namespace
 * from R50Define, and RObjectId uses it to reach class metadata from its stored namespace id.
 * getRClass by name resolves the name to an id first, then looks up by id.
 */
package com.ibm.hsc.rep;

import com.ibm.hsc.rep.v50.R50Define;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

/** * The RNameSpace abstract class. */
public abstract class RNameSpace
{
    ////////////////////////////////////////////////////////////////
    //  Data
    ////////////////////////////////////////////////////////////////

    // config data
    protected Hashtable linkIdHash = new Hashtable();
    protected Hashtable classIdHash = new Hashtable();

    protected RClass[] classArray;
    protected String[] mDataType;

    ////////////////////////////////////////////////////////////////
    //  Methods
    ////////////////////////////////////////////////////////////////

    public abstract int       getNumOfClasses ();
    public abstract Vector getClassNames ();
    public abstract String    getDataTypeString (int dataType);
    public abstract RClass       getRClass (int which);

    /**
     * getClassId throws RException when the name does not match, so an unknown name fails here
     * before any id lookup.
     */
    public RClass getRClass (String className) throws RException {
	return getRClass (getClassId(className));
    }

    public abstract boolean hasClass (String className);

    /**
     * Returns classId given the class name.
     * Will throw an RException if the className cannot be matched.
     */
    public abstract int getClassId (String className) throws RException;

    public abstract String getNameSpaceId();

    // must override toString
    public abstract String toString();

    // cached list of all name spaces
    private static RNameSpace[] sAllNameSpaces = null;

    /**
     * Only the single id compared here is recognised; any other id returns null, and a null id
     * throws NullPointerException from equals.
     */
    public static RNameSpace getInstance(String namespaceId) {
    	
    	if (namespaceId.equals("root/ibmhscS1_0"))
    		return R50Define.getInstance();
    	else
    		return null;
    }

    public static RNameSpace[] getAllInstances() {
        if (sAllNameSpaces == null) {
            sAllNameSpaces = new RNameSpace[] {
                R50Define.getInstance()
            };
        }
        return sAllNameSpaces;
    }

    public abstract void printObjects (boolean verbose);
    public abstract void printObjectIds ();
    public abstract void printObjects (PrintWriter pw, boolean verbose);
    public abstract void printObjectIds (PrintWriter pw);

    /**
     * Prints the namespace and then each class by index through its toString.
     */
    public static void main(String[] args) {
	    RNameSpace nameSpace = RNameSpace.getInstance("root/ibmhscS1_0");

	    System.out.println("Name Space: "+nameSpace);
	    
	    RClass rClass;
		for (int i = 0; i < nameSpace.getNumOfClasses(); i++) {
		    rClass = nameSpace.getRClass(i);
		    System.out.println(rClass);
	    }
    }
}
