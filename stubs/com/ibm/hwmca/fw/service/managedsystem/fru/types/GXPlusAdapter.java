/*
 * Stand-in for the service framework's FRU type of a GX+ adapter; the service code tells a
 * serviceable element's type by instanceof.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.types;

import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;

public interface GXPlusAdapter extends Fru
{
}
