// Stand-in for the maker's common library, which can't be had here: the licence check's refusal.
package tr.gov.norverix.uekae.esya.api.common.lcns;

public class LE extends Exception
{
    public LE(String message)
    {
        super(message);
    }
}
