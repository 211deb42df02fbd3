/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * expression >= 0
 */
public class ClLinearInequality extends ClConstraint
{
	public ClLinearInequality(ClLinearExpression aExpression, ClStrength aStrength)
	{
		super(aExpression, aStrength);
	}

	@Override
	public boolean isEquality()
	{
		return false;
	}
}
