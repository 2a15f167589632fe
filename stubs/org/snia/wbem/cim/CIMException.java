// Stand-in for the CIM library's exception: an error id (one of the CIM_ERR_* names) and its parameters.
package org.snia.wbem.cim;

public class CIMException extends Exception {
    public static final String CIM_ERR_FAILED = "CIM_ERR_FAILED";
    public static final String CIM_ERR_ACCESS_DENIED = "CIM_ERR_ACCESS_DENIED";
    public static final String CIM_ERR_INVALID_NAMESPACE = "CIM_ERR_INVALID_NAMESPACE";
    public static final String CIM_ERR_INVALID_PARAMETER = "CIM_ERR_INVALID_PARAMETER";
    public static final String CIM_ERR_INVALID_CLASS = "CIM_ERR_INVALID_CLASS";
    public static final String CIM_ERR_NOT_FOUND = "CIM_ERR_NOT_FOUND";
    public static final String CIM_ERR_NOT_SUPPORTED = "CIM_ERR_NOT_SUPPORTED";
    public static final String CIM_ERR_ALREADY_EXISTS = "CIM_ERR_ALREADY_EXISTS";
    public static final String CIM_ERR_TYPE_MISMATCH = "CIM_ERR_TYPE_MISMATCH";
    public static final String CIM_ERR_METHOD_NOT_FOUND = "CIM_ERR_METHOD_NOT_FOUND";

    private String id;
    private Object[] params = new Object[0];

    public CIMException() {
        this(CIM_ERR_FAILED);
    }

    public CIMException(String id) {
        super(id);
        this.id = id;
    }

    public CIMException(String id, Object param) {
        this(id, new Object[] { param });
    }

    public CIMException(String id, Object param1, Object param2) {
        this(id, new Object[] { param1, param2 });
    }

    public CIMException(String id, Object[] params) {
        super(id);
        this.id = id;
        this.params = params == null ? new Object[0] : params;
    }

    public String getID() {
        return id;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    public String getMessage() {
        if (params.length == 0) {
            return id;
        }
        StringBuffer sb = new StringBuffer(String.valueOf(id)).append(':');
        for (int i = 0; i < params.length; i++) {
            sb.append(i == 0 ? " " : ", ").append(params[i]);
        }
        return sb.toString();
    }
}
