package com.ibm.hmc.cv.ui;

/**
 * Utility interface to find out if any attention LEDs are associated with the
 * node.
 */
public interface AttentionLEDSupport {

    /**
     * Returns true if at least one attention LED is associated with the node.
     */
    public boolean hasAttentionLEDs();
}
