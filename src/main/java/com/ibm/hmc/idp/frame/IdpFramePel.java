package com.ibm.hmc.idp.frame;

import com.ibm.hmc.idp.client.IdpFrameClient;
import com.ibm.hmc.idp.common.IdpPelEvents;

import java.util.HashMap;

public class IdpFramePel extends IdpPelEvents
{
    private static HashMap s_frameHash = new HashMap();

    /**
     * Protected so that instances come from getInstance, which keeps one per client name.
     */
    protected IdpFramePel(IdpFrameClient frameClient)
    {
        m_client = frameClient;        
    }

    /*
     * static instance construction/retrieval
     */
    public static synchronized IdpFramePel getInstance(IdpFrameClient frameClient)
    {
        
       	// Keyed by getIntName; a later client with the same name replaces the stored client but
       	// keeps the same instance.
       	IdpFramePel framepel = (IdpFramePel)s_frameHash.get(frameClient.getIntName());
      	if ( null == framepel)
      	{
      		// Entry hasn't been created yet, so create it.
     		framepel = new IdpFramePel(frameClient);
       		s_frameHash.put(frameClient.getIntName(), framepel);
       	}
       	else
       	{
       		// Entry already exists, so update the client portion
       		framepel.m_client = frameClient;
       	}
        
        return framepel;
    }
}
