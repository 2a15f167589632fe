package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p> Command that changes the state of the system attention LED, either the physical one,
 * the virtual system one or the virtual ones of partitions.
 * </p>
 */

public class PILEDChange extends CommandImpl {
  
    //
    // Define trace constants
    //
    protected final static String TRACE_MASKT = "CHANLEDT";
    protected final static String TRACE_MASKF = "CHANLEDF";
    protected final static String TRACE_MASKD = "CHANLEDD";

    //
    // Define if we should show stack trace on exceptions
    //
    protected static final boolean SHOW_STACK_TRACE = false;
    
    //Number of valid parameters
    private static final int NUM_VALID_PARMS = 6;
   
    private String m_resourceType;
    private String m_managedSystem;
    private String m_operation;
    private String m_saType;
    private String m_partitionId;
    private String m_partitionName;    
    private Integer[] m_stateArry;
    private String [] m_lparArry;
    private short m_state;
    
    private HashMap m_validParms = new HashMap( NUM_VALID_PARMS * 2 + 1 , 0.5F );

    // Fields
    private PIHSCCECClient m_cecClient = null;

    //Constants
    private static final String ON_OPERATION = "on";	
    private static final String OFF_OPERATION = "off";
    
    private PrintStream m_out;
    private boolean m_writeStatus;
    private String m_commandName = null;

    private HashMap m_inputParameters;

    /**
     * Constructor for the PILEDChange object
     * 
     * @param cecClient
     *            The cec Client
     * @param out
     *            The stream used to write the command output
     * @param writeStatus
     *            Whether status bytes should be written
     */
    private PILEDChange( PIHSCCECClient cecClient, PrintStream out, boolean writeStatus )
    {
        super();
        m_cecClient = cecClient;
        m_out = out;
        m_writeStatus = writeStatus;
        
        m_validParms.put( "-r",  null );
        m_validParms.put( "-m",  null );
        m_validParms.put( "-o" , null );
        m_validParms.put( "-t", null );
        m_validParms.put( "--id", null);
        m_validParms.put( "-p", null);
    }


    /**
     * performs the LED state change
     * 
     * @throws PIHscClientException
     *             Thrown for general errors
     */
    private void doSystemOperations() throws PIHscClientException
    {   
        // Get the current CEC state.
        String[] values = new String[]
        { "state" };

        PICECDataBean data = m_cecClient.getCECDataBean( values );

        int cecState = data.getCecState().intValue();
       
        if( m_saType.equals( "phys" ) ||  m_saType.equals( "virtualsys" )  )	
        {    
        	if ( !CecState.isConnected( cecState )
        			|| CecState.isAuthorizationRequired( cecState ) )
        	{
        		String[] messageParms = new String[]
        		                                   {data.getCECStateString()};

        		throw new PIHscClientException( "8000", "HSCCIMExceptionBundle", 
        				"0237", messageParms, null );
        	}
        }
	else
        {
        	if( cecState != 17 && !CecState.isRunning( cecState ) )
        	{
        		throw new PIHscClientException( "8000", "HSCCIMExceptionBundle",
        				"9010",null, null );
        	}
        }

        if( m_saType.equals( "phys" ) )
        {
            System.out.println("CALL Client set on");
            m_cecClient.setSALEDState( (short) 1, m_state );
         
        }
        else if ( m_saType.equals( "virtualsys" ) ) 
        {
            System.out.println("CALL client set off Virtual SYS");
            m_cecClient.setSALEDState( (short) 2, m_state);
               
        }
        else if ( m_saType.equals( "virtuallpar" ) )
        {
            System.out.println("CALL client set on Virtual LPAR");
                   
            m_cecClient.setVirtualPartitionSALEDStates(m_lparArry, m_stateArry,(m_partitionId != null));

        }             
    }
    
    /**
     * Performs complete command.  Will call other routines to handle
     * different type of function.
     * 
     * @throws PIHscClientException
     *             Thrown for general errors
     */
    private void performCommand() throws PIHscClientException
    {
          
        checkParameters();

        if( !this.ciCheckPermit( getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters ) )
        {
            throw new PIHscClientException( "350B", "AcaMessages", "350B");
        }
                        
        if( "sa".equals(m_resourceType ) )	
        {
            doSystemOperations();
        }
             
        // We want to send some status
        if ( m_writeStatus )
        {
            m_writeStatus = false;
            m_out.print( '\0' );
        }
    }
    

    /**
     * This method will check the parameters for validity.
     * 
     * @throws PIHscClientException
     */
    private void checkParameters() throws PIHscClientException
    {
        Throwable invalids = null;   
        
        String missingParms = new String();
        //Check if missing parameters
        if ( null == m_resourceType )
        {
            missingParms += "-r"; 
        }
        if ( null == m_managedSystem )
        {
            missingParms += ", -m"; 
        }
        if ( null == m_operation )
        {
            missingParms += ", -o"; 
        }
        
        if ( null == m_saType )
        {
            missingParms += ", -t"; 
        }

        //
        // Check if any missing parameters
        //
        if ( missingParms.length() > 0 )
        {
            if (missingParms.startsWith(", ")) {
                missingParms = missingParms.substring( 2, missingParms.length() );
            }

            String[] pm = new String[]{ missingParms };
            throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                                            "REQUIRED_PARMS_ERROR",
                                            pm, invalids );
        }
        
        //
        // Check if any invalid parameters
        //
        String invalidParms = new String();
        
        if( (m_resourceType != null) && (!"sa".equals( m_resourceType ) ) )
        {
            invalidParms += ", -r";
        }

        if( m_resourceType.equals( "sa" ) && (null != m_saType) )
        {
        	if( !m_saType.equals( "phys" ) && 
        		!m_saType.equals( "virtuallpar" ) &&
        		!m_saType.equals( "virtualsys" ) )
        	{
        		invalidParms += ", -t";
        	}
        }            
 
        if( !m_operation.equals( ON_OPERATION ) && !m_operation.equals( OFF_OPERATION ))
        {
            invalidParms += ", -o";
        }else if ( m_saType.equals( "phys" )  &&
		           !m_operation.equals( OFF_OPERATION ) ){
           invalidParms += ", -o";
       }
                    
        if( m_saType.equals( "virtuallpar" ) &&
                          (null == m_partitionId) && (null == m_partitionName ))
        {
            invalidParms += ", -p or --id" ;
        }
           
        //
        // Check if any invalid parameters
        //
        if ( invalidParms.length() > 0 )
        {
            if (invalidParms.startsWith(", ")) {
                invalidParms = invalidParms.substring( 2, invalidParms.length() );
            }

            String[] ipm = new String[]{ invalidParms };
            throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                                            "REQUIRED_PARMS_ERROR",
                                            ipm, invalids );
        }            
    }
    

    /**
     * Map the parameters from the input map to the class varibales
     * 
     * @param inMap
     *            The parameters map.
     */
    private void mapParameters( HashMap inMap )
    {
        m_inputParameters = inMap;
        
        // Remember the parms
        m_resourceType = (String) inMap.get( "-r" );
        m_managedSystem = (String) inMap.get( "-m" );
        m_operation = (String) inMap.get( "-o" );
        m_saType = (String) inMap.get( "-t" );
        m_partitionId =(String) inMap.get("--id");
        m_partitionName =(String) inMap.get("-p");
        

        //Break the Comma separated id or name to Array of Strings
        if( null != m_partitionId )
        {
            CSVRecord record = new CSVRecord( m_partitionId );
            Object [] lparIds = record.toArray(); 
            m_lparArry = new String[lparIds.length];

            for(int i=0; i<lparIds.length; i++)
            {
                m_lparArry[i] = (String)lparIds[i];
            } 

            m_stateArry = new Integer[m_lparArry.length];              

        }else if( null != m_partitionName )
        {
            CSVRecord record = new CSVRecord( m_partitionName );
            Object [] lparName = record.toArray(); 
            m_lparArry = new String[lparName.length];

            for(int i=0; i<lparName.length; i++)
            {
                m_lparArry[i] = (String)lparName[i];
            } 
         
            m_stateArry = new Integer[m_lparArry.length];   
        }else {
            m_stateArry = new Integer[1];
        }
        

        if( null != m_operation && m_operation.equals( ON_OPERATION ) )	
        {
	    //Check for Virtual Client request 
	    if( "virtuallpar".equals( m_saType ) )
            {	
            	//Virtual partition LEDs use 1 for on, the others 2
	    	m_state = 1;
            }
	    else
	    {
		m_state = 2;

	    }	    

        }else {
	    //All of LED turn OFF is set =0
	    m_state = 0;
	}

	//Initialize the state array
	for(int i=0; i<m_stateArry.length; i++)
	{
            m_stateArry[i] = new Integer(m_state);
	}
    }


    public static void printHelp( PrintStream out, boolean writeStatus )
    {
        String methodName = "printHelp";
        
        // Trace the entry
        logInfo( TRACE_MASKT, null, methodName, "-> out = "+ out + ", status = "+writeStatus);
        
        if ( writeStatus )
        {
            out.print( '\0' );
        }
                    
        out.println( HSCResourceBundleUtil.getMessage( "PIHscCmdLineBundle",
                                                       "CHLED_HELP") );

        // Trace the exit
        logInfo( TRACE_MASKT, null, methodName, "<-" );    
    }


    /**
     * 
     * This method is used to call the LED change command from the
     * command router.
     * 
     * @param cecClient
     *            This is the PIHSCCECClient object to use with this command
     * @param args
     *            This will contain the command name and paramaters
     * @param out
     *            This is the stream used to write the command output and
     *            messages.
     * @param writeStatus
     *            This boolean indicates whether this should write status
     *            messages.
     * @return int representing the rc
     */
    public static int callCommandFromRouter( PIHSCCECClient cecClient,
                                             String[] args,
                                             PrintStream out,
                                             boolean writeStatus )
   { 
       String methodName = "callCommandFromRouter";
       
       // Trace the entry
       int argc = getArgCount( args );
       logInfo( TRACE_MASKT, null, methodName, "-> cecClient = "+ cecClient + ", argc = "+ argc 
               + ", out = "+ out + ", status = "+ writeStatus );

       // Default to return "OK"
       int rc = 0;
        
        // Parse the parms as if we are the command line client.  That
        // way we will get the same help and help text.
        List tempArgs = new ArrayList( args.length );
    
        // Command object
        PILEDChange stdCmd = new PILEDChange( cecClient, out, writeStatus );
    
        stdCmd.m_commandName = args[0];
        
        try
        {
            for ( int i = 1; i < args.length; i++ )
            {
                tempArgs.add( args[i] );
            }
    
            // Map the parms into the command object
            HashMap parms = PIHMCCommandUtils.parseParameters( tempArgs, stdCmd.m_validParms );
            stdCmd.mapParameters( parms );
    
            // Do it
            stdCmd.performCommand();
        }
        catch ( PIHscClientException hs_ex )
        {
            rc = 1;
    
            if ( writeStatus )
            {
                out.print( '\u0001' );
            }
            
            // exception backtrace
            hs_ex.printStackTrace(System.out);
                
            // If it is a router command exception, print the msg.
            if ( "8000".equals( hs_ex.getHscExId() ) )
            {
                out.println( hs_ex.getMessage() );
            }
            else if ( "350B".equals(hs_ex.getHscExId()) )
            {
                out.println( hs_ex.getMessage() );
            }
            else
            // We don't know what this is, get the message if available
            {
                String exMsg = hs_ex.getMessage();
                if ( exMsg == null || exMsg.length() == 0 )
                {
                    exMsg = HSCResourceBundleUtil.getMessage( "HSCExceptionBundle", "8016" );
                }
                out.println( exMsg );
            }
        }
        catch ( Exception ex )
        {
            rc = 1;
            
            if ( writeStatus )
            {
                out.print( '\u0001' );
            } 
            
            // exception backtrace
            ex.printStackTrace(System.out);
            
            out.println( HSCResourceBundleUtil.getMessage( "HSCExceptionBundle", "8016" ) );
            
        }

    // Trace the exit
    logInfo( TRACE_MASKT, null, methodName, "<- (rc="+ rc +")" );
            
    return rc;
    }
}
