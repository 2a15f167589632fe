package com.ibm.hsc.api;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is a bean for returning ServiceEvent information.
 */
public class SEPropBean extends PropertyBean {
    // key string
    public static final String API_NAME = "API_NAME";
    // key string, value is Vector of ServiceEvents, each ServiceEvent is a
    // Hashtable of name/value pairs for a ServiceEvent. If any error, this
    // should return an null Vector
    public static final String GET_SES_VECTOR = "GET_SES_VECTOR";
    // key string, value is Interger or other Object of the return code 
    // from getServiceEvents. 0 is success, non-0 is failed. If a non-zero rc
    // is returned, the Vector should be empty (i.e., count = 0).
    public static final String GET_SES_RC = "GET_SES_RC";
    // key string, return error message for the failed getServiceEvents call,
    // empty string if success.
    public static final String GET_SES_ERR_MSG = "GET_SES_ERR_MSG";

    // start of a template of key string
    protected static final String[] SE_PROP_KEYS = {
       API_NAME, 
       GET_SES_VECTOR,
       GET_SES_RC,
       GET_SES_ERR_MSG
    };
   
    /**
     * Constructor, init template keys
     */
    public SEPropBean() {
        // The template keys are handed to PropertyBean before the defaults below are set.
        super(SE_PROP_KEYS);
        // set default value
        setProperty(API_NAME, "");
        // Defaults describe a successful empty call: rc 0, empty message, empty Vector.
        setProperty(GET_SES_VECTOR, new Vector());
        setProperty(GET_SES_RC, new Integer(0));  
        setProperty(GET_SES_ERR_MSG, "");  
    }

    /**
     * (SWIGY)
     * Return the number of ServiceEvents in this bean
     * 
     * @return  Number of ServiceEvents in this bean
     */
    public int getServiceEventsCnt() {
        Vector v = (Vector)getProperty(GET_SES_VECTOR);
        // A null Vector counts as zero events rather than failing.
        if (v==null) {
            return 0;
        } else {
            return v.size();
        }
    }

    /**
     * dump content of PropertyBean content
     */
    public String toString() {
        String s = "SEPropBean API_NAME: " + getProperty(API_NAME);
        //
        s += "" + getProperty(GET_SES_RC);
        s += "" + getProperty(GET_SES_ERR_MSG);
        s += " ServiceEvents ";
        // 
        Vector v = (Vector)getProperty(GET_SES_VECTOR);
        // number
        if (v != null) {
            s += "Number of SEs=" + v.size() + "\n"; 
            // data
            StringBuffer sb = new StringBuffer();
            for (int i=0; i<v.size(); i++) {
                // Each element must be a Hashtable, or the cast throws ClassCastException.
                Hashtable ht = (Hashtable)v.get(i);
                sb.append("SEvent " + i + ": " + ht.toString() + "\n");
            }
            s += sb.toString();
        }
        return s;
    }
}
