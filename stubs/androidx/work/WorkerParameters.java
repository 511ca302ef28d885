// Stand-in for androidx.work.WorkerParameters; a_2 stands in for its RuntimeExtras.
package androidx.work;

import android.net.Network;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class WorkerParameters {

    public static class a_2 {
        public List<String> triggeredContentAuthorities = Collections.emptyList();
        public List<Uri> triggeredContentUris = Collections.emptyList();
        public Network network;
    }
}
