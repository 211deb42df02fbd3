/*
 * Tests the shared behaviour of graphic objects through Box, a fixed 10 x 10 container that counts
 * its constraint setups and releases, and Recorder, which logs callbacks in order. The tests
 * follow events up the tree and count setups and releases for each CWAScope as displays come and
 * go per GraphicObjectContext. They also map repaint rectangles and points through translations
 * and a proxy linking an inner context to an outer one, and check controller caching, clone
 * independence and TransformProperty's inverse.
 */
package zz.csg.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import zz.csg.api.GraphicObjectContext;
import zz.csg.api.IDisplay;
import zz.csg.api.IGraphicContainer;
import zz.csg.api.IGraphicObject;
import zz.csg.api.IGraphicObjectListener;
import zz.csg.api.TransformProperty;
import zz.csg.api.edition.IGraphicObjectController;
import zz.csg.api.edition.IHandle;
import zz.csg.impl.edition.DefaultGraphicObjectController;
import zz.utils.properties.IRWProperty;

class AbstractGraphicObjectTest
{
	/** A valid container, 10 x 10 in its children frame, that counts its constraint setups */
	private static class Box extends AbstractGraphicContainer
	{
		/**
		 * Read through constrainedWhenAttached; tests set it before attaching a display, because
		 * the setup counts they check depend on it.
		 */
		CWAScope itsScope = CWAScope.NO;
		int itsSetups = 0;
		int itsReleases = 0;
		
		Box()
		{
			checkValid();
		}
		
		Box(double aX, double aY)
		{
			this();
			// Places the box at (aX, aY) in its parent's frame; the repaint and point tests add
			// these offsets up.
			pTransform().set(AffineTransform.getTranslateInstance(aX, aY));
		}
		
		public Rectangle2D getBounds(GraphicObjectContext aContext)
		{
			return new Rectangle2D.Double(0, 0, 10, 10);
		}
		
		@Override
		protected CWAScope constrainedWhenAttached()
		{
			return itsScope;
		}
		
		@Override
		protected Object createContextualData(GraphicObjectContext aContext)
		{
			return "data";
		}
		
		@Override
		public void setupConstraints(GraphicObjectContext aContext)
		{
			itsSetups++;
		}
		
		@Override
		public void releaseConstraints(GraphicObjectContext aContext)
		{
			itsReleases++;
		}
		
		@Override
		protected IGraphicObjectController createController(GraphicObjectContext aContext)
		{
			// This builds a new controller on every call, so the sameness checked in
			// oneControllerPerContextUntilReset comes from getController's caching.
			return new DefaultGraphicObjectController(null, new IHandle[0], null, null, null);
		}
	}
	
	/** Records the events it hears, as a listener and as a display */
	private static class Recorder implements IGraphicObjectListener, IDisplay
	{
		/**
		 * Holds a label then the child for additions and removals, the object then the property
		 * for changes, and the rectangle for repaints.
		 */
		List<Object> itsEvents = new ArrayList<Object>();
		
		public void childAdded(IGraphicContainer aContainer, IGraphicObject aChild)
		{
			itsEvents.add("added");
			itsEvents.add(aChild);
		}
		
		public void childRemoved(IGraphicContainer aContainer, IGraphicObject aChild)
		{
			itsEvents.add("removed");
			itsEvents.add(aChild);
		}
		
		public void changed(IGraphicObject aObject, IRWProperty aProperty)
		{
			itsEvents.add(aObject);
			itsEvents.add(aProperty);
		}
		
		public void repaint(Rectangle2D aBounds)
		{
			itsEvents.add(aBounds);
		}
		
		public void display(JComponent aComponent, Rectangle2D aBounds)
		{
		}
		
		public void remove(JComponent aComponent)
		{
		}
	}
	
	@Test
	void changesAndChildrenReachTheListenersUpTheTree()
	{
		Box theRoot = new Box();
		Box theChild = new Box();
		Recorder theRootRecorder = new Recorder();
		Recorder theChildRecorder = new Recorder();
		theRoot.addGraphicObjectListener(theRootRecorder);
		theChild.addGraphicObjectListener(theChildRecorder);
		
		theRoot.addChild(theChild);
		assertSame(theRoot, theChild.getParent());
		theChild.pName().set("child");
		theChild.pTransform().set(new AffineTransform());
		theRoot.removeChild(theChild);
		assertNull(theChild.getParent());
		
		// The child's recorder hears only its own two changes. The root's recorder also hears
		// them, between added and removed, while the child is attached.
		assertEquals(List.of(theChild, theChild.pName(), theChild, theChild.pTransform()), theChildRecorder.itsEvents);
		assertEquals(List.of("added", theChild, theChild, theChild.pName(), theChild, theChild.pTransform(), "removed", theChild), 
			theRootRecorder.itsEvents);
	}
	
	@Test
	void displaysAttachAndDetachTheObjectAndItsChildren()
	{
		GraphicObjectContext theContext1 = new GraphicObjectContext();
		GraphicObjectContext theContext2 = new GraphicObjectContext();
		IDisplay theDisplay = new Recorder();
		Box theRoot = new Box();
		theRoot.itsScope = AbstractGraphicObject.CWAScope.PER_CONTEXT;
		Box theChild = new Box();
		theChild.itsScope = AbstractGraphicObject.CWAScope.PER_OBJECT;
		theRoot.addChild(theChild);
		
		theRoot.addDisplay(theContext1, theDisplay);
		theRoot.addDisplay(theContext1, new Recorder());
		theRoot.addDisplay(theContext2, theDisplay);
		// The PER_CONTEXT root is set up once per context (two), not once per display, despite two
		// displays in theContext1. The PER_OBJECT child is set up once in all.
		assertEquals(2, theRoot.itsSetups);
		assertEquals(1, theChild.itsSetups);
		assertEquals("data", theContext1.getValue(theChild));
		assertEquals(List.of(theContext1, theContext2), theChild.getAttachedContexts());
		
		Box theLateChild = new Box();
		theLateChild.itsScope = AbstractGraphicObject.CWAScope.PER_CONTEXT;
		theRoot.addChild(theLateChild);
		// A PER_CONTEXT child added after the displays is set up in both existing contexts, and
		// removing it releases both.
		assertEquals(2, theLateChild.itsSetups);
		theRoot.removeChild(theLateChild);
		assertEquals(2, theLateChild.itsReleases);
		
		theRoot.removeDisplay(theContext2, theDisplay);
		// Dropping the only display of theContext2 releases the root there and clears its data.
		// The PER_OBJECT child, still attached through theContext1, is not released.
		assertEquals(1, theRoot.itsReleases);
		assertEquals(0, theChild.itsReleases);
		assertNull(theContext2.getValue(theRoot));
		theRoot.removeDisplay(theContext1, theDisplay);
		// theContext1 still holds a second display, so nothing is released yet. Removing that last
		// one, read from DISPLAYS, releases the root and, finally, the child.
		assertEquals(1, theRoot.itsReleases);
		theRoot.removeDisplay(theContext1, GraphicObjectContext.DISPLAYS.get(theContext1, null).get(0));
		assertEquals(2, theRoot.itsReleases);
		assertEquals(1, theChild.itsReleases);
		assertTrue(!theRoot.getAttachedContexts().iterator().hasNext());
	}
	
	@Test
	void repaintReachesTheDisplaysThroughTheTransformsAndTheProxy()
	{
		Box theProxy = new Box(100, 0);
		GraphicObjectContext theOuterContext = new GraphicObjectContext();
		Recorder theOuterDisplay = new Recorder();
		theProxy.addDisplay(theOuterContext, theOuterDisplay);
		GraphicObjectContext theInnerContext = new GraphicObjectContext(theOuterContext, theProxy);
		Recorder theInnerDisplay = new Recorder();
		Box theRoot = new Box(10, 20);
		Box theChild = new Box();
		theRoot.addChild(theChild);
		theRoot.addDisplay(theInnerContext, theInnerDisplay);
		
		theChild.repaint(theInnerContext);
		// The child's (0, 0, 10, 10) is shifted by the root's (10, 20) for the inner display, then
		// by the proxy's (100, 0) for the outer display.
		assertEquals(List.of(new Rectangle2D.Double(10, 20, 10, 10)), theInnerDisplay.itsEvents);
		assertEquals(List.of(new Rectangle2D.Double(110, 20, 10, 10)), theOuterDisplay.itsEvents);
		
		theChild.invalidate();
		theChild.repaint(theInnerContext);
		assertEquals(1, theInnerDisplay.itsEvents.size());
	}
	
	@Test
	void pointsCrossTheTransformsAndTheProxy()
	{
		Box theProxy = new Box(100, 0);
		GraphicObjectContext theContext = new GraphicObjectContext(new GraphicObjectContext(), theProxy);
		Box theRoot = new Box(10, 20);
		Box theChild = new Box(5, 5);
		theRoot.addChild(theChild);
		
		// rootToLocal takes off the proxy's 100 and the root's (10, 20), but not the child's own
		// (5, 5): 111 - 100 - 10 = 1 and 22 - 20 = 2.
		assertEquals(new Point2D.Double(1, 2), theChild.rootToLocal(theContext, new Point2D.Double(111, 22)));
		assertEquals(new Point2D.Double(111, 22), theChild.localToRoot(theContext, new Point2D.Double(1, 2)));
		
		// pick uses that same frame: (7, 7) lies in the child's bounds moved by (5, 5), that is 5
		// to 15 on each axis, while x = 3 falls left of them.
		assertSame(theChild, theChild.pick(theContext, new Point2D.Double(7, 7)).getGraphicObject());
		assertNull(theChild.pick(theContext, new Point2D.Double(3, 7)));
	}
	
	@Test
	void oneControllerPerContextUntilReset()
	{
		Box theBox = new Box();
		GraphicObjectContext theContext = new GraphicObjectContext();
		IGraphicObjectController theController = theBox.getController(theContext);
		
		assertSame(theController, theBox.getController(theContext));
		// Controllers are kept per context: another context gets its own, and after
		// resetControllers the next call builds a new one.
		assertNotSame(theController, theBox.getController(new GraphicObjectContext()));
		theBox.resetControllers();
		assertNotSame(theController, theBox.getController(theContext));
	}
	
	@Test
	void cloneHasItsOwnProperties()
	{
		Box theBox = new Box();
		theBox.pName().set("original");
		Recorder theRecorder = new Recorder();
		theBox.addGraphicObjectListener(theRecorder);
		
		Box theClone = (Box) theBox.clone();
		theClone.pName().set("clone");
		
		assertEquals("original", theBox.pName().get());
		assertEquals("clone", theClone.pName().get());
		// Renaming the clone leaves the source box's name alone and sends nothing to the listener
		// added before cloning.
		assertEquals(List.of(), theRecorder.itsEvents);
	}
	
	@Test
	void transformInverseFollowsSet()
	{
		TransformProperty theTransform = new TransformProperty(null, AffineTransform.getTranslateInstance(1, 0));
		assertEquals(AffineTransform.getTranslateInstance(-1, 0), theTransform.getInverse());
		theTransform.set(AffineTransform.getScaleInstance(2, 4));
		// The inverse follows each set, not the constructor's value: scale (2, 4) inverts to (0.5,
		// 0.25).
		assertEquals(AffineTransform.getScaleInstance(0.5, 0.25), theTransform.getInverse());
	}
}
