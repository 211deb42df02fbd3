package zz.csg.api;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

import zz.utils.properties.PropertyId;
import zz.utils.properties.SimpleRWProperty;

/**
* Subclass of {@link SimpleRWProperty} that also calculates and caches the inverse of the transform
*/
public class TransformProperty extends SimpleRWProperty<AffineTransform>
{
 private AffineTransform itsInverse = null;

 /** Instantiates an empty property */
 public TransformProperty()
 {
  super();
 }

 /**
 * Instantiates a new property with a given initial value
 */
 public TransformProperty(Object aOwner, AffineTransform aValue)
 {
  super(aOwner, aValue);
 }

 /**
 * Instantiates a new property with a given ID and initial value
 */
 public TransformProperty(Object aOwner, PropertyId<AffineTransform> aPropertyId, AffineTransform aValue)
 {
  super(aOwner, aPropertyId, aValue);
 }

 /**
 * Instantiates a new property with a given ID and 'undefined' value
 */
 public TransformProperty(Object aOwner, PropertyId<AffineTransform> aPropertyId)
 {
  super(aOwner, aPropertyId);
 }

 /**
 * Instantiates a new property with 'undefined' value
 */
 public TransformProperty(Object aOwner)
 {
  super(aOwner);
 }

 /** Retrieves the transform's inverse */
 public AffineTransform getInverse()
 {
  // The inverse is computed on first request and reused until set() replaces the value. A
  // transform with no inverse, such as one with a zero scale, throws an unchecked exception here
  // and is never cached.
  if (itsInverse == null)
  {
   try
   {
    itsInverse = get().createInverse();
   }
   catch (NoninvertibleTransformException e)
   {
    throw new RuntimeException("Cannot inverse transform");
   }
  }
  return itsInverse;
 }

 /**
 * Sets a new value for the property and discards the cached inverse
 */
 @Override
 public void set(AffineTransform aValue)
 {
  super.set(aValue);
  // Clearing after super.set makes the next getInverse() rebuild the inverse from the new value.
  itsInverse = null;
 }
}
