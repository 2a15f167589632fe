package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.rsct.rmc.McResourceClass;
import com.ibm.rsct.rmc.McSession;
import com.ibm.rsct.rmc.McSessionEndedCB;
import com.ibm.rsct.util.CuException;

import java.util.Date;

/**
 * Class to manage a session to the local RMC subsystem.
 */
public class LparCmdRMSessionMgr {

  /**
   * Private lock Object for securing creation/destruction of the session.
   */
  private final static Object SESSION_CREATION_LOCK = new Object();

  /**
   * Name of the resource class to use when the next resource handle is created.
   */
  private static String _methodName=null;

  /**
   * Callback that recreates the session when it ends or is interrupted.
   */
  private static McSessionEndedCB _sessionEndedHandler = new McSessionEndedCB() {

    // This runs on the RMC callback thread; it discards the cached handle and then creates a new
    // session at once.
    public void sessionEnded(Object userData) {
      System.out.print("********************************");
      System.out.println("********************************");
      System.out.println("LparCmdRMSessionMgr - _sessionEndedHandler.sessionEnded");
      System.out.println("_sessionEndedHandler.sessionEnded - input userData = " + userData);
      if ( Trace.LEVEL >= 1 ) {
        Trace.trace("armchscT", "-> _sessionEndedHandler.sessionEnded");
        Trace.trace("armchscT", "userData = " + userData);
      }

      // make sure the local copy of the _LparCmdRMResource object is
      // invalidated
      LparCmdRMSessionMgr.invalidateLparCmdRMSession();
      // Errors during the rebuild are swallowed, so the handle can stay null until the next
      // explicit call to getLparCmdRMSession.
      try {
        // recreate the session and the local copy of
        // the _LparCmdRMResource object in case someone
        // calls getLparCmdRMSession
        LparCmdRMSessionMgr.getLparCmdRMSession();
      } catch(HSCException hE) {
        // do nothing
      }

      if ( Trace.LEVEL >= 1 ) {
        Trace.trace("armchscT", "<- _sessionEndedHandler.sessionEnded");
      }
      System.out.print("********************************");
      System.out.println("********************************");
    }

    public void sessionInterrupted(Object userData) {
      System.out.print("********************************");
      System.out.println("********************************");
      System.out.println("LparCmdRMSessionMgr - _sessionEndedHandler.sessionInterrupted");
      System.out.println("_sessionEndedHandler.sessionInterrupted - input userData = " + userData);
      if ( Trace.LEVEL >= 1 ) {
        Trace.trace("armchscT", "-> _sessionEndedHandler.sessionInterrupted");
        Trace.trace("armchscT", "userData = " + userData);
      }

      // make sure the local copy of the _LparCmdRMResource object is
      // invalidated
      LparCmdRMSessionMgr.invalidateLparCmdRMSession();
      try {
        // recreate the session and the local copy of
        // the _LparCmdRMResource object in case someone
        // calls getLparCmdRMSession
        LparCmdRMSessionMgr.getLparCmdRMSession();
      } catch(HSCException hE) {
        // do nothing
      }

      if ( Trace.LEVEL >= 1 ) {
        Trace.trace("armchscT", "<- _sessionEndedHandler.sessionInterrupted");
      }
      System.out.print("********************************");
      System.out.println("********************************");
    }
  };

  /**
   * Instance object owned by this class.
   */
  private static McResourceClass _LparCmdRMResource = null;

  /**
   * Name of the resource class of the cached resource handle.
   */
  private static String _LparCmdRMResourceClass = null;

  /**
   * Drop the cached resource class handle so the next request creates a new one.
   */
  public static void invalidateLparCmdRMSession() {
    System.out.print("********************************");
    System.out.println("********************************");
    System.out.println("LparCmdRMSessionMgr - invalidateLparCmdRMSession");
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace("armchscT", "-> invalidateLparCmdRMSession");
    }

    // Holds the same lock as creation, so a reset cannot interleave with building a new handle.
    synchronized (SESSION_CREATION_LOCK) {
      // release the resource handle
      _LparCmdRMResource = null;
    }

    if ( Trace.LEVEL >= 1 ) {
      Trace.trace("armchscT", "<- invalidateLparCmdRMSession");
    }
    System.out.print("********************************");
    System.out.println("********************************");
  }

  /**
   * A copy of the LparCmdRMResource object is returned. If necessary, a session and
   * the LparCmdRMResource object is created.
   *
   * @param resourseClassName the name of Resource class that needs to be set
   *
   * @exception HSCException if unable to create session/get args
   */
  public static McResourceClass getLparCmdRMSession(String resourseClassName)
      throws HSCException {
    // The static name is written and used while holding the lock, so a concurrent call cannot
    // overwrite it before getLparCmdRMSession reads it.
    synchronized (SESSION_CREATION_LOCK) {
      _methodName = resourseClassName;
      return getLparCmdRMSession();
    }
  }


  /**
   * A copy of the LparCmdRMResource object is returned.  If necessary, a session and
   * the LparCmdRMResource object is created.
   *
   * @exception HSCException if unable to create session/get args
   */
  public static McResourceClass getLparCmdRMSession()
      throws HSCException {

    System.out.print("********************************");
    System.out.println("********************************");
    System.out.println("LparCmdRMSessionMgr - getLparCmdRMSession");
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace("armchscT", "-> getLparCmdRMSession");
    }

    // The handle is copied while holding the lock, so a later invalidation cannot turn the
    // returned value into null.
    McResourceClass r_LparCmdRMResource = null;

    synchronized (SESSION_CREATION_LOCK) {
      // When no class name has been set, the IBM.LparCmd resource class is used.
      if (_methodName == null)
        _methodName = "IBM.LparCmd";

      if ( Trace.LEVEL >= 2 ) {
        Trace.trace("armchscF", "_LparCmdRMResource = " + _LparCmdRMResource);
      }
      System.out.println("\ngetLparCmdRMSession - _LparCmdRMResource = " + _LparCmdRMResource);

      // construct the session AND/OR resource handle
      if ( _LparCmdRMResource == null || !_methodName.equals(_LparCmdRMResourceClass) ) {
        try {
          //create the session
          McSession LparCmdRMSession = new McSession(_sessionEndedHandler,
                                                     new Date());
          System.out.println("\ngetLparCmdRMSession - LparCmdRMSession = " + LparCmdRMSession);
          if ( Trace.LEVEL >= 2 ) {
            Trace.trace("armchscF", "Session with local RMC subsystem established");
          }

          // create the resource handle
          _LparCmdRMResource = new McResourceClass(LparCmdRMSession,_methodName);
          _LparCmdRMResourceClass = _methodName;
          if ( Trace.LEVEL >= 3 ) {
            Trace.trace("armchscD",
                        "_LparCmdRMResource = " + _LparCmdRMResource);
          }
          System.out.println("\ngetLparCmdRMSession - new _LparCmdRMResource = " + _LparCmdRMResource);
        } catch(CuException cuE) {
          // make sure no partially created resource handle is kept
          LparCmdRMSessionMgr.invalidateLparCmdRMSession();
          _methodName = null;

          if ( Trace.LEVEL >= 1 ) {
            Trace.trace("armchscT", "<- getLparCmdRMSession");
          }
          HMCLogger.info("acomutlL","CuException: ", cuE);
          System.out.print("********************************");
          System.out.println("********************************");
          HSCLogUtils.clientLog(cuE,HSCLogUtils._LparCmdRMSessionMgrClassLogInfo);
          // The RMC failure is wrapped in an HSCException carrying the message ID 251F and the
          // original message text.
          throw new HSCException("251F", new String[] {
                                 cuE.getMessage()});
        }
      }

      if ( Trace.LEVEL >= 1 ) {
        Trace.trace("armchscT",
                    "_LparCmdRMResource = " + _LparCmdRMResource);
        Trace.trace("armchscT", "<- getLparCmdRMSession");
      }

      System.out.println("\ngetLparCmdRMSession - returned _LparCmdRMResource = " + _LparCmdRMResource);
      System.out.print("********************************");
      System.out.println("********************************");

      // make a local copy of the _LparCmdRMResource member
      // variable so we can release the lock without
      // another thread invalidating the _LparCmdRMResource
      // member variable before returning it below
      _methodName = null;

      r_LparCmdRMResource = _LparCmdRMResource;
    }

    return r_LparCmdRMResource;
  }

}
