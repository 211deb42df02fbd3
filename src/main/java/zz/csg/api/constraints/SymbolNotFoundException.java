/*
 * Checked; ConstraintParserTest finds it as the cause of the CPException for an unknown name.
 */
package zz.csg.api.constraints;

/**
* Thrown when an equation names a symbol that its parser does not hold
*/
public class SymbolNotFoundException extends Exception
{
 public SymbolNotFoundException(String aSymbol)
 {
  super("Symbol not found: " + aSymbol);
 }
}
