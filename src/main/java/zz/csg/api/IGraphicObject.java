/*
 * Declares what every graphic object offers: property ids, geometry and picking, repaint and
 * Swing-component requests routed to a context's displays, frame conversions, controllers,
 * listeners, and mouse and drag entry points. Most methods take a GraphicObjectContext because one
 * object can be attached to several contexts at once, each with its own displays, solver and
 * controller. Three frames meet here: the children frame of getBounds, the local frame of points
 * and handles, reached from it through pTransform, and the root frame of a context, which displays
 * use.
 */
package zz.csg.api;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import zz.csg.api.edition.IGraphicObjectController;
import zz.utils.properties.IRWProperty;
import zz.utils.properties.PropertyId;

/**
* A graphic object: it has properties, may sit in a container, and is shown in contexts through their displays
*/
public interface IGraphicObject
{
 public static final PropertyId<AffineTransform> TRANSFORM = new PropertyId<AffineTransform>("transform", true);

 public static final PropertyId<String> NAME = new PropertyId<String>("name", true);

 public static final PropertyId<Double> WEIGHT = new PropertyId<Double>("weight", true);

 /** Retrieves the container of this object, or null for a root */
 public IGraphicContainer getParent();

 /** The transform from this object's children frame to its local frame */
 public TransformProperty pTransform();

 public IRWProperty<String> pName();

 /** Retrieves the bounds of this object, in its children's frame */
 public Rectangle2D getBounds(GraphicObjectContext aContext);

 /** Tells whether a point of the local frame is inside this object */
 public boolean isInside(GraphicObjectContext aContext, Point2D aPoint);

 /** Retrieves what lies under a point of the local frame, or null */
 public PickResult pick(GraphicObjectContext aContext, Point2D aPoint);

 public void repaintAllContexts();

 public void repaint(GraphicObjectContext aContext);

 /** Asks the displays to repaint the given bounds, in this object's children frame */
 public void repaint(GraphicObjectContext aContext, Rectangle2D aBounds);

 /**
  * Swing-component counterparts of IDisplay.display and remove, asked through an object and a
  * context rather than through a display.
  */
 public void overlay(GraphicObjectContext aContext, JComponent aComponent);

 public void display(GraphicObjectContext aContext, JComponent aComponent, Rectangle2D aBounds);

 public void remove(GraphicObjectContext aContext, JComponent aComponent);

 /** Drops the controllers, so that the next getController creates new ones */
 public void resetControllers();

 /** Retrieves the controller of this object in a context */
 public IGraphicObjectController getController(GraphicObjectContext aContext);

 /**
  * This pair links the root frame of a context, which IDisplay bounds use, with this object's
  * local frame, where isInside, pick and handle points live.
  */
 public Point2D rootToLocal(GraphicObjectContext aContext, Point2D aPoint);

 public Point2D localToRoot(GraphicObjectContext aContext, Point2D aPoint);

 /**
  * Point counterparts of GraphicUtils.childrenToLocal; they take no context and write into
  * aDestination instead of returning a point.
  */
 public void childrenToLocal(Point2D aPoint, Point2D aDestination);

 public void localToChildren(Point2D aPoint, Point2D aDestination);

 /**
  * AbstractGraphicContainer.addChild attaches a new child to each context listed here.
  */
 public Iterable<GraphicObjectContext> getAttachedContexts();

 public void stream(GraphicObjectContext aContext, StreamAction aAction);

 public void invalidate();

 public void invalidateAll();

 /**
  * Listeners also hear of objects under this one when containers pass changes up through
  * AbstractGraphicContainer.graphicObjectChanged.
  */
 public void addGraphicObjectListener(IGraphicObjectListener aListener);

 public void removeGraphicObjectListener(IGraphicObjectListener aListener);

 public boolean isMouseAware(GraphicObjectContext aContext);

 public boolean mouseClicked(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint);

 public void mouseEntered(GraphicObjectContext aContext, MouseEvent aEvent);

 public void mouseExited(GraphicObjectContext aContext, MouseEvent aEvent);

 public boolean mouseMoved(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint);

 public boolean mouseWheelMoved(GraphicObjectContext aContext, MouseWheelEvent aEvent, Point2D aPoint);

 public boolean mousePressed(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint);

 public boolean mouseReleased(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint);

 public boolean startDrag(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint);

 public void drag(GraphicObjectContext aContext, Point2D aPoint);

 public void commitDrag(GraphicObjectContext aContext, Point2D aPoint);

 public void cancelDrag(GraphicObjectContext aContext);
}
