/*
 * Produces the current time as an XMLGregorianCalendar for request timestamps, creating a new
 * DatatypeFactory on each call and logging instead of throwing when that fails.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.avea.tools;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EDateTool {

    private static Logger log = LoggerFactory.getLogger(EDateTool.class);

    public static int mode = 0;

    public static XMLGregorianCalendar getCurrentDtGreg() {
        GregorianCalendar gDate = new GregorianCalendar();
        DatatypeFactory df = null;
        // If newInstance fails, messages[1] is logged with the cause, df stays null, and the check
        // below also logs messages[0], so the caller gets null after two log entries.
        try {
            df = DatatypeFactory.newInstance();
        }
        catch (DatatypeConfigurationException e) {
            log.error(messages[1], e);
        }
        if (df == null) {
            log.error(messages[0]);
            return null;
        }

        // The no-argument GregorianCalendar uses the default time zone, so the result carries that
        // zone's offset.
        return df.newXMLGregorianCalendar(gDate);
    }

    // Messages are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        // Keys repeat by position modulo 5, e.g. position 6 uses 71 since 6 % 5 = 1.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] messages = {
        unmask(""),
        unmask(""),};
}
