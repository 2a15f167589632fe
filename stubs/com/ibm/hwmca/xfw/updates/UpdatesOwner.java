/*
 * Stand-in for interface UpdatesOwner of the code-update framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.updates;

public interface UpdatesOwner
{

    Object getUpdateableComponents() throws com.ibm.hwmca.fw.HException;
}
