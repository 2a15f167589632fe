/*
 * Static helpers for frame tasks. Three methods create frame clients from the client factory: one
 * for the first task target, one for each target, and one for each child of the frames group.
 * sortCages splits cage info beans into five lists by one hex digit of the cage type. Each step is
 * logged both to HMCLogger and to standard output.
 */
package com.ibm.hmc.ui.frame;

import com.ibm.hmc.cv.mom.CvFramesGroup;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FrameTaskAssistant implements FrameTaskConstants
{
	private static final String TRACE_MASKT = "AGFRTKAT";
	private static final String TRACE_MASKF = "AGFRTKAF";
	private static final String TRACE_MASKD = "AGFRTKAD";
	public static final String BPA_CAGES = "BpaCages";
	public static final String CEC_CAGES = "CecCages";
	public static final String IO_CAGES = "IoCages";
	public static final String SWITCH_CAGES = "SwitchCages";
	public static final String NOT_INSTALLED = "NotInstalled";

	public static PIHSCFrameClient obtainFrameClient(PresentationTaskParms taskParms)
		throws PIHscClientException
	{
		String sMethodName = "obtainFrameClient";
		logInfo("AGFRTKAT", sMethodName, "->");

		// Only the first target is used and any others are ignored. An empty target array throws
		// ArrayIndexOutOfBoundsException before any client is created.
		final ObjectId targetId = taskParms.getTargetIds()[0];
		final PIHSCFrameClient frameClient =
			PIHSCClientObjectFactory.getInstance().createFrameClient(targetId);

		logInfo("AGFRTKAT", sMethodName, "<- (frameClient = " + frameClient+")");

		return frameClient;
	}
	
	public static PIHSCFrameClient [] obtainFrameClients(PresentationTaskParms taskParms)
		throws PIHscClientException
	{
		String sMethodName = "obtainFrameClients";
		logInfo("AGFRTKAT", sMethodName, "->");

		final ObjectId targetId [] = taskParms.getTargetIds();
		// The result has one client per target, in target order. If the factory throws for any
		// target, the exception propagates and the clients already built are not returned.
		PIHSCFrameClient frameClient [] = new PIHSCFrameClient [targetId.length];
		for (int i=0; i<targetId.length; i++) {
			frameClient[i] = PIHSCClientObjectFactory.getInstance().createFrameClient(targetId[i]);
			// The "<-" line is logged once per client inside the loop, not once on exit.
			logInfo("AGFRTKAT", sMethodName, "<- (frameClient = " + frameClient[i]+")");
		}

		return frameClient;
	}
	
	public static PIHSCFrameClient [] obtainFrameClients()
	throws PIHscClientException
{
	String sMethodName = "obtainFrameClients";
	logInfo("AGFRTKAT", sMethodName, "->");

	CvFramesGroup framesGroup = CvFramesGroup.getCvFramesGroup();
	List frameIds = framesGroup.getChildren();
	
	PIHSCFrameClient frameClient [] = new PIHSCFrameClient [frameIds.size()];
	for (int i=0; i<frameIds.size(); i++) {
		// Each child of the frames group is cast to ObjectId, so a child of any other type throws
		// ClassCastException here.
		ObjectId targetId = (ObjectId)frameIds.get(i);
		frameClient[i] = PIHSCClientObjectFactory.getInstance().createFrameClient(targetId);
		logInfo("AGFRTKAT", sMethodName, "<- (frameClient = " + frameClient[i]+")");
	}

	return frameClient;
}
	/**
	 * sort the input CageInfoDataBeans to BpaCages, CecCages, IoCages, SwitchCages
	 * and NotInstalled depending on the cage type
	 * @param cageInfos the input cage info data bean
	 * @return a double layer hashtable,
	 * the first layer keys are: BpaCages, CecCages, IoCages, SwitchCages and
	 * NotInstalled, the second layer is the ArrayList of cages
	 */
	public static Hashtable sortCages(PICageInfoDataBean[] cageInfos)
	{
		// All five keys are put after the loop, so the table always holds five ArrayLists. Null or
		// empty input yields five empty lists.
		Hashtable cagesTable = new Hashtable();
		ArrayList bpaCages = new ArrayList();
		ArrayList cecCages = new ArrayList();
		ArrayList ioCages = new ArrayList();
		ArrayList switchCages = new ArrayList();
		ArrayList notInstalled = new ArrayList();
		// Holds a character code as an int, so the switch below compares against character
		// constants.
		int cageType = 0;
		if (cageInfos != null)
		{
			for (int i = 0; i < cageInfos.length; i++)
			{
				// A single-element array always lands in the BPA list, whatever its cage type.
				if (cageInfos.length == 1)
				{
					cageType = '0';
				}
				else
				{
					// the second to last hex digit of the cage type selects the kind of cage
					// (0x100 gives a type below 0x10 a '0' there, a BPA cage).
					String cageTypeHex = Integer.toHexString(cageInfos[i].getCageType() | 0x100);
					// Example: 0x2A gives "12a", so '2' selects an IO cage.
					cageType = cageTypeHex.charAt(cageTypeHex.length() - 2);
				}
				// Digits with no case are dropped from every list. For example, 0x45 gives "145"
				// and the digit '4' goes nowhere. By contrast, 0xF3 gives "1f3" and is filed as
				// not installed.
				switch (cageType)
				{
					case '0' :
						bpaCages.add(cageInfos[i]);
						break;
					case '1' :
						cecCages.add(cageInfos[i]);
						break;
					case '2' :
						ioCages.add(cageInfos[i]);
						break;
					case '3' :
						switchCages.add(cageInfos[i]);
						break;
					case 'f' :
					case 'F' :
						notInstalled.add(cageInfos[i]);
						break;
					default :
						break;
				}
			}
		}

		cagesTable.put(BPA_CAGES, bpaCages);
		cagesTable.put(CEC_CAGES, cecCages);
		cagesTable.put(IO_CAGES, ioCages);
		cagesTable.put(SWITCH_CAGES, switchCages);
		cagesTable.put(NOT_INSTALLED, notInstalled);
		return cagesTable;
	}
	
	private static void logInfo(String messageClassId, String methodName, String text)
	{
		String sMessageText = methodName+"() "+text;
		HMCLogger.info("GUI_SERVER", messageClassId, sMessageText);
		// Echoes the same text to standard output with a fixed prefix and the message class id.
		System.out.println("GUI-CHY :: "+messageClassId+" : "+sMessageText);
	}
	
	private static void logException(String messageClassId, String methodName, String text, Exception e)
	{
		String sMessageText = methodName+"() "+text;
		// The exception is handed to the logger, and its toString() is appended to the console
		// line.
		HMCLogger.info("GUI_SERVER", messageClassId, sMessageText, e);
		System.out.println("GUI-CHY :: "+messageClassId+" : "+sMessageText+", exc: "+e);
	}
}
