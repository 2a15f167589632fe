/*
 * Stand-in for the console framework's failure to read or write the persistent store.
 */
package com.ibm.hwmca.fw.persist;

import com.ibm.hwmca.fw.HException;

public class PersistenceException extends HException
{
    public PersistenceException(String message)
    {
        super(message);
    }

    public PersistenceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
