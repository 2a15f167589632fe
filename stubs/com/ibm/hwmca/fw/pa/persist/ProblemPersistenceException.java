/*
 * Stand-in for the console framework's exception for when the problem store could not be read or written.
 */
package com.ibm.hwmca.fw.pa.persist;

import com.ibm.hwmca.fw.HException;

public class ProblemPersistenceException extends HException
{
    public ProblemPersistenceException()
    {
    }

    public ProblemPersistenceException(String message)
    {
        super(message);
    }
}
