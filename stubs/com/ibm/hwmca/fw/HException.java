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

    /** A message given as bytes (in the platform's charset). */
    public HException(byte[] message)
    {
        super(message == null ? null : new String(message));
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
