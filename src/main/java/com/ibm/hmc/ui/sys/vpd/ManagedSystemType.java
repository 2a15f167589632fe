package com.ibm.hmc.ui.sys.vpd;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  Defines all allowed valid managed system types used for the purpose of
 *  identifying exact managed system that is a member of the set of all types
 *  allowed.
 */
public class ManagedSystemType implements Comparable, Serializable
{
  /*-------------------------------------------------------------------  ------
   * Constants.
   *---------------------------------------------------------------------------
   */
  /**
   *  Managed system type mapped to Central Electronics Complex.
   *
   *  @see ManagedSystemType#ManagedSystemType(String)
   */
  public static final ManagedSystemType CEC = new ManagedSystemType("CEC");
    
  /**
   *  Managed system mapped to HPS Switch Cluster.
   *
   *  @see ManagedSystemType#ManagedSystemType(String)
   */
  public static final ManagedSystemType SWITCH_CLUSTER =
    new ManagedSystemType("SWITCH_CLUSTER");
    
  /*---------------------------------------------------------------------------
   * Instance fields.
   *---------------------------------------------------------------------------
   */
  // Managed system type unique identifier.
  private String strManagedSystemTypeId = null;
    
  /**
   *  initialized as one of the valid static ManagedSystem instances defined
   *  above.
   *
   *  @see ManagedSystemType#ManagedSystemType(String)
   */
  private ManagedSystemType(String strManagedSystemTypeId)
  {
    // Routine assignment to instance fields.
    this.strManagedSystemTypeId = strManagedSystemTypeId;
  } // end ManagedSystemType(String).


  /**
   *  Returns the unique identifier for the managed system type.
   *
   *  @return  The string identifier for a managed system type.
   */
  public String getManagedSystemTypeId()
  {
    // Holds the bare identifier, e.g. "CEC"; toString() wraps it with the class name.
    return strManagedSystemTypeId;
  } // end getManagedSystemTypeId().

    
  /**
   *  Returns the ManagedSystemType name as a string.
   *
   *  @return  The string version for this object.
   */
  public String toString()
  {
    // The full form is the class name, then ":ManagedSystemTypeId=\"CEC\"". valueOf() expects this
    // exact form, not the bare identifier.
    StringBuffer toStringBuf = new StringBuffer(this.getClass().getName());
    toStringBuf.append(":");
    toStringBuf.append("ManagedSystemTypeId=\"");
    toStringBuf.append(strManagedSystemTypeId);
    toStringBuf.append("\"");
        
    return toStringBuf.toString();
  } // end toString().


  /**
   *  Returns the hash code for this ManagedSystemType object, which we use the
   *  toString() representation as created by this class.
   *
   *  @return The hash code.
   */
  public int hashCode()
  {
    // Based on the full toString(), so it agrees with compareTo() returning 0 for equal
    // identifiers.
    return this.toString().hashCode();
  } // end hashCode()


    /**
     *  Compares this managed system type with the specified managed system type
     *  for order.  Returns a negative integer, zero, or a positive integer as
     *  this object is less than, equal to, or greater than the specified
     *  object.
     *
     *  @param objectInput The object to be compared.
     *  @return A negative integer, zero, or a positive integer as this object is
     *          less than, equal to, or greater than the specified object.
     *  @exception IllegalArgumentException If the specified object's type
     *                                      prevents it from being compared to
     *                                      this object.
     *
     *  @see Comparable#compareTo(java.lang.Object)
     */
  public int compareTo(Object objectInput)
  {
    // Likely expect it to work.
    if (!(objectInput instanceof ManagedSystemType))
    {
        // The something else sort of the something like this.
        StringBuffer error = new StringBuffer();
        // A null input throws NullPointerException here instead of IllegalArgumentException.
        error.append("The input object class=");
        error.append(objectInput.getClass().getName());
        error.append(" is not an instance of ");
        error.append(this.getClass().getName());
        throw new IllegalArgumentException(error.toString());
    } // end if.
        
    // Compare as string values.
    int iDifference = this.toString().compareTo(objectInput.toString());
        
    // Return what we found.
    return iDifference;
  } // end compareTo().

    
  /**
   *  Returns the ManagedSystemType matching a string form.
   *
   *  @param strManagedSystemTypeId The string form of the type, as returned
   *                                by toString().
   *  @return The corresponding ManagedSystemType associated with the
   *          string supplied.
   *
   *  @exception IllegalArgumentException when input identifier does not match
   *                                      any ManagedSystemType.
   */
  public static final ManagedSystemType valueOf(String strManagedSystemTypeId)
  {
    // Assume don't know what they want yet.
    ManagedSystemType managedSystemType = null;
        
    // Cascading if for list of valid identifiers.
    if      (strManagedSystemTypeId.equals(CEC.toString())              ) managedSystemType = CEC;
    else if (strManagedSystemTypeId.equals(SWITCH_CLUSTER.toString())   ) managedSystemType = SWITCH_CLUSTER;
    
    // No corresponding value?  Then it's a problem.
    else
    {
        // Some assembly required.
        StringBuffer sbFormattedError = new StringBuffer("My ManagedSystemTypeId attribute value=\"");
        // Reached when the input is the bare identifier, e.g. "CEC", since matching is against the
        // full toString() form. A null input throws NullPointerException before this point.
        sbFormattedError.append(strManagedSystemTypeId);
        sbFormattedError.append("\" is not a valid identifier for a ManagedSystemType instance.");
            
        // Now throw some type of exception.
        throw new IllegalArgumentException(sbFormattedError.toString());
    } // end if else if...
        
    // Return what we found.
    return managedSystemType;
  } // end valueOf(String).

    
  /**
   *  Replaces a deserialized instance with the canonical static instance
   *  having the same identifier, so that the identity comparisons against
   *  CEC and SWITCH_CLUSTER keep working.
   *
   *  @return The canonical instance for this identifier.
   *  @exception InvalidObjectException when the identifier is not known.
   */
  public Object readResolve() throws ObjectStreamException
  {
    // Assume don't know what you want.
    ManagedSystemType managedSystemType = null;

    // Cascading or across the serializable attributes.
    if      (strManagedSystemTypeId.equals(CEC.getManagedSystemTypeId())                 ) managedSystemType = CEC;
    else if (strManagedSystemTypeId.equals(SWITCH_CLUSTER.getManagedSystemTypeId())      ) managedSystemType = SWITCH_CLUSTER;

    // Darn.  Didn't recognize what you gave me.
    else
    {
        // Some assembly required.
        StringBuffer sbFormattedException = new StringBuffer("My strManagedSystemType attribute value=");
        // Matches on the bare identifier, unlike valueOf(). Any other value, including one from a
        // changed constant, cannot be deserialized.
        sbFormattedException.append(strManagedSystemTypeId);
        sbFormattedException.append(" is not valid.");

        // And finally, they are reduced to an exception.
        throw new InvalidObjectException(sbFormattedException.toString());
    } // end if else if else.

    // The canonical instance for the deserialized identifier.
    return managedSystemType;
  } // end readResolve().

} // end enumeration class ManagedSystemType.
