/*
 * Provides a command-line test harness for the concurrent-maintenance client calls. entryMethod
 * checks that args[1] is "CmUTest" and hands over to CmUTest, which reads the API name from
 * args[2] and the CEC name from args[3]. CmUTest drops the first four arguments, builds one driver
 * and dispatches to the private wrapper whose name matches exactly. Wrappers that need input check
 * the argument count first, then parse the strings into the byte, short, int or long that the
 * client call expects, call the client once and trace the returned bean. The constructor must run
 * before any wrapper, because it sets the static stream that every TRC call writes to and creates
 * the client that every wrapper uses. Throwables are caught inside the wrappers and again in
 * CmUTest, so they end as printed stack traces rather than escaping.
 */
package com.ibm.hmc.idp.client.tests;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIFspNetworkCfgBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Holds one client bound to a single CEC for the life of the instance; CmUTest creates one
 * instance per run and calls exactly one wrapper on it.
 */
public class CmUtDriver 
{
    /**
     * The client for the CEC named in the constructor, and the one object every wrapper calls
     * through. It is assigned only in the constructor, and nothing in this class replaces it.
     */
    private PIHSCCECClient mCECClient = null;
    /**
     * Obtained from getInstance and used only in the constructor, to create the CEC client.
     */
    private PIHSCClientObjectFactory mR5Factory;
    
    /**
     * Static, so a later construction replaces the stream for every instance; TRC writes only
     * here, while several wrappers and CmUTest also write straight to System.out.
     */
    private static PrintStream m_out;
    
    /**
     * Sets the shared trace stream, then gets the factory and asks it for a client for the named
     * CEC with the flag true. Any exception from the factory or from client creation propagates
     * out; in CmUTest that ends in the catch, and no API is called.
     */
    public CmUtDriver(String cecName, PrintStream out) throws PIHscClientException, UnknownHostException
    {
    	// Must come before the first TRC below, because TRC dereferences m_out; on a first
    	// construction the field is still null, and tracing first would throw
    	// NullPointerException.
    	m_out = out;
    	
        TRC("->> CmUtDriver() cecName=" + cecName);
       
        mR5Factory = PIHSCClientObjectFactory.getInstance();
        
        // Either exception declared by the constructor can originate in these factory calls and
        // passes to the caller unchanged.
        mCECClient = mR5Factory.createCECClient(cecName, true);
        
        TRC("<<- CmUtDriver()");
    }
    
    /**
     * Prints one line to the stream set by the most recent constructor. Being public, it can also
     * be used from outside this class to trace to the same place.
     */
    public void TRC(String msg)
    {
        m_out.println(msg);
    }
    
    /**
     * Reads nothing from args except their count, which it traces. It queries platform support and
     * traces the return code, the protocol mask, each interface mask by index, and the six add,
     * repair and remove FRU masks, first for concurrent and then for non-concurrent actions.
     */
    private void queryPlatformServiceActionSupport(String[] args)
    {
        TRC("->> CmUtDriver.queryPlatformServiceActionSupport()" + " args.length = " + args.length);
        
        try
        {
            // A null bean would make the toString below throw NullPointerException, which the
            // Throwable catch turns into a stack trace.
            PICmDataBean cmDataBean = this.mCECClient.queryPlatformServiceActionSupport();
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc() =" + cmDataBean.getRc());

            TRC("getProtocolSupportMask() =" + cmDataBean.getProtocolSupportMask());
            
            // The interface masks arrive as a raw Vector and produce one trace line per element in
            // index order; an empty vector produces no lines.
            Vector tmpVec = cmDataBean.getInterfaceSupportMaskVec();
            for ( int i=0; i<tmpVec.size(); i++)
            {
                TRC("getInterfaceSupportMask(" + i + ") = " + tmpVec.get(i));
            }
            
            TRC("getConcAddFruSupportMask() =" + cmDataBean.getConcAddFruSupportMask());

            TRC("getConcRepairFruSupportMask() ="+ cmDataBean.getConcRepairFruSupportMask());
            
            TRC("getConcRemoveFruSupportMask() ="+ cmDataBean.getConcRemoveFruSupportMask());
            
            TRC("getNonConcAddFruSupportMask() ="+ cmDataBean.getNonConcAddFruSupportMask());
            
            TRC("getNonConcRemoveFruSupportMask() ="+ cmDataBean.getNonConcRemoveFruSupportMask());
            
            TRC("getNonConcRepairFruSupportMask() ="+ cmDataBean.getNonConcRepairFruSupportMask());
        }
        catch(Throwable t)
        {
            // Catching Throwable sends errors as well as exceptions, including parse failures and
            // null unboxing, to the trace stream as a stack trace, and the exit trace below still
            // prints.
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.queryPlatformServiceActionSupport()");
    }

    /**
     * Needs four arguments: FRU type, service action and service action type, each parsed as a
     * byte, then a location code passed as given. A byte holds -128 to 127, so an input of "200"
     * throws NumberFormatException and ends in the catch before the client is called.
     */
    private void queryServiceActionFruDependencies(String[] args)
    {
        TRC("->> CmUtDriver.queryServiceActionFruDependencies()");
        
        if ( args.length < 4 )
        {
            TRC("ERROR: Missing <fruType> <servAction> <servActType> <locCode> ");
            return;
        }
        
        try
        {
            // These echoes go to System.out, not the trace stream, so they can appear somewhere
            // other than the TRC lines when a different stream is supplied.
            System.out.println("fruType=" + args[0]);
            System.out.println("servAct=" + args[1]);
            System.out.println("servActType=" + args[2]);
            System.out.println("locCode=" + args[3]);

            byte fruType = (Byte.parseByte(args[0]));
            byte servAction = (Byte.parseByte(args[1]));
            byte servActType = (Byte.parseByte(args[2]));
            String locCode = args[3];

            // The three bytes and the location code go to the client in the same order in which
            // they were read from args.
            PICmDataBean cmDataBean = this.mCECClient.queryServiceActionFruDependencies(
                    fruType, servAction, servActType, locCode);
 
            TRC("===> Result DataBean=" + cmDataBean.toString());


            cmDataBean.getRc();
            // repeatNum is the number of location-code entries in the result; entries 0 to
            // repeatNum-1 are read, so a value of 3 gives three lines. A null value throws on
            // shortValue and lands in the catch.
            Short repeatNum = cmDataBean.getRepeatNum();
            for ( int i=0; i<repeatNum.shortValue(); i++ )
                {
                    String outLocCode = cmDataBean.getLocCode(i);
                    TRC("getLocCode(" + i + ")=" + outLocCode);
                }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
  
        TRC("<<- CmUtDriver.queryServiceActionFruDependencies");
    }
    /**
     * Requires at least one argument before calling, then traces the return code, the message and
     * the reason code of the result bean, in that order.
     */
    private void queryServiceActionReadiness(String[] args)
    {
        TRC("->> CmUtDriver.queryServiceActionReadiness()");
        
        if ( args.length < 1 )
        {
            TRC("ERROR: Missing <serviceAction>");
            return;
        }
        
        try
        {
            System.out.println("servAction=" + args[0]);
            // the service action is always 1, the argument is only echoed
            PICmDataBean result = this.mCECClient.queryServiceActionReadiness((byte) 1);
            TRC("===> Result DataBean=" + result.toString());
           
            // Null values are traced as "null", because string concatenation converts them; no
            // getter result is unboxed here.
            Short resultReasonCode = result.getReasonCode();
            String message = result.getMessage();

            Integer rc=result.getRc();

            TRC("getRc()="+ rc);
            TRC("geMessage()="+message);
            TRC("getReasonCode()="+resultReasonCode );     
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.queryServiceActionReadiness");
    }

    /**
     * Takes a location code as its only argument. After the call it traces the return code and the
     * repeat count, then for each entry the PHYP return code, the additional data and the length
     * of that data.
     */
    private void acquirePowerDomainServiceLock(String[] args)
    {
        TRC("->> CmUtDriver.acquirePowerDomainServiceLock()" + " args.length = " + args.length);
        
        if ( args.length < 1 )
        {
            TRC("ERROR: Missing <locCode>");
            return;
        }
        
        try
        {
            String locCode = args[0];
            System.out.println("locCode=" + locCode);

              
            // Any exception thrown by the client skips the result tracing and goes straight to the
            // catch; the exit trace still prints.
            PICmDataBean cmDataBean = this.mCECClient.acquirePowerDomainServiceLock(locCode);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            Integer rc=cmDataBean.getRc();

            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRc()="+ rc);
            TRC("getRepeatNum()="+repeatNum);
            // The loop bound comes from the bean, so a repeat count of 2 reads entries 0 and 1. A
            // null additional-data array makes the length line throw, which ends the loop through
            // the catch.
            for ( int i=0; i<repeatNum.intValue(); i++ )
            {
                Integer PHYPRc = cmDataBean.getPHYPRc(i);
                byte[] addData = cmDataBean.getAdditionalData(i);
               
                
                TRC("getPHYPRc(i)=" + PHYPRc);
                TRC("getAddtionalData(i)="+addData);
                TRC("byteArr size="+addData.length);
               
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.acquirePowerDomainServiceLock");
    }

    /**
     * Counterpart of the acquire wrapper for the same location code, with the same per-entry PHYP
     * code and additional-data traces but no length line.
     */
    private void releasePowerDomainServiceLock(String[] args)
    {
        TRC("->> CmUtDriver.releasePowerDomainServiceLock()" + " args.length = " + args.length);
        
        if ( args.length < 1 )
        {
            TRC("ERROR: Missing <locCode>");
            return;
        }
        
        try
        {
            String locCode = args[0];
            System.out.println("locCode=" + locCode);

              
            // Calls the release method with the same single location-code argument that the
            // acquire call takes.
            PICmDataBean cmDataBean = this.mCECClient.releasePowerDomainServiceLock(locCode);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            Integer rc=cmDataBean.getRc();
            
            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRc()="+ rc);
            TRC("getRepeatNum()="+repeatNum);
            for ( int i=0; i<repeatNum.intValue(); i++ )
            {
                Integer PHYPRc = cmDataBean.getPHYPRc(i);
                byte[] addData = cmDataBean.getAdditionalData(i);
               
                
                TRC("getPHYPRc(i)=" + PHYPRc);
                TRC("getAddtionalData(i)="+addData);
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.releasePowerDomainServiceLock");
    }
    /**
     * Parses one argument as a short service type, from -32768 to 32767, and calls the
     * single-argument startService overload. It traces rc, the FRU type and the repeat count, then
     * each entry's PHYP return code.
     */
    private void startService(String[] args)
    {
        TRC("->> CmUtDriver.startService()" + " args.length = " + args.length);
        
        if ( args.length < 1 )
        {
            TRC("ERROR: Missing <servType>");
            return;
        }
        
        try
        {
            String servType = args[0];
            short sServType = Short.parseShort(servType);
                       
            // This overload takes only the service type; beginService reaches the three-argument
            // overload instead.
            PICmDataBean cmDataBean = this.mCECClient.startService(sServType);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc()=" + cmDataBean.getRc());
            
            Integer fruType=cmDataBean.getFruType();
            TRC("getFruType()="+fruType);      
            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRepeatNum()="+repeatNum); 
            
            
              Object objPHPRc=null;
              for ( int i=0; i<repeatNum.intValue(); i++ )
              { 
            	  Integer PHYPRc = cmDataBean.getPHYPRc(i);
            	  TRC("getPHYPRc("+i+")="+PHYPRc);
                
            	  // Only entries whose PHYP return code equals 0x308 also get their category,
            	  // qualifier and established service type traced; any other code traces the
            	  // return code alone. A null code throws on intValue and ends in the catch.
            	  if (PHYPRc.intValue()==0x308)
            	  {
							 TRC("getCategory("+i+")="+cmDataBean.getCategory(i));
							 TRC("getQualifier("+i+")="+cmDataBean.getQualifier(i));
							 TRC("EstabilishedServiceType("+i+")="+cmDataBean.getEstabilishedServiceType(i));
            	  }
              }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.startService ");
    }
    
    /**
     * Calls the three-argument startService overload, not a separately named client method. FRU
     * type and service action type are parsed as int and the location code is passed as given. The
     * result is traced exactly as in startService, including the 0x308 branch.
     */
    private void beginService(String[] args)
    {
        TRC("->> CmUtDriver.beginService()" + " args.length = " + args.length);
        
        if ( args.length < 3 )
        {
            TRC("ERROR: Missing <fruType> <serviceActType> <locationCode> ");
            return;
        }
        
        try
        {
            String fruType = args[0];
            int fruTypeInt = Integer.parseInt(fruType);
            
            String serviceActType = args[1];
            int serviceActTypeInt = Integer.parseInt(serviceActType);
            
            String locCode = args[2];                       
            // Arguments reach the client in the order FRU type, service action type, location
            // code, the same order as in args.
            PICmDataBean cmDataBean = this.mCECClient.startService(fruTypeInt, serviceActTypeInt, locCode);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc()=" + cmDataBean.getRc());
            
            Integer fruType1=cmDataBean.getFruType();
            TRC("getFruType()="+fruType1);      
            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRepeatNum()="+repeatNum); 
            
            
              Object objPHPRc=null;
              for ( int i=0; i<repeatNum.intValue(); i++ )
               { 
            	Integer PHYPRc = cmDataBean.getPHYPRc(i);
            	TRC("getPHYPRc("+i+")="+PHYPRc);
            
            	// Same rule as in startService: the three extra fields are read only for entries
            	// whose code is 0x308.
            	if (PHYPRc.intValue()==0x308)
            	{
				 TRC("getCategory("+i+")="+cmDataBean.getCategory(i));
				 TRC("getQualifier("+i+")="+cmDataBean.getQualifier(i));
				 TRC("EstabilishedServiceType("+i+")="+cmDataBean.getEstabilishedServiceType(i));
            	} 
              }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.beginService ");
    }
    
    /**
     * Takes a short service type, as startService does. For each entry it traces the PHYP return
     * code and the additional data decoded as text, not the 0x308 fields.
     */
    private void stopService(String[] args)
    {
        TRC("->> CmUtDriver.stopService()" + " args.length = " + args.length);
        
        if ( args.length < 1 )
        {
            TRC("ERROR: Missing <servType>");
            return;
        }
        
        try
        {
            String servType = args[0];
            short sServType = Short.parseShort(servType);
                       
            PICmDataBean cmDataBean = this.mCECClient.stopService(sServType);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc()=" + cmDataBean.getRc());
            
            Integer fruType=cmDataBean.getFruType();
            TRC("getFruType()="+fruType);      
            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRepeatNum()="+repeatNum); 
            
            for ( int i=0; i<repeatNum.intValue(); i++ )
              { 
            TRC("getPHYPRc("+i+")="+cmDataBean.getPHYPRc(i));
            
            byte [] bbuff = cmDataBean.getAdditionalData(i);
            // new String(byte[]) decodes with the platform default charset, so bytes that are not
            // text come out as replacement characters. A null array throws and ends in the catch.
            String stradd=new String(bbuff);
            TRC("getAdditionalData("+i+")="+stradd);
            } 
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.stopService ");
    }
    
    /**
     * Takes one location code. It traces rc, the repeat count, and each entry's PHYP code and
     * additional data as text, in the same format as stopService.
     */
    private void endService(String[] args)
    {
        TRC("->> CmUtDriver.endService()" + " args.length = " + args.length);
        
        if ( args.length < 1 )
        {
            TRC("ERROR: Missing <locCode>");
            return;
        }
        
        try
        {
            String locCode = args[0];
                       
            // Unlike stopService, this is keyed by the location code rather than by a numeric
            // service type.
            PICmDataBean cmDataBean = this.mCECClient.endService(locCode);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc()=" + cmDataBean.getRc());
             
            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRepeatNum()="+repeatNum); 
            
            for ( int i=0; i<repeatNum.intValue(); i++ )
              { 
            TRC("getPHYPRc("+i+")="+cmDataBean.getPHYPRc(i));
            
            byte [] bbuff = cmDataBean.getAdditionalData(i);
            String stradd=new String(bbuff);
            TRC("getAdditionalData("+i+")="+stradd);
            } 
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.stopService ");
    }
    
    /**
     * Needs a location code and a reserved string, which are passed to the client as given. The
     * output follows the stopService format.
     */
    private void updateService(String[] args)
    {
        TRC("->> CmUtDriver.updateService()" + " args.length = " + args.length);
        
        if ( args.length < 2 )
        {
            TRC("ERROR: Missing <locCode> <reserved>");
            return;
        }
        
        try
        {
            String locCode = args[0];
            // The reserved value is taken from the second argument, which the check above
            // requires.
            String reserved  = args[1];
                                   
            // Both values are forwarded unparsed, so any text is accepted and checking it is left
            // to the client.
            PICmDataBean cmDataBean = this.mCECClient.updateService(locCode, reserved);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc()=" + cmDataBean.getRc());
             
            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRepeatNum()="+repeatNum); 
            
            for ( int i=0; i<repeatNum.intValue(); i++ )
              { 
            TRC("getPHYPRc("+i+")="+cmDataBean.getPHYPRc(i));
            
            byte [] bbuff = cmDataBean.getAdditionalData(i);
            String stradd=new String(bbuff);
            TRC("getAdditionalData("+i+")="+stradd);
            } 
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.stopService ");
    }
    
    /**
     * FRU type is parsed as int, while service action and action type are parsed as bytes. The V2
     * deactivate is called with the location code, and only the bean's toString is traced. Its
     * catch prints to System.out, not to the trace stream.
     */
    private void fruLevelDeactivate(String[] args)
    {
        TRC("->> CmUtDriver.fruLevelDeactivate");
        
        if ( args.length < 4 )
        {
            TRC("ERROR: Missing <fruType> <servAction> <servActionType> <locCode>");
            return;
        }
        
        try
        {
            String strInput=args[0];
            int fruType = Integer.parseInt(strInput);
            byte servAction = Byte.parseByte(args[1]);
            byte servActType = Byte.parseByte(args[2]);
            String locCode = args[3];
            
            // Only the toString of the result is traced; no individual field is read here.
            PICmDataBean cmDataBean = this.mCECClient.fruLevelDeactivateV2(fruType, servAction, servActType, locCode);
            TRC("===> Result DataBean=" + cmDataBean.toString());           
        }
        catch(Throwable t)
        {
            t.printStackTrace(System.out);
        }
        
        TRC("<<- CmUtDriver.fruLevelDeactivate");
    }
    
    /**
     * Takes the same four arguments as fruLevelDeactivate plus a fifth, the activation reason,
     * parsed as a byte and passed last to the V3 activate call.
     */
    private void fruLevelActivate(String[] args)
    {
        TRC("->> CmUtDriver.fruLevelActivate");
        
        if ( args.length < 5 )
        {
            TRC("ERROR: Missing <fruType> <servAction> <servActionType> <locCode> <actReason");
            return;
        }
        
        try
        {
            String strInput=args[0];
            int fruType = Integer.parseInt(strInput);
            byte servAction = Byte.parseByte(args[1]);
            byte servActType = Byte.parseByte(args[2]);
            String locCode = args[3];
            
            
            byte activateReason = Byte.parseByte(args[4]);
            
            TRC("Calling fruLevelActivateV3()");
            // The reason byte is the only argument added compared with deactivate; the other four
            // keep their types and their order.
            PICmDataBean cmDataBean = this.mCECClient.fruLevelActivateV3(fruType, servAction, servActType, locCode, activateReason);
            
            TRC("===> Result DataBean=" + cmDataBean.toString());           
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.fruLevelActivate");
    }
    
    /**
     * Takes the FRU type as int and a location code. For each entry it traces the index, the PHYP
     * return code, the additional data and its length, and the vary-on command status token, which
     * no other wrapper here reads.
     */
    private void systemLevelActivate(String[] args)
    {
        TRC("->> CmUtDriver.systemLevelActivate()");
        
        if ( args.length < 2 )
        {
            TRC("ERROR: Missing <fruType> <locCode>");
            return;
        }
        
        try
        {
            String strFruType = args[0];
            int fruType = Integer.parseInt(strFruType);
            String locCode = args[1];
            // The echo has no separator between the two values, so FRU type 5 with location code
            // U1 prints as fruType=5locCode=U1.
            System.out.println("fruType=" + fruType + "locCode=" + locCode);
              
            // The FRU type is int here, where the fru-level wrappers pass FRU type with separate
            // bytes for action and action type.
            PICmDataBean cmDataBean = this.mCECClient.systemLevelActivate(fruType, locCode);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            Integer rc=cmDataBean.getRc();

            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRc()="+ rc);
            TRC("getRepeatNum()="+repeatNum);
            for ( int i=0; i<repeatNum.intValue(); i++ )
            {
                Integer PHYPRc = cmDataBean.getPHYPRc(i);
                byte[] addData = cmDataBean.getAdditionalData(i);
                String VaryToken = cmDataBean.getVaryOnCmdStatusToken(i);
               
                
                TRC("i="+i);
                TRC("getPHYPRc(i)=" + PHYPRc);
                TRC("getAddtionalData(i)="+addData);
                TRC("getAddtionalData(i) length="+addData.length);
                TRC("getVaryOnCmdStatusToken(i)="+VaryToken);
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.systemLevelActivate");
    }
    
    /**
     * Same input and output as systemLevelActivate, except that no vary-on status token is read
     * for each entry.
     */
    private void systemLevelDeactivate(String[] args)
    {
        TRC("->> CmUtDriver.systemLevelDeactivate()");
        
        if ( args.length < 2 )
        {
            TRC("ERROR: Missing <fruType> <locCode>");
            return;
        }
        
        try
        {
            String strFruType = args[0];
            int fruType = Integer.parseInt(strFruType);
            String locCode = args[1];
            System.out.println("fruType=" + fruType + "locCode=" + locCode);
              
            // Uses the same two arguments, in the same order, as the activate call.
            PICmDataBean cmDataBean = this.mCECClient.systemLevelDeactivate(fruType, locCode);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            Integer rc=cmDataBean.getRc();

            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRc()="+ rc);
            TRC("getRepeatNum()="+repeatNum);
            for ( int i=0; i<repeatNum.intValue(); i++ )
            {
                Integer PHYPRc = cmDataBean.getPHYPRc(i);
                byte[] addData = cmDataBean.getAdditionalData(i);
               
                
                TRC("i="+i);
                TRC("getPHYPRc(i)=" + PHYPRc);
                TRC("getAddtionalData(i)="+addData);
                TRC("getAddtionalData(i) length="+addData.length);
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.systemLevelDeactivate");
    }
    /**
     * Takes five arguments in order: FRU type as int, card status, service action and service
     * action type as bytes, and a location code. The card status sits between the FRU type and the
     * service action both in args and in the client call. Only rc is traced.
     */
    private void setAnchorCardStatus(String[] args)
    {
        TRC("->> CmUtDriver.setAnchorCardStatus()");
        
        if ( args.length < 5 )
        {
            TRC("ERROR: Missing <fruType> <cardStatus> <servAct> <servActType> <locCode>");
            return;
        }
        
        try
        {
            String strFruType = args[0];
            int fruType = Integer.parseInt(strFruType);
            
            byte cardStatus = Byte.parseByte(args[1]);
            
            byte servAction = Byte.parseByte(args[2]);
            byte servActType = Byte.parseByte(args[3]);
            
            String locCode = args[4];
            
            System.out.println("fruType=" + fruType + "locCode=" + locCode);
              
            // The argument order matches the order of parsing above, so adding an argument here
            // means shifting every args index after it.
            PICmDataBean cmDataBean = this.mCECClient.setAnchorCardStatus(fruType, cardStatus,servAction,servActType,locCode);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            Integer rc=cmDataBean.getRc();

            TRC("getRc()="+ rc);
           
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.setAnchorCardStatus");
    }
    
    /**
     * Only the FSP target byte comes from the command line. The single network record sent with it
     * is built from fixed values set in this method, so every run sends the same configuration.
     */
    private void configNetworkInterface(String[] args)
    {
        TRC("->> CmUtDriver.configNetworkInterface()"
                + " args.length = " + args.length);
        
        if ( args.length < 1 )
        {
            TRC("ERROR: Missing <fspTarget>");
            return;
        }
        
        try
        {
            System.out.println("fspTarget = " + args[0]);
            byte fspTarget = Byte.parseByte(args[0]);
            
            // A new bean receives exactly one record. All address, mask, gateway, DNS and prefix
            // fields share the value 123456789, the record base is 123, the offset 1234 and the
            // modify flags 0.
            PIFspNetworkCfgBean fspNetworkCfgBean = new PIFspNetworkCfgBean();
            
            int recNumBase = 123;
            int recordOffset = 1234;
            int recordModifyFlags = 0;
            long ipv4PrivateAddr = 123456789;
            long ipv4SubnetMask = 123456789;
            long ipv4DefaultGateway = 123456789;
            long ipv4PrimaryDns = 123456789;
            long ipv4SecondaryDns = 123456789;
            long ipv6PrefixLen = 123456789;
            long ipv6DefaultGateway = 123456789;
            String owner = "testuser";
            String networkName = "network.example";
            
            fspNetworkCfgBean.addNetworkCfgRecord(
                    recNumBase, recordOffset, recordModifyFlags,
                    ipv4PrivateAddr, ipv4SubnetMask, ipv4DefaultGateway,
                    ipv4PrimaryDns, ipv4SecondaryDns, ipv6PrefixLen,
                    ipv6DefaultGateway, owner, networkName);
                    
            System.out.println("cfgBean = " + fspNetworkCfgBean);
            // The target byte and the one-record bean are sent together, and only rc is traced
            // back.
            PICmDataBean cmDataBean = this.mCECClient.configNetworkInterface(
                    fspTarget, fspNetworkCfgBean);
            
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc()=" + cmDataBean.getRc());
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.configNetworkInterface()");
    }
    
    /**
     * Parses the FRU type as int and always passes 0x01 as the second byte. Which fields are
     * printed for each entry depends on the FRU type the bean reports back, not on the one
     * requested.
     */
    private void displayServiceEffect(String[] args)
    {
        TRC("->> CmUtDriver.displayServiceEffect()");
        
        if ( args.length < 1 )
        {
            TRC("ERROR: Missing <fruType>");
            return;
        }
        
        try
        {
            System.out.println("fruType=" + args[0]);
            int fruType = Integer.parseInt(args[0]);
            
            PICmDataBean cmDataBean = this.mCECClient.displayServiceEffect(
                    fruType, (byte)0x01);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            // fruType
            Integer fruTypeOutput = cmDataBean.getFruType();
            
            // Common Element
            Integer rc = cmDataBean.getRc();
            Short repeatNum = cmDataBean.getRepeatNum();

            TRC("getFruType()=" + fruTypeOutput);
            TRC("getRc()=" + rc);
            TRC("getRepeatNum()=" + repeatNum);
            

            // An output FRU type of 1 selects the node field set: node id, location-code type,
            // location code, status bitmask, the repair, add, remove and hot-upgrade availability
            // values, and the hot node upgrade FRU bitmask.
            if ( fruTypeOutput.intValue() == 1 )
            {
                for ( int i=0; i<repeatNum.intValue(); i++ )
                {
                    Short nodeId = cmDataBean.getNodeId(i);
                    Byte locCodeType = cmDataBean.getLocCodeType(i);
                    String locCode = cmDataBean.getLocCode(i);
                    // A BitSet prints as the indexes of its set bits, so bits 0 and 3 print as {0,
                    // 3}.
                    BitSet statusBitmask = cmDataBean.getStatusBitmask(i);
                    Short repairAvailMod = cmDataBean.getRepairAvailMod(i);
                    
                    Short addAvailMod = cmDataBean.getAddAvailMod(i);
                    
                    Short removeAvailMod = cmDataBean.getRemoveAvailMod(i);
                    
                    Short hotUpgradeAvailMod = cmDataBean.getHotUpgradeAvailMod(i);
                    
                    BitSet hotNodeUpgradeSupportedFRUBitmask = cmDataBean.getHotNodeUpgradeSupportedFRUBitmask(i);
                    
                    TRC("------------------ numRepeat i=" + i);
                    TRC("getNodeId()=" + nodeId);
                    TRC("getLocCodeType()=" + locCodeType);
                    TRC("getLocCode()=" + locCode);
                    TRC("getStatusBitmask()=" + statusBitmask);
                    TRC("getRepairAvailMod()=" + repairAvailMod);
                    
                    TRC("getAddAvailMod()=" + addAvailMod);
                    
                    TRC("getRemoveAvailMod()=" + removeAvailMod);
                    
                    TRC("getHotUpgradeAvailMod()=" + hotUpgradeAvailMod);
                    
                    TRC("getHotNodeUpgradeSupportedFRUBitmask()=" + hotNodeUpgradeSupportedFRUBitmask);
                }
            }
            else if ( fruTypeOutput.intValue() == 2 )
            {
                // An output FRU type of 2 selects location code, the repair, add and remove
                // availability values, reserved status, shared volume flag, supported adapter type
                // mask, status bitmask and populated adapter type. Any other FRU type prints only
                // the three header values.
                for ( int i=0; i<repeatNum.intValue(); i++ )
                {
                    String locCode = cmDataBean.getLocCode(i);
                    Short repairAvailMod = cmDataBean.getRepairAvailMod(i);
                    Short addAvailMod = cmDataBean.getAddAvailMod(i);
                    Short removeAvailMod = cmDataBean.getRemoveAvailMod(i);
                    Byte reservedStatus = cmDataBean.getReservedStatus(i);
                    Byte sharedVolFlag = cmDataBean.getSharedVolumeFlag(i);
                    BitSet adapterMask = cmDataBean.getSupportAdapterTypeMask(i);
                    BitSet statusBitmask = cmDataBean.getStatusBitmask(i);
                    Byte popAdapterType = cmDataBean.getPopAdapterType(i);
                    
                    TRC("------------------ numRepeat i=" + i);
                    TRC("getLocCode()=" + locCode);
                    TRC("getStatusBitmask()=" + statusBitmask);
                    TRC("getRepairAvailMod()=" + repairAvailMod);
                    TRC("getAddAvailMod()=" + addAvailMod);
                    TRC("getRemoveAvailMod()=" + removeAvailMod);
                    TRC("getReservedStatus()=" + reservedStatus);
                    TRC("getSharedVolumeFlag()=" + sharedVolFlag);
                    TRC("getPopAdapterType()=" + popAdapterType);
                    TRC("getSupportAdapterTypeMask()=" + adapterMask);
                }
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.displayServiceEffect()");
    }
          
    /**
     * Reads args as location code first and FRU type second, parsed as int. The result is a
     * PIIOConcMaintDataBean rather than a PICmDataBean, and only its toString is traced.
     */
    private void displayHOTFRUServiceEffect(String[] args)
    {
        TRC("->> CmUtDriver.displayHOTFRUServiceEffect()");
        
        if ( args.length < 2 )
        {
            TRC("ERROR: Missing <fruType> < loc code>");
            return;
        }
        
        try
        {
            System.out.println("locCode=" + args[0]);
            String locCode = args[0];
            
            System.out.println("fruType=" + args[1]);
            int fruType = Integer.parseInt(args[1]);
                       
            // The client method takes the location code first, matching the order in which the
            // values are read here.
            PIIOConcMaintDataBean cmDataBean = 
            	   this.mCECClient.displayHOTFRUServiceEffect(locCode, fruType);
            
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.displayHOTFRUServiceEffect()");
    }

    /**
     * Takes the same four arguments as queryServiceActionFruDependencies (three bytes and a
     * location code), passes them to relocateBackupPSILink and traces only rc.
     */
    private void relocateBackupPsiLink(String[] args)
    {
        TRC("->> CmUtDriver.relocateBackupPsiLink()");
        
        if ( args.length < 4 )
        {
            TRC("ERROR: Missing <fruType> <servAction> <servActType> <locCode> ");
            return;
        }
        
        try
        {
            System.out.println("fruType=" + args[0]);
            System.out.println("servAct=" + args[1]);
            System.out.println("servActType=" + args[2]);
            System.out.println("locCode=" + args[3]);

            byte fruType = (Byte.parseByte(args[0]));
            byte servAction = (Byte.parseByte(args[1]));
            byte servActType = (Byte.parseByte(args[2]));
            String locCode = args[3];

            PICmDataBean cmDataBean = this.mCECClient.relocateBackupPSILink(
                    fruType, servAction, servActType, locCode);
 
            TRC("===> Result DataBean=" + cmDataBean.toString());


            Integer rc = cmDataBean.getRc();

            TRC("getRc()=" + rc);
           
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
       }
  
        TRC("<<- CmUtDriver.displayServiceEffect()");
    }
    /**
     * Adds a fifth argument, the service action status, to the same four. All four numeric inputs
     * must fit in a byte, or parsing throws before the client is called.
     */
    private void updateServiceActionStatus(String[] args)
    {
        TRC("->> CmUtDriver.updateServiceActionStatus()");
        
        if ( args.length < 5)
        {
            TRC("ERROR: Missing <fruType> <servAction> <servActType> <locCode> <servActionStatus>");
            return;
        }
        
        try
        {
            System.out.println("fruType=" + args[0]);
            System.out.println("servAct=" + args[1]);
            System.out.println("servActType=" + args[2]);
            System.out.println("locCode=" + args[3]);
            System.out.println("servActionStatus" + args[4]);
            

            byte fruType = (Byte.parseByte(args[0]));
            byte servAction = (Byte.parseByte(args[1]));
            byte servActType = (Byte.parseByte(args[2]));
            String locCode = args[3];
            byte servActionStatus = (Byte.parseByte(args[4]));

            // The status byte goes last, after the location code, in the same position it holds in
            // args.
            PICmDataBean cmDataBean = this.mCECClient.updateServiceActionStatus(
                    fruType, servAction, servActType, locCode, servActionStatus);
 
            TRC("===> Result DataBean=" + cmDataBean.toString());


            Integer rc = cmDataBean.getRc();

            TRC("getRc()=" + rc);
           
        }
        catch(Throwable t)
        {
          t.printStackTrace(m_out);
         }
  
        TRC("<<- CmUtDriver.updateServiceActionStatus()");
    }
    /**
     * Parses the service action as int and then casts it to byte. Values outside the byte range
     * therefore wrap instead of failing: 300 becomes 44 (300 - 256). For each entry it traces
     * location code, status bitmask, repair availability, PSI link role and node controller role.
     */
    private void getNodeControllerConfig(String[] args)
    {
        TRC("->> CmUtDriver.getNodeControllerConfig()");
        
        if ( args.length < 1 )
        {
            TRC("ERROR: Missing <servAct>");
            return;
        }
        
        try
        {
            
            System.out.println("servAct=" + args[0]);
            int servAct = Integer.parseInt(args[0]);
            
            PICmDataBean cmDataBean = this.mCECClient.getNodeControllerConfig((byte)servAct);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            Integer rc=cmDataBean.getRc();

            Short repeatNum=cmDataBean.getRepeatNum();
            TRC("getRc()="+ rc);
            TRC("getRepeatNum()="+repeatNum);
            // Each entry is read by the same index i from the parallel getters, so all five values
            // in one trace block belong to the same entry.
            for ( int i=0; i<repeatNum.intValue(); i++ )
            {
                String locCode = cmDataBean.getLocCode(i);
                BitSet statusBitmask = cmDataBean.getStatusBitmask(i);
                Short repairAvailMod = cmDataBean.getRepairAvailMod(i);
                Integer psiLinkRole = cmDataBean.getPSILinkRole(i);
                Byte NodeControllerRole = cmDataBean.getNodeControllerRole(i);

                TRC("------------------ numRepeat i=" + i);
                TRC("getLocCode()=" + locCode);
                TRC("getStatusBitmask()=" + statusBitmask);
                TRC("getRepairAvailMod()=" + repairAvailMod);
                TRC("getPSILinkRole()=" + psiLinkRole);
                TRC("getNodeControllerRole()=" + NodeControllerRole);
                
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.displayServiceEffect()");
    }
    
    /**
     * Takes five arguments: release reason, service action and action type as bytes, FRU type as
     * int, and the location code. Everything after the reason lines up with acquireFSPServiceLock
     * shifted by one position.
     */
    private void releaseFSPServiceLock(String[] args)
    {
        TRC("->> CmUtDriver.releaseFSPServiceLock()" + " args.length = " + args.length);
        
        if ( args.length < 5 )
        {
            TRC("ERROR: Missing <releaseReason> <servAction> <servActionType> <fruType> <locCode>");
            return;
        }
        
        try
        {
            System.out.println("releaseReason = " + args[0]);
            System.out.println("servAction = " + args[1]);
            System.out.println("servActionType = " + args[2]);
            System.out.println("fruType = " + args[3]);
            System.out.println("locCode = " + args[4]);
            
            byte releaseReason = Byte.parseByte(args[0]);
            byte servAction = Byte.parseByte(args[1]);
            byte servActType = Byte.parseByte(args[2]);
            int fruType = Integer.parseInt(args[3]);
            String locCode = args[4];
              
            PICmDataBean cmDataBean;
            cmDataBean = this.mCECClient.releaseFSPServiceLock(
                        releaseReason, servAction, servActType, fruType, locCode);
            
            
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc()=" + cmDataBean.getRc());
            // When rc equals 0x1f, the lock-owner fields are traced with the getters that take no
            // index: tool type, client id, service action, action type, FRU type and location
            // code. Any other rc traces rc alone. A null rc throws on intValue and ends in the
            // catch.
            if ( cmDataBean.getRc().intValue() == 0x0000001f )
            {
                TRC("getLockOwnerToolType()=" + cmDataBean.getLockOwnerToolType());
                TRC("getLockOwnerClientId()=" + cmDataBean.getLockOwnerClientId());
                TRC("getServiceAction()=" + cmDataBean.getServiceAction());
                TRC("getServiceActionType()=" + cmDataBean.getServiceActionType());
                TRC("getFruType()=" + cmDataBean.getFruType());
                TRC("getLocCode()=" + cmDataBean.getLocCode());
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.releaseFSPServiceLock()");
    }
    
    /**
     * Takes four arguments: service action and action type as bytes, FRU type as int, and the
     * location code, the same as release without the reason.
     */
    private void acquireFSPServiceLock(String[] args)
    {
        TRC("->> CmUtDriver.acquireFSPServiceLock() args.length=" + args.length);
        
        if ( args.length < 4 )
        {
            TRC("ERROR: Missing <servAction> <servActionType> <fruType> <locCode>");
            return;
        }
        
        try
        {
            System.out.println("servAction = " + args[0]);
            System.out.println("servActionType = " + args[1]);
            System.out.println("fruType = " + args[2]);
            System.out.println("locCode = " + args[3]);
            
            byte servAction = Byte.parseByte(args[0]);
            byte servActType = Byte.parseByte(args[1]);
            int fruType = Integer.parseInt(args[2]);
            String locCode = args[3];
              
            PICmDataBean cmDataBean = this.mCECClient.acquireFSPServiceLock(servAction, servActType, fruType, locCode);
            
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc()=" + cmDataBean.getRc());
            
            // Same rule as in release: the owner fields are read only when rc is 0x1f.
            if ( cmDataBean.getRc().intValue() == 0x0000001f )
            {
                TRC("getLockOwnerToolType()=" + cmDataBean.getLockOwnerToolType());
                TRC("getLockOwnerClientId()=" + cmDataBean.getLockOwnerClientId());
                TRC("getServiceAction()=" + cmDataBean.getServiceAction());
                TRC("getServiceActionType()=" + cmDataBean.getServiceActionType());
                TRC("getFruType()=" + cmDataBean.getFruType());
                TRC("getLocCode()=" + cmDataBean.getLocCode());
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.acquireFSPServiceLock()");
    }
    
    /**
     * Needs no arguments. The owner fields are traced only when rc is 0, and unlike acquire and
     * release this wrapper does not print the service action type.
     */
    private void queryServiceLock(String[] args)
    {
        TRC("->> CmUtDriver.queryServiceLock() args.length=" + args.length);
        
        try
        {
            PICmDataBean cmDataBean = this.mCECClient.queryServiceLock();
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("getRc()=" + cmDataBean.getRc());
            
            if ( cmDataBean.getRc().intValue() == 0x00000000 )
            {
                TRC("getLockOwnerToolType()=" + cmDataBean.getLockOwnerToolType());
                
                TRC("getLockOwnerClientId()=" + cmDataBean.getLockOwnerClientId());
                
                TRC("getServiceAction()=" + cmDataBean.getServiceAction());
                
                TRC("getFruType()=" + cmDataBean.getFruType());
                
                TRC("getLocCode()=" + cmDataBean.getLocCode());
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.queryServiceLock()");
    }
        
    /**
     * Requests the CEC bean with a resource list naming fsp_cm_capable and reads its boolean flag.
     * If anything throws, isSupported keeps its initial false, and the exit line reports false.
     */
    private void isCmCapabilitySupport(String[] args)
    {
        TRC("->> CmUtDriver.isCmCapabilitySupport()");
        boolean isSupported = false;
        
        try
        {
            String[] resList = {"fsp_cm_capable"};

            // The flag is read straight off the returned bean, so a null bean throws here and the
            // result stays false.
            isSupported = this.mCECClient.getCECDataBean(resList).isFspCmCapable();
            
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.isCmCapablitySupport()=" + isSupported);
    }

    /**
     * Searches the client's HCA list for the first device whose location code equals locCode. It
     * returns null when the list is null or empty or when nothing matches. locCode must not be
     * null, because equals is called on it. Each element is cast to PIHCADevice, so any other
     * element type throws ClassCastException to the caller.
     */
    private PIHCADevice getHCADevice(String locCode) 
    throws PIHscClientException
    {
        ArrayList hcaDeviceInfoList = 
            this.mCECClient.getHCADeviceInfo();
	    
	// The null check comes first, so size is never called on a null list.
	if ( (null == hcaDeviceInfoList) || (0 == hcaDeviceInfoList.size()) )
	{
	    // Host Channel Adapters not present in this system
	    return null;
	}
	else
	{
	    for ( int index = 0; index < hcaDeviceInfoList.size(); index++ )
	    {
		PIHCADevice hcaDevice = (PIHCADevice) hcaDeviceInfoList.get(index);
		
		// The comparison is exact and case-sensitive, so "u1" does not match "U1"; the first match
		// in list order is returned.
		if ( locCode.equals(hcaDevice.getLocCode()) )
		{
		    // An HCA exists on this system with the same loccode
		    return hcaDevice;
		}
	    }
	    
	    // Did not find the HCA device with the same locCode as this
	    // one
	    return null;
	}
	
    }
    
    /**
     * Looks up the HCA at the given location code. If one is found, the same object is passed as
     * both the old and the new device, and then, for each modified profile, the rc, GUID map,
     * lparName and message are traced.
     */
    private void assignHCAResources(String[] args)
    {
	TRC("->> CmUtDriver.assignHCAResources");
	
	if ( args.length < 1 )
	{
	    TRC("ERROR: Missing <HCA locCode>");
	    return;
	}
	
	try
	{
	    String HCALocCode = args[0];

	    TRC("locCode=" + HCALocCode);
	    
	    // A client failure inside the lookup propagates here as PIHscClientException and goes to
	    // the catch below.
	    PIHCADevice oldHCA = this.getHCADevice(HCALocCode);
	    if ( null == oldHCA )
	    {
		TRC("ERRROR: null oldHCA");
	    }
	    else
	    {
		// newHCA is the same reference as oldHCA, so the assign call receives identical old and
		// new devices.
		PIHCADevice newHCA = oldHCA;
		
		PICmDataBean cmDataBeanOut = this.mCECClient.assignHCAResources(
			oldHCA, newHCA);
		
		TRC("===> TEST RESULT DataBean=" + cmDataBeanOut.toString());
		
		TRC("\nNumber of profiles modified=" + cmDataBeanOut.getRepeatNum());
		// The index is a short compared against getRepeatNum, which is called again on every pass;
		// each trace line reads all four per-profile getters with that index.
		for (short index = 0; index < cmDataBeanOut.getRepeatNum().shortValue(); index++ )
		{
		    TRC("i=" + index + ", rc=" + cmDataBeanOut.getRc(index) + ", GUIDMap=" + cmDataBeanOut.getGUIDMap(index) +
			", lparName=" + cmDataBeanOut.getLparName(index) + ", msg=" + cmDataBeanOut.getMessage(index));
		}
	    }
 	}
	catch(Throwable t)
	{
	    t.printStackTrace(m_out);
	}
	
	TRC("<<- CmUtDriver.assignHCAResources");
    }
    
       
    /**
     * Takes two int arguments, FRU type and resource type, and traces only the bean. Its failures
     * print to System.out, not to the trace stream.
     */
    private void restoreNodeResource(String[] args)
    {
        TRC("->> CmUtDriver.restoreNodeResource()" + " args.length = " + args.length);
        
        if ( args.length < 2 )
        {
            TRC("ERROR: Missing <fruType> <resourceType>");
            return;
        }
        
        try
        {
            String fruTypeStr = args[0];
            int fruType = Integer.parseInt(fruTypeStr);
            
            String resTypeStr = args[1];
            int resType = Integer.parseInt(resTypeStr);
            
            PICmDataBean cmDataBean = this.mCECClient.restoreNodeResource(fruType, resType);
            
            TRC("===> Result DataBean=" + cmDataBean.toString());     
        }
        catch(Throwable t)
        {
            t.printStackTrace(System.out);
        }
        
        TRC("<<- CmUtDriver.CmUtDriver.restoreNodeResource()");
    }
    
    
    /**
     * The first argument is the FRU type and every remaining argument is a bus id. For example, 5
     * A B gives FRU type 5 and bus ids {A, B}.
     */
    private void varyOnResources(String[] args)
    {
        TRC("->> CmUtDriver.varyOnResources()" + " args.length = " + args.length);
        
        if ( args.length < 2 )
        {
            TRC("ERROR: Missing <fruType> <busIds> ...");
            return;
        }
        
        try
        {
            String fruTypeStr = args[0];
            int fruType = Integer.parseInt(fruTypeStr);
            
            // The array has length args.length-1; the count check guarantees at least one bus id.
            String[] busIds = new String[args.length-1];
            for ( int i=0; i<args.length-1; i++ )
            {
                // Shifting by one skips the FRU type, so bus ids keep their command-line order.
                busIds[i] = args[i+1];
            }
         
            PICmDataBean cmDataBean = this.mCECClient.varyOnResources(fruType, busIds);
            TRC("===> Result DataBean=" + cmDataBean.toString());
            
            TRC("===> getRc()=" + cmDataBean.getRc());
        }
        catch(Throwable t)
        {
            t.printStackTrace(System.out);
        }
        
        TRC("<<- CmUtDriver.CmUtDriver.varyOnResources()");
    }
    
    /**
     * Takes no arguments; the client returns a short, which is traced as a number instead of a
     * bean.
     */
    private void resourceAllocationSupported(String[] args)
    {
        TRC("->> CmUtDriver.resourceAllocationSupported()" + " args.length = " + args.length);
        
        try
        {
         
            short cmRc = this.mCECClient.resourceAllocationSupported();
            TRC("===> Result result=" + cmRc);
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.CmUtDriver.resourceAllocationSupported()");
    }    
    
    /**
     * Takes lparName as given and the memory amount as an int. An amount beyond the int range
     * fails parsing, and the client is not called.
     */
    private void assignMemResources(String[] args)
    {
        TRC("->> CmUtDriver.assignMemResources()" + " args.length = " + args.length);
        
        if ( args.length < 2 )
        {
            TRC("ERROR: Missing <lparName> <memAmount>");
            return;
        }
        
        try
        {
            String lparName = args[0];
            int memAmount = Integer.parseInt(args[1]);

         
            PICmDataBean cmDataBean = this.mCECClient.assignMemResources(lparName, memAmount);
            TRC("===> Result DataBean=" + cmDataBean.toString());     
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.CmUtDriver.assignMemResources()");
    }    
    
    /**
     * Takes five arguments of different widths: lparName, a short processor count, a long number
     * of processing units, an int interactive value and an int uncapped weight, passed to the
     * client in that order.
     */
    private void assignProcessorResources(String[] args)
    {
        TRC("->> CmUtDriver.assignProcessorResources()" + " args.length = " + args.length);
        
        if ( args.length < 5 )
        {
            TRC("ERROR: Missing <lparName> <numProc> <numProcUnits> <interactive> <uncappwdWeight>");
            return;
        }
        
        try
        {
            String lparName = args[0];
            // Each value is parsed with the width its client parameter needs, so the processor
            // count must fit in a short while the unit count may exceed the int range.
            short numProc = Short.parseShort(args[1]);
            long numProcUnits = Long.parseLong(args[2]);
            int interactive = Integer.parseInt(args[3]);
            int uncappedWeight = Integer.parseInt(args[4]);

         
            PICmDataBean cmDataBean = this.mCECClient.assignProcessorResources(
        	    lparName, numProc, numProcUnits, interactive, uncappedWeight);
            TRC("===> Result DataBean=" + cmDataBean.toString());     
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.CmUtDriver.assignProcessorResources()");
    }
    
    /**
     * Takes no arguments and traces the redundant FSP bean. Unlike the other wrappers, it writes
     * no exit trace line.
     */
    private void getRedundantFspInfoExt(String[] args)
    {
        TRC("->> CmUtDriver.getRedundantFspInfoExt()" + " args.length = " + args.length);
        
        try
        {
            PIRedundantFspInfoBean cmDataBean = this.mCECClient.getRedundantFspInfoExt();
            TRC("===> Result DataBean=" + cmDataBean.toString());     
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
    }    
    
    
    /**
     * Splits args like varyOnResources, except that the first argument is lparName, kept as a
     * string; the rest are bus ids.
     */
    private void assignIOResources(String[] args)
    {
        TRC("->> CmUtDriver.assignIOResources()" + " args.length = " + args.length);
        
        if ( args.length < 2 )
        {
            TRC("ERROR: Missing <lparName> <busId> ...");
            return;
        }
        
        try
        {
            String lparName = args[0];
            
            // At least one bus id is guaranteed by the check above, so this array is never empty.
            String[] busIds = new String[args.length-1];
            for ( int i=0; i<args.length-1; i++ )
            {
                busIds[i] = args[i+1];
            }
         
            PICmDataBean cmDataBean = this.mCECClient.assignIOResources(lparName, busIds);
            TRC("===> Result DataBean=" + cmDataBean.toString());     
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.CmUtDriver.assignIOResources()");
    }    
    /**
     * Passes two strings, lparName and a profile name, unchanged to the client and traces the
     * bean.
     */
    private void saveCurrentConfigToProfile(String[] args)
    {
        TRC("->> CmUtDriver.saveCurrentConfigToProfile()" + " args.length = " + args.length);
        
        if ( args.length < 2 )
        {
            TRC("ERROR: Missing <lparName> <profileName>");
            return;
        }
        
        try
        {
            String lparName = args[0];
            String profileName = args[1];
            
            PICmDataBean cmDataBean = this.mCECClient.saveCurrentConfigToProfile(lparName, profileName);
            TRC("===> Result DataBean=" + cmDataBean.toString());     
        }
        catch(Throwable t)
        {
            t.printStackTrace(m_out);
        }
        
        TRC("<<- CmUtDriver.CmUtDriver.saveCurrentConfigToProfile()");
    }    
    
    
    /**
     * Passes every remaining argument as a cage name to the client and traces each reply by
     * position. Each reply element is cast to UnsignedInt16 and printed as an int.
     */
    private void removePlanar( String[] args )
    {
        TRC( "->> CmUtDriver.removePlanar()" );
        Vector data = null;
        
        if( args.length < 1 )
        {
            TRC( "ERROR: Missing CageNames" );
            return;
        }
        
        // The cage names are echoed to System.out before the call, one per line, in the order they
        // are sent.
        System.out.println( "cageNames: " );
        for( int i = 0; i < args.length; i ++ )
        {
            System.out.println( args[i] );
        }

        
        try
        {
            // If this throws, data stays null.
            data = this.mCECClient.removePlanar( args );
        }
        catch( Throwable t )
        {
            t.printStackTrace(m_out);
        }
        
        TRC("===> Result data=");     
        
        // Reply i is labelled with cage name args[i], so the client's reply order is taken to
        // match the order of the names.
        for( int i = 0; i < data.size(); i ++ )
            TRC( "Cage Name : " + args[i] + "\t\t removePlanar command response : " + ((UnsignedInt16)data.get(i)).intValue());        
        TRC("<<- CmUtDriver.removePlanar()");
    }
    
    //
    // Static Methods
    //
    public static void CmUTest(String[] args, PrintStream out)
    {
        // args still holds the switch at index 1, the API name at 2 and the CEC name at 3. Index 0
        // is only echoed by the debug loop.
        out.println("CmUTest Starts ==================================");
        
        CmUtDriver cmTestDriver;
        
        String apiName = "";
        String cecName = "";
        String[] tmpArgs = null;
        
        // Four entries are needed to reach the CEC name. With exactly four, the wrapper receives
        // an empty array, and its own count check decides whether it can run.
        if ( args.length < 4 )
        {
            out.println("Usage: utdriver CmUTest <CM API name> <cecName>");
            return;
        }
        
        // DEBUG
        for ( int i=0; i<args.length; i++ )
        {
            System.out.println("args[" + i + "]=" + args[i]);
        }

        apiName = args[2];
        cecName = args[3];
        
        System.out.println("args len=" + args.length);
        System.out.println("CM Test for " + apiName);
        System.out.println("CEC=" + cecName);
        // remove first 4 args
        tmpArgs = new String[args.length - 4];
        // For example, {x, CmUTest, startService, cec1, 3} gives tmpArgs {3}, which startService
        // parses as its service type.
        for (int i=0; i<args.length - 4; i++ )
        {
            tmpArgs[i] = args[i+4];
            System.out.println("tmpArgs[" + i + "]=" + tmpArgs[i]);
        }
        
        
        try
        {
            // One driver per run. If client creation throws, the catch below prints the trace and
            // no wrapper runs.
            cmTestDriver = new CmUtDriver(cecName,out);
            // Names are matched exactly and case-sensitively along a fixed chain. The first match
            // runs its wrapper, and each name appears once, so the order only affects how long the
            // search takes.
            if ( apiName.equals("queryPlatformServiceActionSupport") )
            {
                cmTestDriver.queryPlatformServiceActionSupport(tmpArgs);
            }
            else if ( apiName.equals("queryServiceActionReadiness") )
            {
                cmTestDriver.queryServiceActionReadiness(tmpArgs);
            }
            
            else if ( apiName.equals("queryServiceActionFruDependencies") )
            {
                cmTestDriver.queryServiceActionFruDependencies(tmpArgs);
            }

            else if ( apiName.equals("displayServiceEffect") )
            {
                cmTestDriver.displayServiceEffect(tmpArgs);
            }
            else if ( apiName.equals("displayHOTFRUServiceEffect") )
            {
                cmTestDriver.displayHOTFRUServiceEffect(tmpArgs);
            }
            else if ( apiName.equals("getNodeControllerConfig") )
            {
                cmTestDriver.getNodeControllerConfig(tmpArgs);
            }

            else if ( apiName.equals("relocateBackupPsiLink") )
            {
                cmTestDriver.relocateBackupPsiLink(tmpArgs);
            }

            else if ( apiName.equals("updateServiceActionStatus") )
            {
                cmTestDriver.updateServiceActionStatus(tmpArgs);
            }
            
            else if ( apiName.equals("releaseFSPServiceLock") )
            {
                cmTestDriver.releaseFSPServiceLock(tmpArgs);
            }
            
            else if ( apiName.equals("acquireFSPServiceLock") )
            {
                cmTestDriver.acquireFSPServiceLock(tmpArgs);
            }
            
            else if ( apiName.equals("queryServiceLock") )
            {
                cmTestDriver.queryServiceLock(tmpArgs);
            }
            else if ( apiName.equals("assignHCAResources") )
            {
        	cmTestDriver.assignHCAResources(tmpArgs);
            }
            else if ( apiName.equals("acquirePowerDomainServiceLock") )
            {
                cmTestDriver.acquirePowerDomainServiceLock(tmpArgs);
            }
            else if ( apiName.equals("releasePowerDomainServiceLock") )
            {
                cmTestDriver.releasePowerDomainServiceLock(tmpArgs);
            }
                
            else if ( apiName.equals("startService") )
            {
                cmTestDriver.startService(tmpArgs);
            }
            
            else if ( apiName.equals("beginService") )
            {
                cmTestDriver.beginService(tmpArgs);
            }
            
            else if ( apiName.equals("stopService") )
            {
                cmTestDriver.stopService(tmpArgs);
            }
            
            else if ( apiName.equals("endService") )
            {
                cmTestDriver.endService(tmpArgs);
            }
            
            else if ( apiName.equals("updateService") )
            {
                cmTestDriver.updateService(tmpArgs);
            }
            
            else if ( apiName.equals("fruLevelDeactivate") )
            {
                cmTestDriver.fruLevelDeactivate(tmpArgs);
            }
            
            else if ( apiName.equals("fruLevelActivate") )
            {
                cmTestDriver.fruLevelActivate(tmpArgs);
            }
            else if ( apiName.equals("systemLevelActivate") )
            {
                cmTestDriver.systemLevelActivate(tmpArgs);
            }
            else if ( apiName.equals("systemLevelDeactivate") )
            {
                cmTestDriver.systemLevelDeactivate(tmpArgs);
            }
            else if ( apiName.equals("setAnchorCardStatus") )
            {
                cmTestDriver.setAnchorCardStatus(tmpArgs);
            }
            else if ( apiName.equals("configNetworkInterface") )
            {
                cmTestDriver.configNetworkInterface(tmpArgs);
            }
            else if ( apiName.equals("isCmCapabilitySupport") )
            {
                cmTestDriver.isCmCapabilitySupport(tmpArgs);
            }
           
            else if ( apiName.equals("restoreNodeResource") )
            {
                cmTestDriver.restoreNodeResource(tmpArgs);
            }
            else if ( apiName.equals("varyOnResources") )
            {
                cmTestDriver.varyOnResources(tmpArgs);
            }
            else if ( apiName.equals("resourceAllocationSupported") )
            {
                cmTestDriver.resourceAllocationSupported(tmpArgs);
            }
            else if ( apiName.equals("assignMemResources") )
            {
                cmTestDriver.assignMemResources(tmpArgs);
            }
            else if ( apiName.equals("assignProcessorResources") )
            {
                cmTestDriver.assignProcessorResources(tmpArgs);
            }
            else if ( apiName.equals("assignIOResources") )
            {
                cmTestDriver.assignIOResources(tmpArgs);
            }
            else if ( apiName.equals("saveCurrentConfigToProfile") )
            {
                cmTestDriver.saveCurrentConfigToProfile(tmpArgs);
            }
            else if ( apiName.equals("getRedundantFspInfoExt") )
            {
                cmTestDriver.getRedundantFspInfoExt(tmpArgs);
            }
            else if ( apiName.equals( "removePlanar" ) )
            {
                cmTestDriver.removePlanar( tmpArgs );
            }
            else
            {
                // An unknown name prints on out after the driver, and therefore the client, has
                // already been created.
                out.println("ERROR: Unrecognized API name=" + apiName);
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace(System.out);
        }
        // Prints rc=0 regardless of outcome, because every failure above is caught instead of
        // returned.
        System.out.println("Exit CM test rc=" + 0);        
    }

    /**
     * Returns 1 only when fewer than two arguments are given. Otherwise it returns 0, whether or
     * not args[1] is CmUTest and whether or not the test succeeded.
     */
    public static int entryMethod(String[] args, PrintStream out)
    {
        System.out.println("->> CmUtDriver.entryMethod");
        
        if ( args.length < 2 )
        {
            out.println("Invalid test switch for CmUtDriver!");
            out.println("Usage: utdriver [CmUTest|..] <CM API name> <cecName>");
            return 1;
        }
        
        // Only the CmUTest switch is handled. Any other value falls through to return 0 with no
        // further output.
        if ( args[1].equals("CmUTest") )
        {
            CmUTest(args, out);
            return 0;
        }
        
        return 0;
    }
}
