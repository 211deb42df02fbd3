package zz.csg.api;

/**
* A graphic object that holds other graphic objects
*/
public interface IGraphicContainer extends IGraphicObject
{
}
