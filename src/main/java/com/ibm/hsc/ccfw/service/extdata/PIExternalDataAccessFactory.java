/*
 * Factory that ignores its argument and returns a new PIInfoCenterLauncher on each call.
 */
package com.ibm.hsc.ccfw.service.extdata;

import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessException;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessFactory;

public class PIExternalDataAccessFactory implements ExternalDataAccessFactory
{
    @Override
    public ExternalDataAccess create(Object object) throws ExternalDataAccessException
    {
        return new PIInfoCenterLauncher();
    }
}
