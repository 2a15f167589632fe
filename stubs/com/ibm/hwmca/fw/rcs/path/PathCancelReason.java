/*
 * Stand-in for the remote connection framework's reason given to a path's cancel listener.
 */
package com.ibm.hwmca.fw.rcs.path;

public class PathCancelReason
{
}
