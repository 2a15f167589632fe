/*
 * Plan object for a Linux operating system. The distro string serves both as the base class's OS
 * type and as the separate distro field, so getOSType and getDistro return the same value.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.viewer.csdmlbeans.software.Linux;

public class PISystemPlanObjOSLINUX extends PISystemPlanObjOS {
	/**
	 * Holds the same value that the constructor also passes up as the OS type.
	 */
	private String _distro = "";
	
    public PISystemPlanObjOSLINUX(Linux linux, String distro, boolean implemented)
    {
        super( linux, distro,implemented);
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSLINUX: distro type: " + distro);
        _distro = distro;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSLINUX" );
    }
	
    public String getDistro()
    {
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSLINUX:getDistro");
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSLINUX:getDistro: " + _distro);
        return( _distro ) ;
    }
}
