/*
 * Stand-in for the console framework's progress of one row of a progress panel: the object it is
 * about (may be null), its text and how far it is (percent).
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

public class ProgressData implements java.io.Serializable
{
    private ObjectId objectId;
    private LocalizableText text;
    private int percentComplete;

    public ProgressData(int percentComplete)
    {
        this.percentComplete = percentComplete;
    }

    public ProgressData(ObjectId objectId)
    {
        this.objectId = objectId;
    }

    public ProgressData(LocalizableText text)
    {
        this.text = text;
    }

    public ProgressData(LocalizableText text, ObjectId objectId, int percentComplete)
    {
        this.text = text;
        this.objectId = objectId;
        this.percentComplete = percentComplete;
    }

    public ObjectId getObjectId() { return objectId; }
    public LocalizableText getText() { return text; }
    public void setText(LocalizableText text) { this.text = text; }
    public int getPercentComplete() { return percentComplete; }

    public String toString()
    {
        return (objectId != null ? objectId + ": " : "") + (text != null ? text.toString() : "") + " (" + percentComplete + "%)";
    }
}
