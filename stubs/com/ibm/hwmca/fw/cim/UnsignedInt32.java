/*
 * Stand-in for the console framework's unsigned 32-bit CIM value: the same value as the CIM
 * library's UnsignedInt32.
 */
package com.ibm.hwmca.fw.cim;

public class UnsignedInt32 extends org.snia.wbem.cim.UnsignedInt32
{
    public UnsignedInt32(long value)
    {
        super(value);
    }
}
