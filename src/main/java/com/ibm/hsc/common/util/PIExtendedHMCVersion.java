/*
 * Contract for objects that report an extended version string and its label.
 */
package com.ibm.hsc.common.util;

public interface PIExtendedHMCVersion {
    public String getExtendedVersionLabel();
    public String getExtendedVersion();
}
