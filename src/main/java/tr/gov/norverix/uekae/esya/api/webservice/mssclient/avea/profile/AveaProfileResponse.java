package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.profile;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

import org.etsi.uri.ts102204.v1_1.MSSProfileRespType;
import org.etsi.uri.ts102204.v1_1.MssURIType;
import org.etsi.uri.ts102204.v1_1.StatusCodeType;
import org.etsi.uri.ts102204.v1_1.StatusType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.ProfileInfo;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.Status;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.StringUtil;

public class AveaProfileResponse implements IProfileResponse
{
    protected MSSProfileRespType mssProfileRespType;
    public static int counter = 0;
    private static final String[] STRINGS;

    // sifreli metinlerin cozulmesi
    static {
        String[] ss = new String[4];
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
                                i7 = 97;
                                break;
                            case 1:
                                i7 = 100;
                                break;
                            case 2:
                                i7 = 93;
                                break;
                            case 3:
                                i7 = 106;
                                break;
                            default:
                                i7 = 14;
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

    public AveaProfileResponse(MSSProfileRespType mssProfileRespType) 
    {
        this.mssProfileRespType = mssProfileRespType;
    }

    public Status getStatus()
    {
        StatusType statusType = mssProfileRespType.getStatus();
        if (statusType == null)
            return null;
        StatusCodeType codeType = statusType.getStatusCode();

        return new Status(codeType.getValue().toString(10), statusType.getStatusMessage());
    }

    // ilk imza profilindeki MssURI degeri
    public String getMSSUri()
    {
        if (mssProfileRespType.getSignatureProfile().isEmpty())
            return null;
        MssURIType mssURIType = mssProfileRespType.getSignatureProfile().get(0);
        return mssURIType.getMssURI();
    }

    public String getUserCertSerial()
    {
        String serialNumber = null;
        List<MssURIType> mssURIList = mssProfileRespType.getSignatureProfile();
        if (mssURIList != null)
        for (MssURIType mssURIType : mssURIList)
        {
            for (Object o : mssURIType.getAny())
            {
                Element e = (Element)o;
                if (e.getLocalName().equals(STRINGS[0]))
                    serialNumber = StringUtil.toString(new BigInteger(e.getTextContent(), 10).toByteArray());
            }
        }
        return serialNumber;
    }

    public ProfileInfo getProfileInfo()
    {
        String serialNumber = null;
        String issuerName = null;
        String certIssuerDN = null;
        String certHash = null;
        String digestAlg = null;

        List<MssURIType> mssURIList = mssProfileRespType.getSignatureProfile();
        if (mssURIList != null)
        for (MssURIType mssURIType : mssURIList)
        {
            List<Object> me = mssURIType.getAny();
            if (me == null)
                continue;
            for (Object o : me)
            {
                Element e = (Element)o;
                String localName = e.getLocalName();
                
                if (localName.equals(STRINGS[0]))
                {
                    String sn = e.getTextContent(); // integerSerial
                    serialNumber = StringUtil.toString(new BigInteger(sn, 10).toByteArray());
                }

                if (localName.equals(STRINGS[2]))
                    issuerName = e.getTextContent();

                if (localName.equals(STRINGS[3]))
                    certIssuerDN = e.getTextContent();

                if (localName.equals(STRINGS[1]))
                {
                    NodeList childNodes = e.getChildNodes();
                    certHash = childNodes.item(1).getTextContent(); // ds:DigestValue

                    Node dsAlgo = childNodes.item(0); // ds:DigestMethod
                    digestAlg = ((Element) dsAlgo).getAttribute("Algorithm");

                }
            }
        }

        if (serialNumber == null)
            return null;

        ProfileInfo profile = new ProfileInfo();
        profile.setSerialNumber(serialNumber);

        profile.setIssuerName(issuerName);
        profile.setCertIssuerDN(certIssuerDN);
        profile.setCertHash(certHash);
        profile.setDigestAlg(digestAlg);

        return profile;
    }

    public MSSProfileRespType getMssProfileRespType() 
    {
        return mssProfileRespType;
    }

}
