package tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper;

public class StringUtil
{
    // hex, two lower-case digits a byte
    public static String toString(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
