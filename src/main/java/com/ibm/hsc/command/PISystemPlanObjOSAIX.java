package com.ibm.hsc.command;

import com.ibm.p2v.viewer.csdmlbeans.software.AIX;

/**
 * Plan object for an AIX operating system, with the OS type fixed to "AIX".
 */
public class PISystemPlanObjOSAIX extends PISystemPlanObjOS {

		    public PISystemPlanObjOSAIX(AIX aix, boolean implemented)
		    {
		        super( aix, "AIX", implemented);
		        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjOSAIX");
		        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjOSAIX" ) ;
		    }
		   
}
