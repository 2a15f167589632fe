/*
 * Supplies image paths under img/ivm/ from a two-slot array. The constructor fills it with title
 * and logo paths, and getPath returns the path at the given index.
 */
package com.ibm.p2v.viewer.image;

import com.ibm.p2v.viewer.log.Logging;

public class IVMBasedContainer implements PathBasedContainerI
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
    
    public final String imgPath = "img/ivm/";
    public String[] img = new String[2];
    
    public IVMBasedContainer()
    {
        // define products image path
        img[0] = imgPath+"title.gif";
        img[1] = imgPath+"logo.gif";
    }
    
    public String getPath(int img_i) throws Exception
    {
        if( Logging.isLoggable( 2 ) ) 
        {
            Logging.entry( this, "getPath", new Integer(img_i), 2 );
            Logging.exit( this, "getPath", img[img_i], 2 );
        }
        // Only indexes 0 and 1 exist, so any other index throws ArrayIndexOutOfBoundsException.
        return img[img_i];
    }
}
