/*
 * Tests, case-sensitively, whether value equals the string resource resourceId of the GS1
 * activity; value must be non-null.
 */
package app.listeners;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public final class ResourceStringMatcher2 {

    public static boolean matchesResource(ActivityPropertiesGS1 activity, int resourceId, String value) {
        return value.equals(activity.getResources().getString(resourceId));
    }
}
