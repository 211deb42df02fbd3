/*
 * Handle base that edits the four coordinate variables of one constrained rectangle and gives
 * subclasses edge setters stated as min and max. Each edge setter reads the current bounds before
 * writing, then sets the matching position and size variables through AbstractHandle.set, so the
 * same code works with and without a solver. The getters read the bounds property afresh on each
 * call.
 */
package zz.csg.impl.edition;

import EDU.Washington.grad.gjb.cassowary.ExCLError;
import EDU.Washington.grad.gjb.cassowary.ISimpleVariable;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import zz.csg.api.GraphicObjectContext;
import zz.csg.api.IGraphicObject;
import zz.csg.api.IRectangularGraphicObject;
import zz.csg.api.constraints.IConstrainedRectangle;

public abstract class AbstractRectangularGraphicObjectHandle extends AbstractHandle {
	private final IConstrainedRectangle itsBoundsProperty;
	
	public AbstractRectangularGraphicObjectHandle(GraphicObjectContext aContext, IGraphicObject aGraphicObject,
												  IConstrainedRectangle aBoundsProperty) 
	{
		super(aContext, aGraphicObject);
		itsBoundsProperty = aBoundsProperty;
	}
	
	public AbstractRectangularGraphicObjectHandle(GraphicObjectContext aContext, IRectangularGraphicObject aGraphicObject) {
		// Uses the object's own bounds property as the edited rectangle.
		this(aContext, aGraphicObject, aGraphicObject.pBounds());
	}
	
	
	public ISimpleVariable vX() {
		return itsBoundsProperty.pX();
	}
	
	public ISimpleVariable vY() {
		return itsBoundsProperty.pY();
	}
	
	public ISimpleVariable vW() {
		return itsBoundsProperty.pW();
	}
	
	public ISimpleVariable vH() {
		return itsBoundsProperty.pH();
	}

    protected Rectangle2D getBounds() {
    	return itsBoundsProperty.get();
    }
    
    protected void setBounds(Rectangle2D aBounds) {
    	itsBoundsProperty.set(aBounds);
    }
    
    protected boolean isWithinBounds(Point2D aPoint) {
    	return getBounds().contains(aPoint);
    }
    
    protected void setX(double aX) throws ExCLError {
    	set(vX(), aX);
    }

    protected void setY(double aY) throws ExCLError {
    	set(vY(), aY);
    }
    
    protected void setMinX(double aMinX) throws ExCLError {
    	// The max is read before x is written because without a solver the write shows at once and
    	// would move the right edge; e.g. x 10, width 20: setMinX(5) gives x 5, width 25, right
    	// edge still 30.
    	double theMaxX = getBounds().getMaxX();
    	set(vX(), aMinX);
    	set(vW(), theMaxX - aMinX);
    }
    
    protected void setMinY(double aMinY) throws ExCLError {
    	double theMaxY = getBounds().getMaxY();
    	set(vY(), aMinY);
    	set(vH(), theMaxY - aMinY);
    }
    
    protected void setMaxX(double aMaxX) throws ExCLError {
    	// Only the width changes and x stays; e.g. min 10 and aMaxX 40 give width 30.
    	double theMinX = getBounds().getMinX();
    	set(vW(), aMaxX - theMinX);
    }
    
    protected void setMaxY(double aMaxY) throws ExCLError {
    	// Only the height changes; e.g. min 10 and aMaxY 25 give height 15.
    	double theMinY = getBounds().getMinY();
    	set(vH(), aMaxY - theMinY);
    }

    protected double getMinX() {
		return getBounds().getMinX();
	}
    
    protected double getMinY() {
		return getBounds().getMinY();
	}

    protected double getMaxX() {
		return getBounds().getMaxX();
	}

    protected double getMaxY() {
		return getBounds().getMaxY();
	}

    protected double getCenterX() {
		return getBounds().getCenterX();
	}

    protected double getCenterY() {
		return getBounds().getCenterY();
	}
}
