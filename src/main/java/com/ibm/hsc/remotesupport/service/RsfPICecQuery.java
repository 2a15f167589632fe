package com.ibm.hsc.remotesupport.service;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.conndata.LparInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The CEC query class for a P-only system.
 */
public class RsfPICecQuery
  implements RsfServiceSettingsQuery  
{
  /* Diagnostic constants */
  private static final String TRACE_MASKT = "JRSFPIQT";
  private static final String TRACE_MASKF = "JRSFPIQF";
  private static final String TRACE_MASKD = "JRSFPIQD";
  private static final ClassLogInfo
	classLogInfo = new ClassLogInfo(
		(byte) -88,
		(byte) -123,
		"RSF-PICecQry");
	
  /**
   * Constructor.
   */
  public RsfPICecQuery()
  {
	Trace.trace(TRACE_MASKT, "<> RsfPICecQuery()");
  }
  
  /**
   * Retrieves all CEC-related information that is normally
   * relevant to managing remote service.
   * @return A set of CecInfo objects.
   * @see com.ibm.hwmca.fw.rcs.conndata.CecInfo
   */
  public Set getManagedSystemInfo()
  {
	Trace.trace(TRACE_MASKT, "-> getManagedSystemInfo()");
	
	// A set, not a list: the caller copies it into the table rows in iteration order, so row order
	// is whatever the set yields.
	Set infoSet = new HashSet();
	
	/*
	 * Get the cached Computer System inventory from MOM.
	 */
	Set inventory =
	  ManagedObjectManager.getManagedObjectManager()
		.getInventory(new ClassId(CvComputerSystem.class));
	
	/*
	 * Get a CecInfo object for each CEC and add it to the list.
	 */
	for (Iterator it=inventory.iterator(); it.hasNext(); )
	{
	  // Every inventory entry is cast without a check; anything other than a CvComputerSystem ends
	  // the whole query with a ClassCastException.
	  CvComputerSystem cstm = (CvComputerSystem)(it.next());
	  // CecInfo entries that compare equal collapse into one set element, so a CEC can vanish from
	  // the result.
	  infoSet.add(createCecInfo(cstm));
	}
	
	Trace.trace(TRACE_MASKT, "<- getManagedSystemInfo() " + infoSet.size());
	 
	return infoSet;
  }
  
  /*
   * HELPER --------------------------------------------------------------------
   */
  
  /**
   * Creates a CecInfo object from a CvComputerSystem object.
   * @param cstm A CvComputerSystem object.
   */
  private CecInfo createCecInfo(CvComputerSystem cstm)
  {
	/*
	 * Get needed info from the CEC attributes.
	 */
	String type = cstm.getMachineType();
	String model = cstm.getModel();
	String serial = cstm.getSerialNumber();
	String name = cstm.getUserDefinedName();
	
	/*
	 * Go through the Lpar Images and build a list of LparInfo objects.
	 */
	List lparList = new ArrayList();
	// A CEC with no LPAR images yields a CecInfo with an empty, not null, partition list.
	for (Iterator it=cstm.getLparImages().iterator(); it.hasNext(); )
	{
	  CvPartition lpar = (CvPartition)(it.next());
	  String partNum = lpar.getPartitionNumber();
	  String ltype = lpar.getMachineType();
	  String lmodel = lpar.getModel();
	  String lserial = lpar.getSerialNumber();
	  String lname = lpar.getUserDefinedName();
	  lparList.add
	    (new LparInfo(partNum, ltype, lmodel, lserial, lname));
	}
	// The sort casts each LparInfo to Comparable; the list order is whatever LparInfo's natural
	// ordering gives.
	Collections.sort(lparList);
	
	return new CecInfo(type, model, serial, name, lparList);
  }
}
