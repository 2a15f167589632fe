/*
 * Stand-in for the console framework's save/restore interface of a tower: before saving, the
 * framework has the tower prepare the customizable data sets it contributes.
 */
package com.ibm.hwmca.base.saverest;

public interface SaveRestoreData
{
    void prepare();
}
