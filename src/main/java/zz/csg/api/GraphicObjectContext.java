/*
 * Stores per-context data in a map keyed by Key constants such as DISPLAYS and SOLVER, and links a
 * nested context to its parent and to the object standing for it there. Key.set and Key.get touch
 * only the given context's own map, while Key.getInherited walks the parent chain. A root context
 * has both links null.
 */
package zz.csg.api;

import EDU.Washington.grad.gjb.cassowary.ClSimplexSolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* A context in which graphic objects are shown. It holds data per object and per key, and may be nested in a parent context,
* where a proxy graphic object stands for it
*/
public class GraphicObjectContext
{
 /** The displays of the context */
 public static final Key<List<IDisplay>> DISPLAYS = new Key<List<IDisplay>>();

 /** The constraint solver that the handles of the context edit through */
 public static final Key<ClSimplexSolver> SOLVER = new Key<ClSimplexSolver>();

 private GraphicObjectContext itsParentContext;

 private IGraphicObject itsProxyGraphicObject;

 /**
  * Keys match by identity, as Key does not override equals or hashCode, so each Key constant is
  * its own entry even when two share a type.
  */
 private Map<Object, Object> itsValues = new HashMap<>();

 /** Instantiates a root context */
 public GraphicObjectContext()
 {
  this(null, null);
 }

 /**
 * Instantiates a context nested in a parent context
 *
 * @param aProxyGraphicObject
 * the graphic object that stands for this context in its parent
 */
 public GraphicObjectContext(GraphicObjectContext aParentContext, IGraphicObject aProxyGraphicObject)
 {
  itsParentContext = aParentContext;
  itsProxyGraphicObject = aProxyGraphicObject;
 }

 public GraphicObjectContext getParentContext()
 {
  return itsParentContext;
 }

 public IGraphicObject getProxyGraphicObject()
 {
  return itsProxyGraphicObject;
 }

 public void putValue(Object aKey, Object aValue)
 {
  // A null value reads back as absent: Key.get then gives its default and getInherited goes on to
  // the parent.
  itsValues.put(aKey, aValue);
 }

 public Object getValue(Object aKey)
 {
  return itsValues.get(aKey);
 }

 public void removeValue(Object aKey)
 {
  itsValues.remove(aKey);
 }

 /** A typed key of the context's data */
 public static class Key<T>
 {
  /** Retrieves the value of this key in a context, or the default where it has none */
  @SuppressWarnings("unchecked")
  public T get(GraphicObjectContext aContext, T aDefault)
  {
   T theValue = (T) aContext.getValue(this);
   return theValue != null ? theValue : aDefault;
  }

  public void set(GraphicObjectContext aContext, T aValue)
  {
   aContext.putValue(this, aValue);
  }

  /** Retrieves the value of this key in a context or, where it has none, in its nearest parent context that has one */
  public T getInherited(GraphicObjectContext aContext)
  {
   // Example: with SOLVER set only on the root, getInherited on a nested context returns the
   // root's solver while get there gives the default; a null aContext returns null at once.
   for (GraphicObjectContext theContext = aContext; theContext != null; theContext = theContext.getParentContext())
   {
    T theValue = get(theContext, null);
    if (theValue != null) return theValue;
   }
   return null;
  }
 }
}
