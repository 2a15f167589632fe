package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Sets an RMC key on a CEC.
 */
public class SetRmcKey
{
    /** good status */
    private static final char GOOD_STATUS = 0;
    /** error status */
    private static final char ERROR_STATUS = 1;
    
    /** if true, then issue return code followed by output */
    private boolean writeStatus;
    
    /** output location */
    private PrintStream output;
    
    /**
     * This class defines the RmcKey for the CEC this is called on
     * 
     * @param console
     *            If true, we are running from the command line
     */
    public SetRmcKey(boolean console)
    {
        // If the command is executed from the command line, then write to
        // standard
        // out, and do not write the status.
        if(console)
        {
            // console
            writeStatus = false;
            // Console mode writes to standard out and never prefixes a status byte, so the caller
            // sees plain text only.
            output = System.out;
        }
        else
        {
            // controller
            writeStatus = true;
            // Controller mode only works when this runs on a ControllerThread; on any other thread
            // the cast throws ClassCastException.
            ControllerThread controller = (ControllerThread)Thread.currentThread();
            output = controller.getOutputStream();
        }
    }// end constructor()
    
    /**
     * Set the RMC key on a CEC
     * 
     * @param args
     *            the command arguments
     */
    public static void main(String[] args)
    {
        SetRmcKey instance = new SetRmcKey(true);
        System.exit(instance.process(args));
    }
    
    /**
     * Execute this command
     * 
     * @param args
     */
    public static int entryMethod(String[] args)
    {
        SetRmcKey instance = new SetRmcKey(false);
        return instance.process(args);
    }
    
    /**
     * Set the RMC key and record the return code in /tmp/setkeyresult.txt
     * 
     * @param args
     *            the command arguments
     */
    private int process(String[] args)
    {
        int rc = 0;
        try
        {
            // Any earlier result file is removed first so a stale return code is not read if this
            // run fails before writing.
            File f = new File("/tmp", "setkeyresult.txt");
            f.delete();
            OutputStream fos2 = Files.newOutputStream(f.toPath(), StandardOpenOption.CREATE_NEW);
            PrintWriter outfile = new PrintWriter(fos2);
            
            System.out.print("setkeyoncec ");
            for(int i = 0; i < args.length; i++)
                System.out.print((i == 2 ? "XXXXXXXX" : args[i]) + " ");
            System.out.println();
            
            // Exactly three arguments are expected in order: CEC name, key name, key value. Fewer
            // throws ArrayIndexOutOfBoundsException, which is caught below and gives rc 1.
            rc = setKeyOnCEC(args[0], args[1], args[2]);
            
            System.out.println("Back from setKeyOnCEC rc=" + rc);
            // Only the setKeyOnCEC return code reaches the file; an exception before this line
            // leaves the file missing or empty.
            outfile.println(rc);
            
            outfile.flush();
            
            fos2.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            rc = 1;
        }
        
        // The status is printed as one char, 0 or 1, even though writeStatus is set and never
        // read.
        if(rc == 0)
        {
            output.print(GOOD_STATUS);
        }
        else
        {
            output.print(ERROR_STATUS);
        }
        
        return rc;
    }
    
    /**
     * Set the RMC key on the CEC
     * 
     * @param cecName
     *            the CEC name
     * @param rmcKeyName
     *            the RMC key name
     * @param rmcKeyValue
     *            the RMC key value
     * @return 0 on success, 1 on error
     */
    private int setKeyOnCEC(String cecName, String rmcKeyName, String rmcKeyValue)
    {
        PIHSCCECClient cecClient = null;
        int rc = 0;
        
        System.out.println("In SetRmcKey setKeyOnCEC");
        
        try
        {
            // Only PIHscClientException is caught here, so any other exception reaches process and
            // also yields rc 1 there.
            PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
            
            // create the CEC client.
            cecClient = factory.createCECClient(cecName, true);
            
            System.out.println("SETRMCKEY :: cecClient = " + cecClient);
            
            // process the change operation
            cecClient.setRmcKey(rmcKeyName, rmcKeyValue);
            System.out.println("SETRMCKEY :: after calling cecClient.setRmcKey() :-)");
        }
        catch(PIHscClientException e)
        {
            // DEBUG
            e.printStackTrace(System.out);
            // A failure in either creating the client or setting the key gives the same return
            // code of 1.
            rc = 1;
        }
        
        System.out.println("SETRMCKEY :: <- (rc = " + rc + ")");
        
        return rc;
    }// end setKeyOnCEC()
}
