/*
 * Holds, unchanged, what its constructor is given and answers IGraphicObjectController with it;
 * getEditor is extra, so reaching the editor needs this class rather than the interface.
 * getControlPoints returns the constructor's own array, not a copy, so writes to it on either side
 * show through.
 */
package zz.csg.impl.edition;

import zz.csg.api.edition.IGraphicObjectController;
import zz.csg.api.edition.IHandle;

/**
 * Holds the handles, and the editor where there is one, that edit a graphic object in a context.
 */
public class DefaultGraphicObjectController implements IGraphicObjectController {
	private final IHandle itsPositionHandle;
	/**
	 * Its order is set by whoever builds the controller; RectangleExample drags index 2 as its E
	 * handle.
	 */
	private final IHandle[] itsControlPoints;
	private final IHandle itsDragHandle;
	private final IHandle itsCreationHandle;
	private final IGraphicObjectEditor itsEditor;
	
	public DefaultGraphicObjectController(IHandle aPositionHandle, IHandle[] aControlPoints, IHandle aDragHandle,
										  IHandle aCreationHandle, IGraphicObjectEditor aEditor) {
		itsPositionHandle = aPositionHandle;
		itsControlPoints = aControlPoints;
		itsDragHandle = aDragHandle;
		itsCreationHandle = aCreationHandle;
		itsEditor = aEditor;
	}

	public IHandle getPositionHandle() {
		return itsPositionHandle;
	}

	public IHandle[] getControlPoints() {
		return itsControlPoints;
	}

	public IHandle getDragHandle() {
		return itsDragHandle;
	}

	public IHandle getCreationHandle() {
		return itsCreationHandle;
	}

	/**
	 * Null where the object has no editor.
	 */
	public IGraphicObjectEditor getEditor() {
		return itsEditor;
	}
}
