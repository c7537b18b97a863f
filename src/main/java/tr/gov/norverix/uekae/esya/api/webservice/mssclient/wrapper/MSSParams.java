package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper;

// Connection settings of an application provider (AP) at an MSSP
public class MSSParams
{
    private final String _apId;
    private final String _pwd;
    private final String _dnsName;
    private String msspProfileQueryUrl;
    private String msspSignatureQueryUrl;
    private Integer connectionTimeoutMs = 30000;
    private int msspRequestTimeout = 120;

    public MSSParams(String apId, String pwd, String dnsName)
    {
        _apId = apId;
        _pwd = pwd;
        _dnsName = dnsName;
    }

    public String get_majorVersion()
    {
        return "1";
    }

    public String get_minorVersion()
    {
        return "1";
    }

    public String get_apId()
    {
        return _apId;
    }

    public String get_pwd()
    {
        return _pwd;
    }

    public String get_dnsName()
    {
        return _dnsName;
    }

    public String getMsspProfileQueryUrl()
    {
        return msspProfileQueryUrl;
    }

    public void setMsspProfileQueryUrl(String msspProfileQueryUrl)
    {
        this.msspProfileQueryUrl = msspProfileQueryUrl;
    }

    public String getMsspSignatureQueryUrl()
    {
        return msspSignatureQueryUrl;
    }

    public void setMsspSignatureQueryUrl(String msspSignatureQueryUrl)
    {
        this.msspSignatureQueryUrl = msspSignatureQueryUrl;
    }

    public Integer getConnectionTimeoutMs()
    {
        return connectionTimeoutMs;
    }

    public void setConnectionTimeoutMs(Integer connectionTimeoutMs)
    {
        this.connectionTimeoutMs = connectionTimeoutMs;
    }

    // seconds the MSSP waits for the user
    public int getMsspRequestTimeout()
    {
        return msspRequestTimeout;
    }

    public void setMsspRequestTimeout(int msspRequestTimeout)
    {
        this.msspRequestTimeout = msspRequestTimeout;
    }
}
