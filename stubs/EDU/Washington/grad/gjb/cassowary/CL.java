/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

/**
 * Arithmetic on linear expressions; each operation returns a new expression and leaves its
 * operands untouched
 */
public class CL
{
	public static ClLinearExpression Plus(ClLinearExpression e1, ClLinearExpression e2)
	{
		return e1.copy().addExpression(e2, 1.0);
	}

	public static ClLinearExpression Minus(ClLinearExpression e1, ClLinearExpression e2)
	{
		return e1.copy().addExpression(e2, -1.0);
	}

	/** Linear only when one side is a constant */
	public static ClLinearExpression Times(ClLinearExpression e1, ClLinearExpression e2) throws ExCLNonlinearExpression
	{
		if (e1.isConstant()) return e2.copy().multiplyMe(e1.constant());
		if (e2.isConstant()) return e1.copy().multiplyMe(e2.constant());
		throw new ExCLNonlinearExpression();
	}

	/** Linear only when the divisor is a constant */
	public static ClLinearExpression Divide(ClLinearExpression e1, ClLinearExpression e2) throws ExCLNonlinearExpression
	{
		if (!e2.isConstant()) throw new ExCLNonlinearExpression();
		// A zero divisor gives infinite or NaN coefficients in this stub, whereas Cassowary's
		// division by a near-zero constant throws ExCLNonlinearExpression.
		return e1.copy().multiplyMe(1.0 / e2.constant());
	}
}
