package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper;

import java.util.UUID;

public class ETransIdManager
{
    // a new AP_TransID (an NCName) on every call
    public static String getNewTransId()
    {
        return "_" + UUID.randomUUID();
    }
}
