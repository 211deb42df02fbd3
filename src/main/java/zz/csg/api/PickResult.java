/*
 * Pairs the object that IGraphicObject.pick found with the context it was found in; both are set
 * once in the constructor and have no setters.
 */
package zz.csg.api;

/**
* What a pick found: a graphic object, in a context
*/
public class PickResult
{
 private IGraphicObject itsGraphicObject;

 private GraphicObjectContext itsContext;

 public PickResult(IGraphicObject aGraphicObject, GraphicObjectContext aContext)
 {
  itsGraphicObject = aGraphicObject;
  itsContext = aContext;
 }

 public IGraphicObject getGraphicObject()
 {
  return itsGraphicObject;
 }

 public GraphicObjectContext getContext()
 {
  return itsContext;
 }
}
