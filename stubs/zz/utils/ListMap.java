/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A map from a key to a list of values
 */
public class ListMap<K, V> extends HashMap<K, List<V>>
{
	/**
	 * Appends a value to the key's list, creating the list if needed
	 * @return the key's list
	 */
	public List<V> add(K aKey, V aValue)
	{
		List<V> theList = computeIfAbsent(aKey, k -> new ArrayList<V>());
		theList.add(aValue);
		return theList;
	}

	/** Retrieves the key's list, or null if the key has none */
	public List<V> getList(K aKey)
	{
		return get(aKey);
	}
}
