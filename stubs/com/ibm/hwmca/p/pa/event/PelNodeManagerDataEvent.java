/*
 * Stand-in for class PelNodeManagerDataEvent of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.event;

public class PelNodeManagerDataEvent extends com.ibm.hwmca.p.pa.event.PelDataEvent
{

    public PelNodeManagerDataEvent(Object data)
    {
        super(data);
    }
}
