package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper;

// The user's certificate as the MSSP's profile answer describes it
public class ProfileInfo
{
    private String serialNumber;
    private String issuerName;
    private String certIssuerDN;
    private String certHash;
    private String digestAlg;

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public String getIssuerName()
    {
        return issuerName;
    }

    public void setIssuerName(String issuerName)
    {
        this.issuerName = issuerName;
    }

    public String getCertIssuerDN()
    {
        return certIssuerDN;
    }

    public void setCertIssuerDN(String certIssuerDN)
    {
        this.certIssuerDN = certIssuerDN;
    }

    public String getCertHash()
    {
        return certHash;
    }

    public void setCertHash(String certHash)
    {
        this.certHash = certHash;
    }

    public String getDigestAlg()
    {
        return digestAlg;
    }

    public void setDigestAlg(String digestAlg)
    {
        this.digestAlg = digestAlg;
    }
}
