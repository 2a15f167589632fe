/*
 * Stand-in for the console framework's interface of the first-error data collection agent of a
 * system: it gathers a problem's data and answers whether data is to be collected for it ("N" when
 * not), runs the modules after analysis and cleans up after them, and resolves a collection key to
 * the files to send.
 */
package com.ibm.hwmca.fw.pa.fedc;

import com.ibm.hwmca.fw.pa.problem.Problem;

import java.util.List;

public interface FEDCCollectionAgent
{
    String getGoodies(Problem problem);

    void postAnalysisExecuteModules(Problem problem);

    void cleanUpAnalysisExecuteModules(Problem problem);

    List getResolvedFileList(FEDCKey key);
}
