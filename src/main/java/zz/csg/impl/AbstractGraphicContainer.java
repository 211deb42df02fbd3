/*
 * Two paths keep children attached to the same contexts as the container: addChild and removeChild
 * attach or detach one child across all current contexts, while attached and detached repeat one
 * context across all children. Adding and removing also set the child's parent and tell listeners.
 */
package zz.csg.impl;

import java.util.ArrayList;
import java.util.List;

import zz.csg.api.GraphicObjectContext;
import zz.csg.api.IGraphicContainer;
import zz.csg.api.IGraphicObject;
import zz.utils.properties.IRWProperty;

/**
 * Base of the graphic objects that hold other graphic objects. The children share the contexts
 * of their local root: attaching and detaching the container passes on to them.
 */
public abstract class AbstractGraphicContainer 
	extends AbstractGraphicObject
	implements IGraphicContainer
{
	private List<AbstractGraphicObject> itsChildren = new ArrayList<AbstractGraphicObject>();
	
	/**
	 * Adds a child, and attaches it to the contexts of this container
	 */
	public void addChild(AbstractGraphicObject aChild)
	{
		itsChildren.add(aChild);
		// The parent is set before attached runs, so the child already sees this container as its
		// parent while being attached; on removal it is cleared before detaching.
		aChild.setParent(this);
		for (GraphicObjectContext theContext : getAttachedContexts())
		{
			aChild.attached(theContext);
		}
		fireGraphicObjectAdded(this, aChild);
	}
	
	/**
	 * Removes a child, and detaches it from the contexts of this container
	 */
	public void removeChild(AbstractGraphicObject aChild)
	{
		itsChildren.remove(aChild);
		aChild.setParent(null);
		for (GraphicObjectContext theContext : getAttachedContexts())
		{
			aChild.detached(theContext);
		}
		fireGraphicObjectRemoved(this, aChild);
	}
	
	/**
	 * Called by a child whose property changed: passes the change on up
	 */
	public void graphicObjectChanged(IGraphicObject aObject, IRWProperty aProperty)
	{
		// aObject is passed on unchanged, so listeners higher up learn which object changed, not
		// only that this container did.
		fireChanged(aObject, aProperty);
	}
	
	@Override
	public void attached(GraphicObjectContext aContext)
	{
		super.attached(aContext);
		for (AbstractGraphicObject theChild : itsChildren)
		{
			theChild.attached(aContext);
		}
	}
	
	@Override
	public void detached(GraphicObjectContext aContext)
	{
		super.detached(aContext);
		for (AbstractGraphicObject theChild : itsChildren)
		{
			theChild.detached(aContext);
		}
	}
}
