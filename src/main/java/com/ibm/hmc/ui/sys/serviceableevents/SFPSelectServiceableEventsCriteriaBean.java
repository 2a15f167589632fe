/*
 * Holds one set of serviceable-event search criteria as plain strings and shows them in the user's
 * language. Each getter turns a null criterion into the localized "All" label, and the event
 * status getter also turns the words Open, Closed and ALL into localized labels. Labels are looked
 * up on every read against clientLocale. The constructor sets clientLocale to the JVM default, and
 * prepare() replaces it with the user's locale, so getters called before prepare() give
 * default-locale labels.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Locale;

public class SFPSelectServiceableEventsCriteriaBean extends SFPBean
{

   private String m_sEventStatus; // the status of the event
   private String m_sProblemNumber; // problem number
   private String m_sSystemMTMS; // system AKA reporting system
   private String m_sEnclosureMTMS; // service controller machine type/ serial number
   private String m_sNumberOfDays; // number of days
   private String m_sPartNumber; // part number
   private String m_sLocationCode; // location code of the requesting component
   private String m_sReferenceCode; // SRC

   /**
    * Locale used by every getter to resolve the bundle labels; set in the constructor and replaced
    * in prepare().
    */
   private Locale clientLocale;

   private static final String TRACE_MASKD = "JSEVENTD"; // debug trace
   private static final String TRACE_MASKF = "JSEVENTF"; // flow trace
   private static final String TRACE_MASKT = "JSEVENTT"; // method trace

   public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPSelectServiceableEventsCriteriaAuiml";
   public static final String PANEL_NAME = "SFPSelectServiceableEventsCriteria";

   /**
    * Bundle entries rather than fixed strings, so one stored null or keyword can give a different
    * label for each locale.
    */
   private final static LocalizableText ALL_LABEL = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "ALL_LBL");
   private final static LocalizableText OPEN_LABEL = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "OPEN_LBL");
   private final static LocalizableText CLOSED_LABEL = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CLOSED_LBL");

   /**
    * Stores each criterion exactly as passed; a null here is shown as the "All" label when read,
    * not rejected.
    */
   public SFPSelectServiceableEventsCriteriaBean( String eventStatus, String problemNumber, String systemMTMS, String enclosureMTMS, String numberOfDays, String partNumber, String locationCode, String referenceCode, boolean read, boolean write )
   {
      super( read, write );
      m_sEventStatus = eventStatus;
      m_sProblemNumber = problemNumber;
      m_sSystemMTMS = systemMTMS;
      m_sEnclosureMTMS = enclosureMTMS;
      m_sNumberOfDays = numberOfDays;
      m_sPartNumber = partNumber;
      m_sLocationCode = locationCode;
      m_sReferenceCode = referenceCode;
      clientLocale = Locale.getDefault();
   }

   public String getEventStatus()
   {
      // Null status means no status filter and is shown as "All", the same as an explicit "ALL".
      if (m_sEventStatus == null)
      {
         return ALL_LABEL.toString( clientLocale );
      }
      else if ( m_sEventStatus.equalsIgnoreCase("Open") )
      {
         return OPEN_LABEL.toString( clientLocale );
      }
      else if ( m_sEventStatus.equalsIgnoreCase("Closed") )
      {
         return CLOSED_LABEL.toString( clientLocale );
      }
      else if ( m_sEventStatus.equalsIgnoreCase("ALL") )
      {
         return ALL_LABEL.toString( clientLocale );
      }
      else
      {
         // Any other value, such as a label that is already localized, is returned unchanged.
         return m_sEventStatus;
      }
   }


   public void setEventStatus( String m_sEventStatus ) throws IllegalUserDataException
   {
      // Stores the raw value; translation into a label happens only in getEventStatus().
      this.m_sEventStatus = m_sEventStatus;
   }

   public String getProblemNumber()
   {
      // Null means no filter on this field, so the localized "All" label is shown; the other
      // criterion getters below follow the same rule.
      if ( m_sProblemNumber == null )
      {
         return ALL_LABEL.toString( clientLocale );
      }
      return m_sProblemNumber;
   }

   public void setProblemNumber( String m_sProblemNumber ) throws IllegalUserDataException
   {
      this.m_sProblemNumber = m_sProblemNumber;
   }

   public String getSystemMTMS()
   {
      if ( m_sSystemMTMS == null )
      {
         return ALL_LABEL.toString( clientLocale );
      }
      return m_sSystemMTMS;
   }

   public void setSystemMTMS( String m_sSystemMTMS ) throws IllegalUserDataException
   {
      this.m_sSystemMTMS = m_sSystemMTMS;
   }

   public String getEnclosureMTMS()
   {
      if ( m_sEnclosureMTMS == null )
      {
         return ALL_LABEL.toString( clientLocale );
      }
      return m_sEnclosureMTMS;
   }

   public void setEnclosureMTMS( String m_sEnclosureMTMS ) throws IllegalUserDataException
   {
      this.m_sEnclosureMTMS = m_sEnclosureMTMS;
   }

   public String getNumberOfDays()
   {
      if ( m_sNumberOfDays == null )
      {
         return ALL_LABEL.toString( clientLocale );
      }
      return m_sNumberOfDays;
   }

   public void setNumberOfDays( String m_sNumberOfDays ) throws IllegalUserDataException
   {
      this.m_sNumberOfDays = m_sNumberOfDays;
   }

   public String getPartNumber()
   {
      if ( m_sPartNumber == null )
      {
         return ALL_LABEL.toString( clientLocale );
      }
      return m_sPartNumber;
   }

   public void setPartNumber( String m_sPartNumber ) throws IllegalUserDataException
   {
      this.m_sPartNumber = m_sPartNumber;
   }

   public String getLocationCode()
   {
      if ( m_sLocationCode == null )
      {
         return ALL_LABEL.toString( clientLocale );
      }
      return m_sLocationCode;
   }

   public void setLocationCode( String m_sLocationCode ) throws IllegalUserDataException
   {
      this.m_sLocationCode = m_sLocationCode;
   }

   public String getReferenceCode()
   {
      if ( m_sReferenceCode == null )
      {
         return ALL_LABEL.toString( clientLocale );
      }
      return m_sReferenceCode;
   }

   public void setReferenceCode( String m_sReferenceCode ) throws IllegalUserDataException
   {
      this.m_sReferenceCode = m_sReferenceCode;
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

   public void prepare()
   {
      // Must run before the labels are needed in the user's language; until then they use the JVM
      // default locale.
      clientLocale = getUserTaskManager().getLocale();

      // set the title for the panel from the localized title string.
      setTitle();
   }

   public String getPanelName()
   {
      return PANEL_NAME;
   }
}
