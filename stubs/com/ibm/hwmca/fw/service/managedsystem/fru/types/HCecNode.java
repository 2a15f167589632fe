/*
 * Stand-in for the service framework's FRU type HCecNode (a CEC node); the service code tells a
 * serviceable element's type by instanceof.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.types;

import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;

public interface HCecNode extends Fru
{
}
