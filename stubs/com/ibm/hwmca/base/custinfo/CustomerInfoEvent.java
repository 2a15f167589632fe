/*
 * Stand-in for the console framework's event of a customer information change; type 1
 * (CHANGED) carries the new information.
 */
package com.ibm.hwmca.base.custinfo;

public class CustomerInfoEvent extends java.util.EventObject
{
    public static final int CHANGED = 1;

    private final int eventType;
    private final CustomerInfoData customerInfoData;

    public CustomerInfoEvent(Object source, int eventType, CustomerInfoData customerInfoData)
    {
        super(source);
        this.eventType = eventType;
        this.customerInfoData = customerInfoData;
    }

    public int getEventType() { return eventType; }
    public CustomerInfoData getCustomerInfoData() { return customerInfoData; }

    public String toString()
    {
        return "CustomerInfoEvent[type " + eventType + ", " + customerInfoData + "]";
    }
}
