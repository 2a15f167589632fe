/*
 * Declares the operations a client offers for one logical partition: reading and writing partition
 * and profile data beans, power-on, IPL and shutdown control, reference-code queries, virtual
 * adapter views, and partition-migration validation and execution. It extends HmcClient, so an
 * implementation must also satisfy that contract. Every method except getVirtualSCSIBackingDevices
 * declares PIHscClientException, so callers handle one checked failure type throughout. Many
 * results are raw Vector, Iterator, Enumeration, ArrayList, HashMap or Hashtable values with no
 * declared element type, so callers must cast each element themselves.
 */
package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.PIEntitledMemBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PILparMigrDataBean;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.client.migration.PIMigLparInfoPropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *
 * Define a UI (User Interface) interface to communicate with Profile Manager.
 * This interface will serve to segregate the client interface from
 * its implementation.
 *
 */

public interface PIHSCLPARClient extends HmcClient
{
		/**
		 * No-argument overload; the next overload returns the same bean type but takes an array of
		 * profile names.
		 */
		public PILPARDataBean getLPARDataBean()throws PIHscClientException;

	    public PILPARDataBean getLPARDataBean(String[] profileNames) throws PIHscClientException;

	    /**
	     * Takes the same bean type the getters return, so a caller can read a bean, change it and
	     * pass it back in one round trip.
	     */
	    public void setLPARDataBean(PILPARDataBean dataBean)throws PIHscClientException;

	    /**
	     * Creates a profile from a name alone; the overload below takes a whole profile data bean
	     * instead.
	     */
	    public void createProfile(String profileName)throws PIHscClientException;

	    public void createProfile(PILPARProfileDataBean profileDataBean)throws PIHscClientException;
	   /**
	    * @param profileName
	    * @throws PIHscClientException
	    */
	    public void deleteProfile(String profileName)throws PIHscClientException;
	   /**
	    * @param destname
	    * @param srcname
	    * @throws PIHscClientException
	    */
	    public void copyProfile(String destname,String srcname)throws PIHscClientException;
	   /**
	    * @param profileDataBean
	    * @throws PIHscClientException
	    */
	    public void setLPARProfileDataBean(PILPARProfileDataBean profileDataBean)throws PIHscClientException;
	   /**
	    * @return
	    * @throws PIHscClientException
	    */
	    public String[] getProfileNames() throws PIHscClientException;
	    /**
	     * Get LPAR detail profile
	     * @param lparNames
	     * @param profileNames
	     * @return PROFILE_DETAILS collection
	     * @throws PIHscClientException
	     */
	    public Vector getProfileDataBeans(String[] lparNames, Vector profileNames) throws PIHscClientException;

	    /**
	     * Returns a plain String array, the same type the setter below accepts.
	     */
	    public String[] getLparIOPools()throws PIHscClientException;

	    public void setLparIOPools(String[] profileNames)throws PIHscClientException;

	   /**
	    * @return
	    * @throws PIHscClientException
	    */
	    public PITaggedIODataBean getTaggedIOs()throws PIHscClientException;
	   /**
	    * @param taggedIOInfo
	    * @throws PIHscClientException
	    */
	    public void setTaggedIOs(PITaggedIODataBean taggedIOInfo)throws PIHscClientException;

	    /**
	     * Both the proposed maximum and the result are CIM 32-bit unsigned values (0 to
	     * 4294967295), so amounts above Integer.MAX_VALUE fit without going negative.
	     */
	    public UnsignedInt32 queryRequiredMinMemoryForMax(UnsignedInt32 proposedMaxMemory) throws PIHscClientException;


	    /**
	     * The slot is a CIM 8-bit unsigned value, so slot numbers from 0 to 255 can be passed.
	     */
	    public void setOptiConnect(UnsignedInt8 ioSlot,boolean enable)throws PIHscClientException;


	   /**
	    * Returns a plain boolean rather than a bean.
	    */
	   public boolean isSFPSurveillanceEnabled() throws PIHscClientException;
	   /**
	    * @throws PIHscClientException
	    */
	    public void emergencyPowerOff()throws PIHscClientException;
	   /**
	    * @return
	    * @throws PIHscClientException
	    */
	    public int osShutdown(Boolean arg0, Boolean arg1)throws PIHscClientException;
	   /**
	    * @throws PIHscClientException
	    */
	    public void powerOff()throws PIHscClientException;
	   /**
	    * @param profileName
	    * @throws PIHscClientException
	    */
	    public void powerOn(String profileName)throws PIHscClientException;

	    /**
	     * Unlike powerOn(String), which returns void, this overload returns a
	     * ReleasePartitionBean. The four IPL settings are CIM 8-bit unsigned values.
	     */
	    public ReleasePartitionBean powerOn(String profileName,UnsignedInt8 iplType,UnsignedInt8 iplMode,UnsignedInt8 bootMode,UnsignedInt8 IPLSource)throws PIHscClientException;

	    /**
	     * Same as the overload above, with one more UnsignedInt8 for the VPD source; it also
	     * returns a ReleasePartitionBean.
	     */
	    public ReleasePartitionBean powerOn(String profileName,UnsignedInt8 iplType,UnsignedInt8 iplMode,UnsignedInt8 bootMode,UnsignedInt8 IPLSource, UnsignedInt8 vpdSource)throws PIHscClientException;
	   /**
	    * @param profile_id
	    * @throws PIHscClientException
	    */

	    public void powerOnWithProfID(String profile_id)throws PIHscClientException;

	    /**
	     * Profile-ID form with three UnsignedInt8 settings and no IPL source argument; unlike the
	     * name-based overloads, it returns void.
	     */
	    public void powerOnWithProfID(String profile_id,UnsignedInt8 iplType,UnsignedInt8 iplMode,UnsignedInt8 bootMode)throws PIHscClientException;

	   /**
	    * @throws PIHscClientException
	    */
	    public void reIPL()throws PIHscClientException;
	   /**
	    * @return
	    * @throws PIHscClientException
	    */
	    public SRCEntry getCurrentSRCInfo()throws PIHscClientException;

	    /**
	     * The start time is a long and the entry count an int; the returned Vector is untyped, so
	     * each element must be cast by the caller.
	     */
	    public Vector getMultipleSRCInfo(long starttime, int entryCount) throws PIHscClientException;


	    /**
	     * Returns an Enumeration, while the SCSI views below return an Iterator or an ArrayList,
	     * so each caller must use the matching traversal.
	     */
	    public Enumeration getVirtualEthernetDataBeans(String[] lparNames) throws PIHscClientException;

	    /**
	     * Takes profile names, whereas the Iterator overloads below take partition names.
	     */
	    public ArrayList getArrayListVirtualSCSIDataBeans(String[] profileNames) throws PIHscClientException;

	   /**
	    * @param  lparNames - lpar names whose virtual scsi resource list required
	    * @return VIRTUAL_SCSI_RESOURCE_LIST_VIEW data
	    * @throws PIHscClientException
	    */
	    public Iterator getVirtualSCSIDataBeans(String[] lparNames) throws PIHscClientException;
	    /**
	     * @param  lparNames - lpar names whose virtual scsi resource list required
	     * @param  slotNumber -  Slot number
	     * @return VIRTUAL_SCSI_DETAIL_VIEW data
	     * @throws PIHscClientException
	     */
	     public Iterator getVirtualSCSIDataBeans(String[] lparNames, int slotNumber) throws PIHscClientException;
		/**
		 * @param  lparNames - lpar names whose virtual serial resource list required
		 * @return VIRTUAL_SERIAL_RESOURCE_LIST_VIEW data
		 * @throws PIHscClientException
		 */
	    public Vector getVirtualSerialDataBeans(String[] lparNames) throws PIHscClientException;
		/**
		 * @param  lparNames - lpar names whose VFC resource list required
		 * @return VirtualFibreChannelDataBeans data
		 * @throws PIHscClientException
		 */

	    public Iterator getVFCDataBeans(String[] lparNames) throws PIHscClientException;
	   /**
	    * @return
	    * @throws PIHscClientException
	    */
	    public Hashtable getIODrawerDataBeans()throws PIHscClientException;
	   /**
	    * @throws PIHscClientException
	    */
	    public void forceDST()throws PIHscClientException;
	   /**
	    * @throws PIHscClientException
	    */
	    public void dumpToLoad(String string)throws PIHscClientException;
	   /**
	    * @throws PIHscClientException
	    */
	    public void retryMSDIPL()throws PIHscClientException;
	   /**
	    * @throws PIHscClientException
	    */
	    public void enableDST(String userId)throws PIHscClientException;
	   /**
	    * @param string
	    * @throws PIHscClientException
	    */
	    public void diskIOP(String string)throws PIHscClientException;
	   /**
	    * @throws PIHscClientException
	    */
	    public void changeDefaultProfileUsingProfID(String profId)throws PIHscClientException;

	    /**
	     * This is the only method in the interface with no throws clause, so it can report failure
	     * only through an unchecked exception or its return value.
	     */
	    public Vector getVirtualSCSIBackingDevices(String vioLparName);


	   /**
	    * @throws PIHscClientException
	    */
	    public HashMap getVirtualSCSIInfo()throws PIHscClientException;
	    /**
	     * @throws PIHscClientException
	     */
	     public HashMap getVirtualEthernetInfo()throws PIHscClientException;
	     /**
	      * Rtnlan command
	      * @param cmd
	      * @return
	      * @throws PIHscClientException
	      */
	      public String runVirtualServerCommand(String cmd)throws PIHscClientException;

	      /**
	       * Two-String overload; the no-argument form follows.
	       */
	      public void abort(String param1, String param2)throws PIHscClientException;

	      public void abort()throws PIHscClientException;

	      /**
	       * Takes a boolean followed by two Strings.
	       */
	      public void recover(boolean param1, String param2, String param3)throws PIHscClientException;

	      /**
	       * The migration overloads differ only in how many parameters they take and of what type.
	       * A 12-argument call with Map third and fourth arguments and two trailing UnsignedInt16
	       * values resolves here, while 14 arguments with Strings in positions 11 and 12 resolve
	       * to the next overload.
	       */
	      public PIMigPropBean validateAndMigrate(String param1, String param2, Map param3, Map param4, String param5, String param6, String param7, String param8, String param9, String param10, UnsignedInt16 param11, UnsignedInt16 param12)throws PIHscClientException;

	      /**
	       * This overload has the same arity as the Hashtable overload further down, but the
	       * seventh parameter differs: String here and int there. That difference keeps the two
	       * from being ambiguous.
	       */
	      public PIMigPropBean validateAndMigrate(String param1, String param2, Map param3, Map param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11, String param12, UnsignedInt16 param13, UnsignedInt16 param14)throws PIHscClientException;

	      /**
	       * Shortest validation form, taking one String and one UnsignedInt16; the next overload
	       * adds a second UnsignedInt16.
	       */
	      public PIMigPropBean validateOnly(String param1, UnsignedInt16 param2)throws PIHscClientException;

	      public PIMigPropBean validateOnly(String param1, UnsignedInt16 param2, UnsignedInt16 param3)throws PIHscClientException;

	      /**
	       * Same parameter list as the 12-argument validateAndMigrate, so a caller can validate
	       * first and then migrate with the same arguments.
	       */
	      public PIMigPropBean validateOnly(String param1, String param2, Map param3, Map param4, String param5, String param6, String param7, String param8, String param9, String param10, UnsignedInt16 param11, UnsignedInt16 param12)throws PIHscClientException;

	      /**
	       * Same parameter list as the 14-argument Map overload of validateAndMigrate.
	       */
	      public PIMigPropBean validateOnly(String param1, String param2, Map param3, Map param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11, String param12, UnsignedInt16 param13, UnsignedInt16 param14)throws PIHscClientException;

	      /**
	       * Same 17-parameter shape as the last validateAndMigrate overload: three UnsignedInt16
	       * values followed by two Strings.
	       */
	      public PIMigPropBean validateOnly(String param1, String param2, Map param3, Map param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11, String param12, UnsignedInt16 param13, UnsignedInt16 param14, UnsignedInt16 param15, String param16, String param17)throws PIHscClientException;

	      /**
	       * Takes no arguments and returns the migration partition-info bean.
	       */
	      public PIMigLparInfoPropBean getLparMigInfo()throws PIHscClientException;

	      /**
	       * Takes three Strings, the same three leading Strings as the Vector-returning queries
	       * below.
	       */
	      public PILparMigrDataBean getViosInfo(String param1, String param2, String param3)throws PIHscClientException;

	      /**
	       * Three Strings plus an untyped Collection; the result is an untyped Vector.
	       */
	      public Vector getMspInfo(String param1, String param2, String param3, Collection param4)throws PIHscClientException;

	      /**
	       * Same signature shape as getMspInfo.
	       */
	      public Vector getSPPInfo(String param1, String param2, String param3, Collection param4)throws PIHscClientException;

	      /**
	       * Inserts an UnsignedInt16 between the three Strings and the Collection.
	       */
	      public Vector getSharedMemPoolInfo(String param1, String param2, String param3, UnsignedInt16 param4, Collection param5)throws PIHscClientException;

	      /**
	       * The parameters are Hashtable rather than Map, and there are nine of them. Since
	       * Hashtable implements Map, arity alone keeps this overload apart from the 12-argument
	       * Map form.
	       */
	      public PIMigPropBean validateAndMigrate(String param1, String param2, Hashtable param3, Hashtable param4, String param5, String param6, int param7, UnsignedInt16 param8, UnsignedInt16 param9)throws PIHscClientException;

	      /**
	       * Fourteen parameters, like the String-seventh Map overload above; the int in seventh
	       * position decides which of the two a call resolves to.
	       */
	      public PIMigPropBean validateAndMigrate(String param1, String param2, Hashtable param3, Hashtable param4, String param5, String param6, int param7, String param8, String param9, UnsignedInt16 param10, UnsignedInt16 param11, UnsignedInt16 param12, String param13, String param14)throws PIHscClientException;

	      /**
	       * The 17-parameter migrate form, matching the longest validateOnly overload argument for
	       * argument.
	       */
	      public PIMigPropBean validateAndMigrate(String param1, String param2, Map param3, Map param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11, String param12, UnsignedInt16 param13, UnsignedInt16 param14, UnsignedInt16 param15, String param16, String param17)throws PIHscClientException;

	      /**
	       * @param  lparNames - lpar names whose virtual vasi resource list required
	       * @return VirtualVasiDataBeans data
	       * @throws PIHscClientException
	       */

	       public ArrayList getArrayListVirtualVASIDataBeans(String[] lparNames) throws PIHscClientException;


	    /**
	     * Iterator counterpart of the ArrayList-returning VASI method above, taking the same
	     * partition-name array.
	     */
	    public Iterator getVirtualVASIDataBeans(String[] lparNames) throws PIHscClientException;

	    /**
	     * Takes two CIM 32-bit unsigned values, the partition and profile IDs as Strings, and the
	     * resource type as an 8-bit unsigned value.
	     */
	    public void setDlparCapability(UnsignedInt32 param1, UnsignedInt32 param2, String partitionId, String profileId, UnsignedInt8 resourceType)throws PIHscClientException;


	     /**
	      * @param list
	      * @return IORCollection
	      * @throws PIHscClientException
	      */
	      public PIIODataBean IORCollection(String list) throws PIHscClientException;

	      /**
	       * @param  minimum_count -  minimum memory count
	       * @param partitionid
	       * @return getEntitledMemDetails
	       * @throws PIHscClientException
	       */
	      public PIEntitledMemBean getEntitledMemDetails(int minimum_count, short partitionid) throws PIHscClientException;

	      /**
	       * requests VRM failover
	       * @throws PIHscClientException
	       */
	      public void forceVRMFailOver( )throws PIHscClientException ;
	}
