/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils.properties;

/**
 * A property whose value can be read and whose changes can be listened to
 */
public interface IProperty<T>
{
	public T get();

	/** Adds a listener; an {@link IPropertyVeto} is also asked before each change */
	public void addListener(IPropertyListener<T> aListener);

	public void removeListener(IPropertyListener<T> aListener);
}
