/*
 * Relays one virtual terminal client socket to a hardware server session for a partition. A thread
 * reads a framed handshake from the socket (getInitData, then getCmdData) to learn the host, the
 * partition, the session and the machine type/model/serial. It then asks a local hardware server
 * over a second socket for the matching vport and whether the partition already has session 0 open
 * (getVPort, getTheVport). After opening through the helper (sendTheOpen, which polls a
 * PIHSCVtermReader built on this thread), run() forwards terminal input in chunks of up to 34
 * bytes. Writes repeat while the shared static bufferFull flag is set, and debugOn and loggerFile
 * are static and shared by every instance.
 */
package com.ibm.hsc.vterm;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HardwareServerMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.Socket;
import java.sql.Timestamp;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Provides the controlling methods for sending to and receiving 
 * from the Virtual Terminal (VTTY) Socket.
 * When a connection is made to the VTTY Socket a new instance of PIHSCVtermPacketThread
 * is created to communicate with the VTTY over that socket and with the Hardware Server 
 * via IFC calls to the VSerialHelper class of the Vserial package.
 */

	public class PIHSCVtermPacketThread extends Thread 
	{
   /**
    * Client socket passed to the constructor; cleanup() closes it and sets it to null, so nothing
    * may use it after cleanup.
    */
   Socket socket = null;

   /**
    * hostName and port are filled from the handshake payload by getCmdData; hostName selects the
    * helper in run().
    */
   String hostName = new String(""); 
   String port = new String("");
   /**
    * Built by getCmdData as "model*serial", or "model*" when the serial field is empty. It is the
    * machine key passed to getVPort, part of the checkpoint file name and a prefix of every log
    * line.
    */
   String cfgString = new String("");

   String lparId = new String("");   // Partition identifier
   String sessionId = new String(""); // VTTY Session identifier
   /**
    * Numeric forms of lparId and sessionId, parsed only when the '*' delimiter precedes the value;
    * otherwise they stay 0. They are sent with every open, write and close.
    */
   short _lparId;
   short _sessionId;
   /**
    * Set by getTheVport from getVPort: -1 when no machine matched, -2 when the match had a bad
    * connection state. Either negative value stops run() before any open.
    */
   long vport;
   boolean XON = false;
   // Input/Output streams to the VTTY socket.
   DataInputStream vterminsoc = null;
   DataOutputStream vtermoutsoc = null;
   /**
    * openTerm is set by mode byte 88 in the handshake, and noStrip by mode byte 90, which keeps
    * line feeds in the relayed data.
    */
   boolean openTerm = false;
   boolean noStrip = false;
   /**
    * Static, so once run() sees the marker file, debug logging is on for every instance, and
    * nothing here turns it off.
    */
   static boolean debugOn = false; 
   /**
    * Shared by all instances; setWait raises it and unSetWait lowers it. run() writes the current
    * chunk again only if the flag was raised again during the 1 ms sleep after a write.
    */
   public static boolean bufferFull = false;
   /**
    * Writers for the per-session log file, opened only when logit is true.
    */
   RandomAccessFile outFile = null;
   FileWriter fwriter = null;
   PrintWriter pwriter = null;
   boolean logit = false;
   /**
    * forceit, openQuery and gotSignal come from handshake mode bytes 65, 81 and 83. alreadyOpen is
    * set by getVPort when session 0 of this partition is already listed as open.
    */
   boolean forceit = false;
   boolean openQuery = false;
   boolean alreadyOpen = false;
   boolean gotSignal = false;

   VSerialHelper helper = null;
   /**
    * When true, getTheVport does not send its failure text to mySession; a close clears it through
    * unSetRetryConnection.
    */
   boolean retryConn = false;

   /**
    * Static, so the constructor replaces it for every instance and for the static logVTMessage
    * overloads.
    */
   static VSerialPrintStream loggerFile = null;
   PIHSCVtermReader mySession = null;

   // Vtty query reply defines.
   public static final int LINE_UP=0;
   /**
    * One-byte replies to a query handshake: run() sends FREE or INUSE, and getTheVport sends
    * INVALID for vport -1 or BAD_CONNECTION for vport -2.
    */
   public static final int QUERY_FREE=0x30;
   public static final int QUERY_INUSE=0x31;
   public static final int QUERY_INVALID=0x32;
   public static final int QUERY_BAD_CONNECTION=0x33;



	/**
	 * PIHSCVtermPacketThread Constructor stores the socket connected to the
	 * VTTY and the logger used for debug output.
 	 * @param socket The socket connect to the VTTY
 	 * @param logger The stream used for logging
 	 * @see PIHSCVtermSocket
	 */

   public PIHSCVtermPacketThread(Socket socket, VSerialPrintStream logger)
   {
      this.socket = socket;
      // Because loggerFile is static, the most recently constructed thread decides where every
      // instance logs.
      this.loggerFile = logger;

   }




	/**
	 * Processes packets sent by VTTY sending them on to
	 * the hardware server.
	 * run() implements the Writer functionality. It creates the 
	 * Reader (see PIHSCVtermReader) that is responsible
	 * for returning data from the hardware server to the VTTY over the socket.
	 * 
	 * <OL type = "1">
	 * <LI>Calls getInitData() to read the port, lparId, sessionId and cfg data from
	 *     the first part of the data stream coming from the VTTY.</LI>
	 * <LI>If the file /tmp/LPARID*CFG exists, session output is logged to it. 
	 *     A non-empty file is first renamed to a backup file and recreated.</LI>
	 * <LI>Gets the helper for the hardware server.</LI>
	 * <LI>Calls getTheVport() to get the VPORT for the CEC connection for the partition specified
	 *     in the data from the VTTY.</LI>
	 * <LI>When we get a valid VPORT, we issue the Open and wait for the response
	 *     on the Reader.</LI>  
	 * <LI>Loop reading data from the VTTY until the end of the stream.</LI>
	 * </OL>
	 * <OL type = "a">
	 * <LI>If we get an "A" character on 4th byte of input from the VTTY a Close
	 *     is sent and we wait for the Close Reply.</LI>
	 * </OL>
	 */

   public void run()
   {

      // Each socket read takes at most 34 bytes, and the second buffer receives the same bytes
      // with line feeds removed.
      byte bytesToFsp[] = new byte[34];
      byte bytesToFspWithoutLF[] = new byte[34];
      // b is the line feed byte that the relay loop removes.
      byte b = 10;

      int i = 0;

      int bytesRead=0;
      PIHSCVtermReader hread = null;

      // Presence of this marker file turns on debug logging.
      File fp = new File("/var/hsc/log/.DEBUG_VTERM");
      if(fp.exists()) debugOn=true;


      try 
      {
         vterminsoc = new DataInputStream(socket.getInputStream());
         vtermoutsoc = new DataOutputStream(socket.getOutputStream());
         socket.setKeepAlive(true);
         // The handshake has to be read first, because it fills hostName, lparId, cfgString and
         // the mode flags that every later step uses.
         getInitData();
         // A signal handshake has already been processed and answered inside getInitData, so no
         // session is set up.
         if (gotSignal)
         {
            cleanup();
            return;
         }
         // The name joins partition id and configuration, e.g. lparId "3" and cfgString "M*S" give
         // /tmp/3*M*S.
         File chkpnt = new File("/tmp/"+lparId+"*"+cfgString);
         // isPlainFileName rejects names with a path separator, so the file stays directly under
         // /tmp. Logging happens only if this file already exists.
         if(isPlainFileName(lparId+"*"+cfgString) && chkpnt.exists())
         {
            logit = true;
            // A non-empty log is moved to a .bak copy and replaced by an empty file, so each
            // session starts a fresh log. An IOException while recreating it turns logging off.
            if(chkpnt.length()>0)
            {
               try
               {
                  chkpnt.renameTo(new File("/tmp/"+lparId+"*"+cfgString+".bak"));
                  chkpnt.delete();
                  chkpnt = new File("/tmp/"+lparId+"*"+cfgString);
                  chkpnt.createNewFile();
               }
               catch(IOException e)
               {
                  logit = false;
               }
            }
         }
         if(logit)
         {
            try
            {
               // The file is written through its descriptor, and the PrintWriter autoflushes on
               // each println.
               outFile = new RandomAccessFile(chkpnt,"rw");
               fwriter = new FileWriter(outFile.getFD());
               pwriter = new PrintWriter(fwriter,true);
               pwriter.println("\r\nStart of session\r\n");
            }
            catch(IOException e)
            {
               logit = false;
            }
         }
         // No reader is built for a force close, since that path only sends a close and returns.
         if(!forceit)
            hread = new PIHSCVtermReader(this);

         logVTMessage("128K: connecting to a hardware server at: "+ hostName, lparId, cfgString);

         helper = PIHSCVtermHelper.getInst(hostName);
         if(loggerFile != null)
            helper.setIFCLogging(loggerFile);





         /********************************************************
          *  The VPORT is used on all subsequent calls
          *  related to the open.
          **********************************************************/


         getTheVport(cfgString, helper);
         // getTheVport has already reported the failure, to the query client as a byte or through
         // mySession, before this message is sent.
         if (vport < 0 )
         {
            logVTMessage("getTheVport returned  vport = "+vport);
            if (hread != null)
               hread.VTsessionMessage("\r\n Received invalid connection information, operation cancelled. \r\n");
            cleanup();
            return;
         }

         // The loop repeats only after a free query: QUERY_FREE is sent and a second handshake is
         // read on the same socket. That handshake can select force, query, already-open or a
         // normal open, but vport is not looked up again.
         boolean retry = false;
         do
         {
            retry = false;
            // A force parm was passed in. No other actions are taken.
            if(forceit)
            {
               logVTMessage(" Setting force close flag sending close request", lparId, cfgString);
               if (helper != null )
               {
                  unSetRetryConnection();
                  logVTMessage("Close 6", lparId, cfgString);
                  helper.closeAndWait(vport,_lparId,_sessionId,true);
               }
               cleanup();
               return;
            }

            // Used to send the status flag to open or
            // not open.
            else if(openQuery)
            {
               // alreadyOpen comes from getVPort's list of open sessions. The query client gets
               // QUERY_INUSE, and the socket is closed after a 1 s pause.
               if (alreadyOpen)
               {
                  vtermoutsoc.writeByte(QUERY_INUSE);
                  logVTMessage("in if(openQuery) sending 0x31", lparId, cfgString);
                  try
                  {
                     Thread.sleep(1000);
                  }
                  catch(InterruptedException e)
                  {
                     logVTMessage("EXITING in if(openQuery):  exception", lparId, cfgString);
                  }
                  cleanup();
                  return;
               }
               else
               {
                  // The flush matters because the client must see this byte before it sends the
                  // next handshake, which getInitData blocks on.
                  vtermoutsoc.writeByte(QUERY_FREE);
                  logVTMessage("in if(openQuery) sending 0x30", lparId, cfgString);
                  vtermoutsoc.flush();
                  openQuery = false;
                  retry = true;

                  getInitData();
                  if(gotSignal)
                  {
                     cleanup();
                     return;
                  }
               }
            }
            else if(alreadyOpen)
            {
               // A normal open for a partition whose session 0 is already open is refused, and the
               // message stays on the terminal for 10 s before the socket closes.
               logVTMessage("Session already open", lparId, cfgString);
               hread.VTsessionMessage("\r\n A terminal session is already open for this partition. \r\n"+
                  " Only one open session is allowed for a partition. \r\n"+
                  " Exiting.... ");
               Sleep(10000);
               cleanup();
               return;
            }
         }   while(retry);
         // hread is non-null here because only a force request skips creating it, and that path
         // has already returned.
         hread.VTsessionMessage("\r\n Open in progress  \r\n ");


         // Up to 10 attempts; sendTheOpen returns -1 unless the reader reaches state 3.
         if(sendTheOpen(10, hread) < 0)
         {
            logVTMessage(" Open FAILED: MAX_OPEN_ATTEMPTS failed");
            hread.VTsessionMessage("\r\n Attempts to open the session failed."+
            " Please close the terminal and retry the open at a later time. \r\n"+
            "  If the problem persists, Please contact IBM support. \r\n ");
            cleanup();
            return;
         }
         hread.VTsessionMessage("\r\n Open Completed. \r\n  ");

			// Writer is now ready to begin processing the open
			// and receiving data to write to the FSP
         while (true)
         {
       	// read blocks until at least one byte arrives, so this loop ends only at end of stream
       	// (-1) or through an exception caught below.
       	while ( ( bytesRead = vterminsoc.read(  bytesToFsp, 0, 34 )) > 0 )
       	{

            // This overload logs only the count, and it logs even when debugOn is false.
            logVTMessage("128K: step-11, bytes read ", bytesRead);
            if (debugOn)
            {
               logVTMessage("Data from Terminal: ",lparId, cfgString);
               for (i=0; i< bytesRead; i++)
                  loggerFile.print((char)bytesToFsp[i]+" ");
               loggerFile.println("");
            }
				if (interrupted()) logVTMessage("GOT AN INTERRRPUT ");

                  // countUp becomes the number of non-line-feed bytes; e.g. reading 'a', line
                  // feed, 'b' gives bytesRead 3 and countUp 2.
                  int countUp=bytesRead;
                  for(i=0;i< bytesRead;i++)
                  {
                     if(bytesToFsp[i]==b)
                        countUp=countUp-1;
                  }

                  // Strip line feeds unless there are none or noStrip was requested.
                  if (countUp == bytesRead || noStrip)
                  {
                     for(i=0;i<bytesRead;i++)
                     {
                        bytesToFspWithoutLF[i]=bytesToFsp[i];
                     }
                  }
                  else
                  {

                     // j packs the bytes that are not line feeds to the front and ends equal to
                     // countUp.
                     int j= 0;
                     for(i=0;i< bytesRead;i++)
                     {
                        if(bytesToFsp[i]!=b)
                        {
                           bytesToFspWithoutLF[j] = bytesToFsp[i];
                           j++;
                        }
                     }
                  }


					do
					{

                  if(bufferFull)
                  {
                     // Lowering the flag before sleeping means the loop repeats only if someone
                     // raises bufferFull again during the sleep.
                     unSetWait();
                     Thread.sleep(1);
                     if (debugOn) logVTMessage(" Bufferfull: SLEEP",lparId, cfgString);
                  }


						// Reader states 4 and 6 are error/retry states.
						if (hread.getState() == 4 || 
                     hread.getState() == 6)
						{
							if (debugOn) logVTMessage("Writer: In error state/retry, packet not written", lparId, cfgString);

						}
                  else
                  {
                     // Only the first countUp bytes are written, so leftover bytes from a longer
                     // earlier read are not sent.
                     if (helper != null)
                        helper.write(vport,_lparId,_sessionId,bytesToFspWithoutLF, countUp);
						}

                  if (debugOn)
                  {
                     logVTMessage(" TO FSP: ", lparId, cfgString);
                     for(i=0;i< countUp;i++)
                        loggerFile.print((char)bytesToFspWithoutLF[i]);
                     loggerFile.println("");
                  }

                  if(bufferFull)
                  {
                     unSetWait();
                     Thread.sleep(1);
                     if (debugOn) logVTMessage(" Bufferfull: SLEEP",lparId, cfgString);
                  }

					}   while (bufferFull);

         }

         if (debugOn) logVTMessage(" bytesRead = "+bytesRead+" EXITING",lparId, cfgString);
         // At end of stream a close is sent unless the reader state is 1. The close-sent flag on
         // hread keeps this thread from sending a second close for the session.
         if (bytesRead==-1)
         {
            // Send the close.
            if (hread.currentState  != 1 && helper != null)
            {
               if (debugOn) logVTMessage(" Writer closing  session : vport "+vport,lparId, cfgString);
               unSetRetryConnection();
               if(!hread.getCloseSent())
               {
                  hread.setCloseSent();
                  logVTMessage("Close 5", lparId, cfgString);
                  helper.close(vport,_lparId, _sessionId, false);
               }
            }
            cleanup();
            return;
         }
         }

   }
		catch( Exception exc )
		{


			// Any exception, including a failed socket read, ends the relay. A close is sent only
			// if a helper exists and hread has no close recorded.
			if (debugOn)
			{
				logVTMessage(" Writer caught "+ exc, lparId, cfgString);
				logVTMessage( " leaving vtty passthrough.  state = " + (hread != null ? String.valueOf(hread.currentState) : "none"), lparId, cfgString);
			}

			// IF we get here something is wrong.

			if (helper != null )
			{
				if (debugOn) logVTMessage(" Closing session 1 : vport "+vport,lparId, cfgString);
            unSetRetryConnection();
            if(hread != null && !hread.getCloseSent())
            {
               hread.setCloseSent();
               logVTMessage("Close 7", lparId, cfgString);
               helper.close(vport,_lparId, _sessionId, false);
            }
			}
			else
				if (debugOn) logVTMessage(" helper == null Did not issue a close", lparId, cfgString);




		}

		// Reached after the catch block; every other path has already called cleanup and returned.
		cleanup();

	}	

   /**
    * True when name contains neither '/' nor the platform separator; e.g. "3*M*S" passes and
    * "../x" fails.
    */
   private static boolean isPlainFileName(String name)
   {
      return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0;
   }

   /**
    * The interruption is swallowed, so callers simply continue after a shortened sleep.
    */
   private void Sleep(int timeInMsec)
   {
      try
      {
         Thread.sleep(timeInMsec);
      }
      catch(InterruptedException e) {}

   }

   /**
    * Reads the handshake one byte at a time. After three 70 bytes, a fourth 70 means a normal
    * open, and a mode byte in that position (65, 88, 90, 81, 83) selects force, 88, no-strip,
    * query or signal. A mode byte seen elsewhere is skipped without resetting the count, and any
    * other byte resets it to 0. Next comes a decimal length of up to 16 bytes ended by '*', then
    * that many payload bytes, e.g. "25*" followed by 25 bytes.
    */
   private void getInitData()
   {


      int fi = 0;
      byte getrw[] = new byte[1];
      try
      {
         while(true)
         {

            // readFully throws EOFException if the client closes mid-handshake; the catch below
            // then closes the socket.
            vterminsoc.readFully(getrw);
            if (debugOn) logVTMessage("Reading connect chars "+ getrw[0] , lparId, cfgString);
            if((char)getrw[0]==(char)70)
            {
               fi++;
               if(fi==4) break;
            }
            else if((char)getrw[0]==(char)65 )
            {
               if(fi!=3) continue;
               forceit=true;
               if (debugOn) logVTMessage("Setting force close flag", lparId, cfgString);
               break;
            }
            else if((char)getrw[0]==(char)88)
            {
               if(fi!=3) continue;
               openTerm=true;
               break;
            }
            else if((char)getrw[0]==(char)90)
            {
               if(fi!=3) continue;
               noStrip=true;
               break;
            }
            else if((char)getrw[0]==(char)81 )
            {
               // A query byte is ignored while openQuery is already set.
               if(fi!=3 || openQuery) continue;
               logVTMessage("Got QUERY set openQuery = true", lparId, cfgString);
               openQuery = true;
               break;
            }

            else if((char)getrw[0]==(char)83 )
            {
               if(fi!=3) continue;
               gotSignal = true;
               logVTMessage("Got Signal:");

               break;
            }

            else
            {
               fi=0;
               logVTMessage(" set index to " + fi, lparId, cfgString);
            }

         }

         int z = 0 ;
         byte rw[] = new byte[16];
         for(z=0;z < 16; z++)
         {
            vterminsoc.readFully(getrw);
            if((char)getrw[0]=='*') break;
            rw[z]=getrw[0];


         }
         // The digits before '*' become the payload length; a non-numeric length throws
         // NumberFormatException, which the catch below handles.
         String kkl=new String(rw,0,z++);
         rw = new byte[(new Integer(kkl)).intValue()];
         vterminsoc.readFully( rw);

         // The payload is decoded with the platform default charset.
         String LparInfo = new String(rw);

         if (debugOn) logVTMessage("NEW session datastring ="+LparInfo);

         if (gotSignal)
         {
            PIHSCVtermUtils vtUtils = new PIHSCVtermUtils();
            logVTMessage("call process VtySig");
            // The first payload byte goes to processVtySig. writeChars then sends "2" as one
            // two-byte UTF-16 char, high byte first.
            vtUtils.processVtySig(rw[0], loggerFile);
            logVTMessage("NEW session datastring ="+LparInfo);
            logVTMessage("return from process VtySig");
            vtermoutsoc.writeChars("2");
         }
         else
            getCmdData(LparInfo);

      }
      catch( Exception exc )
      {
         if (debugOn)
            logVTMessage( " Writer:getInitData caught "+ exc, lparId, cfgString);
         else
            if (debugOn)
            logVTMessage( " Error connecting to hardware server.", lparId, cfgString);
         // Any failure reading or parsing the handshake closes all three streams.
         cleanup();
         return;
      }

   }



	/**
	 * Each stream is closed and set to null, so a second call skips what is already closed. An
	 * exception stops the remaining closes and is only logged.
	 */
	public void cleanup()
	{
		try
		{

			if (vterminsoc != null){
            vterminsoc.close();
            vterminsoc = null;
         }
			if (vtermoutsoc != null)
			{
            vtermoutsoc.close();
            vtermoutsoc = null;
         }
			if (socket != null)
			{
            socket.close();
            socket = null;
         }
			return;
		 }
		 catch (Exception e)
		 {
				loggerFile.exception2String( e );
				return;
		 }
	}



	/**
	 * When the writer reads the first line from the VTTY socket
	 * we need to parse out the key information we need to issue
	 * the Open
	 * 
	 * The String passed in from the VTTY is formated as follows:
	 * 
	 * <hostName>*<port>*<lparId>*<model>*<serial>*<sessionId>
               
	 * @param cstr The string containing the VTTY intitial packet
	 */


	public void getCmdData(String cstr)
	{
		//use a string tokenizer to separate data into lparid,cfg, port
      String type_model = "";
         String serial_number="";
		String delimeter = new String("*");
		// Delimiters come back as tokens, so each field after the host is preceded by a "*" token
		// that is consumed first. E.g. "h*5*3*M*S*0" gives host h, port 5, lparId 3, model M,
		// serial S, sessionId 0. A non-numeric id throws NumberFormatException to the caller.
		StringTokenizer st = new StringTokenizer(cstr, delimeter, true);
      try
      {

         hostName =  st.nextToken();
         if ((port = st.nextToken()).equals("*")) port = st.nextToken();
         if ((lparId = st.nextToken()).equals("*"))
            {
            lparId = st.nextToken();
            _lparId = Short.parseShort(lparId);
         }
         if ((type_model = st.nextToken()).equals("*")) type_model = st.nextToken();
         if ((serial_number = st.nextToken()).equals("*")) serial_number = st.nextToken();
         if ((sessionId = st.nextToken()).equals("*"))
         {
            sessionId = st.nextToken();
            _sessionId = Short.parseShort(sessionId);
         }

     }
      catch(NoSuchElementException e)
      {
         // Running out of tokens only logs the error, and the fields not yet reached keep their
         // earlier values.
         loggerFile.exception2String(e);
      }

         if(debugOn)
         {
            logVTMessage(" getCmdData: port " + port , lparId, cfgString);
            logVTMessage(" getCmdData: lparId " + _lparId , lparId, cfgString);
            logVTMessage(" getCmdData: sessionId " + _sessionId , lparId, cfgString);
            logVTMessage(" getCmdData: model " + type_model , lparId, cfgString);
            logVTMessage(" getCmdData: serial " + serial_number , lparId, cfgString);
            logVTMessage(" getCmdData: hostName " + hostName , lparId, cfgString);
         }

         // An empty serial field leaves the "*" token as serial_number; e.g. "h*5*3*M**0" gives
         // cfgString "M*", and sessionId "0" is then read without setting _sessionId.
         if(serial_number.equals("*"))
         cfgString = new String(type_model+"*");
         else
         cfgString = new String(type_model+"*"+serial_number);



	}


   /**
    * Asks the local hardware server for the VTY vport of the CEC whose
    * machine type/model/serial matches mtms and checks whether a session
    * is already open for this partition.
    * @return the vport, -1 if no CEC matched, -2 if the matching CEC
    *         has an invalid connection state
    */
	public long getVPort(String mtms, VSerialHelper helper)  throws PIHscClientException
   {

      long vport = -1;
      Socket theSoc = null;
      DataInputStream me = null;
      DataOutputStream you = null;


      if (debugOn) logVTMessage("In getVPort , mtms = "+mtms, lparId, cfgString);
      // Retries every 10 s with no limit until the local server on port 8877 accepts.
      while (theSoc == null)
         {
            try
            {
               theSoc = new Socket(InetAddress.getLocalHost(),8877);
               me = new DataInputStream(theSoc.getInputStream());
               you = new DataOutputStream(theSoc.getOutputStream());
            }
            catch (IOException e)
            {
               if (debugOn)
                  logVTMessage(" Connection failed to hardware server.  Trying again...", lparId, cfgString);
               Sleep(10000);
            }
         } /*while */

            try {
               int myBytesArrLen = 0;
               int cecNum=0;
               int numCecs;

               // The reply's little-endian int at bytes 6..9 is the byte length of a list of
               // 4-byte entries starting at offset 32; e.g. length 12 gives 3 entries read from
               // bytes 32..43.
               byte[] myBytes = HardwareServerMessage.buildHSFspQuery().toBytes();
               you.write(myBytes,0,myBytes.length);
               you.flush();

               byte[] hsbytes = new HardwareServerMessage(me).toBytes();

               // Get the number of Cecs known to the hardware server.
               myBytesArrLen = (hsbytes[6]&0xff | (hsbytes[7]&0xff)<<8 | (hsbytes[8]&0xff)<<16 | (hsbytes[9]&0xff)<<24);
               numCecs = myBytesArrLen/4;
               if (debugOn) logVTMessage("lparid:"+lparId + " getVPORT numCecs: " + numCecs, lparId, cfgString);

               long longArray[] = new long[numCecs];

               for(int i = 0 ; i< numCecs; i++ )
               {
                  long j = 32 + ( i * 4);
                  long by1	= hsbytes[(int)j++]&0xFF;
                  long by2	= (hsbytes[(int)j++]&0xFF) << 8;
                  long by3	= (hsbytes[( int)j++]&0xFF) << 16;
                  long by4	= (hsbytes[(int)j++]&0xFF) << 24;
                  longArray[i]= by4 + by3 + by2 + by1;
               }


               for (cecNum = 0 ; cecNum < longArray.length;  cecNum++)
               {
                  long a = longArray[cecNum];
                  myBytes = HardwareServerMessage.buildFspDataQuery(a).toBytes();
                  you.write(myBytes,0,myBytes.length);
                  you.flush();
                  // In each entry's payload, bytes 0..1 give the offset of the mtms text, and the
                  // byte two before it gives its length. The role sits 32 bytes past the text's
                  // end, and the connection state is at bytes 16..17, all little-endian.
                  hsbytes = new HardwareServerMessage(me).getPayload();
                  int b1	= hsbytes[0]&0xFF;
                  int b2	= (hsbytes[1]&0xFF) << 8;
                  long off = b1+b2;
                  int b0	= hsbytes[(int)(off-2)];
                  String mtmsCEC = new String(hsbytes,(int)off,b0);
                  int fspType  = (hsbytes[(int)off+b0+32]&0xff)|(hsbytes[(int)off+b0+33]&0xff)<<8;
                  int connState = (hsbytes[16]&0xff)|(hsbytes[17]&0xff)<<8;

                  if (debugOn)
                  {
                     logVTMessage("Connection state = " + connState, lparId, cfgString);
                     logVTMessage("FSP role = " + fspType, lparId, cfgString);
                  }

                  // FSP role 1 with connection state 0 is a usable connection.
                  if(mtmsCEC.trim().equalsIgnoreCase(mtms.trim()) &&
                     (fspType == 1))
                  {
                     if (connState == 0)
                     {
                        vport = longArray[cecNum];
                        if (debugOn) logVTMessage(" getVPORT CEC vport: "+vport, lparId, cfgString);
                        vport = (long)(hsbytes[15]&0xff)<<24  | (long)(hsbytes[14]&0xff)<<16 | (long)(hsbytes[13]&0xff)<<8 | (long)(hsbytes[12]&0xff);
                        if (debugOn) logVTMessage(" getVPORT CEC vty vport : "+vport, lparId, cfgString);

                        break;
                     }

                     if (debugOn)
                        logVTMessage("Cannot complete due to invalid connection state = "+ connState,lparId, cfgString);
                     vport = -2;
                  }
               }

               // The finally block still closes the socket on this early return.
               if(vport < 0)
               {
                  if (debugOn) logVTMessage("No connection found _vport ="+vport,lparId, cfgString);
                  return vport;
               }

               // Lists open sessions for the vport. The reply holds a 4-byte header (max
               // connections, then per-partition max at byte 2), followed by 8-byte entries that
               // begin with partition id and session id as unsigned shorts.
               myBytes = HardwareServerMessage.buildVserialListRequest(vport, 0).toBytes();

               you.write(myBytes,0,myBytes.length);
               you.flush();

               hsbytes = new HardwareServerMessage(me).getPayload();
               if (debugOn)
               {
                  logVTMessage("hsbytes.len "+ hsbytes.length, lparId, cfgString);
                  for (int i=0; i<hsbytes.length;i++)
                     loggerFile.print(hsbytes[i]);
                  loggerFile.println();
               }

               if (hsbytes.length >= 4)
               {
                  int maxCecConn = HardwareServerMessage.bytesToUShort(hsbytes, 0);
                  int maxPerPartition = hsbytes[2];
                  logVTMessage("maxCecConnections:" + maxCecConn + "  maxPerPartition:" + maxPerPartition,lparId, cfgString);
               }

               if (hsbytes.length == 4)
               {
                  if (debugOn) logVTMessage("Get open sessions: no data to return",lparId, cfgString);
                  } else {

                  for(int i=4; i< hsbytes.length; i+=8) {
                     int partId = HardwareServerMessage.bytesToUShort(hsbytes, i);
                     int sessionId = HardwareServerMessage.bytesToUShort(hsbytes, i+2);
                     if (debugOn)
                        logVTMessage("open session pid="+partId+" sid="+sessionId,lparId, cfgString);
                  // Only session id 0 on this partition marks it as already open.
                  if(_lparId == partId && sessionId == 0)
                     {
                        if(debugOn)
                        logVTMessage("set alreadyOpen = true",lparId, cfgString);
                  alreadyOpen = true;
                        break;
                     }
               }
            }



         }catch(IOException ie){
            // An I/O failure is only logged, and the vport reached so far is returned, e.g. -1 if
            // no match was made yet.
            loggerFile.exception2String(ie);
       }

       finally {
            try {theSoc.close(); theSoc = null; me.close(); you.close(); } catch (IOException f){;}
       }

        return vport;
   }



   /**
    * Stores the getVPort result in the vport field and reports failures: to a query client as one
    * reply byte, otherwise as text to mySession when it exists and retryConn is false. Exceptions,
    * PIHscClientException included, are only logged, leaving vport at its previous value.
    */
   public void getTheVport(String mtmsCEC, VSerialHelper helper2)
   {

      String vterMessage = "";
      try
      {
         vport = getVPort(mtmsCEC, helper2);
         if(vport < 0)
         {
            if (debugOn)
               logVTMessage("getVPort failed with "+vport+" "+lparId+" "+mtmsCEC);
            if(openQuery)
            {
               if(vport == -1 && vtermoutsoc != null)
               {
                  vtermoutsoc.writeByte(QUERY_INVALID);
                  vtermoutsoc.flush();
               }
               if(vport == -2 && vtermoutsoc != null)
               {
                  vtermoutsoc.writeByte(QUERY_BAD_CONNECTION);
                  vtermoutsoc.flush();
               }
            }
            else
            {
               if(vport == -1)
                  vterMessage =  "\r\n Received invalid connection information, operation cancelled. \r\n";
               if(vport == -2)
                  vterMessage =  "\r\n The connection to the server is not available. \r\n";

               if(!retryConn)
                  if(mySession != null)
                     mySession.VTsessionMessage(vterMessage);
            }
         }
      }
      catch(Exception e)
      {
         loggerFile.exception2String(e);
      }



   }



   /**
    * Each attempt stores its number in hread's open count and calls helper.open with the reader.
    * It then polls every 500 ms while the reader state is 2, giving up after 125 polls (about 62
    * s) by setting the count to 10, which also ends later attempts. State 3 is success; otherwise
    * the attempt waits 20 s and retries.
    */
   public int sendTheOpen(int attempts, PIHSCVtermReader hread)
   {
      int j = 0;
      for(j = 0; j < attempts; j++)
         {
            // An open count of 10 marks the open attempts as exhausted.
            if(hread.getOpenCount() == 10 || helper == null)
            {
               logVTMessage("sendTheOpen :BREAK from open loop count = " + hread.getOpenCount());
               break;
            }
            hread.setOpenCount(j+1);
            logVTMessage("sendTheOpen :sending open vport = " + vport);
            //We have the vport we need so open the session.
            if (helper != null)
               {
               helper.open(vport,_lparId,_sessionId,(short)1, hread);
               }
            else
            {
               logVTMessage("sendTheOpen : open failed , helper = null");
                  return -1;
               }

               // Poll the reader state every 500 ms for a reply to the open.

               int sleepCount = 0;
               int waitTime = 125;
               while( hread.getState() == 2)
               {
                  if(sleepCount >= waitTime)
                  {
                  logVTMessage("sendTheOpen : NO response to the open, aborting lparid = " + lparId);
                        hread.setOpenCount(10);
                  break;
                  }
                  logVTMessage("sendTheOpen : looping in open state = " + hread.getState()+" lparid = "+lparId);
                     Sleep(500);
                  sleepCount++;
               }


               if(hread.getState() == 3)
                  break;

               logVTMessage("sendTheOpen :  open failed state = " + hread.getState()+" lparid = "+lparId+" in retry");

                  Sleep(20000);


         }
         // The open count is reset before returning 0 for state 3 or -1 for anything else.
         hread.setOpenCount(0);
         if(hread.getState() != 3)
         {
            logVTMessage("sendTheOpen : failed with state " + hread.getState()+" lparid = "+ lparId);
               return -1;
         }
         return 0;
   }



   /**
    * Static because bufferFull is static, so this affects the write loop of every instance.
    */
   public static void setWait()
   {
      bufferFull = true; // set it high.
   }

   /**
    * Clears the shared static flag even though it is an instance method.
    */
   public void unSetWait()
   {
      bufferFull = false; // set it low.
   }


   public void unSetRetryConnection()
   {
      retryConn = false;
   }

   public void setRetryConnection()
   {
      retryConn = true;

   }

   public boolean getRetryConnection()
   {
      return retryConn;
   }




   public static void logVTMessage(String theMessage)
   {
      if (debugOn)
      {
         loggerFile.println( new Timestamp(System.currentTimeMillis())+" " + theMessage);
         loggerFile.flush();
      }
   }

   /**
    * Logs only when debugOn is set, with a timestamp, cfgString and lparId before the message, and
    * flushes at once.
    */
   public static void logVTMessage(String theMessage, String lparId, String cfgString)
   {
      if (debugOn)
      {
         loggerFile.println( new Timestamp(System.currentTimeMillis()) +" "+ cfgString + " "+ "lparId: "+lparId + " "+ theMessage);
         loggerFile.flush();
      }
   }

   /**
    * Unlike the other overloads, this one writes even when debugOn is false, prints only the
    * timestamp and count, drops theMessage and does not flush.
    */
   public static void logVTMessage(String theMessage, int count)
   {

         loggerFile.println( new Timestamp(System.currentTimeMillis())+" " + count);
   }

   }
