package com.ibm.hmc.ui.sys.updates;

import static com.ibm.hsc.common.util.Trace.LEVEL;
import static com.ibm.hsc.common.util.Trace.trace;

/**
 * The purpose of this class is to retrieve device and system information from
 * the survey file.
 */
public class IOSurveyResultsUtils
{
    private static final String TRACE_MASKT = "JUCODECT";  // Trace mask to use
    private static final String TRACE_MASKD = "JUCODECD";  // Trace mask to use
    private static final String TRACE_MASKF = "JUCODECF";  // Trace mask to use
    static final String NOT_FOUND = SurveyFileResult.notFound;
    IOSurveyResultsTasklet IOTask;
    final String RESULTS_BEAN = "IO Results Bean";

    /**
     * IOSurveyResultsUtils constructor
     */
    public IOSurveyResultsUtils()
    {
      if(LEVEL >= 1) trace(TRACE_MASKT, "<-> IOSurveyResultsUtils()");
    }

	/**
	 * Replaces the first underscore in the MTMS with an asterisk.
	 * 
	 * @param valMTMS MTMS value of resource.
	 * 
	 * @return MTMS value with the first underscore replaced by an asterisk.
	 */
    public String convertMTMStoAsterisk(String valMTMS)
    {
      if(LEVEL >= 1) trace(TRACE_MASKT, "->IOSurveyResultsUtils().convertMTMStoAsterisk = " + valMTMS);

      int posMTMS = valMTMS.indexOf("_");

      // Returning the input unchanged when there is no underscore; a null argument throws at the
      // indexOf call above.
      if (posMTMS == -1)
      {
        if(LEVEL >= 1) trace(TRACE_MASKT, "<-IOSurveyResultsUtils().convertMTMStoAsterisk = " + valMTMS);
        return valMTMS;
      }

      // Only the first underscore is replaced, e.g. "1234-567_89_A" becomes "1234-567*89_A".
      String value = valMTMS.substring(0, posMTMS);
      String secondPart = valMTMS.substring(posMTMS + 1);

      value = value + "*" + secondPart;

      if(LEVEL >= 1) trace(TRACE_MASKT, "<-IOSurveyResultsUtils().convertMTMStoAsterisk = " + value);
      return value;
    }

    /**
     * Creates the ResourceItem objects from the survey log
     * files. Called to create the ResourceList object
     * 
     * @param inSurveyFile Array of all surveyed objects.
     * @param repositoryInput Repository object created from user input.
     * @param valType Results data of the survey.
     * 
     * @return ResourceList object based on survey results.
     */
    public ResourceList createResources(SurveyFileResult[] inSurveyFile, RepositoryItem repositoryInput, IOSurveyResultsData valType)
                               throws UcodeSurveyException 
    {
      if(LEVEL >= 1) trace(TRACE_MASKT, "-> IOSurveyResultsUtils().createResources");

      String logLength;

      logLength = " ";
      ResourceList resourceList = new ResourceList();
      ResourceItem item = null;

      String cdPath = "";

      // A null array throws here; null entries inside it are skipped below.
      int numberOfSurveyFiles = inSurveyFile.length;
      for (int k = 0; k < numberOfSurveyFiles; k++)
      {
        if(LEVEL >= 1) trace(TRACE_MASKD, "Using Survey file inSurveyFile[" + k + "] of " + numberOfSurveyFiles);

        if (inSurveyFile[k] == null) {
        	if(LEVEL >= 1) trace(TRACE_MASKD, "No survey file at inSurveyFile[" + k + "] of " + numberOfSurveyFiles);
        	continue;
        }
        
        int numberRecords = inSurveyFile[k].size();
        
        boolean firstFrame = true;
        // First loop to get service level.  This has to be done first.        
        
        for (int i = 1; i < numberRecords; i++)
        {
          String sIndex = inSurveyFile[k].findRecordIndex(i);

          String valueType = inSurveyFile[k].getValue(sIndex, "REC");
          
          if (valueType.equals("HDR")) {
        	  String serviceLevel = inSurveyFile[k].getValue(sIndex, "CATDATE");
              if(LEVEL >= 2) trace(TRACE_MASKF, "Service Level set to: " + serviceLevel);
              // Every HDR record overwrites the service level, so the last header in a file wins.
              repositoryInput.setServiceLevels(serviceLevel);
              // cdPath must be set before the second pass, because DEV records prefix it to CDDIR
              // when building ndir.
              if ((repositoryInput.getReposType() == 1) || 
            		  (repositoryInput.getReposType() == 2)) {
            		// Repository types 1 and 2 take the CD path from the header record.
            		cdPath = inSurveyFile[k].getValue(sIndex, "CDPATH");
            		// cdPath is carried over from earlier files when a later file's header is
            		// skipped or the repository type is not 1 or 2.
            		cdPath = cdPath.trim();
              }
          }
        }
        for (int j = 1; j < numberRecords; j++) {
          // Reset for each record so that only OS and DEV records add an item; HDR and any other
          // record type add nothing.
          boolean ifItem = false;

          String sIndex = inSurveyFile[k].findRecordIndex(j);

          String valueType = inSurveyFile[k].getValue(sIndex, "REC");
          if(LEVEL >= 1) trace(TRACE_MASKD, "Using record " + j + " of Survey file inSurveyFile[" + k + "] of " + numberRecords);

          
          if (valueType.equals("HDR"))
          {
            ifItem = false;
          }
          
          if (valueType.equals("OS"))
          {
            ifItem = true;
            String resId = inSurveyFile[k].getValue(sIndex, "PARID");
            // A blank PARID becomes "000"; a null PARID stays null and gives the name "Partition
            // null".
            if((resId != null) && (resId.trim().length() == 0)) {
            	resId = "000";
            }
            String resName = "Partition " + resId;
            int resType = 1;
            
            String resMTMS = inSurveyFile[k].getValue(sIndex, "MTMS");
            resMTMS = convertMTMStoAsterisk(resMTMS);
            
            // Only the MTMS of the first OS or DEV record in each file is added to the list.
            if (firstFrame)
            {
              resourceList.addMTMS(resMTMS);
              firstFrame = false;
            }
            
            String ipAddress = inSurveyFile[k].getValue(sIndex, "HOSTNAME");
            // OS records use OSLVL for both the current and the available level.
            String curLevel = inSurveyFile[k].getValue(sIndex, "OSLVL");
            String osLevel = inSurveyFile[k].getValue(sIndex, "OSLVL");
            String type = inSurveyFile[k].getValue(sIndex, "ISMAN");
            String flrCode = "";
            String reboot = " ";
            reboot = inSurveyFile[k].getValue(sIndex, "REBOOT");
            String flrName = "";
            String cdNum = "";
            String ipAddress1 = "";
            String cdName = "";
            String flrList = "";
            String partitionID = resId;
            String diskType = inSurveyFile[k].getValue(sIndex, "CONC");
            String ndir = "";
            String hdir = "";
            String fdir = "";
            
            item = new ResourceItem(resName, resType, resMTMS,
                                    ipAddress, curLevel, osLevel, " ", reboot,
                                    flrName, partitionID, cdNum, ipAddress1, type, flrCode,
                                    cdName, flrList, diskType, ndir, hdir, fdir);
          }

          
          if (valueType.equals("DEV")) {
            ifItem = true;
            
            String resName = inSurveyFile[k].getValue(sIndex, "DEVTYPE");
            int resType = 2;
            
            String resMTMS = inSurveyFile[k].getValue(sIndex, "MTMS");
            resMTMS = convertMTMStoAsterisk(resMTMS);
            
            if (firstFrame){
              resourceList.addMTMS(resMTMS);
              firstFrame = false;
            }
            
            String ipAddress = inSurveyFile[k].getValue(sIndex, "DESC");
            // DEV levels go through determineCurrentLevel, which may cut a token-delimited value
            // out of the raw field.
            String curLevel = determineCurrentLevel(inSurveyFile[k], sIndex, valueType);
            String osLevel = determineAvailableLevel(inSurveyFile[k], sIndex, valueType);
            String type = " ";
            
            String reboot = " ";
            type = inSurveyFile[k].getValue(sIndex, "ISMAN");

            String flrCode = inSurveyFile[k].getValue(sIndex, "VFORM");
            
            reboot = inSurveyFile[k].getValue(sIndex, "REBOOT");

            String flrName = inSurveyFile[k].getValue(sIndex, "RPMFILE");

            String partitionID = "";
            // A missing PARID and a blank PARID both map to "000"; either way the partition ID is
            // never empty.
            if (inSurveyFile[k].getValue(sIndex, "PARID").equals(NOT_FOUND))
            {
              partitionID = "000";
            }
            else
            {
              partitionID = inSurveyFile[k].getValue(sIndex, "PARID");
              if((partitionID != null) && (partitionID.trim().length() == 0)) {
              	partitionID = "000";
              }
            }

            String cdNum = inSurveyFile[k].getValue(sIndex, "DEVNM");
            String ipAddress1 = inSurveyFile[k].getValue(sIndex, "SRVPAR");
            
            String cdName = inSurveyFile[k].getValue(sIndex, "IMGFILE");
            String flrList = inSurveyFile[k].getValue(sIndex, "IMGFILE-1");
            String diskType = inSurveyFile[k].getValue(sIndex, "CONC");
            // With an empty cdPath this is just the CDDIR value, e.g. "/cd" + "/dev1" gives
            // "/cd/dev1".
            String ndir = cdPath + inSurveyFile[k].getValue(sIndex, "CDDIR");
            String hdir = inSurveyFile[k].getValue(sIndex, "WEBDIR");
            String fdir = inSurveyFile[k].getValue(sIndex, "FTPDIR");
            item = new ResourceItem(resName, resType, resMTMS,
                                    ipAddress, curLevel, osLevel, "", reboot, flrName,
                                    partitionID, cdNum, ipAddress1, type, flrCode,
                                    cdName, flrList, diskType, ndir, hdir, fdir);
          }
          
          // item is declared outside the loop, so this flag keeps a stale item from the previous
          // record from being added again.
          if (ifItem) {
            resourceList.addResource(item);  
          }
        }  
      }
      if(LEVEL >= 1) trace(TRACE_MASKD, "Assigned resources to ResourceList");
      if(LEVEL >= 1) trace(TRACE_MASKT, "<- IOSurveyResultsUtils().createResources");
      return resourceList;
    }

    /**
     * Determines the current level of the device.
     * 
     * @param frameName   SurveyFileResult object from survey log file.
     * @param cdNum       Record index used to access frameName
     * @param osLevel  Record type (SYS, DEV or BPA)
     * 
     * @return The current level.
     */
    protected String determineCurrentLevel(SurveyFileResult frameName, String cdNum, String osLevel) {
      if(LEVEL >= 1) trace(TRACE_MASKD, "-> determineCurrentLevel()");
      String curLevel = "";
      // The SYSLTLVL check picks the source: when it is missing, the SRV fields are used.
      if (osLevel.equals("SYS")) {
        if (frameName.getValue(cdNum, "SYSLTLVL").equals(NOT_FOUND)) {
          curLevel = frameName.getValue(cdNum, "SRVINLVL");
          } else {
          curLevel = frameName.getValue(cdNum, "SYSINLVL");
          }
          return curLevel;
      }

      if (osLevel.equals("DEV")) {
        if (frameName.getValue(cdNum, "LSMLTLVL").equals(NOT_FOUND)) {
          curLevel = frameName.getValue(cdNum, "LDBINLVL");
        } else {
          curLevel = frameName.getValue(cdNum, "LSMINLVL");
        }
        // NOT_FOUND is returned as is, so determineLevel never parses a missing value.
        if (curLevel.equals(NOT_FOUND)) {
        	return curLevel;
        } else {
        	// Only DEV records are token-parsed; SYS and BPA return the raw field.
        	return determineLevel(frameName, cdNum, osLevel, curLevel);
        }
      }

      if (osLevel.equals("BPA")) {
        // BPA reads the same fields as DEV but skips the LSMFORM token parsing.
        if (frameName.getValue(cdNum, "LSMLTLVL").equals(NOT_FOUND)) {
          curLevel = frameName.getValue(cdNum, "LDBINLVL");
        } else {
          curLevel = frameName.getValue(cdNum, "LSMINLVL");
        }
        return curLevel;
      }

       if(LEVEL >= 1) trace(TRACE_MASKD, "ERROR, Record Type was not SYS, BPA or DEV ");
       if(LEVEL >= 1) trace(TRACE_MASKT, "<- determineCurrentLevel() ");
       return NOT_FOUND;
    }
    
    /**
     * Determines the newest available level for the device.
     * 
     * @param frameName   SurveyFileResult object from survey log file.
     * @param cdNum       Record index used to access frameName
     * @param osLevel  Record type (SYS, DEV or BPA)
     * 
     * @return The available level.
     */
    protected String determineAvailableLevel(SurveyFileResult frameName, String cdNum, String osLevel)
    {
      if(LEVEL >= 1) trace(TRACE_MASKD, "-> determineAvailableLevel()");
      String availLevel = " ";

      if (osLevel.equals("SYS")) {
        // The same SYSLTLVL test as in determineCurrentLevel, so the current and available levels
        // always come from the same source.
        if (frameName.getValue(cdNum, "SYSLTLVL").equals(NOT_FOUND)) {
          availLevel = frameName.getValue(cdNum, "SRVLTLVL");
        } else {
          availLevel = frameName.getValue(cdNum, "SYSLTLVL");
        }
        return availLevel;
      } else if (osLevel.equals("DEV")) {
        if (frameName.getValue(cdNum, "LSMLTLVL").equals(NOT_FOUND)) {
          availLevel = frameName.getValue(cdNum, "LDBLTLVL");
        } else {
          availLevel = frameName.getValue(cdNum, "LSMLTLVL");
        }
        return availLevel;
      } else if (osLevel.equals("BPA"))
      {
        if (frameName.getValue(cdNum, "LSMLTLVL").equals(NOT_FOUND)) {
          availLevel = frameName.getValue(cdNum, "LDBLTLVL");
        } else {
          availLevel = frameName.getValue(cdNum, "LSMLTLVL");
        }
        return availLevel;
      } else {
        if(LEVEL >= 1) trace(TRACE_MASKD, "ERROR, Record Type was not SYS, BPA or DEV ");
        if(LEVEL >= 1) trace(TRACE_MASKT, "<-determineAvailableLevel() ");
        return NOT_FOUND;
      }
    }

    /**
     * Determines the previous available level of the device
     * 
     * @param frameName   SurveyFileResult object from survey log file.
     * @param cdNum       Record index used to access frameName
     * @param osLevel  Record type; only SYS is handled
     * 
     * @return The previous available level.
     */
    protected String determinePreviousLevel(SurveyFileResult frameName, String cdNum, String osLevel)
    {
      if(LEVEL >= 1) trace(TRACE_MASKD, "-> determinePreviousLevel()");
      String prevLevel = " ";

      if (osLevel.equals("SYS")) {
        // SYSLTLVL-1 and SRVLTLVL-1 hold the previous level, matching the source choice used for
        // the current level.
        if (frameName.getValue(cdNum, "SYSLTLVL-1").equals(NOT_FOUND))
          prevLevel = frameName.getValue(cdNum, "SRVLTLVL-1");
        else {
          prevLevel = frameName.getValue(cdNum, "SYSLTLVL-1");
        }
        return prevLevel;
      }

      if(LEVEL >= 1) trace(TRACE_MASKD, "<- determinePreviousLevel()");
      return NOT_FOUND;
    }
    
    /**
	 * This method determines if a token is needed to find the current level of a device. The token and number of the times the token appears before the current level precedes the value of the LSMFORM field.
	 * 
	 * @param frameName The surveyed device.
	 * @param cdNum Record index used to access the Survey Log file.
	 * @param osLevel String used to determine what part of the Survey file to read.
	 * @param level This contains the level field as seen in frameName.
	 */
    protected String determineLevel(SurveyFileResult frameName, String cdNum, String osLevel, String level) {
        String value = "";
        String lsmForm;
        int numberOfTokens = 0;
        lsmForm = frameName.getValue(cdNum, "LSMFORM");
        String token="";
        if (osLevel.equals("DEV")) {
        	if (lsmForm.equals(NOT_FOUND)) {
        		numberOfTokens = 0;
        	} else {
        		// The first character of LSMFORM is the token count, so it can only be 0 to 9; a
        		// non-digit throws NumberFormatException.
        		numberOfTokens = Integer.parseInt(lsmForm.substring(0,1));
	        	if(LEVEL >= 1) trace(TRACE_MASKD, "Number of tokens is: " + numberOfTokens);
	        	if (numberOfTokens > 0) {
	        		token = lsmForm.substring(1).trim();
	        		if(LEVEL >= 1) trace(TRACE_MASKD, "Token Value is: " + token);
	        	} 
        	}
        	if (numberOfTokens == 0) {
        		if(LEVEL >= 1) trace(TRACE_MASKD, "returning: "+level);
                return level;
        	}
    		int locationOfToken = 0;
        	for (int i = 0; i < numberOfTokens; i++) {
        		// Searching from locationOfToken+1 means a token at position 0 is never matched.
        		// For example, with token "|" and level "a|b|c", a count of 2 finds position 3.
        		locationOfToken = level.indexOf(token, locationOfToken+1);
        		if (locationOfToken == -1) return NOT_FOUND;
        	}
        	if(LEVEL >= 1) trace(TRACE_MASKD, "Beginning of value at position: " + locationOfToken);
        	int firstLoc, secondLoc;
        	firstLoc = locationOfToken + token.length();
        	// The value runs up to the next "|" after the token, or to the end of the string. In
        	// the "a|b|c" example with count 2, firstLoc is 4 and secondLoc is 5, which gives "c".
        	secondLoc = level.indexOf("|", locationOfToken+1);
        	if (secondLoc == -1) secondLoc = level.length();
        	if(LEVEL >= 1) trace(TRACE_MASKD, "End of value at position: " + secondLoc);
        	value = level.substring(firstLoc, secondLoc);
        } else {
            if(LEVEL >= 1) trace(TRACE_MASKT, "<- determinePreviousLevel() ");
            return NOT_FOUND;
        }
        if(LEVEL >= 1) trace(TRACE_MASKD, "returning: "+value);
        return value;
    }
}
