/*
 * Supplies image paths under img/spt/ from a ten-slot array filled in the constructor, returned by
 * getPath by index. Slots 0 and 1 hold the banner and its logo. The named constants give the
 * indexes of the eight further images, which only this container has.
 */
package com.ibm.p2v.viewer.image;

import com.ibm.p2v.viewer.log.Logging;

public class SPTBasedContainer implements PathBasedContainerI
{
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
    
    // indexes of the images in the image array
    public static final int DISCLAIMER_IMG = 2;
    public static final int INFO_IMG = 3;
    public static final int WARNING_IMG = 4;
    public static final int MESSAGES_IMG = 5;
    public static final int IFO_MSGS_IMG = 6;
    public static final int SLOT_PERF_MSGS_IMG = 7;
    public static final int SPACER = 8;
    public static final int SUB_SPACER = 9;
    /**
     * This is the array length, one past the highest index. Adding an image needs a new index
     * constant below it, and this value raised to match.
     */
    public static final int NEW_MAX_SIZE = 10;
    
    public String[] img = new String[NEW_MAX_SIZE];

    public final String imgPath = "img/spt/";

    public SPTBasedContainer()
    {
        // define products image path
        img[0] = imgPath+"sptBanner.jpg";
        img[1] = imgPath+"sptBanner_IBMlogo.gif";
        img[DISCLAIMER_IMG] = imgPath+"disclaimers.gif";
        img[INFO_IMG] = imgPath+"info.gif";
        img[WARNING_IMG] = imgPath+"warning.gif";
        img[MESSAGES_IMG] = imgPath+"messages.gif";
        img[IFO_MSGS_IMG] = imgPath+"no_order_16.gif";
        img[SLOT_PERF_MSGS_IMG] = imgPath+"perform_icon16.gif";
        img[SPACER] = imgPath+"sptBanner_spacer.gif";
        img[SUB_SPACER] = imgPath+"sptBanner_sub_spacer.gif";
    }

    public String getPath(int img_i) throws Exception
    {
        if( Logging.isLoggable( 2 ) ) 
        {
            Logging.entry( this, "getPath", new Integer(img_i), 2 );
            Logging.exit( this, "getPath", img[img_i], 2 );
        }
        // Valid indexes run from 0 to 9. The other containers hold only two entries, so passing an
        // index above 1 to them throws.
        return img[img_i];
    }
}
