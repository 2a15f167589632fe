/*
 * Stand-in for the console framework's presentation task that runs a program for the user
 * (a terminal, a lock screen ...): a presentation task whose runTask starts and watches it.
 */
package com.ibm.hwmca.fw.task;

public abstract class ProgramPresentationTask extends PresentationTask
{
    public ProgramPresentationTask(PresentationTaskParms parms)
    {
        super(parms);
    }
}
