package com.ibm.hsc.indication.client;

/**
* HSC virtual socket factory class. Since the HSC db server
* and HSC event indication server are in the same Java VM,
* virtual connection rather than a real network connection
* can be created. Here we create two connected local
* virtual sockets as the connection.
*/

public class HSCVirtualSocketFactory
{
  // create local connected sockets as a connection
  public static IHSCSocket createVirtualSocket(IHSCEventIndicationMgr svrMgr) {
    // The client socket gets the same two queues in swapped order, so what one side writes is what
    // the other reads.
    HSCVirtualSocketObjectQueue in =
      new HSCVirtualSocketObjectQueue(false);
    HSCVirtualSocketObjectQueue out =
      new HSCVirtualSocketObjectQueue(true);

    // the following is the local socket for the server side
    IHSCSocket remote = new HSCVirtualSocket(false, in, out, svrMgr);

    // add the local socket on the server side to
    // HSCEventIndicationMgr as a server site
    addListenerToTheServer(remote, svrMgr);

    // create and return the local socket for client side
    IHSCSocket local = new HSCVirtualSocket(true, out, in, svrMgr);
    return (local);
  }

  private static void addListenerToTheServer(IHSCSocket remote, IHSCEventIndicationMgr svrMgr) {
    svrMgr.addListenerSite(remote);
  }
}
