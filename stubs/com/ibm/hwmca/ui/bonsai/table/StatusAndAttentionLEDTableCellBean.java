/*
 * Stand-in for the console framework's status cell of a navigation tree table that also shows
 * whether the object's attention LED is on, with the short id of the task that opens for it.
 */
package com.ibm.hwmca.ui.bonsai.table;

import java.util.Set;

public class StatusAndAttentionLEDTableCellBean extends StatusTableCellBean
{
    private final boolean attentionLED;
    private final String attentionTaskShortId;

    public StatusAndAttentionLEDTableCellBean(String shortId, String status, boolean acceptable, boolean attentionLED,
        String attentionTaskShortId, String classTypeShortId, Set supportedStatus)
    {
        super(shortId, status, acceptable, classTypeShortId, supportedStatus);
        this.attentionLED = attentionLED;
        this.attentionTaskShortId = attentionTaskShortId;
    }

    public boolean isAttentionLED() { return attentionLED; }
}
