/*
 * Stand-in for the console framework's exception for a tasklet that ended abnormally, with the
 * details of its end.
 */
package com.ibm.hwmca.fw.tasklet.xport;

public class AbnormalTaskletTerminationWithDetailsException extends TaskletControlException
{
    private final String details;

    public AbnormalTaskletTerminationWithDetailsException(String message, String details)
    {
        super(message);
        this.details = details;
    }

    public String getDetails()
    {
        return details;
    }
}
