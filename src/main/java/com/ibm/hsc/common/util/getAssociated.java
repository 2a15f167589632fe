/*
 * Command-line sample that lists the objects associated with each instance of a CIM class. It
 * connects with the host, user, password and namespace arguments and enumerates the instance paths
 * of the class named in the fifth argument. For each instance it rebuilds a namespaced path from
 * its key values and asks the server for associator names, using the sixth argument.
 */
package com.ibm.hsc.common.util;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

/**
 * Pro-CIM sample
 *
 */

public class getAssociated
{

  public static void main(String[] args)throws CIMException
  {
    CIMClient cimClient = null;
    Enumeration cimEnum = null;
    Enumeration assocEnum = null;

    // Exactly six arguments are required; any other count prints the usage line and exits with
    // status 1.
    if ( args.length != 6)
    {
      System.out.println("Usage: java buildAssoc host user password namespace className associator");
      System.exit(1);
    }

    try
    {
      CIMNameSpace ns = new CIMNameSpace(args[0], args[3]);
      CIMClient client = new CIMClient(ns, args[1], args[2]);
      cimClient = client;

      CIMObjectPath path = new CIMObjectPath(args[4]);
      System.out.println("+++++");

      Vector keyV = null;
      CIMObjectPath cop1 = null,
		    cop2 = null;

      cimEnum = client.enumInstances(path,true);
      while (cimEnum.hasMoreElements())
      {
        // Each enumerated path is read back as an instance only to take its key-value pairs, which
        // together with the class name and the namespace form cop1.
        keyV = client.getInstance((CIMObjectPath)cimEnum.nextElement(), false).getKeyValuePairs();
        cop1 = new CIMObjectPath(args[4], keyV);
	cop1.setNameSpace(args[3]);
        System.out.println("\n ---<<< ObjPath1 >>>---" + cop1 + "   NameSpace:"+cop1.getNameSpace()+"\n" + cop1.getKeys() );
 	

	
        // The sixth argument is passed along with cop1 and the last three parameters are null; a
        // null result is reported below as nothing found, while an empty enumeration prints
        // nothing for that instance.
        assocEnum = client.associatorNames(
	  cop1,	// of the instance for which we require associators
          args[5],					// the associator given on the command line
	  null,
	  null,
	  null
	);

        if ( assocEnum == null )
        {
          // nothing found.
          System.out.println(cop1 + "\n" + cop1.getKeys() + "\n" + args[5] + "\n Nothing found");
        }
	else
	{
          while (assocEnum.hasMoreElements())
           {
	     // Elements are read as Object, so the runtime class is printed next to each value.
	     Object valueObject = assocEnum.nextElement();
             System.out.println("\n   Class => "+valueObject.getClass()+"\n   Obj   => "+valueObject+"\n");
          }
	}

      }

      System.out.println("+++++");

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

   // Any exception is printed first, and the session is then closed if the client was created.
   if (cimClient != null)
   {
     cimClient.close();
     System.out.println("!!! Close session !!!");
   }
  }
}
