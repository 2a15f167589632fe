/*
 * Stand-in for the console framework's listener told when the customer information changes.
 */
package com.ibm.hwmca.base.custinfo;

public interface CustomerInfoListener extends java.util.EventListener
{
    void customerInfoChanged(CustomerInfoEvent event);
}
