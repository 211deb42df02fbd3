/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * A constraint on a linear expression, with a strength
 */
public abstract class ClConstraint
{
	private final ClLinearExpression itsExpression;

	/** Kept as given: this solver holds every constraint as required */
	private final ClStrength itsStrength;

	public ClConstraint(ClLinearExpression aExpression, ClStrength aStrength)
	{
		itsExpression = aExpression;
		itsStrength = aStrength;
	}

	public ClLinearExpression expression()
	{
		return itsExpression;
	}

	/** True for expression = 0, false for expression >= 0 */
	public abstract boolean isEquality();
}
