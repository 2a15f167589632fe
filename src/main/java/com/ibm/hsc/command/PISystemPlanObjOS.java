/*
 * Abstract base for operating system plan objects: it keys the object by the model object's ID,
 * passes the implemented flag up, and keeps an OS type string that subclasses supply and getOSType
 * returns.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.csdml.data.SystemObject;

public abstract class PISystemPlanObjOS extends PISystemPlanObj {
	private String _osType = "";
	
    public PISystemPlanObjOS(SystemObject obj, String osType, boolean implemented)
    {
        super( obj.getID(), implemented);
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjOS: type " + osType);
        _osType = osType;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjOS" );
    }
	
    public String getOSType()
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjOS:getOSType");
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjOS:getOSType: " + _osType);
        return( _osType ) ;
    }
}
