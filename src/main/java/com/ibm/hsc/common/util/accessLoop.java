/*
 * Stress loop for a CIM server: it connects with the host, user, password and namespace given on
 * the command line and prints the class named by the fifth argument once. It then enumerates that
 * class's instances over and over, printing every result. Each group makes 1000 enumeration calls
 * and is followed by a ten-second pause, and the session is closed at the end.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Enumeration;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

/**
 * Pro-CIM sample
 *
 */

public class accessLoop
{

  public static void main(String[] args)throws CIMException
  {
    CIMClient cimClient = null;
    Enumeration cimEnum = null;
    int i = 0;
    int j = 0;
    int k = 0;

    // Exactly six arguments are required; any other count prints the usage line and exits with
    // status 1.
    if ( args.length != 6)
    {
      System.out.println("Usage: java accessLoop host user password namespace className count");
      System.exit(1);
    }

    try
    {
      CIMNameSpace ns = new CIMNameSpace(args[0], args[3]);
      CIMClient client = new CIMClient(ns, args[1], args[2]);
      cimClient = client;

      CIMObjectPath path = new CIMObjectPath(args[4]);
      System.out.print("\n* Show CIMNamespace, CIMClient and CIMObjectPath *");
      System.out.print("\n NameSpace: "+ns+"\n CIMClient: "+cimClient+"\n ObjectPath: "+path+"\n");

      cimEnum = client.enumClass(path,true);
      while (cimEnum.hasMoreElements())
      {
        System.out.println(cimEnum.nextElement());
      }
      System.out.println("+++++");

      // The sixth argument sets the number of groups; zero or a negative count skips the loop, and
      // a non-numeric value is caught by the outer handler.
      int loopCnt = new Integer(args[5]);
      for ( k=0; k<loopCnt; k++ )
      {
        for (i = 1; i <= 1000; i++)
        {
	  cimEnum = client.enumInstances(path, false, false);
          while (cimEnum.hasMoreElements())
          {
            System.out.println(cimEnum.nextElement());
  	  }
          // j is the running call number across groups, so the fifth call of the third group (k=2,
          // i=5) prints 2005.
          j = k*1000 + i;
    	  System.out.println("\n   +++++  "+j+"  +++++\n");
	}
        System.out.println("\n  <<<<< It has run ["+(k+1)+"] groups. >>>>>\n");
	
	try
        {
	  Thread.sleep(10000);
        }
        catch (Exception e)
	{
	  HMCLogger.info("acomutlL", "Exception: ", cimEnum);
	}

      }
    }
    catch (Exception e)
    {
	  HMCLogger.info("acomutlL", "Exception: ", e);
    }

    // cimClient is set only after the client object is built, so close runs after a failed
    // enumeration but not when building the client failed.
    if (cimClient != null)
    {
      cimClient.close();
      HMCLogger.info("acomutlT", " !!! Close session !!!");
    }
  }
}
