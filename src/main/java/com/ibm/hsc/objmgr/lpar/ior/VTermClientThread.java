package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ObjectReferenceNotFound;
import com.ibm.p2v.csdml.parser.Driver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Connects to the VTerm server for one partition, copies the CSDML block it sends into a file
 * named from machine type and serial number, and lets getData() wait on that file or cancel it
 * through close().
 */
public class VTermClientThread extends Thread
{
    public static final String START_TAG = "*** Begin CSDML data ***";
    public static final String END_TAG = "*** End CSDML data ***";
    public static final String ERROR_TAG = "*** IOR Error ***";
    public static final String PAUSE_TAG = "*** Pause CSDML data ***";
    public static final String RESUME_TAG = "*** Resume CSDML data ***";
    private static final int SERVER_PORT = 9735;
    private static final String CONNECT_DELIM = "*";
    private static final String TTY_SESSION_NUMBER = "0";
    private static final String OPEN_PREFIX = "FFFF";
    private static final String CLOSE_PREFIX = "FFFA";
    private static final String QUERY_PREFIX = "FFFQ";
    
    private static final int OK_TO_CONNECT = 0x30;
    private static final int IN_USE = 0x31;
    
    
    private Socket socket;
    private String hostName;
    private String machineType;
    private String serialNumber;
    private int partitionId; 
    private int numSlots;
    private boolean bEndTagReached;
    
    
    private Driver driver;
    private DataStore dataStore;
    
    public static final String IOR_FILE_PATH = "/var/hsc/ior/";
    
    private String csdmlFileName;
    
    private boolean bClose = false;
    
    InputStream is = null;
    OutputStream os = null;
    
    PrintStream ps = null;
    BufferedReader br = null;
    PrintWriter writer = null;
    
    String connectSuffix;
    String connectString;
    String closeString;
    String queryString;

    public VTermClientThread(String hostName, String machineType, 
                                  String serialNumber, int partitionId, int numSlots)
    {
        this.hostName = hostName;
        this.machineType = machineType;
        this.serialNumber = serialNumber;
        this.partitionId = partitionId;
        this.numSlots = numSlots;
        this.csdmlFileName = IOR_FILE_PATH + machineType + 
                                serialNumber + ".csdml";
        
        this.connectSuffix = hostName + CONNECT_DELIM +
                                  SERVER_PORT + CONNECT_DELIM +
                                  partitionId + CONNECT_DELIM +
                                  machineType + CONNECT_DELIM +
                                  serialNumber + CONNECT_DELIM +
                                  TTY_SESSION_NUMBER;
        
        // The decimal length of the suffix is put between the prefix and the first delimiter. With
        // a suffix of 30 characters the result is "FFFF30*" followed by the suffix.
        this.connectString = OPEN_PREFIX + connectSuffix.length() + 
                                     CONNECT_DELIM + connectSuffix;
        
        // Uses the same suffix and length as the connect string, so the close asks the server to
        // release the session that run() opened.
        this.closeString = CLOSE_PREFIX + connectSuffix.length() + 
                                   CONNECT_DELIM + connectSuffix;
        
        this.queryString = QUERY_PREFIX + connectSuffix.length() +
        						CONNECT_DELIM + connectSuffix;
        
    }
    
    /**
     * method to read a line from the socket stream
     * on a character by character basis.
     */
    private String readALine(InputStreamReader isr) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        char c = '0';
        
        int val = 0;
        while(c != '\n')
        {
            val = isr.read();
            c = (char)val;
            
            log("readALine int value = ", val + "char value = " + c);
            sb.append(c);
        }
        
        return sb.toString();
    }
    
    @Override
    public void run()
    {
        String method = "VTermClientThread::run()";
        
        // getData() polls this flag, so it is cleared before the connection is tried. A failed
        // connect therefore ends in a timeout rather than a stale success.
        bEndTagReached = false;
        
        log(method, "Trying to connect to VTerm Server");
        
        try
        {
            socket = new Socket(hostName, SERVER_PORT);
            
            if(socket != null)
                log(method, "Socket obtained");
            
            is = socket.getInputStream();
            os = socket.getOutputStream();
            
            ps = new PrintStream(os);
            br = new BufferedReader(new InputStreamReader(is));
            
            // The connect string goes out as raw text with no line ending, and flush sends it at
            // once.
            ps.print(connectString);
            ps.flush();
            
            log(method, "Wrote connect string " + connectString + " to client socket output stream");
            
            // write new/existing csdml file
            writer = new PrintWriter(new BufferedWriter(new FileWriter(csdmlFileName)));
            String line;
            
            line = br.readLine();
            log(method, "Read :: " + line);
            // Lines before the start tag are dropped. readLine returns null at end of stream, so a
            // close from the server before the start tag ends the read with an IOException.
            while(line != null && line.indexOf(START_TAG) == -1 && !bClose)
            {
                log(method, "Reading line");
                line = br.readLine();
                log(method, "Read 1 :: " + line);
                log(method, "bClose = " + bClose);
            }
            if(line == null && !bClose)
                throw new IOException("Connection closed before " + START_TAG);
            log(method, "*** Out of here ***");
            
            int count = 0;
            
            /* if the client has set close in preparation to not collecting IORs
             * from the VTerm server and so no need of reading the socket's input
             * stream as there is going to be none.
             */
            if(!bClose)
            {
                // The start-tag line itself is not written, and the end-tag line is not written
                // either, so the file holds only the data between them.
                line = br.readLine();
                log(method, "Read 2 :: " + line);
                
                while(line.indexOf(END_TAG) == -1 && !bClose )
                {
                    
                    // Lines from the pause tag up to and including the resume tag are left out of
                    // the file. The line after the resume tag is checked again at the top of the
                    // loop.
                    if(line.indexOf(PAUSE_TAG) != -1)
                    {
                        // skip everything up to the resume tag
                        while(line.indexOf(RESUME_TAG) == -1 && !bClose)
                        {
                            line = br.readLine();
                            log(method, "Read 3 :: " + line);
                        }
                        
                        line = br.readLine();
                        log(method, "Read 4 :: " + line);
                        continue;
                    }
                    
                    writer.println(line);
                    writer.flush();
                    
                    line = br.readLine();
                    log(method, "Read 5 :: " + line);
                    log(method, "bClose = " + bClose);
                }
            }
            
            log(method, "Out of while");
            
            ps.print(closeString);
            ps.flush();
            log(method, "Wrote close string " + closeString + " to client socket output stream");
            
            // This short pause lets the close string reach the server before the socket is closed.
            Thread.sleep(100);
            
            socket.close();
            socket = null;
            
            writer.flush();
            writer.close();
            
            // at this point if the bClose is set then the close()
            // method has already been called and has been waiting 
            // for this process to actually close() the socket etc.
            // so it makes sense to wake it up so that it can return
            if(!bClose)
            {
                // Set only once the socket and file are closed, so getData() never parses a file
                // that is still being written.
                bEndTagReached = true;
                log(method, "End CSDML reached");
            }
            else
            {
                log(method, "Out of while due to close()");
                // close() may be in wait(); this ends its wait early once the socket and writer
                // are closed.
                wakeUp();
            }
            
            log(method, "End");
            
        }
        catch(UnknownHostException he)
        {
            log(method, he);
        }
        catch(IOException ie)
        {
            log(method, ie);
        }
        catch(InterruptedException e)
        {
            log(method, e);
        }
    }
    
    /**
     * this method is called as soon as the thread has been started and 
     * waits for the thread to report back with the CSDML data. If the data
     * does not arrive in time, the close() method is called.
     * 
     * <br>
     * the timeout is returned back as a result to the caller to cancel
     * or convey to the user as required. A return value of 0 means that
     * the thread has returned back without a timeout and so the systems 
     * method can be invoked to return the ManagedElement object
     */
    public synchronized ResultWrapper getData()
    {
        String method = "VTermClientThread::getData()";
        
        ResultWrapper rw = new ResultWrapper();
        
        try
        {
            // time to be spent while waiting for ior thread to return with
            // the ior datastore
            int timeoutCount = OmConsoleMgr.IorCollectionTimeoutInSec + numSlots*20;
            // Converts the timeout to a number of 10-second polls, rounded down. For example, 60 s
            // with 2 slots gives 60 + 40 = 100 s, which is 10 polls. A total under 10 s gives no
            // polls and an immediate timeout.
            timeoutCount = timeoutCount / 10; // each check waits 10 seconds
            log(method, "IOR timeout count value= " + timeoutCount);
            
            int count = timeoutCount;
            
            // getData() holds the monitor while it sleeps, so close() and wakeUp() in this object
            // block until it returns.
            for(int i = 0; i < timeoutCount; i++)
            {
                Thread.sleep(10000);
                count--;
                
                if(bEndTagReached)
                {
                   // The elapsed time shown is i*10, while the sleep for poll i has already run,
                   // so the log reads 10 s less than the real wait.
                   log(method, "IOR End Tag reached in about " + i*10 + " secs");
                    break;
                }
            }
                    
            if(bEndTagReached)
            {
                driver = new Driver();
                driver.parseCSDMLFile(csdmlFileName);
                dataStore = driver.getDataStore();
                // Result codes used here: 0 = success, -1 = parse or reference failure, -3 =
                // timeout or I/O failure, -4 = interrupted.
                List list = dataStore.getSystemObjects();
                
                rw.setResult(0);
                rw.setSystemObjects(list);
            }
            else
            {
               log(method, "IOR collection times out after " + (timeoutCount - count)  * 10 + " secs");
                rw.setResult(-3);
                // Sets bClose so that run() stops at its next loop check, then waits up to 10 s
                // before sending close itself.
                close();
            }
            
        }
        catch(InterruptedException e)
        {
            rw.setResult(-4);
            log(method, e);
        }
        catch(FileNotFoundException e)
        {
            rw.setResult(-3);
            log(method, e);
        }
        catch(SAXException e)
        {
            rw.setResult(-1);
            log(method, e.getMessage());
        }
        catch(IOException e)
        {
            rw.setResult(-3);
            log(method, e);
        }
        catch(ParserConfigurationException e)
        {
            rw.setResult(-1);
            log(method, e);
        }
        catch(ObjectReferenceNotFound e)
        {
            rw.setResult(-1);
            log(method, e);
        }
            
        // On any failure, no system objects are returned.
        if(rw.getResult() != 0)
        {
            rw.setSystemObjects(null);
        }
        return rw;
    }
    
    private synchronized void wakeUp()
    {
        notify();
    }
    
    private void log(String method, String message)
    {
        HMCLogger.log(method + " " + message);
    }
    
    private void log(String method, Throwable e)
    {
        HMCLogger.log(method);
        HMCLogger.log(e);
    }
    
    
    /**
     * Callers must hold no lock on this object. wait() releases the monitor only for its own
     * timeout, so wakeUp() from run() can end it early.
     */
    public synchronized void close() 
    {
        String method = "VTermClientThread::close()";
        bClose = true;
        
		try
		{
        	log(method, "waiting on VTermThread to close");
			// The wait ends after 10 s even if run() never wakes it. In that case the close string
			// may be sent twice, once from here and once from run().
			wait(10000);
			
			if(ps != null)
			{
				ps.print(closeString);
				ps.flush();
				log(method, "Wrote close string " + closeString + " to client socket output stream");
                Thread.sleep(500);
			}
			
			if(socket != null)
			{
				socket.close();
				socket = null;
			}
			
			if(writer != null)
			{
				writer.flush();
				writer.close();
			}
		}
		catch (InterruptedException e)
		{
			log("close", e.getMessage());
		}
		catch (IOException e) 
		{
			log("close", e.getMessage());
		}
		log(method, "closing vterm client thread");
    }
    
    /**
     * Opens a separate short session that sends the query string and reads one status byte. It
     * always sends close before disconnecting, and it throws if the server reports an open session
     * or an unknown state.
     */
    public void queryOpenConnections() throws PIHscServerException
    {
    	String method = "VTermClientThread::queryAnyOpenConnections()";
    	try
    	{
            // This replaces the socket field that run() and close() also use.
            socket = new Socket(hostName, SERVER_PORT);
            
            if(socket != null)
                log(method, "Socket obtained");
            
            InputStream is = socket.getInputStream();
            OutputStream os = socket.getOutputStream();
            
            PrintStream ps = new PrintStream(os); 
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            
            ps.print(queryString);
            ps.flush();
            
            // The reply is a single byte: '0' (0x30) means free, '1' (0x31) means in use. Any
            // other value, including -1 at end of stream, is treated as an invalid state.
            int open = br.read();
            log(method, "State of connection : " + open);
            
            if(open == IN_USE)
            {
            	log(method, "A VTerm connection is already open");
            	
            	// close the open connection
            	log(method, "JDOE :: closing connection after query");
            	ps.print(closeString);
            	ps.flush();
                Thread.sleep(500);
            	socket.close();
            	
            	throw new PIHscServerException("A VTerm connection is already open, please close connection before trying IOR");
            }
            else if(open != OK_TO_CONNECT)
            {
            	log(method, "Error!! Got invalid state from VTermServer");
            	
            	// close the open connection
            	log(method, "JDOE :: closing connection after query");
            	ps.print(closeString);
            	ps.flush();
                Thread.sleep(500);
            	socket.close();
            	
            	throw new PIHscServerException("A40C",null,null);
            }
            else
            {
            	log(method, "No VTerm connections open");
            	
             	// close the open connection
            	log(method, "JDOE :: closing connection after query");
            	ps.print(closeString);
            	ps.flush();
                Thread.sleep(500);
            	socket.close();
            }
    	}
        catch(UnknownHostException e)
        {
        	log(method, e);
        	throw new PIHscServerException("queryOpenConnections::UnknownHostException", e);
        }
        catch(IOException e)
        {
        	log(method, e);
        	throw new PIHscServerException("queryOpenConnections::IOException", e);
        }
        catch(InterruptedException e)
        {
        	// If the thread is interrupted, the method returns without an error, and the socket
        	// may be left open.
        	log(method, e);
        }
    }
}
