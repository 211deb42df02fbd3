/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils.properties;

import java.util.ArrayList;
import java.util.List;

import zz.utils.PublicCloneable;

/**
 * Base of the properties: an owner, an id and listeners
 */
public abstract class AbstractProperty<T> extends PublicCloneable implements IProperty<T>
{
	private Object itsOwner;

	private final PropertyId<T> itsId;

	private List<IPropertyListener<T>> itsListeners = new ArrayList<IPropertyListener<T>>();

	public AbstractProperty(Object aOwner, PropertyId<T> aId)
	{
		itsOwner = aOwner;
		itsId = aId;
	}

	public Object getOwner()
	{
		return itsOwner;
	}

	@Override
	public void addListener(IPropertyListener<T> aListener)
	{
		itsListeners.add(aListener);
	}

	@Override
	public void removeListener(IPropertyListener<T> aListener)
	{
		itsListeners.remove(aListener);
	}

	/**
	 * Asks every veto among the listeners
	 * @return true if none refuses the change
	 */
	protected boolean canChange(T aOldValue, T aNewValue)
	{
		for (IPropertyListener<T> theListener : new ArrayList<IPropertyListener<T>>(itsListeners))
		{
			if (theListener instanceof IPropertyVeto 
				&& !((IPropertyVeto<T>) theListener).canChangeProperty(this, aOldValue, aNewValue)) return false;
		}
		return true;
	}

	/**
	 * Calls {@link #changed(Object, Object)}, then tells each listener
	 */
	protected void firePropertyChanged(T aOldValue, T aNewValue)
	{
		changed(aOldValue, aNewValue);
		for (IPropertyListener<T> theListener : new ArrayList<IPropertyListener<T>>(itsListeners))
		{
			theListener.propertyChanged(this, aOldValue, aNewValue);
		}
	}

	/** Hook called at each change, before the listeners */
	protected void changed(T aOldValue, T aNewValue)
	{
	}

	/**
	 * A copy of this property for another owner, with the same value and no listeners
	 */
	AbstractProperty<T> copyFor(Object aOwner)
	{
		@SuppressWarnings("unchecked")
		AbstractProperty<T> theCopy = (AbstractProperty<T>) clone();
		theCopy.itsOwner = aOwner;
		theCopy.itsListeners = new ArrayList<IPropertyListener<T>>();
		return theCopy;
	}

	@Override
	public String toString()
	{
		return (itsId != null ? itsId.getName() : "property") + " = " + get();
	}
}
