/*
 * Stand-in for listener interface UpdaterListener of the code-update framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.updates;

public interface UpdaterListener
{

    void logException(Throwable exception);

    void operationCompleted(UpdaterEvent event);

    void operationProgressing(UpdaterEvent event);
}
