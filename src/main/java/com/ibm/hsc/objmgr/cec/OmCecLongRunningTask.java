/*
 * Declares one callback taking an argument array, returning an Object, and letting any Throwable
 * propagate.
 */
package com.ibm.hsc.objmgr.cec;

public abstract interface OmCecLongRunningTask
{
    public abstract Object performLongRunningTask(Object[] args)
    throws Throwable;
}
