/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * A variable with a value: the solver reads it with value() and writes each value it changes
 * with change_value
 */
public interface ISimpleVariable extends IVariable
{
	public double value();

	public void change_value(double aValue);
}
