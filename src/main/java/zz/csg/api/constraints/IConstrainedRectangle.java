package zz.csg.api.constraints;

import java.awt.geom.Rectangle2D;

import zz.utils.properties.IRWProperty;

/**
* Represents a rectangle that is part of a constraint structure and can be set with a value from outside this rectangle's
* scope. It serves as a link between value modifications made by the user and value modifications made by the constraints
* system when resolving a constraint. Whenever the user changes the value of this rectangle, it may also change the value of
* other elements that are part of the constraints system
*/
public interface IConstrainedRectangle extends IRWProperty<Rectangle2D>
{
 /**
 * Sets the rectangle's position and size with a new x and y value & width and height. The supplied value is not guaranteed
 * to work properly, the actually resulting rectangle may be anything within the rectangle's constraints
 */
public void set(double aX, double aY, double aWidth, double aHeight);

/**
* Sets the rectangle's position with a new x and y value. The supplied value is not guaranteed to work properly, the
* actually resulting rectangle position may be anything within the rectangle's constraints
*/
public void setPosition(double aX, double aY);

/** Retrieves a double property containing the x value of this rectangle */
public IConstrainedDouble pX();

/** Retrieves a double property containing the y value of this rectangle */
public IConstrainedDouble pY();

/** Retrieves a double property containing the width of this rectangle */
public IConstrainedDouble pW();

/** Retrieves a double property containing the height of this rectangle */
public IConstrainedDouble pH();
}
