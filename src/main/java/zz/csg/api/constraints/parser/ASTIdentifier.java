/*
 * Parse-tree leaf for a symbol: the name is set after construction, is null until setName, and
 * jjtAccept calls the visitor's ASTIdentifier overload.
 */
package zz.csg.api.constraints.parser;

/**
* A symbol's name
*/
public class ASTIdentifier extends SimpleNode
{
 private String itsName;

 public ASTIdentifier(int aId)
 {
  super(aId);
 }

 public ASTIdentifier(ArithmeticParser aParser, int aId)
 {
  super(aParser, aId);
 }

 public String getName()
 {
  return itsName;
 }

 public void setName(String aName)
 {
  itsName = aName;
 }

 @Override
 public Object jjtAccept(ArithmeticParserVisitor aVisitor, Object aData)
 {
  return aVisitor.visit(this, aData);
 }
}
