/*
 * Base behaviour for objects in a tree of graphic containers: validity, named and weighted
 * properties, coordinate mapping, repaint routing and change notification. Each object's transform
 * maps its children's frame into its own local frame, and the mapping methods walk up through
 * parents. At a local root they continue through each context's proxy object into the parent
 * context. Repaint, display, remove and notifications climb the same path, so only a local root
 * reaches the displays and proxies of its contexts. Attached contexts are recorded on the local
 * root. Attaching or detaching runs the constraint setup or release that a subclass selects with
 * constrainedWhenAttached.
 */
package zz.csg.impl;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

import javax.swing.JComponent;

import zz.csg.Log;
import zz.csg.api.GraphicObjectContext;
import zz.csg.api.GraphicUtils;
import zz.csg.api.IDisplay;
import zz.csg.api.IGraphicContainer;
import zz.csg.api.IGraphicObject;
import zz.csg.api.IGraphicObjectListener;
import zz.csg.api.IRectangularGraphicObject;
import zz.csg.api.PickResult;
import zz.csg.api.StreamAction;
import zz.csg.api.TransformProperty;
import zz.csg.api.constraints.IConstrainedDouble;
import zz.csg.api.edition.IGraphicObjectController;
import zz.csg.impl.constraints.ConstrainedDouble;
import zz.csg.impl.constraints.ConstrainedPoint;
import zz.csg.impl.constraints.ConstrainedRectangle;
import zz.utils.PublicCloneable;
import zz.utils.ReverseIteratorWrapper;
import zz.utils.notification.ObservationCenter;
import zz.utils.properties.AbstractProperty;
import zz.utils.properties.ArrayListProperty;
import zz.utils.properties.IRWProperty;
import zz.utils.properties.PropertyId;
import zz.utils.properties.PropertyUtils;
import zz.utils.properties.SimpleRWProperty;

/**
 * Subclasses supply geometry and behaviour by overriding the protected hooks and the interaction
 * methods. Here those hooks do nothing, return null or false, or report no constraint scope.
 */
public abstract class AbstractGraphicObject 
	extends PublicCloneable
	implements IGraphicObject
{
	// properties ==================================================================================
	
	private final TransformProperty pTransform = new GOTransformProperty(this, TRANSFORM);
	
	/**
	 * Built through createProperty during field initialisation, so an override of createProperty
	 * runs before the subclass's own fields are set.
	 */
	private final IRWProperty<String> pName = createProperty(NAME);
	
	/**
	 * Starts at 0 and reports changes to this object like the other properties.
	 */
	private final IConstrainedDouble pWeight = new GOConstrainedDouble(this, WEIGHT, 0.d);

	/**
	 * Null means this object is a local root; only code in this package can set it, through
	 * setParent.
	 */
	private IGraphicContainer itsParent;
	
	/**
	 * Created lazily and reset to null when the last listener leaves, so null stands for "no
	 * listeners".
	 */
	private List<IGraphicObjectListener> itsListeners;
	
	/**
	 * Filled only on a local root; descendants read their root's list through getAttachedContexts.
	 */
	private List<GraphicObjectContext>itsAttachedContexts;
	
	/**
	 * One controller per context; weak keys let an entry go once the context is no longer strongly
	 * referenced elsewhere.
	 */
	private WeakHashMap<GraphicObjectContext, IGraphicObjectController>itsControllers;
	
	/**
	 * Null stands for an empty list; clone gives the copy its own list.
	 */
	private List<Object>itsReferences;
	
	// public ======================================================================================
	
	/**
	 * Ajoute une réference vers cet objet
	 * @param aObject
	 */
	public void addReference(Object aObject)
	{
		if (itsReferences == null)
		{
			itsReferences = new LinkedList<Object>();
		}
		itsReferences.add(aObject);
	}
	
	/**
	 * supprime une reference vers cet objet
	 * @param aObject
	 */
	public void removeReference(Object aObject)
	{
		itsReferences.remove(aObject);
		// Going back to null keeps one empty state, and addReference builds a fresh list next
		// time.
		if (itsReferences.isEmpty()) itsReferences = null;
	}
	
	protected <T> IRWProperty<T> createProperty(PropertyId<T>aId) 
	{
		return createProperty(aId, null);
	}
	
	protected <T> IRWProperty<T> createProperty(PropertyId<T>aId, T aValue) 
	{
		// Setting the returned property calls this object's changed, so every write fires change
		// notifications.
		return new GOSimpleProperty<T>(this, aId, aValue);
	}
	
	/**
	 * Starts false, so the first checkValid calls validate; while false, the repaint methods do
	 * nothing.
	 */
	private boolean itsValid = false;
	
	/**
	 * Si l'objet n'est pas valide est essaie de le valider
	 */
	public void checkValid()
	{
		// The result of validate is stored, so a validate that returns false is retried on the
		// next checkValid.
		if (!itsValid) itsValid = validate();
	}
	
	@Override
	public void invalidate() 
	{
		// Only clears the flag; it does not repaint or notify anyone.
		itsValid = false;
	}
	
	@Override
	public void invalidateAll() 
	{
		// At this level there is nothing below this object, so it only invalidates itself.
		invalidate();
	}

	public boolean isValid()
	{
		return itsValid;
	}
	
	/**
	 * Méthode appelée pour valider l'objet
	 * La methode est juste apellée si l'objet était pas valide
	 * @return la nouvelle valeur de itsValid
	 */
	protected boolean validate()
	{
		// With nothing to compute, the first checkValid marks the object valid.
		return true;
	}
	

	// graphic object ==============================================================================
	
	public void addDisplay(GraphicObjectContext aContext, IDisplay aDisplay)
	{
		// The display list is kept on the context, not on this object, and is created on first
		// use.
		List<IDisplay> theDisplays = GraphicObjectContext.DISPLAYS.get(aContext, null);
		if (theDisplays == null)
		{
			theDisplays = new ArrayList<IDisplay>();
			GraphicObjectContext.DISPLAYS.set(aContext, theDisplays);
		}
		// Duplicates are kept: adding the same display twice gives size 2, and one removal then
		// leaves size 1, so detach waits for the second removal.
		theDisplays.add(aDisplay);
		if (theDisplays.size() == 1)
		{
			// premier display associé à ce contexte
			attached(aContext);
		}
	}
	
	public void removeDisplay(GraphicObjectContext aContext, IDisplay aDisplay)
	{
		List<IDisplay> theDisplays = GraphicObjectContext.DISPLAYS.get(aContext, null);
		assert theDisplays != null;
		theDisplays.remove(aDisplay);
		// detached runs once the list becomes empty, which pairs it with the attach made for the
		// first display.
		if (theDisplays.size() == 0)
		{
			// plus aucun display associé à ce contexte
			detached(aContext);
		}
	}
	
	@Override
	public IGraphicContainer getParent()
	{
		return itsParent;
	}
	
	void setParent(IGraphicContainer aParent)
	{
		itsParent = aParent;
	}
	
	@Override
	public TransformProperty pTransform()
	{
		return pTransform;
	}
	
	@Override
	public IRWProperty<String> pName()
	{
		return pName;
	}
	
	/**
	 * @return le poids de cet objet.
	 * Le poids a une influence sur le tri des objets dans le calque
	 */
	public IConstrainedDouble pWeight()
	{
		return pWeight;
	}
	
	@Override
	public boolean isInside(GraphicObjectContext aContext, Point2D aPoint)
	{
		// The default hit test is the bounds rectangle; shapes that are not rectangles need their
		// own isInside.
		return isInBounds(aContext, aPoint);
	}
	
	/**
	 * getBounds is in the children frame, so the point is first mapped through the inverse
	 * transform. A transform that cannot be inverted leaves it at NaN, inside no bounds.
	 */
	protected boolean isInBounds(GraphicObjectContext aContext, Point2D aPoint)
	{
		Point2D thePoint = new Point2D.Double(Double.NaN, Double.NaN);
		localToChildren(aPoint, thePoint);
		Rectangle2D theBounds = getBounds(aContext);
		return theBounds.contains(thePoint);
	}
	
	@Override
	public PickResult pick(GraphicObjectContext aContext, Point2D aPoint)
	{
		// A miss gives null; a hit names this object and the context it was found in.
		if (isInside(aContext, aPoint)) return new PickResult(this, aContext);
		return null;
	}
	
	protected Rectangle2D getTransformedBounds(Rectangle2D aBounds)
	{
		AffineTransform theTransform = pTransform().get();
		// Returns the axis-aligned box of the transformed rectangle. For example, a 90° rotation
		// maps (0,0,10,5) to corners whose box is (-5,0,5,10). With no transform, the same
		// rectangle instance is returned.
		return theTransform != null ? theTransform.createTransformedShape(aBounds).getBounds2D() : aBounds;
	}
	
	@Override
	public void repaintAllContexts()
	{
		// Invalid objects skip repainting, so changes made before validation send no repaint
		// request.
		if (!isValid()) return;
		for (GraphicObjectContext theContext : getAttachedContexts())
		{
			repaint(theContext);
		}
	}
	
	@Override
	public void repaint(GraphicObjectContext aContext)
	{
		if (!isValid()) return;
		// getBounds is in the children frame, which is the frame the next repaint overload
		// expects.
		Rectangle2D theBounds = getBounds(aContext);
		repaint(aContext, theBounds);
	}
	
	/**
	 * aBounds is in this object's children frame. With a parent, the request is converted and
	 * bubbles up, so displays are reached only from the local root. At the root, it is mapped
	 * to the root's local frame, as display does, and both forwarded to the proxy object in the
	 * parent context and sent to every display of this context.
	 */
	@Override
	public void repaint(GraphicObjectContext aContext, Rectangle2D aBounds)
	{
		if (!isValid()) return;
		// A null rectangle is ignored rather than forwarded.
		if (aBounds == null) return;
		// The parent must be an AbstractGraphicObject, or this cast throws ClassCastException.
		AbstractGraphicObject theParent = (AbstractGraphicObject)getParent();
		if (theParent != null)
		{
			// The parent expects bounds in its children frame, which is this object's local frame,
			// so the conversion is done before forwarding.
			Rectangle2D theBounds = GraphicUtils.childrenToLocal(this, aBounds);
			theParent.repaint(aContext, theBounds);
		}
		else if (aContext != null)
		{
			// Local root with a context: the bounds go to the proxy, which repaints them in the
			// parent context and so reaches displays further out, and to the displays here.
			Rectangle2D theBounds = GraphicUtils.childrenToLocal(this, aBounds);
			AbstractGraphicObject theGraphicObject = 
				(AbstractGraphicObject)aContext.getProxyGraphicObject();
			if (theGraphicObject != null)
			{
				theGraphicObject.repaint(aContext.getParentContext(), theBounds);
			}
			List<IDisplay> theDisplays = GraphicObjectContext.DISPLAYS.get(aContext, null);
			if (theDisplays != null)
			{
				for (IDisplay theDisplay : theDisplays)
				{
					theDisplay.repaint(theBounds);
				}
			}
		}
	}
	
	@Override
	public void overlay(GraphicObjectContext aContext, JComponent aComponent)
	{
		// Passes the full bounds, so the component covers the whole object.
		display(aContext, aComponent, getBounds(aContext));
	}
	
	@Override
	public void display(GraphicObjectContext aContext, JComponent aComponent, Rectangle2D aBounds)
	{
		// tranformer les bounds pour aller chez l'aiul
		Rectangle2D theBounds = getTransformedBounds(aBounds);
		// Unlike repaint, display neither checks validity nor skips null bounds;
		// getTransformedBounds lifts the rectangle one level at each step up.
		AbstractGraphicObject theContainer = (AbstractGraphicObject)getParent();
		if (theContainer != null)
		{
			theContainer.display(aContext, aComponent, theBounds);
		}
		else if (aContext != null)
		{
			AbstractGraphicObject theGraphicObject = 
				(AbstractGraphicObject)aContext.getProxyGraphicObject();
			if (theGraphicObject != null)
			{
				theGraphicObject.display(aContext.getParentContext(), aComponent, theBounds);
			}
			List<IDisplay> theDisplays = GraphicObjectContext.DISPLAYS.get(aContext, null);
			if (theDisplays != null)
			{
				for (IDisplay theDisplay : theDisplays)
				{
					theDisplay.display(aComponent, theBounds);
				}
			}
		}
	}
	
	@Override
	public void remove(GraphicObjectContext aContext, JComponent aComponent)
	{
		// No geometry is involved, so removal only follows the route from the local root to
		// proxies and displays.
		AbstractGraphicObject theContainer = (AbstractGraphicObject)getParent();
		if (theContainer != null)
		{
			theContainer.remove(aContext, aComponent);
		}
		else if (aContext != null)
		{
			AbstractGraphicObject theGraphicObject = 
				(AbstractGraphicObject)aContext.getProxyGraphicObject();
			if (theGraphicObject != null)
			{
				theGraphicObject.remove(aContext.getParentContext(), aComponent);
			}
			List<IDisplay> theDisplays = GraphicObjectContext.DISPLAYS.get(aContext, null);
			if (theDisplays != null)
			{
				for (IDisplay theDisplay : theDisplays)
				{
					theDisplay.remove(aComponent);
				}
			}
		}
	}
	
	@Override
	public void resetControllers() 
	{
		// Dropping the map makes the next getController create new controllers for every context.
		itsControllers = null;
	}
	
	@Override
	public final IGraphicObjectController getController(GraphicObjectContext aContext) 
	{
		if (itsControllers == null) itsControllers = new WeakHashMap<GraphicObjectContext, IGraphicObjectController>();
		IGraphicObjectController theController = itsControllers.get(aContext);
		if (theController == null) 
		{
			// The default createController returns null. The null is stored, but get cannot tell
			// it from a missing entry, so createController runs again on the next call.
			theController = createController(aContext);
			itsControllers.put(aContext, theController);
		}
		return theController;
	}
	
	protected IGraphicObjectController createController(GraphicObjectContext aContext) 
	{
		return null;
	}
	
	@Override
	public Point2D rootToLocal(GraphicObjectContext aContext, Point2D aPoint)
	{
		// Gathers the ancestors from the parent upward, passing into parent contexts through their
		// proxy objects. It then applies localToChildren from the outermost inward. This object's
		// own transform is not applied, so the result is in its local frame. For example, with
		// parent P translated by (10,0) and root R by (0,5), the root point (15,5) becomes (15,0)
		// after R and (5,0) after P.
		List<IGraphicObject>thePathToRoot = new ArrayList<IGraphicObject>();
		Point2D theResult = new Point2D.Double();
		theResult.setLocation(aPoint);
		IGraphicObject theCurrentObject = getParent();
		GraphicObjectContext theCurrentContext = aContext;
		while (true)
		{
			if (theCurrentObject != null)
			{
				thePathToRoot.add(theCurrentObject);
				theCurrentObject = theCurrentObject.getParent();
			}
			else
			{
				// The walk ends only when there is neither a parent nor an enclosing context left.
				if (theCurrentContext == null)
				{
					break;
				}
				else
				{
					// The proxy stands for this tree in the parent context, so its transform and
					// its own ancestors join the path.
					theCurrentObject = theCurrentContext.getProxyGraphicObject();
					theCurrentContext = theCurrentContext.getParentContext();
				}
			}
		}
		// Reversing puts the outermost object first, as needed when going inward.
		Iterator<IGraphicObject>theIterator = new ReverseIteratorWrapper<IGraphicObject>(thePathToRoot);
		while (theIterator.hasNext())
		{
			IGraphicObject theGraphicObject = theIterator.next();
			// Source and destination are the same point; AffineTransform allows this for in-place
			// mapping.
			theGraphicObject.localToChildren(theResult, theResult);
		}
		return theResult;
	}
	
	@Override
	public Point2D localToRoot(GraphicObjectContext aContext, Point2D aPoint)
	{
		// The inverse of rootToLocal: each ancestor's childrenToLocal runs while climbing, so no
		// path list is needed. With the same P and R, local (5,0) goes to (15,0) and then (15,5).
		Point2D theResult = new Point2D.Double();
		theResult.setLocation(aPoint);
		IGraphicObject theCurrentObject = getParent();
		GraphicObjectContext theCurrentContext = aContext;
		while (true)
		{
			if (theCurrentObject != null)
			{
				theCurrentObject.childrenToLocal(theResult, theResult);
				theCurrentObject = theCurrentObject.getParent();
			}
			else
			{
				if (theCurrentContext == null)
				{
					break;
				}
				else
				{
					theCurrentObject = theCurrentContext.getProxyGraphicObject();
					theCurrentContext = theCurrentContext.getParentContext();
				}
			}
		}
		return theResult;
	}
	
	@Override
	public void childrenToLocal(Point2D aPoint, Point2D aDestination)
	{
		AffineTransform theTransform = pTransform().get();
		if (theTransform == null)
		{
			// With no transform and the same object, there is nothing to copy.
			if (aPoint == aDestination) return;
			aDestination.setLocation(aPoint);
		}
		else theTransform.transform(aPoint, aDestination);
	}
	
	@Override
	public void localToChildren(Point2D aPoint, Point2D aDestination)
	{
		AffineTransform theTransform = pTransform().get();
		if (theTransform == null)
		{
			if (aPoint == aDestination) return;
			aDestination.setLocation(aPoint);
		}
		else
		{
			try
			{
				theTransform.inverseTransform(aPoint, aDestination);
			}
			catch (NoninvertibleTransformException e)
			{
				// On failure only a warning is logged and the destination keeps its previous
				// value, such as the NaN set by isInBounds.
				Log.GRAPHIC.warn("Cannot inverse transform", e);
			}
		}
	}
	
	// internal ====================================================================================
	
	protected void added() 
	{
		
	}
	
	/**
	 * Empty hook, like added above.
	 */
	protected void removed() 
	{
	
	}
	
	/**
	 * Climbs parents only and does not cross into parent contexts; the top object must be an
	 * AbstractGraphicObject.
	 */
	private AbstractGraphicObject getLocalRoot()
	{
		IGraphicObject theCurrentObject = this;
		while (true)
		{
			IGraphicContainer theParent = theCurrentObject.getParent();
			if (theParent == null) break;
			theCurrentObject = theParent;
		}
		return (AbstractGraphicObject)theCurrentObject;
	}
	
	protected int getAttachedContextsCount()
	{
		// Counts on the local root, so for a child this is the number of contexts its tree is
		// attached to.
		List<GraphicObjectContext> theContexts = getLocalRoot().itsAttachedContexts;
		return theContexts != null ? theContexts.size() : 0;
	}
	
	public void attached(GraphicObjectContext aContext) 
	{
		// Only a local root records the context. Contextual data and constraints are still handled
		// for any object on which attached is called.
		if (getParent() == null)
		{
			if (itsAttachedContexts == null) itsAttachedContexts = new ArrayList<GraphicObjectContext>();
			itsAttachedContexts.add(aContext);
		}
		Object theData = createContextualData(aContext);
		if (theData != null)
		{
			// Stored in the context under this object as key; a null result stores nothing.
			aContext.putValue(this, theData);
		}
		CWAScope theScope = constrainedWhenAttached();
		// NO has no case, so no constraints are set up.
		switch (theScope)
		{
			case PER_CONTEXT:
			{
				setupConstraints(aContext);
				break;
			}
			case PER_OBJECT:
			{
				// Right after a root records its first context the count is 1, so object-wide
				// constraints are set up once, with a null context.
				if (getAttachedContextsCount() == 1) 
				{
					setupConstraints(null);
				}
				break;
			}
		}
	}
	
	public void detached(GraphicObjectContext aContext) 
	{
		// For a child the list is null, since only local roots record contexts.
		if (itsAttachedContexts != null)
		{
			itsAttachedContexts.remove(aContext);
		}
		aContext.removeValue(this);
		CWAScope theScope = constrainedWhenAttached();
		switch (theScope)
		{
			case PER_CONTEXT:
			{
				releaseConstraints(aContext);
				break;
			}
			case PER_OBJECT:
			{
				// Object-wide constraints are released only when no attached context is left.
				if (getAttachedContextsCount() == 0) 
				{
					releaseConstraints(null);
				}
				break;
			}
		}
	}
	
	@Override
	public Iterable<GraphicObjectContext> getAttachedContexts()
	{
		AbstractGraphicObject theCurrentObject = this;
		while (true)
		{
			IGraphicContainer theParent = theCurrentObject.getParent();
			if (theParent == null)
			{
				// The root's own list is returned, not a copy, so callers see later attach and
				// detach changes.
				return theCurrentObject.itsAttachedContexts != null ?
					theCurrentObject.itsAttachedContexts : Collections.<GraphicObjectContext>emptyList();
			}
			theCurrentObject = (AbstractGraphicObject)theParent;
		}
	}
	
	protected Object createContextualData(GraphicObjectContext aContext)
	{
		// Default: no per-context data, so attached stores nothing.
		return null;
	}
	
	protected Object getContextualData(GraphicObjectContext aContext)
	{
		// Reads whatever attached stored in the context under this object.
		return aContext.getValue(this);
	}

	/**
	 * Type de constraines sur l'objet graphique
	 *
	 */
	protected enum CWAScope
	{
		/**
		 * No constraints are set up or released on attach and detach.
		 */
		NO,
		/**
		 * setupConstraints and releaseConstraints run for each context, with that context.
		 */
		PER_CONTEXT,
		/**
		 * setupConstraints runs for the first context and releaseConstraints after the last one,
		 * both with a null context.
		 */
		PER_OBJECT
	}
	
	/**
	 * Indique si l'objet a un scope particulier, càd qu'il est contraint lorsqu'il est
	 * attaché, par contexte ou pour l'objet entier.
	 * À ce moment l'objet enregistre ses contraintes.
	 */
	protected CWAScope constrainedWhenAttached()
	{
		// Default scope: no constraint handling on attach or detach.
		return CWAScope.NO;
	}
	
	/**
	 * Empty hook; its argument is null for object-wide constraints.
	 */
	public void setupConstraints(GraphicObjectContext aContext)
	{
	}
	
	public void releaseConstraints(GraphicObjectContext aContext)
	{
	}
	
	/**
	 * The clone must not share the original's parent, contexts, listeners or controllers, so they
	 * are dropped, nor its reference list, so it gets a copy. It starts invalid so that validate
	 * runs on it again.
	 */
	@Override
	public Object clone()
	{
		AbstractGraphicObject theClone = (AbstractGraphicObject)super.clone();
		theClone.itsListeners = null; // il faut les resetter a la main...
		theClone.itsAttachedContexts = null;
		theClone.itsParent = null;
		theClone.itsControllers = null;
		if (itsReferences != null) theClone.itsReferences = new LinkedList<Object>(itsReferences);
		theClone.itsValid = false;
		PropertyUtils.cloneProperties(theClone);
		return theClone;
	}
	
	@Override
	public void stream(GraphicObjectContext aContext, StreamAction aAction)
	{
	}
	
	// events ======================================================================================
	
	@Override
	public void addGraphicObjectListener(IGraphicObjectListener aListener) 
	{
		if (itsListeners == null) itsListeners = new ArrayList<IGraphicObjectListener>(3);
		itsListeners.add(aListener);
	}
	
	@Override
	public void removeGraphicObjectListener(IGraphicObjectListener aListener) 
	{
		itsListeners.remove(aListener);
		// Null again once empty, matching the lazy creation in addGraphicObjectListener.
		if (itsListeners.size() == 0) itsListeners = null;
	}
	
	/**
	 * Tells this object's listeners, then hands the same container and child to the parent. Every
	 * ancestor's listeners therefore hear of it, and at the local root the proxy of each attached
	 * context continues it in the parent tree.
	 */
	protected void fireGraphicObjectAdded(IGraphicContainer aContainer, IGraphicObject aChild)
	{
		ObservationCenter.getInstance().requestObservation(this, null);
		if (itsListeners != null)
		{
			for (IGraphicObjectListener theListener : itsListeners)
			{
				theListener.childAdded(aContainer, aChild);
			}
		}
		AbstractGraphicObject theParent = (AbstractGraphicObject)getParent();
		if (theParent != null)
		{
			theParent.fireGraphicObjectAdded(aContainer, aChild);
		}
		else
		{
			for (GraphicObjectContext theContext : getAttachedContexts())
			{
				AbstractGraphicObject theProxy = 
					(AbstractGraphicObject)theContext.getProxyGraphicObject();
				if (theProxy != null)
				{
					theProxy.fireGraphicObjectAdded(aContainer, aChild);
				}
			}
		}
	}
	
	protected void fireGraphicObjectRemoved(IGraphicContainer aContainer, IGraphicObject aChild)
	{
		ObservationCenter.getInstance().requestObservation(this, null);
		if (itsListeners != null)
		{
			for (IGraphicObjectListener theListener : itsListeners)
			{
				theListener.childRemoved(aContainer, aChild);
			}
		}
		AbstractGraphicObject theParent = (AbstractGraphicObject)getParent();
		if (theParent != null)
		{
			theParent.fireGraphicObjectRemoved(aContainer, aChild);
		}
		else
		{
			for (GraphicObjectContext theContext : getAttachedContexts())
			{
				AbstractGraphicObject theProxy = 
					(AbstractGraphicObject)theContext.getProxyGraphicObject();
				if (theProxy != null)
				{
					theProxy.fireGraphicObjectRemoved(aContainer, aChild);
				}
			}
		}
	}
	
	protected void fireChanged(IGraphicObject aObject, IRWProperty aProperty)
	{
		ObservationCenter.getInstance().requestObservation(this, null);
		if (itsListeners != null)
		{
			for (IGraphicObjectListener theListener : itsListeners)
			{
				theListener.changed(aObject, aProperty);
			}
		}
		// The parent must be an AbstractGraphicContainer, and it is told through
		// graphicObjectChanged rather than fireChanged; the proxy branch below calls fireChanged
		// directly.
		AbstractGraphicContainer theParent = (AbstractGraphicContainer)getParent();
		if (theParent != null)
		{
			theParent.graphicObjectChanged(aObject, aProperty);
		}
		else
		{
			for (GraphicObjectContext theContext : getAttachedContexts())
			{
				AbstractGraphicObject theProxy = 
					(AbstractGraphicObject)theContext.getProxyGraphicObject();
				if (theProxy != null)
				{
					theProxy.fireChanged(aObject, aProperty);
				}
			}
		}
	}
	
	protected void changed(IRWProperty aProperty)
	{
		// Reports this object as the changed one, with the property that changed.
		fireChanged(this, aProperty);
	}
	
	// interactions ================================================================================
	
	@Override
	public void cancelDrag(GraphicObjectContext aContext) 
	{
	}
	
	@Override
	public void commitDrag(GraphicObjectContext aContext, Point2D aPoint) 
	{
	}
	
	@Override
	public void drag(GraphicObjectContext aContext, Point2D aPoint) 
	{
	}
	
	/**
	 * Returns false, and the mouse methods here also return false while the drag methods do
	 * nothing, so this object reacts to no input until a subclass overrides them.
	 */
	@Override
	public boolean isMouseAware(GraphicObjectContext aContext) 
	{
		return false;
	}
	
	@Override
	public boolean mouseClicked(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint) 
	{
		return false;
	}
	
	@Override
	public void mouseEntered(GraphicObjectContext aContext, MouseEvent aEvent) 
	{
	}
	
	@Override
	public void mouseExited(GraphicObjectContext aContext, MouseEvent aEvent) 
	{
	}
	
	@Override
	public boolean mouseMoved(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint) 
	{
		return false;
	}
	
	@Override
	public boolean mouseWheelMoved(GraphicObjectContext aContext, MouseWheelEvent aEvent, Point2D aPoint)
	{
		return false;
	}
	
	@Override
	public boolean mousePressed(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint) 
	{
		return false;
	}
	
	@Override
	public boolean mouseReleased(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint) 
	{
		return false;
	}
	
	@Override
	public boolean startDrag(GraphicObjectContext aContext, MouseEvent aEvent, Point2D aPoint) 
	{
		return false;
	}

	
	
	/**
	 * At most two decimals with the default locale's separator: 3.14159 prints as 3.14 and 2.0 as
	 * 2.
	 */
	private static final DecimalFormat FORMAT = new DecimalFormat("#.##");
	
	@Override
	public String toString()
	{
		StringBuilder theBuilder = new StringBuilder();
		theBuilder.append(getClass().getSimpleName());
		theBuilder.append(": ");
		AffineTransform theTransform = pTransform().get();
		if (theTransform != null)
		{
			theBuilder.append("tr: " + theTransform);
		}
		// Bounds are shown only for rectangular objects, read from their bounds property.
		if (this instanceof IRectangularGraphicObject)
		{
			IRectangularGraphicObject theObject = (IRectangularGraphicObject)this;
			Rectangle2D theBounds = theObject.pBounds().get();
			if (theBounds != null)
			{
				theBuilder.append(
					String.format("bounds [%s, %s, %s, %s]", 
						FORMAT.format(theBounds.getX()), 
						FORMAT.format(theBounds.getY()), 
						FORMAT.format(theBounds.getWidth()),
						FORMAT.format(theBounds.getHeight())));
			}
			else
			{
				theBuilder.append("bounds [null]");
			}
		}
		return theBuilder.toString();
	}
	
	// inner classes ===============================================================================
	
	public static abstract class GOAbstractProperty<T>
		extends AbstractProperty<T>
		implements IRWProperty<T>
	{
		/**
		 * The owner passed to super is the graphic object, which getGraphicObject later casts
		 * back.
		 */
		public GOAbstractProperty(AbstractGraphicObject aGraphicObject, PropertyId<T>aPropertyId) 
		{
			super(aGraphicObject, aPropertyId);
		}
		public AbstractGraphicObject getGraphicObject()
		{
			return (AbstractGraphicObject)getOwner();
		}
		
		@Override
		protected void changed(T aOldValue, T aNewValue) 
		{
			// A property with no owner skips notification instead of failing.
			AbstractGraphicObject theGraphicObject = getGraphicObject();
			if (theGraphicObject != null)
			{
				theGraphicObject.changed(this);
			}
		}
	}
	
	/**
	 * Same change forwarding as GOAbstractProperty, built on SimpleRWProperty; the one-argument
	 * constructor starts with a null value.
	 */
	public static class GOSimpleProperty<T>
		extends SimpleRWProperty<T>
	{
		public GOSimpleProperty(AbstractGraphicObject aGraphicObject, PropertyId<T> aPropertyId) 
		{
			super(aGraphicObject, aPropertyId, null);
		}
		public GOSimpleProperty(AbstractGraphicObject aGraphicObject, PropertyId<T> aPropertyId, T aInitialValue) 
		{
			super(aGraphicObject, aPropertyId, aInitialValue);
		}
		
		public AbstractGraphicObject getGraphicObject()
		{
			return (AbstractGraphicObject)getOwner();
		}
		@Override
		protected void changed(T aOldValue, T aNewValue)
		{
			AbstractGraphicObject theGraphicObject = getGraphicObject();
			if (theGraphicObject != null)
			{
				theGraphicObject.changed(this);
			}
		}
	}
	
	/**
	 * Constrained double that forwards each value change to its owner's changed; used for the
	 * weight.
	 */
	public static class GOConstrainedDouble
		extends ConstrainedDouble
	{
		public GOConstrainedDouble(AbstractGraphicObject aGraphicObject, PropertyId<Double> aPropertyId) 
		{
			super(aGraphicObject, aPropertyId, null);
		}
		public GOConstrainedDouble(AbstractGraphicObject aGraphicObject, PropertyId<Double>aPropertyId, Double aInitialValue) 
		{
			super(aGraphicObject, aPropertyId, aInitialValue);
		}
		
		public AbstractGraphicObject getGraphicObject()
		{
			return (AbstractGraphicObject)getOwner();
		}
		@Override
		protected void changed(Double aOldValue, Double aNewValue)
		{
			AbstractGraphicObject theGraphicObject = getGraphicObject();
			if (theGraphicObject != null)
			{
				theGraphicObject.changed(this);
			}
		}
	}
	
	/**
	 * Constrained point with the same forwarding to its owner.
	 */
	public static class GOConstrainedPoint
		extends ConstrainedPoint
	{
		public GOConstrainedPoint(AbstractGraphicObject aGraphicObject,
				PropertyId<Point2D> aPropertyId) 
		{
			super(aGraphicObject, aPropertyId, null);
		}
		public GOConstrainedPoint(AbstractGraphicObject aGraphicObject,
				PropertyId<Point2D> aPropertyId, Point2D aInitialValue) 
		{
			super(aGraphicObject, aPropertyId, aInitialValue);
		}
		
		public AbstractGraphicObject getGraphicObject()
		{
			return (AbstractGraphicObject)getOwner();
		}
		@Override
		protected void changed(Point2D aOldValue, Point2D aNewValue)
		{
			AbstractGraphicObject theGraphicObject = getGraphicObject();
			if (theGraphicObject != null)
			{
				theGraphicObject.changed(this);
			}
		}
	}
	
	/**
	 * Constrained rectangle with the same forwarding to its owner.
	 */
	public static class GOConstrainedRectangle
		extends ConstrainedRectangle
	{
		public GOConstrainedRectangle(AbstractGraphicObject aGraphicObject,
				PropertyId<Rectangle2D> aPropertyId) 
		{
			super(aGraphicObject, aPropertyId, null);
		}
		public GOConstrainedRectangle(AbstractGraphicObject aGraphicObject,
				PropertyId<Rectangle2D> aPropertyId, Rectangle2D aInitialValue) 
		{
			super(aGraphicObject, aPropertyId, aInitialValue);
		}
		
		public AbstractGraphicObject getGraphicObject()
		{
			return (AbstractGraphicObject)getOwner();
		}
		@Override
		protected void changed(Rectangle2D aOldValue, Rectangle2D aNewValue)
		{
			AbstractGraphicObject theGraphicObject = getGraphicObject();
			if (theGraphicObject != null)
			{
				theGraphicObject.changed(this);
			}
		}
	}
	
	/**
	 * Transform property with the same forwarding; pTransform uses it, so a new transform fires
	 * change notifications.
	 */
	public static class GOTransformProperty
		extends TransformProperty
	{
		public GOTransformProperty(AbstractGraphicObject aOwner, PropertyId<AffineTransform> aPropertyId, AffineTransform aValue) 
		{
			super(aOwner, aPropertyId, aValue);
		}
		public GOTransformProperty(AbstractGraphicObject aOwner, PropertyId<AffineTransform> aPropertyId) 
		{
			super(aOwner, aPropertyId);
		}
		
		public AbstractGraphicObject getGraphicObject()
		{
			return (AbstractGraphicObject)getOwner();
		}
		@Override
		protected void changed(AffineTransform aOldValue, AffineTransform aNewValue)
		{
			AbstractGraphicObject theGraphicObject = getGraphicObject();
			if (theGraphicObject != null)
			{
				theGraphicObject.changed(this);
			}
		}
	}
	
	/**
	 * Unlike the other inner properties, this class does not override changed, so it does not
	 * itself forward changes to its owner.
	 */
	public static class GOListProperty<E>
		extends ArrayListProperty<E>
	{
		public GOListProperty(AbstractGraphicObject aGraphicObject, 
				PropertyId<List<E>> aPropertyId) 
		{
			super(aGraphicObject, aPropertyId);
		}
		
		@Override
		public void set(List<E> aList)
		{
			// Only delegates to ArrayListProperty.set.
			super.set(aList);
		}

		public AbstractGraphicObject getGraphicObject()
		{
			return (AbstractGraphicObject)getOwner();
		}
	}
}
