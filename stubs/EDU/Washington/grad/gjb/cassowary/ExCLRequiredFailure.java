/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * Thrown when a required constraint cannot hold with the others
 */
public class ExCLRequiredFailure extends ExCLError
{
	public ExCLRequiredFailure()
	{
	}

	public ExCLRequiredFailure(String aMessage)
	{
		super(aMessage);
	}
}
