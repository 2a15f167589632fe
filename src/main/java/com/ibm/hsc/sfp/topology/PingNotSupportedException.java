package com.ibm.hsc.sfp.topology;

/**
 * This exception is thrown from ping() on a NetworkTopologyNode that
 * cannot be pinged because it has no IP address or host name.
 */
public class PingNotSupportedException extends Exception
{
}
