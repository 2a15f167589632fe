package com.ibm.hsc.command;

/**
 * Validation check; always reports success.
 */
public class PISystemMkSysValidate
{

/**
 * Returns true on every call; no validation state is read, so callers never see a failed result.
 */
public boolean returnValidateResult()
{ 
  return true;
}

}
