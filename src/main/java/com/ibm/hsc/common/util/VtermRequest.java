/*
 * Command-line tool that looks for the managed system whose internal name matches the first
 * argument and creates a client for it. It asks the console client for every CEC and fetches each
 * one's data bean. It then compares each internal name with the request and host taken from the
 * first argument.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.client.PICECDataBean;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Looks up the CEC named by the first argument and creates a client for it.
 * java com.ibm.hsc.common.util.VtermRequest <request>_<host> <partition_ID>
 *
 */

public class VtermRequest
{

  public static void main(String[] argc)throws CIMException
  {

    short num = 0; 
    // The second argument must parse as an integer in short range; a missing or non-numeric value
    // throws out of main before the try block is reached.
    num = (new Integer(argc[1])).shortValue();

    InetAddress addr = null;
        try {
    try {
  addr = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {}
    String hostName = addr.getHostName();

    CIMObjectPath hmcPath =
        new CIMObjectPath("IBMHSC_ComputerSystem");

     PIHSCClientObjectFactory cof = PIHSCClientObjectFactory.getInstance();
     PIHSCConsoleClient ahmc2 = cof.createConsoleClient    ();
     Vector allMtmSerial = ahmc2.getCECs();
     Vector attList = new  Vector();
     attList.addElement("cecName");
     attList.addElement ("name");
     Vector cecList = ahmc2.getCecDataBeans(allMtmSerial, (String[ ]) attList.toArray(new String[ ]{}));

     Enumeration cecs = cecList.elements();
         while(cecs.hasMoreElements()){
         PICECDataBean item = (PICECDataBean) cecs.nextElement();
                        String cecN = item.getInternalName();
     String tempreq = argc[0];
     // The first argument is split at its first underscore, so "abc_host1" gives request "abc" and
     // host "host1", matched below against an internal name of "abc*host1"; with no underscore,
     // substring throws and the outer catch ignores it.
     int x = tempreq.indexOf("_");
     String stRequest = tempreq.substring(0,x);
     String reqHost = tempreq.substring(x + 1);
    // A message is printed for each CEC checked, so a single matching name still prints "Invalid
    // CEC name" once for every other CEC in the list.
    if(cecN.equals(stRequest + "*" + reqHost))
 {
    Vector outParms = new Vector();
    Vector inParams = new Vector();
    cof.createCECClient(cecN, true);
                System.out.println("Request issued successfully");
 }
 else
                {System.out.println("Invalid CEC name");}
         }

      }catch(Exception e){
          }
          }
  }
