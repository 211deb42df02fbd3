package zz.csg.api.constraints;

import EDU.Washington.grad.gjb.cassowary.CL;
import EDU.Washington.grad.gjb.cassowary.ClDouble;
import EDU.Washington.grad.gjb.cassowary.ClLinearExpression;
import EDU.Washington.grad.gjb.cassowary.ClStrength;
import EDU.Washington.grad.gjb.cassowary.ExCLNonlinearExpression;
import EDU.Washington.grad.gjb.cassowary.IVariable;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import zz.csg.api.constraints.parser.ASTAdd;
import zz.csg.api.constraints.parser.ASTConst;
import zz.csg.api.constraints.parser.ASTDiv;
import zz.csg.api.constraints.parser.ASTIdentifier;
import zz.csg.api.constraints.parser.ASTMinus;
import zz.csg.api.constraints.parser.ASTMul;
import zz.csg.api.constraints.parser.ASTRel;
import zz.csg.api.constraints.parser.ASTStart;
import zz.csg.api.constraints.parser.ASTSub;
import zz.csg.api.constraints.parser.ArithmeticParser;
import zz.csg.api.constraints.parser.ArithmeticParserVisitor;
import zz.csg.api.constraints.parser.Node;
import zz.csg.api.constraints.parser.ParseException;
import zz.csg.api.constraints.parser.SimpleNode;

/**
* Helper class capable of converting a string containing a symbolic equation into a Constraint. Each ConstraintParser keeps
* several Symbols, each of them associated with a corresponding {@link IConstrainedDouble} variable (either dynamic or
* constant) or with a constant value
*/
public class ConstraintParser
{
 private Map<String, Symbol> itsSymbols = new HashMap<>();

 private Evaluator itsEvaluator = new Evaluator();

 private void addSymbol(Symbol aSymbol)
 {
  // Names must be unique within a parser. A duplicate is refused and the first symbol stays.
  if (itsSymbols.putIfAbsent(aSymbol.getName(), aSymbol) != null)
  {
   throw new CPException("Symbol already defined: " + aSymbol.getName());
  }
 }

 /**
 * Adds a new symbol to the parser. The new symbol's type will be Constraint.Type.VAR
 *
 * @param aName
 * the symbol's name
 * @param aVar
 * the symbol's associated variable
 * @return the newly-created symbol
 */
 public Symbol addVar(String aName, IConstrainedDouble aVar)
 {
  assert aName != null;
  assert aVar != null;

  Variable theSymbol = new Variable(aName, aVar);
  addSymbol(theSymbol);
  return theSymbol;
 }

 /**
 * Adds a new symbol to the parser. The new symbol's type will be Constraint.Type.CONST
 *
 * @param aName
 * the symbol's name
 * @param aVar
 * the symbol's associated variable
 * @return the newly-created symbol.
 */
 public Symbol addCnst(String aName, IConstrainedDouble aVar)
 {
  assert aName != null;
  assert aVar != null;

  ConstVar theSymbol = new ConstVar(aName, aVar);
  addSymbol(theSymbol);
  return theSymbol;
 }

 /**
 * Adds a new symbol standing for a fixed numeric value
 */
 public Symbol addCnst(String aName, double aValue)
 {
  assert aName != null;

  Constant theSymbol = new Constant(aName, aValue);
  addSymbol(theSymbol);
  return theSymbol;
 }

 /**
 * Converts an equation into a constraint. Equation should be made of previously-defined symbols that will be taken into
 * account as variables
 *
 * @param aExpression
 * the equation to convert into a constraint
 * @return the newly-created constraint
 */
 public Constraint createConstraint(String aExpression)
 {
  // Required strength means the solver must satisfy the constraint exactly, or adding it fails.
  return createConstraint(aExpression, ClStrength.required);
 }

 /**
 * Converts an equation into a constraint. Equation should be made of previously-defined symbols. The equation syntax is
 * expression followed by a relation followed by another expression.
 *
 * @param aExpression
 * the equation to convert into a constraint
 * @param aStrength
 * set the desired strength for the new constraint to something else than 'required' (the default)
 * @return the newly-created constraint
 */
 public Constraint createConstraint(String aExpression, ClStrength aStrength)
 {
  try
  {
   // The strength travels as the visitor's data argument and is read back by the ASTRel visit. The
   // cast holds only when the parsed root yields a relation; a bare expression evaluates to a
   // ClLinearExpression.
   SimpleNode theNode = ArithmeticParser.parse(aExpression);
   return (Constraint) theNode.jjtAccept(itsEvaluator, aStrength);
  }
  catch (ParseException e)
  {
   // Parse errors are rethrown unchecked, wrapped in CPException.
   throw new CPException(e);
  }
 }

 /**
 * Helper method for instantiating a new Constraint object
 */
 private Constraint createConstraint(ClLinearExpression aLeftExpr, ClLinearExpression aRightExpr, Constraint.Operator aOperator,
   ClStrength aStrength)
 {
  // Everything is moved to one side as left minus right. Example: left a + 2 and right b give
  // terms {a: 1, b: -1} with constant 2.
  ClLinearExpression theExpression = aLeftExpr.addExpression(aRightExpr, -1.0);
  // Terms are keyed by Symbol, since symbols are the Cassowary variables inside these expressions.
  // Constant symbols only feed the constant part, so their unsupported getType and getVariable are
  // not reached here.
  Hashtable<Symbol, ClDouble> theTerms = theExpression.terms();
  double[] theK = new double[theTerms.size()];
  IConstrainedDouble[] theV = new IConstrainedDouble[theTerms.size()];
  Constraint.Type[] theT = new Constraint.Type[theTerms.size()];
  int i = 0;
  // Hashtable order is unspecified. The three arrays are filled in the same pass, so index i
  // refers to the same term in each.
  for (Map.Entry<Symbol, ClDouble> theEntry : theTerms.entrySet())
  {
   Symbol theSymbol = theEntry.getKey();
   theK[i] = theEntry.getValue().doubleValue();
   theV[i] = theSymbol.getVariable();
   theT[i] = theSymbol.getType();
   i++;
  }

  return new Constraint(theK, theV, theT, theExpression.constant(), aOperator, aStrength);
 }

 /** Class describing a symbol within this parser */
 private static abstract class Symbol implements IVariable
 {
  private String itsName;

  /**
 * Instantiates a symbol with a name
 */
 public Symbol(String aName)
 {
  itsName = aName;
 }

 /** Retrieves the symbol's name */
 public String getName()
 {
  return itsName;
 }

 /**
 * Helper method for building a linear expression describing the symbol
 */
 public abstract ClLinearExpression getExpression();

 /** Retrieves the symbol's associated variable */
 public abstract IConstrainedDouble getVariable();

 /** Retrieves the symbol's type */
 public abstract Constraint.Type getType();

 // Implementation of IVariable

 @Override
 public boolean isDummy()
 {
  throw new UnsupportedOperationException();
 }

 @Override
 public boolean isExternal()
 {
  throw new UnsupportedOperationException();
 }

 @Override
 public boolean isPivotable()
 {
  throw new UnsupportedOperationException();
 }

 @Override
 public boolean isRestricted()
 {
  throw new UnsupportedOperationException();
 }
}

  /**
   * A term the solver is allowed to change; it is tagged VAR.
   */
  private static class Variable extends Symbol
  {
   private IConstrainedDouble itsVariable;

   public Variable(String aName, IConstrainedDouble aVariable)
   {
    super(aName);
    itsVariable = aVariable;
   }

   @Override
   public ClLinearExpression getExpression()
   {
    return new ClLinearExpression(this);
   }

   @Override
   public IConstrainedDouble getVariable()
   {
    return itsVariable;
   }

   @Override
   public Constraint.Type getType()
   {
    return Constraint.Type.VAR;
   }
  }

  /**
   * Backed by a constrained double like Variable, but tagged CONST.
   */
  private static class ConstVar extends Symbol
  {
   private IConstrainedDouble itsConstant;

   public ConstVar(String aName, IConstrainedDouble aConstant)
   {
    super(aName);
    itsConstant = aConstant;
   }

  @Override
  public ClLinearExpression getExpression()
  {
   return new ClLinearExpression(this);
  }

  @Override
  public IConstrainedDouble getVariable()
  {
   return itsConstant;
  }

  @Override
  public Constraint.Type getType()
  {
   return Constraint.Type.CONST;
  }
 }

 /**
  * Folds its number into the expression's constant part at parse time. It never becomes a term, so
  * getType and getVariable throw.
  */
 public static class Constant extends Symbol
 {
  private double itsValue;

  public Constant(String aName, double aValue)
  {
   super(aName);
   itsValue = aValue;
  }

  public double getValue()
  {
   return itsValue;
  }

  @Override
  public ClLinearExpression getExpression()
  {
   return new ClLinearExpression(itsValue);
  }

  @Override
  public Constraint.Type getType()
  {
   throw new UnsupportedOperationException();
  }

  @Override
  public IConstrainedDouble getVariable()
  {
   throw new UnsupportedOperationException();
  }
 }

 private class Evaluator implements ArithmeticParserVisitor
 {

  @Override
  public Object visit(ASTRel aNode, Object aData)
  {
   // where's my multi-methods ?
   Node theLeftNode = aNode.jjtGetChild(0);
   ClLinearExpression theLeftExpression = (ClLinearExpression) theLeftNode.jjtAccept(this, aData);
   Node theRightNode = aNode.jjtGetChild(1);
   ClLinearExpression theRightExpression = (ClLinearExpression) theRightNode.jjtAccept(this, aData);
   // Only relation nodes use the data argument; op() visits operands with null.
   ClStrength theStrength = (ClStrength) aData;

   return createConstraint(theLeftExpression, theRightExpression, aNode.getOp(), theStrength);
  }

  @Override
  public Object visit(ASTConst aNode, Object aData)
  {
   return new ClLinearExpression(aNode.getValue());
  }

  @Override
  public Object visit(ASTIdentifier aNode, Object aData)
  {
   String theName = aNode.getName();
   // Unknown names fail here, during evaluation, not during parsing.
   Symbol theSymbol = itsSymbols.get(theName);
   if (theSymbol == null)
   {
     throw new CPException(new SymbolNotFoundException(theName));
    }
    return theSymbol.getExpression();
  }

  @Override
  public Object visit(ASTAdd aNode, Object aData)
  {
   return op(aNode, ADD);
  }

  @Override
  public Object visit(ASTSub aNode, Object aData)
  {
   return op(aNode, SUB);
  }

  @Override
  public Object visit(ASTDiv aNode, Object aData)
  {
   return op(aNode, DIV);
  }

  @Override
  public Object visit(ASTMul aNode, Object aData)
  {
   return op(aNode, MUL);
  }

  @Override
  public Object visit(ASTMinus aNode, Object aData)
  {
   Node theChild = aNode.jjtGetChild(0);
   ClLinearExpression theExpression = (ClLinearExpression) theChild.jjtAccept(this, aData);
   // Negates the child's result in place and returns that same object.
   theExpression.multiplyMe(-1.0);

   return theExpression;
  }

  @Override
  public Object visit(ASTStart aNode, Object aData)
  {
   Node theChild = aNode.jjtGetChild(0);
   return theChild.jjtAccept(this, aData);
  }

  /**
   * Folds children left to right, so a - b - c becomes (a - b) - c. A node with no children yields
   * null.
   */
  private ClLinearExpression op(Node aNode, Op aOperation)
  {
   try
   {
    int numChildren = aNode.jjtGetNumChildren();

    ClLinearExpression theLastExpression = null;
    for (int i = 0; i < numChildren; i++)
    {
     Node theChild = aNode.jjtGetChild(i);
     ClLinearExpression theExpression = (ClLinearExpression) theChild.jjtAccept(this, null);

     if (theLastExpression != null)
     {
      // Times and Divide throw ExCLNonlinearExpression when the result would not be linear. For
      // example, a * b fails while a * 2 works.
      theLastExpression = aOperation.perform(theLastExpression, theExpression);
     }
     else
     {
      theLastExpression = theExpression;
     }
    }

    return theLastExpression;
   }
   catch (ExCLNonlinearExpression e)
   {
    throw new CPException(e);
   }
  }

  @Override
  public Object visit(SimpleNode aNode, Object aData)
  {
   // Fallback for node kinds without a dedicated visit; yields null.
   return null;
  }
 }

 public static class CPException extends RuntimeException
 {
 private Exception itsException;

 public CPException(String aMessage)
 {
  super(aMessage);
 }

 /**
  * The wrapped exception is kept only in itsException. It is not passed to the superclass, so
  * getMessage() and getCause() do not reflect it.
  */
 public CPException(Exception aException)
 {
  itsException = aException;
 }

 public Exception getException()
 {
  return itsException;
 }
}

/**
 * One binary arithmetic step; the four instances below map parser operators to Cassowary
 * operations.
 */
private static abstract class Op
{
 public abstract ClLinearExpression perform(ClLinearExpression aExpression1, ClLinearExpression aExpression2)
   throws ExCLNonlinearExpression;
}

private static Op ADD = new Op()
{
 @Override
 public ClLinearExpression perform(ClLinearExpression aExpression1, ClLinearExpression aExpression2)
 {
  return CL.Plus(aExpression1, aExpression2);
 }
};

private static Op SUB = new Op()
{
 @Override
 public ClLinearExpression perform(ClLinearExpression aExpression1, ClLinearExpression aExpression2)
 {
  return CL.Minus(aExpression1, aExpression2);
 }
};

private static Op MUL = new Op()
{
 @Override
 public ClLinearExpression perform(ClLinearExpression aExpression1, ClLinearExpression aExpression2)
   throws ExCLNonlinearExpression
 {
  return CL.Times(aExpression1, aExpression2);
 }
};

private static Op DIV = new Op()
{
 @Override
 public ClLinearExpression perform(ClLinearExpression aExpression1, ClLinearExpression aExpression2)
   throws ExCLNonlinearExpression
 {
  return CL.Divide(aExpression1, aExpression2);
 }
};
}
