/*
 * Stand-in for class BaseUpdateStyle of the console's base code-update support: the default
 * style in which update status is shown to the user.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.xfw.updates.UpdateStyle;

public class BaseUpdateStyle implements UpdateStyle
{
}
