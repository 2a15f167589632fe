/*
 * Stand-in for fixed set of values BpcCommandReturnCode of the bulk power controller (BPC) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public final class BpcCommandReturnCode implements java.io.Serializable
{
    public static final BpcCommandReturnCode BPA_FSP_ERROR = new BpcCommandReturnCode("BPA_FSP_ERROR");
    public static final BpcCommandReturnCode COMMAND_SUCCESSFUL = new BpcCommandReturnCode("COMMAND_SUCCESSFUL");
    public static final BpcCommandReturnCode EXT_COMM_ERROR_NO_ERROR = new BpcCommandReturnCode("EXT_COMM_ERROR_NO_ERROR");
    public static final BpcCommandReturnCode EXT_COMM_ERROR_READ_TIMEOUT = new BpcCommandReturnCode("EXT_COMM_ERROR_READ_TIMEOUT");

    private final String name;

    private BpcCommandReturnCode(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
