package com.ibm.hsc.command;

/**
 * Deploy check; always reports success.
 */
public class PISystemMkSysDeploy {

/**
 * Takes no input and has no side effects; callers always get true, so the deploy check never
 * fails.
 */
public static boolean returnDeploy()
{
 return true;
}
}
