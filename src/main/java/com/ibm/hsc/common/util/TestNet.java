/*
 * Checks at startup that the local host name resolves. If it does not, it runs an external command
 * to set the host name to localhost, waits for that command, and shows a modal warning before
 * exiting with status 0.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class TestNet
{

    public static void main (String[] args)
    {
        try
        {
            //get the local host to make sure it's ok
            InetAddress.getLocalHost();
        }
        catch (UnknownHostException e)
        {
            Process process = null;

            try 
            {
             	// Set the hostname to localhost
				process = Runtime.getRuntime().exec("/opt/hsc/bin/hscdc "+Crypt.encrypt("hostname")+ " localhost");
			}
			catch (IOException e2) 
			{
			 	// If the command cannot be started, the program ends with status 1 and shows no
			 	// dialog.
			 	System.exit(1);		
			}
		
			try 
			{
				// Waiting lets the host name change finish before the user is told it happened.
				process.waitFor();
			} 
			catch (InterruptedException e1) 
			{ 	
			}
		
			process.destroy();
		
	
			JOptionPane.showMessageDialog(null,HSCResourceBundleUtil.getMessage("HSCCommonBundle", "HOSTNAME_RESET", "Your hostname has been set to 'localhost' in order to allow the HSC to start.\nUse 'Customize Network Settings' under 'System Configuration' to correct your network settings."), null, JOptionPane.WARNING_MESSAGE);
			
        }
        
        // Both paths reach this point, so the status is 0 whether or not the host name was reset.
        System.exit(0);
    }    
}
