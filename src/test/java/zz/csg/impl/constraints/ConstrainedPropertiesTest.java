/*
 * Checks, through Counter, that ConstrainedRectangle and ConstrainedPoint fire one change event
 * per update, whether all components are set at once or a single one changes through change_value,
 * and that they fire none when an equal value is set again.
 */
package zz.csg.impl.constraints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import zz.utils.properties.IProperty;
import zz.utils.properties.IPropertyListener;

class ConstrainedPropertiesTest {
	/** Counts the change events of a property */
	private static class Counter<T> implements IPropertyListener<T> {
		int itsCount = 0;
		
		public void propertyChanged(IProperty<T> aProperty, T aOldValue, T aNewValue) {
			itsCount++;
		}
		
		public void propertyValueChanged(IProperty<T> aProperty) {
		}
	}
	
	@Test
	void rectangleFiresOneChangePerUpdate() {
		ConstrainedRectangle theRectangle = new ConstrainedRectangle();
		Counter<Rectangle2D> theCounter = new Counter<>();
		theRectangle.addListener(theCounter);
		
		theRectangle.set(1, 2, 3, 4);
		assertEquals(1, theCounter.itsCount);
		assertEquals(new Rectangle2D.Double(1, 2, 3, 4), theRectangle.get());
		theRectangle.set(new Rectangle2D.Double(1, 2, 3, 4));
		// An equal rectangle fires nothing, so the count stays at 1.
		assertEquals(1, theCounter.itsCount);
		
		// Changing only the width fires one event for the whole rectangle, and get shows the new
		// width.
		theRectangle.pW().change_value(5);
		assertEquals(2, theCounter.itsCount);
		assertEquals(5, theRectangle.get().getWidth());
		
		// null counts as a value: setting it fires an event and get returns null.
		theRectangle.set(null);
		assertEquals(3, theCounter.itsCount);
		assertNull(theRectangle.get());
	}
	
	@Test
	void pointFiresOneChangePerUpdate() {
		ConstrainedPoint thePoint = new ConstrainedPoint(null, null);
		Counter<Point2D> theCounter = new Counter<>();
		thePoint.addListener(theCounter);
		// Built with nulls, a point reads null before any set.
		assertNull(thePoint.get());
		
		thePoint.set(1, 2);
		assertEquals(1, theCounter.itsCount);
		thePoint.set(new Point2D.Double(1, 2));
		assertEquals(1, theCounter.itsCount);
		
		thePoint.pX().change_value(3);
		assertEquals(2, theCounter.itsCount);
		assertEquals(new Point2D.Double(3, 2), thePoint.get());
	}
}
