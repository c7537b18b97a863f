package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.profile;

import com.sun.org.apache.xml.internal.utils.URI;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.etsi.uri.ts102204.v1_1.MSSProfileReqType;
import org.etsi.uri.ts102204.v1_1.MSSProfileRespType;
import org.etsi.uri.ts102204.v1_1.MeshMemberType;
import org.etsi.uri.ts102204.v1_1.MessageAbstractType;
import org.etsi.uri.ts102204.v1_1.MobileUserType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.com.ega.mssp.services.ap.MSSProfileQueryPortType;
import tr.com.ega.mssp.services.ap.MSSProfileQueryService;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.tools.EDateTool;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.ETransIdManager;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

public class AveaProfileRequest implements IProfileRequest
{
    private MSSParams params;
    MSSProfileQueryService queryService;
    MSSProfileQueryPortType queryPort;
    MSSProfileReqType request;
    Logger logger = LoggerFactory.getLogger(AveaProfileRequest.class);
    private static final String[] STRINGS;

    // sifreli metinlerin cozulmesi
    static {
        String[] ss = new String[8];
        String[] ss1 = ss;
        int i = 0;
        String s = "";
        int i1 = -1;
        l1: while (true) {
            int i2 = i1;
            char[] cs = s.toCharArray();
            int length = cs.length;
            int i3 = 0;
            int i4 = length;
            char[] cs1 = cs;
            int i5;
            if (length == 1) {
                i5 = 0;
            } else {
                i5 = 1;
            }
            while (true) {
                if (i5 == 0) {
                    char[] cs2 = cs1;
                    int i6 = i3;
                    while (true) {
                        char c = cs2[i6];
                        int i7;
                        switch (i3 % 5) {
                            case 0:
                                i7 = 112;
                                break;
                            case 1:
                                i7 = 111;
                                break;
                            case 2:
                                i7 = 126;
                                break;
                            case 3:
                                i7 = 22;
                                break;
                            default:
                                i7 = 78;
                                break;
                        }
                        cs2[i6] = (char) (c ^ i7);
                        i3++;
                        if ((i4 = i4) != 0) {
                            break;
                        }
                        cs2 = cs1;
                        i6 = i4;
                    }
                    i5 = 1;
                    continue;
                }
                if ((i4 = i4) <= i3) {
                    String s1 = new String(cs1).intern();
                    switch (i2) {
                        case 0:
                            ss1[i] = s1;
                            ss1 = ss;
                            i = 2;
                            s = "";
                            i1 = 1;
                            continue l1;
                        case 1:
                            ss1[i] = s1;
                            ss1 = ss;
                            i = 3;
                            s = "";
                            i1 = 2;
                            continue l1;
                        case 2:
                            ss1[i] = s1;
                            ss1 = ss;
                            i = 4;
                            s = "";
                            i1 = 3;
                            continue l1;
                        case 3:
                            ss1[i] = s1;
                            ss1 = ss;
                            i = 5;
                            s = "";
                            i1 = 4;
                            continue l1;
                        case 4:
                            ss1[i] = s1;
                            ss1 = ss;
                            i = 6;
                            s = "";
                            i1 = 5;
                            continue l1;
                        case 5:
                            ss1[i] = s1;
                            ss1 = ss;
                            i = 7;
                            s = "";
                            i1 = 6;
                            continue l1;
                        case 6:
                            ss1[i] = s1;
                            STRINGS = ss;
                            break l1;
                        default:
                            ss1[i] = s1;
                            ss1 = ss;
                            i = 1;
                            s = "";
                            i1 = 0;
                            continue l1;
                    }
                }
                i5 = 0;
            }
        }
    }

    public AveaProfileRequest(MSSParams aParams)
    {
        try {
            LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
        } catch (LE ex) {
            throw new ESYARuntimeException(STRINGS[5] + ex.getMessage());
        }

        String serviceUrl = aParams.getMsspProfileQueryUrl();
        if (serviceUrl != null)
        {
            try {
                URL wsdlUrl = new URL(MSSProfileQueryService.class.getResource(""),
                        serviceUrl.endsWith(STRINGS[0]) ? serviceUrl : serviceUrl+STRINGS[3]);
                queryService = new MSSProfileQueryService(wsdlUrl,
                        new QName(STRINGS[1], STRINGS[6]));
            }
            catch (MalformedURLException ex) {
                logger.warn(STRINGS[2]+serviceUrl);
                logger.warn(ex.getMessage());
                queryService = new MSSProfileQueryService();
            }
        }
        else
        {
            queryService = new MSSProfileQueryService();
        }

        queryPort = queryService.getMSSProfileQuery();

        // servisin zaman asimini ayarla
        Integer timeout = aParams.getConnectionTimeoutMs();
        if (timeout > 0)
        {
            BindingProvider bp = (BindingProvider) queryPort;
            bp.getRequestContext().put(STRINGS[4], String.valueOf(timeout));
        }

        request = new MSSProfileReqType();
        setMSSParams(aParams);
    }

    public void setMSSParams(MSSParams params)
    {
        this.params = params;
        try {
            populateRequest();
        }
        catch (Exception ex)
        {
            logger.error(STRINGS[7], ex);
        }
    }

    public void setServiceUrl(String aServiceUrl)
    {
    }

    private void populateRequest() throws URI.MalformedURIException
    {
        // MajorVersion & MinorVersion
        request.setMajorVersion(new BigInteger(params.get_majorVersion()));
        request.setMinorVersion(new BigInteger(params.get_minorVersion()));

        XMLGregorianCalendar xgcal = EDateTool.getCurrentDtGreg();

        // APInfo
        MessageAbstractType.APInfo apInfo = new MessageAbstractType.APInfo();
        apInfo.setAPID(params.get_apId());
        apInfo.setAPPWD(params.get_pwd());
        apInfo.setAPTransID(ETransIdManager.getNewTransId());

        apInfo.setInstant(xgcal);
        request.setAPInfo(apInfo);

        // MSSPInfo
        MessageAbstractType.MSSPInfo mspInfo = new MessageAbstractType.MSSPInfo();
        MeshMemberType meshMemberType = new MeshMemberType();
        meshMemberType.setDNSName(params.get_dnsName());
        mspInfo.setMSSPID(meshMemberType);
        mspInfo.setInstant(xgcal);
        request.setMSSPInfo(mspInfo);
    }

    public IProfileResponse sendRequest(String aMSISDN, String aApTransId) throws ESYAException
    {
        // MobileUser
        MobileUserType mobileUser = new MobileUserType();
        mobileUser.setMSISDN(aMSISDN);
        request.setMobileUser(mobileUser);

        // APInfo
        MessageAbstractType.APInfo apInfo = request.getAPInfo();
        apInfo.setAPTransID(aApTransId);

        MSSProfileRespType resp = queryPort.mssProfileQuery(request);
        return new AveaProfileResponse(resp);
    }

}
