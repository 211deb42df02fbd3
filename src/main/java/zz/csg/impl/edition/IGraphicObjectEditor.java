/*
 * Declares calls to start and stop editing.
 */
package zz.csg.impl.edition;

public interface IGraphicObjectEditor {

    public void startEditing();
    
    public void stopEditing();

}
