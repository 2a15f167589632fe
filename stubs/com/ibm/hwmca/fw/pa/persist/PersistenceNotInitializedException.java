/*
 * Stand-in for the console framework's exception for when the problem store is not set up yet.
 */
package com.ibm.hwmca.fw.pa.persist;

import com.ibm.hwmca.fw.HException;

public class PersistenceNotInitializedException extends HException
{
    public PersistenceNotInitializedException()
    {
    }

    public PersistenceNotInitializedException(String message)
    {
        super(message);
    }
}
