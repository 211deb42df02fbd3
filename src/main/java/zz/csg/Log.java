package zz.csg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The library's loggers
 */
public class Log
{
	/** Logger of the graphic objects */
	public static final Logger GRAPHIC = LoggerFactory.getLogger("zz.csg.graphic");
}
