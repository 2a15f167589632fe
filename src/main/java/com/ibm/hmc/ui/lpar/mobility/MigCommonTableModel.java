package com.ibm.hmc.ui.lpar.mobility;

/**
 * Table model shared by the partition migration panels. The migration wizard's tasklet declares
 * one while it builds the wizard's panels; no panel reads rows from it.
 */
public class MigCommonTableModel
{
}
