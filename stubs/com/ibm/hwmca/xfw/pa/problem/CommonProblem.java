/*
 * Stand-in for interface CommonProblem of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.pa.problem;

public interface CommonProblem
{

    void addPart(com.ibm.hwmca.p.pa.fru.PIFru a0);

    void addProblemDataSet(com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor a0);

    void addSecondaryDataEvent(boolean a0);

    java.util.List getAssociatedFileList();

    com.ibm.hwmca.fw.domain.Domain getDomain();

    com.ibm.hwmca.fw.pa.fedc.FEDCKey getFEDCKey();

    com.ibm.hwmca.fw.pa.system.PASystem getFailingSystem();

    Object getPMH();

    Object getParts();

    com.ibm.hwmca.fw.pa.system.PASystem getPrimaryAnalyzingConsoleSystem();

    com.ibm.hwmca.xfw.pa.event.DistributedDataEvent getPrimaryDataEvent();

    java.util.Iterator getProblemDataSet();

    int getProblemNumber();

    String getProblemState();

    String getRefcode();

    Object getReplacedParts();

    com.ibm.hwmca.fw.pa.system.PASystem getReportingRemoteMachineSystem();

    Object getSequenceNumber();

    Object getUniqueKey();

    boolean isCallHome();

    boolean isCollectFFDC();

    Object localize();

    Object open();

    void primaryServiceAuthorized();

    Object setCustomerDescription(String a0);

    void setDumpPending(boolean a0);

    void setEEDLocation(String a0);

    Object setFailingSystem(Object a0);

    Object setManuallyInitiated(boolean a0);

    Object setProblemNumber(int a0);

    String setRefcode(String a0);

    void setReplicatable(boolean a0);
}
