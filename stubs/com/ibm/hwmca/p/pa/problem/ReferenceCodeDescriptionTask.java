/*
 * Stand-in for class ReferenceCodeDescriptionTask of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.problem;

public class ReferenceCodeDescriptionTask
{

    public static com.ibm.hwmca.fw.managed.ObjectId getTaskObjectId()
    {
        throw new UnsupportedOperationException("ReferenceCodeDescriptionTask.getTaskObjectId is not provided by the stand-in");
    }
}
