package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer;

// MSS_Format of TS 102 204
public enum SignatureType
{
    PKCS1("http://uri.etsi.org/TS102204/v1.1.2#PKCS1");

    private final String signatureUrl;

    SignatureType(String signatureUrl)
    {
        this.signatureUrl = signatureUrl;
    }

    public String getSignatureUrl()
    {
        return signatureUrl;
    }
}
