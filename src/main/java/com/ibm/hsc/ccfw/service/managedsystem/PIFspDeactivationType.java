package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 * Closed set of shared instances compared by identity; valid ids are 0 and 1 only.
 */
public class PIFspDeactivationType {

    //
    // Public constant class attributes for this class.
    //

    public static final PIFspDeactivationType FRU_LEVEL_DEACTIVATION = new PIFspDeactivationType( 0 );
    public static final PIFspDeactivationType SYSTEM_LEVEL_DEACTIVATION = new PIFspDeactivationType( 1 );

    //
    // Instance data for this class.
    //

    private int iDeactivationType;


    //
    // Class constructors for this class.
    //

    private PIFspDeactivationType( int iDeactivationType ) {
        this.iDeactivationType = iDeactivationType;
    }


    //
    // Instance methods for this class.
    //

    public int getDeactivationTypeId() {
        return iDeactivationType;
    }

    /**
     * Returns null for any id other than 0 or 1.
     */
    public static final PIFspDeactivationType valueOf( int iDeactivationType ) {

        PIFspDeactivationType deactivationType = null;
        if( iDeactivationType == FRU_LEVEL_DEACTIVATION.getDeactivationTypeId() ) {
            deactivationType = FRU_LEVEL_DEACTIVATION;
        }
        else if( iDeactivationType == SYSTEM_LEVEL_DEACTIVATION.getDeactivationTypeId() ) {
            deactivationType = SYSTEM_LEVEL_DEACTIVATION;
        }

        return deactivationType;

    }


    //
    // Instance methods for the Object class.
    //

    public boolean equals( Object object ) {
        // Identity comparison relies on readResolve returning the shared constants.
        return ( object == this );
    }


    //
    // Comparison by id.
    //

    public int compareTo( Object o ) {

        // Throws ClassCastException if o is not a PIFspDeactivationType.
        PIFspDeactivationType deactivationType = (PIFspDeactivationType)o;
        Integer thisID = new Integer( this.iDeactivationType );
        Integer otherID = new Integer( deactivationType.getDeactivationTypeId() );

        return thisID.compareTo( otherID );

    }    


    //
    // Instance methods for the Object class.
    //

    public int hashCode() {
        return this.iDeactivationType;
    }


    //
    // Instance methods for the Object class.
    //

    public String toString() {
        StringBuffer b = new StringBuffer( "PIFspDeactivationType." );
        b.append( iDeactivationType );
        return b.toString();
    }


    //
    // Serialization support: resolves to the shared constant instance.
    //

    public Object readResolve() throws ObjectStreamException {

        // Maps a deserialized copy to the shared constant with the same id; any other id fails the
        // read with InvalidClassException.
        PIFspDeactivationType result = valueOf( this.iDeactivationType );

        //
        // Sanity check.
        //
        if( result == null ) {

            String msg = "The PIFspDeactivationType instance with id=\"" + this.iDeactivationType + " does not exist.";
            throw new InvalidClassException( msg );

        }

        return result;

    }

}
