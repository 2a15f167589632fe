/*
 * Provides one shared, always-empty Enumeration: hasMoreElements reports false and nextElement
 * throws NoSuchElementException.
 */
package com.ibm.hmc.logger;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class NullEnumeration implements Enumeration {
    private final static NullEnumeration sInstance = new NullEnumeration();

    /**
     * Private constructor keeps sInstance the only instance, reached through getInstance.
     */
    private NullEnumeration() {
    }

    public static NullEnumeration getInstance() {
        return sInstance;
    }

    // Methods implementing the Enumeration interface
    // -----------------------------------------------------

    public boolean hasMoreElements() {
        return false;
    }

    public Object nextElement() {
        // Every call fails, since no element ever exists.
        throw new NoSuchElementException();
    }
}
