/*
 * Builds a controller for a rectangular graphic object from nine handles that all edit one
 * constrained bounds property: a position handle that moves the whole object and eight resize
 * handles on the edges and corners. Each handle derives its origin from the current bounds, and
 * the resize handles hit-test and paint a shared icon centered on that origin. Resize handles
 * clamp the dragged edge against the opposite one, so they never ask for a negative width or
 * height. Moves go through AbstractHandle, so a solver in the context, when present, settles the
 * final coordinates.
 */
package zz.csg.impl.edition;

import EDU.Washington.grad.gjb.cassowary.ExCLError;
import EDU.Washington.grad.gjb.cassowary.ISimpleVariable;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import javax.swing.ImageIcon;

import zz.csg.Resources;
import zz.csg.api.GraphicObjectContext;
import zz.csg.api.IGraphicObject;
import zz.csg.api.IRectangularGraphicObject;
import zz.csg.api.constraints.IConstrainedRectangle;
import zz.csg.api.edition.IGraphicMapper;
import zz.csg.api.edition.IHandle;

public class RectangularControllerUtils {
    
    /**
     * One icon sets both the hit area and the picture for all eight resize handles.
     */
    private static final ImageIcon ICON = Resources.ICON_WHITE_SELECTION_HANDLE;

	
	public static DefaultGraphicObjectController createRectangularController(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
		return createRectangularController(aContext, aGraphicObject, aGraphicObject.pBounds());
	}
	
	public static DefaultGraphicObjectController createRectangularController(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty)
	{
		// The position handle and the SE handle go to the controller as separate arguments as well
		// as in the array; the SE handle is the last control point.
		IHandle thePositionHandle = new PositionHandle(aContext, aGraphicObject, aBoundsProperty);
		IHandle theSEHandle = new SE_Handle(aContext, aGraphicObject, aBoundsProperty);
		IHandle[] theControlPoints = new IHandle[] {
			new N_Handle(aContext, aGraphicObject, aBoundsProperty),
			new S_Handle(aContext, aGraphicObject, aBoundsProperty),
			new E_Handle(aContext, aGraphicObject, aBoundsProperty),
			new W_Handle(aContext, aGraphicObject, aBoundsProperty),
			new NW_Handle(aContext, aGraphicObject, aBoundsProperty),
			new NE_Handle(aContext, aGraphicObject, aBoundsProperty),
			new SW_Handle(aContext, aGraphicObject, aBoundsProperty),
			theSEHandle
		};
		return new DefaultGraphicObjectController(thePositionHandle, theControlPoints, thePositionHandle, theSEHandle, null);
	}
	
	//=========================================================================================================
	// Handle Base classes
	//
	
	private static class PositionHandle extends AbstractRectangularGraphicObjectHandle {
		public PositionHandle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public PositionHandle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public boolean isInside(IGraphicMapper aMapper, Point2D aPoint) {
			// Hits wherever the object itself reports the point inside, not a small icon area.
			return getGraphicObject().isInside(getContext(), aPoint);			
		}
		
		@Override
		public Point2D getOrigin() {
			return new Point2D.Double(getMinX(), getMinY());
		}
		
		@Override
		protected ISimpleVariable[] getEditedVariables() {
			// Only x and y are edit variables, so a drag proposes no new width or height.
			return new ISimpleVariable[] {vX(), vY()};
		}
		
		@Override
		protected void move0(Point2D aPoint) throws ExCLError {
			// The point becomes the new top-left corner; e.g. a point at 40, 25 sets x 40 and y
			// 25.
			setX(aPoint.getX());
			setY(aPoint.getY());
		}
		
		public Cursor getCursor() {
			return Resources.MOVE_CURSOR;
		}
		
		/**
		 * Draws nothing; the object itself is what the user grabs.
		 */
		public void paint(IGraphicMapper aMapper, Graphics2D aGraphics) {
		}
	}

	private static abstract class AbstractResizeHandle extends AbstractRectangularGraphicObjectHandle {
		public AbstractResizeHandle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public AbstractResizeHandle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public boolean isInside(IGraphicMapper aMapper, Point2D aPoint) {
			return isInsideCenteredImage(aMapper, aPoint, ICON);
		}
		
		public void paint(IGraphicMapper aMapper, Graphics2D aGraphics) {
			paintCenteredImage(aMapper, aGraphics, ICON);
		}
		
		@Override
		protected ISimpleVariable[] getEditedVariables() {
			// All four variables are registered because edge setters change a position and a size
			// together; e.g. setMinX writes x and width.
			return new ISimpleVariable[] {vX(), vY(), vW(), vH()};
		}
	}
	
	//=========================================================================================================
	// Default Handles
	//
	
	private static class N_Handle extends AbstractResizeHandle {
		public N_Handle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public N_Handle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public Cursor getCursor() {
			return Resources.N_RESIZE_CURSOR;
		}

		public Point2D getOrigin() {
			return new Point2D.Double(getCenterX(), getMinY());
		}

		@Override
		protected void move0(Point2D aPoint) throws ExCLError {
			// Clamped at the bottom edge; e.g. top 10, bottom 50, a drag to y 60 gives top 50 and
			// height 0.
			setMinY(Math.min(aPoint.getY(), getMaxY()));
		}
	}

	private static class S_Handle extends AbstractResizeHandle {
		public S_Handle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public S_Handle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public Cursor getCursor() {
			return Resources.S_RESIZE_CURSOR;
		}

		public Point2D getOrigin() {
			return new Point2D.Double(getCenterX(), getMaxY());
		}

		@Override
		protected void move0(Point2D aPoint) throws ExCLError {
			// Clamped at the top edge; e.g. top 10 and a drag to y 0 give bottom 10 and height 0.
			setMaxY(Math.max(aPoint.getY(), getMinY()));
		}
	}

	private static class E_Handle extends AbstractResizeHandle {
		public E_Handle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public E_Handle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public Cursor getCursor() {
			return Resources.E_RESIZE_CURSOR;
		}

		public Point2D getOrigin() {
			return new Point2D.Double(getMaxX(), getCenterY());
		}

		@Override
		protected void move0(Point2D aPoint) throws ExCLError {
			// Clamped at the left edge so the width stays zero or more.
			setMaxX(Math.max(aPoint.getX(), getMinX()));
		}
	}

	private static class W_Handle extends AbstractResizeHandle {
		public W_Handle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public W_Handle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public Cursor getCursor() {
			return Resources.W_RESIZE_CURSOR;
		}

		public Point2D getOrigin() {
			return new Point2D.Double(getMinX(), getCenterY());
		}

		@Override
		protected void move0(Point2D aPoint) throws ExCLError {
			// Clamped at the right edge; the right edge stays where it was while x and width
			// change.
			setMinX(Math.min(aPoint.getX(), getMaxX()));
		}
	}

	private static class NW_Handle extends AbstractResizeHandle {
		public NW_Handle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public NW_Handle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public Cursor getCursor() {
			return Resources.NW_RESIZE_CURSOR;
		}

		public Point2D getOrigin() {
			return new Point2D.Double(getMinX(), getMinY());
		}

		@Override
		protected void move0(Point2D aPoint) throws ExCLError {
			// The axes are independent: setMinX touches only x and width, so the bottom edge that
			// setMinY reads is unaffected.
			setMinX(Math.min(aPoint.getX(), getMaxX()));
			setMinY(Math.min(aPoint.getY(), getMaxY()));
		}
	}

	private static class NE_Handle extends AbstractResizeHandle {
		public NE_Handle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public NE_Handle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public Cursor getCursor() {
			return Resources.NE_RESIZE_CURSOR;
		}

		public Point2D getOrigin() {
			return new Point2D.Double(getMaxX(), getMinY());
		}

		@Override
		protected void move0(Point2D aPoint) throws ExCLError {
			// Right edge changes only the width, top edge changes y and height, as the E and N
			// handles do.
			setMaxX(Math.max(aPoint.getX(), getMinX()));
			setMinY(Math.min(aPoint.getY(), getMaxY()));
		}
	}

	private static class SW_Handle extends AbstractResizeHandle {
		public SW_Handle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public SW_Handle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public Cursor getCursor() {
			return Resources.SW_RESIZE_CURSOR;
		}

		public Point2D getOrigin() {
			return new Point2D.Double(getMinX(), getMaxY());
		}
		
		@Override
		protected void move0(Point2D aPoint) throws ExCLError {
			// Left edge as the W handle does it, bottom edge as the S handle does it.
			setMinX(Math.min(aPoint.getX(), getMaxX()));
			setMaxY(Math.max(aPoint.getY(), getMinY()));
		}
	}

	private static class SE_Handle extends AbstractResizeHandle {
		public SE_Handle(GraphicObjectContext aContext, IGraphicObject aGraphicObject, IConstrainedRectangle aBoundsProperty) {
			super(aContext, aGraphicObject, aBoundsProperty);
		}

		public SE_Handle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
			super(aContext, aGraphicObject);
		}

		public Cursor getCursor() {
			return Resources.SE_RESIZE_CURSOR;
		}

		public Point2D getOrigin() {
			return new Point2D.Double(getMaxX(), getMaxY());
		}

		@Override
		protected void move0(Point2D aPoint) throws ExCLError {
			// E.g. bounds 0, 0, 10, 10 dragged to -5, 20: x clamps to 0 giving width 0, and height
			// becomes 20.
			setMaxX(Math.max(aPoint.getX(), getMinX()));
			setMaxY(Math.max(aPoint.getY(), getMinY()));
		}
	}
}
