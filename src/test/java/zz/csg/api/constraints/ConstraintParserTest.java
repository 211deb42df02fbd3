/*
 * Checks ConstraintParser.createConstraint against a fixed symbol table: x and y as variables, c
 * as a constrained-double constant at 5.0 and k as a plain number 3.0. The tests read the
 * resulting Constraint's parallel arrays through the coefficient helper, build Cassowary
 * constraints to check constant folding and the turning of <=, and check that each kind of error
 * comes out as a CPException wrapping its cause.
 */
package zz.csg.api.constraints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import EDU.Washington.grad.gjb.cassowary.ExCLNonlinearExpression;

import org.junit.jupiter.api.Test;

import zz.csg.api.constraints.ConstraintParser.CPException;
import zz.csg.api.constraints.parser.ParseException;
import zz.csg.impl.constraints.ConstrainedDouble;

class ConstraintParserTest
{
 private ConstrainedDouble x = new ConstrainedDouble(null, null, 0.0);

 private ConstrainedDouble y = new ConstrainedDouble(null, null, 0.0);

 private ConstrainedDouble c = new ConstrainedDouble(null, null, 5.0);

 private ConstraintParser itsParser = new ConstraintParser();

 ConstraintParserTest()
 {
  itsParser.addVar("x", x);
  itsParser.addVar("y", y);
  itsParser.addCnst("c", c);
  itsParser.addCnst("k", 3.0);
 }

 /** The coefficient of a double in a constraint, checking its type */
 private static double coefficient(Constraint aConstraint, IConstrainedDouble aDouble, Constraint.Type aType)
 {
  for (int i = 0; i < aConstraint.get_v().length; i++)
  {
   if (aConstraint.get_v()[i] == aDouble)
   {
    assertEquals(aType, aConstraint.get_t()[i]);
    return aConstraint.get_k()[i];
   }
  }
  // A double absent from the constraint counts as coefficient 0.0; its type is checked only when
  // found.
  return 0.0;
 }

 @Test
 void equationGivesTermsAndConstant()
 {
  Constraint theConstraint = itsParser.createConstraint("x + 2 * y = 10 - c + k");

  // Three terms only: k is a plain number, so it joins 10 in the constant (10 + 3 = 13) and has no
  // slot in the arrays.
  assertEquals(3, theConstraint.get_k().length);
  assertEquals(1.0, coefficient(theConstraint, x, Constraint.Type.VAR));
  assertEquals(2.0, coefficient(theConstraint, y, Constraint.Type.VAR));
  assertEquals(1.0, coefficient(theConstraint, c, Constraint.Type.CONST));
  // x + 2y + c - 13 = 0, with c folded in at its current value
  assertEquals(5.0 - 13.0, theConstraint.createClConstraint().expression().constant());
 }

 @Test
 void precedenceParenthesesAndUnaryMinus()
 {
  // 2 * (x - y) / 4 - -y - x = -0.5 x + 0.5 y
  Constraint theConstraint = itsParser.createConstraint("2 * (x - y) / 4 - -y <= x");

  assertEquals(-0.5, coefficient(theConstraint, x, Constraint.Type.VAR));
  assertEquals(0.5, coefficient(theConstraint, y, Constraint.Type.VAR));
  // <= is turned around to 0.5 x - 0.5 y >= 0
  assertEquals(0.5, theConstraint.createClConstraint().expression().terms().get(x).doubleValue());
 }

 @Test
 void errorsComeOutAsCPException()
 {
  // z was never added, so the cause is SymbolNotFoundException.
  CPException theUnknown = assertThrows(CPException.class, () -> itsParser.createConstraint("x = z"));
  assertInstanceOf(SymbolNotFoundException.class, theUnknown.getException());

  // A product of two variables and a division by a variable are not linear; the parser reports
  // them with Cassowary's ExCLNonlinearExpression as the cause.
  CPException theProduct = assertThrows(CPException.class, () -> itsParser.createConstraint("x * y = 1"));
  assertInstanceOf(ExCLNonlinearExpression.class, theProduct.getException());
  CPException theQuotient = assertThrows(CPException.class, () -> itsParser.createConstraint("1 / x = 1"));
  assertInstanceOf(ExCLNonlinearExpression.class, theQuotient.getException());

  // Each string breaks the grammar a different way: a doubled relation, no relation, a stray
  // character, an unclosed parenthesis, and two terms with no operator; the last argument names
  // the failing string.
  for (String theSyntaxError : new String[] { "x = = 2", "x + 1", "x = 2 $", "(x = 2", "x = 2 y" })
  {
   CPException theException = assertThrows(CPException.class, () -> itsParser.createConstraint(theSyntaxError));
   assertInstanceOf(ParseException.class, theException.getException(), theSyntaxError);
  }

  // Adding a name a second time fails with no cause, and the next check shows x keeps its first
  // binding.
  CPException theTwice = assertThrows(CPException.class, () -> itsParser.addVar("x", y));
  assertNull(theTwice.getException());
  assertEquals(1.0, coefficient(itsParser.createConstraint("x = 1"), x, Constraint.Type.VAR));
 }
}
