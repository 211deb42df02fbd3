package zz.csg.api.edition;

/**
* The handles that edit a graphic object in a context
*/
public interface IGraphicObjectController
{
 /** The handle that stands on the object's position */
 public IHandle getPositionHandle();

 /** The handles on the object's control points */
 public IHandle[] getControlPoints();

 /** The handle that drags the object */
 public IHandle getDragHandle();

 /** The handle that creates the object */
 public IHandle getCreationHandle();
}
