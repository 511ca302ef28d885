// Stand-in for the custom tabs ICustomTabsCallback binder interface under its obfuscated
// name (a.a).
package a;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
