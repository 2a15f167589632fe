/*
 * Builds a Linux OS install item for a partition profile by passing every network, repository and
 * install setting to the OS profile base constructor and then trying to load the OS install
 * objects. A failure while loading is only written to the trace and never rethrown, so
 * construction still succeeds with whatever the base constructor set. Afterwards the _macAddress
 * entry in the shared completion map is set to TRUE.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class defines a Linux OS Install element within a partition profile.
 */
public class PIActionableItemProfileLINUXInstall extends PIActionableItemProfileOS implements Serializable 
{
    
    public PIActionableItemProfileLINUXInstall(
			String name, String label, String hostName, String ipAddress,
			String subnetMask, String gateway, String dns, String domain,
			String rhnServer, boolean useDHCPv4, String disableIpV6,
			boolean enableBootIPV4, boolean disableBootIPV6, String isoPath,
			String path, Vector modules, boolean subscribed, boolean enableRSA,
			String additionalSettings) throws PIHscClientException
	{
		super(name, label, hostName, ipAddress, subnetMask, gateway, dns,
				domain, rhnServer, useDHCPv4, disableIpV6, enableBootIPV4,
				disableBootIPV6, isoPath, path, modules, subscribed, enableRSA,
				additionalSettings);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("PIActionableItemProfileLINUXInstall");
		try
		{
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PIActionableItemProfileLINUXInstall::Constructor Ready to load OS Install XML File");
			// Any exception thrown here lands in the catch below, so the object is still created,
			// and callers must use setters to complete the definition.
			loadOSInstallObjects();

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PIActionableItemProfileLINUXInstall::Constructor Completed Processing OS Install XML File");
		} catch (Exception e)
		{

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PIActionableItemProfileLINUXInstall::Constructor Unable to parse OS Install file Exception: "
								+ e.getMessage());

			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils
						.cliAddTrace("PIActionableItemProfileLINUXInstall::Constructor No Exception Thrown: Invoke setters to to make isDefinitionComplete() to become true ");
		}
		// Runs after the load attempt whether or not it succeeded, so this entry reads TRUE on
		// every instance of this class.
		_completionHashMap.put("_macAddress", TRUE);
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileLINUXInstall");

    }
}
