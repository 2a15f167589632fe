/*
 * Stand-in for the console framework's finder of the target objects of a targeting tasklet's
 * task (see CommonTargetingTasklet).
 */
package com.ibm.hwmca.fw.target;

public interface TargetRetriever
{
}
