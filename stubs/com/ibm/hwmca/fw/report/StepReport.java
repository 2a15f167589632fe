/*
 * Stand-in for the console framework's report of a step of an operation on one object: the
 * object and the message for the step.
 */
package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

public class StepReport implements java.io.Serializable
{
    private final ObjectId objectId;
    private final LocalizableText message;

    public StepReport(ObjectId objectId, LocalizableText message)
    {
        this.objectId = objectId;
        this.message = message;
    }

    public ObjectId getObjectId() { return objectId; }
    public LocalizableText getMessage() { return message; }
}
