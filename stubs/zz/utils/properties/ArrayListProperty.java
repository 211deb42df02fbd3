/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * A list-valued property that starts with an empty list
 */
public class ArrayListProperty<E> extends SimpleRWProperty<List<E>>
{
	public ArrayListProperty(Object aOwner, PropertyId<List<E>> aId)
	{
		super(aOwner, aId, new ArrayList<E>());
	}
}
