package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 * Closed set of shared instances compared by identity; only ids 0 and 1 exist.
 */
public class PIFspActivationType {

    //
    // Public constant class attributes for this class.
    //

    public static final PIFspActivationType FRU_LEVEL_ACTIVATION = new PIFspActivationType( 0 );
    public static final PIFspActivationType SYSTEM_LEVEL_ACTIVATION = new PIFspActivationType( 1 );

    //
    // Instance data for this class.
    //

    private int iActivationType;


    //
    // Class constructors for this class.
    //

    private PIFspActivationType( int iActivationType ) {
        this.iActivationType = iActivationType;
    }


    //
    // Instance methods for this class.
    //

    public int getActivationTypeId() {
        return iActivationType;
    }

    /**
     * Returns null for any id other than 0 or 1.
     */
    public static final PIFspActivationType valueOf( int iActivationType ) {

        PIFspActivationType activationType = null;
        if( iActivationType == FRU_LEVEL_ACTIVATION.getActivationTypeId() ) {
            activationType = FRU_LEVEL_ACTIVATION;
        }
        else if( iActivationType == SYSTEM_LEVEL_ACTIVATION.getActivationTypeId() ) {
            activationType = SYSTEM_LEVEL_ACTIVATION;
        }

        return activationType;

    }


    //
    // Instance methods for the Object class.
    //

    public boolean equals( Object object ) {
        // Identity suffices since readResolve returns the shared constants after deserialization.
        return ( object == this );
    }


    //
    // Comparison by id.
    //

    public int compareTo( Object o ) {

        // Throws ClassCastException for anything but a PIFspActivationType.
        PIFspActivationType activationType = (PIFspActivationType)o;
        Integer thisID = new Integer( this.iActivationType );
        Integer otherID = new Integer( activationType.getActivationTypeId() );

        return thisID.compareTo( otherID );

    }    


    //
    // Instance methods for the Object class.
    //

    public int hashCode() {
        return this.iActivationType;
    }


    //
    // Instance methods for the Object class.
    //

    public String toString() {
        StringBuffer b = new StringBuffer( "PIFspActivationType." );
        b.append( iActivationType );
        return b.toString();
    }


    //
    // Serialization support: resolves to the shared constant instance.
    //

    public Object readResolve() throws ObjectStreamException {

        // Keeps one instance per id across serialization; an unknown id makes the read fail.
        PIFspActivationType result = valueOf( this.iActivationType );

        //
        // Sanity check.
        //
        if( result == null ) {

            String msg = "The PIFspActivationType instance with id=\"" + this.iActivationType + " does not exist.";
            throw new InvalidClassException( msg );

        }

        return result;

    }

}
