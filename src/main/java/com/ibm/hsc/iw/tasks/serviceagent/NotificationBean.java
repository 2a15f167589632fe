package com.ibm.hsc.iw.tasks.serviceagent;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class defines the JavaBean to control the UI on the "Notification" panel
 * of the "Service Agent" wizard.
 */
public class NotificationBean extends WizardTaskBean implements ServiceAgentConstants
{
   /* the trace mask for debug statements */
   private static final String TRACE_MASKD          = "JIWZNOBD";

   /* the trace mask for function entry/exit */
   private static final String TRACE_MASKF          = "JIWZNOBF";

   /* the trace mask for statements that should always be output */
   private static final String TRACE_MASKT          = "JIWZNOBT";

   /* Number of columns in the table */
   private static final int    NUM_OF_COLUMNS       = 2;
   /* Column numbers for different elements */
   private static final int    EMAIL_ADDR_COLUMN_INDEX    = 0;
   private static final int    NOTIFICATION_COLUMN_INDEX  = 1;

   private String m_sSMTPServer;
   private double m_dPort;

   /* email address table section */
   private ItemDescriptor[][] m_idEMailAddressTable;
   private ColumnDescriptor[] m_cdEMailAddressTableStructure;
   private int[] m_iEMailAddressTableSelection = null;
   
   private ServiceAgentState state;

   /**
    * Gets called when the wizard starts and has the WizardControl code construct the bean. 
    * @param stateObject The current state of the wizard.
    */
   public NotificationBean(Object stateObject)
   {
      super();
      this.state = (ServiceAgentState)stateObject;
   }

   /**
    * Sets the SMTP server name from the input field into the local variable
    * @param sSMTPServer the new SMTP server
    * @throws IllegalUserDataException 
    */
   public void setSMTPServer(String sSMTPServer) throws IllegalUserDataException
   {
      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "->setSMTPServer(" + sSMTPServer + ")");

      // Surrounding blanks are removed before storing; null is stored as is.
      if ( sSMTPServer != null )
         sSMTPServer = sSMTPServer.trim();

      this.m_sSMTPServer = sSMTPServer;
   }

   /**
    * Gets called from the UI to read back the SMTP server name
    * @return the SMTP server name
    */
   public String getSMTPServer()
   {
      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "<->getSMTPServer() returning " + m_sSMTPServer );

      return m_sSMTPServer;
   }

   /**
    * Sets the port from the input field into the local variable
    * @param dPort the new port number
    * @throws IllegalUserDataException if the port is not a whole number
    */
   public void setPort(double dPort) throws IllegalUserDataException
   {
      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "->setPort(" + dPort + ")");
      
      // A double is accepted so the UI field can bind to it, but only whole values pass; 25.0 is
      // stored while 25.5 is rejected, and the stored value is later narrowed with (int) when
      // written to the state.
      if ( dPort != (int) dPort )
      {
         throw new IllegalUserDataException( new LocalizableText( "com.ibm.hsc.common.bundles.ServiceAgentText", "PORT_NOT_INTEGER", null).toString() );
      }
      
      this.m_dPort = dPort;
   }

   /**
    * Gets called from the UI to read back the Port number
    * @return the Port number
    */
   public double getPort()
   {
      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "<->getPort() returning " + m_dPort);
      
      return m_dPort;
   }

   /**
    * Sets the EMailAddressTable's selected rows
    * @param iEMailAddressTableSelection the selection array
    * @throws IllegalUserDataException 
    */
   public void setEMailAddressTableSelection(int[] iEMailAddressTableSelection)
      throws IllegalUserDataException
   {
      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "->setEMailAddressTableSelection(" + iEMailAddressTableSelection + ")");

      this.m_iEMailAddressTableSelection = iEMailAddressTableSelection;

      setStateOfButtons();
   }

   /**
    * Gets called from the UI to read the EMailAddressTable's currently selected
    * rows
    * @return the EMailAddressTable's currently selected rows
    */
   public int[] getEMailAddressTableSelection()
   {
      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "<->getEMailAddressTableSelection() returning " + m_iEMailAddressTableSelection);

      return m_iEMailAddressTableSelection;
   }

   /**
    * Sets a row in the EMailAddressTable
    * @param iRow the row number to set [0..m_idEMailAddressTable.length-1]
    * @param idRowData the row data to add
    * @throws IllegalUserDataException 
    */
   public synchronized void setEMailAddressTableRowAt(int iRow, ItemDescriptor[] idRowData)
      throws IllegalUserDataException
   {
      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "->setEMailAddressTableRowAt(" + idRowData + ")");

      if ( m_idEMailAddressTable != null )
      {
         // Indexes at or past the end are silently ignored; the table is not grown here.
         if ( iRow < m_idEMailAddressTable.length )
            m_idEMailAddressTable[iRow] = idRowData;
      }
   }

   /**
    * Gets a row in the EMailAddressTable
    * @return the row data
    */
   public synchronized ItemDescriptor[] getEMailAddressTableRowAt(int iRow)
   {
      if ( m_idEMailAddressTable != null )
      {
      // No null or bounds check on iRow here, so an index outside the table throws.
      if(1 <= Trace.LEVEL)
      Trace.trace(TRACE_MASKT, "<->getEMailAddressTableRowAt() returning " + m_idEMailAddressTable[iRow]);

         return m_idEMailAddressTable[iRow];
      }
      else
      {
      if(1 <= Trace.LEVEL)
      Trace.trace(TRACE_MASKT, "<->getEMailAddressTableRowAt() called when table is null");

         return null;
      }
   }

   /**
    * Gets the number of rows in the EMailAddressTable
    * @return the number of rows in the EMailAddressTable
    */
   public synchronized int getEMailAddressTableRowCount()
   {
      int iRows = 0;
      
      if ( m_idEMailAddressTable != null )
         iRows = m_idEMailAddressTable.length;

      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "<->getEMailAddressTableRowCount() returning " + iRows);

      return iRows;
   }
   
   /**
    * Gets the status of the EMailAddressTable
    * @return the status of the EMailAddressTable
    */
   public synchronized int getEMailAddressTableRowStatus()
   {
      // Returns 1 before a table is set and 3 once one exists, even if it has no rows.
      int iStatus = 1;
      
      if ( m_idEMailAddressTable == null )
      {
         iStatus= 1;
      }
      else
      {
         iStatus = 3;
      }

      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "<->getEMailAddressTableRowStatus() returning " + iStatus);

      return iStatus;
   }

   /**
    * Gets the structure of each row in the EMailAddressTable
    * @return the structure of each row in the EMailAddressTable
    */
   public ColumnDescriptor[] getEMailAddressTableRowStructure()
   {
      if(1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "<->getEMailAddressTableRowStructure() returning " + m_cdEMailAddressTableStructure);

      return m_cdEMailAddressTableStructure;
   }

   /**
    * Gets the capabilities of this bean.
    * Not Used
    */
   public Capabilities getCapabilities()
   {
      return null;
   }

   /**
    * Gets called from the UI when the NotificationPanel is about to be 
    * displayed by the Canvas.
    */
   public void prepare()
   {
      if ( Trace.LEVEL >= 2 )
         Trace.trace( TRACE_MASKF, "-> prepare()" );
      
      setStateOfButtons();
      
      if ( Trace.LEVEL >= 2 )
         Trace.trace( TRACE_MASKF, "<- prepare()" );

   }
   
   /**
    * The load() method is called from the WizardTaskBean when a panel using 
    * this WizardTaskBean is about to be displayed.
    */
   public void load()
   {
      if ( Trace.LEVEL >= 1 )
         Trace.trace( TRACE_MASKT, "->load()" );
      
      /* Get the previously stored values from the current state (or defaults if not yet set) */
      setSMTPServer( state.getSMTPServerHostName() );                            
      // The state port is passed through the double setter, so it always passes the whole number
      // check.
      setPort( state.getSMTPServerPort() ); 
      // setTable also resets the selection and updates the button states.
      setTable( state.getEMailList() );
      
      if ( Trace.LEVEL >= 1 )
         Trace.trace( TRACE_MASKT, "<-load()" );
   }

   /**
    * Executes the button actions
    * @param event the event from the UI
    */
   public void panelAction(TaskActionEvent event)
   {
      /* Used for the editEMail Button */
      boolean bOnlyNotifyOfCallHomeEvents = false;
      String sEMailAddress = null;
      int numberSelectedInTable = 0; // 0=none, 1=one selected, more=number selected

      if(Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT,
                     "->panelAction() : \n\tBean Name     : " + getBeanName()
                     + "\n\tCurrentElement: " + event.getCurrentElement()
                     + "\n\tElementName   : " + event.getElementName()
                     + "\n\tActionCommand : " + event.getActionCommand());

      
      
      /* Based on element name */
      if(event.getElementName().equals(getMountPrefix() + "Button2"))
      {
         /* push the add email address panel onto the stack */
         display("com.ibm.hsc.iw.tasks.serviceagent.res.ServiceAgent",
                 "Add_email_address",
                 "com.ibm.hsc.iw.tasks.serviceagent.AddAddressBean",
                 null);
      }
      else if(event.getElementName().equals(getMountPrefix() + "Button5"))
      {
         /* Make a copy of the currently selected rows to avoid synchronization issues */
         synchronized(this)
         {
            int tempEMailAddressTableSelection[] = getEMailAddressTableSelection();
            if ( tempEMailAddressTableSelection != null )
            {
               if (tempEMailAddressTableSelection.length == 1)
               {
                  numberSelectedInTable = 1;
                  // The selected index is used directly against the table; the selection is
                  // expected to come from the current table contents.
                  ItemDescriptor[] idRowData = m_idEMailAddressTable[tempEMailAddressTableSelection[0]];
                  /* We got some data, save it */
                  sEMailAddress = idRowData[EMAIL_ADDR_COLUMN_INDEX].getTitle();
                  // The row only holds the localized display text, so the flag is recovered by
                  // comparing it with the current text for ONLY_NOTIFY_OF_CALL_HOME_EVENTS; any
                  // other text, including the NOTIFY_OF_ALL text, reads as false.
                  if (idRowData[NOTIFICATION_COLUMN_INDEX].getTitle().equals(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", "ONLY_NOTIFY_OF_CALL_HOME_EVENTS").toString()))
                  {
                     bOnlyNotifyOfCallHomeEvents = true;
                  }
                  else
                  {
                     bOnlyNotifyOfCallHomeEvents = false;
                  }
               }
               // Count the multiple selections case
               else if (tempEMailAddressTableSelection.length != 0)
               {
                  // Counts above one still reach the internal error branch below, since the
                  // buttons are only enabled for exactly one selected row.
                  numberSelectedInTable = tempEMailAddressTableSelection.length;
               }
            }
         }

         // Values are copied out of the synchronized block so the dialogs below are shown without
         // holding the bean lock.
         int tempNumberSelectedInTable =  numberSelectedInTable;
         String tempEMailAddress = sEMailAddress;

       /* push the edit email address if one row selected */
       if (tempNumberSelectedInTable == 1)
       {
          /* Bring up the Edit EMail panel */
          display("com.ibm.hsc.iw.tasks.serviceagent.res.ServiceAgent",
                  "Edit_email_address1",
                  "com.ibm.hsc.iw.tasks.serviceagent.EditAddressBean",
                  new ServiceAgentEMailInfo(tempEMailAddress, bOnlyNotifyOfCallHomeEvents));
      }
         /* no row was selected in the table for modification */
         else if (tempNumberSelectedInTable == 0)
      {
            /* Bring up a message error box */
            showNoChoiceMessageBox(getUserTaskManager(),
                                   new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText",
                                                       "INFO_TITLE",
                                                       null),
                                   new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,
                                                         "W",
                                                         "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                         "0007",
                                                         null));
      }
         /* more than one row was selected in the table for modification */
         else if (tempNumberSelectedInTable > 1)
      {
         //internal error more than one is not possible
         AusMicrocodeLog amcl = new AusMicrocodeLog(LOG_INFO, (short) 3);
         amcl.writeEntryFromTaskletClient();

            /* Bring up a message error box */
            showNoChoiceMessageBox(getUserTaskManager(),
                                   new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText",
                                                       "INTERNAL_ERROR_TITLE",
                                                       null),
                                   new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                         "W",
                                                         "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                         "0006",
                                                         null));
      }
      }
      else if(event.getElementName().equals(getMountPrefix() + "Button4"))
      {
         /* Make a copy of the currently selected rows to avoid synchronization issues */
         int tempEMailAddressTableSelection[] = getEMailAddressTableSelection();
         // Only a single selected row is deleted; the redisplay afterwards makes the UI pick up
         // the shorter table.
         if ( tempEMailAddressTableSelection != null && tempEMailAddressTableSelection.length == 1 )
         {
            /* we should delete now */
            deleteInTable(tempEMailAddressTableSelection[0]);
            reDisplayTable();
         }
         /* more than one row was selected in the table for modification */
         else if ( tempEMailAddressTableSelection != null && tempEMailAddressTableSelection.length != 0 )
         {
            //internal error more than one is not possible
            AusMicrocodeLog amcl = new AusMicrocodeLog(LOG_INFO, (short) 3);
            amcl.writeEntryFromTaskletClient();

            /* Bring up a message error box */
            showNoChoiceMessageBox(getUserTaskManager(),
                                   new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText",
                                                       "INTERNAL_ERROR_TITLE",
                                                       null),
                                   new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                         "W",
                                                         "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                         "0006",
                                                         null));
         }
         else
         {
            /* no row was selected in the table for deletion */
            /* Bring up a message error box */
            showNoChoiceMessageBox(getUserTaskManager(),
                                   new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText",
                                                       "INFO_TITLE",
                                                       null),
                                   new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,
                                                         "W",
                                                         "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                         "0007",
                                                         null));
         }
      }
      else
      {
         if( Trace.LEVEL >= 2 )
            Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");

         /* We don't expect this message to ever be logged since the panelAction method is only
          * called when the user clicks a button on one of the canvases from this bean
          * but to be safe, we just write a log entry */
         AusMicrocodeLog amcl = new AusMicrocodeLog(LOG_INFO, (short) 4, new Exception(event.toString()));
         // A log entry is written for any element name that does not match one of the three
         // buttons.
         amcl.writeEntryFromTaskletClient();
      }

      if(Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<-panelAction(...)");
   }

   /**
    * Called when the NEXT button is pressed on the wizard framework UI.
    * This method will store away the SMTP server name, the port and the e-mail list.
    * Part of the Bean interface called by the WizardControl.  
    * @return state to be stored away by the WizardEngine
    * @throws WizardTaskException on any errors
    */
   public Serializable nextButtonHit() throws WizardTaskException
   {
      /* Set the SMTP server in the current state */
      state.setSMTPServerHostName( getSMTPServer() );
      
      /* Set the Port in the current state */
      state.setSMTPServerPort( (int) getPort() );
      
      /* Set the EMail List in the current state */
      state.setEMailList( getEMailList() );
      
      return state;
   }
   
   /**
    * Called when the BACK button is pressed on the wizard framework UI.
    * This method will store the current UI information away.
    * Part of the Bean interface called by the WizardControl.
    * @return state to be stored away by the WizardEngine 
    */
   public Serializable backButtonHit() 
   {
      /* Set the SMTP server in the current state */
      state.setSMTPServerHostName( getSMTPServer() );
      
      /* Set the Port in the current state */
      state.setSMTPServerPort( (int) getPort() );
      
      /* Set the EMail List in the current state */
      state.setEMailList( getEMailList() );
      
      return state;
   }
   
   /**
    * This method is called if a child bean (one of the email add/edit beans) ever
    * called the displayComplete(Serializable) method from the WizardEng interface.
    * @param serializable the e-mail change returned by the child bean
    */
   public void displayComplete(Serializable serializable)
   {
      ServiceAgentEMailInfoChange emailChange = null;
      
      if ( 1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "->displayComplete(" + serializable + ")" );
      
      /* Pull off the info from the serializable */
      emailChange = (ServiceAgentEMailInfoChange) serializable;
      
      /* Set the info in the table */
      setInTable(emailChange);
      
      /* redisplay the table to show the change */
      reDisplayTable();

      if ( 1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT, "<-displayComplete(...)" );
   }
   
   /**
    * Translates between an ArrayList of ServiceAgentEMailInfo objects which this wizard 
    * tracks the email information between and the syntax and structure of the email data
    * that the BeanTable needs to display the emails in the table. 
    * @param arrayList ArrayList of emails to convert to an m_idEMailAddressTable
    */
   private synchronized void setTable(ArrayList arrayList)
   {
      ServiceAgentEMailInfo emailInfo = null;
      ItemDescriptor[][] idEMailAddressTable = null;
      ItemDescriptor[] idRowData = null;
      String sOnlyNotifyOfCallHomeEventsText = null;
      
      
      if ( arrayList == null || arrayList.size() == 0 )
      {
         // An empty or null list yields an empty table rather than null, so the row count is 0 and
         // getEMailList returns an empty list instead of null.
         m_idEMailAddressTable = new ItemDescriptor[0][0];
      }
      else
      {
         idEMailAddressTable = new ItemDescriptor[arrayList.size()][NUM_OF_COLUMNS];
         
         for ( int i = 0; i < arrayList.size(); i++ )
         {
            /* Grab the info for row i */
            emailInfo = (ServiceAgentEMailInfo) arrayList.get(i);
            
            /* Convert the emailInfo to an idRowData */
            idRowData = new ItemDescriptor[NUM_OF_COLUMNS];
            // Item names follow the pattern SA_Customer_Notification.[row][column], e.g. row 2,
            // address column gives "SA_Customer_Notification.[2][0]"; they are rebuilt from the
            // row index every time the table is set.
            idRowData[EMAIL_ADDR_COLUMN_INDEX] = new ItemDescriptor("SA_Customer_Notification" + "." + "[" + i + "]" + "[" + EMAIL_ADDR_COLUMN_INDEX + "]",
                                                                    emailInfo.getEMailAddr());
            
            if ( emailInfo.getOnlyNotifyOfCallHomeEvents() )
               sOnlyNotifyOfCallHomeEventsText = "ONLY_NOTIFY_OF_CALL_HOME_EVENTS";
            else
               sOnlyNotifyOfCallHomeEventsText = "NOTIFY_OF_ALL_CALL_HOME_EVENTS";
            
            idRowData[NOTIFICATION_COLUMN_INDEX] = new ItemDescriptor("SA_Customer_Notification" + "." + "[" + i + "]" + "[" + NOTIFICATION_COLUMN_INDEX + "]",
                                                                    (new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", sOnlyNotifyOfCallHomeEventsText, null)).toString());
            
            /* Put idRowData in the correct place of the table */
            idEMailAddressTable[i] = idRowData;
         }
         
         m_idEMailAddressTable = idEMailAddressTable;
      }
      
      /* Update our columns and selection fields */
      m_cdEMailAddressTableStructure = new ColumnDescriptor[0];
      // Rebuilding the table drops any previous selection; an empty array means nothing is
      // selected, so the edit and delete buttons are disabled by the call below.
      m_iEMailAddressTableSelection = new int[0];
      
      setStateOfButtons();
   }
   
   /**
    * Translates between the m_idEMailAddressTable data and syntax to the ArrayList
    * of ServiceAgentEMailInfo objects which other panels in the wizard deal with. 
    * @return ServiceAgentEMailInfo ArrayList of emailInfo data for all emails on display
    */
   private synchronized ArrayList getEMailList()
   {
      ArrayList eMailList = null;
      ServiceAgentEMailInfo emailInfo = null;
      ItemDescriptor[] idRowData = null;
      boolean bOnlyNotifyOfCallHomeEvents = false;
      String sEMailAddr = null;
      
      if ( m_idEMailAddressTable != null )
      {
         eMailList = new ArrayList();
         
         for ( int i = 0; i < m_idEMailAddressTable.length; i++ )
         {
            /* Get the idRowData for row i */
            idRowData = m_idEMailAddressTable[i];
            
            /* Pull out the data */
            sEMailAddr = idRowData[EMAIL_ADDR_COLUMN_INDEX].getTitle();
            
            // Same rule as in panelAction: the flag is rebuilt from the localized cell text, so
            // both places and setTable must use the same bundle and key for the comparison to
            // hold.
            if ( idRowData[NOTIFICATION_COLUMN_INDEX].getTitle().equals((new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", "ONLY_NOTIFY_OF_CALL_HOME_EVENTS")).toString()) )
               bOnlyNotifyOfCallHomeEvents = true;
            else
               bOnlyNotifyOfCallHomeEvents = false;
            
            /* Turn the idRowData_i into an emailInfo object */
            emailInfo = new ServiceAgentEMailInfo(sEMailAddr, bOnlyNotifyOfCallHomeEvents);
            
            /* Add the emailInfo to the eMailList */
            eMailList.add(emailInfo);
         }
      }

      return eMailList;
   }

   
   /**
    * This method stores off the information from the current email info into the table
    * in the correct location with the correct values.
    * @param emailChange containing the old info and the new info
    */
   private void setInTable(ServiceAgentEMailInfoChange emailChange)
   {
      ServiceAgentEMailInfo originalEmailInfo = null;
      ArrayList eMailList = null;
      boolean bFoundInList = false;
      String sOriginalEmailAddr = null;
      
      if ( emailChange != null )
      {
         /* Pull out the originalEmailInfo */
         originalEmailInfo = emailChange.getOriginalInfo();
         if ( originalEmailInfo != null )
         {
            sOriginalEmailAddr = originalEmailInfo.getEMailAddr();
         }
         
         /* find the change */
         eMailList = getEMailList();
         
         // The search runs only when the change carries an original address; a change with no
         // original info, as from the add panel, always falls through and is appended.
         if ( (sOriginalEmailAddr != null) && (eMailList != null) && bFoundInList == false )
            for ( int i = 0; i < eMailList.size(); i++ )
            {
               // The first row whose address equals the original address exactly (case-sensitive)
               // is replaced; later duplicates are left as they are.
               if ( ((ServiceAgentEMailInfo) eMailList.get(i)).getEMailAddr().equals(sOriginalEmailAddr) )
               {
                  /* Found it, set the new email info */
                  eMailList.set(i, emailChange.getCurrentInfo());
                  
                  /* Note that we've found the change */
                  bFoundInList = true;
                  
                  break;
               }
            }
         
         /* If we didn't find it, add it to the end of the list */
         if ( bFoundInList == false )
         {
            // getEMailList returns null only when the table was never set, so the list is created
            // here to hold the single new entry.
            if ( eMailList == null )
               eMailList = new ArrayList();
            
            eMailList.add(emailChange.getCurrentInfo());
         }
         
         // The whole table is rebuilt from the list, which renumbers item names and clears the
         // selection.
         setTable(eMailList);
      }
   }
   
   /**
    * This private method deletes a row from the m_idEMailAddressTable
    * @param iRow the row number of the selected row to be deleted
    */
   private synchronized void deleteInTable(int iRow)
   {
      ItemDescriptor[][] tempTable = null;
      int iCountOfValidEntries = 0;
      
      if ( m_idEMailAddressTable != null )
      {
         /* Check to make sure we were given a valid row number */
         if ( iRow < m_idEMailAddressTable.length )
         {
            /* The new table will be one shorter */
            tempTable = new ItemDescriptor[m_idEMailAddressTable.length-1][];
            
            /* Copy over all of the original table's rows except
             * for the one to be deleted */
            for ( int i = 0; i < m_idEMailAddressTable.length; i++ )
            {
               /* Make sure this row should be kept */
               if ( i != iRow )
               {
                  // iCountOfValidEntries only advances on kept rows, so it ends at length-1 and
                  // never overruns tempTable.
                  tempTable[iCountOfValidEntries++] = m_idEMailAddressTable[i];
               }
            }
            
            /* Assign the new table as the current */
            m_idEMailAddressTable = tempTable;
            
            /* Clear the current table selection */
            m_iEMailAddressTableSelection = null;
            
            /* Make sure the buttons are in the correct state since there is not
             * a current selection. */
            setStateOfButtons();
         }
      }      
   }
   
   /**
    * This private method redisplays the table by "refreshing" the UI  
    * (called after the address table was changed) */
   private void reDisplayTable()
   {
      /* Local variables */
      UserTaskManager utm  = null;

      /* get the handle to the UserTaskManager */
      utm = getUserTaskManager();

      // No UI manager means there is no panel to refresh, so the table change is only kept in the
      // bean.
      if(utm != null)
      {
         if ( Trace.LEVEL >= 3 )
            Trace.trace( TRACE_MASKD, "refreshing while mount prefix is " + getMountPrefix() );

         /* force the table to be redisplayed */
         utm.refreshAllElements();
      }

   }

   /**
    * This private method sets the state of the buttons that change, the buttons are:
    * Edit Address -> depends on if an item is selected
    * Delete Address -> depends on if an item is selected
    */
   private synchronized void setStateOfButtons()
   {
      UserTaskManager utm = null;
      int[] selectionArray = null;

      if ( Trace.LEVEL >= 2 )
         Trace.trace( TRACE_MASKF, "-> setStateOfButtons()" );

      /* get the handle to the UserTaskManager */
      utm = getUserTaskManager();
      // Without a UI manager the buttons cannot be updated; the selection still stays stored in
      // the bean.
      if (utm != null)
      {
         /* Make a copy of the currently selected rows to avoid synchronization issues */
         selectionArray = getEMailAddressTableSelection();
         
         /* Is exactly one row selected in the table? */
         if( (selectionArray != null) && (selectionArray.length == 1) )
         {
            /* enable both edit and delete buttons */
            utm.setEnabled(getMountPrefix() + "Button5", true);
            utm.setEnabled(getMountPrefix() + "Button4", true);
         }
         /* Nothing or more than one row is selected */
         else
         {
            /* Disable both buttons */
            utm.setEnabled(getMountPrefix() + "Button5", false);
            utm.setEnabled(getMountPrefix() + "Button4", false);
         }
      }

      if ( Trace.LEVEL >= 2 )
         Trace.trace( TRACE_MASKF, "<- setStateOfButtons()" );

   }
}
