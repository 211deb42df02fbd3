/*
 * Implemented by the handles an IGraphicObjectController hands out; isInside and paint go through
 * the caller's IGraphicMapper to reach pixels, while getOrigin and move stay in the object's local
 * frame.
 */
package zz.csg.api.edition;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
* A handle that edits a graphic object when dragged: startMovement, any number of move calls, then endMovement. Points are
* in the object's local frame
*/
public interface IHandle
{
 /** Tells whether a point is on the handle, as the caller's display shows it */
 public boolean isInside(IGraphicMapper aMapper, Point2D aPoint);

 /** The point the handle stands on */
 public Point2D getOrigin();

 public Cursor getCursor();

 public void paint(IGraphicMapper aMapper, Graphics2D aGraphics);

 public void startMovement();

 public void move(Point2D aPoint);

 public void endMovement();
}
