/*
 * Stand-in for the console framework's keeper of the customer information: callers get a copy
 * to edit, and setting it back stores it and tells every listener.
 */
package com.ibm.hwmca.base.custinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomerInfoManager
{
    private static final CustomerInfoManager INSTANCE = new CustomerInfoManager();

    private final List<CustomerInfoListener> listeners = new CopyOnWriteArrayList<>();
    private CustomerInfoData customerInfo = new CustomerInfoData();

    public static CustomerInfoManager getCustomerInfoManager()
    {
        return INSTANCE;
    }

    public synchronized CustomerInfoData getCustomerInfo()
    {
        return customerInfo.copy();
    }

    public void setCustomerInfo(CustomerInfoData data)
    {
        CustomerInfoData stored = data.copy();
        synchronized (this) {
            customerInfo = stored;
        }
        CustomerInfoEvent event = new CustomerInfoEvent(this, CustomerInfoEvent.CHANGED, stored.copy());
        for (CustomerInfoListener l : listeners) {
            l.customerInfoChanged(event);
        }
    }

    public void addCustomerInfoListener(CustomerInfoListener l)
    {
        listeners.add(l);
    }

    public void removeCustomerInfoListener(CustomerInfoListener l)
    {
        listeners.remove(l);
    }
}
