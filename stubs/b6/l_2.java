// Stand-in for Material's ShapePath under its obfuscated name (b6.l): the outline of a shape
// as a platform Path.
package b6;

import android.graphics.Path;

public class l_2 {
    public final Path path = new Path();
}
