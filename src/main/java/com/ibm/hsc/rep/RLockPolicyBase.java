package com.ibm.hsc.rep;

/**
 * Base of the lock policy tables. The tables of the repository version (R50LockPolicy) extend
 * it, and PIHscLockPolicy extends those to look up the lock type and level of a request.
 */
public abstract class RLockPolicyBase
{
}
