/*
 * A checked exception that carries a string error id plus an optional array of arguments instead
 * of a message text. Callers throw it with one of the id constants, read the id with getID, and
 * toString renders it as the id followed by the arguments in parentheses.
 */
package com.ibm.hsc.rep;

/** * The RException class, which represents all R-only error messages. */
public class RException
    extends Exception
{

    ////////////////////////////////////////////////////////////////
    //  Data
    ////////////////////////////////////////////////////////////////

    // static/final data

    // special "IDs".
    public static final String DEFAULT = "DEFAULT";

    /**
     * Each id is a string equal to its own constant name; callers compare getID() against these
     * constants.
     */
    public static final String R_ERR_NOT_SUPPORTED = "R_ERR_NOT_SUPPORTED";
    public static final String R_ERR_INVALID_PARAMETER = "R_ERR_INVALID_PARAMETER";
    public static final String R_ERR_INVALID_NAMESPACE = "R_ERR_INVALID_NAMESPACE";
    public static final String R_ERR_INVALID_CLASS = "R_ERR_INVALID_CLASS";
    public static final String R_ERR_CLASS_HAS_CHILDREN = "R_ERR_CLASS_HAS_CHILDREN";
    public static final String R_ERR_CLASS_HAS_INSTANCES = "R_ERR_CLASS_HAS_INSTANCES";
    public static final String R_ERR_INVALID_QUERY = "R_ERR_INVALID_QUERY";
    public static final String R_ERR_LOW_ON_MEMORY = "R_ERR_LOW_ON_MEMORY";
    public static final String R_ERR_ACCESS_DENIED = "R_ERR_ACCESS_DENIED";
    public static final String R_ERR_INVALID_SUPERCLASS = "R_ERR_INVALID_SUPERCLASS";
    public static final String R_ERR_NO_SUCH_PROPERTY = "R_ERR_NO_SUCH_PROPERTY";
    public static final String R_ERR_TYPE_MISMATCH = "R_ERR_TYPE_MISMATCH";
    public static final String R_ERR_QUERY_LANGUAGE_NOT_SUPPORTED = "R_ERR_QUERY_LANGUAGE_NOT_SUPPORTED";
    public static final String R_ERR_METHOD_NOT_AVAILABLE = "R_ERR_METHOD_NOT_AVAILABLE";
    public static final String R_ERR_METHOD_NOT_FOUND = "R_ERR_METHOD_NOT_FOUND";
    public static final String R_ERR_FAILED	= "R_ERR_FAILED";
    public static final String R_ERR_NOT_FOUND = "R_ERR_NOT_FOUND";
    public static final String R_ERR_ALREADY_EXISTS = "R_ERR_ALREADY_EXISTS";

    public static final String R_ERR_REFERENCED_OBJECT_NOT_FOUND = "R_ERR_REFERENCED_OBJECT_NOT_FOUND";
    public static final String R_ERR_KEY_PROPERTY_NULL = "R_ERR_KEY_PROPERTY_NULL";

    public static final String R_ERR_INVALID_CLASS_ID = "R_ERR_INVALID_CLASS_ID";
    public static final String R_ERR_LINK_AMBIGUOUS = "R_ERR_LINK_AMBIGUOUS";

    // instance data

    // the error ID
    String localId = null;

    // the parameters used to build the message.  This array can also be
    // accessed by the client
    Object[] param = null;


    ////////////////////////////////////////////////////////////////
    //  Methods
    ////////////////////////////////////////////////////////////////

    // constructors
    public RException()
    {
        localId = DEFAULT;
    }

    /**
     * A null id is rejected with NullPointerException, so every constructor leaves a non-null id
     * and getID never returns null.
     */
    public RException(String id)
    {
        localId = id;
        if (id == null)
        {
            throw new NullPointerException();
        }
    }

    /**
     * The one-, two- and three-argument constructors build a fresh param array sized to the
     * argument count.
     */
    public RException(String id, Object arg1)
    {
        param = new Object[1];
        localId = id;
        param[0] = arg1;
        if (id == null)
        {
            throw new NullPointerException();
        }
    }

    public RException(String id, Object arg1, Object arg2)
    {
        param = new Object[2];
        localId = id;
        param[0] = arg1;
        param[1] = arg2;
        if (id == null)
        {
            throw new NullPointerException();
        }
    }

    public RException(String id, Object arg1, Object arg2, Object arg3)
    {
        param = new Object[3];
        localId = id;
        param[0] = arg1;
        param[1] = arg2;
        param[2] = arg3;
        if (id == null)
        {
            throw new NullPointerException();
        }
    }

    /**
     * The caller's array is stored as is, so later changes to it show up in getParams and
     * toString; a null array means toString prints only the id.
     */
    public RException(String id, Object[] arg)
    {
        localId = id;
        param = arg;
        if (id == null)
        {
            throw new NullPointerException();
        }
    }

    // getters and setters
    public String getID()
    {
        return localId;
    }

    /**
     * Returns the stored array itself; a caller changing an element changes what toString prints.
     */
    public Object[] getParams()
    {
        return param;
    }

    public void setParams (Object[] params) {
        this.param = params;
    }

    /**
     * With id R_ERR_NOT_FOUND and params {"a", 3} the result is "R_ERR_NOT_FOUND(a,3)"; an empty
     * array gives "R_ERR_NOT_FOUND()", and a null element makes param[i].toString() throw
     * NullPointerException.
     */
    public String toString()
    {
        String message = localId;
        if (param != null)
        {
            message = message.concat("(");
            for (int i = 0; i < param.length; i ++)
            {
                if (i > 0)
                {
                    message = message.concat(",");
                }
                message = message.concat(param[i].toString());
            }
            message = message.concat(")");
        }
        return message;
    }

}
