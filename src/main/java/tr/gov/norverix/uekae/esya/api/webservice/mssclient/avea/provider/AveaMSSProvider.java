/*
 * Hands out the three request objects for this MSS backend, each built from the same MSSParams.
 * getProfileRequester first runs LV.getInstance().checkLD for MOBILIMZA. If that throws LE, it
 * throws ESYARuntimeException instead, and no profile request is built. The status and signature
 * requesters are constructed straight away without that call here. AveaSignatureRequest makes the
 * same call in its own constructor.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.provider;

import org.etsi.uri.ts102204.v1_1.MessageAbstractType;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.profile.AveaProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.signature.AveaSignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.status.AveaStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.provider.IMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

public class AveaMSSProvider
  implements IMSSProvider
{
  /**
   * Put in front of the LE message when checkLD fails. It is set once in the static block and
   * never changed afterwards.
   */
  private static final String errorPrefix;
  /**
   * Public and mutable. getProfileRequester reads it once on entry, so a change made while the
   * call is running does not affect that call.
   */
  public static boolean guardFlag;
  
  static
  {
    errorPrefix = decode("");
  }
  
  // XOR-decodes an obfuscated string literal with a repeating five-value key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // Position i uses the key chosen by i % 5, so positions 0, 5, 10 share one key. XOR with the
      // same key restores the input.
      switch (i % 5)
      {
      case 0: 
        key = 35;
        break;
      case 1: 
        key = 104;
        break;
      case 2: 
        key = 113;
        break;
      case 3: 
        key = 3;
        break;
      default: 
        key = 100;
      }
      chars[i] = ((char)(chars[i] ^ key));
    }
    return new String(chars).intern();
  }
  
  public IProfileRequest getProfileRequester(MSSParams aParams)
  {
    boolean guard = guardFlag;
    try
    {
      // This call comes before the request is constructed, so a failure stops the method before
      // any request object exists.
      LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
    }
    catch (LE le)
    {
      throw new ESYARuntimeException(errorPrefix + le.getMessage());
    }
    // Built only after checkLD returns normally.
    AveaProfileRequest request = new AveaProfileRequest(aParams);
    // flips the shared guard flag when this class's flag is set
    if (guard) {
      MessageAbstractType.guardFlag = !MessageAbstractType.guardFlag;
    }
    return request;
  }
  
  public IStatusRequest getStatusRequester(MSSParams aParams)
  {
    return new AveaStatusRequest(aParams);
  }
  
  public ISignatureRequest getSignatureRequester(MSSParams aParams)
  {
    return new AveaSignatureRequest(aParams);
  }
}
