package com.ibm.p2v.viewer.util;

import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.log.Logging;

import java.util.Comparator;

/**
 * This class provides a <code>Comparator</code> implementation 
 * for <code>SystemObject</code>.  To perform a comparison between two 
 * objects, the return value of each <code>SystemObject</code> object's
 * <code>getID</code> method is used.  Thus, an ordering establised by this
 * object is determined by a lexicographical order in the result
 * of each SystemObject's <code>getID</code> method.
 * 
 */
public class SystemObjectIDComparator implements Comparator{
    
    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    
    /**
     * Compares two <code>SystemObject</code> objects.  To perform a
     * comparison between the two objects, the return value of each <code>SystemObject</code>
     * object's <code>getID</code> method is used.
     * 
     * @param object1
     * @param object2
     * @return int
     */
    public int compare( Object object1, Object object2 ) {
        
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "compare", 
                    new Object[] {object1, object2}, 2);
        }
        
        SystemObject systemObject1 = (SystemObject)object1;
        SystemObject systemObject2 = (SystemObject)object2;
        
        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "compare", 
                    new Integer(systemObject1.getID().compareTo( systemObject2.getID()) ), 
                    2);
        }
        
        return systemObject1.getID().compareTo(systemObject2.getID());
    }

}
