/*
 * A short headless use of zz.csg: a rectangle of the caller's own, tied by w = 2 * h in its
 * context's solver and dragged through its handles; then a ConstraintSystem of two variables and a
 * constant. Run by the README's command.
 */
import EDU.Washington.grad.gjb.cassowary.ClSimplexSolver;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import zz.csg.api.GraphicObjectContext;
import zz.csg.api.IDisplay;
import zz.csg.api.IGraphicContainer;
import zz.csg.api.IGraphicObject;
import zz.csg.api.IGraphicObjectListener;
import zz.csg.api.IRectangularGraphicObject;
import zz.csg.api.constraints.ConstraintParser;
import zz.csg.api.constraints.ConstraintSystem;
import zz.csg.api.constraints.IConstrainedDouble;
import zz.csg.api.constraints.IConstrainedRectangle;
import zz.csg.api.edition.IGraphicObjectController;
import zz.csg.api.edition.IHandle;
import zz.csg.impl.AbstractGraphicObject;
import zz.csg.impl.constraints.ConstrainedDouble;
import zz.csg.impl.edition.RectangularControllerUtils;
import zz.utils.properties.IRWProperty;
import zz.utils.properties.PropertyId;

public class RectangleExample
{
	public static void main(String[] aArgs)
	{
		GraphicObjectContext theContext = new GraphicObjectContext();
		// setupConstraints reads the solver back with SOLVER.get and a null default, so in a
		// context without this set it gets null, and the catch there turns the failure into a
		// RuntimeException.
		GraphicObjectContext.SOLVER.set(theContext, new ClSimplexSolver());
		MyRectangle theRectangle = new MyRectangle();
		theRectangle.checkValid();
		theRectangle.addDisplay(theContext, new PrintingDisplay());
		System.out.println("start:            " + theRectangle);

		IGraphicObjectController theController = theRectangle.getController(theContext);
		drag(theController.getPositionHandle(), new Point2D.Double(20, 30));
		System.out.println("moved to (20,30): " + theRectangle);
		// The label printed next names control point 2 the E handle; handles edit through the
		// context's solver, which holds w = 2 * h from setupConstraints, so the height follows any
		// width this handle gives.
		drag(theController.getControlPoints()[2], new Point2D.Double(180, 55));
		System.out.println("E handle to 180:  " + theRectangle);

		ConstrainedDouble theX = new ConstrainedDouble(null, new PropertyId<Double>("x", false), 0.0);
		ConstrainedDouble theY = new ConstrainedDouble(null, new PropertyId<Double>("y", false), 0.0);
		ConstrainedDouble theLimit = new ConstrainedDouble(null, new PropertyId<Double>("limit", false), 20.0);
		ConstraintParser theParser = new ConstraintParser();
		// Registered with addCnst, limit is a CONST term: no solver changes it, and its current
		// value is copied as a plain number into each ClConstraint that
		// Constraint.createClConstraint builds.
		theParser.addVar("x", theX);
		theParser.addVar("y", theY);
		theParser.addCnst("limit", theLimit);
		ConstraintSystem theSystem = new ConstraintSystem("example");
		theSystem.addConstraint(theParser.createConstraint("x = 2 * y"));
		theSystem.addConstraint(theParser.createConstraint("y <= limit"));
		// ConstrainedDouble.set asks its vetoes first; where one edits x through a solver, x = 2 *
		// y drives y, and x may settle at another value than 30 within y <= limit, as the next
		// line prints.
		theX.set(30.0);
		System.out.println("x set to 30:      x = " + theX.get() + ", y = " + theY.get() + ", limit = " + theLimit.get());
		// A ClConstraint built before this keeps 20 folded in; the bound of 10 reaches x and y
		// only through constraints built from y <= limit after it, giving y <= 10 and so x <= 20.
		theLimit.set(10.0);
		System.out.println("limit set to 10:  x = " + theX.get() + ", y = " + theY.get() + ", limit = " + theLimit.get());
	}

	/**
	 * Runs one whole movement in the order IHandle needs, with a single move straight to the
	 * target point.
	 */
	private static void drag(IHandle aHandle, Point2D aPoint)
	{
		aHandle.startMovement();
		aHandle.move(aPoint);
		aHandle.endMovement();
	}

	/** Prints each repaint request */
	private static class PrintingDisplay implements IDisplay
	{
		public void repaint(Rectangle2D aBounds)
		{
			System.out.println(String.format("  repaint [%s, %s, %s, %s]", 
				aBounds.getX(), aBounds.getY(), aBounds.getWidth(), aBounds.getHeight()));
		}

		/**
		 * This display only prints repaint requests, so components passed to display and remove
		 * are ignored.
		 */
		public void display(JComponent aComponent, Rectangle2D aBounds)
		{
		}

		public void remove(JComponent aComponent)
		{
		}
	}

	/** A rectangle whose width is twice its height in each context with a solver */
	private static class MyRectangle extends AbstractGraphicObject implements IRectangularGraphicObject
	{
		/**
		 * Starts at 100 by 50, which already meets w = 2 * h (100 = 2 * 50).
		 */
		private final IConstrainedRectangle pBounds = 
			new GOConstrainedRectangle(this, new PropertyId<Rectangle2D>("bounds", true), new Rectangle2D.Double(0, 0, 100, 50));

		public MyRectangle()
		{
			// Each change of the bounds asks for a repaint in every context.
			addGraphicObjectListener(new IGraphicObjectListener()
			{
				public void childAdded(IGraphicContainer aContainer, IGraphicObject aChild) {}
				public void childRemoved(IGraphicContainer aContainer, IGraphicObject aChild) {}
				public void changed(IGraphicObject aObject, IRWProperty aProperty)
				{
					repaintAllContexts();
				}
			});
		}

		public IConstrainedRectangle pBounds()
		{
			return pBounds;
		}

		public Rectangle2D getBounds(GraphicObjectContext aContext)
		{
			return pBounds.get();
		}

		@Override
		protected CWAScope constrainedWhenAttached()
		{
			// Goes with setupConstraints below, which is given the context whose solver receives
			// the constraint.
			return CWAScope.PER_CONTEXT;
		}

		/**
		 * Each call adds one more w = 2 * h to the context's solver; a missing solver, a parse
		 * error or a solver error all leave through the catch below as a RuntimeException.
		 */
		@Override
		public void setupConstraints(GraphicObjectContext aContext)
		{
			ConstraintParser theParser = new ConstraintParser();
			theParser.addVar("w", pBounds.pW());
			theParser.addVar("h", pBounds.pH());
			try
			{
				// Both names are VAR terms, so createClConstraint gives w - 2 * h = 0 with the
				// bounds' own width and height doubles as the solver's variables.
				GraphicObjectContext.SOLVER.get(aContext, null).addConstraint(
					theParser.createConstraint("w = 2 * h").createClConstraint());
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}

		@Override
		protected IGraphicObjectController createController(GraphicObjectContext aContext)
		{
			return RectangularControllerUtils.createRectangularController(aContext, this);
		}
	}
}
