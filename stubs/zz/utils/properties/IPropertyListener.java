/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils.properties;

/**
 * Told of the changes of a property
 */
public interface IPropertyListener<T>
{
	public void propertyChanged(IProperty<T> aProperty, T aOldValue, T aNewValue);

	public void propertyValueChanged(IProperty<T> aProperty);
}
