package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.util.FTP;
import com.ibm.hwmca.fw.util.FTPException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.updates.UpdateLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
*
* The RepositoryItem class represents a particular fixpack repository.
* <p>
*
**/

public class RepositoryItem
implements Serializable, PIUpdateDefines, PIUpdateErrorIds
{
   private static final String TRACE_MASKD = new String("XUPDRPSD");
   private static final String TRACE_MASKF = new String("XUPDRPSF");
   private static final String TRACE_MASKT = new String("XUPDRPST");

   public final static int IBM_WEB = 0;
   public final static int MEDIA = 1;
   public final static int DIRECTORY = 2;
   public final static int FILESYS = 3;
   public final static int REMOTE = 4;
   public final static int RETAIN = 5;
   public final static int NO_REPOS = -1;

   private int reposType;
   private String location;
   private String dirPath;
   private Boolean discoveryCD = Boolean.FALSE;
   private String serviceLevel;
   private String ftpUser;
   private String ftpPw;
   private HashMap fixpackMap = new HashMap();
   private boolean surveyComplete = false;
   private int removeableMediaType = 0;
   private MediaDeviceIdentifier mediaDeviceID = null;
   private MediaServicesUtil msu = null;
   private UpdatePanelUtilities owningTask = null;
   private boolean isReadWrite = false;
   private boolean mounted = false;
   private boolean isGUI = false;

   /**
   *
   * Constructor.
   * <p>
   *
   **/
   public RepositoryItem(int reposType, boolean isReadWrite,
      UpdatePanelUtilities owningTask, int removeableMediaType)
      throws HException
   {
      this.reposType = reposType;
      this.location = "";
      this.isReadWrite = isReadWrite;
      this.owningTask = owningTask;
      this.removeableMediaType = removeableMediaType;
      // owningTask must not be null, because it is dereferenced here and during media selection.
      isGUI = this.owningTask.isGuiTask();

      if (Trace.LEVEL >= 2)
        Trace.trace(TRACE_MASKF, "Creating RepositoryItem for repos type " +
          this.reposType);

      // The constructor does device selection or the RSF check up front, so building a MEDIA or
      // RETAIN item can prompt the user, wait, or throw.
      if (this.reposType == MEDIA)
      {
         // Retrieve media services object and perform other media services
         // initialization.
         selectRemoveableMedia();
      } // end if media
      // For RETAIN repositories, check RSF to be sure it is available.
      else if (this.reposType == RETAIN)
        checkRSF();

   } // end RepositoryItem(5)

   /**
   *
   * Constructor for a repository used without a task, such as the IBM website.
   * <p>
   *
   **/
   public RepositoryItem(int reposType)
   {
      this.reposType = reposType;
      this.location = "";
   }

   /**
   *
   * Returns path to repository.
   * <p>
   *
   **/
   public String getLocation()
   {
      return this.location;
   }
   /**
   *
   * Sets path/location to repository.
   * <p>
   *
   **/
   public void setLocation(String location)
   {
      this.location = location;
   }
   
   /**
   *
   * Sets path to directory specified by user for this repository.
   * <p>
   *
   **/
   public void setDirPath(String dirPath)
   {
      if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT, "->setDirPath(" + dirPath + ")");
      this.dirPath = dirPath;
   }

   /**
   *
   * Gets path to directory specified by user for this repository.
   * <p>
   *
   **/
   public String getDirPath()
   {
      return this.dirPath;
   }
   /**
   *
   * Sets isDiscoveryCD attribute.
   * <p>
   *
   **/
   public void setDiscoveryCD(Boolean discoveryCD)
   {
      if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT, "<>setDiscoveryCD(" + discoveryCD + ")");
      this.discoveryCD = discoveryCD;
   }
   /**
   *
   * Returns isDiscoveryCD attribute.
   * <p>
   *
   **/
   public boolean isDiscoveryCD()
   {
      return discoveryCD;
   }

   /**
   *
   * Returns service levels of fixpacks as string.
   * <p>
   *
   **/
   public String getServiceLevels()
   {
      return this.serviceLevel;
   }
   /**
   *
   * Sets service levels of fixpacks as string.
   * <p>
   *
   **/
   public void setServiceLevels(String serviceLevel)
   {
      this.serviceLevel = serviceLevel;
   }

   /**
   *
   * Returns integer repository type.
   * <p>
   *
   **/
   public int getReposType()
   {
      return this.reposType;
   }
   /**
   *
   * Sets integer repository type.
   * <p>
   *
   **/
   public void setReposType(int reposType)
   {
      this.reposType = reposType;
   }

   /**
   *
   * Retrieves user ID to use to authenticate to FTP server.
   *
   * <p>
   *
   * @return  User ID to use to authenticate to FTP server.
   *
   **/
   public String getFTPUSER()
   {
      return ftpUser;
   }
   /**
   *
   * Sets user ID to use to authenticate to FTP server.
   *
   * <p>
   * @param  ftpUser  User ID to use to authenticate to FTP server.
   *
   **/
   public void setFTPUSER(String ftpUser)
   {
      this.ftpUser = ftpUser;
   }

   /**
   *
   * Retrieves password to use to authenticate to FTP server.
   *
   * <p>
   *
   * @return  Password to use to authenticate to FTP server.
   *
   **/
   public String getFTPPW()
   {
      return ftpPw;
   }
   /**
   *
   * Sets password to use to authenticate to FTP server.
   *
   * <p>
   * @param  ftpPw  Password to use to authenticate to FTP server.
   *
   **/
   public void setFTPPW(String ftpPw)
   {
      this.ftpPw = ftpPw;
   }

   /**
   *
   * Returns string representation of this object.
   * <p>
   *
   **/
   public String toString()
   {
      String displayText = getRepositoryTypeText();

      if ((location != null) && (!location.equals("")))
        displayText = displayText + " " + location;

      return displayText;
   } // end toString

  /**
   *
   * Add contents of a list of fixpacks to map.
   * <p>
   * @param  fixpackList  List of fixpack names to add.
   *
   **/
   public void addToFixpackList(List fixpackList)
   {
      addToFixpackList(fixpackList, null);
   } // end addToFixpackList

  /**
   *
   * Add contents of a list of fixpacks to map.  A specified path is associated
   * with each entry.
   * <p>
   * @param  fixpackList  List of fixpack names to add.
   * @param  fixpackPath  Associate path with each fixpack entry.
   *
   **/
   public void addToFixpackList(List fixpackList, String fixpackPath)
   {
      if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT, "-> addToFixpackList(list)");

      Iterator iterator = fixpackList.iterator();
      String fp = null;
      while (iterator.hasNext())
      {
        fp = (String) iterator.next();
        addToFixpackList(fp, fixpackPath);
      } // end while

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- addToFixpackList(list)");
   } // end addToFixpackList

  /**
   *
   * Add single entry to map.
   * <p>
   * @param  fixpackName  Fixpack name.
   * @param  fixpackPath  Path corresponding to this entry.
   *
   **/
   public void addToFixpackList(String fixpackName, String fixpackPath)
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> addToFixpackList() [" + fixpackName +
        "] path [" + fixpackPath + "]");

      // The survey counts as complete as soon as any add is attempted, even when the name is then
      // rejected, so an empty list still reads as surveyed.
      surveyComplete = true;

      boolean goodFixpack = true;
      // Only RETAIN and IBM_WEB names are checked; for other repository types any name is
      // accepted, and the 16-character key cut below still applies to it.
      if ((reposType == RETAIN) || (reposType == IBM_WEB))
      {
        // Only accept valid rpm fixpack file names for these repositories.
        goodFixpack = UpdatePanelUtilities.isValidFixpackFilename(fixpackName,
          "rpm");
      } // end if retain

      if (goodFixpack)
      {
        // Make sure path ends with "/"
        if ((fixpackPath != null) && (!fixpackPath.endsWith("/")))
          fixpackPath = fixpackPath + "/";

        // Save fixpack name without extension as the key.
        fixpackMap.put(fixpackName.substring(0, 16), fixpackPath);
      } // end if valid fixpack file
      else
      {
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "[" + fixpackName + "]" +
          " not added to list");
      } // end if not valid fixpack file

      if (Trace.LEVEL >= 3) 
      {
        Trace.trace(TRACE_MASKD, "Fixpack set contents:");
        Set keyset = fixpackMap.entrySet();
        Iterator iter = keyset.iterator();
        Map.Entry mapEntry = null;
        String keyValue = null;
        String pathValue = null;
        while (iter.hasNext())
        {
          mapEntry = (Map.Entry) iter.next();
          keyValue = (String) mapEntry.getKey();
          pathValue = (String) mapEntry.getValue();
          Trace.trace(TRACE_MASKD, "   key=[" + keyValue + "] path=[" +
            pathValue + "]");
        } // end while
      } // end if trace
      
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- addToFixpackList()");
   } // end addToFixpackList

  /**
   *
   * Return the contents of the fixpack map.
   * <p>
   *
   **/
   public Set getFixpackList()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> getFixpackList()");

      return this.fixpackMap.keySet();
   } // end getFixpackList

  /**
   *
   * Retrieve the fixpack filename for a given UpdateLevel from the fixpack set.
   * Since the fixpack set does not include the rpm or xml extension, the
   * extension is not returned.
   * <p>
   * @param  ul  The desired fixpack filename is built from the information in
   *  the provided UpdateLevel object.
   *
   **/
   public String findFixpack(UpdateLevel ul)
      throws HException
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> findFixpack() " + ul);

      String desiredFixpack = null;

      // Format fixpack name.
      int level = ul.getLevel();
      String updateableComponentECNumber =
        ul.getUpdateableComponentECNumber();
      // Build up portion of fixpack name found in list before checking for it
      // there.
      String baseComponent = updateableComponentECNumber + "_";

      // Put string in the form [000]
      String tmp = "000" + level;
      // Pads the level to exactly three digits: level 7 gives "0007", and the last three
      // characters are "007". Levels of 1000 or more keep only their last three digits, so 1007
      // also yields "007".
      String strLevel = tmp.substring(tmp.length() - 3);
      // The trailing underscore stops a short level from matching a longer prefix, so level 1 does
      // not match a key that starts with "_0010". The modification part that follows is not
      // examined.
      String desiredFixpackWithoutMod = baseComponent + strLevel + "_";

      // Look up fixpack
      Iterator iterator = fixpackMap.keySet().iterator();
      String fixpack = null;
      // The map is a HashMap, so when several keys share the prefix, the one returned depends on
      // hash order, not on the highest modification level.
      while (iterator.hasNext())
      {
        fixpack = (String) iterator.next();
        if (fixpack.startsWith(desiredFixpackWithoutMod))
        {
          desiredFixpack = fixpack;
          break;
        }
      } // end while

      if (desiredFixpack == null)
      {
        // The absence of a match is always reported as an exception and never as a null return.
        throw new PIUpdateException((short)-1969, "RPM or XML file missing");
      } // end if no match found

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> findFixpack() returns " + desiredFixpack);

      return desiredFixpack;
   } // end findFixpack(UpdateLevel ul)

  /**
   *
   * Returns the path associated with a particular fixpack, if any.
   * <p>
   *
   **/
   public String getFixpackPath(String fixpackName)
   {
      // The caller may pass the name with or without an extension, because only the first 16
      // characters are used as the key. Names shorter than 16 characters throw, and a name with no
      // entry returns null.
      String path = (String) fixpackMap.get(fixpackName.substring(0, 16));

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> getFixpackPath() returns " + path);

      return path;
   } // end getFixpackPath

  /**
   *
   * Retrieves fixpack contents using ftp.
   * <p>
   * @param  remotePath  Path in repository where fixpacks can be found.
   * @param  localPath  Local path to place results of dir subcommand.
   *
   **/
   public void ftpDir(String remotePath, String localPath)
      throws HException
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> ftpDir() " + remotePath + " " +
         localPath);

      // Delete file if it already exists
      File localFile = new File(localPath);
      // The old result file is removed first so a failed listing cannot leave stale contents for
      // the later read.
      if (localFile.exists())
      {
        if (Trace.LEVEL >= 3) Trace.trace(TRACE_MASKD, "Deleting the old FTP results file.");

        localFile.delete();
      } // end if

      FTP ftp = new FTP();

      short errorNum = 0;
      try
      {
        FTP.dir(location, ftpUser, ftpPw, localPath, remotePath);
      } // end try
      catch (FTPException e)
      {
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "FTP dir failure ", e);

        int reason = e.getReasonCode();

        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "failureReason=" + reason);

        // Maps the FTP reason codes to update error ids. Codes 1 and 3 share one id, while code 0
        // and any code not listed fall through to the generic id.
        switch (reason)
        {
          case 0: errorNum = (short)-2045;
                  break;

          case 1:
                    errorNum = (short)-2017;
                    break;

          case 2:
                    errorNum = (short)-2018;
                    break;

          case 3:
                    errorNum = (short)-2017;
                    break;

          case 5:
                    errorNum = (short)-1792;
                    break;

          default: errorNum = (short)-2045;
                    break;
        } // end switch

        throw new PIUpdateException(errorNum, e);
      } // end catch FTPException

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- ftpDir()");
   } // end ftpDir

  /**
   *
   * Process file containing list of fixpacks retrieved from RETAIN server.
   * <p>
   * @param  dirName  Name of directory where fixpacks can be found.
   * @param  fileName  Name of file where list of available fixpacks is found.
   *
   **/
   public void processFileContents(String dirName, String fileName)
      throws HException
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> processDirContents() " + dirName +
         " " + fileName);

      // Check the repository for available fixpacks.
      BufferedReader input = null;
      File file = new File(fileName);
      int fileLength = 0;

      // A missing or empty file is silently treated as no fixpacks, with no exception thrown.
      if (file.exists())
        fileLength = (int) file.length();
      if (fileLength > 0)
      {
        try
        {
          input = new BufferedReader(new FileReader(file));
          // The buffer is sized by file length in bytes but filled with chars, so a multi-byte
          // encoding reads fewer chars and leaves the tail zero-filled. StringTokenizer's default
          // delimiters do not include NUL.
          char[] readArray = new char[(int)file.length()];
          int readThisTime = 0;
          int totalRead = 0;
          while ((totalRead < file.length()) && (readThisTime != -1))
          {
            // Read in all the bytes in the file.
            readThisTime = input.read(readArray, 0, ((int)file.length()));
            if (Trace.LEVEL >= 3) Trace.trace(TRACE_MASKD, "readThisTime = " + readThisTime);

            // When read returns -1, it is added to the total before the loop exits; the total is
            // used only as the loop condition, so this does not affect the contents.
            totalRead += readThisTime;
          } // end while
          String contents = new String(readArray);

          StringTokenizer st = new StringTokenizer(contents);
          String nextToken = null;
          String xmlNameRetain = null;

          while (st.hasMoreTokens())
          {
            nextToken = st.nextToken();
            if (UpdatePanelUtilities.isValidFixpackFilename(nextToken, "rpm"))
            {
              // The first 16 characters of the rpm name plus "xml" build the companion name, so
              // the rpm name is expected to carry its dot at position 16 (for example
              // "ABCDEFGH_001_002.").
              xmlNameRetain = (nextToken.substring(0, 16)) + "xml";
              
              // Re-tokenizes the whole listing for every rpm, which costs time quadratic in the
              // number of tokens. If the xml name appears twice, the rpm is added twice, but it
              // lands on the same map key.
              StringTokenizer st1 = new StringTokenizer(contents);
              while (st1.hasMoreTokens())
              {
                if (st1.nextToken().equals(xmlNameRetain))
                {
                  // Only add the fixpack if its matching xml file is listed
                  addToFixpackList(nextToken, dirName);
                }
              } // end while inner
            } // end if valid fixpack
          } // end while
        } // end try
        catch (IOException e)
        {
          if (Trace.LEVEL >= 3) Trace.trace(TRACE_MASKD,
            "I/O Exception reading file containing list of fixpacks" +
            " received from RETAIN ", e);

          throw new PIUpdateException((short)-1888, e);
        } // end catch
        finally
        {
          try
          {
            if (input != null)
              input.close();
          } // end try
          catch (IOException e)
          {
            if (Trace.LEVEL >= 3) Trace.trace(TRACE_MASKD,
              "I/O Exception closing file containing list of fixpacks" +
              " received from RETAIN ", e);

            // An error while closing is thrown from finally, so it replaces any read exception
            // already being thrown.
            throw new PIUpdateException((short)-1887, e);
          } // end catch
        } // end finally
      } // end if file exists

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- processDirContents()");
   } // end processFileContents

  /**
   *
   * Return default discovery CD directory list.  If the optional additional
   * discovery CD dirs file exists, add that to the default list.
   * <p>
   *
   **/
   public static List getDiscoveryCDDirs()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> getDiscoveryCDDirs()");

      // The default array is copied into a new ArrayList, so adding entries never writes through
      // to the shared constant.
      List dirList = new ArrayList(Arrays.asList(PIUpdateDefines.DISCOVERY_CD_PATH));
      String path = null;

      File file = new File("/opt/ccfw/data/AdditionalDiscoveryCDDirs");
      if (file.exists())
      {
        try
        {
          String fileContents = PIUpdatesOwner.readFileIntoString(file);
          
          StringTokenizer st = new StringTokenizer(fileContents);
          String nextToken = null;
          
          while (st.hasMoreTokens())
          {
            nextToken = st.nextToken();
            // Each extra directory is given a trailing slash to match the form of the default
            // entries.
            if (!nextToken.endsWith("/"))
      			  path = nextToken + "/";
            else
              path = nextToken;
              
            dirList.add(path);
          } // end while
        } // end try
        catch (Throwable th)
        {
          // Trace and ignore
          if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "Ignoring exception ", th);
        } // end catch
      } // end if file exists

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- getDiscoveryCDDirs() " + dirList);

      return dirList;
   } // end getDiscoveryCDDirs

  /**
   *
   * Initialize fixpack map.
   * <p>
   *
   **/
   public void resetSurvey()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> resetSurvey()");

      surveyComplete = false;
      // Clearing the map together with the flag keeps a fresh survey from mixing in entries left
      // by an earlier one.
      this.fixpackMap.clear();

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- resetSurvey()");
   } // end resetSurvey

  /**
   *
   * Indicates whether or not this repository has been surveyed.
   * <p>
   *
   **/
   public boolean isSurveyComplete()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> isSurveyComplete() " + surveyComplete);

      return surveyComplete;
   } // end isSurveyComplete

  /**
   *
   * Combine paths intelligently.
   * @param  path1  First part of path.
   * @param  path2  Second part of path.
   *
   **/
   public static String bldpath(String path1, String path2)
   {
      String fullPath = "";

      // Exactly one slash ends up at the join: "a/" and "/b" give "a/b", "a" and "b" give "a/b".
      // Doubled slashes inside either part are kept, and a null argument throws
      // NullPointerException.
      if (path1.endsWith("/") && path2.startsWith("/"))
            fullPath = path1 + path2.substring(1);
      else if (path1.endsWith("/") || path2.startsWith("/"))
        fullPath = path1 + path2;
      else
        fullPath = path1 + "/" + path2;

      if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT, "<> RepositoryItem.bldpath() " + fullPath);

      return fullPath;
   } // end bldpath

  /**
   *
   * Copy a file from the repository to a local file.
   * @param  srcFilePath  Fully qualified name of source file.
   * @param  destFilePath  Fully qualified name of destination file (on HMC).
   *
   **/
   public void getFile(String srcFilePath, String destFilePath)
      throws HException
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> getFile()");
      if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "srcPath = " + srcFilePath +
        "destPath = " + destFilePath);

      switch (reposType)
      {
        case RepositoryItem.MEDIA:
        case RepositoryItem.DIRECTORY:
          // Add location to the path
          if (!srcFilePath.startsWith(location))
          {
            srcFilePath = bldpath(location, srcFilePath);
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Added location to srcPath, " +
              "srcPath = " + srcFilePath);
          } // end if
        
          //  Check for the files existence.
          File file = new File(srcFilePath);
          if (!file.exists())
          {
            LocalizableText replText1 = new LocalizableText(srcFilePath);
            LocalizableText [] replText = new LocalizableText [1];
            replText[0] = replText1;

            throw new PIUpdateException((short)-1851, "Source file missing", replText);
          } // end if
        
          try
          {
            UpdateUtilities.copyFile(srcFilePath, destFilePath);
          } // end try
          catch (IOException e)
          {
            LocalizableText replText1 = new LocalizableText(srcFilePath);
            LocalizableText replText2 = new LocalizableText(destFilePath);
            LocalizableText [] replText = new LocalizableText [2];
            replText[0] = replText1;
            replText[1] = replText2;
        
            throw new PIUpdateException((short)-1971, e, replText);
          } // end catch IOException

          break;

        // Only MEDIA and DIRECTORY can copy files; every other type, including unknown values,
        // always throws.
        case RepositoryItem.FILESYS:
        case RepositoryItem.REMOTE:
        case RepositoryItem.RETAIN:
        case RepositoryItem.IBM_WEB:
        default:

          if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "unsupported repos type " +
            reposType);

          throw new PIUpdateException((short)-1852,
            "getFile() unsupported repos type " + reposType);
      } // end switch

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- getFile()");
   } // end getFile

   /**
   *
   * Returns string representing repository type.
   *
   **/
   public String getRepositoryTypeText()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> RepositoryItem.getRepositoryTypeText");

      String key = null;

      // Unknown type values, including NO_REPOS, display the no-repository text rather than
      // failing.
      switch (reposType)
      {
        case IBM_WEB: key = "WEB_SITE_TEXT";
                      break;
        case MEDIA: key = "MEDIA_TEXT";
                      break;
        case DIRECTORY: key = "DIRECTORY_TEXT";
                      break;
        case FILESYS: key = "HARD_DRIVE_TEXT";
                      break;
        case REMOTE: key = "FTP_SITE_TEXT";
                      break;
        case RETAIN: key = "SUPPORT_SYSTEM_TEXT";
                      break;
        default: key = "NO_REPOS_TEXT";
                      break;
      } // end switch

      // Retrieve localized, displayable text.
      LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
        key);
      String displayText = lt.toString();

      if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT, "<- RepositoryItem.getRepositoryTypeText " + displayText);

      return displayText;
   } // end getRepositoryTypeText

   /**
   *
   * Prompt for a removeable media device and select it to be used by the
   * repository.
   * <p>
   *
   **/
   public void selectRemoveableMedia()
      throws HException
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> selectRemoveableMedia()");

      // Declare and initialize return value
      MediaDevice checkoutDevice = null;
      HException mediaPrepException = null;

      // Retrieve media services object and perform other media services
      // initialization.
      if (isGUI)
      {
        owningTask.setShowMediaSvcsBusy(true);
        msu = new MediaServicesUtil(owningTask);
      }
      else
        msu = new MediaServicesUtil(null);

      if (msu != null)
      {
        try
        {
          if (isGUI)
          {
            // Prepare the media to use
            int mediaType[] = new int[3];
            // The GUI prompt is limited to these three media service type codes; their meaning is
            // defined by the media services library.
            mediaType[0] = 3;
            mediaType[1] = 2;
            mediaType[2] = 8;

            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "calling prepareRemoveableMedia().");

            checkoutDevice = msu.prepareRemoveableMedia(0,
              owningTask.getDefaultTitle(), true,
              isReadWrite,
              null,
              false,
              mediaType,
              null);
          }
          else
          {
            // A lock held by another user (error type 4) is retried once per second, up to 60
            // times, which is about one minute. Any other error, or a lock that outlasts the
            // limit, is rethrown and converted below.
            boolean retryNeeded = true;
            int retryAttemptsMade = 0;
            int secondsToWait = 60;

            while (retryNeeded)
            {
              retryNeeded = false;

              try
              {
                checkoutDevice = msu.prepareMedia(this.removeableMediaType,
                  owningTask.getDefaultTitle(), isReadWrite, null);
              } // end try
              catch (MediaServicesUtilException msuee)
              {
                // Error type 4: media is locked by another user
                if ((msuee.getErrorType() == 4)
                  && (retryAttemptsMade < secondsToWait))
                {
                  Trace.trace(TRACE_MASKF, "Media already locked, waiting");

                  try 
                  {
                    Thread.sleep(1000); // 1000ms is 1 second
                  } // end try
                  catch (InterruptedException ie)
                  {} // end catch

                  retryAttemptsMade++;
                  retryNeeded = true;
                } // end if
                else
                  throw msuee;
              } // end catch MediaServicesUtilException
            } // end while
          } // end if not gui

          if (checkoutDevice != null)
          {
            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "calling queryMediaDevicePath() looking for " +
                checkoutDevice.getMountPointString());

            // Also get the media device identifier
            mediaDeviceID = msu.queryMediaDevicePath(checkoutDevice.getMountPointString());

            if (mediaDeviceID != null)
              location = checkoutDevice.getMountPoint().getAbsolutePath();
            else
            {
              if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "returned MediaDeviceIdentifier object is null.");

              mediaPrepException = new PIUpdateException((short)-1853,
                "returned MediaDeviceIdentifier object is null.");
            } // end if null

            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "calling releaseMedia().");

            // Unmount the device
            checkoutDevice = null;
            // Selection only identifies the device; it is unmounted right away, and prepare()
            // mounts it again when it is needed.
            msu.releaseMedia();
          } // end if not null
          else
          {
            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "returned MediaDevice object is null.");

            mediaPrepException = new PIUpdateException((short)-1853,
              "returned MediaDevice object is null.");
          } // end if null
        } // end try
        catch (MediaServicesUtilException msuee)
        {
          if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "selectRemoveableMedia() caught exception");

          // Convert the media services exception to something suitable for the
          // framework.
          mediaPrepException = convertMediaException(msuee);
        } // end catch MediaServicesUtilException
      } // end if not null
      else
      {
        // The media services object returned is null, still an error
        if (Trace.LEVEL >= 2)
          Trace.trace(TRACE_MASKF, "returned MediaServicesUtil object is null.");

        mediaPrepException = new PIUpdateException((short)-1853,
          "returned MediaServicesUtil object is null.");
      } // end if null

      // Clean up and report any error that occurred.
      if (mediaPrepException != null)
      {
        if (Trace.LEVEL >= 2)
          Trace.trace(TRACE_MASKF, "An error occurred during selectRemoveableMedia(). ",
            mediaPrepException);

        // The check is on checkoutDevice, which is still non-null only when the failure happened
        // before the device was released above.
        if (checkoutDevice != null)
        {
          try
          {
            msu.releaseMedia();
          } // end try
          catch (Exception e)
          {
            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF,
              "selectRemoveableMedia() Ignoring exception while releasing media: ", e);
          } // end catch
        } // end if

        // Allow the showMediaSvcsBusy panel to be hidden
        owningTask.setShowMediaSvcsBusy(false);

        mediaDeviceID = null;
        // Nulling msu makes later calls to prepare() fail with the null media services error until
        // a new selection is made.
        msu = null;

        throw mediaPrepException;
      } // end if media open unsuccessful

      // Drop the tasklet reference; it is not needed after media selection.
      if (isGUI)
        msu.setPanelTasklet(null);

      // Allow the showMediaSvcsBusy panel to be hidden
      owningTask.setShowMediaSvcsBusy(false);

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- selectRemoveableMedia()");
   } // end selectRemoveableMedia

   /**
   *
   * Prepare the repository.
   * <p>
   *
   **/
   public void prepare()
      throws HException
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> prepare()");

      // Reset first, so that a failed prepare leaves release() with nothing to unmount.
      mounted = false;
      MediaDevice checkoutDevice = null;
      HException mediaPrepException = null;

      switch (this.reposType)
      {

        // Media - we need to mount the media prior to performing any operations.
        case RepositoryItem.MEDIA:
          if (msu != null)
          {
            try
            {
              boolean retryNeeded = true;
              int retryAttemptsMade = 0;
              int secondsToWait = 60;

              // Uses the same locked-media retry as selection: one-second waits, up to 60
              // attempts, and other errors are rethrown.
              while (retryNeeded)
              {
                retryNeeded = false;

                // Prepare the media to use
                if (Trace.LEVEL >= 2)
                  Trace.trace(TRACE_MASKF, "calling prepareMedia().");

                try
                {
                  // Mounts by the identifier saved during selection, not by media type, so the
                  // same device is used again.
                  checkoutDevice = msu.prepareMedia(this.mediaDeviceID,
                    owningTask.getDefaultTitle(), isReadWrite, null);
                } // end try
                catch (MediaServicesUtilException msuee)
                {
                  // Error type 4: media is locked by another user
                  if ((msuee.getErrorType() == 4)
                    && (retryAttemptsMade < secondsToWait))
                  {
                    Trace.trace(TRACE_MASKF, "Media already locked, waiting");
              
                    try 
                    {
                      Thread.sleep(1000); // 1000ms is 1 second
                    } // end try
                    catch (InterruptedException ie)
                    {} // end catch

                    retryAttemptsMade++;
                    retryNeeded = true;
                  } // end if
                  else
                    throw msuee;
                } // end catch MediaServicesUtilException
              } // end while

              if (checkoutDevice != null)
              {
                mounted = true;
              } // end if not null
              else
              {
                if (Trace.LEVEL >= 2)
                  Trace.trace(TRACE_MASKF, "returned MediaDevice object is null.");

                mediaPrepException = new PIUpdateException((short)-1853,
                  "returned MediaDevice object is null.");
              } // end if null
            } // end try
            catch (MediaServicesUtilException msuee)
            {
              if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "prepare() caught exception");

              // Convert the media services exception to something suitable for the
              // framework.
              mediaPrepException = convertMediaException(msuee);
            } // end catch MediaServicesUtilException
          } // end if not null
          else
          {
            // The media services object returned is null, still an error
            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "returned MediaServicesUtil object is null.");

            mediaPrepException = new PIUpdateException((short)-1853,
              "returned MediaServicesUtil object is null.");
          } // end if null

          // Clean up and report any error that occurred.
          if (mediaPrepException != null)
          {
            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "An error occurred during prepare(). ",
                mediaPrepException);

            if (checkoutDevice != null)
            {
              try
              {
                msu.releaseMedia();
              } // end try
              catch (Exception e)
              {
                if (Trace.LEVEL >= 2)
                  Trace.trace(TRACE_MASKF,
                    "prepare() Ignoring exception while releasing media: ", e);
              } // end catch
            } // end if

            mediaDeviceID = null;
            // After a failure, msu is null, so later prepare() calls keep failing until the media
            // is selected again.
            msu = null;

            throw mediaPrepException;
          } // end if media open unsuccessful

          break;

        // Directory - we do not need to mount the directory.
        case RepositoryItem.DIRECTORY:
        // Hard drive
        case RepositoryItem.FILESYS:
        // Remote
        case RepositoryItem.REMOTE:
        // Retain
        case RepositoryItem.RETAIN:
        // IBM web
        case RepositoryItem.IBM_WEB:
        default:

          if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "prepare() - no action needed for repos type "
              + this.reposType);

          break;
      } // end switch

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- prepare()");
   } // end prepare

   /**
   *
   * Perform cleanup for the repository.
   * <p>
   *
   **/
   public void release()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> release()");

      switch (this.reposType)
      {

        // Media - unmount the media if it was mounted.
        case RepositoryItem.MEDIA:

          // Unmounts only what prepare() mounted. The flag is cleared before the release call, so
          // a failing release is not retried.
          if (mounted)
          {
            mounted = false;

            if (msu != null)
            {

              if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "calling releaseMedia().");

              try
              {
                // Unmount the device
                msu.releaseMedia();
              } // end try
              catch (MediaServicesUtilException msuee)
              {
                // Trace and ignore exception
                if (Trace.LEVEL >= 2)
                  Trace.trace(TRACE_MASKF, "release() caught exception: ",
                    msuee);

              } // end catch MediaServicesUtilException
            } // end if not null
            else
            {
              // Trace and continue
              if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "MediaServicesUtil object is null.  No action.");

            } // end if null
          } // end if mounted
          else
          {
            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "Media not mounted.  No action.");
          } // end if not mounted

          break;

        case RepositoryItem.DIRECTORY:
        // Hard drive
        case RepositoryItem.FILESYS:
        // Remote
        case RepositoryItem.REMOTE:
        // Retain
        case RepositoryItem.RETAIN:
        // IBM web
        case RepositoryItem.IBM_WEB:
        default:

          if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "release() - no action needed for repos type "
              + this.reposType);

          break;
      } // end switch

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- release()");
   } // end release

   /**
   *
   * Converts a media services exception to an update exception.
   * <p>
   *
   **/
   private HException convertMediaException(MediaServicesUtilException msuee)
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> convertMediaException()");

      // Translate the media services error type into an update error id.
      HException mediaPrepException = null;

      int type = msuee.getErrorType();

      if (Trace.LEVEL >= 2)
        Trace.trace(TRACE_MASKF, "convertMediaException() type: " +
          type + " exception: ", msuee);

      // Error type 4 (locked) and 11 (cancelled) get their own ids, and type 11 drops the original
      // exception. Types not listed map to the generic media error id.
      switch (type)
      {
        case 4:
          mediaPrepException = new PIUpdateException((short)-1854, msuee);
          break;

        case 8:
          mediaPrepException = new PIUpdateException((short)-1856, msuee);
          break;

        case 11:
          mediaPrepException = new PIUpdateException((short)-1696,
          "Operation canceled by user.");
          break;

        case 13:
          mediaPrepException = new PIUpdateException((short)-1855, msuee);
          break;

        default:

          mediaPrepException = new PIUpdateException((short)-1853, msuee);
          break;

      } // end switch

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- convertMediaException()");

      return mediaPrepException;
   } // end convertMediaException

  /**
   *
   * Check for RSF configured and enabled, if not, throw exception
   * <p>
   *
   **/
   private void checkRSF()
      throws HException
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> checkRSF()");

      PIUpdateException puException = null;

      try
      {
        // Any exception raised while querying RSF is folded into the same error id as a null RSF
        // instance.
        RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
        if (rsf != null)
        {
          // Both call-home enabled and server availability are required; failing either gives one
          // shared error id.
          if (rsf.isCallHomeEnabled() && rsf.isCallHomeServerAvailable())
          {
            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "RSF configured and enabled");
          } // end if
          else
          {
            if (Trace.LEVEL >= 2)
              Trace.trace(TRACE_MASKF, "RSF not configured or not enabled");

            puException = new PIUpdateException((short)-1850,
              "RSF not configured or not enabled");
          } // end else
        } // end if not null
        else
        {
          if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "Null RSF instance");

          puException = new PIUpdateException((short)-1849,
            "Null RSF instance");
        } // end else
      } // end try
      catch (Exception ex)
      {
        if (Trace.LEVEL >= 2)
          Trace.trace(TRACE_MASKF, "checkRSF caught exception ", ex);

        puException = new PIUpdateException((short)-1849, ex);
      } // end catch

      if (puException != null)
        throw puException;

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- checkRSF()");
   } // end checkRSF

} // end class RepositoryItem
