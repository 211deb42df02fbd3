package zz.csg.api;

/**
* What {@link IGraphicObject#stream(GraphicObjectContext, StreamAction)} is asked to do
*/
public interface StreamAction
{
}
