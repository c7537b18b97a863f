package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer;

// What is to be signed; the library's caller hands it in
public interface ISignable
{
    String getEncoding();

    String getValueToBeSigned();

    String getMimeType();

    String getValueToBeDisplayed();

    SignatureType getSignatureType();

    String getHashURI();
}
