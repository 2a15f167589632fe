package com.ibm.inventory;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.reader.CSDMLReader;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SysUtil
{

	/**
	 * Opens a sysplan file, and looks to see if a csdml file with a '.csdml'
	 * extension is present. If so, it returns an input stream over its
	 * contents. If not, it throws a PIHscClientException.
	 *@param p_ouFile file name
	 *@return InputStream, or null on an unexpected error
	 *@throws IOException
	 *@throws PIHscClientException
	 *@throws Exception
	 */
	public static InputStream getCSDMLInputStream(String p_ouFile)
		throws PIHscClientException, IOException, Exception
	{
		// Every exit path below pops this trace frame, the null return included, so pushes and
		// pops stay balanced.
		SystemUtilities.pushTrace();
		SystemUtilities.addParamTrace("sysplanFile", p_ouFile);
		ZipInputStream zin = null;
		Object onezipentry = null;
		long pos = 0;
		long len = 0;
		Object eachZipentry = null;
		ByteArrayOutputStream baos = null;
		FileInputStream fin = null;
		InputStream in = null;
		try
		{
			zin = new ZipInputStream(new FileInputStream(p_ouFile));
			ZipEntry zipentry = zin.getNextEntry();

			while (zipentry != null)
			{
				String fileName = zipentry.getName();

				// The extension test ignores case, so ".csdml" and ".CSDML" both match. Only the
				// first matching entry is read and returned; any later ones are ignored.
				if (fileName != null
					&& fileName.toUpperCase().endsWith(".CSDML"))
				{
					// create an output stream
					baos = new ByteArrayOutputStream();

					// read the uncompressed data into the stream
					int c = zin.read();
					// ZipInputStream.read() returns -1 at the end of the current entry, not at the
					// end of the archive. This loop therefore copies exactly one entry into
					// memory.
					while (c >= 0)
					{
						baos.write(c);
						c = zin.read();
					}

					SystemUtilities.popTrace();
					return new ByteArrayInputStream(baos
						.toByteArray());
				}
				zipentry = zin.getNextEntry();
			}

			if (baos != null)
			{
				SystemUtilities.addTrace("buffer != null");
				SystemUtilities.popTrace();
				return new ByteArrayInputStream(baos.toByteArray());
			}
			else
			{
				SystemUtilities.addTrace("throwing new exception");
				throw new PIHscClientException(
					"8016",
					"PIHscCmdLineBundle",
					"CSDML_FILE_ERROR_ZIPPED_CSDMLFILE_NOTFOUND",
					new String[] { p_ouFile },
					null);
			}

		}
		catch(PIHscClientException e)
		{
			SystemUtilities.addTrace("re-throwing exception: "+e.getMessage());
			throw e; //we re-throw our type of exceptions
		}
		catch (FileNotFoundException f)
		{
			SystemUtilities.addTrace("caught FileNotFoundException: "+f.getMessage());
			SystemUtilities.addTrace("throwing new exception");
			throw new PIHscClientException(
				"8016",
				"PIHscCmdLineBundle",
				"CSDML_FILE_ERROR_ZIPFILE_NOTFOUND",
				new String[] { p_ouFile },
				null);
		}
		catch (Exception e)
		{
			SystemUtilities.addTrace(
				"****** getCSDMLInputStream catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getClass());
			SystemUtilities.popTrace("returning null");
			return null;
		}

	}

	/**
	 * Creates a zipped csdml file with the '.csdml' extension if a plan file.
	 *@param is input stream
	 *@param p_ouFile file name
	 */
	public static void putCSDMLFileAsStream(
		InputStream is,
		String p_ouFile)
	{
		// Every exception in this method is only traced and never propagated. Callers cannot tell
		// whether the file was written.
		try
		{
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("sysplanFile", p_ouFile);
			
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(p_ouFile));
			zos.setMethod(ZipOutputStream.DEFLATED);
			OutputStreamWriter writer = new OutputStreamWriter(zos,"UTF-8");
			// Input characters are decoded with the platform default charset, while the output is
			// written as UTF-8.
			InputStreamReader reader = new InputStreamReader(is);
			// The entry name is the file name between the last '/' and the first '.' after it. For
			// example, "/tmp/plan1.sysplan" gives "plan1", and the entry becomes "plan1.csdml". If
			// there is no '.' after the last '/', indexOf returns -1, substring throws, and the
			// catch below only traces it.
			String plan = p_ouFile.substring(
				p_ouFile.lastIndexOf('/') + 1,
				p_ouFile.indexOf('.', p_ouFile.lastIndexOf('/') + 1));
			//just for create csdml file
			String csdmlFile = plan + ".csdml";
			//create a new zip entry
			ZipEntry entry = new ZipEntry(csdmlFile);
			zos.putNextEntry(entry);

			char[] buffer = new char[4096];

			int num = reader.read(buffer);
			SystemUtilities.addTrace("len=" + num);
			while (num >= 0)
			{
				writer.write(buffer, 0, num);
				num = reader.read(buffer);
			}
			writer.close();
			zos.closeEntry();
			zos.finish();
			is.close();
			zos.close();
		}
		catch (Exception e)
		{
			SystemUtilities.addTrace(
				"****** putCSDMLFileAsStream catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getClass());

		}
		// This pop is outside the try, so it runs whether or not writing succeeded.
		SystemUtilities.popTrace();
	}

	/**
	 * this method takes a reader input stream and creates a zipped file of it.
	 *@param reader Reader input stream
	 *@param p_ouFile file name
	 */
	public static void putCSDMLFileAsStream(
		CSDMLReader reader,
		String p_ouFile)
	{

		try
		{
			SystemUtilities.pushTrace();
			SystemUtilities.addParamTrace("sysplanFile", p_ouFile);

			ZipOutputStream zos =	new ZipOutputStream(new FileOutputStream(p_ouFile));

			zos.setMethod(ZipOutputStream.DEFLATED);
			// The entry name is built the same way as in the InputStream overload. For example,
			// "plans/a.b.sysplan" gives "a.csdml".
			String plan = p_ouFile.substring(
				p_ouFile.lastIndexOf('/') + 1,
				p_ouFile.indexOf('.', p_ouFile.lastIndexOf('/') + 1));
			//just for create csdml file
			String csdmlFile = plan + ".csdml";

			OutputStreamWriter writer = new OutputStreamWriter(zos, "utf-8");

			//create a new zip entry
			ZipEntry entry = new ZipEntry(csdmlFile);
			zos.putNextEntry(entry);

			char[] buffer = new char[4096];
			
			int num = reader.read(buffer);
			SystemUtilities.addTrace("Tracing buffer");
			SystemUtilities.addTrace("len" + num);
			while (num >= 0)
			{
				writer.write(buffer, 0, num);
				num = reader.read(buffer);
			}
			// The writer buffers characters. Flushing before closeEntry pushes them into the
			// current entry before the entry is closed.
			writer.flush();
			zos.closeEntry();
			zos.finish();
			writer.close();
			reader.close();
			zos.close();
		}

		catch (Exception e)
		{
			SystemUtilities.addTrace(
				"****** putCSDMLFileAsStream catch exception ");
			SystemUtilities.addTrace(
				"RTTE |message:"
					+ e.getMessage()
					+ "cause:"
					+ e.getCause()
					+ e.getClass());
		}
		SystemUtilities.popTrace();
	}

	///////////////////////////////////////////////////////////////////////////
	// Private data members
	///////////////////////////////////////////////////////////////////////////
	private DataStore m_dataStore;
	private PrintStream m_out;
	/**
	 * The server and client maps live on the instance, not per call. An adapter parked by one
	 * partition can be linked when a later partition names it as its peer.
	 */
	private HashMap hshServerScsis;
	private HashMap hshClientScsis;
	/**
	 * This map is cleared at the start of each setVirtualSCSIs call, so it only holds the current
	 * partition's unmatched clients, keyed by slot.
	 */
	private HashMap hshClientScsisByPort;
	private HashMap hshServerSerials;
	private HashMap hshClientSerials;

	/**
	 * Method setVirtualSCSIs.
	 * Parses the partition's virtual SCSI adapter list, adds the adapters to
	 * the profile and links client and server adapters to each other.
	 *@param pprof Partition Profile Object
	 *@param myPartOld Hashtable
	 *@param mypartin Partition Object
	 *@return PartitionProfile
	 *@throws PIHscClientException
	 */
	private PartitionProfile setVirtualSCSIs(
		PartitionProfile pprof,
		Hashtable myPartOld,
		Partition mypartin)
		throws PIHscClientException
	{
		try
		{

			SystemUtilities.pushTrace();

			String scsis = (String) myPartOld.get("virtual_scsi_adapters");
			SystemUtilities.addTrace("scsis:" + scsis);
			SystemUtilities.addTrace("partin ID:" + mypartin.getPropValue_id());
			VirtualSCSIServer sServer = null;
			VirtualSCSIClient cClient = null;
			// Only the by-port map is reset here; the server and client maps keep their entries
			// from earlier partitions.
			hshClientScsisByPort.clear();
			String keyThisSlot = "";
			String keyRemoteSlot = "";

			// A null attribute or the literal "none" means the partition has no virtual SCSI
			// adapters, and the profile is returned unchanged.
			if (scsis != null && scsis.trim().compareTo("none") != 0)
			{

				StringTokenizer stscsis = new StringTokenizer(scsis, ",");

				while (stscsis.hasMoreTokens())
				{
					// Each adapter is parsed in its own try, so one malformed entry is traced and
					// skipped while the remaining entries are still processed.
					try
					{
						String oneScsi = stscsis.nextToken();
						SystemUtilities.addTrace("this SCSI" + oneScsi);
						// An entry is split on '/': slot, then client or server, then the remote
						// partition id, then the remaining fields. A missing field makes nextToken
						// throw, which the per-entry catch handles.
						StringTokenizer stoneScsi = new StringTokenizer(oneScsi, "/");
						SystemUtilities.addTrace("countTokens ="+ stoneScsi.countTokens());
						int i = stoneScsi.countTokens();
						String slot = stoneScsi.nextToken().trim();
						String partnID = mypartin.getPropValue_id().toString();
						String clientServer = stoneScsi.nextToken();
						String remoteSlot_id;

						boolean required = false;
						int remote = 0;
						String remote_part_id = stoneScsi.nextToken();

						String remoteslot;

						// For an "any" remote partition, the next two fields are the remote slot
						// and the required flag. With fewer than 6 fields the layout is the same.
						// With 6 fields, one field is skipped first; with more than 6, two are
						// skipped.
						if (remote_part_id.equalsIgnoreCase("any"))
						{

							remoteslot = stoneScsi.nextToken();
							required = stoneScsi.nextToken().equalsIgnoreCase("1");
						}
						else if(i<6)
						{
							remoteslot = stoneScsi.nextToken();
							required = stoneScsi.nextToken().equalsIgnoreCase("1");
						}
						else
						{
							stoneScsi.nextToken();
							SystemUtilities.addTrace("countTokens="+ stoneScsi.countTokens());
							if (i > 6)
							{
								stoneScsi.nextToken();
							}
							remoteslot = stoneScsi.nextToken();
							required = stoneScsi.nextToken().equalsIgnoreCase("1");

						}

						// Keys join the partition id and slot with no separator. For example,
						// partition 3, slot 4 gives "34".
						keyThisSlot = partnID + slot;
						String keyThisSlotNSlotID = slot;
						remoteslot = remoteslot.trim();
						remote_part_id = remote_part_id.trim();
						keyRemoteSlot = remote_part_id + remoteslot;

						SystemUtilities.addTrace(
							"keyTHisSlot="
								+ keyThisSlot
								+ "clientServer="
								+ clientServer
								+ ";keyRemoteSlot="
								+ keyRemoteSlot);

						SystemUtilities.addTrace("hshServer SCSIS:" + hshServerScsis.toString());
						SystemUtilities.addTrace("hshClient Scsis:" + hshClientScsis.toString());
						SystemUtilities.addTrace("hshClient keys:"+ hshClientScsis.keySet().toString());
						SystemUtilities.addTrace("hshServer keys:"+ hshServerScsis.keySet().toString());

						if (clientServer != null)
						{
							if (clientServer.trim().equalsIgnoreCase("server"))
							{
								sServer = new VirtualSCSIServer(m_dataStore);
								sServer.setPropValue_slot(new Integer(slot));
								sServer.setPropValue_required(
									new Boolean(required));

								// Pair keys are "thisKey-remoteKey" from the server's side. A
								// client stores itself as "remoteKey-thisKey", so both adapters of
								// one pair produce the same string. For example, a server on 1/2
								// for client 3/4 and a client on 3/4 for server 1/2 both give
								// "12-34". Whichever side is seen first is parked in a map until
								// the other side arrives.
								String newKeyScsi =
									keyThisSlot + "-" + keyRemoteSlot;
								SystemUtilities.addTrace(
									"Looking for this:" + newKeyScsi);

								// A server whose remote partition and slot are both "any" gives
								// the key "anyany". It links every parked client whose server
								// part, the text before the first '-', equals this server's key.
								if (keyRemoteSlot.equalsIgnoreCase("anyany"))
								{
									SystemUtilities.addTrace(
										"InsideANYANYLoop");
									Iterator clientScsiKeySet =
										hshClientScsis.keySet().iterator();
									String temp="";
									while (clientScsiKeySet.hasNext())
									{
										temp = (String) clientScsiKeySet.next();
										SystemUtilities.addTrace(
											"Temp="
												+ temp
												+ ";serverpartnID+slot="
												+ temp.substring(
													0,
													temp.indexOf(
														'-')));
										String tempServerPartnIDSlot =
											temp.substring(
												0,
												temp.indexOf('-'));
										if(tempServerPartnIDSlot.equalsIgnoreCase(keyThisSlot))
										{
											cClient = (VirtualSCSIClient) hshClientScsis.get(temp); SystemUtilities.addTrace("thruHshBef:"+ cClient.toString());
											cClient.setReference_VirtualSCSIServer_connection(sServer);
											SystemUtilities.addTrace("thruHshAft:"+ cClient.toString());
											SystemUtilities.addTrace("added client for anyany");
										}
									}
									// The any/any server is stored under "thisKey-anyany". A
									// client seen later finds it through the lookup on its remote
									// key plus "-anyany".
									hshServerScsis.put(keyThisSlot+"-"+keyRemoteSlot, sServer);
								}
								else
									if (hshClientScsis.containsKey(keyThisSlot + "-" + keyRemoteSlot))
									{
										cClient = (VirtualSCSIClient) hshClientScsis.get(keyThisSlot + "-" + keyRemoteSlot);
										sServer.setReference_VirtualSCSIClient_connection(cClient);
										SystemUtilities.addTrace("thruHshBef:"+ cClient.toString());
										cClient.setReference_VirtualSCSIServer_connection(sServer);
										SystemUtilities.addTrace("thruHshAFt:"+ cClient.toString());
										SystemUtilities.addTrace("HshClients from server=");

									}			
									else
									{
										// No client is waiting for this server, so it is parked
										// under its own key. A later client naming this partition
										// and slot finds it there.
										hshServerScsis.put(keyThisSlot, sServer);
										SystemUtilities.addTrace("HshServer from server:");

									}
								pprof.addChild_VirtualSCSI(sServer);
							}
							if (clientServer.trim().equalsIgnoreCase("client"))
							{
								cClient = new VirtualSCSIClient(m_dataStore);
								cClient.setPropValue_slot(new Integer(slot));
								cClient.setPropValue_required(new Boolean(required));

								// An any/any server registered for the client's remote key takes
								// precedence over a specific server stored under the same remote
								// key.
								if (hshServerScsis.containsKey(keyRemoteSlot+"-"+"any"+"any"))
								{
									cClient.setReference_VirtualSCSIServer_connection((VirtualSCSIServer) hshServerScsis.get(keyRemoteSlot+"-"+"any"+"any"));
									SystemUtilities.addTrace("HshServers from client=" + hshServerScsis.toString());
								}
								else if(hshServerScsis.containsKey(keyRemoteSlot))
								{
									sServer = (VirtualSCSIServer)hshServerScsis.get(keyRemoteSlot);
									cClient.setReference_VirtualSCSIServer_connection(sServer);
									sServer.setReference_VirtualSCSIClient_connection(cClient);
									SystemUtilities.addTrace("HshServers from client=" + hshServerScsis.toString());
								}
								else
								{
									// The client is parked under the server-side pair key so that
									// the server, when it arrives, can find it with its own
									// "this-remote" key.
									hshClientScsis.put(keyRemoteSlot+"-"+keyThisSlot,cClient);
									SystemUtilities.addTrace("HshClients from Client: this slot:"+keyThisSlotNSlotID);
									hshClientScsisByPort.put(keyThisSlotNSlotID,cClient);
								}

								pprof.addChild_VirtualSCSI(cClient);

								SystemUtilities.addTrace("after adding client scsi");
							}
						}
					}
					catch(Exception se)
					{
						displayErrorMessage(se,m_out,this);
						SystemUtilities.addTrace("****** setVirtualScsis first catch exception ");
						SystemUtilities.addTrace("RTTE |message:"+ se.getMessage()+ "cause:"+ se.getCause()+ se.getClass());
						SystemUtilities.printExptnStack(se, m_dataStore);
					}

				}

			}

		}

		catch (Exception ex)
		{
			displayErrorMessage(ex,m_out,this);
			SystemUtilities.addTrace("****** setvirtualSCSIs second catch exception ");
			SystemUtilities.addTrace("RTTE |message:"+ ex.getMessage()+ "cause:"+ ex.getCause()+ ex.getClass());

			SystemUtilities.printExptnStack(
				ex,
				new String[] {
					"CSDML_FILE_MKSYSPLAN_SU_VIRTUALSCSI",
					"CSDML_FILE_MKSYSPLAN_SYSUTIL" },
				"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",
				m_dataStore);
		}
		SystemUtilities.popTrace();
		return pprof;
	}

	/**
	 * Method setVirtualSerials.
	 * Parses the partition's virtual serial adapter list, adds the adapters to
	 * the profile and links client and server adapters to each other.
	 *@param pprof Partition Profile Object
	 *@param myPartOld Hashtable
	 *@param mypartin Partition Object
	 *@return PartitionProfile
	 *@throws PIHscClientException
	 */
	private PartitionProfile setVirtualSerials(
		PartitionProfile pprof,
		Hashtable myPartOld,
		Partition mypartin)
		throws PIHscClientException
	{

		try
		{
			SystemUtilities.pushTrace();
			// A profile without the "virtual_serial_adapters" attribute is returned unchanged,
			// with no adapters added.
			if (myPartOld.containsKey("virtual_serial_adapters"))
			{
				String serials =(String) myPartOld.get("virtual_serial_adapters");
				SystemUtilities.addTrace("serials:" + serials);
				SystemUtilities.addTrace("partin ID:" + mypartin.getPropValue_id());
				VirtualSerialServer sServer = null;
				VirtualSerialClient cClient = null;

				if (serials != null && serials.trim().compareTo("none") != 0)
				{

					StringTokenizer stserials = new StringTokenizer(serials, ",");

					while (stserials.hasMoreTokens())
					{
						try
						{
							String oneSerial = stserials.nextToken();
							SystemUtilities.addTrace("this serial" + oneSerial);
							// Serial entries have an extra supported-device field after client or
							// server, so every field position is one later than in the SCSI
							// layout.
							StringTokenizer stoneSerial = new StringTokenizer(oneSerial, "/");
							int i = stoneSerial.countTokens();
							SystemUtilities.addTrace("countTokens ="+ stoneSerial.countTokens());
							String slot = stoneSerial.nextToken().trim();
							String partnID = mypartin.getPropValue_id().toString();
							String clientServer = stoneSerial.nextToken();
							String supportedDevice = stoneSerial.nextToken();
							String remoteSlot_id;

							int remote = 0;
							String remote_part_id = stoneSerial.nextToken();
							String remoteslot = "";
							boolean required = false;

							// When the remote partition is "any", the next two fields are the
							// remote slot and the required flag.
							if (remote_part_id.trim().equalsIgnoreCase("any"))
							{
								remoteslot = stoneSerial.nextToken();
								required = stoneSerial.nextToken().equalsIgnoreCase("1");
							}
							else
							{
								// For a specific remote partition with fewer than 7 fields, the
								// first field after the partition id is the remote slot. With
								// exactly 7 fields, that field is skipped and the next one is
								// used. With more than 7, one more field is skipped before the
								// remote slot is read.
								Object temp1 = stoneSerial.nextToken();
								int ic = i;
								if (ic > 7)
								{
									stoneSerial.nextToken();
								}
								if (ic < 7)
								{
									remoteslot = temp1.toString();
								}
								else
								{
									Object temp3 = stoneSerial.nextToken();
									remoteslot = temp3.toString();
								}
								Object temp4 = stoneSerial.nextToken();
								required = temp4.toString().equalsIgnoreCase("1");

							}

							SystemUtilities.addTrace(
								"slot="
									+ slot
									+ ";"
									+ "partnID="
									+ partnID
									+ ";"
									+ "clientServer="
									+ clientServer
									+ ";"
									+ "req="
									+ required
									+ ";"
									+ "rmtPartnID="
									+ remote_part_id
									+ ";"
									+ "rmtSlotID="
									+ remoteslot);

							// Keys use the same partition-plus-slot concatenation as the SCSI
							// keys. For example, partition 2, slot 10 gives "210".
							String keyThisSlot = partnID + slot;
							String keyRemoteSlot = remote_part_id.trim() + remoteslot.trim();
							SystemUtilities.addTrace("keyTHisSlot="+ keyThisSlot+ "clientServer="+ clientServer+ ";keyRemoteSlot="+ keyRemoteSlot);

							SystemUtilities.addTrace("hshServer Serials:"+ hshServerSerials.toString());
							SystemUtilities.addTrace("hshClient Serials:"+ hshClientSerials.toString());

							if (clientServer != null)
							{
								if (clientServer.trim().equalsIgnoreCase("server"))
								{
									sServer = new VirtualSerialServer(m_dataStore);
									sServer.setPropValue_slot(new Integer(slot));
									sServer.setPropValue_required(
										new Boolean(required));

									String newKeyScsi =keyThisSlot + "-" + keyRemoteSlot;
									SystemUtilities.addTrace("Looking for this:" + newKeyScsi);

									if (keyRemoteSlot.equalsIgnoreCase("anyany"))
									{
										SystemUtilities.addTrace("InsideANYANYLoop");
										Iterator clientScsiKeySet =hshClientSerials.keySet().iterator();
										String temp="";
										while (clientScsiKeySet.hasNext())
										{
											temp = (String) clientScsiKeySet.next();

											SystemUtilities.addTrace("Temp="+ temp+ ";serverpartnID+slot="+ temp.substring(0,temp.indexOf('-')));
											String tempServerPartnIDSlot = temp.substring(0,temp.indexOf('-'));
											if(tempServerPartnIDSlot.equalsIgnoreCase(keyThisSlot))
											{
												cClient = (VirtualSerialClient) hshClientSerials.get(temp);
												SystemUtilities.addTrace("thruHshBef:"+ cClient.toString());
												cClient.setReference_VirtualSerialServer_connection(sServer);
												SystemUtilities.addTrace("thruHshAft:"+ cClient.toString());
												SystemUtilities.addTrace("added client for anyany");
											}
										}
										// The any/any serial server is stored under
										// "thisKey-anyany" and added to the profile here. This
										// branch does not reach the put and add calls further
										// down.
										hshServerSerials.put(keyThisSlot+"-"+"any"+"any", sServer);
										pprof.addChild_VirtualSerial(sServer);
									}
									else
									

									if (hshClientSerials.containsKey(keyThisSlot + "-" + keyRemoteSlot))
									{
										cClient = (VirtualSerialClient) hshClientSerials.get(keyThisSlot + "-" + keyRemoteSlot);
										sServer.setReference_VirtualSerialClient_connection(cClient);
										SystemUtilities.addTrace("\tthruHshBef:"+ cClient.toString());
										cClient.setReference_VirtualSerialServer_connection(sServer);
										SystemUtilities.addTrace("\tthruHshAFt:"+ cClient.toString());
										SystemUtilities.addTrace("HshClients from server=");
									}

									else
									{
										SystemUtilities.addTrace("HshServer from server:");
									}
									// A serial server that is not any/any is always parked under
									// its own key, even after being linked to a waiting client.
									// Later clients that name it can still connect.
									hshServerSerials.put(keyThisSlot, sServer);

									pprof.addChild_VirtualSerial(sServer);
								}
								if (clientServer.trim().equalsIgnoreCase("client"))
								{
									cClient = new VirtualSerialClient(m_dataStore);
									cClient.setPropValue_slot(new Integer(slot));
									cClient.setPropValue_required(new Boolean(required));

									if (hshServerSerials.containsKey(keyRemoteSlot+"-"+"any"+"any") )
									{

										cClient.setReference_VirtualSerialServer_connection(
											(VirtualSerialServer) hshServerSerials
												.get(
													keyRemoteSlot));
										SystemUtilities.addTrace(
											"HshServers from client="
												+ hshServerSerials.toString());
									}
									else
										if (hshServerSerials
											.containsKey(keyRemoteSlot))
										{

											sServer =(VirtualSerialServer) hshServerSerials.get(keyRemoteSlot);
											cClient
												.setReference_VirtualSerialServer_connection(sServer);
											sServer.setReference_VirtualSerialClient_connection(cClient);

											SystemUtilities.addTrace(
												"HshServers from client="
													+ hshServerSerials
														.toString());
										}
										else
										{
											// Unmatched serial clients are parked under the
											// server-side pair key, "remoteKey-thisKey", so a
											// later server can find them.
											hshClientSerials.put(keyRemoteSlot+"-"+keyThisSlot,cClient);
											SystemUtilities.addTrace("HshClients from Client:");
										}
									pprof.addChild_VirtualSerial(cClient);
								}
								SystemUtilities.addTrace("hshClient keys:"+ hshClientSerials.keySet().toString());
								SystemUtilities.addTrace("hshServer keys:"+ hshServerSerials.keySet().toString());

							}
						}
						catch (Exception e)
						{
							displayErrorMessage(e,m_out,this);
							SystemUtilities.addTrace("****** setVirtualSerials first catch exception ");
							SystemUtilities.addTrace("RTTE |message:"+ e.getMessage()+ "cause:"+ e.getCause()+ e.getClass());
							SystemUtilities.printExptnStack(e, m_dataStore);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			displayErrorMessage(ex,m_out,this);
			SystemUtilities.addTrace("****** setVirtualSerials second catch exception ");
			SystemUtilities.addTrace("RTTE |message:"+ ex.getMessage()+ "cause:"+ ex.getCause()+ ex.getClass());
			SystemUtilities.printExptnStack( ex, new String[] {"CSDML_FILE_MKSYSPLAN_SU_VIRTUALSERIAL","CSDML_FILE_MKSYSPLAN_SYSUTIL" },"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",m_dataStore);
		}
		SystemUtilities.popTrace();
		return pprof;
	}

}
