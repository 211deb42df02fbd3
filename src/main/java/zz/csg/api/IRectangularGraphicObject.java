package zz.csg.api;

import zz.csg.api.constraints.IConstrainedRectangle;

/**
* A graphic object whose geometry is a rectangle
*/
public interface IRectangularGraphicObject extends IGraphicObject
{
 /** Retrieves the bounds property of this object */
 public IConstrainedRectangle pBounds();
}
