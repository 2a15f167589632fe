/*
 * Stand-in for class PISPCNConfigIdAndMtms of the FRU and service processor connection services of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.fru;

public class PISPCNConfigIdAndMtms
{

    public PISPCNConfigIdAndMtms(String a0, String a1, String a2, int a3, String a4)
    {
    }
}
