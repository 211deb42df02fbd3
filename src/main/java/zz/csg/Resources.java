/*
 * Static images and cursors shared by the edit handles, created once when the class is
 * initialised: the icon is loaded from the classpath next to this class, and the cursors are the
 * standard AWT ones.
 */
package zz.csg;

import java.awt.Cursor;

import javax.swing.ImageIcon;

/**
 * The images and cursors of the handles
 */
public class Resources
{
	/** Drawn centred on a resize handle, and its grab area */
	public static final ImageIcon ICON_WHITE_SELECTION_HANDLE = 
		new ImageIcon(Resources.class.getResource("white-selection-handle.png"));
	
	/**
	 * Cursor.getPredefinedCursor hands back shared AWT instances, so these fields create no
	 * cursors, only names to reach them by.
	 */
	public static final Cursor MOVE_CURSOR = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	public static final Cursor N_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
	public static final Cursor S_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
	public static final Cursor E_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	public static final Cursor W_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
	public static final Cursor NW_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
	public static final Cursor NE_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
	public static final Cursor SW_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
	public static final Cursor SE_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
}
