/*
 * Orders System objects by their name property in natural String order; systems without a name
 * sort first, and two unnamed systems compare equal.
 */
package com.ibm.p2v.viewer.util;

import java.util.Comparator;

public class SystemComparator implements Comparator {
    
    public int compare( Object object1, Object object2 ) {
        
        // A non-System argument fails this cast with ClassCastException, so only System objects
        // may be sorted with this comparator.
        com.ibm.p2v.viewer.csdmlbeans.system.System sys1 =
            (com.ibm.p2v.viewer.csdmlbeans.system.System)object1;
        com.ibm.p2v.viewer.csdmlbeans.system.System sys2 =
            (com.ibm.p2v.viewer.csdmlbeans.system.System)object2;
        
        if ( sys1.getPropValue_name() == null && 
             sys2.getPropValue_name() == null )
            return 0;

        if ( sys1.getPropValue_name() == null ) return -1;
        
        if ( sys2.getPropValue_name() == null ) return 1;
        
        return sys1.getPropValue_name().compareTo( sys2.getPropValue_name() );
    }

}
