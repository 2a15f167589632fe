/*
 * Fifteen fixed instances, one per step ID, built on the typesafe-enum pattern. The private
 * constructor means no other instances can be created. valueOf maps an ID string back to its
 * constant, and readResolve uses valueOf to return the matching constant. equals compares
 * identity, while hashCode and compareTo work on the ID string.
 */
package com.ibm.hsc.ccfw.service;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

public class RvFlowStepName
{
    /* RvFlowStepName instances */
    public static final RvFlowStepName APPLICATION_LEVEL_DEACTIVATE          = new RvFlowStepName("APPLICATION_LEVEL_DEACTIVATE");
    /**
     * Each ID string is identical to its field name. valueOf matches IDs exactly, so a new
     * constant also needs its own branch there, or valueOf returns null for it and readResolve
     * throws.
     */
    public static final RvFlowStepName APPLICATION_LEVEL_ACTIVATE            = new RvFlowStepName("APPLICATION_LEVEL_ACTIVATE");
    public static final RvFlowStepName DISPLAY_SERVICE_EFFECT                = new RvFlowStepName("DISPLAY_SERVICE_EFFECT");
    public static final RvFlowStepName FRU_LEVEL_ACTIVATE                    = new RvFlowStepName("FRU_LEVEL_ACTIVATE");
    public static final RvFlowStepName FRU_LEVEL_DEACTIVATE                  = new RvFlowStepName("FRU_LEVEL_DEACTIVATE");
    public static final RvFlowStepName FRU_LEVEL_VERIFY                      = new RvFlowStepName("FRU_LEVEL_VERIFY");
    public static final RvFlowStepName IDENTIFY_FRU                          = new RvFlowStepName("IDENTIFY_FRU");
    public static final RvFlowStepName INSTALL_FRU                           = new RvFlowStepName("INSTALL_FRU");
    public static final RvFlowStepName REMOVE_FRU                            = new RvFlowStepName("REMOVE_FRU");
    public static final RvFlowStepName SET_SERVICE_LOCK                      = new RvFlowStepName("SET_SERVICE_LOCK");
    public static final RvFlowStepName RESET_SERVICE_LOCK                    = new RvFlowStepName("RESET_SERVICE_LOCK");
    public static final RvFlowStepName SYSTEM_LEVEL_ACTIVATE                 = new RvFlowStepName("SYSTEM_LEVEL_ACTIVATE");
    public static final RvFlowStepName SYSTEM_LEVEL_DEACTIVATE               = new RvFlowStepName("SYSTEM_LEVEL_DEACTIVATE");
    public static final RvFlowStepName SYSTEM_LEVEL_VERIFY                   = new RvFlowStepName("SYSTEM_LEVEL_VERIFY");
    public static final RvFlowStepName SET_SERVICE_POSITION                  = new RvFlowStepName("SET_SERVICE_POSITION");

    /* The member field is used to achieve typesafe enums. */
    private String strRvFlowStepName = null;

    /**
     * Constructor of this class RvFlowStepName.
     *
     * <p>This constructor is private because callers must get instances of
     * this class using the static final fields of this class.</p>
     */
    private RvFlowStepName(
        String strRvFlowStepName)
    {
        // Every call passes a non-null literal, so hashCode and compareTo can dereference this
        // field without a null check.
        this.strRvFlowStepName = strRvFlowStepName;
    } /* RvFlowStepName() */

    /**
     * Get a RvFlowStepName ID.
     */
    public String getRvFlowStepNameId()
    {
        return (strRvFlowStepName);
    } /* getRvFlowStepNameId() */

    /**
     * Get a RvFlowStepName instance of the specified RvFlowStepName ID.
     */
    public static final RvFlowStepName valueOf(
        String strRvFlowStepName)
    {
        // Stays null when no ID matches, and readResolve relies on that null.
        RvFlowStepName rsRvFlowStepName = null;

        // Matching is case-sensitive: "INSTALL_FRU" returns INSTALL_FRU, but "install_fru" falls
        // through every branch and returns null. A null argument throws NullPointerException here.
        if (strRvFlowStepName.equals(RvFlowStepName.APPLICATION_LEVEL_DEACTIVATE.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.APPLICATION_LEVEL_DEACTIVATE;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.APPLICATION_LEVEL_ACTIVATE.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.APPLICATION_LEVEL_ACTIVATE;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.DISPLAY_SERVICE_EFFECT.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.DISPLAY_SERVICE_EFFECT;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.FRU_LEVEL_ACTIVATE.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.FRU_LEVEL_ACTIVATE;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.FRU_LEVEL_DEACTIVATE.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.FRU_LEVEL_DEACTIVATE;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.FRU_LEVEL_VERIFY.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.FRU_LEVEL_VERIFY;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.IDENTIFY_FRU.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.IDENTIFY_FRU;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.INSTALL_FRU.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.INSTALL_FRU;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.REMOVE_FRU.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.REMOVE_FRU;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.SET_SERVICE_LOCK.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.SET_SERVICE_LOCK;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.RESET_SERVICE_LOCK.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.RESET_SERVICE_LOCK;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.SYSTEM_LEVEL_ACTIVATE.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.SYSTEM_LEVEL_ACTIVATE;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.SYSTEM_LEVEL_DEACTIVATE.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.SYSTEM_LEVEL_DEACTIVATE;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.SYSTEM_LEVEL_VERIFY.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.SYSTEM_LEVEL_VERIFY;
        }
        else if (strRvFlowStepName.equals(RvFlowStepName.SET_SERVICE_POSITION.getRvFlowStepNameId()))
        {
            rsRvFlowStepName = RvFlowStepName.SET_SERVICE_POSITION;
        }

        return rsRvFlowStepName;
    } /* valueOf() */

    /**
     * Determine if this RvFlowStepName object is equal to another.
     */
    @Override
    public boolean equals(
        Object other)
    {
        // Identity is enough because there is exactly one object per ID. The result is consistent
        // with hashCode, since identical objects have the same ID string.
        return (other == this);
    } /* equals() */

    /**
     * Compare the IDs of this and another RvFlowStepName instance.
     */
    public int compareTo(
        Object other)
    {
        // A non-RvFlowStepName argument throws ClassCastException here, and a null one throws
        // NullPointerException below.
        RvFlowStepName rsOther = (RvFlowStepName) other;

        // Ordering follows the ID strings, not the declaration order. For example,
        // FRU_LEVEL_ACTIVATE compared to INSTALL_FRU is negative because 'F' sorts before 'I'.
        return (strRvFlowStepName.compareTo(rsOther.getRvFlowStepNameId()));
    } /* compareTo() */

    /**
     * Get the hash code for the RvFlowStepName instance.
     */
    @Override
    public int hashCode()
    {
        return (strRvFlowStepName.hashCode());
    } /* hashCode() */

    /**
     * Get the String represented by the RvFlowStepName instance.
     */
    @Override
    public String toString()
    {
        // For example, REMOVE_FRU prints as "RvFlowStepName.REMOVE_FRU".
        StringBuffer sb = new StringBuffer("RvFlowStepName.");

        sb.append(strRvFlowStepName);

        return (sb.toString());
    } /* toString() */

    /**
     * Resolve the de-serialized RvFlowStepName instance to a pre-defined
     * RvFlowStepName instance.
     */
    public Object readResolve() throws ObjectStreamException
    {
        // Maps the field's ID back to the matching constant, so the object this returns works with
        // the identity-based equals.
        RvFlowStepName rvFlowStepName = valueOf(this.strRvFlowStepName);

        if (rvFlowStepName == null)
        {
            // An ID that is not one of the fifteen constants fails here instead of producing a new
            // object.
            throw new InvalidClassException("The RvFlowStepName instance " +
                                            "with id=\"" +
                                            this.strRvFlowStepName +
                                            " does not exist.");
        }

        return (rvFlowStepName);
    } /* readResolve() */

} /* End of class RvFlowStepName */
