// Stand-in for the custom tabs ICustomTabsService binder interface.
package android.support.customtabs;

import android.os.IInterface;

public interface ICustomTabsService extends IInterface {
}
