/*
 * Supplies image paths under img/ldw/ from a two-slot array. The constructor fills it, and getPath
 * returns the entry at the given index.
 */
package com.ibm.p2v.viewer.image;

import com.ibm.p2v.viewer.log.Logging;

public class LDWBasedContainer implements PathBasedContainerI
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
    
    public final String imgPath = "img/ldw/";
    public String[] img = new String[2];
    
    public LDWBasedContainer()
    {
        img[0] = imgPath+"title.gif";
        // The logo here is a .jpg, while the other containers use .gif for the logo.
        img[1] = imgPath+"logo.jpg";
   }

    public String getPath(int img_i) throws Exception
    {
        if( Logging.isLoggable( 2 ) ) 
        {
            Logging.entry( this, "getPath", new Integer(img_i), 2 );
            Logging.exit( this, "getPath", img[img_i], 2 );
        }
        return img[img_i];
    }
}
