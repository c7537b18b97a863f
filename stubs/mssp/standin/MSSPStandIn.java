// Stand-in for the operator's MSSP server, which commands users' phones and can't be had here.
// It publishes the three generated port types at the soap:address of each service in the bundled WSDL
// and answers from each request: the profile by the MSISDN, the signature with an RSA key pair made at
// start, the status from the signatures it keeps by MSSP_TransID.
package mssp.standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.jws.WebService;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;

import org.etsi.uri.ts102204.v1_1.DataType;
import org.etsi.uri.ts102204.v1_1.MSSProfileReqType;
import org.etsi.uri.ts102204.v1_1.MSSProfileRespType;
import org.etsi.uri.ts102204.v1_1.MSSSignatureReqType;
import org.etsi.uri.ts102204.v1_1.MSSSignatureRespType;
import org.etsi.uri.ts102204.v1_1.MSSStatusReqType;
import org.etsi.uri.ts102204.v1_1.MSSStatusRespType;
import org.etsi.uri.ts102204.v1_1.MessageAbstractType;
import org.etsi.uri.ts102204.v1_1.MssURIType;
import org.etsi.uri.ts102204.v1_1.SignatureType;
import org.etsi.uri.ts102204.v1_1.StatusCodeType;
import org.etsi.uri.ts102204.v1_1.StatusType;

import tr.com.ega.mssp.services.ap.MSSProfileQueryPortType;
import tr.com.ega.mssp.services.ap.MSSProfileQueryService;
import tr.com.ega.mssp.services.ap.MSSSignaturePortType;
import tr.com.ega.mssp.services.ap.MSSSignatureService;
import tr.com.ega.mssp.services.ap.MSSStatusQueryPortType;
import tr.com.ega.mssp.services.ap.MSSStatusQueryService;

public class MSSPStandIn
{
    static final String NS = "http://ap.services.mssp.ega.com.tr/";
    static final String WSDL = "tr/com/ega/mssp/services/ap/mssp.wsdl";

    private static final KeyPair KEYS;
    private static final Map<String, byte[]> SIGNATURES = new ConcurrentHashMap<>();
    private static final AtomicLong TRANS_IDS = new AtomicLong();

    static
    {
        try
        {
            KEYS = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        }
        catch (GeneralSecurityException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static PublicKey getPublicKey()
    {
        return KEYS.getPublic();
    }

    public static void main(String[] args)
    {
        publish(new MSSProfileQueryService().getMSSProfileQuery(), new ProfileQuery());
        publish(new MSSSignatureService().getMSSSignature(), new SignatureService());
        publish(new MSSStatusQueryService().getMSSStatusQuery(), new StatusQuery());
    }

    private static void publish(Object port, Object implementor)
    {
        String address = (String) ((BindingProvider) port).getRequestContext().get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
        Endpoint.publish(address, implementor);
        System.out.println("MSSP stand-in listening at " + address);
    }

    private static <T extends MessageAbstractType> T answer(T resp, MessageAbstractType req)
    {
        resp.setMajorVersion(req.getMajorVersion());
        resp.setMinorVersion(req.getMinorVersion());
        resp.setAPInfo(req.getAPInfo());
        resp.setMSSPInfo(req.getMSSPInfo());
        return resp;
    }

    private static StatusType status(int code, String message)
    {
        StatusCodeType statusCode = new StatusCodeType();
        statusCode.setValue(BigInteger.valueOf(code));
        StatusType status = new StatusType();
        status.setStatusCode(statusCode);
        status.setStatusMessage(message);
        return status;
    }

    private static SignatureType signature(byte[] value)
    {
        SignatureType signature = new SignatureType();
        signature.setBase64Signature(value);
        return signature;
    }

    @WebService(serviceName = "MSSProfileQueryService", portName = "MSSProfileQuery", targetNamespace = NS,
            endpointInterface = "tr.com.ega.mssp.services.ap.MSSProfileQueryPortType", wsdlLocation = WSDL)
    public static class ProfileQuery implements MSSProfileQueryPortType
    {
        public MSSProfileRespType mssProfileQuery(MSSProfileReqType req)
        {
            String msisdn = req.getMobileUser() == null ? null : req.getMobileUser().getMSISDN();
            MSSProfileRespType resp = answer(new MSSProfileRespType(), req);
            if (msisdn == null || !msisdn.matches("[0-9]+"))
            {
                resp.setStatus(status(105, "UNKNOWN_CLIENT"));
                return resp;
            }
            resp.setStatus(status(100, "REQUEST_OK"));
            MssURIType profile = new MssURIType();
            profile.setMssURI(tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.SignatureType.PKCS1.getSignatureUrl());
            resp.getSignatureProfile().add(profile);
            return resp;
        }
    }

    @WebService(serviceName = "MSSSignatureService", portName = "MSSSignature", targetNamespace = NS,
            endpointInterface = "tr.com.ega.mssp.services.ap.MSSSignaturePortType", wsdlLocation = WSDL)
    public static class SignatureService implements MSSSignaturePortType
    {
        public MSSSignatureRespType mssSignature(MSSSignatureReqType req)
        {
            DataType data = req.getDataToBeSigned();
            byte[] toBeSigned = "base64".equalsIgnoreCase(data.getEncoding())
                    ? Base64.getMimeDecoder().decode(data.getValue())
                    : data.getValue().getBytes(StandardCharsets.UTF_8);
            try
            {
                Signature signer = Signature.getInstance("NONEwithRSA");
                signer.initSign(KEYS.getPrivate());
                signer.update(toBeSigned);
                byte[] value = signer.sign();
                String msspTransId = "MSSP" + TRANS_IDS.incrementAndGet();
                SIGNATURES.put(msspTransId, value);
                MSSSignatureRespType resp = answer(new MSSSignatureRespType(), req);
                resp.setStatus(status(500, "SIGNATURE"));
                resp.setMSSPTransID(msspTransId);
                resp.setMSSSignature(signature(value));
                return resp;
            }
            catch (GeneralSecurityException e)
            {
                throw new WebServiceException(e);
            }
        }
    }

    @WebService(serviceName = "MSSStatusQueryService", portName = "MSSStatusQuery", targetNamespace = NS,
            endpointInterface = "tr.com.ega.mssp.services.ap.MSSStatusQueryPortType", wsdlLocation = WSDL)
    public static class StatusQuery implements MSSStatusQueryPortType
    {
        public MSSStatusRespType mssStatusQuery(MSSStatusReqType req)
        {
            byte[] value = req.getMSSPTransID() == null ? null : SIGNATURES.get(req.getMSSPTransID());
            MSSStatusRespType resp = answer(new MSSStatusRespType(), req);
            if (value == null)
            {
                resp.setStatus(status(101, "WRONG_PARAM"));
                return resp;
            }
            resp.setStatus(status(500, "SIGNATURE"));
            resp.setMSSSignature(signature(value));
            return resp;
        }
    }
}
