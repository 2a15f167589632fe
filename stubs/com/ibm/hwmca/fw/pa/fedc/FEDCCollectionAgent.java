/*
 * Stand-in for the console framework's interface of the first-error data collection agent of a
 * system: it gathers a problem's data, runs the modules after analysis and cleans up after them,
 * and resolves a collection key to the files to send.
 */
package com.ibm.hwmca.fw.pa.fedc;

import com.ibm.hwmca.fw.pa.problem.Problem;

import java.util.List;

public interface FEDCCollectionAgent
{
    void getGoodies(Problem problem);

    void postAnalysisExecuteModules(Problem problem);

    void cleanUpAnalysisExecuteModules(Problem problem);

    List getResolvedFileList(FEDCKey key);
}
