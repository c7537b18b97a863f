// Stand-in for the maker's licence check, which can't be had here. It always refuses: no licence is installed.
package tr.gov.norverix.uekae.esya.api.common.lcns;

public class LV
{
    public enum Urunler
    {
        MOBILIMZA
    }

    private static final LV INSTANCE = new LV();

    public static LV getInstance()
    {
        return INSTANCE;
    }

    public void checkLD(Urunler product) throws LE
    {
        throw new LE("No licence is installed for " + product);
    }
}
