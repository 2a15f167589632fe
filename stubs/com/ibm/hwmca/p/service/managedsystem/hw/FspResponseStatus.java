/*
 * Stand-in for class FspResponseStatus of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class FspResponseStatus
{
    public static final FspResponseStatus COMMAND_FAILED_0x0006 = new FspResponseStatus("COMMAND_FAILED_0x0006", 0x0006);
    public static final FspResponseStatus COMMAND_TIMEOUT_0x0007 = new FspResponseStatus("COMMAND_TIMEOUT_0x0007", 0x0007);
    public static final FspResponseStatus NO_ERROR_0x0000 = new FspResponseStatus("NO_ERROR_0x0000", 0x0000);

    private static final FspResponseStatus[] VALUES = { NO_ERROR_0x0000, COMMAND_FAILED_0x0006, COMMAND_TIMEOUT_0x0007 };

    private final String name;
    private final int id;

    private FspResponseStatus(String name, int id)
    {
        this.name = name;
        this.id = id;
    }

    public String toString()
    {
        return name;
    }

    public int getFspResponseStatusId()
    {
        return id;
    }

    /** The id as four hex digits after 0x, as in the constants' names. */
    public String toHexNumberString()
    {
        return "0x" + String.format("%04X", id);
    }

    public Short toShort()
    {
        return Short.valueOf((short) id);
    }

    /** @return the constant with this id; an id without a constant gets a status named by its hex form */
    public static FspResponseStatus valueOf(Short code)
    {
        if (code == null) {
            return null;
        }
        int id = code.shortValue() & 0xFFFF;
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i].id == id) {
                return VALUES[i];
            }
        }
        return new FspResponseStatus("0x" + String.format("%04X", id), id);
    }
}
