package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Command class for the start dump command.
 * <p>
 * A managed system (-m) can be dumped with -t <em>sys | sp | fhd</em>; a firehose dump (fhd)
 * needs either a partition name (-p) or a partition ID (--id), and a service processor dump (sp)
 * may take a side (-s <em>p | s</em>) or a node location code (-l).
 * A frame (-e) can only be dumped with -t <em>pss</em> and requires -s <em>a | b</em>.
 */
public class PIInitDumpCommand extends InteractiveCmdImpl
{
    // Constants
    //

    // Define trace constants
    protected final static String TRACE_MASKT = "STARTDPT";
    protected final static String TRACE_MASKF = "STARTDPF";
    protected final static String TRACE_MASKD = "STARTDPD";

    // Define if we should show stack trace on exceptions
    protected static final boolean SHOW_STACK_TRACE = false;

    // Define the number of valid parameters
    private static final int NUM_VALID_PARMS = 6;

    // Fields
    //
    private String m_managedSystem;
    private String m_frame;
    private String m_side;
    private String m_type;
    private String m_lparId;
    private String m_lparName;
    private boolean m_hasId;
    private int m_lparIdInt= 0;
    private boolean m_hasName;
    private final String TYPE_POWER_SUBSYSTEM = "pss";
    
    private static HashMap s_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, 0.5F);

    // Fields
    private PIHSCCECClient m_CECClient = null;
    private PIHSCFrameClient m_FrameClient = null;
    
    private PrintStream m_out;
    private boolean m_writeStatus;
    private String m_commandName = null;

    static
    {
        s_validParms.put("-m", null);
        s_validParms.put("-t", null);
        s_validParms.put("-p", null);
        s_validParms.put("--id", null);
        s_validParms.put("-e", null);
        s_validParms.put("-s", null);
        s_validParms.put("-l", null);
    }

    private HashMap m_inputParameters;
    
    private String m_nodeLocCode;

    /**
     * Constructor for the PIInitDumpCommand object
     * 
     * @param sysClientFrame
     *            The frame client, used for a power subsystem dump
     * @param sysClient
     *            The cec client
     * @param out
     *            The stream used to write the command output
     * @param writeStatus
     *            Whether status bytes should be written
     */
    private PIInitDumpCommand( PIHSCFrameClient sysClientFrame, PIHSCCECClient sysClient, PrintStream out, boolean writeStatus )
    {
        super();
        m_FrameClient = sysClientFrame;
        m_CECClient = sysClient;
        m_out = out;
        m_writeStatus = writeStatus;
    }


    /**
     * createSysClient This method is used to create a system client.
     * 
     * @throws PIHscClientException
     *             This exception is thrown if an error occurs while creating the
     *             this client.
     * @return PIHSCSysClient
     */
    private PIHSCSysClient createSysClient() throws PIHscClientException
    {
        PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
        PIHSCSysClient sysClient = null;
        
        if ( m_CECClient != null )
            sysClient = factory.createSysClient( m_managedSystem, false, 0 );
        else if( m_FrameClient != null)
            sysClient = factory.createSysClient( m_frame, false, 1 );


        if( sysClient == null )
        {
            if ( m_CECClient == null )
                throw new PIHscClientException( "8000", "HSCExceptionBundle", "8002", null, null );
            
            else if ( m_FrameClient == null)
                throw new PIHscClientException( "8000", "HSCExceptionBundle", "8001", null, null );

            return null;
        }

        return sysClient;
    }

    /**
     * doInitializeDump This method is used to perform the actual Intitialize
     * dump.
     * 
     * @throws PIHscClientException
     *             This exception is thrown if a problem occurs in the client.
     * @return int representing the RC
     */
    private int doInitializeDump() throws PIHscClientException
    {
        String methodName = "doInitializeDump";
        // Trace the entry
        logInfo( TRACE_MASKT, null, methodName, "->" );

        int rc = 0;

        if ( !m_type.equals("fhd"))
        {
            boolean continueDump = false;
    
            //
            // We need to figure out the dump type and ask any questions related
            // to the type.
            //
    
            String dumpuserQuestion = null;
            if ( m_type.equals( "sys" ) )
            {
                dumpuserQuestion = HSCResourceBundleUtil.getMessage( "PIHscCmdLineBundle",
                        "STARTDUMP_SYS_DUMP_CONFIRMATION" );
            }
            else
            {
                continueDump = true;
            }
    
            if ( dumpuserQuestion != null )
            {
                continueDump = doConfirmation( dumpuserQuestion, getInputStream(), m_out );
            }
    
    
            if ( continueDump )
            {
                PIHSCSysClient sysClient = this.createSysClient();
    
                if ( sysClient != null )
                {
                    String dumpType = "PRIMARY";
    
                    if ( ( m_managedSystem != null ) && ( "s".equals( m_side ) ) )
                    {
                        dumpType = "SECONDARY";
                    }
                    
                    if( (m_frame != null)  && ("a").equals(m_side)){
                        dumpType = "SIDE_A";
                    }
                    else if( (m_frame != null)  && ("b").equals(m_side)){
                        dumpType = "SIDE_B";
                    }
                    
                    
                    //If m_nodeLocCode has value, it is non-multiline command, 
                    //So SP dump function does not reuse initializeDump(String dumpType) 
                    if( m_type.equals( "sys" ) )
                        sysClient.initializeDump( dumpType );
                    else if( m_nodeLocCode != null )
                    		sysClient.initiateNodeControllerDump( m_nodeLocCode );
                    else if( m_type.equals( "sp" ) || m_type.equals( TYPE_POWER_SUBSYSTEM ) )
                        sysClient.initializeSPDump( dumpType );
                        
                    rc = 0;
                    
                }                
            }
            else
            {
                rc = 1;
            }
                      
        }
        else
        {
            // It is firehose dump try to find the partition ID
            if ( m_hasName )
            {
                Vector partitions = m_CECClient.getPartitionNames();
    
                if ( partitions != null )
                {
                    Iterator partItr = partitions.iterator();
                    while ( partItr.hasNext() )
                    {
                        String[] nameAndId = (String[]) partItr.next();
    
                        if ( m_lparName.equals( nameAndId[1] ) )
                        {
                            // we found it
                            String id = nameAndId[0];
                            if ( id != null )
                            {
                                m_lparIdInt = Integer.parseInt( id.substring( 0, id.indexOf( "*" ) ), 10 );
                            }
    
                            break;
    
                        }
                    }
                }
            }
            
            if( m_lparIdInt > 0 ){
                // And dump the firehose object
                m_CECClient.initFireHoseDump( m_lparIdInt );
            }
            else if( m_hasName ){
                String[] pm = new String[]{ m_lparName };
                throw new PIHscClientException( "8000", "HSCExceptionBundle",
                    "8012", pm, null );
            }
                
        }
        

        // Trace the exit
        logInfo( TRACE_MASKT, null, methodName, "<-" );

        return rc;
    }

    /**
     * Performs the Initialize dump
     * 
     * @throws PIHscClientException
     *             Thrown when an error occurs
     */
    private int performCommand() throws PIHscClientException
    {
        String methodName = "performCommand";
        // Trace the entry
        logInfo( TRACE_MASKT, null, methodName, "->" );

        int rc = 0;

        checkParameters();

        if( !this.ciCheckPermit( getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters ) )
        {
            throw new PIHscClientException( "350B", "AcaMessages", "350B");
        }

        if ( m_CECClient != null )
        {
            // Get the current CEC state.
            String[] values = new String[]
            { "state" };

            PICECDataBean data = m_CECClient.getCECDataBean( values );

            int cecState = data.getCecState().intValue();

            if ( !CecState.isConnected( cecState )
                || CecState.isAuthorizationRequired( cecState ) )
            {
                String[] messageParms = new String[]
                {data.getCECStateString()};

                throw new PIHscClientException( "8000", "HSCCIMExceptionBundle", 
                   "0237", messageParms, null );
            }
        }

        // do it
        rc = doInitializeDump();

        // We want to send some status
        if ( m_writeStatus )
        {
            if (rc == 0) {
                m_out.write( 0 );
            }
            else{
                m_out.write( 1 );
            }
        }
        // Trace the exit
        logInfo( TRACE_MASKT, null, methodName, "<- (rc=" + rc +")" );
        
        return rc;
    }

    /**
     * This method will check the parameters for validity.
     * 
     * @throws PIHscClientException
     *             Thrown when an error occurs
     */
    private void checkParameters() throws PIHscClientException
    {
        String methodName = "checkParameters";
        // Trace the entry
        logInfo( TRACE_MASKT, null, methodName, "->" );
        
        Throwable invalids = null;
        String missingParms = "";
        
        if ( m_type == null || (
                ( !"sys".equals(m_type) ) &&
                ( !TYPE_POWER_SUBSYSTEM.equals(m_type) ) &&
                ( !"fhd".equals( m_type ) ) &&
                ( !"sp".equals( m_type ) ) )
        )
        {
            missingParms +=", -t";
        }
        if( m_frame != null ){  // for fsp connection
                if( m_side == null || ( !"a".equals( m_side ) && !"b".equals( m_side ) ) )
                {
                    missingParms += ", -s";
                }
        }
        if ( missingParms.length() > 0 )
        {
            if (missingParms.startsWith(", ")) {
                missingParms = missingParms.substring( 2,missingParms.length() );
            }
            String[] pm = new String[]{ missingParms };
            throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                "REQUIRED_PARMS_ERROR",
                pm, invalids );
        }

        // -e may only be used with pss
        if( (m_frame != null)  && !TYPE_POWER_SUBSYSTEM.equals( m_type ) )
            missingParms = "-e";
        // -m may not be used with pss
        if (( m_managedSystem != null ) && TYPE_POWER_SUBSYSTEM.equals( m_type ))
            missingParms = "-m";
        if( missingParms.length() > 0 )
        {
            String[] pm = new String[]{ missingParms };
            throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                "INVALID_PARM_COMBINATION", pm, null );                    
        }
        
        if (m_nodeLocCode != null)
        {
        	if( m_managedSystem == null || m_managedSystem.equals("") )
        	{
        		String[] pm = new String[]{"-m"};
        		throw new PIHscClientException("8000","PIHscCmdLineBundle",
                                               "REQUIRED_PARMS_ERROR", pm, invalids);
        	}
        	else if( m_nodeLocCode.length() == 0 )
        	{
        		String[] pm = new String[]{"-l"};
        		throw new PIHscClientException("8000","PIHscCmdLineBundle",
                                               "REQUIRED_PARMS_ERROR", pm, invalids);
        	}

        	if( !m_type.equals( "sp" ) ) //Location code option can be given only when a SP need to be dumped
            {
        		String[] pm = new String[]{"-l", "-t sp"};
        		throw new PIHscClientException("8000","PIHscCmdLineBundle",
                                               "INVALID_PARM_ONLY_ALLOWED", pm, invalids);
            }
        	HMCLogger.log(" m_side = " + m_side);
        	if(m_side != null)
        	{
        		HMCLogger.log( "Inside Mutually exclusive Condition m_side = " + m_side);
        		String[] pm = new String[]{"["+"-s"+" | "+"-l"+"]"};
        		throw new PIHscClientException("8000","PIHscCmdLineBundle",
                                               "MUTUALLY_EXCLUSIVE_PARMS", pm, invalids);
        	}        	
        }
        
        if( m_managedSystem != null ){
            if( m_side != null ){
            	if(( ("sys").equals(m_type) && !("p").equals(m_side ) ) ||
            	        ( ("sp").equals(m_type) && !("p").equals( m_side ) && !("s").equals(m_side ) ) )
                {           
            	   String[] pm = new String[]{ "-s" };
            	   throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
            	       "REQUIRED_PARMS_ERROR", pm, invalids );
            	}
            }
            else{
            	  m_side = "p";
            }
        }//end: m_managedSystem != null
        
        // lpar name (-p) and lpar Id (--id) are only valid when type is fhd
        
        if( !"fhd".equals( m_type ) )
        {
            
            if( m_lparName != null  )
            {
                missingParms += ", -p";
            }
            if( m_lparId != null )
            {
                missingParms += ", --id";
            }           
            
            
            if ( missingParms.length() > 0 )
            {
                if (missingParms.startsWith(", ")) {
                    missingParms = missingParms.substring( 2,missingParms.length() );
                }                
                String[] pm = new String[]{ missingParms };
                throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                    "INVALID_PARM",
                    pm, invalids );                
            }

        }else{
            
            m_hasId = ( m_lparId != null );
            m_hasName = ( m_lparName != null );
           
            // check if we have both partition id and name
            if( m_hasId && m_hasName )
            {
                String[] pm = new String[]{ "[--id | -p]" };
                throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                    "MUTUALLY_EXCLUSIVE_PARMS",
                    pm, invalids );
            }

            // check if we don't have either
            if( ( !m_hasId ) && ( !m_hasName ) )
            {
                String[] pm = new String[]{ "--id | -p" };
                throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR",
                    pm, invalids );
            }

            // validate the partition id that we were given
            if( m_hasId )
            {
                try
                {
                    // Put the partition id in m_lparIdInt
                    m_lparIdInt = Integer.parseInt( m_lparId, 10 );
                }
                catch( NumberFormatException e )
                {
                    String[] pm = new String[]{ "--id" };
                    throw new PIHscClientException( "8000", "PIHscCmdLineBundle",
                        "REQUIRED_PARMS_ERROR",
                        pm, invalids );
                }
            }
            
            
            
        }
        
        // Trace the exit
        logInfo( TRACE_MASKT, null, methodName, "<-" );
    }

    /**
     * Map the parameters from the input map to the class varibales
     * 
     * @param inMap
     *            The parameters map.
     */
    private void mapParameters( HashMap inMap )
    {
        String methodName = "mapParameters";
        m_inputParameters = inMap;    
    
        // Trace the entry
        logInfo( TRACE_MASKT, null, methodName, "->" );
        
        // Remeber the parms
        m_managedSystem = (String) inMap.get( "-m" );
        m_type = (String) inMap.get( "-t" );
        m_lparId = (String) inMap.get( "--id" );
        m_lparName = (String) inMap.get( "-p" );
        m_side = (String) inMap.get( "-s" );
        m_nodeLocCode = (String) inMap.get( "-l" );

        if ( m_side != null )
        {
            m_side = m_side.toLowerCase();
        }
        
        m_frame = (String) inMap.get( "-e" );// frame name
        // Trace the exit
        logInfo( TRACE_MASKT, null, methodName, "<-" );
    }

     
    public static void printHelp( PrintStream out, boolean writeStatus )
    {
        String methodName = "printHelp";
        
        // Trace the entry
        logInfo( TRACE_MASKT, null, methodName, "-> out = "+ out + ", status = "+writeStatus);
        
        if ( writeStatus )
        {
            out.write( 0 );
        }
                    
        out.println( HSCResourceBundleUtil.getMessage( "PIHscCmdLineBundle",
            "STARTDUMP_HELP") );

        // Trace the exit
        logInfo( TRACE_MASKT, null, methodName, "<-" );    
    }


    /**
     * This method is used to call the intialize dump command from the command
     * router.
     * 
     * @param frameClient
     *            The frame client this command uses
     * @param sysClient
     *            The cec client this command uses
     * @param args
     *            This will contain the command name and paramaters
     * @param in
     *            This is the stream used to read additional information, in the
     *            case of questions.
     * @param out
     *            This is the stream used to write the command output and
     *            messages.
     * @param writeStatus
     *            This boolean indicates whether this should write status
     *            messages.
     * @param sttyId
     *            The stty id of the caller
     * @return int representing the rc
     */
    public static int callCommandFromRouter(PIHSCFrameClient frameClient, PIHSCCECClient sysClient,
            String[] args,
            InputStream in,
            PrintStream out,
            boolean writeStatus,
            String sttyId)
    {
        String methodName = "callCommandFromRouter";
        
        // Trace the entry
        int argc = getArgCount( args );
        logInfo( TRACE_MASKT, null, methodName, "-> frameClient = "+ frameClient + ", cecClient = "+ sysClient + ", argc = "+ argc 
                + ", in = "+ in+ ", out = "+ out + ", status = "+ writeStatus + ", sttyId = "+ sttyId );
                    
        int rc = 0;

        // Parse the parms as if we are the command line client.  That
        // way we will get the same help and help text.
        List tempArgs = new ArrayList( args.length );

        // Command object
        PIInitDumpCommand stdCmd = new PIInitDumpCommand( frameClient, sysClient, out, writeStatus );

        stdCmd.setInputStream( in );
        stdCmd.setSttyId( sttyId );
        stdCmd.m_commandName = args[0];

        try
        {
            for ( int i = 1; i < args.length; i++ )
            {
                tempArgs.add( args[i] );
            }

            // Map the parms into the command object
            HashMap parms = PIHMCCommandUtils.parseParameters( tempArgs, s_validParms );
            stdCmd.mapParameters( parms );

            // Do it
            rc = stdCmd.performCommand();
        }
        catch ( PIHscClientException hs_ex )
        {
            rc = 1;

            if ( writeStatus )
            {
                out.print( '\u0001' );
            }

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

            out.println( HSCResourceBundleUtil.getMessage( "HSCExceptionBundle", "8016" ) );
        }

        // Trace the exit
        logInfo( TRACE_MASKT, null, methodName, "<- (rc="+ rc + ")" );   
        
        return rc;
    }
}
