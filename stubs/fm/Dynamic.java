// Stand-in for the maker's helper package fm: the base of objects that carry dynamic properties.
package fm;

import java.util.HashMap;

/**
 * <summary>An object that carries dynamic properties by key.</summary>
 */
public class Dynamic
{
    private HashMap<String, Object> _dynamicProperties = new HashMap<String, Object>();

    public HashMap<String, Object> getDynamicProperties()
    {
        return _dynamicProperties;
    }

    public void setDynamicProperties(HashMap<String, Object> value)
    {
        _dynamicProperties = value;
    }

    public Object getDynamicValue(String key)
    {
        return _dynamicProperties.get(key);
    }

    public void setDynamicValue(String key, Object value)
    {
        _dynamicProperties.put(key, value);
    }

    public boolean unsetDynamicValue(String key)
    {
        return _dynamicProperties.remove(key) != null;
    }
}
