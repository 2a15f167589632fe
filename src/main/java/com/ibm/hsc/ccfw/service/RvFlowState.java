package com.ibm.hsc.ccfw.service;

import com.ibm.hwmca.xfw.service.TraceAware;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Enum-like type with exactly three fixed instances; compare them by reference.
 */
public class RvFlowState
implements TraceAware
{
    /* RvFlowState instances */
    public static final RvFlowState IN_PROGRESS        = new RvFlowState("IN_PROGRESS");
    public static final RvFlowState DELAYED            = new RvFlowState("DELAYED");
    public static final RvFlowState COMPLETED          = new RvFlowState("COMPLETED");

    /* The member field is used to achieve typesafe enums. */
    private String strRvFlowState = null;

    /**
     * Constructor of this class RvFlowState.
     *
     * <p>This constructor is private because callers must get instances of
     * this class using the static final fields of this class.</p>
     */
    private RvFlowState(
        String strRvFlowState)
    {
        this.strRvFlowState = strRvFlowState;
    } /* RvFlowState() */

    /**
     * Get a RvFlowState ID.
     */
    public String getRvFlowStateId()
    {
        return (strRvFlowState);
    } /* getRvFlowStateId() */

    /**
     * Get a RvFlowState instance of the specified RvFlowState ID.
     */
    public static final RvFlowState valueOf(
        String strRvFlowState)
    {
        RvFlowState rsRvFlowState = null;

        // Throws NullPointerException for a null id. An unknown id returns null instead of
        // throwing.
        if (strRvFlowState.equals(RvFlowState.IN_PROGRESS.getRvFlowStateId()))
        {
            rsRvFlowState = RvFlowState.IN_PROGRESS;
        }
        else if (strRvFlowState.equals(RvFlowState.DELAYED.getRvFlowStateId()))
        {
            rsRvFlowState = RvFlowState.DELAYED;
        }
        else if (strRvFlowState.equals(RvFlowState.COMPLETED.getRvFlowStateId()))
        {
            rsRvFlowState = RvFlowState.COMPLETED;
        }

        return rsRvFlowState;
    } /* valueOf() */

    /**
     * Determine if this RvFlowState object is equal to another.
     */
    @Override
    public boolean equals(
        Object other)
    {
        // Identity comparison is correct only while readResolve maps each deserialized copy back
        // to one of the shared constants.
        return (other == this);
    } /* equals() */

    /**
     * Compare the IDs of this and another RvFlowState instance.
     */
    public int compareTo(
        Object other)
    {
        RvFlowState rsOther = (RvFlowState) other;

        // Orders by id text, for example "COMPLETED" sorts before "DELAYED". Throws
        // ClassCastException for any other type.
        return (strRvFlowState.compareTo(rsOther.getRvFlowStateId()));
    } /* compareTo() */

    /**
     * Get the hash code for the RvFlowState instance.
     */
    @Override
    public int hashCode()
    {
        // Hashing by id is consistent with identity equals, because each id belongs to exactly one
        // constant.
        return (strRvFlowState.hashCode());
    } /* hashCode() */

    /**
     * Get the String represented by the RvFlowState instance.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer("RvFlowState.");

        sb.append(strRvFlowState);

        return (sb.toString());
    } /* toString() */

    /**
     * Resolve the de-serialized RvFlowState instance to a pre-defined
     * RvFlowState instance.
     */
    public Object readResolve() throws ObjectStreamException
    {
        // Replaces the deserialized copy with the shared constant, so equality by reference still
        // holds after deserialization. An id that is not known is rejected here.
        RvFlowState rvFlowState = valueOf(this.strRvFlowState);

        if (rvFlowState == null)
        {
            throw new InvalidClassException("The RvFlowState instance " +
                                            "with id=\"" +
                                            this.strRvFlowState +
                                            " does not exist.");
        }

        return (rvFlowState);
    } /* readResolve() */

    /**
     * Get the traceable object attributes.
     */
    public Map traceObjectAttributes()
    {
        // LinkedHashMap keeps the attributes in the order they are put in.
        Map attributes = new LinkedHashMap();

        // Populate all the attributes of the object,
        // i.e. all the data members associated with this object's state
        attributes.put("strRvFlowState", strRvFlowState);

        return (attributes);
    } /* End of method traceObjectAttributes */

} /* End of class RvFlowState */
