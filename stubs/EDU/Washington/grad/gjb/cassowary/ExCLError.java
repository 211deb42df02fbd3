/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * Thrown when the base of the solver's checked exceptions
 */
public class ExCLError extends Exception
{
	public ExCLError()
	{
	}

	public ExCLError(String aMessage)
	{
		super(aMessage);
	}
}
