// Stand-in for the maker's messaging client (package fm.websync): the base of args that carry extensions.
package fm.websync;

import fm.Dynamic;

import java.util.HashMap;

/**
 * <summary>Args that carry extension values beside their dynamic properties.</summary>
 */
public class Extensible extends Dynamic
{
    private HashMap<String, Object> _extensions = new HashMap<String, Object>();

    /**
     * <summary>Copies the extension values of another args object into this one.</summary>
     */
    public void copyExtensions(Extensible other)
    {
        _extensions.putAll(other._extensions);
    }
}
