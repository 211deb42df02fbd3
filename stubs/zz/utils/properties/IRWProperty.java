/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils.properties;

/**
 * A property whose value can also be written
 */
public interface IRWProperty<T> extends IProperty<T>
{
	public void set(T aValue);
}
