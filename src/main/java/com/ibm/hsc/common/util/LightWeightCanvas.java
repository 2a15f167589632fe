/*
 * A bare lightweight AWT component whose update call goes straight to paint.
 */
package com.ibm.hsc.common.util;

import java.awt.Component;
import java.awt.Graphics;

public class LightWeightCanvas extends Component
{
   public LightWeightCanvas()
   {
      super();
   }
   
   public void update (Graphics theGraphics)
   {
      this.paint(theGraphics);
   }
}
