/*
 * Interactive console driver that connects a socket to the host and port given on the command
 * line, wraps it in HSCSocket, and turns each typed command into an HSCHandlerSubscription object
 * written to that socket. Commands are picked by the first letter of the trimmed input, so "open"
 * and "o" act alike. The loop ends on end of input or a quit command, and any exception, such as a
 * non-numeric number, is printed and ends the program.
 */
package com.ibm.hsc.indication.client;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;

/**
* This class is a test program to test HSCSocket. It is a test client of
* the HSCSubscriptionMgrFactory main method.
*/

public class HSCSocketTest
{
  public static void main(String[] args)
  {
    // Both host and port are required; extra arguments are ignored.
    if (args.length < 2) {
      System.out.println("Usage:");
      System.out.println("java com.ibm.hsc.indication.client.HSCSocketTest client_host_name client_well_known_port");
      return;
    }
    try {
      // create the socket to the server, the port should be the same
      // as what specified in HSCSubscriptionMgrFactory
      System.out.println("before create socket");
      Socket socket = new Socket(args[0], Integer.parseInt(args[1]));
      System.out.println("after create socket");
      HSCSocket sock = new HSCSocket(socket, false);
      boolean endLoop = false;
      InputStreamReader inS = new InputStreamReader(System.in);
      BufferedReader inStream = new BufferedReader(inS);
      System.out.println("before loop");
      while (!endLoop) {
        System.out.print("Please enter command(? for help): ");
        String command = inStream.readLine();
        // End of standard input, with readLine returning null, ends the loop.
        if (null == command) {
          endLoop = true;
          continue;
        } else if (command.trim().startsWith("o")) {
          // open
          System.out.print("The retry time in second: ");
          String time = inStream.readLine();
          int retryTime = Integer.parseInt(time);
	  System.out.print("Auto close(Y/N): ");
	  command = inStream.readLine();
          // An open request carries the retry time and the Y/N answer in the event type and object
          // type positions, with the subscription flag false; the factory's test loop reads a non
          // -2 request with that flag false as a request to rebuild its manager.
          HSCHandlerSubscription sub = new HSCHandlerSubscription(retryTime, command, false, null, null, null);
          sock.writeObject(sub);
          continue;
        } else if (command.trim().startsWith("c")) {
          // close
          HSCHandlerSubscription sub = new HSCHandlerSubscription(0, "test", true, null, null, null);
          // With no -2 sub id set, the flag true asks the factory's test loop to close its
          // manager, and the 0 and "test" values are not read there.
          sock.writeObject(sub);
          continue;
        } else if (command.trim().startsWith("s")) {
          // subscribe
          System.out.print("Enter an integer as event type: ");
          String event_type = inStream.readLine();
          System.out.print("Enter the event object type string: ");
          String obj_type = inStream.readLine();
	  System.out.print("HMC user name: ");
	  String user_name = inStream.readLine();
	  System.out.print("HMC user password: ");
	  String password = inStream.readLine();
          HSCHandlerSubscription sub = new HSCHandlerSubscription(Integer.parseInt(event_type),
								  obj_type, true, user_name, password, null);
          // -2 marks a subscription request for the test manager
          sub.setSubId(-2);
          sock.writeObject(sub);
          continue;
        } else if (command.trim().startsWith("u")) {
          // unsubscribe
	  System.out.print("enter an integer as event type: ");
          String event_type = inStream.readLine();
          String obj_type = null;
	  // Event types -1 and -2, or no input at all, skip the object type prompt and send a null
	  // object type.
	  if (event_type == null || event_type.equals("-1") || event_type.equals("-2")) {
	    obj_type = null;
	  } else {
	    System.out.print("Enter the event object type string: ");
	    obj_type = inStream.readLine();
	  }
	  System.out.print("HMC user name: ");
      	  String user_name = inStream.readLine();
      	  System.out.print("HMC user password: ");
      	  String password = inStream.readLine();
          HSCHandlerSubscription sub = new HSCHandlerSubscription(Integer.parseInt(event_type),
								  obj_type, false, user_name, password, null);
          // -2 marks an unsubscription request for the test manager
          sub.setSubId(-2);
          sock.writeObject(sub);
           continue;
        } else if (command.trim().startsWith("q")) {
          // quit
          sock.close();
          endLoop = true;
        } else {
          System.out.println("The valid commands are: open, close, sub, unsub, quit");
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }
}
