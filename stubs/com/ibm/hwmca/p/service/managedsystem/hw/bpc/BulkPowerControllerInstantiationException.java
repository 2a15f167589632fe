/*
 * Stand-in for exception BulkPowerControllerInstantiationException of the bulk power controller (BPC) command layer of a managed system: it carries the message (and cause) it is made with.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public class BulkPowerControllerInstantiationException extends Exception
{
}
