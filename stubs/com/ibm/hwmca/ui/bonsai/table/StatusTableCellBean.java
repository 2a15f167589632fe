/*
 * Stand-in for the console framework's status cell of a navigation tree table: the object's
 * short id, its status text, whether that status is acceptable, its class's short id and the
 * statuses the object can have.
 */
package com.ibm.hwmca.ui.bonsai.table;

import java.util.Set;

public class StatusTableCellBean implements java.io.Serializable
{
    private final String shortId;
    private final String status;
    private final boolean acceptable;
    private final String classTypeShortId;
    private final Set supportedStatus;

    public StatusTableCellBean(String shortId, String status, boolean acceptable, String classTypeShortId,
        Set supportedStatus)
    {
        this.shortId = shortId;
        this.status = status;
        this.acceptable = acceptable;
        this.classTypeShortId = classTypeShortId;
        this.supportedStatus = supportedStatus;
    }

    public String getStatus() { return status; }

    public String toString()
    {
        return status;
    }
}
