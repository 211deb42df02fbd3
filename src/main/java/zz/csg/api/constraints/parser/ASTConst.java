/*
 * Parse-tree leaf for a number: the value is set after construction, reads 0.0 until setValue, and
 * jjtAccept calls the visitor's ASTConst overload.
 */
package zz.csg.api.constraints.parser;

/**
* A number
*/
public class ASTConst extends SimpleNode
{
 private double itsValue;

 public ASTConst(int aId)
 {
  super(aId);
 }

 public ASTConst(ArithmeticParser aParser, int aId)
 {
  super(aParser, aId);
 }

 public double getValue()
 {
  return itsValue;
 }

 public void setValue(double aValue)
 {
  itsValue = aValue;
 }

 @Override
 public Object jjtAccept(ArithmeticParserVisitor aVisitor, Object aData)
 {
  return aVisitor.visit(this, aData);
 }
}
