/*
 * Stand-in for the console framework's problem-analysis manager: it holds the reference codes
 * for which extended error data is always collected (none are configured here).
 */
package com.ibm.hwmca.fw.pa;

import java.util.ArrayList;
import java.util.List;

public class ProblemAnalysisManager
{
    private static final ProblemAnalysisManager instance = new ProblemAnalysisManager();

    private final List specialRefcodes = new ArrayList();

    public static ProblemAnalysisManager getProblemAnalysisManager()
    {
        return instance;
    }

    public List getSpecialRefcodes()
    {
        return specialRefcodes;
    }
}
