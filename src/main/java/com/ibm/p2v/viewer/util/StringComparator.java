package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;

import java.util.Comparator;

/**
 * Orders Strings by String.compareTo, with nulls sorting first.
 */
public class StringComparator implements Comparator {
    
    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    // There is no mutable state in this object, one instance is sufficient.
    private static StringComparator _this = new StringComparator();

    /**
     * Private constructor, use getInstance() to obtain the shared instance.
     */
    private StringComparator() {
    }
    
    /**
     * Returns the singleton default comparator.
     * @return StringComparator
     */
    public static StringComparator getInstance() {
    	if ( Logging.isLoggable(2) ) {
    		Logging.exit(StringComparator.class, "getInstance", _this, 
    				2);
    	}
        
        return _this;
    }

    /**
     * Compares the given strings and returns a value less than 0, 0, or 
     * greater 0 to indicate how object1 compares to obejct2 in the sorted 
     * order.
     * The underlying String compare is used for ALL comparissons except for
     * comparing null or against null, we treat nulls as less.
     * @param object1
     * @param object2 
     * @return int
     */
    public int compare( Object object1, Object object2 ) {
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "compare", 
                    new Object[] {object1, object2}, 2);
        }
        
        // Two nulls return -1 rather than 0, so compare(null, null) is not symmetric. These early
        // returns also skip the exit log.
        if ( object1 == null )
            return -1;
        else if ( object2 == null )
            return 1;
            
        int ret = ((String)object1).compareTo( ((String)object2) );
        
        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "compare", new Integer(ret), 2);
        }
        
        return ret;
    }
}
