/*
 * Stand-in for the console framework's report that an operation on one object (or, without an
 * object, the whole operation) has ended: its outcome, a text, and further data (a message).
 */
package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.managed.ObjectId;

public class CompletionReport implements java.io.Serializable
{
    private final ObjectId objectId;
    private CompletionReportCode code = CompletionReportCode.SUCCESS;
    private Object text;
    private Object data;

    public CompletionReport()
    {
        this(null);
    }

    public CompletionReport(ObjectId objectId)
    {
        this.objectId = objectId;
    }

    public ObjectId getObjectId() { return objectId; }

    public CompletionReportCode getCompletionCode() { return code; }
    public void setCompletionCode(CompletionReportCode code) { this.code = code; }

    public Object getText() { return text; }
    public void setText(Object text) { this.text = text; }

    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }

    public String toString()
    {
        return "CompletionReport(" + objectId + ", " + code + (text != null ? ", " + text : "") + (data != null ? ", " + data : "") + ")";
    }
}
