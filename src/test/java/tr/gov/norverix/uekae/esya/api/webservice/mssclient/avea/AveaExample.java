package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.provider.AveaMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.provider.IMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.ETransIdManager;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.StringUtil;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.ISignable;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.SignatureType;

// The library in use: a profile query, a signature and a status query through AveaMSSProvider,
// against the MSSP stand-in (start it first, see README). Without a licence each requester is refused.
public class AveaExample
{
    static final String MSISDN = "905321234567";

    public static void main(String[] args) throws Exception
    {
        MSSParams params = new MSSParams("ap-1", "secret", "mssp.localhost");
        IMSSProvider provider = new AveaMSSProvider();
        String msspTransId = null;
        try
        {
            IProfileResponse profile = provider.getProfileRequester(params).sendRequest(MSISDN, ETransIdManager.getNewTransId());
            System.out.println("Profile: " + profile.getStatus().getStatusCode() + " " + profile.getMSSUri());
        }
        catch (ESYARuntimeException e)
        {
            System.out.println("Profile query refused: " + e.getMessage());
        }
        try
        {
            ISignatureResponse signature = provider.getSignatureRequester(params)
                    .sendRequest(ETransIdManager.getNewTransId(), MSISDN, signable("Hello".getBytes(StandardCharsets.UTF_8)));
            msspTransId = signature.getMSSPTransID();
            System.out.println("Signature: " + signature.getStatus().getStatusCode() + " " + StringUtil.toString(signature.getSignature()));
        }
        catch (ESYARuntimeException e)
        {
            System.out.println("Signature refused: " + e.getMessage());
        }
        try
        {
            IStatusResponse status = provider.getStatusRequester(params).sendRequest(msspTransId, ETransIdManager.getNewTransId());
            System.out.println("Status: " + status.getStatus().getStatusCode() + " " + StringUtil.toString(status.getSignature()));
        }
        catch (ESYARuntimeException e)
        {
            System.out.println("Status query refused: " + e.getMessage());
        }
    }

    // the caller's data to be signed, base64 encoded, in the PKCS#1 format
    static ISignable signable(final byte[] data)
    {
        return new ISignable()
        {
            public String getEncoding() { return "base64"; }
            public String getValueToBeSigned() { return Base64.getEncoder().encodeToString(data); }
            public String getMimeType() { return "application/octet-stream"; }
            public String getValueToBeDisplayed() { return "Sign the document?"; }
            public SignatureType getSignatureType() { return SignatureType.PKCS1; }
            public String getHashURI() { return null; }
        };
    }
}
