/*
 * Represents whether a system is ready for failover as one of two shared constants, with id 0 for
 * not ready and id 1 for ready. valueOf maps an id back to its constant, equals compares by
 * identity, and readResolve uses valueOf to return the shared constant for an instance's id.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

public class PIFspFailoverReadinessIndicator {

    //
    // Public constant class attributes for this class.
    //

    public static final PIFspFailoverReadinessIndicator SYSTEM_NOT_READY_FOR_FAILOVER = new PIFspFailoverReadinessIndicator( 0 );
    public static final PIFspFailoverReadinessIndicator SYSTEM_READY_FOR_FAILOVER = new PIFspFailoverReadinessIndicator( 1 );

    //
    // Instance data for this class.
    //

    private int iPIFspFailoverReadinessIndicator;


    //
    // Class constructors for this class.
    //

    private PIFspFailoverReadinessIndicator( int iPIFspFailoverReadinessIndicator ) {
        // The constructor is private, and only the two constants above are built in this class,
        // which is what lets equals compare by identity.
        this.iPIFspFailoverReadinessIndicator = iPIFspFailoverReadinessIndicator;
    }


    //
    // Instance methods for this class.
    //

    public int getPIFspFailoverReadinessIndicatorId() {
        return iPIFspFailoverReadinessIndicator;
    }

    public static final PIFspFailoverReadinessIndicator valueOf( int iPIFspFailoverReadinessIndicator ) {

        PIFspFailoverReadinessIndicator failoverReadinessIndicator = null;
        // Any id other than 0 or 1, such as 2, leaves the result null.
        if( iPIFspFailoverReadinessIndicator == SYSTEM_NOT_READY_FOR_FAILOVER.getPIFspFailoverReadinessIndicatorId() ) {
            failoverReadinessIndicator = SYSTEM_NOT_READY_FOR_FAILOVER;
        }
        else if( iPIFspFailoverReadinessIndicator == SYSTEM_READY_FOR_FAILOVER.getPIFspFailoverReadinessIndicatorId() ) {
            failoverReadinessIndicator = SYSTEM_READY_FOR_FAILOVER;
        }

        return failoverReadinessIndicator;

    }


    //
    // Instance methods for the Object class.
    //

    public boolean equals( Object object ) {
        return ( object == this );
    }


    //
    // Comparison by id.
    //

    public int compareTo( Object o ) {

        // Throws ClassCastException for an object of another type and NullPointerException for
        // null. Ordering follows the ids, so not-ready sorts before ready.
        PIFspFailoverReadinessIndicator failoverReadinessIndicator = (PIFspFailoverReadinessIndicator)o;
        Integer thisID = new Integer( this.iPIFspFailoverReadinessIndicator );
        Integer otherID = new Integer( failoverReadinessIndicator.getPIFspFailoverReadinessIndicatorId() );

        return thisID.compareTo( otherID );

    }    


    //
    // Instance methods for the Object class.
    //

    public int hashCode() {
        // The id is the hash, 0 or 1, which agrees with identity equals because each id has a
        // single constant.
        return this.iPIFspFailoverReadinessIndicator;
    }


    //
    // Instance methods for the Object class.
    //

    public String toString() {
        StringBuffer b = new StringBuffer( "PIFspFailoverReadinessIndicator." );
        // For example, the ready constant prints as PIFspFailoverReadinessIndicator.1.
        b.append( iPIFspFailoverReadinessIndicator );
        return b.toString();
    }


    //
    // Serialization support: resolves to the shared constant instance.
    //

    public Object readResolve() throws ObjectStreamException {

        PIFspFailoverReadinessIndicator result = valueOf( this.iPIFspFailoverReadinessIndicator );

        //
        // Sanity check.
        //
        if( result == null ) {

            // An id with no constant cannot be resolved, so an InvalidClassException is thrown
            // instead of returning null.
            String msg = "The PIFspFailoverReadinessIndicator instance with id=\"" + this.iPIFspFailoverReadinessIndicator + " does not exist.";
            throw new InvalidClassException( msg );

        }

        return result;

    }
}
