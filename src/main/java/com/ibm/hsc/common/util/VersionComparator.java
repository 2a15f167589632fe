package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.exceptions.HSCCIMException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbemcfg.GlobalConfig;

/**
 * Maps HMC version strings to the CSP version ranges each one accepts. The only key filled is
 * "V4R1.0", so any other HMC version makes isCompatible throw.
 */
public class VersionComparator 
{

  /** One entry for each HMC version. Each entry contains an array of CSPVersionRange
   * objects (the default value). This particular version of the HMC supports all 
   * of the CSP version from this range (inclusive).
   */
  public static Hashtable HMC_CSP_VersionTable = new Hashtable();

  /**
   * Starts true and is set again at the end of the static block. Only a Throwable during table
   * setup leaves it false, and then every isCompatible call fails with "1396".
   */
  private static boolean isInitialized = true;
  private static final int VERSION_COMPARATOR_DEBUG = 7; 

  /** Array of CSP version from which to choose */
  public static Vector cspVersion = new Vector();
  /** Array of corresponding integer values. MUST be in the same order as cspVersion. */
  public static final int[] cspVersionArr = {1000, 2000, 3000, 4000};
  
  // initialize the table
  static
  {
	  if (GlobalConfig.debugLevel(VERSION_COMPARATOR_DEBUG) > 0)
	  {
		  System.out.print("********************************");
		  System.out.println("********************************");
		  System.out.println("VersionComparator - static block");
	  }	  
	  if(Trace.LEVEL >=  1)
		  Trace.trace ("averhscT", "-> static block");
	  
	try
	{    
		// The position in this vector picks the matching entry of cspVersionArr, so adding a
		// version here means adding its number there at the same index.
		cspVersion.addElement("V1.0");
		cspVersion.addElement("V2.0");
		cspVersion.addElement("V3.0");
		cspVersion.addElement("V4.0");
		
		// Create CSP version ranges for the HMC version V4R1.0
		Vector v = new Vector();
		// Runs after cspVersion is filled because the constructor looks its names up there. Built
		// earlier, both bounds would come out -1.
		v.addElement (new CSPVersionRange("V1.0", "V4.0"));		

		CSPVersionRange[ ] ranges = null;

		// The table stores arrays, so isCompatible can cast the value it gets back to
		// CSPVersionRange[].
		ranges = (CSPVersionRange[ ])v.toArray (new CSPVersionRange[]{ });
		HMC_CSP_VersionTable.put ("V4R1.0", ranges);	  

	  	     			
		isInitialized = true;	   	
	} 
	catch (Throwable e) 
	{
		HMCLogger.info("acomutlL", "Exception: ", e);
		isInitialized = false;
	}
	 
	if(Trace.LEVEL >=  1)
	{
		Trace.trace ("averhscF", "isInitialized = " + isInitialized);
		Trace.trace ("averhscT", "<- static block");
	}
	if (GlobalConfig.debugLevel(VERSION_COMPARATOR_DEBUG) > 0)
	{
		System.out.println("static block - isInitialized = " + isInitialized);
		System.out.print("********************************");
		System.out.println("********************************");
	}
  }
  
  /**
   * Internal class used to define what versions
   * of an CSP are supported by a version of the HMC.
   **/

  public static class CSPVersionRange
  {
	  /**
	   * Constructor for CSPVersionRange  
	   * 
	   * @param minName String - min version
	   * @param maxName String - max version
	   * @exception HSCCIMException 
	   */  
	  public CSPVersionRange (String minName, String maxName) throws HSCCIMException 
	  {
		  // A name missing from cspVersion gives -1 rather than an exception. With such a bound,
		  // isBetween matches only a CSP version that is also unknown (-1), or matches nothing at
		  // all.
		  this.minVersion = CSPVersionValue (minName);
		  this.maxVersion = CSPVersionValue (maxName);
	  }

	  /**
	   * isBetween 
	   * 
	   * @param version- int
	   * @return boolean - whether or not the version is between the min and the max
	   * version of this CSP.
	   *  
	   */ 	  
	  public boolean isBetween (int version) 
	  {
		  // Both ends are inclusive. For V1.0..V4.0 this is 1000 <= v <= 4000, so V1.0 and V4.0
		  // both count as compatible.
		  return this.minVersion <= version && version <= this.maxVersion; // NOTE: INCLUSIVE
	  }
	  private int minVersion = -1; // The oldest version of the CSP which is compatible with this version of HMC
	  private int maxVersion = -1; // The newest version of the CSP which is compatible with this version of HMC
  }
  
  /**
   * Return an integer value for the version string
   * 
   * @param version - a version (V1.0, V2.0 ...). They're defined in the 
   * cspVersion array
   * @return int - version value in integer format, for example 1000 for "V1.0",
   * or -1 if the version cannot be found in the array
   * @exception HSCCIMException 
   */ 
  public static int CSPVersionValue(String version) throws HSCCIMException
  {
	  int returnVal = -1;
	  
	  if (GlobalConfig.debugLevel(VERSION_COMPARATOR_DEBUG) > 0)
	  {
		  System.out.print("********************************");
		  System.out.println("********************************");
		  System.out.println("VersionComparator - CSPVersionValue");
		  System.out.println("CSPVersionValue - input version = " + version);
	  }
			  
	  if(Trace.LEVEL >=  1)
	  {
		  Trace.trace ("averhscT", "-> CSPVersionValue");
		  Trace.trace ("averhscF", "version = " + version);
	  }
	  // The lookup is an exact, case-sensitive match. "v1.0" and "V1" give -1.
	  int index = cspVersion.indexOf (version);
	  if(index >= 0)
	  {
		  // The early return skips the exit trace and debug output that the not-found branch
		  // writes.
		  return VersionComparator.cspVersionArr[index];
	  }
	  else
	  {
		  if(Trace.LEVEL >=  1)
		  {
			  Trace.trace ("averhscF", "returnVal = " + returnVal);
			  Trace.trace ("averhscT", "<- CSPVersionValue");
		  }
		  if (GlobalConfig.debugLevel(VERSION_COMPARATOR_DEBUG) > 0)
		  {
			  System.out.println("CSPVersionValue - returned returnVal = " + returnVal);
			  System.out.print("********************************");
			  System.out.println("********************************");
		  }

		  return -1;
	  }
  }

  
  /**
   * Determines if the given version of the CSP is compatible with  
   *  this version of the HMC
   *  
   * @param hmcVersion - the vrsion of the HMC
   * @param cspVersion - the version of the CSP
   * @return true if the version of the CSP is compatible with the version of the HMC,
   *  otherwise it returns false.
   * @exception HSCCIMException the table is not set up or the HMC version is not found 
   */
  public static boolean isCompatible (String hmcVersion, String cspVersion) throws HSCCIMException 
  {
	  boolean compatibleVersions = false;
	  
	  if (GlobalConfig.debugLevel(VERSION_COMPARATOR_DEBUG) > 0)
	  {
		  System.out.print("********************************");
		  System.out.println("********************************");
		  System.out.println("VersionComparator - isCompatible");
		  System.out.println("isCompatible - input HMCVersion = " + hmcVersion);
		  System.out.println("isCompatible - input CSPVersion = " + cspVersion);
	  }
	  
	  if(Trace.LEVEL >=  1)
	  {
		  Trace.trace ("averhscT", "-> isCompatible");
		  Trace.trace ("averhscF", "HMCVersion = " + hmcVersion);					  
		  Trace.trace ("averhscF", "CSPVersion = " + cspVersion);
	  }

	  if (!VersionComparator.isInitialized)
	  {
	     if(Trace.LEVEL >=  1)
	         Trace.trace ("averhscT", "<- isCompatible");

		 // Thrown only when table setup failed in the static block.
		 throw new HSCCIMException("1396");
	  }

	  CSPVersionRange[ ] ranges = (CSPVersionRange[ ]) VersionComparator.HMC_CSP_VersionTable.get (hmcVersion);

	  if (ranges == null)
	  {
	     if(Trace.LEVEL >=  1)
	         Trace.trace ("averhscT", "<- isCompatible");

		  // An HMC version that is not a key in the table is an error here, not a false result.
		  throw new HSCCIMException("1398");
	  }
	  
	  int i=0;
	  // Stops at the first range that contains the version, so later ranges are never checked once
	  // one matches.
	  while (i < ranges.length && !compatibleVersions) 
	  {
		  // An unknown CSP version maps to -1 and fails every range whose minimum is a real
		  // version. The lookup is repeated once for each range tried.
		  compatibleVersions = ranges[i].isBetween(CSPVersionValue(cspVersion));
		  i++;
	  }

	  if(Trace.LEVEL >=  1)
	  {
		  Trace.trace ("averhscF", "compatibleVersions = " + compatibleVersions);					  
		  Trace.trace ("averhscT", "<- isCompatible");
	  }
	  if (GlobalConfig.debugLevel(VERSION_COMPARATOR_DEBUG) > 0)
	  {
		  System.out.println("isCompatible - returned compatibleVersions = " + compatibleVersions);
		  System.out.print("********************************");
		  System.out.println("********************************");
	  }
  
	  return compatibleVersions;
  }

  
  // For testing only
  
   
  public static void main (String[ ] args) 
  {
	  // "R1V1.2" is not a key in the table, so this run ends in the "1398" exception and is
	  // logged.
	  String hmcVersion = "R1V1.2";
	  String cspVersion = "V1.0";

	  try 
	  {
		  if (isCompatible(hmcVersion, cspVersion)) 
		  {
			  System.out.println ("This HMC is compatible with this CSP");
		  }
		  else 
		  {
			  System.out.println("This HMC is NOT compatible with this CSP");
		  }
	  } 
	  catch (HSCCIMException e) 
	  {
		  HMCLogger.info("acomutlL", "Exception: ", e);
	  }
  }
}
