/*
 * Stand-in for class PIIncident of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.incident;

public class PIIncident
{
}
