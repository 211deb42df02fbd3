/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * The coefficient of a term
 */
public class ClDouble
{
	/**
	 * Fixed once built in this stub, whereas Cassowary's ClDouble can change through setValue.
	 */
	private final double itsValue;

	public ClDouble(double aValue)
	{
		itsValue = aValue;
	}

	public double doubleValue()
	{
		return itsValue;
	}
}
