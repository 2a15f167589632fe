/*
 * Stand-in for fixed set of values GetRedundantFspInformationCommandVersion of the service processor (FSP) command layer of a managed system: the versions of the command, in ascending order (the console switches on them and compares them by order).
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public enum GetRedundantFspInformationCommandVersion
{
    VERSION_1,
    VERSION_2,
    VERSION_3,
    VERSION_4
}
