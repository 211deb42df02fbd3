package zz.csg.api.constraints;

import java.awt.geom.Point2D;

import zz.utils.properties.IRWProperty;

/**
* Represents a point that is part of a constraint structure and can be set with a value from outside this point's scope. It
* serves as a link between value modifications made by the user and value modifications made by the constraints system when
* resolving a constraint. Whenever the user changes the value of this point, it may also change the value of other elements
* that are part of the constraints system
*/
public interface IConstrainedPoint extends IRWProperty<Point2D>
{
 /**
 * Sets the point's position with a new x and y value. The supplied value is not guaranteed to work properly, the actually
 * resulting point position may be anything within the point's constraints
 */
public void set(double aX, double aY);

/** Retrieves a double property containing the x value of this point */
public IConstrainedDouble pX();

/** Retrieves a double property containing the y value of this point */
public IConstrainedDouble pY();
}
