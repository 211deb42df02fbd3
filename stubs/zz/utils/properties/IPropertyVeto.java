/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils.properties;

/**
 * A listener that is asked before a change, and can refuse it
 */
public interface IPropertyVeto<T> extends IPropertyListener<T>
{
	/** @return false to refuse the change */
	public boolean canChangeProperty(IProperty<T> aProperty, T aOldValue, T aNewValue);
}
