// Stand-in for the maker's common library, which can't be had here: the unchecked exception the requesters throw.
package tr.gov.norverix.uekae.esya.api.common;

public class ESYARuntimeException extends RuntimeException
{
    public ESYARuntimeException(String message)
    {
        super(message);
    }

    public ESYARuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
