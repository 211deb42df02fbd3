/*
 * Tests ConstraintSystem with constraints parsed from text over x and y, registered as variables,
 * and limit, registered as a constant. JUnit 5 makes a new instance for each test, so each one
 * starts with x and y at 0, limit at 20 and an empty itsSystem.
 */
package zz.csg.api.constraints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import zz.csg.impl.constraints.ConstrainedDouble;
import zz.utils.properties.IProperty;
import zz.utils.properties.IPropertyListener;

class ConstraintSystemTest
{
 private ConstrainedDouble x = new ConstrainedDouble(null, null, 0.0);

 private ConstrainedDouble y = new ConstrainedDouble(null, null, 0.0);

 private ConstrainedDouble itsLimit = new ConstrainedDouble(null, null, 20.0);

 private ConstraintParser itsParser = new ConstraintParser();

 private ConstraintSystem itsSystem = new ConstraintSystem("test");

 ConstraintSystemTest()
 {
  itsParser.addVar("x", x);
  itsParser.addVar("y", y);
  itsParser.addCnst("limit", itsLimit);
 }

 @Test
 void settingAVariableMovesTheCoupledOneUntilRemoved()
 {
  Constraint theConstraint = itsParser.createConstraint("x = y + 10");
  itsSystem.addConstraint(theConstraint);
  assertEquals(10.0, x.get() - y.get(), 1e-9);

  // Setting x keeps the 50 asked for and moves y instead: 50 - 10 gives 40.
  x.set(50.0);
  assertEquals(50.0, x.get(), 1e-9);
  assertEquals(40.0, y.get(), 1e-9);

  itsSystem.removeConstraint(theConstraint);
  // Once removed, the constraint no longer couples them, so x moves alone and y keeps 40. Removing
  // it a second time throws IllegalArgumentException.
  x.set(0.0);
  assertEquals(0.0, x.get());
  assertEquals(40.0, y.get(), 1e-9);
  assertThrows(IllegalArgumentException.class, () -> itsSystem.removeConstraint(theConstraint));
 }

 @Test
 void valuePastAnInequalityStopsAtTheNearestAllowedOneWithOneEvent()
 {
  itsSystem.addConstraint(itsParser.createConstraint("x <= limit"));
  List<Double> theEvents = new ArrayList<>();
  x.addListener(new IPropertyListener<Double>()
  {
   public void propertyChanged(IProperty<Double> aProperty, Double aOldValue, Double aNewValue)
   {
    theEvents.add(aNewValue);
   }

   public void propertyValueChanged(IProperty<Double> aProperty)
   {
   }
  });

  // 35 breaks x <= 20, so x stops at 20 with one event. Asking for 30 leaves x unchanged and fires
  // nothing.
  x.set(35.0);
  assertEquals(20.0, x.get(), 1e-9);
  assertEquals(1, theEvents.size());
  x.set(30.0);
  assertEquals(20.0, x.get(), 1e-9);
  assertEquals(1, theEvents.size());
 }

 @Test
 void settingAConstantMovesTheVariables()
 {
  itsSystem.addConstraint(itsParser.createConstraint("x = 2 * y"));
  itsSystem.addConstraint(itsParser.createConstraint("y <= limit"));
  x.set(30.0);
  assertEquals(15.0, y.get(), 1e-9);

  // After x = 30 gave y = 15, lowering limit to 10 pushes y down to 10, and x follows to 2 * 10 =
  // 20.
  itsLimit.set(10.0);
  assertEquals(10.0, y.get(), 1e-9);
  assertEquals(20.0, x.get(), 1e-9);
 }

 @Test
 void requiredConstraintThatCannotHoldIsRefused()
 {
  itsSystem.addConstraint(itsParser.createConstraint("x = 1"));
  // With limit at 20, x >= limit contradicts x = 1, so adding it throws and x keeps 1.
  Constraint theRefused = itsParser.createConstraint("x >= limit");
  assertThrows(RuntimeException.class, () -> itsSystem.addConstraint(theRefused));
  assertEquals(1.0, x.get(), 1e-9);
  // The refused constraint was kept neither by the solver nor by the system
  itsSystem.addConstraint(itsParser.createConstraint("x <= 1"));
  itsLimit.set(0.0);
  assertThrows(IllegalArgumentException.class, () -> itsSystem.removeConstraint(theRefused));
 }

 @Test
 void editRefusedWhileTheConstraintsCannotHoldLeavesNoEditBehind()
 {
  itsSystem.addConstraint(itsParser.createConstraint("x = 2 * y"));
  itsSystem.addConstraint(itsParser.createConstraint("y >= 0"));
  itsSystem.addConstraint(itsParser.createConstraint("y <= limit"));
  assertThrows(RuntimeException.class, () -> itsLimit.set(-5.0));
  x.set(50.0);
  assertEquals(0.0, x.get(), 1e-9);

  // x stays at 0, not 50: neither refused set may leave an edit value behind for later solves to
  // chase.
  itsLimit.set(20.0);
  assertEquals(0.0, x.get(), 1e-9);
 }

 @Test
 void aDoubleHasOneRoleInOneSystem()
 {
  itsSystem.addConstraint(itsParser.createConstraint("x = y"));
  ConstraintSystem theOther = new ConstraintSystem("other");
  // A double that is a variable of one system cannot be used in another system, nor as a constant
  // in its own.
  assertThrows(RuntimeException.class, () -> theOther.addConstraint(itsParser.createConstraint("x = 3")));

  ConstraintParser theParser = new ConstraintParser();
  theParser.addCnst("x", x);
  assertThrows(RuntimeException.class, () -> itsSystem.addConstraint(theParser.createConstraint("1 = x")));
  // A constant may be shared by several systems
  theOther.addConstraint(itsParser.createConstraint("limit >= 3"));
  new ConstraintSystem().addConstraint(itsParser.createConstraint("limit >= 1"));
 }
}
