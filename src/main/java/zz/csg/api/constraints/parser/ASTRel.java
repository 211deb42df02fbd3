/*
 * Parse-tree node for a relation: its operator, one of Constraint.Operator's EQ, LE and GE, is
 * null until setOp, and jjtAccept calls the visitor's ASTRel overload.
 */
package zz.csg.api.constraints.parser;

import zz.csg.api.constraints.Constraint;

/**
* A relation between two expressions
*/
public class ASTRel extends SimpleNode
{
 private Constraint.Operator itsOp;

 public ASTRel(int aId)
 {
  super(aId);
 }

 public ASTRel(ArithmeticParser aParser, int aId)
 {
  super(aParser, aId);
 }

 public Constraint.Operator getOp()
 {
  return itsOp;
 }

 public void setOp(Constraint.Operator aOp)
 {
  itsOp = aOp;
 }

 @Override
 public Object jjtAccept(ArithmeticParserVisitor aVisitor, Object aData)
 {
  return aVisitor.visit(this, aData);
 }
}
