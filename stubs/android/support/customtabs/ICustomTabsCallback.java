// Stand-in for the custom tabs ICustomTabsCallback binder interface.
package android.support.customtabs;

import android.os.IInterface;

public interface ICustomTabsCallback extends IInterface {
}
