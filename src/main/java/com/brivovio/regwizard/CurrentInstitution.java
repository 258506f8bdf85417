/*
 * Holds three institution identifier strings in one serializable object. Each identifier can be
 * read raw or URL-encoded for use in query strings. An encoder reads whatever its matching setter
 * last stored.
 */
package com.brivovio.regwizard;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CurrentInstitution implements Serializable
{

    private String instidq;
    private String instid;
    private String instcd;

    public String getInstcd()
    {
        return instcd;
    }




    public void setInstcd( String instcd )
    {
        this.instcd = instcd;
    }




    public String getInstid()
    {
        return instid;
    }




    public void setInstid( String instid )
    {
        this.instid = instid;
    }




    public String getInstidq()
    {
        return instidq;
    }




    public void setInstidq( String instidq )
    {
        this.instidq = instidq;
    }

    /**
     * Uses URLEncoder form encoding in UTF-8, so "A B&C" comes back as "A+B%26C". Every Java
     * platform must support UTF-8, so the null return after the catch is not expected in practice.
     */
    public String getEncodedInstidq()
    {
        try
        {
            return URLEncoder.encode( this.instidq, "UTF-8" );

        }
        catch ( UnsupportedEncodingException e )
        {
            e.printStackTrace();

        }
        return null;

    }

    public String getEncodedInstid()
    {
        try
        {
            return URLEncoder.encode( this.instid, "UTF-8" );

        }
        catch ( UnsupportedEncodingException e )
        {
            e.printStackTrace();

        }
        return null;

    }

    public String getEncodedInstcd()
    {
        try
        {
            return URLEncoder.encode( this.instcd, "UTF-8" );

        }
        catch ( UnsupportedEncodingException e )
        {
            e.printStackTrace();

        }
        return null;

    }


}
