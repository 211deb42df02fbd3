/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils.properties;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PropertyUtils
{
	/**
	 * To be called on a field-by-field clone: gives the clone its own copy of each property held
	 * in its fields, up its class hierarchy, with the same value, the clone as owner and no
	 * listeners
	 */
	public static void cloneProperties(Object aClone)
	{
		try
		{
			for (Class<?> theClass = aClone.getClass(); theClass != null; theClass = theClass.getSuperclass())
			{
				for (Field theField : theClass.getDeclaredFields())
				{
					if (Modifier.isStatic(theField.getModifiers())) continue;
					theField.setAccessible(true);
					Object theValue = theField.get(aClone);
					if (theValue instanceof AbstractProperty)
					{
						theField.set(aClone, ((AbstractProperty<?>) theValue).copyFor(aClone));
					}
				}
			}
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
}
