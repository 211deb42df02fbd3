/*
 * Serves both as a property and as a Cassowary variable: a solver writes it through change_value,
 * which stores and fires a change event, while set() lets the vetoes run first and writes only
 * when no solver edit began.
 */
package zz.csg.impl.constraints;

import zz.csg.api.constraints.IConstrainedDouble;
import zz.utils.properties.PropertyId;
import zz.utils.properties.SimpleRWProperty;

/**
 * Double property that a solver can read and write as a variable. Every write, by set() or by a
 * solver, goes through change_value.
 */
public class ConstrainedDouble extends SimpleRWProperty<Double> implements IConstrainedDouble {
	private Double itsValue;
	/**
	 * Set when a solver edit of this double begins during a set(): the solver then writes the
	 * value, which set() does not overwrite.
	 */
	private boolean itsEdited = false;
	
	public ConstrainedDouble(Object aOwner, PropertyId<Double> aPropertyId, Double aInitialValue) {
		super(aOwner, aPropertyId);
		itsValue = aInitialValue;
	}
	
	public Double get() {
		return itsValue;
	}
	
	/**
	 * The vetoes are asked first; one of them may edit this double through its solver, which
	 * may end at another value than the one asked, within the constraints.
	 */
	public void set(Double aValue) {
		// Setting the current value again returns at once, with no veto asked and no event.
		if (aValue.equals(itsValue))
			return;
		itsEdited = false;
		if (!canChange(itsValue, aValue))
			return;
		// Example: set(30.0) with no veto editing calls change_value(30.0); if a veto opened a
		// solver edit, the solver has already written its own result, maybe not 30, and it stays.
		if (!itsEdited)
			change_value(aValue);
	}
	
	/**
	 * Switched on and off around a solver edit of this double.
	 */
	public void setEditing(boolean aEditing) {
		// Only true is acted on: the flag stays up after the edit ends, until the next set()
		// clears it.
		if (aEditing)
			itsEdited = true;
	}
	
	public double value() {
		return itsValue != null ? itsValue : 0.0;
	}
	
	public void change_value(double aValue) {
		Double theOldValue = itsValue;
		itsValue = aValue;
		firePropertyChanged(theOldValue, itsValue);
	}
	
	public boolean isDummy() {
		return false;
	}
	
	public boolean isExternal() {
		return true;
	}
	
	public boolean isPivotable() {
		return false;
	}
	
	public boolean isRestricted() {
		return false;
	}
}
