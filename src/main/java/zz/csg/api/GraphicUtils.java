/*
 * Geometry helper that converts rectangles between an object's frames.
 */
package zz.csg.api;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class GraphicUtils
{
 /**
 * Maps bounds from an object's children frame to its local frame: the bounding box of the bounds mapped through the
 * object's transform, or the same bounds where it has none
 */
 public static Rectangle2D childrenToLocal(IGraphicObject aGraphicObject, Rectangle2D aBounds)
 {
  AffineTransform theTransform = aGraphicObject.pTransform().get();
  // A 10 by 10 square at the origin turned 45 degrees comes back as a box about 14.1 wide, since
  // the bounding box encloses the turned corners; with no transform the same Rectangle2D instance
  // is returned.
  return theTransform != null ? theTransform.createTransformedShape(aBounds).getBounds2D() : aBounds;
 }
}
