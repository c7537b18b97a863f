// Stand-in for the maker's common library, which can't be had here: the checked exception its callers catch.
package tr.gov.norverix.uekae.esya.api.common;

public class ESYAException extends Exception
{
    public ESYAException(String message)
    {
        super(message);
    }
}
