/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Iterates over a list from its last element to its first
 */
public class ReverseIteratorWrapper<T> implements Iterator<T>
{
	private final ListIterator<T> itsIterator;

	public ReverseIteratorWrapper(List<T> aList)
	{
		itsIterator = aList.listIterator(aList.size());
	}

	@Override
	public boolean hasNext()
	{
		return itsIterator.hasPrevious();
	}

	@Override
	public T next()
	{
		return itsIterator.previous();
	}
}
