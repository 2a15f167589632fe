/*
 * Stand-in for the console framework's base exception (the project logs and wraps it).
 */
package com.ibm.hwmca.fw;

public class HException extends Exception
{
    public HException()
    {
        super();
    }

    public HException(String message)
    {
        super(message);
    }

    public HException(Throwable cause)
    {
        super(cause);
    }

    public HException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
