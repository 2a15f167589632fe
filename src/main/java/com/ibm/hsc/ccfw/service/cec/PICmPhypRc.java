/*
 * Maps integer return codes to PICmPhypRc objects and to message text. A fixed set of 25 shared
 * constants covers the known ids. valueOf hands back the matching constant, or a new instance for
 * any other id, and readResolve repeats that mapping so deserialized copies of known codes become
 * the constants again. No equals is declared, so equality is identity: known codes can be compared
 * with ==, but two instances for the same unknown id are distinct objects. getMessageText picks a
 * PICmText template by id and, for a few codes, fills its arguments from a byte array laid out
 * differently per code.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hwmca.fw.util.ByteArray;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * This holds the set of PHYP Return Codes for IBM Power Hardware Systems that are currently 
 * supported by IBM Power Systems supported components, and any other codes that can not be
 * identified; and is immutable.
 * <p>
 * Note: Each instance is identified by an integer id. Common codes are provided
 * in this class; other codes are created on demand by {@link #valueOf(int)}.
 * </p>
 * 
 */
public class PICmPhypRc implements Comparable, Serializable 
{
    // -----------------------------------------------------------------------
    //                      CLASS FIELDS
    // -----------------------------------------------------------------------
    
	private static final long serialVersionUID = 5024945496607395275L;
	
    /**
     * The constructor is private, so these constants and the fallback branches of valueOf and
     * readResolve are the only places instances are made. A new code must be added here and also
     * to valueOf, isPICmPhypRc, readResolve and getMessageText. If any one of them is skipped,
     * that id is treated as unknown there: a fresh object, false from isPICmPhypRc, or the
     * unknown-code message.
     */
    public final static PICmPhypRc PHYP_RC_0x0000 = new PICmPhypRc(0x0000); 
    public final static PICmPhypRc PHYP_RC_0x0100 = new PICmPhypRc(0x0100);
    public final static PICmPhypRc PHYP_RC_0x0300 = new PICmPhypRc(0x0300);
    public final static PICmPhypRc PHYP_RC_0x0301 = new PICmPhypRc(0x0301);
    public final static PICmPhypRc PHYP_RC_0x0302 = new PICmPhypRc(0x0302);
    public final static PICmPhypRc PHYP_RC_0x0303 = new PICmPhypRc(0x0303);
    public final static PICmPhypRc PHYP_RC_0x0304 = new PICmPhypRc(0x0304);
    public final static PICmPhypRc PHYP_RC_0x0305 = new PICmPhypRc(0x0305);
    public final static PICmPhypRc PHYP_RC_0x0306 = new PICmPhypRc(0x0306);
    public final static PICmPhypRc PHYP_RC_0x0307 = new PICmPhypRc(0x0307);
    public final static PICmPhypRc PHYP_RC_0x0309 = new PICmPhypRc(0x0309);
    public final static PICmPhypRc PHYP_RC_0x030A = new PICmPhypRc(0x030A);    
    public final static PICmPhypRc PHYP_RC_0x030B = new PICmPhypRc(0x030B); 
    public final static PICmPhypRc PHYP_RC_0x030C = new PICmPhypRc(0x030C);
    public final static PICmPhypRc PHYP_RC_0x030D = new PICmPhypRc(0x030D);
    public final static PICmPhypRc PHYP_RC_0x030E = new PICmPhypRc(0x030E);
    public final static PICmPhypRc PHYP_RC_0x030F = new PICmPhypRc(0x030F);
    public final static PICmPhypRc PHYP_RC_0x0310 = new PICmPhypRc(0x0310);
    public final static PICmPhypRc PHYP_RC_0x0311 = new PICmPhypRc(0x0311);
    public final static PICmPhypRc PHYP_RC_0x0312 = new PICmPhypRc(0x0312);
    public final static PICmPhypRc PHYP_RC_0x0313 = new PICmPhypRc(0x0313);
    public final static PICmPhypRc PHYP_RC_0x0314 = new PICmPhypRc(0x0314);
    public final static PICmPhypRc PHYP_RC_0x0321 = new PICmPhypRc(0x0321);
    /**
     * These two use ids 0x7ffe and 0x7ffd, far above the 0x03xx range. valueOf and readResolve
     * still check them last, after every 0x03xx id.
     */
    public final static PICmPhypRc PHYP_RC_NO_CONNECTION = new PICmPhypRc(0x7ffe); 
    public final static PICmPhypRc PHYP_RC_WRONG_STATE = new PICmPhypRc(0x7ffd);
	
    // -----------------------------------------------------------------------
    //                      INSTANCE FIELDS
    // -----------------------------------------------------------------------
    private int iPICmPhypRcId;

    // -----------------------------------------------------------------------
    //                      CONSTRUCTION METHODS
    // -----------------------------------------------------------------------

    /**
     * Private constructor that defines this PICmPhypRc object with the specified PICmPhypRcId.
     * @param picmphyprc The ID of this PICmPhypRc object.
     */
    private PICmPhypRc(int picmphyprc)
    {
        iPICmPhypRcId = picmphyprc;
    }

    // -----------------------------------------------------------------------
    //                      PUBLIC INSTANCE METHODS
    // -----------------------------------------------------------------------
    /**
     * Gets the ID of this PICmPhypRc object.
     * @return The integer representing this PICmPhypRc.
     */
    public int getPICmPhypRcId() 
    {
        return iPICmPhypRcId;
    }

    /**
     * Returns a String representation of this instance of <code>PICmPhypRc</code>.
     * @return A string with formatted information about this <code>PICmPhypRc</code>
     * <i>Note: The String has the form: &lt;class name&gt;:PICmPhypRcId="..."</i>
     */
    public String toString()
    {
        // The id is appended in decimal, not hex. For example, PHYP_RC_0x0100 prints as
        // com.ibm.hsc.ccfw.service.cec.PICmPhypRc:PICmPhypRcId="256". No subclass can exist
        // because the constructor is private, so the class-name prefix is the same for every
        // instance.
        StringBuffer sbfCmResultRcStr = new StringBuffer(this.getClass().getName()).append(":");
        sbfCmResultRcStr.append("PICmPhypRcId=\"").append(iPICmPhypRcId).append("\"");
        return sbfCmResultRcStr.toString();
    }

    /**
     * Returns a hash code for this <b>PICmPhypRc</b>.
     * @return A hash code for this <code>PICmPhypRc</code>, its ID.
     */
    public int hashCode()
    {
        // Using the id as the hash keeps hashing consistent with identity for the shared
        // constants. Two separate instances for the same unknown id get equal hashes but still
        // count as different keys in a hash-based collection.
        return iPICmPhypRcId;
    }

    /**
     * Compares this object to the specified object by their string representations.
     * @param o The object to compare to this <code>PICmPhypRc</code>.
     * @return The result of comparing the string representation of this object with that of the argument.
     */
    public int compareTo(Object o)
    {
        // A null argument fails this instanceof test and then throws NullPointerException at
        // o.getClass(). A non-null object of another class falls through to the string comparison
        // below.
        if (!(o instanceof PICmPhypRc))
        {
            StringBuffer sbfErrorMsg = new StringBuffer("The input object class=").append(o.getClass().getName());
            sbfErrorMsg.append(" is not an instance of ").append(this.getClass().getName());
        }
        // The ordering is lexicographic on toString, so ids compare by their decimal digits, not
        // by numeric value. For example, PHYP_RC_NO_CONNECTION ("32766") sorts before
        // PHYP_RC_0x0300 ("768") because '3' is less than '7'. Equal ids give 0 even for distinct
        // instances.
        return this.toString().compareTo(o.toString());
    }

    // -----------------------------------------------------------------------
    //                      PUBLIC CLASS METHODS
    // -----------------------------------------------------------------------

    /**
     * Returns the <code>PICmPhypRc</code> associated with the specified ID.  
     * i.e. if the PICmPhypRc object does not exist, then the integer will be converted
     * to the object and returned.
     * @param picmphyprcid The ID of a CM phyp return code.
     * @return The matching <code>PICmPhypRc</code> object, not <code>null</code>.
     */
    public final static PICmPhypRc valueOf(int picmphyprcid)
    {
        PICmPhypRc rc = null;
        // Each branch compares against the id stored in a constant rather than a literal, so the
        // constants stay the one source of the numeric values. The first match wins, and every id
        // here is distinct.
        if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0000.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0000;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0100.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0100;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0300.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0300;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0301.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0301;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0302.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0302;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0303.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0303;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0304.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0304;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0305.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0305;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0306.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0306;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0307.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0307;
        }       
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0309.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0309;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x030A.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030A;
        }        
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x030B.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030B;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x030C.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030C;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x030D.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030D;
        }        
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x030E.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030E;
        }        
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x030F.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030F;
        }  
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0310.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0310;
        }  
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0311.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0311;
        }  
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0312.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0312;
        }        
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0313.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0313;
        }        
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0314.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0314;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_0x0321.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0321;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_NO_CONNECTION.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_NO_CONNECTION;
        }
        else if (picmphyprcid == PICmPhypRc.PHYP_RC_WRONG_STATE.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_WRONG_STATE;
        } 
        else
        {
            // Any id not matched above gets a new object on every call. For example,
            // valueOf(0x0308) twice yields two different instances, while valueOf(0x030A) always
            // yields PHYP_RC_0x030A. Negative or otherwise out-of-range ints are accepted without
            // checks.
            rc = new PICmPhypRc(picmphyprcid);
        }
        // The result is never null: every branch assigns rc.
        return rc;
    }

    /**
     * Queries to find out if the supplied value is a statically defined PICmPhypRc.
     * @param picmphyprcId The id of the PICmPhypRc to check.
     * @return <code>true</code> if this is a statically defined PICmPhypRc, or <code>false</code> otherwise.
     */
    public static final boolean isPICmPhypRc(int picmphyprcId)
    {
        // This is true for exactly the 25 ids held by the constants above. It agrees with whether
        // valueOf returns a shared constant rather than a new instance.
        return (picmphyprcId == PICmPhypRc.PHYP_RC_0x0000.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0100.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0300.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0301.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0302.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0303.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0304.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0305.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0306.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0307.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0309.getPICmPhypRcId() || 
                picmphyprcId == PICmPhypRc.PHYP_RC_0x030A.getPICmPhypRcId() || 
                picmphyprcId == PICmPhypRc.PHYP_RC_0x030B.getPICmPhypRcId() ||   
                picmphyprcId == PICmPhypRc.PHYP_RC_0x030C.getPICmPhypRcId() ||  
                picmphyprcId == PICmPhypRc.PHYP_RC_0x030D.getPICmPhypRcId() ||  
                picmphyprcId == PICmPhypRc.PHYP_RC_0x030E.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x030F.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0310.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0311.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0312.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0313.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0314.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_0x0321.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_WRONG_STATE.getPICmPhypRcId() ||
                picmphyprcId == PICmPhypRc.PHYP_RC_NO_CONNECTION.getPICmPhypRcId());
    }

    /**
     * Resolves a deserialized object to the matching statically defined instance, if any.
     * @return a fully constructed  object.
     * @exception ObjectStreamException if the object is in an invalid state.
     */
    public Object readResolve() throws ObjectStreamException
    {
        // Java serialization calls this after reading an object. Returning the matching constant
        // makes a deserialized known code identical to the in-memory one, so == comparisons
        // elsewhere keep working across a stream.
        PICmPhypRc rc = null;
        if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0000.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0000;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0100.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0100;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0300.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0300;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0301.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0301;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0302.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0302;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0303.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0303;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0304.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0304;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0305.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0305;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0306.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0306;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0307.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0307;
        }        
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0309.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0309;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030A.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030A;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030B.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030B;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030C.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030C;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030D.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030D;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030E.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030E;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030F.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x030F;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0310.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0310;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0311.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0311;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0312.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0312;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0313.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0313;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0314.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0314;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0321.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_0x0321;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_NO_CONNECTION.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_NO_CONNECTION;
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_WRONG_STATE.getPICmPhypRcId())
        {
            rc = PICmPhypRc.PHYP_RC_WRONG_STATE;
        }
        else
        {
            // An unknown id is resolved to a new instance built from the same id instead of the
            // object that was just read. Either way, the caller receives a distinct object with
            // the same id.
            rc = new PICmPhypRc(iPICmPhypRcId);
        }
        return rc;
    }
    
    /**
     * Returns the error message text related to this phyp return code.
     * 
     * @param sMessageArgs message arguments string or null.
     * @return the error message text
     */
    public String getMessageText(String sMessageArgs)
    {
        // The String is turned into bytes with the platform default charset before being handed to
        // the byte-array overload. A null string stays null, so each code falls into its "n/a"
        // path.
        return getMessageText((sMessageArgs != null) ? sMessageArgs.getBytes() : null);
    }
 
    /**
     * Returns the error message text related to this phyp return code.
     * 
     * @param bMessageArgs message arguments bytes or null.
     * @return the error message text
     */
    public String getMessageText(byte[] bMessageArgs)
    {
        // Most codes return their PICmText template unchanged and ignore bMessageArgs. Only
        // 0x030A, 0x030B, 0x0313 and 0x0321 read the array, and any id without a branch gets the
        // unknown-code template.
        String sMessage = null;
        if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0000.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0000.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0100.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0100.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0300.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0300.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0301.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0301.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0302.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0302.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0303.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0303.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0304.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0304.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0305.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0305.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0306.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0306.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0307.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0307.toString();
        }        
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0309.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0309.toString();
        }
        else if (iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030A.getPICmPhypRcId())
        {
            // arguments: MethodIndex, MoreError, ObjectType
            String aArguments[] = null;
            aArguments = new String[3];
            // At least 8 bytes are required, even though the reads below stop at the eighth byte.
            // If the array is null or 7 bytes or shorter, all three placeholders get "n/a" rather
            // than a partial fill.
            if (bMessageArgs != null && bMessageArgs.length > 7)
            {
                // Each piece is extracted from a fixed offset: (0, 4), (4, 1) and (6, 2). Byte
                // offset 5 is skipped, and each value is shown with a "0x" prefix.
                aArguments[0] = "0x" + ByteArray.extractHexString(bMessageArgs, 0, 4);
                aArguments[1] = "0x" + ByteArray.extractHexString(bMessageArgs, 4, 1);
                aArguments[2] = "0x" + ByteArray.extractHexString(bMessageArgs, 6, 2);
            }
            else
            {
                aArguments[0] = "n/a";
                aArguments[1] = "n/a";
                aArguments[2] = "n/a";                
            }
            // MessageFormat substitutes aArguments into the {n} placeholders of the template. A
            // literal apostrophe in the template would be treated as a quote character.
            sMessage = java.text.MessageFormat.format(PICmText.PHYP_RC_0x030A.toString(), aArguments);
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030B.getPICmPhypRcId())
        {
            // arguments: MethodIndex, MoreError, ObjectDataLength, ObjectData
            String[] aArguments = null;
            aArguments = new String[3];
            // The same 8-byte minimum as 0x030A applies here. For 0x030B, though, the first two
            // fields come from offsets (0, 1) and (2, 2).
            if (bMessageArgs != null && bMessageArgs.length > 7)
            {
                aArguments[0] = "0x" + ByteArray.extractHexString(bMessageArgs, 0, 1);
                aArguments[1] = "0x" + ByteArray.extractHexString(bMessageArgs, 2, 2);
                String sObjectData = "n/a";
                try
                {
                    // The length of the text read from offset 6 is the unsigned 16-bit value at
                    // offset 4. For example, with 8 bytes and a length of 2, the text comes from
                    // offsets 6 and 7. If the length runs past the end of the array and the
                    // extraction throws, the exception is swallowed and the field stays "n/a".
                    sObjectData = ByteArray.extractString(bMessageArgs, 6, ByteArray.extractU16(bMessageArgs, 4, false));
                }                
                catch (Exception e)
                {
                    // ignore
                }
                // Only the third field depends on the length-prefixed data. The first two are
                // already filled even when that extraction fails.
                aArguments[2] = sObjectData;
            }
            else
            {
                aArguments[0] = "n/a";
                aArguments[1] = "n/a";
                aArguments[2] = "n/a";                
            }
            sMessage = java.text.MessageFormat.format(PICmText.PHYP_RC_0x030B.toString(), aArguments);
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030C.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x030C.toString();
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030D.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x030D.toString();
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030E.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x030E.toString();
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x030F.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x030F.toString();
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0310.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0310.toString();
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0311.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0311.toString();
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0312.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0312.toString();
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0313.getPICmPhypRcId())
        {
            // argument: ObjectState
            if (bMessageArgs != null)
            {
                // The whole array, from offset 0 to its length, becomes a single hex argument.
                sMessage = java.text.MessageFormat.format(PICmText.PHYP_RC_0x0313.toString(), 
                                                  new Object[] { "0x" + ByteArray.extractHexString(bMessageArgs, 0, bMessageArgs.length) });
            }
            else
            {
                // Unlike 0x030A and 0x030B, a null array returns just "n/a" as the entire message
                // rather than the template with placeholders filled by "n/a".
                sMessage = "n/a";
            }
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0314.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_0x0314.toString();
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_0x0321.getPICmPhypRcId())
        {
            // argument: MethodIndex
            if (bMessageArgs != null && bMessageArgs.length > 1)
            {
                // Only the first two bytes are read, as an unsigned 16-bit value. A null array or
                // one shorter than two bytes gives "n/a".
                sMessage = java.text.MessageFormat.format(PICmText.PHYP_RC_0x0321.toString(), new Object[] { Integer.valueOf(ByteArray.extractU16(bMessageArgs, 0, false)) });
            }
            else
            {
                // As with 0x0313, the template is dropped entirely when the argument is missing.
                sMessage = "n/a";
            }
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_NO_CONNECTION.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_NO_CONNECTION.toString();
        }
        else if (this.iPICmPhypRcId == PICmPhypRc.PHYP_RC_WRONG_STATE.getPICmPhypRcId())
        {
            sMessage = PICmText.PHYP_RC_WRONG_STATE.toString();
        } 
        else
        {
            // The id is passed as a decimal String rather than an Integer, so MessageFormat
            // inserts it as-is with no locale grouping. For example, unknown id 0x0308 appears as
            // "776", and 0x7fff appears as "32767" rather than "32,767".
            sMessage = java.text.MessageFormat.format(PICmText.PHYP_RC_UNKNOWN.toString(), new Object[]{String.valueOf(this.iPICmPhypRcId)});
        }
        // A non-null message results whenever every referenced PICmText template yields one,
        // because each branch assigns sMessage.
        return sMessage;
    }
}
