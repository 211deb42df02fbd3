/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * Thrown when the solver does not hold that constraint
 */
public class ExCLConstraintNotFound extends ExCLError
{
	public ExCLConstraintNotFound()
	{
	}

	public ExCLConstraintNotFound(String aMessage)
	{
		super(aMessage);
	}
}
