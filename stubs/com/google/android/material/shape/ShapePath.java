// Stand-in for Material's ShapePath: the outline of a shape as a platform Path.
package com.google.android.material.shape;

import android.graphics.Path;

public class ShapePath {
    public final Path path = new Path();
}
