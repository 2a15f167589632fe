/*
 * Stand-in for exception DumpInfoRegisteredException of the platform dump information services: it carries the message (and cause) it is made with.
 */
package com.ibm.hwmca.p.service.dumpInfo;

public class DumpInfoRegisteredException extends Exception
{
}
