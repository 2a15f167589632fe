/*
 * Stand-in for the value set IpV4AddressDefaultConfigurationFlag of the service processor (FSP) command layer of a managed
 * system, an enum as the callers switch on it: it carries the names, not the wire codes, so
 * evaluate (a code to its value) is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public enum IpV4AddressDefaultConfigurationFlag
{
    IS_DEFAULT_ADDRESS, IS_NOT_DEFAULT;

    public static IpV4AddressDefaultConfigurationFlag evaluate(byte code)
    {
        throw new UnsupportedOperationException("IpV4AddressDefaultConfigurationFlag.evaluate is not provided by the stand-in");
    }
}
