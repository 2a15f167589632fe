/*
 * Stand-in for the console framework's scheduled operation: a schedulable to run on a target with
 * the parameters its parameters tasklet collected.
 */
package com.ibm.hwmca.fw.schedops;

public class ScheduledOperation
{
    private final Schedulable schedulable;
    private final OperationTarget target;
    private final Object parameters;

    public ScheduledOperation(Schedulable schedulable, OperationTarget target, Object parameters)
    {
        this.schedulable = schedulable;
        this.target = target;
        this.parameters = parameters;
    }

    public Schedulable getSchedulable() { return schedulable; }

    public OperationTarget getOperationTarget() { return target; }

    public Object getOperationParameters() { return parameters; }
}
