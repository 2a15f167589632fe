/*
 * Stand-in for class CommonProblem of the common problem-analysis framework: the problem of the
 * common problem analysis, a framework problem; the console's classes receive it and call the
 * members it declares, which its concrete problems give.
 */
package com.ibm.hwmca.xfw.pa.problem;

public abstract class CommonProblem extends com.ibm.hwmca.fw.pa.problem.Problem
{
    private static final long serialVersionUID = 1L;


    public abstract void addPart(com.ibm.hwmca.p.pa.fru.PIFru part);

    public abstract void addProblemDataSet(com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor dataSet);

    public abstract void addSecondaryDataEvent(com.ibm.hwmca.xfw.pa.event.CommonDataEvent event);

    public abstract java.util.List getAssociatedFileList();

    public abstract com.ibm.hwmca.fw.domain.Domain getDomain();

    public abstract com.ibm.hwmca.fw.pa.fedc.FEDCKey getFEDCKey();

    public abstract com.ibm.hwmca.fw.pa.system.PASystem getFailingSystem();

    public abstract String getPMH();

    public abstract java.util.List getParts();

    public abstract com.ibm.hwmca.fw.pa.system.PASystem getPrimaryAnalyzingConsoleSystem();

    public abstract com.ibm.hwmca.xfw.pa.event.CommonDataEvent getPrimaryDataEvent();

    public abstract java.util.List getProblemDataSet();

    public abstract int getProblemNumber();

    public abstract int getProblemState();

    public abstract String getRefcode();

    public abstract java.util.List getReplacedParts();

    public abstract com.ibm.hwmca.fw.pa.system.PASystem getReportingRemoteMachineSystem();

    public abstract Object getSequenceNumber();

    public abstract boolean isCallHome();

    public abstract boolean isCollectFFDC();

    public abstract void localize();

    public abstract Object open();

    public abstract void primaryServiceAuthorized();

    public abstract void setCustomerDescription(String customerDescription);

    public abstract void setDumpPending(boolean dumpPending);

    public abstract boolean isDumpPending();

    public abstract void setEEDLocation(String eedLocation);

    public abstract void setFailingSystem(com.ibm.hwmca.fw.pa.system.PASystem failingSystem);

    public abstract void setManuallyInitiated(boolean manuallyInitiated) throws java.beans.PropertyVetoException;

    public abstract void setProblemNumber(int problemNumber);

    public abstract void setRefcode(String refcode);

    public abstract void setPrimaryAnalyzingConsoleSystem(com.ibm.hwmca.fw.pa.system.PASystem primaryAnalyzingConsoleSystem);

    public abstract void setReplicatable(boolean replicatable);

    public abstract void setServiceableEventText(com.ibm.hwmca.fw.util.LocalizableText serviceableEventText);

    public abstract void setDescription(com.ibm.hwmca.base.util.BaseMessageText description);
}
