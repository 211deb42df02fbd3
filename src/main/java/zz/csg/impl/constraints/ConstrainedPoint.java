/*
 * Holds the point as two Coord doubles that a solver can use as separate variables, with MyPoint
 * as a Point2D view reading them live. itsUpdating, shared by MyPoint.setLocation and
 * Coord.change_value, decides who fires: during setLocation the coordinates stay silent and one
 * event follows, while a coordinate written alone fires at once.
 */
package zz.csg.impl.constraints;

import java.awt.geom.Point2D;

import zz.csg.api.constraints.IConstrainedDouble;
import zz.csg.api.constraints.IConstrainedPoint;
import zz.utils.properties.PropertyId;
import zz.utils.properties.SimpleRWProperty;

/**
 * Point property whose x and y are separate constrained doubles that a solver can drive one by
 * one. get() returns this live view, not a copy.
 */
public class ConstrainedPoint extends SimpleRWProperty<Point2D> implements IConstrainedPoint {
	private MyPoint itsPoint = new MyPoint();
	private Coord itsVX = new Coord("x");
	private Coord itsVY = new Coord("y");
	/**
	 * True until the first non-null set. While true, get() returns null.
	 */
	private boolean itsNull = true;
	private boolean itsUpdating = false;
	
	public ConstrainedPoint(Object aOwner, PropertyId<Point2D> aPropertyId) {
		super(aOwner, aPropertyId);
	}
	
	public ConstrainedPoint(Object aOwner, PropertyId<Point2D> aPropertyId, Point2D aValue) {
		super(aOwner, aPropertyId);
		set(aValue);
	}
	
	public Point2D get() {
		return itsNull ? null : itsPoint;
	}

	public void set(double aX, double aY) {
		itsPoint.setLocation(aX, aY);
		itsNull = false;
	}

	public void set(Point2D aValue) {
		if (aValue != null)
			set(aValue.getX(), aValue.getY());
		else if (!itsNull) {
			itsNull = true;
			firePropertyChanged(itsPoint, null);
		}
	}

	public IConstrainedDouble pX() {
		return itsVX;
	}

	public IConstrainedDouble pY() {
		return itsVY;
	}
	
	private class MyPoint extends Point2D {
		public void setLocation(double aX, double aY) {
			// A bulk update fires a single event.
			itsUpdating = true;
			// The | operator rather than || means y is still set when x already changed; || would
			// skip the second call.
			boolean itsChanged = set(itsVX, aX) | set(itsVY, aY);
			itsUpdating = false;
			if (itsChanged)
				firePropertyChanged(this, this);
		}
		
		private boolean set(Coord aCoord, double aValue) {
			if (aCoord.value() == aValue)
				return false;
			// Goes through ConstrainedDouble.set, vetoes included, and the Coord's change_value
			// then stays silent because itsUpdating is up.
			aCoord.set(aValue);
			return true;
		}
		
		public double getX() {
			return itsVX.value();
		}
		
		public double getY() {
			return itsVY.value();
		}

		@Override
		public String toString() {
			return getClass().getName() + "[x=" + getX() + ",y=" + getY() + "]";
		}
	}
	
	private class Coord extends ConstrainedDouble {
		public Coord(String aName) {
			// Field initialisers run after the super call of ConstrainedPoint's constructor, so
			// getOwner already answers here; both coordinates start at 0.0.
			super(ConstrainedPoint.this.getOwner(), new PropertyId<Double>(aName, false), 0.0);
		}
		
		@Override
		public void change_value(double aValue) {
			super.change_value(aValue);
			// A coordinate changed alone, as by a solver, fires a point change.
			if (!itsUpdating)
				ConstrainedPoint.this.firePropertyChanged(itsPoint, itsPoint);
		}
	}
}
