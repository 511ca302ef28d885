// Stand-in for the custom tabs ICustomTabsService binder interface under its obfuscated
// name (a.b).
package a;

import android.os.IInterface;

public interface b_2 extends IInterface {
}
