/*
 * Stand-in for class BulkPowerControllerImpl of the bulk power controller (BPC) command layer of a
 * managed system: the framework's factory of a bulk power controller on a hardware server
 * connection pool, which is not here; create says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public class BulkPowerControllerImpl
{
    public static BulkPowerController create(com.ibm.hwmca.xfw.service.PETrace trace, com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnectionPool connectionPool) throws BulkPowerControllerInstantiationException
    {
        throw new UnsupportedOperationException("BulkPowerControllerImpl.create is not provided by the stand-in");
    }
}
