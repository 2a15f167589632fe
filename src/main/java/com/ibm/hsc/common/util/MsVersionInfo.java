package com.ibm.hsc.common.util;

/**
 * Whether the firmware of a managed system's service processor can be managed by this console.
 * The console knows the service processor interface families of POWER5 (0x46) and POWER6 (0x65)
 * systems; a service processor of another family has an interface this console level does not
 * speak, and needs a newer console (or is not a managed system of this console).
 */
public class MsVersionInfo {

    /** The interface version family of POWER5 service processors. */
    public static final int P5_FAMILY = 0x46;

    /** The interface version family of POWER6 service processors. */
    public static final int P6_FAMILY = 0x65;

    /** isCompatible: the console can manage the service processor. */
    public static final int COMPATIBLE = 0;

    /** isCompatible: the service processor's interface family is unknown to this console. */
    public static final int INCOMPATIBLE_FAMILY = 1;

    /**
     * @param consoleLevel the console level the check is made for, such as "V7R3.4.0.3"
     * @param interfaceVersionFamily the service processor's interface version family
     * @param fspType the type of service processor
     * @param majorVersion the major version of its interface
     * @param minorVersion the minor version of its interface
     * @param brand the brand of the managed system
     * @return COMPATIBLE (0), or INCOMPATIBLE_FAMILY
     */
    public static int isCompatible(String consoleLevel, int interfaceVersionFamily, int fspType,
            int majorVersion, int minorVersion, int brand) {
        if (interfaceVersionFamily == P5_FAMILY || interfaceVersionFamily == P6_FAMILY) {
            return COMPATIBLE;
        }
        return INCOMPATIBLE_FAMILY;
    }
}
