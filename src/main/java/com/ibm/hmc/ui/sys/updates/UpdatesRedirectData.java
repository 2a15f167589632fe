/*
 * Serializable carrier of a repository item and an int of disabled option flags, read and written
 * only through plain accessors. Until set, the item is null and the options are 0.
 */
package com.ibm.hmc.ui.sys.updates;

import java.io.Serializable;

public class UpdatesRedirectData implements FirmwareUpdateConstants, Serializable,
      PIUpdateDefines
{

   private static final String TRACE_MASKT = "XUPDURDT";
   private static final String TRACE_MASKF = "XUPDURDF";
   private static final String TRACE_MASKD = "XUPDURDD";

   private RepositoryItem savedReposItem = null;
   /**
    * Stored and returned as given; no bits are checked here.
    */
   private int savedDisabledOptions = 0;

   /**
    * Constructor for UpdatesRedirectData 
    *
    */
   public UpdatesRedirectData()
   {
      super();
   }

   public RepositoryItem getRepositoryItem()
   {
      return savedReposItem;
   }

   public void setRepositoryItem(RepositoryItem reposItem)
   {
      savedReposItem = reposItem;
   }

   public int getDisabledOptions()
   {
      return savedDisabledOptions;
   }

   public void setDisabledOptions(int iDisabledOptions)
   {
      savedDisabledOptions = iDisabledOptions;
   }
}
