/*
 * Stand-in for class PBSquadronsIsLINUXPartitionRunning of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.pci.panel;

public class PBSquadronsIsLINUXPartitionRunning
{

    public boolean isFirstRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBSquadronsIsLINUXPartitionRunning.isFirstRadioButtonSelected is not provided by the stand-in");
    }
}
