/*
 * Builds and starts subscription managers, and holds a manual test driver. Each
 * createSubscriptionMgr overload passes its arguments to an HSCSubscriptionMgrImpl constructor and
 * calls start() before returning, so callers get a running manager. The main method creates one
 * manager, picks a queue with a consumer thread or a direct handler as the event target, then
 * either serves requests read from one accepted socket or subscribes a list of event types given
 * on the command line.
 */
package com.ibm.hsc.indication.client;

import com.ibm.hsc.common.exceptions.HSCException;

import java.net.ServerSocket;
import java.net.Socket;

/**
* HSC event indication subscription manager factory class.
* It creates HSC event client subscription manager object
* to manage the subscriptions of the client.
*/

public class HSCSubscriptionMgrFactory
{
  public static HSCSubscriptionMgr createSubscriptionMgr(
    String serverHost,
    String localHost,
    int localPort,
    boolean autoClose,
    int retryTime,
    HSCConnErrHandler errHndler,
    HSCIndicationErrLogger errLog)
  {
    HSCSubscriptionMgrImpl impl = new HSCSubscriptionMgrImpl(serverHost,
							     localHost,
							     localPort,
							     autoClose,
							     retryTime,
							     errHndler,
							     errLog);
    impl.start();
    return impl;
  }

  public static HSCSubscriptionMgr createSubscriptionMgr(
    String serverHost,
    String localHost,
    int localPort,
    boolean autoClose,
    int retryTime,
    HSCConnErrHandler errHndler,
    HSCIndicationErrLogger errLog,
    String userName,
    boolean useSecurity)
  {
    HSCSubscriptionMgrImpl impl = new HSCSubscriptionMgrImpl(serverHost,
							     localHost,
							     localPort,
							     autoClose,
							     retryTime,
							     errHndler,
							     errLog,
                                                             userName,
                                                             useSecurity);
    impl.start();
    return impl;
  }

  public static HSCSubscriptionMgr createSubscriptionMgr(
    String serverHost,
    String localHost,
    int localPort,
    boolean autoClose,
    int retryTime,
    HSCConnErrHandler errHndler,
    HSCIndicationErrLogger errLog,
    String userName,
    boolean useSecurity,
    String keyFile,
    String keyFilePassword)
  {
    HSCSubscriptionMgrImpl impl = new HSCSubscriptionMgrImpl(serverHost,
							     localHost,
							     localPort,
							     autoClose,
							     retryTime,
							     errHndler,
							     errLog,
                                                             userName,
                                                             useSecurity,
							     keyFile,
							     keyFilePassword);
    impl.start();
    return impl;
  }

  // the main method is used only for the testing
  public static void main(String[] args) {
    // Needs server host, server port, a mode, a test port or event type, and the value passed as
    // localHost.
    if (args.length < 5) {
      System.out.println("Usage:");
      System.out.println("java -Djavax.net.ssl.keyStore=/usr/websm/codebase/SM.pubkr -Djavax.net.ssl.keyStorePassword=<password> -DcimomConfigFile=/opt/hsc/data/cimomcfg.properties com.ibm.hsc.indication.client.HSCSubscriptionMgrFactory server_host_name server_port queue|handler client_well_known_port|{event_types} namespace");
      return;
    }
    try {
      HSCConnErrHandlerImpl errHndl = new HSCConnErrHandlerImpl();
      int port = Integer.parseInt(args[1]);
      // The first manager is created with auto close true and a retry time of -1.
      HSCSubscriptionMgr subMgr = HSCSubscriptionMgrFactory.createSubscriptionMgr(args[0],
										  args[4],
										  port,
										  true,
										  -1,
										  errHndl,
										  null);
      HSCEventHandlerImpl handler = null;
      HSCCltEventQueue queue = null;
      // Any mode string other than "queue" selects the direct handler; in queue mode an
      // HSCQueueEventHandler thread is started on the queue.
      if (args[2].equals("queue")) {
        queue = new HSCCltEventQueue(null);
        HSCQueueEventHandler thread = new HSCQueueEventHandler(queue);
	thread.start();
      } else {
        handler = new HSCEventHandlerImpl();
      }
      // A value above 1000 is taken as a port to listen on, e.g. 5000 opens a ServerSocket on
      // 5000; a value of 1000 or less makes it the first event type in the loop below.
      if (Integer.parseInt(args[3]) > 1000) {
	Socket testlt = null;
        ServerSocket serv = new ServerSocket(Integer.parseInt(args[3]));
	// Only one client connection is accepted, and the loop below reads from it until an exception
	// ends main.
	testlt = serv.accept();
	HSCSocket sock = new HSCSocket(testlt, false);
	while(true) {
	  HSCCltSubscription sub = (HSCCltSubscription)sock.readObject();
	  // -2 marks a subscribe/unsubscribe request from the test client,
	  // anything else is an open/close request
	  if (sub.getSubId() == -2) {
	    if (sub.isSubscription()) {
	      int rc = -1;
	      if (args[2].equals("queue")) {
	        rc = subMgr.subscribe(sub.getEventType(), sub.getObjectType(), sub.getUserName(), sub.getPassword(), queue);
	      } else {
	        rc = subMgr.subscribe(sub.getEventType(), sub.getObjectType(), sub.getUserName(), sub.getPassword(), handler);
	      }
	      if (rc == -1) {
		System.out.println("Subscribe failed");
	      }
	    } else {
	      // An HSCException from unsubscribe prints its message and the loop keeps reading; other
	      // exceptions end main.
	      try {
		if (args[2].equals("queue")) {
		  subMgr.unsubscribe(sub.getEventType(), sub.getObjectType(), queue, sub.getUserName(), sub.getPassword());
		} else {
		  subMgr.unsubscribe(sub.getEventType(), sub.getObjectType(), handler, sub.getUserName(), sub.getPassword());
		}
	      } catch (HSCException e) {
		System.out.println(e.getMessage());
	      }
	    }
	  } else {
	    if (sub.isSubscription()) {
	      subMgr.close();
	    } else {
	      System.out.println("recreate sub manager");
              // Reopening rebuilds the manager from the request: the event type becomes the retry
              // time and object type "Y" turns auto close on, so a request of 30 and "Y" gives
              // retry 30 with auto close true; localHost is null here and subMgr now points at the
              // new manager.
              subMgr = HSCSubscriptionMgrFactory.createSubscriptionMgr(args[0],
							      null,
							      port,
							      sub.getObjectType().equals("Y"),
							      sub.getEventType(),
							      errHndl,
							      null);
	    }
	  }
        }
      } else {
        // Each argument from index 3 on is parsed as an event type and subscribed with object type
        // "test" and fixed credentials.
        for (int i=3; i<args.length; i++) {
	  int evt=0;
	  evt = Integer.parseInt(args[i]);
	  if (args[2].equals("queue")) {
	    subMgr.subscribe(evt, "test", "hscroot", "<password>", queue);
	  } else {
	    subMgr.subscribe(evt, "test", "hscroot", "<password>", handler);
	  }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
