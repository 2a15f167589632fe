package com.ibm.hsc.client;

import java.util.HashMap;

/**
 * Implemented by the data beans that take part in a system plan (partitions, partition and
 * system profiles, I/O buses and slots, tagged I/O, virtual slots and adapters): each gives
 * its properties as a hash, keyed by its extended keys.
 */
public interface SystemPlanInterface
{
    /**
     * Returns the bean's properties keyed by its extended keys.
     */
    public HashMap getPropertyHash();
}
