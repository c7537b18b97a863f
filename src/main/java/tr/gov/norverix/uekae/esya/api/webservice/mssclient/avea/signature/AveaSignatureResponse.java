package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.signature;

import org.etsi.uri.ts102204.v1_1.MSSSignatureRespType;
import org.etsi.uri.ts102204.v1_1.SignatureType;
import org.etsi.uri.ts102204.v1_1.StatusType;

import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.Status;

public class AveaSignatureResponse implements ISignatureResponse
{
    public static boolean guardFlag;

    protected MSSSignatureRespType mssSignatureRespType;

    public AveaSignatureResponse(MSSSignatureRespType mssSignatureRespType)
    {
        this.mssSignatureRespType = mssSignatureRespType;
    }

    public Status getStatus()
    {
        StatusType statusType = mssSignatureRespType.getStatus();
        if (statusType == null)
            return null;
        return new Status(statusType.getStatusCode().getValue().toString(10), statusType.getStatusMessage());
    }

    public byte[] getSignature()
    {
        SignatureType signature = mssSignatureRespType.getMSSSignature();
        return signature == null ? null : signature.getBase64Signature();
    }

    public String getMSSPTransID()
    {
        return mssSignatureRespType.getMSSPTransID();
    }
}
