/*
 * Tests the controller that RectangularControllerUtils builds for Rect, which starts at (10, 10)
 * with size 20 x 20. Handles move and resize the bounds, and a drag past the opposite edge stops
 * at zero size. A resize through a ClSimplexSolver in a parent context keeps a width-height
 * constraint, and the south-east handle's hit area and icon sit at its corner.
 */
package zz.csg.impl.edition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import EDU.Washington.grad.gjb.cassowary.ClSimplexSolver;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import zz.csg.api.GraphicObjectContext;
import zz.csg.api.IRectangularGraphicObject;
import zz.csg.api.constraints.ConstraintParser;
import zz.csg.api.constraints.IConstrainedRectangle;
import zz.csg.api.edition.IGraphicMapper;
import zz.csg.api.edition.IGraphicObjectController;
import zz.csg.api.edition.IHandle;
import zz.csg.impl.AbstractGraphicObject;
import zz.utils.properties.PropertyId;

class RectangularControllerUtilsTest {
	/**
	 * Indices into getControlPoints that the tests rely on.
	 */
	private static final int N = 0, S = 1, E = 2, W = 3, NW = 4, SE = 7;
	
	/** A rectangle at (10, 10), 20 x 20 */
	private static class Rect extends AbstractGraphicObject implements IRectangularGraphicObject {
		private final IConstrainedRectangle pBounds = 
			new GOConstrainedRectangle(this, new PropertyId<Rectangle2D>("bounds", true), new Rectangle2D.Double(10, 10, 20, 20));
		
		public IConstrainedRectangle pBounds() {
			return pBounds;
		}
		
		public Rectangle2D getBounds(GraphicObjectContext aContext) {
			return pBounds.get();
		}
		
		@Override
		protected IGraphicObjectController createController(GraphicObjectContext aContext) {
			return RectangularControllerUtils.createRectangularController(aContext, this);
		}
	}
	
	private Rect itsRect = new Rect();
	
	private GraphicObjectContext itsContext = new GraphicObjectContext();
	
	private IHandle handle(int aIndex) {
		return itsRect.getController(itsContext).getControlPoints()[aIndex];
	}
	
	private void drag(IHandle aHandle, double aX, double aY) {
		aHandle.startMovement();
		aHandle.move(new Point2D.Double(aX, aY));
		aHandle.endMovement();
	}
	
	private void assertBounds(double aX, double aY, double aW, double aH) {
		assertEquals(new Rectangle2D.Double(aX, aY, aW, aH), itsRect.pBounds().get());
	}
	
	@Test
	void handlesMoveAndResizeWithoutSolver() {
		drag(itsRect.getController(itsContext).getPositionHandle(), 50, 60);
		assertBounds(50, 60, 20, 20);
		// SE moves only the right and bottom edges: 80 - 50 = 30 wide and 100 - 60 = 40 high.
		drag(handle(SE), 80, 100);
		assertBounds(50, 60, 30, 40);
		// NW keeps right at 80 and bottom at 100, giving 40 x 50. N then ignores x and sets the
		// top to 70, leaving a height of 30.
		drag(handle(NW), 40, 50);
		assertBounds(40, 50, 40, 50);
		drag(handle(N), 0, 70);
		assertBounds(40, 70, 40, 30);
	}
	
	@Test
	void dragPastTheOppositeEdgeStopsAtZero() {
		// W dragged to x = 100, past the right edge at 30, stops there with width 0. S dragged
		// above the top stops with height 0.
		drag(handle(W), 100, 0);
		assertBounds(30, 10, 0, 20);
		drag(handle(S), 0, 0);
		assertBounds(30, 10, 0, 0);
	}
	
	@Test
	void resizeThroughTheInheritedSolverKeepsTheConstraint() throws Exception {
		GraphicObjectContext theParent = new GraphicObjectContext();
		ClSimplexSolver theSolver = new ClSimplexSolver();
		GraphicObjectContext.SOLVER.set(theParent, theSolver);
		// handle and drag read itsContext, so it is replaced before the first controller is
		// fetched. The solver is set only on the parent context.
		itsContext = new GraphicObjectContext(theParent, null);
		ConstraintParser theParser = new ConstraintParser();
		theParser.addVar("w", itsRect.pBounds().pW());
		theParser.addVar("h", itsRect.pBounds().pH());
		// With autosolve the solver enforces w = 2h at once while moving as little as it can. h
		// falls to 10, a move of 10, rather than w rising to 40, a move of 20.
		theSolver.addConstraint(theParser.createConstraint("w = 2 * h").createClConstraint());
		assertBounds(10, 10, 20, 10);
		
		// E sets the width to 40, and the solver then brings h to 20.
		drag(handle(E), 50, 0);
		assertBounds(10, 10, 40, 20);
		drag(itsRect.getController(itsContext).getPositionHandle(), 0, 5);
		assertBounds(0, 5, 40, 20);
	}
	
	@Test
	void resizeHandleIsInsideAndPaintsItsIcon() {
		IGraphicMapper theMapper = (aContext, aObject, aPoint) -> 
			new Point((int) Math.round(aPoint.getX()), (int) Math.round(aPoint.getY()));
		IHandle theHandle = handle(SE);
		// The mapper is one to one, so the SE corner sits at (30, 30). A point 4 pixels off on
		// each axis is inside, and one 5 off is not.
		assertTrue(theHandle.isInside(theMapper, new Point2D.Double(34, 26)));
		assertFalse(theHandle.isInside(theMapper, new Point2D.Double(35, 30)));
		
		BufferedImage theImage = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		theHandle.paint(theMapper, theImage.createGraphics());
		assertEquals(0xFFFFFF, theImage.getRGB(30, 30) & 0xFFFFFF);
		assertEquals(0xFFFFFF, theImage.getRGB(26, 34) & 0xFFFFFF);
		assertEquals(0, theImage.getRGB(35, 30) & 0xFFFFFF);
		assertEquals(0, theImage.getRGB(25, 25) & 0xFFFFFF);
	}
}
