/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils;

/**
 * Base of the classes whose clone() is public and throws no checked exception
 */
public abstract class PublicCloneable implements Cloneable
{
	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
