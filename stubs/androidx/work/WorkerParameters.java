// Stand-in for androidx.work.WorkerParameters: only its RuntimeExtras.
package androidx.work;

import android.net.Network;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class WorkerParameters {

    public static class RuntimeExtras {
        public List<String> triggeredContentAuthorities = Collections.emptyList();
        public List<Uri> triggeredContentUris = Collections.emptyList();
        public Network network;
    }
}
