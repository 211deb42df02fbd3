/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * Thrown when the problem is too difficult for the solver
 */
public class ExCLTooDifficult extends ExCLError
{
	public ExCLTooDifficult()
	{
	}

	public ExCLTooDifficult(String aMessage)
	{
		super(aMessage);
	}
}
