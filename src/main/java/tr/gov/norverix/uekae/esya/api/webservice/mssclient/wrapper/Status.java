package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper;

// TS 102 204 status: code (e.g. 100 REQUEST_OK, 500 SIGNATURE) and message
public class Status
{
    private final String statusCode;
    private final String statusMessage;

    public Status(String statusCode, String statusMessage)
    {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public String getStatusCode()
    {
        return statusCode;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }
}
