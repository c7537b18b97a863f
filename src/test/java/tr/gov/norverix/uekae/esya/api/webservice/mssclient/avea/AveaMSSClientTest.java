package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Signature;

import javax.xml.ws.BindingProvider;

import mssp.standin.MSSPStandIn;

import org.etsi.uri.ts102204.v1_1.MSSProfileReqType;
import org.etsi.uri.ts102204.v1_1.MSSSignatureReqType;
import org.etsi.uri.ts102204.v1_1.MSSStatusReqType;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objenesis.ObjenesisStd;
import org.slf4j.LoggerFactory;

import tr.com.ega.mssp.services.ap.MSSProfileQueryService;
import tr.com.ega.mssp.services.ap.MSSSignaturePortType;
import tr.com.ega.mssp.services.ap.MSSSignatureService;
import tr.com.ega.mssp.services.ap.MSSStatusQueryService;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.profile.AveaProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.provider.AveaMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.signature.AveaSignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.status.AveaStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.SignatureType;

// The licence check refuses, so the jobs begin behind it: each requester is made without its
// constructor, its package-visible fields set as the constructor sets them.
public class AveaMSSClientTest
{
    private static final byte[] DATA = "document digest".getBytes(StandardCharsets.UTF_8);
    private final MSSParams params = new MSSParams("ap-1", "secret", "mssp.localhost");

    @BeforeClass
    public static void startStandIn()
    {
        MSSPStandIn.main(new String[0]);
    }

    @Test
    public void providerRefusesEveryRequesterWithoutLicence()
    {
        AveaMSSProvider provider = new AveaMSSProvider();
        assertThrows(ESYARuntimeException.class, () -> provider.getProfileRequester(params));
        assertThrows(ESYARuntimeException.class, () -> provider.getSignatureRequester(params));
        assertThrows(ESYARuntimeException.class, () -> provider.getStatusRequester(params));
    }

    @Test
    public void profileQueryGivesStatusAndMssUri() throws Exception
    {
        IProfileResponse resp = profileRequester().sendRequest(AveaExample.MSISDN, "T1");
        assertEquals("100", resp.getStatus().getStatusCode());
        assertEquals(SignatureType.PKCS1.getSignatureUrl(), resp.getMSSUri());
    }

    @Test
    public void signatureVerifiesWithMsspKey() throws Exception
    {
        ISignatureResponse resp = sign();
        assertEquals("500", resp.getStatus().getStatusCode());
        Signature verifier = Signature.getInstance("NONEwithRSA");
        verifier.initVerify(MSSPStandIn.getPublicKey());
        verifier.update(DATA);
        assertTrue(verifier.verify(resp.getSignature()));
    }

    @Test
    public void signatureFaultIsThrownNotReturnedAsNull() throws Exception
    {
        MSSSignaturePortType port = new MSSSignatureService().getMSSSignature();
        // nothing listens on port 1 of this machine
        ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, "http://localhost:1/mssp/MSSSignature");
        AveaSignatureRequest requester = signatureRequester(port);
        assertThrows(ESYARuntimeException.class, () -> requester.sendRequest("T6", AveaExample.MSISDN, AveaExample.signable(DATA)));
    }

    @Test
    public void statusQueryGivesTheSignature() throws Exception
    {
        ISignatureResponse signed = sign();
        IStatusResponse resp = statusRequester().sendRequest(signed.getMSSPTransID(), "T3");
        assertEquals("500", resp.getStatus().getStatusCode());
        assertArrayEquals(signed.getSignature(), resp.getSignature());
    }

    @Test
    public void unknownClientAndTransactionAreRefused() throws Exception
    {
        IProfileResponse profile = profileRequester().sendRequest("unknown", "T4");
        assertEquals("105", profile.getStatus().getStatusCode());
        assertEquals("101", statusRequester().sendRequest("MSSP0", "T5").getStatus().getStatusCode());
    }

    private AveaProfileRequest profileRequester() throws Exception
    {
        AveaProfileRequest requester = new ObjenesisStd().newInstance(AveaProfileRequest.class);
        MSSProfileQueryService service = new MSSProfileQueryService();
        set(requester, "queryService", service);
        set(requester, "queryPort", service.getMSSProfileQuery());
        set(requester, "request", new MSSProfileReqType());
        set(requester, "logger", LoggerFactory.getLogger(AveaProfileRequest.class));
        requester.setMSSParams(params);
        return requester;
    }

    private ISignatureResponse sign() throws Exception
    {
        return signatureRequester(new MSSSignatureService().getMSSSignature())
                .sendRequest("T2", AveaExample.MSISDN, AveaExample.signable(DATA));
    }

    private AveaSignatureRequest signatureRequester(MSSSignaturePortType port) throws Exception
    {
        AveaSignatureRequest requester = new ObjenesisStd().newInstance(AveaSignatureRequest.class);
        set(requester, "port", port);
        set(requester, "request", new MSSSignatureReqType());
        set(requester, "logger", LoggerFactory.getLogger(AveaSignatureRequest.class));
        requester.setMSSParams(params);
        return requester;
    }

    private AveaStatusRequest statusRequester() throws Exception
    {
        AveaStatusRequest requester = new ObjenesisStd().newInstance(AveaStatusRequest.class);
        set(requester, "statusRequest", new MSSStatusReqType());
        set(requester, "statusQueryPort", new MSSStatusQueryService().getMSSStatusQuery());
        requester.setMSSParams(params);
        return requester;
    }

    private static void set(Object target, String name, Object value) throws Exception
    {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
