package zz.csg.api.constraints;

import EDU.Washington.grad.gjb.cassowary.ClConstraint;
import EDU.Washington.grad.gjb.cassowary.ClSimplexSolver;
import EDU.Washington.grad.gjb.cassowary.ExCLConstraintNotFound;
import EDU.Washington.grad.gjb.cassowary.ExCLError;
import EDU.Washington.grad.gjb.cassowary.ExCLInternalError;
import EDU.Washington.grad.gjb.cassowary.ExCLRequiredFailure;
import EDU.Washington.grad.gjb.cassowary.ExCLTooDifficult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zz.csg.impl.constraints.ConstrainedDouble;
import zz.utils.ListMap;
import zz.utils.properties.IProperty;
import zz.utils.properties.IPropertyListener;
import zz.utils.properties.IPropertyVeto;

/**
* This class represents a system of interconnected variables. Each element is either a variable or a constant. The set of
* variables and constants forms a graph of dependencies where each element depends on other constants and variables. So, if a
* variable is linked to another, changing the other one will also change the first one so as to keep the relation between the
* two of them intact
*/
public class ConstraintSystem
{
 /** Low-level Cassowary Constraint Solver */
 private ClSimplexSolver itsSolver = new ClSimplexSolver();

 private String itsName = null;

 /** Keeps mappings between Variables and the constraints that belong to this system */
 private ListMap<IConstrainedDouble, Constraint> itsVariablesMap = new ListMap<>();

 /** Keeps mappings between Constants and the constraints that belong to this system */
 private ListMap<IConstrainedDouble, Constraint> itsConstantsMap = new ListMap<>();

 /** Keeps mappings between the high-level Constraint objects of this system and their ClConstraints */
 private Map<Constraint, ClConstraint> itsClConstraintsMap = new HashMap<>();

 /** Listener attached to all Constants inhabiting this system */
 private ConstantsListener itsConstantsListener = new ConstantsListener();

 /** Listener attached to all Variables inhabiting this system */
 private VariablesListener itsVariablesListener = new VariablesListener();

 public ConstraintSystem()
 {
 }

 public ConstraintSystem(String aName)
 {
  itsName = aName;
 }

 /**
 * Adds a new Constraint to this ConstraintSystem. Constraint should not already be linked to another ConstraintSystem.
 * Dependencies between constraints and variables within this system are created automatically
 *
 * @param aConstraint
 * the new Constraint to add to this system
 */
 public void addConstraint(Constraint aConstraint)
 {
  try
  {
   double[] k = aConstraint.get_k();
   IConstrainedDouble[] v = aConstraint.get_v();
   Constraint.Type[] t = aConstraint.get_t();
   // A given double may be VAR or CONST within this system, never both. Its listener is attached
   // only when the first constraint referencing it is added, so each double has at most one
   // listener from this system.
   for (int i = 0; i < k.length; i++)
   {
    List<Constraint> theList;
    switch (t[i])
    {
     case CONST:
      if (itsVariablesMap.containsKey(v[i]))
      {
      throw new RuntimeException(String.format("Variable %s already present in system as VAR", v[i]));
      }
      theList = itsConstantsMap.add(v[i], aConstraint);
     if (theList.size() == 1)
     {
     v[i].addListener(itsConstantsListener);
    }
   break;

   case VAR:
    if (itsConstantsMap.containsKey(v[i]))
    {
     throw new RuntimeException(String.format("Variable %s already present in system as CONST", v[i]));
    }
    theList = itsVariablesMap.add(v[i], aConstraint);
    if (theList.size() == 1)
    {
     v[i].addListener(itsVariablesListener);
    }
   break;

   default:
    throw new RuntimeException();
   }

   if (theList.size() == 1)
   {
    // Registration with the global checker also happens only on first use. Only VAR entries are
    // tracked there.
    SystemsChecker.getInstance().checkInVariable(v[i], t[i], this);
   }
  }

  // Bookkeeping is done before the solver receives the constraint, and undone if the solver refuses it.
  ClConstraint theClConstraint = aConstraint.createClConstraint();
  itsClConstraintsMap.put(aConstraint, theClConstraint);
  itsSolver.addConstraint(theClConstraint);
 }
 catch (ExCLRequiredFailure e)
 {
 itsClConstraintsMap.remove(aConstraint);
 IConstrainedDouble[] v = aConstraint.get_v();
 Constraint.Type[] t = aConstraint.get_t();
 for (int i = 0; i < v.length; i++)
 {
  boolean theConstant = t[i] == Constraint.Type.CONST;
  ListMap<IConstrainedDouble, Constraint> theMap = theConstant ? itsConstantsMap : itsVariablesMap;
  List<Constraint> theList = theMap.getList(v[i]);
  theList.remove(aConstraint);
  if (theList.size() == 0)
  {
   v[i].removeListener(theConstant ? itsConstantsListener : itsVariablesListener);
   theMap.remove(v[i]);
   SystemsChecker.getInstance().checkOutVariable(v[i], t[i], this);
  }
 }
 throw new RuntimeException(e);
}
catch (ExCLInternalError e)
{
 throw new RuntimeException(e);
}
}

/**
* Removes a single constraint from this system. Variables and constants no longer used by any constraint of this system are
* detached from it. The Constraint object being removed should be being used by this system
*
* @param aConstraint
* the Constraint object being removed
*/
public void removeConstraint(Constraint aConstraint)
{
 try
 {
  // Removing from the map doubles as the membership check.
  ClConstraint theClConstraint = itsClConstraintsMap.remove(aConstraint);
  if (theClConstraint == null)
  {
   throw new IllegalArgumentException("The constraint is not part of this system");
  }
  itsSolver.removeConstraint(theClConstraint);

  double[] k = aConstraint.get_k();
  IConstrainedDouble[] v = aConstraint.get_v();
  Constraint.Type[] t = aConstraint.get_t();
  for (int i = 0; i < k.length; i++)
  {
   List<Constraint> theList;
   switch (t[i])
   {
    case CONST:
     theList = itsConstantsMap.getList(v[i]);
     theList.remove(aConstraint);
     // Mirrors addConstraint: the listener and map entry go only when the last constraint using
     // this constant is removed.
     if (theList.size() == 0)
     {
      v[i].removeListener(itsConstantsListener);
      itsConstantsMap.remove(v[i]);
     }
    break;

   case VAR:
    theList = itsVariablesMap.getList(v[i]);
    theList.remove(aConstraint);
    if (theList.size() == 0)
    {
     v[i].removeListener(itsVariablesListener);
     itsVariablesMap.remove(v[i]);
    }
   break;

   default:
    throw new RuntimeException();
  }

  if (theList.size() == 0)
  {
   // Mirrors the check-in done when the first constraint referencing the double was added.
   SystemsChecker.getInstance().checkOutVariable(v[i], t[i], this);
  }
 }
}
catch (ExCLConstraintNotFound e)
{
throw new RuntimeException(e);
}
catch (ExCLInternalError e)
{
throw new RuntimeException(e);
}
}

@Override
public String toString()
{
return itsName != null ? "ConstraintSystem '" + itsName + "'" : super.toString();
}

/**
* Listener notified when a constant handled by this system changes. All constraints attached to the constant are then
* rebuilt with the new value and the system is solved again
*/
private class ConstantsListener implements IPropertyListener<Double>
{
 @Override
 public void propertyChanged(IProperty<Double> aProperty, Double aOldValue, Double aNewValue)
 {
  IConstrainedDouble theVariable = (IConstrainedDouble) aProperty;
  // The list is present while this listener is attached, because the listener is detached when the
  // list empties.
  List<Constraint> theConstraints = itsConstantsMap.get(theVariable);
  try
  {
   // Every dependent constraint is rebuilt so the new constant value is picked up. Autosolve is
   // off during the rebuild so the solver runs once at the end rather than after each removal and
   // addition.
   itsSolver.setAutosolve(false);

   for (Constraint theConstraint : theConstraints)
   {
    ClConstraint theClConstraint = itsClConstraintsMap.get(theConstraint);
    itsSolver.removeConstraint(theClConstraint);

    theClConstraint = theConstraint.createClConstraint();
    itsClConstraintsMap.put(theConstraint, theClConstraint);
    itsSolver.addConstraint(theClConstraint);
   }

   itsSolver.setAutosolve(true);
   itsSolver.solve();
  }
  catch (ExCLConstraintNotFound e)
  {
   throw new RuntimeException(e);
  }
  catch (ExCLInternalError e)
  {
   throw new RuntimeException(e);
  }
  catch (ExCLRequiredFailure e)
  {
   throw new RuntimeException(e);
  }
  finally
  {
   // Autosolve comes back on also when the rebuild fails.
   itsSolver.setAutosolve(true);
  }
 }

 @Override
 public void propertyValueChanged(IProperty<Double> aProperty)
 {
 }
}

/**
* Listener used to check whether a variable can be changed to a new value. It checks whether the solver can find a solution
* where the variable takes the new value. Note that any change made to the variable will generally change other coupled
* variables. In this case, all of them are automatically changed
*/
private class VariablesListener implements IPropertyVeto<Double>
{
 @Override
 public boolean canChangeProperty(IProperty<Double> aProperty, Double aOldValue, Double aNewValue)
 {
  // This veto relies on the ConstrainedDouble implementation, because it toggles setEditing.
  ConstrainedDouble theVariable = (ConstrainedDouble) aProperty;
  try
  {
   try
   {
    theVariable.setEditing(true);
    // The edit sequence is: add edit variable, begin, suggest, resolve, end. The solver also moves
    // coupled variables to keep the constraints satisfied.
    itsSolver.addEditVar(theVariable);
    itsSolver.beginEdit();
    try
    {
     itsSolver.suggestValue(theVariable, aNewValue);
     itsSolver.resolve();
    }
    finally
    {
     // The edit ends also when it is refused, so it leaves no edit variable in the solver.
     itsSolver.endEdit();
    }
    return true;
   }
   catch (ExCLRequiredFailure e)
   {
    // An unsatisfiable or too difficult edit vetoes the change instead of failing.
    return false;
   }
   catch (ExCLTooDifficult e)
   {
    return false;
   }
   catch (ExCLError e)
   {
    // Any other solver error is unexpected and rethrown unchecked.
    throw new RuntimeException("Problem encountered while editing variable", e);
   }
  }
  finally
  {
   // The editing flag is cleared on every path, including vetoes and errors.
   theVariable.setEditing(false);
  }
 }

 @Override
 public void propertyChanged(IProperty<Double> aProperty, Double aOldValue, Double aNewValue)
 {
 }

 @Override
 public void propertyValueChanged(IProperty<Double> aProperty)
 {
 }
}

/** Ensures that a variable is used by at most one system at a time */
private static class SystemsChecker
{
 /**
  * A single process-wide registry shared by all systems.
  */
 private static SystemsChecker INSTANCE = new SystemsChecker();

 public static SystemsChecker getInstance()
 {
  return INSTANCE;
 }

 private Map<IConstrainedDouble, ConstraintSystem> itsVariablesMap = new HashMap<>();

 public void checkInVariable(IConstrainedDouble aVariable, Constraint.Type aType, ConstraintSystem aSystem)
 {
  // A CONST double may be used by several systems; only VAR doubles are limited to one system.
  if (aType == Constraint.Type.VAR)
  {
   ConstraintSystem theSystem = itsVariablesMap.get(aVariable);
   if (theSystem != null)
   {
    throw new RuntimeException(String.format(
      "The variable %s cannot be checked into system %s because it is already used by system %s", aVariable, aSystem,
      theSystem));
   }

   itsVariablesMap.put(aVariable, aSystem);

   System.out.println(String.format("Checked in variable %s into system %s", aVariable, aSystem));
  }
 }

 public void checkOutVariable(IConstrainedDouble aVariable, Constraint.Type aType, ConstraintSystem aSystem)
 {
  if (aType == Constraint.Type.VAR)
  {
   System.out.println(String.format("Checking out variable %s from system %s...", aVariable, aSystem));

   // The entry is removed before the comparison. A mismatch means the check-in and check-out
   // bookkeeping disagree.
   ConstraintSystem theSystem = itsVariablesMap.remove(aVariable);
   if (theSystem != aSystem)
   {
    throw new RuntimeException(String.format(
      "Internal error: the variable %s cannot be checked out of system %s because it is checked in system %s",
      aVariable, aSystem, theSystem));
   }
  }
 }
}
}
