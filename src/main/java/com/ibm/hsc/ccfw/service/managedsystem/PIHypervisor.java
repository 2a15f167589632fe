package com.ibm.hsc.ccfw.service.managedsystem;

/**
 * Represents a Hypervisor entity.
 */
public class PIHypervisor
{
}
