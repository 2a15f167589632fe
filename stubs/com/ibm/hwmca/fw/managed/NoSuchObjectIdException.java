/*
 * Stand-in for the console framework's exception for an ObjectId that names no managed object.
 */
package com.ibm.hwmca.fw.managed;

public class NoSuchObjectIdException extends RuntimeException
{
    public NoSuchObjectIdException()
    {
    }

    public NoSuchObjectIdException(String message)
    {
        super(message);
    }
}
