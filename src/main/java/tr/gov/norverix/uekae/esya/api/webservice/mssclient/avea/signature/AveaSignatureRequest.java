/*
 * Sends ETSI TS 102 204 signature requests through a JAX-WS port. The constructor calls checkLD,
 * resolves the service WSDL location and creates the port, with an optional connect timeout. It
 * then fills a request skeleton through setMSSParams and populateDefaults. sendRequest writes the
 * per-call fields into that same request object, calls mssSignature and wraps the reply in
 * AveaSignatureResponse. Because one request object is reused for every call, an instance carries
 * state across calls. Concurrent sendRequest calls on one instance would write into the same
 * object.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.signature;

import com.sun.org.apache.xml.internal.utils.URI;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.etsi.uri.ts102204.v1_1.DataType;
import org.etsi.uri.ts102204.v1_1.MSSSignatureReqType;
import org.etsi.uri.ts102204.v1_1.MSSSignatureRespType;
import org.etsi.uri.ts102204.v1_1.MeshMemberType;
import org.etsi.uri.ts102204.v1_1.MessageAbstractType;
import org.etsi.uri.ts102204.v1_1.MessagingModeType;
import org.etsi.uri.ts102204.v1_1.MobileUserType;
import org.etsi.uri.ts102204.v1_1.MssURIType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.com.ega.mssp.services.ap.MSSSignaturePortType;
import tr.com.ega.mssp.services.ap.MSSSignatureService;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.tools.EDateTool;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureResponse;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.signer.ISignable;

public class AveaSignatureRequest
  implements ISignatureRequest
{
  /**
   * Decoded once at class load and read by index. 8 is the checkLD failure prefix; 10 and 6 are
   * the WSDL suffix test and the suffix appended. 7 and 4 make the service QName; 5 is the
   * request-context key for the timeout. 9, 11 and 12 are log texts; 0 to 3 are the display-data
   * encoding and MIME type.
   */
  private static final String[] lookupStrings;
  /**
   * Created once in the constructor and used by every sendRequest.
   */
  MSSSignaturePortType port;
  /**
   * Reused for the whole life of the instance. populateDefaults fills it first, and
   * populateSignatureData then overwrites its per-call fields.
   */
  MSSSignatureReqType request;
  Logger logger = LoggerFactory.getLogger(AveaSignatureRequest.class);
  private MSSParams params;
  
  static
  {
    String[] strings = new String[13];
    strings[0] = decode("");
    strings[1] = decode("");
    strings[2] = decode("");
    strings[3] = decode("");
    strings[4] = decode("");
    strings[5] = decode("");
    strings[6] = decode("");
    strings[7] = decode("");
    strings[8] = decode("");
    strings[9] = decode("");
    strings[10] = decode("");
    strings[11] = decode("");
    strings[12] = decode("");
    lookupStrings = strings;
  }
  
  // XOR-decodes an obfuscated string literal with a repeating five-value key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // Same scheme as the provider's decoder but with its own five keys, so the two tables are
      // not interchangeable.
      switch (i % 5)
      {
      case 0: 
        key = 111;
        break;
      case 1: 
        key = 65;
        break;
      case 2: 
        key = 6;
        break;
      case 3: 
        key = 25;
        break;
      default: 
        key = 19;
      }
      chars[i] = ((char)(chars[i] ^ key));
    }
    return new String(chars).intern();
  }
  
  public AveaSignatureRequest(MSSParams aParams)
  {
    // Reads the response class's flag before any other work, so the value used is the one at
    // entry.
    boolean guard = AveaSignatureResponse.guardFlag;
    try
    {
      LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
    }
    catch (LE le)
    {
      throw new ESYARuntimeException(lookupStrings[8] + le.getMessage());
    }
    MSSSignatureService service = null;
    String queryUrl = aParams.getMsspSignatureQueryUrl();
    if (queryUrl != null) {
      try
      {
        // The base is the location of the generated service class. new URL(base, spec) resolves a
        // relative queryUrl against it and uses an absolute one unchanged.
        URL baseUrl = MSSSignatureService.class.getResource("");
        String wsdlUrl = queryUrl;
        // The suffix is added only when the URL does not already end with the tested string.
        // Passing a URL that already ends with it avoids a doubled suffix.
        if (!queryUrl.endsWith(lookupStrings[10])) {
          wsdlUrl = queryUrl + lookupStrings[6];
        }
        URL serviceUrl = new URL(baseUrl, wsdlUrl);
        QName serviceName = new QName(lookupStrings[7], lookupStrings[4]);
        service = new MSSSignatureService(serviceUrl, serviceName);
      }
      catch (MalformedURLException e)
      {
        this.logger.warn(lookupStrings[9] + queryUrl);
        this.logger.warn(e.getMessage());
        // A malformed URL only logs two warnings and falls back to the service's default location,
        // so construction still succeeds.
        service = new MSSSignatureService();
      }
    } else {
      service = new MSSSignatureService();
    }
    this.port = service.getMSSSignature();
    Integer connectionTimeoutMs = aParams.getConnectionTimeoutMs();
    // intValue is called directly, so a null timeout throws NullPointerException here. Zero or
    // negative values leave the binding's default in place.
    if (connectionTimeoutMs.intValue() > 0)
    {
      BindingProvider bindingProvider = (BindingProvider)this.port;
      bindingProvider.getRequestContext().put(lookupStrings[5], String.valueOf(connectionTimeoutMs));
    }
    this.request = new MSSSignatureReqType();
    // Must run after request is created, because populateDefaults writes into it.
    setMSSParams(aParams);
    // flips the shared guard flag when the response class's flag is set
    if (guard) {
      MessageAbstractType.guardFlag = !MessageAbstractType.guardFlag;
    }
  }
  
  /**
   * Replaces the params and re-fills the defaults on the existing request object. Any exception
   * from populateDefaults is only logged. The request may then be left partly filled, and the
   * failure first shows up when sendRequest runs.
   */
  public void setMSSParams(MSSParams aParams)
  {
    this.params = aParams;
    try
    {
      populateDefaults();
    }
    catch (Exception e)
    {
      this.logger.error(lookupStrings[12], e);
    }
  }
  
  public void setServiceUrl(String aServiceUrl) {}
  
  /**
   * Every exception is logged and rethrown as ESYARuntimeException with the cause kept. This
   * covers both a missing default field hit while filling data and a failing web-service call.
   */
  public ISignatureResponse sendRequest(String aTransId, String aMSISDN, ISignable aSignable)
  {
    try
    {
      populateSignatureData(aTransId, aMSISDN, aSignable);
      MSSSignatureRespType response = this.port.mssSignature(this.request);
      return new AveaSignatureResponse(response);
    }
    catch (Exception e)
    {
      this.logger.error(lookupStrings[11], e);
      throw new ESYARuntimeException(lookupStrings[11] + e.getMessage(), e);
    }
  }
  
  private void populateSignatureData(String transId, String msisdn, ISignable signable)
    throws URI.MalformedURIException, org.apache.axis.types.URI.MalformedURIException
  {
    // Depends on populateDefaults having set APInfo. If that step failed earlier, getAPInfo can
    // return null and this line throws.
    this.request.getAPInfo().setAPTransID(transId);
    MobileUserType mobileUser = new MobileUserType();
    mobileUser.setMSISDN(msisdn);
    this.request.setMobileUser(mobileUser);
    MessageAbstractType.MSSPInfo msspInfo = new MessageAbstractType.MSSPInfo();
    MeshMemberType meshMember = new MeshMemberType();
    meshMember.setDNSName(this.params.get_dnsName());
    msspInfo.setMSSPID(meshMember);
    this.request.setMSSPInfo(msspInfo);
    // Reuses the DataType objects from populateDefaults, so values written on one call stay in
    // place until the next call overwrites them.
    DataType dataToBeSigned = this.request.getDataToBeSigned();
    dataToBeSigned.setEncoding(signable.getEncoding());
    dataToBeSigned.setValue(signable.getValueToBeSigned());
    dataToBeSigned.setMimeType(signable.getMimeType());
    this.request.setDataToBeSigned(dataToBeSigned);
    DataType dataToBeDisplayed = this.request.getDataToBeDisplayed();
    dataToBeDisplayed.setEncoding(lookupStrings[2]);
    dataToBeDisplayed.setMimeType(lookupStrings[3]);
    dataToBeDisplayed.setValue(signable.getValueToBeDisplayed());
    this.request.setDataToBeDisplayed(dataToBeDisplayed);
    MssURIType formatUri = new MssURIType();
    formatUri.setMssURI(signable.getSignatureType().getSignatureUrl());
    this.request.setMSSFormat(formatUri);
    // Set only when a hash URI is given. Because the request is reused, a profile set by an
    // earlier call stays when a later signable returns null.
    if (signable.getHashURI() != null)
    {
      MssURIType profileUri = new MssURIType();
      profileUri.setMssURI(signable.getHashURI());
      this.request.setSignatureProfile(profileUri);
    }
  }
  
  /**
   * The instant is captured here, not at send time. Every sendRequest reuses the time of
   * construction or of the last setMSSParams.
   */
  private void populateDefaults()
    throws URI.MalformedURIException
  {
    // new BigInteger parses the version strings. A non-numeric value such as "1.0" throws
    // NumberFormatException, which setMSSParams catches and logs.
    this.request.setMajorVersion(new BigInteger(this.params.get_majorVersion()));
    this.request.setMinorVersion(new BigInteger(this.params.get_minorVersion()));
    MessageAbstractType.APInfo apInfo = new MessageAbstractType.APInfo();
    apInfo.setAPID(this.params.get_apId());
    apInfo.setAPPWD(this.params.get_pwd());
    apInfo.setInstant(EDateTool.getCurrentDtGreg());
    this.request.setAPInfo(apInfo);
    MessageAbstractType.MSSPInfo msspInfo = new MessageAbstractType.MSSPInfo();
    MeshMemberType meshMember = new MeshMemberType();
    meshMember.setDNSName(this.params.get_dnsName());
    msspInfo.setMSSPID(meshMember);
    this.request.setMSSPInfo(msspInfo);
    this.request.setDataToBeSigned(new DataType());
    DataType dataToBeDisplayed = new DataType();
    dataToBeDisplayed.setEncoding(lookupStrings[0]);
    dataToBeDisplayed.setMimeType(lookupStrings[1]);
    this.request.setDataToBeDisplayed(dataToBeDisplayed);
    // The numeric timeout goes through String.valueOf into BigInteger, so 120 becomes BigInteger
    // 120.
    this.request.setTimeOut(new BigInteger(String.valueOf(this.params.getMsspRequestTimeout())));
    // Synchronous mode makes mssSignature return the signature response directly, which is what
    // sendRequest wraps.
    this.request.setMessagingMode(MessagingModeType.SYNCH);
  }
}
