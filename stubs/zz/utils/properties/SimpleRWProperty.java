/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils.properties;

import java.util.Objects;

/**
 * A property that holds its value
 */
public class SimpleRWProperty<T> extends AbstractProperty<T> implements IRWProperty<T>
{
	private T itsValue;

	public SimpleRWProperty()
	{
		this(null);
	}

	public SimpleRWProperty(Object aOwner)
	{
		this(aOwner, null, null);
	}

	public SimpleRWProperty(Object aOwner, T aValue)
	{
		this(aOwner, null, aValue);
	}

	public SimpleRWProperty(Object aOwner, PropertyId<T> aId)
	{
		this(aOwner, aId, null);
	}

	/** The initial value is stored without firing */
	public SimpleRWProperty(Object aOwner, PropertyId<T> aId, T aValue)
	{
		super(aOwner, aId);
		itsValue = aValue;
	}

	@Override
	public T get()
	{
		return itsValue;
	}

	/**
	 * An equal value changes nothing; else the vetoes are asked, and if none refuses the value is
	 * stored and the change fired
	 */
	@Override
	public void set(T aValue)
	{
		T theOldValue = itsValue;
		if (Objects.equals(theOldValue, aValue) || !canChange(theOldValue, aValue)) return;
		itsValue = aValue;
		firePropertyChanged(theOldValue, aValue);
	}
}
