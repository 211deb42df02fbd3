/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * A variable that can stand in a linear expression
 */
public interface IVariable
{
	public boolean isDummy();

	public boolean isExternal();

	public boolean isPivotable();

	public boolean isRestricted();
}
