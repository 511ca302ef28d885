/*
 * Tells whether y equals the owner's resource string x; a null y throws.
 */
package app.listeners;

public final class ResourceStringCheck
{
	public static boolean matchesResourceString(PrintLabelsActivity owner, int x, String y)
	{
		String currVal = owner.getResources().getString(x);
		return y.equals(currVal);
	}
}
