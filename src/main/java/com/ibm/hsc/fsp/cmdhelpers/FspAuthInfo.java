package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Authenticates the HMC to a managed system and changes its passwords. The fields hold the
 * result of the last command run on this instance. The passwords are never logged.
 */
public class FspAuthInfo
{
  private UnsignedInt8 mRetCode;
  private UnsignedInt16 mPasswordStatusFlags;

  private static final String PLATFORM_PASSWORD = "PLATFORM_PASSWORD";
  private static final String SET_PASSWORDS = "SET_PASSWORDS";
  private static final String RESYNC_PASSWORD = "RESYNC_PASSWORD";

  private static final String RETURN_CODE = "RETURN_CODE";
  private static final String PASSWORD_STATUS_FLAGS = "PASSWORD_STATUS_FLAGS";

  public UnsignedInt8 getRetCode()
  {
    return mRetCode;
  }

  public UnsignedInt16 getPasswordStatusFlags()
  {
    return mPasswordStatusFlags;
  }

  /**
   * Gives the service processor the HMC access password.
   */
  FspAuthInfo platformPassword(FSPCmdMgr cmdMgr, String password) throws PIHscServerException
  {
    loadData(cmdMgr.doFSPCommand(PLATFORM_PASSWORD, new String[] {password}));
    return this;
  }

  /**
   * Changes the passwords the action selects from the current to the new one.
   */
  FspAuthInfo setPasswords(FSPCmdMgr cmdMgr, UnsignedInt8 action, String password, String newPassword)
      throws PIHscServerException
  {
    loadData(cmdMgr.doFSPCommand(SET_PASSWORDS, new String[] {action.toString(), password, newPassword}));
    return this;
  }

  /**
   * Asks the hardware server to authenticate its connections again with the password it keeps;
   * returns the return code.
   */
  int resyncPassword(FSPCmdMgr cmdMgr) throws PIHscServerException
  {
    loadData(cmdMgr.doFSPCommand(RESYNC_PASSWORD));
    HMCLogger.log("resync password return code " + mRetCode);
    return mRetCode.intValue();
  }

  private void loadData(Hashtable response)
  {
    mRetCode = (UnsignedInt8) response.get(RETURN_CODE);
    mPasswordStatusFlags = (UnsignedInt16) response.get(PASSWORD_STATUS_FLAGS);
  }
}
