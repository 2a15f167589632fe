/*
 * Stand-in for class ProblemDataDescriptor of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.util;

public class ProblemDataDescriptor
{

    private boolean callHomeCandidateValue;
    private boolean errorWhileCollectingValue;
    private String locationValue;
    private String nameValue;

    public String getFileLocation()
    {
        throw new UnsupportedOperationException("ProblemDataDescriptor.getFileLocation is not provided by the stand-in");
    }

    public String getName()
    {
        return nameValue;
    }

    public String getType()
    {
        throw new UnsupportedOperationException("ProblemDataDescriptor.getType is not provided by the stand-in");
    }

    public boolean isInZip()
    {
        throw new UnsupportedOperationException("ProblemDataDescriptor.isInZip is not provided by the stand-in");
    }

    public void setCallHomeCandidate(boolean callHomeCandidate)
    {
        callHomeCandidateValue = callHomeCandidate;
    }

    public void setErrorWhileCollecting(boolean errorWhileCollecting)
    {
        errorWhileCollectingValue = errorWhileCollecting;
    }

    public void setLocation(String location)
    {
        locationValue = location;
    }

    public void setName(String name)
    {
        nameValue = name;
    }
}
