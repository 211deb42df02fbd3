/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls.
 */
package EDU.Washington.grad.gjb.cassowary;

import java.util.Hashtable;
import java.util.Map;

/**
 * A constant plus terms, each a variable times a coefficient
 */
public class ClLinearExpression
{
	private double itsConstant;

	private final Hashtable<IVariable, ClDouble> itsTerms = new Hashtable<IVariable, ClDouble>();

	/** The expression 1 * aVariable */
	public ClLinearExpression(IVariable aVariable)
	{
		itsTerms.put(aVariable, new ClDouble(1.0));
	}

	/** The constant expression aConstant */
	public ClLinearExpression(double aConstant)
	{
		itsConstant = aConstant;
	}

	/**
	 * Adds n times another expression into this one
	 * @return this expression
	 */
	public ClLinearExpression addExpression(ClLinearExpression aExpression, double n)
	{
		itsConstant += n * aExpression.itsConstant;
		for (Map.Entry<IVariable, ClDouble> theEntry : aExpression.itsTerms.entrySet())
		{
			ClDouble theOld = itsTerms.get(theEntry.getKey());
			double theValue = (theOld != null ? theOld.doubleValue() : 0.0) + n * theEntry.getValue().doubleValue();
			// In this stub only an exactly zero sum drops the term, whereas Cassowary drops
			// coefficients that are approximately zero.
			if (theValue == 0.0) itsTerms.remove(theEntry.getKey());
			else itsTerms.put(theEntry.getKey(), new ClDouble(theValue));
		}
		return this;
	}

	/**
	 * Multiplies this expression by a number
	 * @return this expression
	 */
	public ClLinearExpression multiplyMe(double x)
	{
		// Multiplying by zero empties the terms here, so isConstant becomes true, whereas
		// Cassowary's multiplyMe keeps them with zero coefficients.
		if (x == 0.0) itsTerms.clear();
		itsConstant *= x;
		for (Map.Entry<IVariable, ClDouble> theEntry : itsTerms.entrySet())
		{
			theEntry.setValue(new ClDouble(x * theEntry.getValue().doubleValue()));
		}
		return this;
	}

	/** The terms, keyed by the variables of the caller's own type */
	@SuppressWarnings("unchecked")
	public <V extends IVariable> Hashtable<V, ClDouble> terms()
	{
		return (Hashtable<V, ClDouble>) (Hashtable<?, ClDouble>) itsTerms;
	}

	public double constant()
	{
		return itsConstant;
	}

	public boolean isConstant()
	{
		return itsTerms.isEmpty();
	}

	/** A new copy of this expression */
	ClLinearExpression copy()
	{
		return new ClLinearExpression(0.0).addExpression(this, 1.0);
	}
}
