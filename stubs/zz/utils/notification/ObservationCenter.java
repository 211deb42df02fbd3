/*
 * Stand-in for zz.utils (the maker's utility library, served by no registry): a plain stand-in.
 * Nothing in zz.csg registers with the observation center (the objects' own listeners carry every
 * event), so a request is accepted and nothing more.
 */
package zz.utils.notification;

public class ObservationCenter
{
	private static final ObservationCenter INSTANCE = new ObservationCenter();

	public static ObservationCenter getInstance()
	{
		return INSTANCE;
	}

	/** Accepts a request to notify the observers of an object; none are registered here */
	public void requestObservation(Object aObservable, Object aData)
	{
	}
}
