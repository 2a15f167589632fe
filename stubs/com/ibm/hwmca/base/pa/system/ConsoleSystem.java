/*
 * Stand-in for class ConsoleSystem of the console's base problem analysis: this console's own
 * problem-analysis system, known by the console machine's type, model and serial number and
 * named by the console's name.
 */
package com.ibm.hwmca.base.pa.system;

import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.system.PASystem;

public class ConsoleSystem extends PASystem
{
    private static final long serialVersionUID = 1L;

    public ConsoleSystem()
    {
        super(HMC.getHMC().getMachineType(), HMC.getHMC().getMachineModel(), HMC.getHMC().getMachineSerial());
        setSystemName(HMC.getHMC().getName());
    }
}
