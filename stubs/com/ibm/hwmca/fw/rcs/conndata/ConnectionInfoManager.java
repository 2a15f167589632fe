/*
 * Stand-in for the remote support framework's manager of connection data: the countries to choose
 * from (every ISO country, named in the given locale, in order of name), their subdivisions (a map
 * of country code to a list of DisplayableSubdivision) and the predefined phone numbers of a
 * network for a country and subdivision. Subdivisions and predefined numbers come from the
 * framework's own directory, which is not part of the console, so there are none.
 */
package com.ibm.hwmca.fw.rcs.conndata;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConnectionInfoManager
{
    private static ConnectionInfoManager manager;

    private ConnectionInfoManager()
    {
    }

    public static synchronized ConnectionInfoManager getConnectionInfoManager()
    {
        if (manager == null)
            manager = new ConnectionInfoManager();
        return manager;
    }

    public List getDisplayableCountries(Locale locale)
    {
        String[] codes = Locale.getISOCountries();
        List countries = new ArrayList(codes.length);
        for (int i = 0; i < codes.length; i++)
            countries.add(new DisplayableCountry(codes[i], new Locale("", codes[i]).getDisplayCountry(locale)));
        final Collator collator = Collator.getInstance(locale);
        Collections.sort(countries, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                return collator.compare(((DisplayableCountry) a).getDescription(), ((DisplayableCountry) b).getDescription());
            }
        });
        return countries;
    }

    public Map getDisplayableSubdivisions(Locale locale)
    {
        return new HashMap();
    }

    /** The predefined PhoneInfo of the network for the country and subdivision. */
    public List getPhoneInfo(String network, String isoCountryCode, String isoSubdivisionCode)
    {
        return new ArrayList();
    }
}
