/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * Thrown when an operation would give a nonlinear expression
 */
public class ExCLNonlinearExpression extends ExCLError
{
	public ExCLNonlinearExpression()
	{
	}

	public ExCLNonlinearExpression(String aMessage)
	{
		super(aMessage);
	}
}
