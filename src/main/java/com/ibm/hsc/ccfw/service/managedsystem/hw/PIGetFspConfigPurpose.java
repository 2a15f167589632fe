package com.ibm.hsc.ccfw.service.managedsystem.hw;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

/**
 * Type-safe constant class with only two instances, GENERAL (0) and SYSTEM (1). The private
 * constructor keeps any other value from being created.
 */
public class PIGetFspConfigPurpose
{
    /**********************************************************************
     * Internal Get Fsp Config Purpose Constants
     **********************************************************************/

    /**
     * The GENERAL "Get Fsp Config Purpose" Code value that indicates
     * a general "Get Fsp Config" command is performed on the FSPs.
     */
    public static final PIGetFspConfigPurpose GENERAL = new PIGetFspConfigPurpose(0);

    /**
     * The SYSTEM "Get Fsp Config Purpose" Code value that indicates
     * a "Get Fsp Config" command is performed on the FSPs to manage the system.
     */
    public static final PIGetFspConfigPurpose SYSTEM = new PIGetFspConfigPurpose(1);

    /**
     * Not final, because deserialization may set it; readResolve maps it back to a shared
     * constant.
     */
    private int iGetFspConfigPurpose;

    
    /**
     * Constructor of the <code>PIGetFspConfigPurpose</code> class instance.
     * <p>
     * @param getFspConfigPurpose - the <code>int</code> that specifies the 
     *              "Get Fsp Config" Purpose value assigned to the class instance.
     * <p>
     */ 
    private PIGetFspConfigPurpose (int getFspConfigPurpose)
    {
        this.iGetFspConfigPurpose = getFspConfigPurpose;
    }
    
    
    /**
     * Returns the Get Fsp Config Purpose Identifier, which is the "Get Fsp Config" 
     * Purpose value associated with this class instance.
     * <p>
     * @return a <code>int</code> specifying the "Get Fsp Config" Purpose value 
     *         associated with this class instance. 
     * <p>
     */ 
    public int getGetFspConfigPurposeId() 
    {
        return iGetFspConfigPurpose;
    }
    

    /**
     * Returns an <code>PIGetFspConfigPurpose</code> class instance identified by 
     * the Get Fsp Config Purpose Identifier value.
     * <p>
     * @param iGetFspConfigPurpose - the <code>int</code> Get Fsp Config Purpose Identifier 
     *        value that identifies  the <code>PIGetFspConfigPurpose</code> class 
     *        instance to be returned.
     * <p>
     * @return <code>PIGetFspConfigPurpose</code> class instance identified 
     *         by the Get Fsp Config Purpose Identifier value or {@code null} 
     *         if no <code>PIGetFspConfigPurpose</code> class instance is found 
     *         that contains the specified Get Fsp Config Purpose Identifier value.
     * <p>
     */
    public final static PIGetFspConfigPurpose valueOf(int iGetFspConfigPurpose)
    {
        // Any id other than 0 or 1 returns null, so callers must check the result.
        PIGetFspConfigPurpose rc = null;
        if (iGetFspConfigPurpose == PIGetFspConfigPurpose.GENERAL.getGetFspConfigPurposeId()) {
            rc = GENERAL;
        } else if (iGetFspConfigPurpose == PIGetFspConfigPurpose.SYSTEM.getGetFspConfigPurposeId()) {
            rc = PIGetFspConfigPurpose.SYSTEM;
        }
        return rc;
    }
    
    
    /**
     * Tests whether this object instance and the object instance specified by the parameter 
     * contain the same object instance in memory.
     * <p>
     * @param that - the <code>Object</code> of which this object instance is compared for equality.
     * <p>
     * @return a <code>boolean</code> that specifies whether this object instance and the 
     *         object instance specified by the parameter contain the same object instance in memory. 
     * <p>
     */
    public boolean equals(Object that) {
        // Identity equality is correct only because readResolve and valueOf always return the
        // shared constants.
        return (that == this ? true : false); 
    }

    
    /**
     * Compares the specified <code>Object</code> with this object instance for order.<br><br>
     * Returns a "negative integer", "zero", or a "positive integer" as this object instance is 
     * "less than", "equal to", or "greater than" the specified object instance.<br>
     *   -1, 0 or 1 as this object instance value is less than, equal to, or greater than the 
     *   specified object.<br><br> 
     * Compares this <code>PIGetFspConfigPurpose</code> object instance with the specified 
     * <code>PIGetFspConfigPurpose</code> class instance corresponding to a particular 
     * "Get Fsp Config" Purpose value. 
     * <p>
     * @param obj - the <code>PIGetFspConfigPurpose</code> object instance of which this object instance 
     *        is compared.
     * <p>
     * @return a "negative integer", "zero", or a "positive integer" as this object instance is 
     *         "less than", "equal to", or "greater than" the specified object instance.<br>
     *   i.e., -1, 0, or 1 as this object instance value is less than, equal to, or greater than 
     *   the specified object.<br><br> 
     * <p>
     */
    public int compareTo(Object obj)
    {
        PIGetFspConfigPurpose thisObj = this;
        // Passing a non-PIGetFspConfigPurpose throws ClassCastException, and passing null throws
        // NullPointerException. The class does not declare Comparable.
        PIGetFspConfigPurpose thatObj = (PIGetFspConfigPurpose)obj;
        
        // Orders by numeric id, so GENERAL (0) compares less than SYSTEM (1) and the result is -1.
        Integer thisInt = new Integer(thisObj.getGetFspConfigPurposeId());
        Integer thatInt = new Integer(thatObj.getGetFspConfigPurposeId());
        return thisInt.compareTo(thatInt);
    }

    
    /**
     * Returns the hashcode for this <code>PIGetFspConfigPurpose</code> object instance.
     * <p>
     * @return the hashcode for this <code>PIGetFspConfigPurpose</code> object instance.
     * <p>
     */ 
    public int hashCode() {
    	// The hash is the id itself, so GENERAL hashes to 0 and SYSTEM to 1.
        return this.iGetFspConfigPurpose;
    }


    /**
     * Returns a <code>String</code> object representing this <code>PIGetFspConfigPurpose</code> 
     * class instance.
     * <p>
     * @return a <code>String</code> object representing this <code>PIGetFspConfigPurpose</code> 
     *         class instance.
     * <p>
     */
    public String toString()
    {
        // Produces text such as "PIGetFspConfigPurpose.1" for SYSTEM.
        StringBuffer str = new StringBuffer("PIGetFspConfigPurpose.");
        str.append(iGetFspConfigPurpose);
        return str.toString();
    }
    

    /**
     * Cooperates with the Java runtime to resolve a <code>PIGetFspConfigPurpose</code> 
     * object instance upon deserialization of an instance.
     * <p>
     * @return the resolved <code>PIGetFspConfigPurpose</code> object instance.
     * <p>
     * @throws ObjectStreamException
     * <p>
     */
    public Object readResolve() throws ObjectStreamException 
    {
        // Swaps the deserialized copy for the matching constant so that identity equals still
        // holds. An unknown id fails deserialization.
        Object obj = PIGetFspConfigPurpose.valueOf(iGetFspConfigPurpose);
        if (obj==null)
            throw new InvalidClassException("The PIGetFspConfigPurpose instance " + //$NON-NLS-1$
                    "with id=\"" + iGetFspConfigPurpose + " does not exist."); //$NON-NLS-1$ //$NON-NLS-2$
        return obj;
    }


}
