package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

public class SFPSelectServiceableEventsBean extends SFPBean
{

   private String m_sEventStatus; // the status of the event
   private transient ValueDescriptor[] m_cdEventStatus;

   private String m_sProblemNumber; // problem number
   private transient ValueDescriptor[] m_cdProblemNumber;

   private String m_sSystemMTMS; // system AKA reporting system
   private transient ValueDescriptor[] m_cdSystemMTMS;

   private String m_sEnclosureMTMS; // service controller machine type/ serial number
   private transient ValueDescriptor[] m_cdEnclosureMTMS;

   private String m_sReferenceCode; // SRC
   private transient ValueDescriptor[] m_cdReferenceCode;

   private String m_sNumberOfDays; // number of days
   private transient ValueDescriptor[] m_cdNumberOfDays;

   private String m_sPartNumber; // part number
   private transient ValueDescriptor[] m_cdPartNumber;

   private String m_sLocationCode; // location code of the requesting component
   private transient ValueDescriptor[] m_cdLocationCode;

   private SelectChoices choices = null;

   private String clientAllLabel = null;
   private String clientOpenLabel = null;
   private String clientClosedLabel = null;

   private String defaultReportingSystem = null;

   // These Strings are used to label the values in ValueDescriptors in other beans using
   // this one so that a listOfStatic field parameter value can map back to the value it
   // represents instead of to the label on the choice (not necessarily the same!)
   private final static LocalizableText ALL_LABEL_TEXT = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "ALL_LBL");
   private final static LocalizableText OPEN_LABEL_TEXT = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "OPEN_LBL");
   private final static LocalizableText CLOSED_LABEL_TEXT = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CLOSED_LBL");

   /**
    * These are resolved in Locale.US, so value IDs built from them stay the same for every user.
    * Only the displayed labels change with the locale, and another bean can map a chosen ID back
    * to its meaning.
    */
   public final static String ALL_LABEL = ALL_LABEL_TEXT.toString( Locale.US );
   public final static String OPEN_LABEL = OPEN_LABEL_TEXT.toString( Locale.US );
   public final static String CLOSED_LABEL = CLOSED_LABEL_TEXT.toString( Locale.US );

   private static final String TRACE_MASKD = "JSEVENTD"; // debug trace
   private static final String TRACE_MASKF = "JSEVENTF"; // flow trace
   private static final String TRACE_MASKT = "JSEVENTT"; // method trace

   public static final String EVENT_STATUS_COMPONENT = "EventStatus";
   public static final String PROBLEM_NUMBER_COMPONENT = "ProblemNumber";
   public static final String SYSTEM_MTMS_COMPONENT = "SystemMTMS";
   public static final String ENCLOSURE_MTMS_COMPONENT = "EnclosureMTMS";
   public static final String NUMBER_OF_DAYS_COMPONENT = "NumberOfDays";
   public static final String PART_NUMBER_COMPONENT = "PartNumber";
   public static final String LOCATION_CODE_COMPONENT = "LocationCode";
   public static final String REFERENCE_CODE_COMPONENT = "ReferenceCode";

   public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPSelectServiceableEventsAuiml";
   public static final String PANEL_NAME = "SFPSelectServiceableEvents";

   public SFPSelectServiceableEventsBean()
   {
      this(null);
   }

   /**
    * Checks whether the current user may update serviceable events and sets write access accordingly.
    */
   public SFPSelectServiceableEventsBean(String defaultReportingSystem)
   {
      super(true, true);

      // Trace output is built only when the trace level allows it, so string concatenation costs
      // nothing when tracing is off.
      if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> SFPSelectServiceableEventsBean.c-tor(" + defaultReportingSystem + ")" );

      this.defaultReportingSystem = defaultReportingSystem;
      
      UserContext userCtx = UserContext.getCurrentUserContext();
      String userid = userCtx.getUserid();
      boolean accessToUpdate = false;
      try
      {
         accessToUpdate = checkSFPAccess(userid);
         if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"checkSFPAccess returned " + accessToUpdate );
      }
      catch ( SFPException ex )
      {
         if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"Exception from checkSFPAccess " + ex );
      }
      setWriteAccess( accessToUpdate );

      if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- SFPSelectServiceableEventsBean.c-tor()" );
   }

   // Event Status
   public String getEventStatus()
   {
      return m_sEventStatus;
   }

   public void setEventStatus( String m_sEventStatus ) throws IllegalUserDataException
   {
      this.m_sEventStatus = m_sEventStatus;
   }

   public ValueDescriptor[] getEventStatusList()
   {
      return this.m_cdEventStatus;
   }

   // Problem Number

   public String getProblemNumber()
   {
      return m_sProblemNumber;
   }

   public void setProblemNumber( String m_sProblemNumber ) throws IllegalUserDataException
   {
      this.m_sProblemNumber = m_sProblemNumber;
   }

   public ValueDescriptor[] getProblemNumberList()
   {
      return this.m_cdProblemNumber;
   }

   // SystemMTMS
   public String getSystemMTMS()
   {
      return m_sSystemMTMS;
   }

   public void setSystemMTMS( String m_sSystemMTMS ) throws IllegalUserDataException
   {
      this.m_sSystemMTMS = m_sSystemMTMS;
   }

   public ValueDescriptor[] getSystemMTMSList()
   {
      return this.m_cdSystemMTMS;
   }

   // EnclosureMTMS

   public String getEnclosureMTMS()
   {
      return m_sEnclosureMTMS;
   }

   public void setEnclosureMTMS( String m_sEnclosureMTMS ) throws IllegalUserDataException
   {
      this.m_sEnclosureMTMS = m_sEnclosureMTMS;
   }

   public ValueDescriptor[] getEnclosureMTMSList()
   {
      return this.m_cdEnclosureMTMS;
   }

   // Number Of Days
   public String getNumberOfDays()
   {
      return m_sNumberOfDays;
   }

   public void setNumberOfDays( String m_sNumberOfDays ) throws IllegalUserDataException
   {
      this.m_sNumberOfDays = m_sNumberOfDays;
   }

   public ValueDescriptor[] getNumberOfDaysList()
   {
      return this.m_cdNumberOfDays;
   }

   // Part Number
   public String getPartNumber()
   {
      return m_sPartNumber;
   }

   public void setPartNumber( String m_sPartNumber ) throws IllegalUserDataException
   {
      this.m_sPartNumber = m_sPartNumber;
   }

   public ValueDescriptor[] getPartNumberList()
   {
      return this.m_cdPartNumber;
   }

   // Location Code
   public String getLocationCode()
   {
      return m_sLocationCode;
   }

   public void setLocationCode( String m_sLocationCode ) throws IllegalUserDataException
   {
      this.m_sLocationCode = m_sLocationCode;
   }

   public ValueDescriptor[] getLocationCodeList()
   {
      return this.m_cdLocationCode;
   }

   // ReferenceCode
   public String getReferenceCode()
   {
      return m_sReferenceCode;
   }

   public void setReferenceCode( String m_sReferenceCode ) throws IllegalUserDataException
   {
      this.m_sReferenceCode = m_sReferenceCode;
   }

   public ValueDescriptor[] getReferenceCodeList()
   {
      return this.m_cdReferenceCode;
   }

   public Capabilities getCapabilities()
   {
      return null;
   }

   public void verifyChanges() throws IllegalUserDataException
   {
      return;
   }

   public void save()
   {
      return;
   }

   public void load()
   {
      return;
   }

   /**
    * Call SelectServiceableEvent to get available choices for options or search fields.
    */
   public synchronized void populateChoices() throws SFPException
   {
      if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"-> SFPSelectServiceableEventsBean.populateChoices()");
      if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SFPSelectServiceableEventsBean.populateChoices() about to getChoices()");
      // get the choice on all possible field values for the current user
      try
      {
         choices = SelectServiceableEvent.getChoices();
      }
      catch ( com.ibm.hmc.ui.sys.serviceableevents.SFPException sfpEx )
      {
         if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SFPSelectServiceableEventsBean.populateChoices() caught and rethrowing SFPException: " + sfpEx );
         throw sfpEx;
      }
      catch ( Exception ex )
      {
         if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SFPSelectServiceableEventsBean.populateChoices() caught Exception: " + ex );
         throw new SFPException( "0001", ex ); // change this to use nls message
      }
      if ( 1 <= Trace.LEVEL ) Trace.trace(TRACE_MASKT,"<- SFPSelectServiceableEventsBean.populateChoices()");
   }

   /**
    * Needs a user task manager and earlier populated choices. All search fields default to the
    * localized All label and status defaults to Open. These values are labels rather than IDs, so
    * they must match the label side of the descriptors built here.
    */
   public void prepare()
   {
      // get the user locale to provide localized choice values
      Locale locale = getUserTaskManager().getLocale();
      clientAllLabel = ALL_LABEL_TEXT.toString( locale );
      clientOpenLabel = OPEN_LABEL_TEXT.toString( locale );
      clientClosedLabel = CLOSED_LABEL_TEXT.toString( locale );

      // default selection of ALL for all
      m_sNumberOfDays = clientAllLabel;

      // default status to Open
      m_sEventStatus = clientOpenLabel;

      m_sProblemNumber = clientAllLabel;
      m_sSystemMTMS = clientAllLabel;
      m_sEnclosureMTMS = clientAllLabel;
      m_sReferenceCode = clientAllLabel;
      m_sLocationCode = clientAllLabel;
      m_sPartNumber = clientAllLabel;

      // event status choice field values
      m_cdEventStatus = new ValueDescriptor[3];

      // IDs use the US-locale constants while the labels shown are localized. For example, the ID
      // is "EventStatus_" plus the US All text, whatever language the user sees.
      m_cdEventStatus[0] = new ValueDescriptor( EVENT_STATUS_COMPONENT + "_" + ALL_LABEL, clientAllLabel );
      m_cdEventStatus[1] = new ValueDescriptor( EVENT_STATUS_COMPONENT + "_" + OPEN_LABEL, clientOpenLabel );
      m_cdEventStatus[2] = new ValueDescriptor( EVENT_STATUS_COMPONENT + "_" + CLOSED_LABEL, clientClosedLabel );

      if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated status choices");

      // Reference Codes
      m_cdReferenceCode = buildValueDescriptors( choices.uniqueSystemReferenceCodes, REFERENCE_CODE_COMPONENT );

      if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated ref codes");

      // Location Codes
      m_cdLocationCode = buildValueDescriptors( choices.uniqueLocationCodes, LOCATION_CODE_COMPONENT );

      if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated loc codes");

      // Part Numbers
      m_cdPartNumber = buildValueDescriptors( choices.uniquePartNumbers, PART_NUMBER_COMPONENT );

      if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated part numbers");

      // Problem Numbers
      m_cdProblemNumber = buildValueDescriptors( choices.uniqueProblemNumbers, PROBLEM_NUMBER_COMPONENT );

      if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated problem numbers");

      // System MTMS

      m_cdSystemMTMS = buildValueDescriptors( choices.uniqueSystemMTMSs, SYSTEM_MTMS_COMPONENT );

      if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated system MTMSs");

      // Enclosure MTMS
      m_cdEnclosureMTMS = buildValueDescriptors( choices.uniqueEnclosureMTMSs, ENCLOSURE_MTMS_COMPONENT );

      if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() populated enclosure MTMSs");

      // set the title for the panel from the localized title string.
      setTitle();

      // If passed a default reporting system and we have a choice that matches it, select as the default
      if ( hasReportingSystemChoiceFor( defaultReportingSystem ) )
      {
         m_sSystemMTMS = defaultReportingSystem;
      }

      if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SelectServiceableEventsBean.prepare() default choice for reporting system is " + m_sSystemMTMS );
   }

   /**
    * Returns false for a null argument or for choices that are not yet loaded, so it can be called
    * before populateChoices() without throwing.
    */
   public boolean hasReportingSystemChoiceFor( String s )
   {
      return ( s != null && choices != null && choices.uniqueSystemMTMSs != null && choices.uniqueSystemMTMSs.contains( s ) );
   }

   /**
    * Helper to copy the unique values from a TreeSet into an array of ValueDescriptor objects. The TreeSet is
    * used in the choice objects that contain all the possible values of the search fields to guarantee uniqueness
    * (and alphabetical order). The ValueDescriptor array is used as the parameter for a listOfStatic field
    * representing the same concept, e.g. a choice of problem numbers to search for.
    *
    * @param set the TreeSet containing the unique values
    * @param idPrefix the component ID to use with the values
    * @return an array of ValueDescriptor objects representing the values for a listOfStatic field
    */
   private ValueDescriptor[] buildValueDescriptors( TreeSet set, String idPrefix )
   {
      int numValues = set.size();
      ArrayList arList = new ArrayList( numValues+1 ); // room for the All value
      Iterator iterator = set.iterator();
      int i = 0;
      while ( iterator.hasNext() )
      {
         Object val = iterator.next();
         arList.add( new ValueDescriptor( idPrefix + "_" + i++ + "_" + val, val.toString() ) );
      }
      // Inserting at index 0 puts All first in the list even though it was numbered last.
      // clientAllLabel must already be set by prepare(), or the label is null.
      arList.add( 0, new ValueDescriptor( idPrefix + "_" + numValues + "_" + ALL_LABEL, clientAllLabel ) );
      return ( ValueDescriptor[] ) arList.toArray( new ValueDescriptor[ arList.size()] );
   }

   /**
    * Initialize the ACA client and call checkAccess to see if we should allow the update buttons to be enabled or not.
    */
   private static boolean checkSFPAccess(String userName) throws SFPException
   {
      boolean retVal = true;
      int writeAccess;
      
      // use accessClient to determine if user has update access for serviceable event function
      try {
         AcaClient acaClient = HscLoginModule.getAcaClientHandle();
         if ( 2 <= Trace.LEVEL ) Trace.trace( TRACE_MASKF, "accessClient.CheckAccess(" + userName + "," + "WUIPermission" + "," + "HMCConsole" + ",RepairServEvent)");
         writeAccess = acaClient.CheckAccess(userName, "WUIPermission", "HMCConsole", "RepairServEvent");
      }
      catch (Exception ex) {
         // Default to not allowing update if exception
         if ( 2 <= Trace.LEVEL ) Trace.trace( TRACE_MASKF, "Exception using AcaClient " + ex + "\n Setting write access to false");
         // Any nonzero value forces the denial path below.
         writeAccess = 1;
      }
      if ( 2 <= Trace.LEVEL ) Trace.trace( TRACE_MASKF, "Return code from CheckAccess was " + writeAccess );
      if (writeAccess == 0)
      {
         retVal = true;
      }
      else
      {
         retVal = false;
      }
      return retVal;
   }

   public String getPanelName()
   {
      return PANEL_NAME;
   }

   /**
    * Returns the localized label corresponding to the label used on the
    * list options used for the "All" directive in the select options form.
    */
   public String getClientAllLabel()
   {
      return clientAllLabel;
   }

   /**
    * Returns the localized label corresponding to the label used on the
    * list options used for "Open" status in the select options form.
    */
   public String getClientOpenLabel()
   {
      return clientOpenLabel;
   }

   /**
    * Returns the localized label corresponding to the label used on the
    * list options used for "Closed" status in the select options form.
    */
   public String getClientClosedLabel()
   {
      return clientClosedLabel;
   }

}
