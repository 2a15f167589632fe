/*
 * Stand-in for the service framework's interface of the factory that creates a system's external
 * data access.
 */
package com.ibm.hwmca.fw.service.extdata;

public interface ExternalDataAccessFactory
{
    ExternalDataAccess create(Object object) throws ExternalDataAccessException;
}
