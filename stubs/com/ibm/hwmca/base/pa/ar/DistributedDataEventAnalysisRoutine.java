/*
 * Stand-in for class DistributedDataEventAnalysisRoutine of the console's base problem analysis:
 * the analysis routine of the distributed data events of a distributed analysis domain.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;

public class DistributedDataEventAnalysisRoutine extends CommonServiceAnalysisRoutine
{
}
