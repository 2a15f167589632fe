/*
 * Stand-in for the console framework's exception of a text that is no machine type, model and
 * serial number. Unchecked: the parse its callers guard (com.ibm.hmc.common.util.Mtms.parse)
 * declares none.
 */
package com.ibm.hwmca.fw.util;

public class MtmsParseException extends IllegalArgumentException
{
    public MtmsParseException()
    {
        super();
    }

    public MtmsParseException(String message)
    {
        super(message);
    }
}
