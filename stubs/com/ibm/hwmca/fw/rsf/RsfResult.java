/*
 * Stand-in for the remote support facility's result of a request: a status code (SUCCESS 1,
 * NO_CALL_HOME_SERVER 5 when no server can take the request, FAILED 2 otherwise), its message,
 * and the details returned.
 */
package com.ibm.hwmca.fw.rsf;

public class RsfResult implements java.io.Serializable
{
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int NO_CALL_HOME_SERVER = 5;

    private final int statusCode;
    private final String statusMessage;
    private final RsfResultDetails details;

    public RsfResult(int statusCode, String statusMessage, RsfResultDetails details)
    {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.details = details;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    public RsfResultDetails getDetails()
    {
        return details;
    }

    public String toString()
    {
        return statusCode + " " + statusMessage;
    }
}
