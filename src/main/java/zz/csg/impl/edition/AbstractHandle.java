/*
 * Base for a drag handle that changes a graphic object's variables, either directly or as
 * suggestions to a Cassowary simplex solver inherited from the context. A drag is startMovement,
 * any number of move calls, then endMovement: startMovement looks up the solver and keeps it, and
 * set and move then act in whichever mode that lookup chose. Subclasses name the variables a drag
 * edits and turn a pointer position into set calls in move0.
 */
package zz.csg.impl.edition;

import EDU.Washington.grad.gjb.cassowary.ClSimplexSolver;
import EDU.Washington.grad.gjb.cassowary.ExCLError;
import EDU.Washington.grad.gjb.cassowary.ExCLInternalError;
import EDU.Washington.grad.gjb.cassowary.ISimpleVariable;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;

import javax.swing.ImageIcon;

import zz.csg.api.GraphicObjectContext;
import zz.csg.api.IGraphicObject;
import zz.csg.api.edition.IGraphicMapper;
import zz.csg.api.edition.IHandle;

public abstract class AbstractHandle implements IHandle {
	private GraphicObjectContext itsContext;
	private IGraphicObject itsGraphicObject;
	/**
	 * Set by startMovement and kept after endMovement; null when the context inherits no solver,
	 * which makes set write variables directly.
	 */
	private ClSimplexSolver itsSolver;
	
	public AbstractHandle(GraphicObjectContext aContext, IGraphicObject aGraphicObject) {
		itsContext = aContext;
		itsGraphicObject = aGraphicObject;
	}

	public GraphicObjectContext getContext() {
		return itsContext;
	}
	
	public IGraphicObject getGraphicObject() {
		return itsGraphicObject;
	}
	
    protected abstract ISimpleVariable[] getEditedVariables();

	protected abstract void move0(Point2D aPoint) throws ExCLError;
	
	/**
	 * In solver mode the value is only a suggestion for an edit variable registered in
	 * startMovement; it takes effect when move calls resolve.
	 */
	protected void set(ISimpleVariable aVariable, double aValue) throws ExCLError {
		if (itsSolver != null)
			itsSolver.suggestValue(aVariable, aValue);
		else
			aVariable.change_value(aValue);
	}
	
    public void startMovement() {
		itsSolver = GraphicObjectContext.SOLVER.getInherited(getContext());
		if (itsSolver != null)
		{
			try {
				ISimpleVariable[] theVariables = getEditedVariables();
				// Every edited variable must be an edit variable before beginEdit, or suggestValue
				// has nothing to act on.
				for (ISimpleVariable theVariable : theVariables)
					itsSolver.addEditVar(theVariable);
				itsSolver.beginEdit();
			} catch (ExCLInternalError e) {
				throw new RuntimeException(e);
			}
		}
    }

	/**
	 * Solver errors are printed rather than thrown, so one failed move does not end the drag.
	 */
	public final void move(Point2D aPoint) {
		try {
			move0(aPoint);
			if (itsSolver != null)
				itsSolver.resolve();
		} catch (ExCLError e) {
			e.printStackTrace();
		}
	}
	
    public void endMovement() {
    	if (itsSolver != null) {
			try {
	    		// Closes the edit session that startMovement opened with beginEdit.
	    		itsSolver.endEdit();
			} catch (ExCLInternalError e) {
				throw new RuntimeException(e);
			}
    	}
    }
	
	//=========================================================================================================
	// Centered image handling
	//
	
	protected boolean isInsideCenteredImage(IGraphicMapper aMapper, Point2D aPoint, ImageIcon aIcon) {
		// Compares on a pixel base
		Point thePixelOrigin = aMapper.localToPixel(getContext(), getGraphicObject(), getOrigin());
		Point thePixelPoint = aMapper.localToPixel(getContext(), getGraphicObject(), aPoint);
		// Half the icon size on each axis, rounded down; e.g. a 16 by 16 icon accepts points
		// within 8 pixels of the origin both ways.
		return Math.abs(thePixelOrigin.x - thePixelPoint.x) <= (aIcon.getIconWidth() / 2) && 
			   Math.abs(thePixelOrigin.y - thePixelPoint.y) <= (aIcon.getIconHeight() / 2);
	}
	
	protected void paintCenteredImage(IGraphicMapper aMapper, Graphics2D aGraphics, ImageIcon aIcon) {
		Point thePixelOrigin = aMapper.localToPixel(getContext(), getGraphicObject(), getOrigin());
		// Subtracting half the icon size centers the image on the origin pixel.
		int theX = thePixelOrigin.x - aIcon.getIconWidth() /  2;
		int theY = thePixelOrigin.y - aIcon.getIconHeight() /  2;
   	    aGraphics.drawImage(aIcon.getImage(), theX, theY, null);
	}
	
}
