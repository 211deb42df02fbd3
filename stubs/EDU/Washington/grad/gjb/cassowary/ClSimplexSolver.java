/*
 * Stand-in for the Cassowary constraint solver, in the modified form zz.csg calls (variables are
 * the interfaces IVariable and ISimpleVariable); served by no registry. Only the members that
 * zz.csg calls. Each solve hands a linear program to the SimplexSolver of commons-math3.
 */
package EDU.Washington.grad.gjb.cassowary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.exception.MathIllegalStateException;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NoFeasibleSolutionException;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.PivotSelectionRule;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

/**
 * Keeps its constraints, all of them required, and solves them: every constraint holds, the edit
 * variables come as near as they can to their suggested values (strong), and the variables move
 * as little as they can from their current values (weak).
 */
public class ClSimplexSolver
{
	/** Weight of an edit variable's distance to its suggested value */
	private static final double STRONG = 1000.0;

	/** Weight of a variable's distance to its current value */
	private static final double WEAK = 1.0;

	/** Differences below this are solver noise, not changes */
	private static final double EPSILON = 1e-9;

	private final List<ClConstraint> itsConstraints = new ArrayList<ClConstraint>();

	/** The edit variables and their suggested values: at first the values they had at beginEdit */
	private final Map<ISimpleVariable, Double> itsEdits = new LinkedHashMap<ISimpleVariable, Double>();

	private boolean itsAutosolve = true;

	/**
	 * Adds a constraint; with autosolve on, solves at once, and a constraint that cannot hold with
	 * the others is not kept
	 */
	public void addConstraint(ClConstraint aConstraint) throws ExCLRequiredFailure, ExCLInternalError
	{
		itsConstraints.add(aConstraint);
		if (!itsAutosolve) return;
		try
		{
			solve();
		}
		catch (ExCLRequiredFailure e)
		{
			itsConstraints.remove(aConstraint);
			throw e;
		}
	}

	public void removeConstraint(ClConstraint aConstraint) throws ExCLConstraintNotFound, ExCLInternalError
	{
		if (!itsConstraints.remove(aConstraint)) throw new ExCLConstraintNotFound();
	}

	public void setAutosolve(boolean aAutosolve)
	{
		itsAutosolve = aAutosolve;
	}

	public void addEditVar(ISimpleVariable aVariable) throws ExCLInternalError
	{
		itsEdits.put(aVariable, aVariable.value());
	}

	public void beginEdit() throws ExCLInternalError
	{
		for (Map.Entry<ISimpleVariable, Double> theEntry : itsEdits.entrySet())
		{
			theEntry.setValue(theEntry.getKey().value());
		}
	}

	public void suggestValue(ISimpleVariable aVariable, double aValue) throws ExCLError
	{
		if (!itsEdits.containsKey(aVariable)) throw new ExCLError("Not an edit variable: " + aVariable);
		itsEdits.put(aVariable, aValue);
	}

	public void resolve() throws ExCLRequiredFailure, ExCLInternalError
	{
		solve();
	}

	/**
	 * Clears every edit variable without solving, whereas Cassowary's endEdit resolves first and
	 * removes only the edit variables added since the matching beginEdit.
	 */
	public void endEdit() throws ExCLInternalError
	{
		itsEdits.clear();
	}

	/**
	 * Solves the constraints and writes back, through change_value, the values that changed
	 */
	public void solve() throws ExCLRequiredFailure, ExCLInternalError
	{
		// Columns: each variable, then one distance per variable (weak) and per edit (strong).
		Map<ISimpleVariable, Integer> theColumns = new LinkedHashMap<ISimpleVariable, Integer>();
		for (ClConstraint theConstraint : itsConstraints)
		{
			for (Object theVariable : theConstraint.expression().terms().keySet())
			{
				theColumns.putIfAbsent((ISimpleVariable) theVariable, theColumns.size());
			}
		}
		for (ISimpleVariable theVariable : itsEdits.keySet()) theColumns.putIfAbsent(theVariable, theColumns.size());
		int theCount = theColumns.size();
		if (theCount == 0) return;
		int theWidth = 2 * theCount + itsEdits.size();

		List<LinearConstraint> theRows = new ArrayList<LinearConstraint>();
		for (ClConstraint theConstraint : itsConstraints)
		{
			double[] theRow = new double[theWidth];
			Map<ISimpleVariable, ClDouble> theTerms = theConstraint.expression().terms();
			for (Map.Entry<ISimpleVariable, ClDouble> theTerm : theTerms.entrySet())
			{
				theRow[theColumns.get(theTerm.getKey())] = theTerm.getValue().doubleValue();
			}
			Relationship theRelationship = theConstraint.isEquality() ? Relationship.EQ : Relationship.GEQ;
			theRows.add(new LinearConstraint(theRow, theRelationship, -theConstraint.expression().constant()));
		}

		double[] theObjective = new double[theWidth];
		int theDistance = theCount;
		// Every variable here gets a weak pull toward its current value without addStay, whereas
		// Cassowary adds such pulls only through addStay. Strong and weak are plain weights of
		// 1000 and 1, so enough weak distances can outweigh one strong distance, unlike
		// Cassowary's symbolic strengths, where a stronger level always wins.
		for (Map.Entry<ISimpleVariable, Integer> theColumn : theColumns.entrySet())
		{
			addDistance(theRows, theObjective, theColumn.getValue(), theDistance++, theColumn.getKey().value(), WEAK);
		}
		for (Map.Entry<ISimpleVariable, Double> theEdit : itsEdits.entrySet())
		{
			addDistance(theRows, theObjective, theColumns.get(theEdit.getKey()), theDistance++, theEdit.getValue(), STRONG);
		}

		double[] theSolution;
		try
		{
			PointValuePair thePair = new SimplexSolver().optimize(
				new LinearObjectiveFunction(theObjective, 0.0),
				new LinearConstraintSet(theRows),
				GoalType.MINIMIZE,
				new NonNegativeConstraint(false),
				PivotSelectionRule.BLAND);
			theSolution = thePair.getPoint();
		}
		catch (NoFeasibleSolutionException e)
		{
			throw new ExCLRequiredFailure();
		}
		catch (MathIllegalStateException e)
		{
			throw new ExCLInternalError(e.getMessage());
		}

		for (Map.Entry<ISimpleVariable, Integer> theColumn : theColumns.entrySet())
		{
			ISimpleVariable theVariable = theColumn.getKey();
			double theValue = theSolution[theColumn.getValue()];
			if (Math.abs(theValue - theVariable.value()) > EPSILON * Math.max(1.0, Math.abs(theValue)))
			{
				theVariable.change_value(theValue);
			}
		}
	}

	/**
	 * Adds a distance column d >= |x - aTarget| to the program, weighed in the objective
	 */
	private static void addDistance(List<LinearConstraint> aRows, double[] aObjective, int aColumn, int aDistanceColumn,
		double aTarget, double aWeight)
	{
		aObjective[aDistanceColumn] = aWeight;
		double[] theAbove = new double[aObjective.length];
		theAbove[aDistanceColumn] = 1.0;
		theAbove[aColumn] = -1.0;
		aRows.add(new LinearConstraint(theAbove, Relationship.GEQ, -aTarget));
		double[] theBelow = new double[aObjective.length];
		theBelow[aDistanceColumn] = 1.0;
		theBelow[aColumn] = 1.0;
		aRows.add(new LinearConstraint(theBelow, Relationship.GEQ, aTarget));
	}
}
