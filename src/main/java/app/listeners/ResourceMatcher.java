/*
 * Tests exact equality of a value with the owner's resource string for an id; a null value throws
 * NullPointerException.
 */
package app.listeners;

public final class ResourceMatcher {

	public static boolean matchesResourceString(SelectorFilesActivity owner, int resourceId, String value) {
		return value.equals(owner.getResources().getString(resourceId));
	}
}
