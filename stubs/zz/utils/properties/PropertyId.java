/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): only the members
 * that zz.csg calls.
 */
package zz.utils.properties;

/**
 * The identity and name of a property
 */
public class PropertyId<T>
{
	private final String itsName;

	/** Kept as given; nothing in zz.csg reads it */
	private final boolean itsFlag;

	public PropertyId(String aName, boolean aFlag)
	{
		itsName = aName;
		itsFlag = aFlag;
	}

	public String getName()
	{
		return itsName;
	}
}
