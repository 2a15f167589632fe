package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;

import java.util.Vector;

/**
 * Base for the v50 class metadata, adding lookup of link ids toward another class by its key
 * properties.
 */
public  abstract class R50Class extends RClass
{
    // return link id from this class to other class
    // @aid: class id of other class
    // @return the unique link id between this class the specified class
    // return -1 if there is no link between those classes or
    // if there are more than one different links between those classes.
    public int getLinkId(int aid)
    {
        int linkId = -1;

        // Checks each key property of the other class for a link back to this class.
        RClass aClass = R50Define.getInstance().getRClass(aid);

        for(int i=0;i<aClass.getNumOfKeys();i++)
        {
            // get property index of the key
            int keyIndex = aClass.getKeyPos(i);

            // get link id between the classes
            int linkId0 = getLinkId(aid, keyIndex);

            // If two keys give different non-negative link ids, the link is ambiguous and -1 is
            // returned. Repeats of the same id are accepted.
            if(linkId0 != linkId && linkId >= 0 && linkId0 >= 0)
            {
                System.out.println("[TX-REP]link ID for aid " + aid + " is not unique.");
                System.out.println("[TX-REP]association= " + aClass.getClassName());
                System.out.println("[TX-REP]class= " + className);
                return -1;
            }

            if(linkId0 >= 0)
                linkId = linkId0;
        }

        // -1 is also returned when no key links to this class; both cases print a diagnostic.
        if(linkId < 0)
        {
            System.out.println("[TX-REP]link ID cannot be found");
            System.out.println("[TX-REP]association= " + aClass.getClassName());
            System.out.println("[TX-REP]class= " + className);
            return -1;
        }

        return linkId;
    }

    // get all possible link ids to other class
    // @aid: class id of other class
    // @return: all possible link ids to other class
    // return an empty vector if there is no link between those classes
    public Vector getAllLinkIds(int aid)
    {
        Vector linkIds = new Vector();

        // Unlike getLinkId, this keeps every match, including duplicates when several keys give
        // the same id.
        RClass aClass = R50Define.getInstance().getRClass(aid);

        for(int i=0;i<aClass.getNumOfKeys();i++)
        {
            // get property index of the key
            int keyIndex = aClass.getKeyPos(i);

            // get link id between the classes
            int linkId = getLinkId(aid, keyIndex);

            if(linkId >= 0)
                linkIds.add(new Integer(linkId));
        }

        return linkIds;
    }

}
