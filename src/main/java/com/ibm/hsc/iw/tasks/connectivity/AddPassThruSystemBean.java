/*
 * Backs the pop-up panel that adds one pass-thru system, keeping the IP address and comment as
 * bean properties. prepare resets both to empty strings. panelAction handles the buttons: Add
 * stores the panel elements and closes the pop-up with an AddEditPassthruInfo built from the two
 * properties, Cancel disposes of it, and anything else is only logged. Failures are logged and
 * dispose of the pop-up, except IllegalUserDataException, which is rethrown in HTML mode.
 */
package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardPopUpBean;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/***************************************************************************
 * This bean is the one for the Add Pass-Thru System wizard
 */
public class AddPassThruSystemBean
   extends     WizardPopUpBean

   implements  ConnectivityConstants

{


   /**
    * Trace masks
    */
   static final private String TRACE_MASKD = "JIWZAPTD";
   static final private String TRACE_MASKF = "JIWZAPTF";
   static final private String TRACE_MASKT = "JIWZAPTT";

   /**
    * Both stay null until prepare or a setter sets them.
    */
   private String m_sIpAddress ;
   private String m_sComment ;

/***************************************************************************
 * Constructor
 */
   public AddPassThruSystemBean()
   {
     if (Trace.LEVEL >= 1)
       Trace.trace( TRACE_MASKT, "-> AddPassThruSystemBean()" );


     setBeanName( "com.ibm.hsc.iw.tasks.connectivity.AddPassThruSystemBean" );


     if (Trace.LEVEL >= 1)
       Trace.trace( TRACE_MASKT, "<- AddPassThruSystemBean()" );

   }


/***************************************************************************
 * Method to access the beans property Ipaddress
 *
 */
   public void setIpAddress( String value ) throws IllegalUserDataException
   {
     // Nothing is validated, so any string, including null, is stored.
     m_sIpAddress = value ;
     if (Trace.LEVEL >= 1)
       Trace.trace( TRACE_MASKT, "<> setIpAddress(" + m_sIpAddress + ")" );

   }


/***************************************************************************
 * Method to access the beans property Ipaddress
 *
 */
   public String getIpAddress()
   {
     if (Trace.LEVEL >= 1)
       Trace.trace( TRACE_MASKT, "<> getIpAddress() " + m_sIpAddress );

     return m_sIpAddress ;
   }

/***************************************************************************
 * Method to access the beans property Comment
 *
 */
   public void setComment( String value ) throws IllegalUserDataException
   {
     m_sComment = value ;
     if (Trace.LEVEL >= 1)
       Trace.trace( TRACE_MASKT, "<> setComment(" + m_sComment + ")" );

   }


/***************************************************************************
 * Method to access the beans property Comment
 *
 */
   public String getComment()
   {
     if (Trace.LEVEL >= 1)
       Trace.trace( TRACE_MASKT, "<> getComment() " + m_sComment );

     return m_sComment ;
   }


   /***************************************************************************
    * Prepare wizard variable
    *
    */
   public void prepare()
   {
      if (Trace.LEVEL >= 2)
         Trace.trace( TRACE_MASKF, "-> prepare()" );

      // prepare does not declare IllegalUserDataException, so the language makes it an unchecked
      // exception here.
      setComment( "" ) ;
      setIpAddress( "" ) ;

      if (Trace.LEVEL >= 2)
         Trace.trace( TRACE_MASKF, "<- prepare()" );

   }



	public Capabilities getCapabilities()
   {
      return null;
   }


   public void load()
   {
     if (1 <= Trace.LEVEL)
     {
       Trace.trace (TRACE_MASKT, "<> load()");
     }

   }

/***************************************************************************
 * Method to handle button actions
 */
   public void panelAction( TaskActionEvent p_Event )
   {
      String sElement = null ;
      String sButton = null ;

      try
      {

         if ( 1 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKT, "-> panelAction(" + p_Event + ")" );

   	    sElement = p_Event.getElementName() ;
   	    sButton  = p_Event.getActionCommand() ;

         // Uses different names for the Add button
   	    if (sElement.endsWith("AddButton"))
         {

            userTaskManager.storeAllElements();


       	    // Passes null as the first PassthruInfo and, as the second, a new one built from the
       	    // current IP address and comment.
       	    close(new AddEditPassthruInfo((PassthruInfo)null, new PassthruInfo(getIpAddress(), getComment()))) ;

         }
         else if( sButton.equals("CANCEL") )
         {
            dispose();
         }

         else
         {
            if ( 2 <= Trace.LEVEL )
               Trace.trace( TRACE_MASKF, "Unknown element" );

            // Not treated as a user error: the pop-up stays open and only a log entry is written.
            new AusMicrocodeLog( LOG_INFO_PASSTHRU_ADD,(short) 1).writeEntryFromTaskletClient();
         }

     }
     catch( IllegalUserDataException e )
     {
       // pass it back to the UI manager
       if (CommonSystem.getCommonSystem().isUsingHTML() )
       {
         // Outside HTML mode the exception is swallowed and the pop-up stays open.
         throw e;
       }
     }
     catch( Exception e )
     {
        new AusMicrocodeLog( LOG_INFO_PASSTHRU_ADD,(short) 1, e).writeEntryFromTaskletClient();

        // Any other failure is logged and then closes the pop-up through dispose.
        dispose() ;
     }
     finally
     {
        if ( 1 <= Trace.LEVEL )
          Trace.trace( TRACE_MASKT, "<- panelAction()" );
     }
   }
}
