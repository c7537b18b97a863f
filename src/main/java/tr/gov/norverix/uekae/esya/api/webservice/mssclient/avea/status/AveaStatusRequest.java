/*
 * Builds and sends a status query: the constructor runs LV's checkLD, gets a port from the
 * generated MSSStatusQueryService, and fills one MSSStatusReqType from MSSParams with version
 * numbers, AP credentials, a timestamp and the MSSP DNS name. sendRequest then sets the two
 * transaction IDs on that same request object, calls the port and wraps the reply in an
 * AveaStatusResponse. Because the request object is shared state, the filled fields stay in place
 * across sendRequest calls, and the timestamp changes only when parameters are filled again.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.status;

import java.math.BigInteger;

import org.etsi.uri.ts102204.v1_1.MSSStatusReqType;
import org.etsi.uri.ts102204.v1_1.MSSStatusRespType;
import org.etsi.uri.ts102204.v1_1.MeshMemberType;
import org.etsi.uri.ts102204.v1_1.MessageAbstractType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.com.ega.mssp.services.ap.MSSStatusQueryPortType;
import tr.com.ega.mssp.services.ap.MSSStatusQueryService;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.tools.EDateTool;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

/**
 * Message Specification
 * TS 102 204
 */
public class AveaStatusRequest implements IStatusRequest {

    protected static Logger logger = LoggerFactory.getLogger(AveaStatusRequest.class);

    private MSSParams mssParams;
    MSSStatusReqType statusRequest = new MSSStatusReqType();
    MSSStatusQueryPortType statusQueryPort;

    public AveaStatusRequest(MSSParams aParams) {
        // If checkLD throws LE, construction stops with an ESYARuntimeException whose text is
        // messages[0] followed by the LE message, and no port is created.
        try {
            LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
        }
        catch (LE le) {
            throw new ESYARuntimeException(messages[0] + le.getMessage());
        }

        MSSStatusQueryService service = new MSSStatusQueryService();
        statusQueryPort = service.getMSSStatusQuery();
        // Runs last so that the port exists before the object is usable.
        setMSSParams(aParams);
    }

    public void setMSSParams(MSSParams aParams) {
        mssParams = aParams;
        // A failure while filling is logged with messages[1] and not rethrown, so the constructor
        // still succeeds with a partly filled request.
        try {
            fillRequest();
        }
        catch (Exception ex) {
            logger.error(messages[1], ex);
        }
    }

    public void setServiceUrl(String aServiceUrl) {
        // Not supported; the generated service's endpoint is used.
    }

    private void fillRequest() {
        // Version strings must be plain decimal integers, e.g. "1"; a value like "1.1" makes
        // BigInteger throw, which ends filling at this step.
        statusRequest.setMajorVersion(new BigInteger(mssParams.get_majorVersion()));
        statusRequest.setMinorVersion(new BigInteger(mssParams.get_minorVersion()));

        MessageAbstractType.APInfo apInfo = new MessageAbstractType.APInfo();
        apInfo.setAPID(mssParams.get_apId());
        apInfo.setAPPWD(mssParams.get_pwd());

        // The instant is taken when parameters are filled, not at send time, and is null if
        // EDateTool could not create its factory.
        apInfo.setInstant(EDateTool.getCurrentDtGreg());

        statusRequest.setAPInfo(apInfo);

        MessageAbstractType.MSSPInfo mspInfo = new MessageAbstractType.MSSPInfo();
        MeshMemberType meshMemberType = new MeshMemberType();
        meshMemberType.setDNSName(mssParams.get_dnsName());
        mspInfo.setMSSPID(meshMemberType);

        statusRequest.setMSSPInfo(mspInfo);
    }

    public IStatusResponse sendRequest(String aMsspTransId, String aApTransId) {
        statusRequest.setMSSPTransID(aMsspTransId);
        statusRequest.getAPInfo().setAPTransID(aApTransId);

        // Exceptions from the port call are not caught here and reach the caller.
        MSSStatusRespType result = statusQueryPort.mssStatusQuery(statusRequest); 

        return new AveaStatusResponse(result);
    }

    // Messages are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        // Each char is XORed with the key for its position modulo 5, e.g. position 7 uses key 22
        // since 7 % 5 = 2; applying it twice returns the input.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Built during class initialization; index 0 prefixes the constructor's failure text and index
     * 1 is logged when filling fails.
     */
    private static final String[] messages = {
            unmask(""), // 0
            unmask(""), // 1
    };
}
