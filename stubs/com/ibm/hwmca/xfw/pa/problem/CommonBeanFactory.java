/*
 * Stand-in for class CommonBeanFactory of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.problem;

public class CommonBeanFactory
{

    public static Object getServiceHistoryMessageId(int a0)
    {
        throw new UnsupportedOperationException("CommonBeanFactory.getServiceHistoryMessageId is not provided by the stand-in");
    }
}
