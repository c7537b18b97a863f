package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.status;

import org.etsi.uri.ts102204.v1_1.MSSStatusRespType;
import org.etsi.uri.ts102204.v1_1.SignatureType;
import org.etsi.uri.ts102204.v1_1.StatusType;

import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.Status;

public class AveaStatusResponse implements IStatusResponse
{
    protected MSSStatusRespType mssStatusRespType;

    public AveaStatusResponse(MSSStatusRespType mssStatusRespType)
    {
        this.mssStatusRespType = mssStatusRespType;
    }

    public Status getStatus()
    {
        StatusType statusType = mssStatusRespType.getStatus();
        if (statusType == null)
            return null;
        return new Status(statusType.getStatusCode().getValue().toString(10), statusType.getStatusMessage());
    }

    public byte[] getSignature()
    {
        SignatureType signature = mssStatusRespType.getMSSSignature();
        return signature == null ? null : signature.getBase64Signature();
    }
}
