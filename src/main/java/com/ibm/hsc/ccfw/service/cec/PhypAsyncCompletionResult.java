/*
 * Carries the outcome of one asynchronous hypervisor command: the command name, its return code,
 * the raw response bytes and, depending on which of the three constructors is used, either an
 * array of bus ids or three Vectors of vary-on results. Each constructor derives the timed-out
 * flag from the return code, so asyncTimedOut() and getPhypAsyncRc() agree. The qualified-success
 * flag is the only value with a setter. Getters for the bus-id array and the Vectors hand out
 * copies, while the response bytes are returned as stored.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.util.TraceUtilTraceable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * This class encapsulates the API call returned response data
 * information.
 */
public class PhypAsyncCompletionResult implements TraceUtilTraceable
{
/*
|================
|  Definitions
|================
*/

  public static final int  ASYNC_TIMED_OUT_RC         = 32767;
  /**
   * Like ASYNC_TIMED_OUT_RC above, these are reserved return codes; of the three, only the
   * timed-out one is tested in this class, in each constructor.
   */
  public static final int  ASYNC_NO_CONNECTION        = 32766;
  public static final int  ASYNC_WRONG_STATE          = 32765;
  public static final int  ASYNC_TIMEOUT_VALUE        = 1800 * 1000;  // 30 minutes in milli-seconds

/*
|================
|  Instance data
|================
*/

  private String    strCmCommand    = null;
  private boolean   bTimedOut       = false;
  private int       iPhypRc         = 0;
  /**
   * Set only by the four-argument constructor; getVaryOnBusId returns null when it was not given.
   */
  private int[]     aiBusId   = null;

  /**
   * These three Vectors are set only by the six-argument constructor and stay null otherwise, in
   * which case their getters return null.
   */
  private Vector       vVaryOnSucceededLparId    = null;
  private Vector       vVaryOnFailedLparId       = null;
  private Vector       vUnownedBusId             = null;

  /**
   * Holds the response bytes exactly as passed in; no copy is made on the way in or on the way
   * out.
   */
  byte[] strResponseData = null;
  /**
   * Not set by any constructor, so it reads false until setSuccessQualified is called.
   */
  private boolean bQualifiedSuccess = false;

/*
|===============================
|  Constructors
|===============================
*/
  public PhypAsyncCompletionResult(String          strCmCommand,
                                   int             iPhypRc,
                                   byte[]          strResponseData)
  {
     this.strCmCommand = strCmCommand;
     // Example: iPhypRc 32767 gives bTimedOut true, while 0 or 32766 gives false.
     this.bTimedOut    = (iPhypRc == PhypAsyncCompletionResult.ASYNC_TIMED_OUT_RC) ? true : false;
     this.iPhypRc      = iPhypRc;
     this.strResponseData = strResponseData;
  }

  public PhypAsyncCompletionResult(String          strCmCommand,
                                   int             iPhypRc,
                                   byte[]          strResponseData,
                                   int[]           aiBusId)
  {
     this.strCmCommand = strCmCommand;
     this.bTimedOut    = (iPhypRc == PhypAsyncCompletionResult.ASYNC_TIMED_OUT_RC) ? true : false;
     this.iPhypRc      = iPhypRc;
     this.strResponseData = strResponseData;
     this.aiBusId = aiBusId;
  }

  public PhypAsyncCompletionResult(String          strCmCommand,
                                   int             iPhypRc,
                                   byte[]          strResponseData,
                                   Vector          vVaryOnSucceededLparId,
                                   Vector          vVaryOnFailedLparId,
                                   Vector          vUnownedBusId)
  {
     this.strCmCommand = strCmCommand;
     this.bTimedOut    = (iPhypRc == PhypAsyncCompletionResult.ASYNC_TIMED_OUT_RC) ? true : false;
     this.iPhypRc      = iPhypRc;
     this.strResponseData = strResponseData;

     this.vVaryOnSucceededLparId = vVaryOnSucceededLparId;
     this.vVaryOnFailedLparId = vVaryOnFailedLparId;
     this.vUnownedBusId = vUnownedBusId;
  }

  public boolean asyncTimedOut()
  {
    return this.bTimedOut;
  }

  public int getPhypAsyncRc()
  {
    return this.iPhypRc;
  }

  public void setSuccessQualified(boolean bQS)
  {
    bQualifiedSuccess = bQS;
  }
  public boolean isSuccessQualified()
  {
    return bQualifiedSuccess;
  }
  public byte[] getPhypASyncRcResponseData()
  {
    return this.strResponseData;
  }

  public String getCmCommandName()
  {
    return this.strCmCommand;
  }

  public int[] getVaryOnBusId()
  {
    int[] retArray = null;

    if(this.aiBusId != null)
    {
      retArray = new int[this.aiBusId.length];
      // Returns a fresh copy so callers cannot alter the stored array; a null array stays null
      // rather than becoming empty.
      System.arraycopy(this.aiBusId, 0, retArray, 0, this.aiBusId.length);
    }

    return retArray;
  }

  public Vector getVaryOnSucceededLparId()
  {
    // new Vector(collection) makes a shallow copy: the list is new but the id objects inside it
    // are shared.
    return this.vVaryOnSucceededLparId != null ?
            new Vector(this.vVaryOnSucceededLparId) : null;
  }

  public Vector getVaryOnFailedLparId()
  {
    return this.vVaryOnFailedLparId != null ?
                new Vector(this.vVaryOnFailedLparId) : null;
  }

  public Vector getUnownedBusId()
  {
    return this.vUnownedBusId != null ?
                new Vector(this.vUnownedBusId) : null;
  }
  // Method: traceObjectAttributes
  @Override
  public Map traceObjectAttributes()
  {
     Map mapAttributes = new LinkedHashMap();

     mapAttributes.put("strCmCommand", this.strCmCommand);
     // Only these four fields are traced; the bus ids, the Vectors and the qualified-success flag
     // are left out.
     mapAttributes.put("bTimedOut", new Boolean(this.bTimedOut));
     mapAttributes.put("iPhypRc", new Integer(this.iPhypRc));
     mapAttributes.put("strResponseData", this.strResponseData);

     return mapAttributes;
  }
}
