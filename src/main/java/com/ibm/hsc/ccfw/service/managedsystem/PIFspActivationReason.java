package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 * Closed set of shared instances compared by identity; ids 0 and 1 are the only valid values.
 */
public class PIFspActivationReason {

    //
    // Public constant class attributes for this class.
    //

    public static final PIFspActivationReason START_ACTIVATION = new PIFspActivationReason( 0 );
    public static final PIFspActivationReason RESUME_ACTIVATION = new PIFspActivationReason( 1 );

    //
    // Instance data for this class.
    //

    private int iActivationReason;


    //
    // Class constructors for this class.
    //

    private PIFspActivationReason( int iActivationReason ) {
        this.iActivationReason = iActivationReason;
    }


    //
    // Instance methods for this class.
    //

    public int getActivationReasonId() {
        return iActivationReason;
    }

    /**
     * Returns null for any id other than 0 or 1.
     */
    public static final PIFspActivationReason valueOf( int iActivationReason ) {

        PIFspActivationReason activationReason = null;
        if( iActivationReason == START_ACTIVATION.getActivationReasonId() ) {
            activationReason = START_ACTIVATION;
        }
        else if( iActivationReason == RESUME_ACTIVATION.getActivationReasonId() ) {
            activationReason = RESUME_ACTIVATION;
        }

        return activationReason;

    }


    //
    // Instance methods for the Object class.
    //

    public boolean equals( Object object ) {
        // Identity is enough because readResolve maps every deserialized copy back to a shared
        // constant.
        return ( object == this );
    }


    //
    // Comparison by id.
    //

    public int compareTo( Object o ) {

        // Throws ClassCastException if o is not a PIFspActivationReason.
        PIFspActivationReason activationReason = (PIFspActivationReason)o;
        Integer thisID = new Integer( this.iActivationReason );
        Integer otherID = new Integer( activationReason.getActivationReasonId() );

        return thisID.compareTo( otherID );

    }    


    //
    // Instance methods for the Object class.
    //

    public int hashCode() {
        return this.iActivationReason;
    }


    //
    // Instance methods for the Object class.
    //

    public String toString() {
        StringBuffer b = new StringBuffer( "PIFspActivationReason." );
        b.append( iActivationReason );
        return b.toString();
    }


    //
    // Serialization support: resolves to the shared constant instance.
    //

    public Object readResolve() throws ObjectStreamException {

        // Swaps the deserialized copy for the matching constant so identity-based equals keeps
        // working; an unknown id fails the read.
        PIFspActivationReason result = valueOf( this.iActivationReason );

        //
        // Sanity check.
        //
        if( result == null ) {

            String msg = "The PIFspActivationReason instance with id=\"" + this.iActivationReason + " does not exist.";
            throw new InvalidClassException( msg );

        }

        return result;

    }

}
