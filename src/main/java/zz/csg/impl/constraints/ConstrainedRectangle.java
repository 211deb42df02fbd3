/*
 * Holds a rectangle-valued property whose x, y, width and height each live in their own
 * constrained double, so each coordinate can be read and changed as a variable while callers still
 * get a Rectangle2D. The inner rectangle stores no numbers of its own: its getters read the four
 * coordinates and its setRect writes through them. itsNull records whether the property has a
 * value, and get returns null while it is set. During setRect, itsUpdating silences the
 * per-coordinate change hook so that one property change fires after all four writes; a coordinate
 * changed outside setRect fires its own change.
 */
package zz.csg.impl.constraints;

import java.awt.geom.Rectangle2D;

import zz.csg.api.constraints.IConstrainedDouble;
import zz.csg.api.constraints.IConstrainedRectangle;
import zz.utils.properties.PropertyId;
import zz.utils.properties.SimpleRWProperty;

public class ConstrainedRectangle extends SimpleRWProperty<Rectangle2D> implements IConstrainedRectangle {
	private MyRectangle itsRectangle = new MyRectangle();
	private Coord itsVX = new Coord("x");
	private Coord itsVY = new Coord("y");
	private Coord itsVW = new Coord("w");
	private Coord itsVH = new Coord("h");
	/**
	 * Starts true, so get returns null until a non-null rectangle or four coordinates are set.
	 */
	private boolean itsNull = true;
	/**
	 * True only inside setRect; Coord.change_value reads it to skip its own event.
	 */
	private boolean itsUpdating = false;
	
	public ConstrainedRectangle() {
		this(null, null);
	}
	
	public ConstrainedRectangle(Object aOwner, PropertyId<Rectangle2D> aPropertyId)
	{
		super(aOwner, aPropertyId);
	}
	
	public ConstrainedRectangle(Object aOwner, PropertyId<Rectangle2D> aPropertyId, Rectangle2D aValue) {
		super(aOwner, aPropertyId, aValue);
		set(aValue);
	}
	
	public Rectangle2D get() {
		// Returns the live inner rectangle, not a copy, so later coordinate changes show through
		// the returned object.
		return itsNull ? null : itsRectangle;
	}

	public void set(double aX, double aY, double aW, double aH) {
		// setRect still sees the old itsNull, so leaving the null state fires even when all four
		// numbers are unchanged; setting itsNull first would lose that event.
		itsRectangle.setRect(aX, aY, aW, aH);
		itsNull = false;
	}

	public void setPosition(double aX, double aY) {
		// While the property is null, position changes are dropped; otherwise width and height are
		// kept and only x and y move.
		if (itsNull)
			return;
		itsRectangle.setRect(aX, aY, itsRectangle.getWidth(), itsRectangle.getHeight());
	}

	public void set(Rectangle2D aValue) {
		if (aValue != null)
		{
			// setFrame in Rectangle2D passes the four numbers on to the overridden setRect, which
			// does the writes and the event.
			itsRectangle.setFrame(aValue);
			itsNull = false;
		}
		else if (!itsNull)
		{
			// Going to null fires old rectangle to null; setting null while already null fires
			// nothing.
			itsNull = true;
			firePropertyChanged(itsRectangle, null);
		}
	}

	public IConstrainedDouble pX() {
		return itsVX;
	}

	public IConstrainedDouble pY() {
		return itsVY;
	}

	public IConstrainedDouble pW() {
		return itsVW;
	}

	public IConstrainedDouble pH() {
		return itsVH;
	}
	
	private class MyRectangle extends Rectangle2D {
		public void setRect(double aX, double aY, double aW, double aH) {
			itsUpdating = true;
			boolean theChanged = false;
			// The non-short-circuit | evaluates every set call; a short-circuit form that tested
			// theChanged first would skip the remaining coordinates.
			theChanged = set(itsVX, aX) | theChanged;
			theChanged = set(itsVY, aY) | theChanged;
			theChanged = set(itsVW, aW) | theChanged;
			theChanged = set(itsVH, aH) | theChanged;
			itsUpdating = false;
			// Leaving null is a change even when the coordinates stay the same.
			if (theChanged || itsNull)
				firePropertyChanged(this, this);
		}
		
		/**
		 * Returns true when the coordinate had no value or a different one; e.g. a coordinate
		 * holding 5.0 given 5.0 is not written and reports no change.
		 */
		private boolean set(Coord aCoord, double aValue) {
			java.lang.Double theValue = aCoord.get();
			if (theValue != null && 
				theValue.doubleValue() == aValue)
				return false;
			aCoord.set(aValue);
			return true;
		}
		
		public double getHeight() {
			return itsVH.value();
		}
		
		public double getWidth() {
			return itsVW.value();
		}
		
		public double getX() {
			return itsVX.value();
		}
		
		public double getY() {
			return itsVY.value();
		}
		
		public boolean isEmpty() {
			return (getWidth() <= 0.0 || getHeight() <= 0.0);
		}
		
		/**
		 * A width of zero or less marks every x both left and right; e.g. x 0, width 10 and a
		 * point at x 12 gives OUT_RIGHT.
		 */
		public int outcode(double x, double y) {
			int out = 0;

			double rx = getX();
			double ry = getY();
			double rwidth = getWidth();
			double rheight = getHeight();

			if (rwidth <= 0) {
				out |= OUT_LEFT | OUT_RIGHT;
			} else if (x < rx) {
				out |= OUT_LEFT;
			} else if (x > rx + rwidth) {
				out |= OUT_RIGHT;
			}
			if (rheight <= 0) {
				out |= OUT_TOP | OUT_BOTTOM;
			} else if (y < ry) {
				out |= OUT_TOP;
			} else if (y > ry + rheight) {
				out |= OUT_BOTTOM;
			}
			return out;
		}
		
		public Rectangle2D createIntersection(Rectangle2D r) {
			// The result is a new Rectangle2D.Double, so it does not follow later changes to this
			// property.
			Rectangle2D dest = new Double();
			Rectangle2D.intersect(this, r, dest);
			return dest;
		}
		
		public Rectangle2D createUnion(Rectangle2D r) {
			Rectangle2D dest = new Double();
			Rectangle2D.union(this, r, dest);
			return dest;
		}

		@Override
		public String toString() 
		{
			double rx = getX();
			double ry = getY();
			double rwidth = getWidth();
			double rheight = getHeight();
			return getClass().getName() + "[x=" + rx + ",y=" + ry + ",w=" + rwidth + ",h=" + rheight + "]"; 	
		}
	}
	
	private class Coord extends ConstrainedDouble {
		public Coord(String aName) {
			// Field initializers run after the super constructor, so the rectangle's getOwner()
			// already returns its owner.
			super(ConstrainedRectangle.this.getOwner(), new PropertyId<Double>(aName, false), 0.0);
		}
		
		@Override
		public void change_value(double aValue) {
			super.change_value(aValue);
			// Changes made by setRect are left to its single event at the end.
			if (!itsUpdating)
				ConstrainedRectangle.this.firePropertyChanged(itsRectangle, itsRectangle);
		}
	}
}
