/*
 * Command-line tool that connects to a CIM server using five arguments, then prints the classes
 * and instances found under one object path. Output comes in three passes separated by "+++++"
 * lines: one class enumeration and two instance enumerations with different flag settings. Any
 * exception inside the try is printed, then the client is closed if it was created.
 */
package com.ibm.hsc.common.util;

import java.util.Enumeration;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

public class clientEnum {

   public static void main(String[] args) throws CIMException {

        CIMClient c1 = null;
        CIMNameSpace namespace = null;
        CIMObjectPath co1 = null;

        // Any argument count other than five prints the usage text and exits with status 1 before
        // any connection is attempted.
        if (args.length != 5) {
             System.out.println("Usage: java clientEnum host user password namespace className");
             System.exit(1);
        }

        try {

            namespace = new CIMNameSpace(args[0], args[3]);
            // The namespace pairs the host (args[0]) with the namespace name (args[3]), and the
            // client uses args[1] and args[2] as user and password.
            c1 = new CIMClient(namespace, args[1], args[2]);
            co1 = new CIMObjectPath(args[4]);

            System.out.print("\n  *** Show Namespace, CIMClient and ObjectPath ***\n" +
                    " NameSpace: " + namespace + "\n" +
                    " CIMClient: " + c1 + "\n" +
                    " ObjectPath: " + co1 + "\n");

            // All three enumerations reuse this same object path.
            Enumeration cl1 = c1.enumClass(co1, true);
            while (cl1.hasMoreElements()) {
                 System.out.println(cl1.nextElement());
            }
            System.out.println("+++++");
            cl1 = c1.enumInstances(co1, true);
            while (cl1.hasMoreElements()) {
                 System.out.println(cl1.nextElement());
            }

            // Enumerate the instances again with both flags off
            System.out.println("+++++");
            cl1 = c1.enumInstances(co1, false, false);
            while (cl1.hasMoreElements()) {
                 System.out.println(cl1.nextElement());
            }

            System.out.println("+++++");
        } catch (Exception e) {
            e.printStackTrace();
        }

      // c1 stays null if client construction failed, so close is skipped; a CIMException thrown by
      // close is not caught here and propagates out of main.
      if (c1 != null) {
         c1.close();
          System.out.println("!!! Close session !!!");
      }
   }
}
