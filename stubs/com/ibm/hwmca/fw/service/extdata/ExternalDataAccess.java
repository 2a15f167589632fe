/*
 * Stand-in for the service framework's access to external data (a document or viewer outside the
 * procedure): an access is given a token saying what to show (set by its creator) and launch()
 * shows it.
 */
package com.ibm.hwmca.fw.service.extdata;

public abstract class ExternalDataAccess
{
    private Object token;

    public Object getToken()
    {
        return token;
    }

    public void setToken(Object token)
    {
        this.token = token;
    }

    public abstract void launch() throws ExternalDataAccessException;
}
