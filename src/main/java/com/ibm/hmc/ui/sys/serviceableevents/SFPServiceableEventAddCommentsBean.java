/*
 * Carries the state of the dialog for adding comments to one or more serviceable events. It keeps
 * the problem keys passed to the constructor together with the name and comment text entered on
 * the panel. Its framework hooks do nothing except prepare(), which sets the panel title.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

public class SFPServiceableEventAddCommentsBean extends SFPBean
{

   private static final String TRACE_MASKD = "JSEVENTD"; // debug trace
   private static final String TRACE_MASKF = "JSEVENTF"; // flow trace
   private static final String TRACE_MASKT = "JSEVENTT"; // method trace

   public static final String RESOURCE_NAME = "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventAddCommentsAuiml";
   public static final String PANEL_NAME = "SFPServiceableEventAddComments";

   /**
    * Starts as an empty string rather than null, so a read before any input gives "".
    */
   private String m_sName = "";
   private String m_sNewCommentsList = "";

   /**
    * Keys of the events the comments apply to; getProblemKeys() returns this same array reference,
    * and it may be null.
    */
   private String[] problemKeys = null;

   public SFPServiceableEventAddCommentsBean( String[] problemKeys, boolean readable, boolean writeable )
   {
      super( readable, writeable );
      if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "->SFPServiceableEventAddCommentsBean.c-tor()" );
      this.problemKeys = problemKeys;
      if ( 1 <= Trace.LEVEL ) Trace.trace( TRACE_MASKT, "<-SFPServiceableEventAddCommentsBean.c-tor()" );
   }

   public String[] getProblemKeys()
   {
      return problemKeys;
   }

   public String getNewCommentsList()
   {
      return m_sNewCommentsList;
   }

   public void setNewCommentsList( String newCommentsList ) throws IllegalUserDataException
   {
      this.m_sNewCommentsList = newCommentsList;
   }

   public String getName()
   {
      return m_sName;
   }

   public void setName( String m_sName ) throws IllegalUserDataException
   {
      this.m_sName = m_sName;
   }

   public void load()
   {
      return;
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

   public void prepare()
   {
      // set the title for the panel from the localized title string.
      setTitle();
   }

   public String getPanelName()
   {
      return PANEL_NAME;
   }
}
