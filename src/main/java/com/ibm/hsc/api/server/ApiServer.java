/*
 * Accepts client sockets on one port and hands each one to an ApiManager pool as an ApiWorker.
 * When no pool thread is idle, the socket is closed instead. The static start method keeps a
 * single server thread, while main starts an instance directly from command-line arguments.
 */
package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/** This class is listening daemon for incoming client connnections.
 *  It passes on the job to the server worker to take care all communications.
 * 
 */
public class ApiServer extends Thread
{

   public static final int DEFAULT_PORT = 6061;
   private int mPort, mPoolSize;

   /**
    * Only start sets this, so an instance started by main leaves isRunning false.
    */
   private static Thread sServer = null;
   public static boolean isRunning() {
    return sServer != null;
   }

   public static void start(int port, int poolSize)
   {
      if (sServer == null)
      {
         sServer = new ApiServer(port, poolSize);
         sServer.start();
      }
      else
      {
         ApiTrace.TRC("ApiServer: already running");
      }
   }

   public ApiServer(int port, int poolSize){
        mPort = port;
        mPoolSize = poolSize;
   }

   @Override
   public void run() {
        Socket socket = null;
        ApiManager manager;
        ServerSocket sc ;

       // A setup failure, such as the port already being bound, ends the thread before the loop.
       try  {
           manager = new ApiManager(mPoolSize);
        // listen to incoming sockets
           sc = new ServerSocket(mPort, 1000);
           // accept waits at most 50000 ms. The timeout is caught below, and the loop goes back to
           // listening.
           sc.setSoTimeout(50000);  ApiTrace.TRC("ApiServer: created the server socket from provider");
       } catch (Throwable ex) { ex.printStackTrace(ApiTrace.getOutWriter()); return; }


       while (true) {
         try
         {
            ApiTrace.TRC("ApiServer: listening...");
            socket = sc.accept();
            ApiWorker worker = new ApiWorker(socket);

            ApiTrace.TRC("ApiServer: starting worker.... socket="+socket);

            // A refused worker never runs, so its socket is closed here.
            if (!manager.start(worker))  {
               socket.close();
               ApiTrace.TRC("ApiServer: max conn pool size reached");
            }
         }
         catch(SocketException se){
            ApiTrace.TRC("Got SocketException: " +se.getMessage());
         }
         catch(SocketTimeoutException ste){
            ApiTrace.TRC("Got SocketTimeoutException " + ste.getMessage());
         }
         catch(Exception x) {
            ApiTrace.TRC("Got Exception " + x.getMessage());
         }
      }
   }


   public static void main(String args[])
   {
      if (args.length < 1)
      {
         System.out.println("Usage: ApiServer port [thread_pool_size]");
         return;
      }

      // The port is required. The pool size defaults to 20, and values below 1 also fall back to
      // 20, so "6061 0" gives a pool of 20.
      int port = (new Integer(args[0])).intValue();
      int poolSize = 20;

      if (args.length >= 2)
      {
         poolSize = (new Integer(args[1])).intValue();
         if (poolSize < 1) poolSize = 20;
      }

      ApiServer api = new ApiServer(port, poolSize);
      api.start();
   }
}
