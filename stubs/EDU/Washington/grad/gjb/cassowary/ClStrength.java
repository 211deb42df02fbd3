/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * The strength of a constraint; this solver holds every constraint as required
 */
public class ClStrength
{
	/**
	 * Cassowary also defines strong, medium and weak; this stub has only required.
	 */
	public static final ClStrength required = new ClStrength();

	private ClStrength()
	{
	}
}
