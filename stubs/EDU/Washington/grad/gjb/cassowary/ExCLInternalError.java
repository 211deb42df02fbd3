/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * Thrown when the solver failed for a reason of its own
 */
public class ExCLInternalError extends ExCLError
{
	public ExCLInternalError()
	{
	}

	public ExCLInternalError(String aMessage)
	{
		super(aMessage);
	}
}
