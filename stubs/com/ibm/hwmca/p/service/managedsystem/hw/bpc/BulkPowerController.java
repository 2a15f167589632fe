/*
 * Stand-in for interface BulkPowerController of the bulk power controller (BPC) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public interface BulkPowerController
{

    LocationCodeTranslationReturn locationCodeTranslation(LocationCodeTranslationInputData inputData) throws BpcCommandException;
}
