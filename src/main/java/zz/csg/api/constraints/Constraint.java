/*
 * Holds one parsed linear constraint as three parallel arrays, indexed together and kept as given
 * rather than copied, and turns it into a Cassowary constraint on demand. Every createClConstraint
 * call builds a new one, so a CONST changed later reaches a solver only through a later call.
 */
package zz.csg.api.constraints;

import EDU.Washington.grad.gjb.cassowary.ClConstraint;
import EDU.Washington.grad.gjb.cassowary.ClLinearEquation;
import EDU.Washington.grad.gjb.cassowary.ClLinearExpression;
import EDU.Washington.grad.gjb.cassowary.ClLinearInequality;
import EDU.Washington.grad.gjb.cassowary.ClStrength;

/**
* A linear relation sum(k[i] * v[i]) + constant (operator) 0 over constrained doubles. Each double is either a variable (VAR),
* that the solver may change, or a constant (CONST), whose current value is read each time a ClConstraint is built
*/
public class Constraint
{
 /** The role of a double within a constraint */
 public enum Type
 {
  VAR, CONST
 }

 /** The relation between the two sides of the equation */
 public enum Operator
 {
  /** = */
  EQ,
  /** <= */
  LE,
  /** >= */
  GE
 }

 private double[] itsK;

 private IConstrainedDouble[] itsV;

 private Type[] itsT;

 private double itsConstant;

 private Operator itsOperator;

 private ClStrength itsStrength;

 public Constraint(double[] aK, IConstrainedDouble[] aV, Type[] aT, double aConstant, Operator aOperator, ClStrength aStrength)
 {
  itsK = aK;
  itsV = aV;
  itsT = aT;
  itsConstant = aConstant;
  itsOperator = aOperator;
  itsStrength = aStrength;
 }

 public double[] get_k()
 {
  return itsK;
 }

 public IConstrainedDouble[] get_v()
 {
  return itsV;
 }

 public Type[] get_t()
 {
  return itsT;
 }

 /**
 * Builds a new ClConstraint of the VAR terms, with the constant and the CONST terms, at their current values, folded into
 * its constant part
 */
 public ClConstraint createClConstraint()
 {
  ClLinearExpression theExpression = new ClLinearExpression(itsConstant);
  for (int i = 0; i < itsK.length; i++)
  {
   // A VAR term hands the double itself to Cassowary as a variable, which is why ConstrainedDouble
   // answers isExternal and change_value; a CONST term becomes the plain number value() gives.
   ClLinearExpression theTerm = itsT[i] == Type.VAR ? 
     new ClLinearExpression(itsV[i]) : new ClLinearExpression(itsV[i].value());
   theExpression.addExpression(theTerm, itsK[i]);
  }

  switch (itsOperator)
  {
   case EQ:
    return new ClLinearEquation(theExpression, itsStrength);
   case GE:
    return new ClLinearInequality(theExpression, itsStrength);
   // Only LE is left: Cassowary's inequality means expression >= 0, so sum <= 0 is built as -sum
   // >= 0; for y <= limit with limit at 20 the terms give y - 20, built as 20 - y >= 0.
   default:
    return new ClLinearInequality(theExpression.multiplyMe(-1.0), itsStrength);
  }
 }
}
