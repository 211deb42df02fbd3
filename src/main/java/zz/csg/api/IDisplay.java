/*
 * Implemented by the caller's view of a context; RectangleExample's PrintingDisplay only prints
 * the repaint bounds.
 */
package zz.csg.api;

import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
* Shows the graphic objects of a context; bounds are in the frame of the context's root
*/
public interface IDisplay
{
 public void repaint(Rectangle2D aBounds);

 public void display(JComponent aComponent, Rectangle2D aBounds);

 public void remove(JComponent aComponent);
}
