/*
 * Runs drmgr and related commands on a partition as RMC class actions through the session that
 * LparCmdRMSessionMgr shares, and turns their results into Hashtables, data objects or exceptions.
 * The memory, CPU and PHB entry points each build a command string and pass it to rmcDLPARCommand.
 * That method packs the stored managed system and partition names with the command, then unpacks
 * the return codes, output and success count. prtDLPARCmdOut reduces that table to a bit-coded
 * error type, and createException, createCPUException or createConcMaintException turns a nonzero
 * type into a localized HSCRMCException. Queries for VRME usage, pinned memory, IP address and I/O
 * commands name their partition with an id*type*serial string instead of the stored names. Most
 * paths invalidate the shared session when an RMC call throws.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.LparCmdRMSessionMgr;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt32Array;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CuException;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

//*****************************************************************************************************
//                   Class PIHSCRMCClientImpl
//-----------------------------------------------------------------------------------------------------
/**
 *  <P/>    Issues drmgr commands through RMC to perform CPU, memory and PHB DLPAR operations on a
 *          partition, and queries the VRME usage of a partition.
 *
 *  <P/>
 *
 */

public class PIHSCRMCClientImpl implements PIHSCRMCClient
{
      // Member Variables
      private boolean                              m_realTime        = false;

	// Static Final Variables
   private final static String                     DLPAR_BUNDLE_NAME              = "HSCCIMExceptionBundle";
   private final static String                     LPAR_BUNDLE_NAME               = "LPARBundle";
   /**
    * Both texts are only fallback messages for debug and trace output in prtDLPARCmdOut; neither
    * is put into an exception.
    */
   private final static String                     ERR_DRMGR_CMD_FAILED           = "drmgr command failed";
   private final static String                     ERR_LOCAL_RMC_SYS              = "Error in local RMC subsystem";
   /**
    * RMC_DLPAR_COMMAND is the class action used by the DLPAR, VRME, I/O and CoD paths;
    * RMC_REMOTE_COMMAND is used only by rmcShutdownOp.
    */
   public final static String                      RMC_DLPAR_COMMAND              = "DLParCommand";
   protected final static String                   RMC_REMOTE_COMMAND             = "RemoteCommand";
   protected final static int                      CMD_SHUTDOWN_ID                = 1;
   /**
    * RMC_ERROR and AIX_ERROR are bits that prtDLPARCmdOut adds together, so an error type of 6
    * means both the RMC and the command return codes were nonzero; 1, with neither bit, means
    * there was no output table at all.
    */
   protected final static int                      RMC_ERROR                      = 2;
   protected final static int                      AIX_ERROR                      = 4;
   /**
    * These two strings are the drmgr -p values. rmcVrmDlparCommand maps a memType of 1 or 2 onto
    * them, and runRMCCpuCommand uses the same strings for CPU requests.
    */
   protected final static String                   ENTITLED_CAPACITY              = "ent_capacity";
   protected final static String                   VARIABLE_WEIGHT                = "variable_weight";
   protected final static int                      ENTITLED_CAPACITY_TYPE         = 1;
   protected final static int                      VARIABLE_WEIGHT_TYPE           = 2;
   /**
    * Each template is passed to HSCResourceBundleUtil.getMessage as the fallback text beside a
    * bundle key spelled like the constant. Its numbered placeholders are filled from the String
    * array the caller builds, so the array order must match the placeholder numbers.
    */
   private static final String ERR_RMC_CMD_EXCEPTION =
      "HMCERRV3DLPAR003: RMC operation {0} on {1} resource throws exception. " +
      "The request number is {2}. The success number is {3}";

   /**
    * ERR_RMC_CMD_EXCEPTION_2 is used by runRMCCpuCommand and ERR_RMC_CMD_ERROR_NO_OUT_2 by
    * createCPUException; both take only the operation and the resource type, with no counts.
    */
   private static final String ERR_RMC_CMD_EXCEPTION_2 =
      "{0} operation for {1} resource failed.";

   private static final String ERR_RMC_CMD_ERROR_NO_OUT =
      "HMCERRV3DLPAR004: RMC operation {0} on {1} resource failed without throwing exception. " +
      "The request number is {2}. The success number is {3}. The AIX standard output/error is not available.";
   private static final String ERR_RMC_CMD_ERROR_NO_OUT_2 =
      "RMC operation {0} on {1} resource failed without throwing exception. " +
      "The RPA partition standard output/error is not available.";

   /**
    * The exception builders choose this template when the RMC_ERROR bit is set. Otherwise they use
    * ERR_RMC_AIX_CMD_ERROR, which inserts the command text as {4} and so moves output and error to
    * {5} and {6}.
    */
   private static final String ERR_RMC_CMD_ERROR =
      "HMCERRV3DLPAR005: RMC operation {0} on {1} resource failed without throwing exception. " +
      "The request number is {2}. The success number is {3}. The AIX standard output is:\n {4}\n" +
      "The AIX standard error is:\n{5}";
   private static final String ERR_RMC_AIX_CMD_ERROR =
      "HMCERRV3DLPAR020: AIX DLPAR operation {0} on {1} resource failed without throwing exception. " +
      "The request number is {2}. The success number is {3}.\nThe AIX command is:\n{4}\n\n" +
      "The AIX standard output is:\n {5}\nThe AIX standard error is:\n{6}";
   /**
    * prtDLPARCmdOut fills this from the raw Rc and CmdRc values and stores it under
    * HMC_ERROR_CODE; the exception builders append that text to their message.
    */
   private static final String RMC_AIX_RETURN_CODE =
      "The RMC return code is {0}. The AIX return code is {1}.";

   /**
    * The ERR_CONC_MAINT_ templates take the partition name as {2} in place of the request and
    * success counts. Both createConcMaintException and runRMCConcMaintCommand look them up in the
    * PIDLPARBundle bundle.
    */
   private static final String ERR_CONC_MAINT_RMC_CMD_EXCEPTION =
      "{0} operation for {1} resource has failed on partition {2}.";

   private static final String ERR_CONC_MAINT_RMC_CMD_ERROR_NO_OUT =
      "{0} operation for {1} resource has failed on partition {2}.  The partition standard output/error is not available.";

   private static final String ERR_CONC_MAINT_RMC_CMD_ERROR =
      "{0} operation for {1} resource has failed on partition {2}. \n\nThe partition standard output is:\n" +
      "{3}\nThe partition standard error is:\n{4}";

   private static final String ERR_CONC_MAINT_RMC_AIX_CMD_ERROR =
      "{0} operation for {1} resource has failed on partition {2}. \n" +
      "The partition command is:\n{3}\n\n" +
      "The partition standard output is:\n{4}\nThe partition standard error is:\n{5}";

   // Private Non-Static Non-Final Variables
   private String mCECName;
   /**
    * mCECName and mLPARName are stored unparsed, and each RMC call splits them at the first '*'. A
    * value without '*' therefore makes substring throw StringIndexOutOfBoundsException in the
    * method that uses it, not here.
    */
   private String mLPARName;



   // Methods
	/*****************************************************************************************************
	 *              createInstance()
	 *------------------------------------------------------------------------------------------------------
	 *  Just creates and returns a new instance of this class.
	 *
	 *  @param hscManagedElementNodeID - the managed system name, machine type and serial separated by '*'
	 *  @param rmcNodeID - the partition name, starting with the partition id followed by '*'
	 */
   public static PIHSCRMCClientImpl createInstance ( String hscManagedElementNodeID , String rmcNodeID )
   throws HSCException
   {
      return new PIHSCRMCClientImpl ( hscManagedElementNodeID , rmcNodeID );
   }
	// End of createInstance()


	/*****************************************************************************************************
	 *              Constructor
	 *------------------------------------------------------------------------------------------------------
	 *  Stores the managed system and partition names used to address the RMC commands.
	 *
	 *  @param hscManagedElementNodeID - the managed system name, machine type and serial separated by '*'
	 *  @param rmcNodeID - the partition name, starting with the partition id followed by '*'
	 */
   protected PIHSCRMCClientImpl ( String hscManagedElementNodeID , String rmcNodeID )
   {
      super ();
      mCECName = hscManagedElementNodeID;
      mLPARName        =  rmcNodeID;
	} // End of Constructor

   /**
    *    This method is used to create an exception for error.
    */
   protected HSCRMCException createException ( String op , String type , int succ_num , int intRequestedNum , Hashtable outParams , int errFlag , String cmdStr )
   {
      // With no output table it uses the no-output template. Otherwise it fills the RMC or command
      // template from Stdout, Stderr and the counts, then appends the HMC_ERROR_CODE text that
      // prtDLPARCmdOut left in the table.
      String resultStr = null;
      String requestedNum = "" + intRequestedNum;
      // The operation flag is quoted before it goes into any template, so r becomes 'r'.
      op = "'" + op + "'";
      // A null table is the errType 1 case from prtDLPARCmdOut, when only the operation, type and
      // the two counts are known.
      if (  outParams == null )
      {
         String[] info = { op , type , requestedNum , "" + succ_num };
         resultStr = HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME , "ERR_RMC_CMD_ERROR_NO_OUT" , ERR_RMC_CMD_ERROR_NO_OUT , info );
      }
      else
      {
         // For memory, use the success count reported by the drmgr command
         if ( type.equals ( "mem" ) )
         {
            Integer down_succ_num = (Integer)outParams.get ( "CmdSuccNum" );
            if ( down_succ_num != null ) succ_num = down_succ_num.intValue ();
         }

         String msg = (String) outParams.get ( "Stdout" );
         String err_msg = (String) outParams.get ( "Stderr" );
         // Blank output becomes a single space, so no template slot is left empty or null.
         if ( msg == null || msg.equals ( "" ) )   {  msg = " ";   }
         // Because msg already holds at least one space here, an empty Stderr is filled with the
         // Stdout text and both slots show the same output.
         if ( err_msg == null || err_msg.equals ( "" ) )
         {
            if ( msg != null && msg.length () > 0 )
            {
               err_msg = msg;
            }
            else
            {
               err_msg = " ";
            }
         }
         // An errFlag with the RMC bit set (2 or 6) selects the RMC template. A value of 4, or 0
         // when a mem command reported fewer successes than requested, selects the command
         // template, which also shows cmdStr.
         if ( ( errFlag & RMC_ERROR ) != 0 )
         {
            String[] info = { op , type , requestedNum , "" + succ_num , msg , err_msg };
            resultStr = HSCResourceBundleUtil.getMessage
            (  DLPAR_BUNDLE_NAME , "ERR_RMC_CMD_ERROR" , ERR_RMC_CMD_ERROR , info );
         }
         else
         {
            String[] info = { op , type , requestedNum , "" + succ_num , cmdStr , msg , err_msg };
            resultStr = HSCResourceBundleUtil.getMessage
            (  DLPAR_BUNDLE_NAME , "ERR_RMC_AIX_CMD_ERROR" , ERR_RMC_AIX_CMD_ERROR , info );
         }

         // HMC_ERROR_CODE is read and then removed from the caller's table, so prtDLPARCmdOut must
         // have run on it first; if the key is absent, the text null is appended.
         Object err_code = outParams.get ( "HMC_ERROR_CODE" );
         resultStr += "\n" + err_code;
         outParams.remove ( "HMC_ERROR_CODE" );
      }

      HSCRMCException newExp = new HSCRMCException ( resultStr , succ_num );
      // Only an errFlag of exactly AIX_ERROR (4) marks the exception as a command error; 6, which
      // has both bits, does not.
      newExp.setAIXError ( errFlag == AIX_ERROR );
      DBG ( "newExp: " + newExp );
      return newExp;
   }


   /**
    *    This method is used to create an exception for CPU command error.
    */
   protected HSCRMCException createCPUException ( String op , String type , int succ_num , long intRequestedNum , Hashtable outParams , int errFlag , String cmdStr )
   {
      // Works like createException, with two differences: the success count that drmgr reported is
      // added to the caller's count for every type, and the no-output message carries only the
      // operation and type.
      String resultStr = null;
      int requestedNumInt = 0;
      int entitledCapInt  = 0;
      // The request number is a long here because runRMCCpuCommand may pass an entitled capacity
      // instead of a processor count; for example, 50 becomes the string 50.
      String requestedNum = "" + intRequestedNum;
      op = "'" + op + "'";
      if (  outParams == null )
      {
         String[] info = { op , type };
         resultStr = HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME , "ERR_RMC_CMD_ERROR_NO_OUT_2" , ERR_RMC_CMD_ERROR_NO_OUT_2 , info );
      }
      else
      {
         // For example, succ_num 2 with a reported CmdSuccNum of 1 gives 3, both in the message
         // and in the exception.
         Integer down_succ_num = (Integer)outParams.get ( "CmdSuccNum" );
         if ( down_succ_num != null ) succ_num += down_succ_num.intValue ();
         String msg = (String) outParams.get ( "Stdout" );
         String err_msg = (String) outParams.get ( "Stderr" );
         if ( msg == null || msg.equals ( "" ) )   {  msg = " ";   }
         // Unlike createException, an empty Stderr becomes a single space rather than a copy of
         // Stdout.
         if ( err_msg == null || err_msg.equals ( "" ) )
         {
         err_msg = " ";
         }
         if ( ( errFlag & RMC_ERROR ) != 0 )
         {
            String[] info = { op , type , requestedNum , "" + succ_num , msg , err_msg };
            resultStr = HSCResourceBundleUtil.getMessage
            (  DLPAR_BUNDLE_NAME , "ERR_RMC_CMD_ERROR" , ERR_RMC_CMD_ERROR , info );
         }
         else
         {
            String[] info = { op , type , requestedNum , "" + succ_num , cmdStr , msg , err_msg };
            resultStr = HSCResourceBundleUtil.getMessage
            (  DLPAR_BUNDLE_NAME , "ERR_RMC_AIX_CMD_ERROR" , ERR_RMC_AIX_CMD_ERROR , info );
         }
         Object err_code = outParams.get ( "HMC_ERROR_CODE" );
         resultStr += "\n" + err_code;
         outParams.remove ( "HMC_ERROR_CODE" );
      }
      DBG ( "Command failed without exception" );
      HSCRMCException newExp = new HSCRMCException ( resultStr , succ_num );
      newExp.setAIXError ( errFlag == AIX_ERROR );
      DBG ( "newExp: " + newExp );
      return newExp;
   }


   /**
    *    This method is used to create an exception for a command error which is invoked by
    * concurrent maintenance operation.
    */
   protected HSCRMCException createConcMaintException ( String op,
                                                        String type,
                                                        int succ_num,
                                                        int intRequestedNum,
                                                        Hashtable outParams,
                                                        int errFlag,
                                                        String cmdStr,
                                                        String partitionName ){

      // The message names the partition instead of giving counts. succ_num reaches the exception
      // unchanged, because no CmdSuccNum lookup is done here.
      String resultStr = null;
      // op is the label that runRMCConcMaintCommand chose, so Remove is shown as 'Remove'; any
      // flag other than Q, r or a arrives raw.
      op = "'" + op + "'";
      if(outParams == null){
         String[] info = { op , type , partitionName };
         resultStr = HSCResourceBundleUtil.getMessage ( "PIDLPARBundle" , "ERR_CONC_MAINT_RMC_CMD_ERROR_NO_OUT" , ERR_CONC_MAINT_RMC_CMD_ERROR_NO_OUT , info);
      }
      else {
         String msg = (String) outParams.get ( "Stdout" );
         String err_msg = (String) outParams.get ( "Stderr" );
         if ( msg == null || msg.equals ( "" ) ){
             msg = " ";
         }
         if ( err_msg == null || err_msg.equals ( "" ) ){
             err_msg = " ";
         }

         if( ( errFlag & RMC_ERROR ) != 0){
            String[] info = { op , type , partitionName , msg , err_msg };
            resultStr = HSCResourceBundleUtil.getMessage ( "PIDLPARBundle" , "ERR_CONC_MAINT_RMC_CMD_ERROR" , ERR_CONC_MAINT_RMC_CMD_ERROR , info);
         }
         else {
            String[] info = { op , type , partitionName , cmdStr , msg , err_msg };
            resultStr = HSCResourceBundleUtil.getMessage ( "PIDLPARBundle" , "ERR_CONC_MAINT_RMC_AIX_CMD_ERROR" , ERR_CONC_MAINT_RMC_AIX_CMD_ERROR , info);
         }

         // Removing HMC_ERROR_CODE here also changes the table that runRMCConcMaintCommand
         // returns, so a failed result no longer holds that key while a successful one does.
         Object err_code = outParams.get ( "HMC_ERROR_CODE" );
         resultStr += "\n" + err_code;
         outParams.remove ( "HMC_ERROR_CODE" );
      }

      DBG ( "Command failed without exception" );
      HSCRMCException newExp = new HSCRMCException ( resultStr , succ_num );
      newExp.setAIXError ( errFlag == AIX_ERROR );
      DBG ( "newExp: " + newExp );
      return newExp;
   }
   

   
   /**
    * Do DLPAR operation on memory or processor resource.
    *
    * @param quantity
    *           the amount of resources to be added or removed.
    * @param weight
    *           the weight passed to drmgr; not passed if less than 1
    * @param timeout
    *           the timeout passed to drmgr; not passed if negative
    * @param resType
    *           the resource type
    * @param coldResourceIds
    *           the resource ids used for each non-memory operation, or null
    * @param  removeParm
    *           the drmgr operation flag
    *
    * @return the requested quantity.
    *
    * */
   @Override
   public int rmcDLPAROp ( int quantity , int weight , short timeout , String resType , String[] coldResourceIds , String removeParm ) throws HSCRMCException
   {
      // The requested quantity is returned unchanged; failures are reported only by exception,
      // never by a smaller return value.
      int real_quantity = quantity;
      String w = null;
      String coldResourceId = null;
      // A weight of 0 or less leaves w null, so the command builders leave out -w.
      if ( weight < 1 ){   w = null;   }
      else{   w = "" + weight;   }
      Hashtable outParams = null;
      try
      {
         // succ_num counts finished units and is passed by value. runRMCCommand can use it in its
         // messages but cannot change the count kept here.
         int succ_num = 0;
         // All three memory types go out as a single command for the full quantity; for MEM-1 and
         // MEM-2, runRMCCommand builds that command with getMMRMCCommand.
         if ( resType.equals ( "mem" ) || resType.equals("MEM-1") || resType.equals("MEM-2") )
         {
             runRMCCommand ( quantity, w, resType, timeout , removeParm, null, succ_num );
         }
         else
         {
            // Other types run one command per unit. A cpu command carries a quantity of one in -q.
            // When coldResourceIds is given, it must hold at least quantity entries, because entry
            // i is used for iteration i.
            for ( int i = 0 ; i < quantity ; i++ )
            {
               if ( coldResourceIds != null ) coldResourceId = coldResourceIds[ i ];
               // For example, quantity 3 for cpu runs three commands, each with -q 1; if the
               // second one fails, the exception carries succ_num 1. A quantity of 0 or less runs
               // no command at all.
               runRMCCommand ( quantity, w, resType, timeout , removeParm, coldResourceId, succ_num );
               succ_num++;
            }
         }
      }
      catch ( Throwable e )
      {
         // The exception is rethrown as is, so the caller gets the HSCRMCException from
         // runRMCCommand with its success count intact.
         throw e;
      }

      return real_quantity;
   } // End of rmcDLPAROp()


   /**
   * Do DLPAR operation on CPU resource.
   *
   * @param unusedqty    number of processors; used if greater than 0
   * @param entitledCap  entitled capacity; used if greater than 0 and no processor count is given
   * @param varWeight    variable weight; used if not negative and neither of the above is given
   * @param weight       the weight passed to drmgr; not passed if less than 1
   * @param timeout      the timeout passed to drmgr; not passed if negative
   * @param removeParm   the drmgr operation flag
   *
   * @return the processor count passed in.
   *
   * */
   @Override
   public int rmcDLPARCpuOp ( int unusedqty , long entitledCap , int varWeight , int weight , short timeout , String removeParm ) throws HSCRMCException
   {
      // A weight below 1 leaves w null, so no -w flag is sent.
      String w = null;
      if ( weight < 1 ){   w = null;   }
      else{   w = "" + weight;   }
      Hashtable outParams = null;
      // Making unusedqty recipient of entitled_cap
      // so that we can continue to use the same interface
      int succ_num = 0;
      // runRMCCpuCommand decides which of unusedqty, entitledCap or varWeight is sent. The return
      // value is always unusedqty, for example 0 when only an entitled capacity of 50 was
      // requested.
      runRMCCpuCommand (unusedqty,entitledCap,varWeight,w,timeout,removeParm,succ_num);
      return unusedqty;
   } // End of rmcDLPARCpuOp()

   
   /**
    * This method is used to query vrme usage for an LPAR
    *
    * @param LparMTMS the partition id, machine type and serial number separated by '*'
    * @param reset    pass the -r flag
    * @param check    pass the -c flag
    *
    * @return the usage data, or null if it could not be obtained.
    *
    * */
   @Override
   public VrmeCmdReturnData queryVrmeUsage ( String LparMTMS, boolean reset, boolean check) throws HSCRMCException, PIHscServerException
   {
       int error = 0;
       VrmeCmdReturnData outParams = null;

	   // reset and check may not both be requested
	   if (reset && check) {
	       // The reset and check flags are checked before any parsing or RMC call, so both being
	       // true fails without contacting the partition.
	       throw new PIHscServerException ( "Both Reset and Check cannot be true for querying memory usage" );
	   }
	   // Each flag is appended after the trailing space, so reset alone gives query_vrme_usage  -r
	   // with two spaces between the words.
	   String cmdStr = "query_vrme_usage "; 
	   String m_resetParm = "";
	   String m_checkParm = "";

	   if (reset)
	   {
		   m_resetParm = " -r ";
		   cmdStr = cmdStr + m_resetParm;
	   }
	   if (check)
	   {
		   m_checkParm = " -c ";
		   cmdStr = cmdStr + m_checkParm;
	   }

       System.out.println("in queryVrmeUsage - cmd = "+ cmdStr);
       
       Hashtable outParam = null;

       DBG("LparMTMS="+LparMTMS);
       DBG("RMC cmd="+cmdStr);

       // LparMTMS is split at its first two '*' characters: for 12*AAAA*BBBB, idLpar is 12, mt is
       // AAAA and ms is BBBB. This runs outside the try, so a value with fewer than two '*' throws
       // StringIndexOutOfBoundsException to the caller.
       String idLpar = LparMTMS.substring(0,LparMTMS.indexOf('*'));
       String _MTMS = LparMTMS.substring(LparMTMS.indexOf('*')+1);

       String mt = _MTMS.substring(0,_MTMS.indexOf('*'));
       String ms = _MTMS.substring(_MTMS.indexOf('*')+1);

       DBG("MT="+mt+" MS="+ms);
       DBG("LparID="+idLpar);

       McClassActionRsp[] csResponse = null;
       
      try {
          // There are six inputs: type, serial, partition id, command text, a zero delay and a
          // fixed C string.
          CtStructuredData inputParms = new CtStructuredData(new CtDataType[6]);

          inputParms.setData(0, new CtString(mt));
          inputParms.setData(1, new CtString(ms));
          inputParms.setData(2, new CtString(idLpar));
          inputParms.setData(3, new CtString(cmdStr));
          inputParms.setData(4, new CtInt32(0));
          inputParms.setData(5, new CtString("C"));

          // This is the same class action the DLPAR commands use, but here the first response's
          // error flag is checked before its data is read.
          csResponse = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction( RMC_DLPAR_COMMAND, null, inputParms );

          if (csResponse != null)
          {
             McClassActionRsp rsp = csResponse[0] ;

        	  // See if there's error
              if ( rsp.hasError() ) {
                 throw new CuException ( rsp.getErrorMessage () );
              }

              CtStructuredData[] rspData = rsp.getData();
              if ( rspData != null ){
        	 	 	CtStructuredData outParamData = rspData[0];
    				// Only the first structured result is parsed, and extractEntitledValues runs
    				// straight away so the returned object already holds the extracted values.
    				outParams = new VrmeCmdReturnData(cmdStr, outParamData);
                    // extract memory stat data
                    outParams.extractEntitledValues();                    
              }
          }             
      } catch (Exception e) {
    	 // Any failure, including the CuException thrown above for an error response, is printed
    	 // and invalidates the session, then ends as a null return rather than an exception.
    	 // Callers must check for null.
    	 e.printStackTrace ( System.out );
    	 LparCmdRMSessionMgr.invalidateLparCmdRMSession () ;
      }

      return outParams;
   } // End of queryVrmeUsage()

   
   /**
    * This method is used to add or remove VRME from an LPAR.
    *
    * @param LparMTMS      the partition id, machine type and serial number separated by '*'
    * @param addRemoveFlag true to add, false to remove
    * @param memType       1 for entitled capacity, 2 for variable weight
    * @param memValue      the quantity passed to drmgr
    *
    * */
   @Override
   public void rmcVrmDlparCommand ( String LparMTMS, boolean addRemoveFlag, UnsignedInt8 memType, UnsignedInt64 memValue) throws HSCRMCException, PIHscServerException
   {
       String typeStr = null;
       String valueStr = null;
       
       String addRemoveStr = "a";
	   
       if ( addRemoveFlag == false) 
       {
       	   addRemoveStr = "r";
       }
       
       // Any memType other than 1 or 2 is rejected before a command is built. For example, add
       // with type 1 and value 1024 builds drmgr -c mem -a -p ent_capacity -q 1024.
       if ( memType.intValue() == ENTITLED_CAPACITY_TYPE ) 
       {
       	   typeStr = ENTITLED_CAPACITY;
       }
       else if ( memType.intValue() == VARIABLE_WEIGHT_TYPE )
       {
       	   typeStr = VARIABLE_WEIGHT;
       }
       else
       {
     	  throw new PIHscServerException ( "Invalid memory type" );
       }
       
       // A timeout of 0 gives rmcDLPARCommand a delay of 0; no -d flag is added to this command.
       short timeout = 0;
       String cmdStr = "drmgr -c mem -" + addRemoveStr + " -p " + typeStr + " -q " + memValue.toString();
       System.out.println("in rmcVrmDlparCommand - cmd = "+ cmdStr);
      
       Hashtable outParams = null;
       // Because typeStr is never mem, createException keeps this 0 and does not take a count from
       // drmgr.
       int succ_num = 0;

       try     {
    	 outParams = rmcDLPARCommand(cmdStr, timeout);
       }
       catch ( Throwable e ) {
    	 // Here the operation is the bare a or r, unquoted, and the request number is the full
    	 // text of memValue.
    	 String[] info = { addRemoveStr , typeStr , memValue.toString() , "" + succ_num };
    	 String errStr = HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME,
    			                                            "ERR_RMC_CMD_EXCEPTION" ,
    			                                            ERR_RMC_CMD_EXCEPTION ,
    			                                            info);

    	 throw new HSCRMCException ( errStr , e , succ_num );
       }

       int errType = prtDLPARCmdOut ( outParams );

       DBG ( "rtn: " + errType );
       if ( errType == 0 ) return;

       // A zero error type means success and returns normally; any other type throws, with
       // memValue.intValue() as the request number in the message.
       throw createException ( addRemoveStr , typeStr , succ_num , memValue.intValue(), outParams , errType , cmdStr );
      
   } // End of rmcVrmDlparCommand()
   
   /**
    * Do DLPAR operation on a PHB.
    *
    * @param slot
    *           the PHB slot
    * @param weight
    *           weight value.
    * @param timeout
    *            the timeout passed to drmgr; not passed if negative
    * @param removeParm
    *            the drmgr operation flag
    *
    * */
   @Override
   public void rmcDLPARPHBOp ( String slot, int weight , short timeout , String removeParm ) throws HSCRMCException {
      String w = null;

      if ( weight < 1 ) {                 // Set to null for default weight if the weight negative
         w = null;
      }
      else{                              // Set to weight string
         w = "" + weight;
      }

      // runRMCPHBCommand quotes the slot for -s and adds -w and -d by the same rules as the other
      // types.
      runRMCPHBCommand ( slot, w, timeout , removeParm );
   } // End of rmcDLPARPHBOp()


   /*
    * Issue a remote command to the LPAR to cause it to shutdown.
    */
   @Override
   public Hashtable rmcShutdownOp ( boolean doClean, boolean doForce ) throws HSCException
   {
       McClassActionRsp[]   csResp = null;
       CtStructuredData[]   rspData;
       CtStructuredData     outParams;
       Hashtable            outParam     = null;
       Integer              rc;
       Integer              cmdRc;
       
       // There are five inputs: the managed system name split at its first '*', the partition id
       // before the first '*' of mLPARName, a fixed integer, and the option string.
       CtStructuredData inputParms = new CtStructuredData(new CtDataType[5]);
       // getRMCShutdownCommand gives " -F -r " when force and clean are both set, or a single
       // space when neither is set.
       String cmdStr = getRMCShutdownCommand ( doClean, doForce );

       DBG ("->> HSCRMCClient.rmcShutdownOp() - command args= " + cmdStr);

       try {
           inputParms.setData(0, new CtString(mCECName.substring(0,mCECName.indexOf('*'))));
           inputParms.setData(1, new CtString(mCECName.substring(mCECName.indexOf('*')+1)));
           inputParms.setData(2, new CtString(mLPARName.substring(0,mLPARName.indexOf('*'))));
           inputParms.setData(3, new CtInt32(65537));
           inputParms.setData(4, new CtString(cmdStr));

           csResp = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction( RMC_REMOTE_COMMAND, null, inputParms );

           if ( csResp != null)
           {
              rspData = csResp[0].getData();
              if ( rspData != null )
              {
                 outParams = rspData[0];
                 if ( outParams != null )
                 {
                    DBG ("HSCRMCClient.rmcShutdownOp() - outParams element count = " + outParams.getElementCount());
                 } else {
                	DBG ("HSCRMCClient.rmcShutdownOp() - outParams is null");
                 }
                 // The map holds only Rc, CmdRc and Stdout. A result with fewer than two elements
                 // leaves the return null, and no return code is checked here, so the caller must
                 // inspect Rc and CmdRc.
                 if (outParams != null && outParams.getElementCount() > 1 )
                 {
                     int idx = 0;
                     outParam = new Hashtable();
                     rc = new Integer (((CtInt32)outParams.getData(idx++)).getData());
                     cmdRc = new Integer (((CtInt32)outParams.getData(idx++)).getData());
                     String stdOut = ((CtString) outParams.getData(idx++)).getData();

                     outParam.put ( "Rc" , rc );
                     outParam.put ( "CmdRc" , cmdRc );
                     outParam.put ( "Stdout" , stdOut );
                 }
              }
              else if(csResp[0].hasError() ) {
                throw new CuException ( csResp[0].getErrorMessage () );
              }
          }

      } catch (Exception e) {
          e.printStackTrace(System.out);
          LparCmdRMSessionMgr.invalidateLparCmdRMSession();
          throw new HSCException (e);
       }
      DBG ("<<- HSCRMCClient.rmcShutdownOp()");
      return outParam;
   } // End of rmcShutdownOp()


   /**
    * Builds and runs one drmgr command. A non-mem type succeeds when errType is 0; a mem type
    * succeeds only when errType is 0 and CmdSuccNum equals quantity. Any other outcome throws the
    * HSCRMCException built by createException.
    */
   private void runRMCCommand ( int quantity, String weight, String resType, short timeout , String removeParm, String coldResourceId, int succ_num ) throws HSCRMCException
   {
      Hashtable outParams = null;
      String op, type, cmdStr;
      op = removeParm;
      type = resType;

      // MEM-1 and MEM-2 always carry -q quantity. The other types go through getRMCCommand: cpu is
      // forced to -q 1 so each pass of rmcDLPAROp moves one unit, mem keeps the full quantity, and
      // other types get no -q.
      if ( resType.equals ( "MEM-1" ) || resType.equals ( "MEM-2" ) )
        cmdStr = getMMRMCCommand ( weight, op, type, timeout, quantity);
      else
      cmdStr = getRMCCommand ( weight, coldResourceId, op, type, timeout, type.equals ( "cpu" ) ? 1 : quantity );

      try
      {
         outParams = rmcDLPARCommand ( cmdStr , timeout );
      }
      catch ( Throwable e )
      {
         // If the RMC call itself throws, the message shows the requested quantity and the
         // caller's succ_num, and the exception keeps the original as its cause.
         String[] info = { op , type , "" + quantity , "" + succ_num };
         String errStr = HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME , "ERR_RMC_CMD_EXCEPTION" , ERR_RMC_CMD_EXCEPTION , info );

         throw new HSCRMCException ( errStr , e , succ_num );
      }

      // A null table yields type 1, which is never treated as success.
      int errType = prtDLPARCmdOut ( outParams );

      DBG ( "rtn: " + errType );
      if ( errType == 0 )
      {
         if ( type.equals ( "mem" ) || type.equals ( "MEM-1" ) || type.equals ( "MEM-2" ))
         {
            // For example, quantity 4 with CmdSuccNum 3 and errType 0 still fails, and
            // createException then gets errFlag 0 and uses the command template. A missing
            // CmdSuccNum counts as 0, so any positive quantity fails as well.
            Integer down_succ_num = (Integer)outParams.get ( "CmdSuccNum" );
            if ( down_succ_num == null )  succ_num = 0;
            else
               succ_num = down_succ_num.intValue ();
            if ( succ_num == quantity )    return;
         }
         else return;
      }

      throw createException ( op , type , succ_num , quantity , outParams , errType , cmdStr );
   }


/**
 * @param quantity
 * @param timeout
 * @param removeParm
 * @throws HSCRMCException
 */
   private void runRMCCpuCommand (int quantity,long entitledCap,int unusedVarWeight, String weight, short timeout , String removeParm , int succ_num) throws HSCRMCException
   {
       // Builds one drmgr cpu command from a processor count, an entitled capacity or a variable
       // weight, runs it, and throws an HSCRMCException from createCPUException when
       // prtDLPARCmdOut reports any error.
       Hashtable outParams = null;
       String op, type, capType, weightType, cmdStr;
       op = removeParm;
       type = "cpu";
       capType = ENTITLED_CAPACITY;
       weightType = VARIABLE_WEIGHT;
       
       int quantityParm = 0;
       int entCapParm   = 0;
       int varWtParm    = 0;
       long requestedNum = 0;

       String cpuOpArgs = "";
       // Only one form is sent, tried in this order: a positive processor count, then a positive
       // entitled capacity, then a variable weight of 0 or more. For example, quantity 0 and
       // entitledCap 50 give -q 50 -p ent_capacity; if no form applies, no -q is added.
       if (quantity>0) {
           cpuOpArgs = new String(" -q "+quantity);
           quantityParm = 1;
       }
       else if (entitledCap>0) {
           cpuOpArgs = new String(" -q "+entitledCap + " -p "+capType);
           entCapParm = 1;
       }
       else if (unusedVarWeight >=0) {
           cpuOpArgs = new String(" -q "+unusedVarWeight + " -p "+weightType);
           varWtParm = 1;
       }
       
       // For example, op a, quantity 2, weight 128 and timeout 10 build drmgr -c cpu -a -q 2 -w
       // 128 -d 10. In this command the -c flag comes before the operation flag, the reverse of
       // getRMCCommand.
       cmdStr = "drmgr -c cpu -" + op + cpuOpArgs
       + (weight == null ? "" : " -w " + weight )
       + (timeout < 0 ? "" : " -d " + timeout );
       
       System.out.println("in runRMCCpuCommand - cmd = "+ cmdStr);

       try
       {
          outParams = rmcDLPARCommand ( cmdStr , timeout );
       }
       catch ( Throwable e )
       {
           String phrase = "'" + op + "'";
          String[] argList = { phrase , type };
          String errStr = HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME,
                                                             "ERR_RMC_CMD_EXCEPTION_2" ,
                                                             ERR_RMC_CMD_EXCEPTION_2 ,
                                                             argList);
          // The exception keeps the cause and carries the caller's count, which is 0 from
          // rmcDLPARCpuOp.
          throw new HSCRMCException ( errStr , e , succ_num );
       }

       int errType = prtDLPARCmdOut ( outParams );

       DBG ( "rtn: " + errType );
       if ( errType == 0 )
       {
          return;
       }

       // requestedNum follows the same choice as the command arguments, so the message shows the
       // value that was actually sent; if no form was chosen, it stays 0.
       if (quantityParm != 0) requestedNum = quantity;
       else if (entCapParm !=0) requestedNum = entitledCap;
       else if (varWtParm != 0) requestedNum = unusedVarWeight;

       throw createCPUException ( op , type , succ_num , requestedNum, outParams , errType , cmdStr );
   }

   
   /**
*
* @param slot
* @param weight
* @param timeout
* @param removeParm
* @throws HSCRMCException
*/
  private void runRMCPHBCommand ( String slot, String weight, short timeout , String removeParm ) throws HSCRMCException {
     Hashtable outParams = null;
     String cmdStr;
     String typePH = "phb";
    
     // For example, removeParm r and slot SLOT1 build drmgr -r -c phb -s "SLOT1", with -w and -d
     // appended only when set.
     cmdStr = "drmgr -" + removeParm + " -c "+ typePH + " -s "  + "\"" + slot +"\""
     + (weight == null ? "" : " -w " + weight )
     + (timeout < 0 ? "" : " -d " + timeout );
     System.out.println("in runRMCPHBCommand - cmd = "+ cmdStr);
     // A PHB operation always counts as one resource with no earlier successes, and that is what
     // every message for it reports.
     int quantity = 1;
     int succ_num = 0;
     try
     {
        outParams = rmcDLPARCommand ( cmdStr , timeout );
     }
     catch ( Throwable e )
     {
        String opStr = "'" + removeParm + "'";
        String[] info = { opStr, typePH ,"" + quantity , "" + succ_num };
        String errStr = HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME,
                                                           "ERR_RMC_CMD_EXCEPTION",
                                                           ERR_RMC_CMD_EXCEPTION,
                                                           info );

        throw new HSCRMCException ( errStr , e , succ_num );
     }

     int errType = prtDLPARCmdOut ( outParams );

     DBG ( "rtn: " + errType );
     if ( errType == 0 ){
        return;
     }

     throw createException ( removeParm, typePH, succ_num, quantity, outParams, errType, cmdStr );
  }
         

   /*
    *     This method will run the DLPAR operation command on the local LPAR
    *  by invoking rmcDLPARCommand. If the command cannot be run, a HSCRMCException
    *  is thrown; otherwise the output is returned with the error type and, on
    *  failure, the exception to report.
    *
    *    @param  quantity   the number of the resources
    *    @param  op         the weight passed to drmgr ( null if none )
    *    @param  type       the resource type ( cpu, mem, phb... )
    *    @param  timeout    the timeout value for HMC dlpar command
    *    @param  removeParm the add, remove or query operation flag
    *    @param  slot       the location code of the resource( null if it is CPU or MEM )
    *    @param  succNum    the number of successfully done resources
    *
    */
   @Override
   public Hashtable runRMCConcMaintCommand ( int quantity, String op,  String type, short timeout, String removeParm, String slot, int succNum ) throws HSCException{
      // The partition name used in messages is the part of mLPARName before its first '*'. This
      // split runs outside any try, so a name without '*' throws StringIndexOutOfBoundsException
      // directly.
      return runRMCConcMaintCommand ( quantity, op,  type, timeout, removeParm, slot, succNum, new String(mLPARName.substring(0,mLPARName.indexOf('*'))));
   }
   
   /*
    *     This method will run the DLPAR operation command on the local LPAR
    *  by invoking rmcDLPARCommand. If the command cannot be run, a HSCRMCException
    *  is thrown; otherwise the output is returned with the error type and, on
    *  failure, the exception to report.
    *
    *    @param  quantity   the number of the resources
    *    @param  op         the weight passed to drmgr ( null if none )
    *    @param  type       the resource type ( cpu, mem, phb... )
    *    @param  timeout    the timeout value for HMC dlpar command
    *    @param  removeParm the add, remove or query operation flag
    *    @param  slot       the location code of the resource( null if it is CPU or MEM )
    *    @param  succNum    the number of successfully done resources
    *    @param  partitionName name of the partition on which dlpar operation is performed
    *
    */
   @Override
   public Hashtable runRMCConcMaintCommand (int quantity,
                                               String op,
                                               String type,
                                               short timeout,
                                               String removeParm,
                                               String slot,
                                               int succNum,
                                               String partitionName
                                             ) throws HSCException{

      Hashtable outParams = null;
      // The arguments are reordered for getRMCCommand: op becomes its weight, slot its -s value,
      // and removeParm the operation flag.
      String cmdStr = getRMCCommand(op,slot,removeParm,type,timeout, quantity);
      String opStr = removeParm;
      // Only Q, r and a get a localized label; any other flag appears in messages exactly as
      // given.
      if("Q".equals(removeParm)){
         opStr = HSCResourceBundleUtil.getMessage( "DLPARBundle" , "QUERY_OPERATION","Query");
      }
      else if("r".equals(removeParm)){
         opStr = HSCResourceBundleUtil.getMessage( "DLPARBundle","REMOVE_OPERATION","Remove");
      }
      else if("a".equals(removeParm)){
         opStr = HSCResourceBundleUtil.getMessage( "DLPARBundle" , "ADD_OPERATION","Add");
      }

      try{
         outParams = rmcDLPARCommand ( cmdStr, timeout );
      }
      catch(Throwable e){
         String[] argList = { opStr , type, partitionName};
         String errStr = HSCResourceBundleUtil.getMessage (
                                                             "PIDLPARBundle",
                                                             "ERR_CONC_MAINT_RMC_CMD_EXCEPTION",
                                                             ERR_CONC_MAINT_RMC_CMD_EXCEPTION,
                                                             argList);

         throw new HSCRMCException ( errStr , e , succNum );
      }

      // Only a missing table throws here. Otherwise the table gets ErrType and, when that is
      // nonzero, a ready HSCRMCException under Exception, and the caller decides whether to throw
      // it.
      int errType = prtDLPARCmdOut ( outParams );

      if ( outParams == null ){
         throw createConcMaintException ( opStr, type, succNum, quantity, null, errType, cmdStr, partitionName );
      }

      outParams.put( "ErrType",new Integer(errType) );

      // On success the table still holds HMC_ERROR_CODE; on failure createConcMaintException has
      // removed that key before the table is returned.
      if ( errType != 0 ){
         outParams.put("Exception",createConcMaintException ( opStr , 
                                                              type , 
                                                              succNum , 
                                                              quantity , 
                                                              outParams , 
                                                              errType , 
                                                              cmdStr,
                                                              partitionName));
      }

      return outParams;
   }

   /**
    * This method is used for the DLPAR operation of the local LPAR.
    */
   private Hashtable rmcDLPARCommand ( String cmd , short timeout ) throws HSCException
   {
      // delay is derived from timeout: -1 or anything above 5 sends 0, 99 sends 99, and other
      // values pass through. For example, 3 gives 3, 10 gives 0 and -2 gives -2.
      short               delay        = 0;
      McClassActionRsp[]   csResp = null;
      CtStructuredData[]   rspData;
      Hashtable            outParam     = null;
      CtStructuredData inputParms = new CtStructuredData(new CtDataType[5]);
      CtStructuredData  outParams   = null;
      DBG ("rmc command: " + cmd);
      if (   timeout == -1 || timeout > 5   )
      {
         delay = 0;
      }
      else
      {
         delay = timeout;
      }
      if( timeout == 99 )
      {
    	 delay = 99;
      }
      /*
       * invoke class action.
       */
      try
      {
         // The inputs are, in order: the managed system name before and after its first '*', the
         // partition id from mLPARName, the command, and the delay.
         inputParms.setData(0, new CtString(mCECName.substring(0,mCECName.indexOf('*'))));
         inputParms.setData(1, new CtString(mCECName.substring(mCECName.indexOf('*')+1)));
         String nodeName = new String(mLPARName.substring(0,mLPARName.indexOf('*')));
         System.out.println("LPAR NAME is " + nodeName);
         inputParms.setData(2, new CtString(nodeName));
         inputParms.setData(3, new CtString(cmd));
         inputParms.setData(4, new CtInt32(delay));
         csResp = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction( RMC_DLPAR_COMMAND, null, inputParms );

         /*
          * extract parms from class action response.
          */
         if ( csResp != null )
         {
            rspData = csResp[0].getData();
            if ( rspData != null )
            {
               outParams = rspData[0];
               if(outParams != null){
               	System.out.println("return elm count: "+outParams.getElementCount());
               } else {
                   System.out.println("outParams is null");
               }

               // Result fields are read by position. Rc and CmdRc come first; Stdout, Stderr and
               // CmdSuccNum are read only if the element count reaches them, so a count of 3
               // yields Rc, CmdRc and Stdout. Fewer than two elements leaves the return null,
               // which prtDLPARCmdOut reports as type 1.
               if ( outParams != null && outParams.getElementCount() > 1 )
               {
                  int index = 0;
                  /*
                   * Extract parameters contents
                   */
                  outParam = new Hashtable();
                  outParam.put ( "Rc" , new Integer ( ( (CtInt32)outParams.getData ( index++ ) ).getData () ) );
                  outParam.put ( "CmdRc" , new Integer ( ( (CtInt32)outParams.getData ( index++ ) ).getData () ) );
                  if(outParams.getElementCount() > index)
                     outParam.put ( "Stdout" , ( (CtString)outParams.getData ( index++ ) ).getData ( ) );
                  if(outParams.getElementCount() > index)
                     outParam.put ( "Stderr" , ( (CtString)outParams.getData ( index++ ) ).getData ( ) );
                  if(outParams.getElementCount() > index){
                     outParam.put ( "CmdSuccNum", new Integer ( ( (CtInt32)outParams.getData ( index++ ) ).getData () ) );
                     DBG ( "succ_num is: " + (Integer)outParam.get ( "CmdSuccNum" ) );
                  }
               }
            }
            else if(csResp[0].hasError() ) {
            	// The error flag is read only when the response had no data. The CuException
            	// thrown here is caught just below like any other failure.
            	throw new CuException ( csResp[0].getErrorMessage () );
            }
         }
      }
      catch ( Exception e )
      { 	e.printStackTrace(System.out);
          // Any failure invalidates the session and is wrapped in HSCException, including a
          // ClassCastException from an unexpected field type or a failed name split. Every caller
          // turns it into its own HSCRMCException.
          LparCmdRMSessionMgr.invalidateLparCmdRMSession ();
      	  throw new HSCException ( e );
      }

      return outParam;
   } // End of rmcDLPARCommand()


   /*
    *    Print out the standard output and error of rmc DLPAR command.
    *    returns an error code:
    *          1    Output hash is null
    *          0    Nominal return
    *          2    RMC return code is not zero
    *          4    drmgr return code is not zero
    *          6    both RMC and command return code are not zero
    */
   private int prtDLPARCmdOut ( Hashtable ht )
   {
      // For example, Rc 0 with CmdRc 1 gives 4, and Rc 1 with CmdRc 1 gives 6. A missing Rc or
      // CmdRc key counts as nonzero.
      int result = 0 ;

      if ( ht == null )
      {
         DBG ( HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME , "DLPAR_COMMAND_FAILED" , ERR_LOCAL_RMC_SYS ) );
         result = result + 1;
      }
      else
      {
         // Stdout and Stderr are traced as they are read; an absent key prints null.
         TRC ( ( (String) ht.get ( "Stdout" ) ) );
         TRC ( ( (String) ht.get ( "Stderr" ) ) );

      /****************************************************
       *          Get RMC return code
       ****************************************************/
         Integer intType = (Integer)ht.get ( "Rc" );
         if ( intType == null || intType.intValue () != 0 )
         {
            DBG ( HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME , "DLPAR_COMMAND_FAILED" , ERR_LOCAL_RMC_SYS ) );
            TRC ( "RMC_RETURN_CODE: " + intType );
            result = result + RMC_ERROR;
         }

      /****************************************************
       *          Get command return code
       ****************************************************/
         intType = (Integer)ht.get ( "CmdRc" );
         if ( intType == null || intType.intValue () != 0 )
         {
            DBG ( HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME , "DRMGR_FAILED" , ERR_DRMGR_CMD_FAILED ) );
            TRC ( HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME , "DRMGR_FAILED" , ERR_DRMGR_CMD_FAILED ) );
            TRC ( "RMC_CMD_RETURN_CODE: " + intType );
            result = result + AIX_ERROR ;
         }

         String[] info = { "" + ht.get ( "Rc" ) , "" + ht.get ( "CmdRc" ) };
         String resultStr = HSCResourceBundleUtil.getMessage ( DLPAR_BUNDLE_NAME , "RMC_AIX_RETURN_CODE" , RMC_AIX_RETURN_CODE , info );
         // This entry is written for every non-null table, whether or not the command succeeded,
         // and it is what the exception builders append and then remove.
         ht.put ( "HMC_ERROR_CODE" , resultStr );
      }

      return result;
   } // End of prtDLPARCmdOut()


   private String getMMRMCCommand ( String weight, String op, String type, short timeout, int quantity )
   {
       // For example, op r, type MEM-1, quantity 4, weight null and timeout -1 build drmgr -r -c
       // MEM-1 -q 4. The type string goes into -c exactly as given.
       String cmd  = "drmgr -" + op + " -c " + type + " -q " + quantity
       + (weight == null ? "" : " -w " + weight )
       + (timeout <  0   ? "" : " -d " + timeout );
       
       System.out.println("| MMDLPAR.Megamouth RMC cmd="+cmd);
       return cmd;
       
       
   } // End of getMMRMCCommand()

   
   private String getRMCCommand ( String weight, String coldResourceId, String op, String type, short timeout, int quantity )
   {
      // Flags are appended in a fixed order, each only when its value is set: -s for a non-null
      // id, -q only for mem and cpu, -w for a non-null weight and -d for a timeout of 0 or more.
      // For example, a, cpu, quantity 1, no weight and timeout -1 give drmgr -a -c cpu -q 1.
      return "drmgr -" + op + " -c " + type
      + (coldResourceId == null ? "" : " -s "+ coldResourceId )
      + ( type.equals ( "mem" ) || type.equals ( "cpu" ) ? " -q "+ quantity : "" )
      + (weight == null ? "" : " -w " + weight )
      + (timeout < 0 ? "" : " -d " + timeout );
   } // End of getRMCCommand()


   private String getRMCShutdownCommand ( boolean doClean, boolean doForce )
   {
       // The leading space is always present, and -F comes before -r when both are set.
       return " "
       + (doForce ? "-F " : "")
       + (doClean ? "-r " : "");
   } // End of getRMCShutdownCommand()

   
   @Override
   public Hashtable rmcIOServerCmd ( String LparMTMS, String cmdStr) throws HSCException
   {
       Hashtable outParam = null;
       CtStructuredData outParams = null;

       DBG ("->> rmcIOServerCmd "+LparMTMS+" cmd="+cmdStr);
 	   
       // This is the same id*type*serial split as in queryVrmeUsage, and it also runs outside the
       // try, so a malformed value throws StringIndexOutOfBoundsException to the caller.
       String idLpar = LparMTMS.substring(0,LparMTMS.indexOf('*'));
       String _MTMS = LparMTMS.substring(LparMTMS.indexOf('*')+1);

       String mt = _MTMS.substring(0,_MTMS.indexOf('*'));
       String ms = _MTMS.substring(_MTMS.indexOf('*')+1);

       DBG("MT="+mt+" MS="+ms);
       DBG("LparID="+idLpar);

       McClassActionRsp[] csResponse = null;
       
      try {
          // The six inputs match those of queryVrmeUsage, with the caller's command text in slot
          // 3.
          CtStructuredData inputParms = new CtStructuredData(new CtDataType[6]);

          inputParms.setData(0, new CtString(mt));
          inputParms.setData(1, new CtString(ms));
          inputParms.setData(2, new CtString(idLpar));
          inputParms.setData(3, new CtString(cmdStr));
          inputParms.setData(4, new CtInt32(0));
          inputParms.setData(5, new CtString("C"));

          csResponse = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction( RMC_DLPAR_COMMAND, null, inputParms );

          if (csResponse != null)
          {
        	 CtStructuredData[] rspData = csResponse[0].getData();

              if ( rspData != null )
              {
                  outParams = rspData[0];

                  DBG ("return outParams="+outParams);
                  Integer rmcRc=null; 
                  Integer cmdRc=null;
                  Integer succNum=new Integer(-1);
                  String errMsg=""; 
                  String outMsg="";

                  // The count guards are fixed (>2, >3, >4) rather than tied to the running index.
                  // The map always gets Stdout and Stderr, as empty strings when those fields are
                  // absent, plus CmdRc and Rc; the fifth field is read into succNum but not placed
                  // in the map.
                  if (outParams != null && outParams.getElementCount()>1) 
                  {

                     int idx=0;

                     rmcRc = new Integer( ((CtInt32)outParams.getData(idx++)).getData());
                     cmdRc = new Integer( ((CtInt32)outParams.getData(idx++)).getData());
                     if (outParams.getElementCount()>2) 
                         outMsg=((CtString)outParams.getData(idx++)).getData();
                     if (outParams.getElementCount()>3) 
                         errMsg=((CtString)outParams.getData(idx++)).getData();
                     if (outParams.getElementCount()>4)
                         succNum = new Integer( ((CtInt32)outParams.getData(idx++)).getData());

                     outParam = new Hashtable();
                     if (outMsg != null)  outParam.put("Stdout",outMsg);
                     if (errMsg != null)  outParam.put("Stderr",errMsg);
                     if (cmdRc !=null)    outParam.put ( "CmdRc" , cmdRc  );
                     if (rmcRc !=null)    outParam.put ( "Rc" , rmcRc  );
                  }
              }
              // Check to see if we had an error
              else if(csResponse[0].hasError()) {
                  throw new CuException(csResponse[0].getErrorMessage());
              }
          }
       } catch (Exception e) {
          e.printStackTrace(System.out);
          LparCmdRMSessionMgr.invalidateLparCmdRMSession();
          throw new HSCException (e);
      }

       return outParam;
   } // End of rmcIOServerCmd()


   
   @Override
   public Hashtable rmcIOClientCmd ( String LparMTMS, String cmdStr) throws HSCException
   {
       Hashtable outParam = null;
       CtStructuredData outParams = null;

       // Makes the same exchange as rmcIOServerCmd, with extra tracing of each field. It returns
       // the same four-key map, or null when the response or its data is null or the result has
       // fewer than two elements.
       DBG ("->> rmcIOClientCmd:  cmd = "+cmdStr);

       DBG("LparMTMS="+LparMTMS);
       DBG("IOCmd="+cmdStr);

       String idLpar = LparMTMS.substring(0,LparMTMS.indexOf('*'));
       String _MTMS = LparMTMS.substring(LparMTMS.indexOf('*')+1);

       String mt = _MTMS.substring(0,_MTMS.indexOf('*'));
       String ms = _MTMS.substring(_MTMS.indexOf('*')+1);

       DBG("MT="+mt+" MS="+ms);
       DBG("LparID="+idLpar);

       McClassActionRsp[] csResponse = null;
       
      try {
          CtStructuredData inputParms = new CtStructuredData(new CtDataType[6]);

          inputParms.setData(0, new CtString(mt));
          inputParms.setData(1, new CtString(ms));
          inputParms.setData(2, new CtString(idLpar));      
          inputParms.setData(3, new CtString(cmdStr));
          inputParms.setData(4, new CtInt32(0));
          inputParms.setData(5, new CtString("C"));

          csResponse = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction( RMC_DLPAR_COMMAND, null, inputParms );

          if (csResponse != null)
          {
          	  CtStructuredData[] rspData = csResponse[0].getData();
              
              if (rspData != null)
              { 
            	  outParams = rspData[0];
            	  if(outParams != null) {
            		  System.out.println("return elm count: "+outParams.getElementCount());
            	  } else {
                      System.out.println("outParams is null");
            	  }

                  Integer rmcRc=null; 
                  Integer cmdRc=null;
                  Integer succNum=new Integer(-1);
                  String errMsg=""; 
                  String outMsg="";

                  if (outParams != null && outParams.getElementCount()>1) 
                  {

                     int idx=0;

                     // Rc and CmdRc are read as integers from the first two positions. A different
                     // field type throws ClassCastException, which the catch below wraps in
                     // HSCException.
                     rmcRc = new Integer( ((CtInt32)outParams.getData(idx++)).getData());
                     cmdRc = new Integer( ((CtInt32)outParams.getData(idx++)).getData());
                     if (outParams.getElementCount()>2) 
                         outMsg=((CtString)outParams.getData(idx++)).getData();
                     if (outParams.getElementCount()>3) 
                         errMsg=((CtString)outParams.getData(idx++)).getData();
                     if (outParams.getElementCount()>4)
                         succNum = new Integer( ((CtInt32)outParams.getData(idx++)).getData());

                     DBG("Result from LparCmdRM");
                     DBG("rmcRc   ="+rmcRc);
                     DBG("cmdRc   ="+cmdRc);
                     DBG("succNum ="+succNum);
                     DBG("stdOut  ="+outMsg);
                     DBG("stdErr  ="+errMsg);

                     outParam = new Hashtable();
                     if (outMsg != null)  outParam.put("Stdout",outMsg);
                     if (errMsg != null)  outParam.put("Stderr",errMsg);
                     if (cmdRc !=null)    outParam.put ( "CmdRc" , cmdRc  );
                     if (rmcRc !=null)    outParam.put ( "Rc" , rmcRc  );
                  }
              }
              // Check to see if we had an error
              else if(csResponse[0].hasError()) {
                  throw new CuException(csResponse[0].getErrorMessage());
              }
          }
       } catch (Exception e) {
          e.printStackTrace(System.out);
          LparCmdRMSessionMgr.invalidateLparCmdRMSession();
          // As in rmcIOServerCmd, only transport or parsing failures throw; nonzero return codes
          // reach the caller inside the map.
          throw new HSCException (e);
      }

       return outParam;
   } // End of rmcIOClientCmd()



	/**
	 * Sends a Capacity on Demand (CoD) Asynchronous message through RMC to an RPA partition.
	 *
	 * @param cmdStr the message command to send
	 *
	 * @exception HSCException if the message could not be sent or the command failed
	 */           
	@Override
	public void runRMCSendCoDAsyncMsg ( String cmdStr )
      throws HSCException
   {
      String              cmd = cmdStr;
      // delay starts at 0, so the adjustments below keep it at 0, and a zero delay is always sent.
      short               delay        = 0;
      CtStructuredData inputParms = new CtStructuredData(new CtDataType[5]);
      
      McClassActionRsp[]   csResp = null;
      CtStructuredData   outParams   = null;
      
      DBG ("rmc command: " + cmd);
      if (   delay == -1 || delay > 5   )
      {
         delay = 0;
      }
      else
      {
         delay = delay;
      }
      if( delay == 99 )
      {
    	 delay = 99;
      }
      /*
       * invoke class action.
       */
      try
      {
         // The inputs are built as in rmcDLPARCommand, from the stored managed system and
         // partition names.
         inputParms.setData(0, new CtString(mCECName.substring(0,mCECName.indexOf('*'))));
         inputParms.setData(1, new CtString(mCECName.substring(mCECName.indexOf('*')+1)));
         String nodeName = new String(mLPARName.substring(0,mLPARName.indexOf('*')));
         System.out.println("LPAR NAME is " + nodeName);
         inputParms.setData(2, new CtString(nodeName));
         inputParms.setData(3, new CtString(cmd));
         inputParms.setData(4, new CtInt32(delay));
         
         System.out.println("In PIHSCRMCClientImpl::runRMCSendCoDAsyncMsg method ... about to send this command to AIX: " + cmd);

         csResp = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction( RMC_DLPAR_COMMAND, null, inputParms );
         
         System.out.println("In PIHSCRMCClientImpl::runRMCSendCoDAsyncMsg method ... back from sending command to AIX: " + cmd);

         /*
          * extract parms from class action response.
          */
         if ( csResp != null )
         {
            CtStructuredData[] rspData = csResp[0].getData();
            if ( rspData != null )
            {
               outParams = rspData[0];
               if(outParams != null){
               	System.out.println("return elm count: "+outParams.getElementCount());
               } else {
                   System.out.println("outParams is null");
               }

               Integer rmcRc=null; 
               Integer cmdRc=null;
               Integer succNum=new Integer(-1);
               String errMsg=""; 
               String outMsg="";
               
               // A result with fewer than two elements, or no result at all, lets the method
               // return normally without any check.
               if ( outParams != null && outParams.getElementCount() > 1 )
               {
                  int index = 0;
                  rmcRc = new Integer( ((CtInt32)outParams.getData(index++)).getData()); 
                  cmdRc = new Integer( ((CtInt32)outParams.getData(index++)).getData()); 
                  
                  if(outParams.getElementCount() > index)
                     outMsg=((CtString)outParams.getData(index++)).getData();
                  if(outParams.getElementCount() > index)
                     errMsg=((CtString)outParams.getData(index++)).getData();
                  if(outParams.getElementCount() > index)
                     succNum = new Integer( ((CtInt32)outParams.getData(index++)).getData()); 

                  DBG("Result from LparCmdRM");
                  DBG("rmcRc   ="+rmcRc);
                  DBG("cmdRc   ="+cmdRc);
                  DBG("succNum ="+succNum);
                  DBG("stdOut  ="+outMsg);
                  DBG("stdErr  ="+errMsg);
                  
                  // A nonzero Rc or CmdRc raises HSCException with Stdout if present, else Stderr,
                  // else both codes, for example RmcRC=0 CmdRc=1.
                  if (rmcRc.intValue() != 0 || cmdRc.intValue() != 0)
                  {
                      String msg = "RmcRC="+rmcRc+" CmdRc="+cmdRc;
                      if (outMsg != null && outMsg.length()>0) msg = outMsg;
                      else if (errMsg != null && errMsg.length()>0) msg = errMsg;
                      throw new HSCException (msg);
                  }
               }
            }
            else if(csResp[0].hasError() ) {
              throw new CuException ( csResp[0].getErrorMessage () );
            }
         }
      }
      catch ( Throwable e )
      { 
          // Every Throwable, including the HSCException just above, is replaced by this fixed
          // message with no cause, and this path does not invalidate the session.
          throw new HSCException ("Failed to send CoD Async msg to RPA partition");

      }
    }

    /*
     * Queries the pinned memory of the given partition, in MB, rounded up
     * to a multiple of 16. Returns 0 if it cannot be obtained.
     */
    
    public static int rmcGetLparPinnedMemory ( String LparMTMS) 
    {
    	TRC ("->> rmcGetLparPinnedMemory LparMTMS=" + LparMTMS);

    	int pinnedMem = 0;
    	Hashtable outParams = null;
        
        // The id*type*serial split runs outside the try, so a value with fewer than two '*' throws
        // StringIndexOutOfBoundsException out of this method instead of returning 0.
        String idLpar = LparMTMS.substring(0,LparMTMS.indexOf('*'));
        String _MTMS = LparMTMS.substring(LparMTMS.indexOf('*')+1);

        String mt = _MTMS.substring(0,_MTMS.indexOf('*'));
        String ms = _MTMS.substring(_MTMS.indexOf('*')+1);

        DBG("MT="+mt+" MS="+ms);
        DBG("LparID="+idLpar);
        
        try {
            // QueryPartition takes only type, serial and partition id.
            CtStructuredData data = new CtStructuredData(new CtDataType[3]);
            data.setData(0, new CtString(mt));
            data.setData(1, new CtString(ms));
            data.setData(2, new CtString(idLpar));  

            McClassActionRsp[] csResp = null;
        	DBG("Before QueryPartition class action.");
            csResp = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction( "QueryPartition", null, data );
	    	DBG("After QueryPartition class action.");
            if ( csResp != null )
            {
                CtStructuredData[] tmp = csResp[0].getData();
    			if(tmp != null){

    				CtStructuredData outParam2 = tmp[0];
    				TRC("outParams="+outParam2);
    			
    				if(outParam2 != null){
    					DBG("Elm cnt: "+outParam2.getElementCount());

    					int idx=0;
    					CtUint32 tmpInt1;
    					CtInt32Array tmpInt3;
    					CtDataType[] tmpInt5;
    					
    					idx = 0;
    					int lpar_id=0;
    					if (outParam2.getElementCount() >= 1) {
    						tmpInt1  = (CtUint32) outParam2.getData(idx++);
    						lpar_id = (int) tmpInt1.getData();
    					}

    					// Element 8 is read as an integer array whose first entry is the pinned
    					// amount. A result with fewer than nine elements, or an empty array,
    					// leaves it at 0.
    					if (outParam2.getElementCount() >= 9) {
    						tmpInt3 = (CtInt32Array)outParam2.getData(8);
    						tmpInt5 = tmpInt3.getData();
    						if ( tmpInt5 != null && tmpInt5.length > 0 )
    						{
    							pinnedMem  = ((CtInt32) tmpInt5[0]).getData();
    						}
    					}
    				
    					// A negative amount is treated as 0, so it is not rounded below.
    					if (pinnedMem < 0) {
    						pinnedMem = 0;
    					}
    				}
    			} else {
    				if(csResp[0].hasError()) {
    					WARN("ClassAction failed! error="+csResp[0].getErrorMessage());
    				}
    			}
    		} 
    	}catch(Throwable e){
    		// Any Throwable in the query, including a cast failure on an element, invalidates the
    		// session and yields 0.
    		DBG("rmcGetLparPinnedMemory: OK to get exception.");
    		e.printStackTrace(System.out);
    		e.printStackTrace(System.out);
    		LparCmdRMSessionMgr.invalidateLparCmdRMSession();
    		pinnedMem=0;
    	}
    	TRC("rmcGetLparPinnedMemory in MB="+pinnedMem);
    	// (n+15)/16*16 with integer division rounds up to the next multiple of 16: 100 becomes
    	// 112, 16 stays 16 and 1 becomes 16.
    	if (pinnedMem >0) {
    		// Round the pinned memory up to a multiple of 16 MB
    		pinnedMem=((pinnedMem+15)/16)*16;
    	}

    	TRC("<<- rmcGetLparPinnedMemory in MB="+pinnedMem);
    	return pinnedMem;
    }
	 


   /*
    * Queries the IP address of the given partition.
    */
   public static String rmcGetLparIP ( String LparMTMS)
   {
      TRC("->> rmcGetLparIP LparMTMS="+LparMTMS);
      
      String userID = null;
      String LPARIP = null;
      
      try {
          // Here the split is inside the try, so a malformed LparMTMS ends as a null return rather
          // than an exception.
          String idLpar = LparMTMS.substring(0,LparMTMS.indexOf('*'));
          String _MTMS = LparMTMS.substring(LparMTMS.indexOf('*')+1);

          String mt = _MTMS.substring(0,_MTMS.indexOf('*'));
          String ms = _MTMS.substring(_MTMS.indexOf('*')+1);

          DBG("MT="+mt+" MS="+ms);
          DBG("LparID="+idLpar);

         CtStructuredData inputParms = new CtStructuredData(new CtDataType[3]);
         inputParms.setData(0, new CtString(mt));
         inputParms.setData(1, new CtString(ms));
         inputParms.setData(2, new CtString(idLpar));

         McClassActionRsp[] csResp = null;
         DBG("Before QueryPartition class action.");
         csResp = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction( "QueryPartition", null, inputParms );
         DBG("After QueryPartition class action.");
         if ( csResp != null )
         {
            CtStructuredData[] rspData = csResp[0].getData();
			if(rspData != null){
				CtStructuredData outParams = rspData[0];
				TRC("outParams="+outParams);
				if(outParams != null){
					DBG("Elm cnt: "+outParams.getElementCount());
					int idx=0;
					CtUint32 tmpInt1;
					// Element 1 of the QueryPartition result is read as the address text; a result
					// with fewer than two elements leaves the return null.
					if (outParams.getElementCount() >= 2) {
						CtString tmpStr2 = (CtString)outParams.getData(1); // IP address
						LPARIP = tmpStr2.getData();
					}
				}
			} else {
				if(csResp[0].hasError()) {
				WARN("ClassAction failed! error=" + csResp[0].getErrorMessage());
				}
			}
		}
	} catch (Exception e) {
		// Any failure prints the stack, invalidates the session and returns null.
		e.printStackTrace(System.out);
		e.printStackTrace(System.out);
		   LparCmdRMSessionMgr.invalidateLparCmdRMSession();
	}
	TRC("<<- rmcGetLparIP="+LPARIP);
	return LPARIP;
   } 
   

   
   /**
    * Sets the real-time option for command messages.
    */
   @Override
   public void setCmdMsgOption ( boolean realTime ) {
      m_realTime = realTime;
   } // setCmdMsgOption()

   
   /**
    * DBG, TRC and WARN all write straight to standard output with no level filtering; WARN adds an
    * RMC_WARN: prefix.
    */
   private static void DBG ( String msg )
   {
        System.out.println( msg );
   } // End of DBG()


   private static void TRC ( String msg )
   {
        System.out.println( msg );
   } // End of TRC()

   
   private static void WARN ( String msg )
   {
      System.out.println ( "RMC_WARN: " + msg );
   } // End of WARN()


@Override
public RmcCmdReturnData rmcExchangeCapabilities ( int timeout, String MTMS, String cmdStr) throws PIHscServerException {
	return null;
}

@Override
public MigMgrReturnData rmcGetAdapter ( String LparMTMS,  String hostName, String userID) throws PIHscServerException {
	return null;
}

@Override
public MigMgrReturnData rmcGetAdapter ( String LparMTMS,  String hostName, String userID, String password) throws PIHscServerException {
	return null;
}

@Override
public MigMgrReturnData rmcGetAdapter ( String LparMTMS,  String hostName, String userID, String password, String device) throws PIHscServerException {
	return null;
}

@Override
public MigMgrReturnData rmcLockSourceAdapter ( String LparMTMS, String migrationID, String adapter, boolean lockAdapter) {
	return null;
}

@Override
public MigMgrReturnData rmcQueryMigration ( String LparMTMS, String migrationID) {
	return null;
}

@Override
public MigMgrReturnData rmcLockTargetAdapter ( String LparMTMS, String migrationID, String hostName, boolean lockAdapter) {
	return null;
}

@Override
public MigMgrReturnData rmcFindDevices ( String LparMTMS, String migrationID, int drcIndex) {
	return null;
}

@Override
public MigMgrReturnData rmcSetAdapter ( String LparMTMS, String adapter, String hostName) {
	return null;
}

@Override
public MigMgrReturnData rmcClearAdapter ( String LparMTMS, String hostName) {
	return null;
}

@Override
public MigMoverReturnData rmcMigStats ( String LparMTMS, String migrationID, String key) throws PIHscServerException {
	return null;
}

@Override
public MigMoverReturnData rmcSuspendable ( String LparMTMS, String migrationID, String suspendable) throws PIHscServerException {
	return null;
}

@Override
public MigMoverReturnData rmcAbortMigration ( String LparMTMS, String migrationID, String code) throws PIHscServerException {
	return null;
}

@Override
public MigMoverReturnData rmcEndMigration ( String LparMTMS, String migrationID, String hostName) throws PIHscServerException {
	return null;
}

@Override
public MigMoverReturnData rmcStartMigTarget ( String LparMTMS, String migrationID,
		 String MSPAddress, String MSPIPv6Address, String MSPType, String MSPHostName, PIRmcEventHandler eventHandler) throws PIHscServerException {
	return null;
}

@Override
public MigMoverReturnData rmcStartMigSource ( String LparMTMS, String mobilityType, String mobilityID,
		 String MSPHostName, String comment,  String userID, int timeout, PIRmcEventHandler lmbEventHandler) throws PIHscServerException {
	return null;
}

@Override
public RmcCmdReturnData rmcMigPrepare ( String LparMTMS, String aixLparID,  String migrationID, int timeout) throws PIHscServerException {
	return null;
}

@Override
public RmcCmdReturnData rmcMigCheck ( String LparMTMS, int timeout) throws PIHscServerException {
	return null;
}

@Override
public MigMoverReturnData rmcTestMigration ( String LparMTMS, String MSPPort, String MSPAddress) throws PIHscServerException {
	return null;
}

@Override
public MigMoverReturnData rmcTestMigrationIP ( String LparMTMS, String MSPPort, String MSPAddress) throws PIHscServerException {
	return null;
}

@Override
public RmcCmdReturnData rmcGetMspIpInfo ( String LparMTMS) throws PIHscServerException {
	return null;
}

@Override
public void setCmdMsgOption ( int timeout, boolean realTime ) throws PIHscServerException {
	
}

@Override
public void setCmdMsgOption ( int timeout ) throws PIHscServerException {
	
}

public static void main(String[] args)
{
	// One argument required
	if (args.length < 1) {
		System.out.println("Need Lpar*MT*MS!");
		System.exit(1);
	}
	String ID = args[0];
	
	// queryVrmeUsage addresses the partition only through its LparMTMS argument, so the names
	// passed to the constructor do not affect this call.
	PIHSCRMCClientImpl vrmeClient = new PIHSCRMCClientImpl(ID, ID);
	
	try {
		// reset is true and check is false, so the command sent is query_vrme_usage with -r.
		VrmeCmdReturnData vrmeCmdReturnData = vrmeClient.queryVrmeUsage(ID, true, false);
		System.out.println("The HighWaterMark is: " + vrmeCmdReturnData.getHighWaterMark());
		System.out.println("The MinEntitlement is: " + vrmeCmdReturnData.getMinEntitlement());
		System.out.println("The DesiredEntitlement is: " + vrmeCmdReturnData.getDesiredEntitlement());
		System.out.println("The FreeEntitlement is: " + vrmeCmdReturnData.getFreeEntitlement());

		
	} catch (HSCRMCException e) {
		e.printStackTrace();
		System.out.println("Rmc Exception caught");
	} catch (PIHscServerException e) {
		e.printStackTrace();
		System.out.println("Server Exception caught");
	}

	
    }
}
// End of PIHSCRMCClientImpl.Java
