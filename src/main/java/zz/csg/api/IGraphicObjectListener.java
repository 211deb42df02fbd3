/*
 * Implemented by observers of a graphic object; MyRectangle in RectangleExample adds one whose
 * changed calls repaintAllContexts.
 */
package zz.csg.api;

import zz.utils.properties.IRWProperty;

/**
* Told of the changes of a graphic object and of the objects under it
*/
public interface IGraphicObjectListener
{
 public void childAdded(IGraphicContainer aContainer, IGraphicObject aChild);

 public void childRemoved(IGraphicContainer aContainer, IGraphicObject aChild);

 /** A property of an object changed */
 public void changed(IGraphicObject aObject, IRWProperty aProperty);
}
