package com.ibm.hmc.common.upgrade;

/**
 * Holds the fields of one passwd entry of a HMC user, used when
 * restoring user data after an upgrade.
 */
public class RestoreHMCPasswdData 
{
   /*-- data fields ----------------------------------------------------------------*/
   private String m_sUserName;
   /**
    * Stored exactly as given; no field in this class is parsed, validated or checked for null, so
    * callers own the format of every value.
    */
   private String m_sPassword;
   /**
    * UID and GID are kept as strings, so a non-numeric value passes through unchecked until some
    * caller converts it.
    */
   private String m_sUID;
   private String m_sGID;
   private String m_sGECOS;
   private String m_sDirectory;
   private String m_sShell;
   /**
    * Duplicate fields are plain holders; nothing in this class sets them or compares them against
    * the user name or UID.
    */
   private String m_sDuplicateUser;
   private String m_sDuplicateUID;
   
   /*-- methods --------------------------------------------------------------------*/
   /**
	* setUserName-    
	* 
	* @param sUserName - User name.          
	*/   
   public void setUserName(String sUserName)
   {
      // Every setter overwrites the previous value, so setting a field twice keeps only the last
      // value.
      m_sUserName = sUserName;
   }
   
   /**
   * getUserName-    
   * 
   * @return String - User name.          
   */   
  public String getUserName()
  {
     return m_sUserName;
  }
   
   /**
	* setPassword-    
	* 
	* @param sPassword - password.          
	*/   
   public void setPassword(String sPassword)
   {
      m_sPassword = sPassword;
   }
   
   /**
   * getPassword-    
   * 
   * @return String - password.          
   */   
  public String getPassword()
  {
     // Returns whatever setPassword stored, or null if it was never called.
     return m_sPassword;
  }
  
  /**
	* setUID-    
	* 
	* @param sUID - UID.          
	*/   
   public void setUID(String sUID)
   {
      m_sUID = sUID;
   }
   
   /**
   * getUID-    
   * 
   * @return String -UID.          
   */   
  public String getUID()
  {
     return m_sUID;
  }
  
  /**
	* setGID-    
	* 
	* @param sGID -GID.          
	*/   
   public void setGID(String sGID)
   {
      m_sGID = sGID;
   }
   
   /**
   * getGID-    
   * 
   * @return String - GID.          
   */   
  public String getGID()
  {
     return m_sGID;
  }
  
  /**
	* setGECOS-    
	* 
	* @param sGECOS - GECOS.          
	*/   
   public void setGECOS(String sGECOS)
   {
      m_sGECOS = sGECOS;
   }
   
   /**
   * getGECOS-    
   * 
   * @return String - GECOS.          
   */   
  public String getGECOS()
  {
     return m_sGECOS;
  }
  
  /**
	* setDirectory-    
	* 
	* @param sDirectory - Directory.          
	*/   
   public void setDirectory(String sDirectory)
   {
      m_sDirectory = sDirectory;
   }
   
   /**
   * getDirectory-    
   * 
   * @return String - Directory.          
   */   
  public String getDirectory()
  {
     return m_sDirectory;
  }
  
  /**
	 * setShell-    
	 * 
	 * @param sShell - Shell.          
	 */   
  public void setShell(String sShell)
  {
     m_sShell = sShell;
  }
  
  /**
  * getShell-    
  * 
  * @return String - Shell.          
  */   
 public String getShell()
 {
    return m_sShell;
 }
 
 /**
	 * setDuplicateUser-    
	 * 
	 * @param sDuplicateUser - Duplicate login name.          
	 */   
  public void setDuplicateUser(String sDuplicateUser)
  {
     m_sDuplicateUser = sDuplicateUser;
  }
  
  /**
  * getDuplicateUser-    
  * 
  * @return String - Duplicate login name.          
  */   
  public String getDuplicateUser()
  {
     return m_sDuplicateUser;
  }
  
  /**
	 * setDuplicateUID-    
	 * 
	 * @param sDuplicateUID - Duplicate UID.          
	 */   
  public void setDuplicateUID(String sDuplicateUID)
  {
     m_sDuplicateUID = sDuplicateUID;
  }
  
  /**
  * getDuplicateUID-    
  * 
  * @return String - Duplicate UID.          
  */   
  public String getDuplicateUID()
  {
     // Returns null if setDuplicateUID was never called.
     return m_sDuplicateUID;
  }
   
}
