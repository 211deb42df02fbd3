package zz.csg.api.edition;

import java.awt.Point;
import java.awt.geom.Point2D;

import zz.csg.api.GraphicObjectContext;
import zz.csg.api.IGraphicObject;

/**
* How the caller's display maps the points of graphic objects to pixels
*/
public interface IGraphicMapper
{
 /** Maps a point of an object's local frame to a pixel */
 public Point localToPixel(GraphicObjectContext aContext, IGraphicObject aGraphicObject, Point2D aPoint);
}
