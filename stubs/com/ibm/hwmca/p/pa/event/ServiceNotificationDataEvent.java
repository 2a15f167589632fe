/*
 * Stand-in for interface ServiceNotificationDataEvent of the platform problem analysis: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.pa.event;

public interface ServiceNotificationDataEvent
{
}
