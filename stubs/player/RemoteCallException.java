// Stand-in for the YouTube Android Player API's unchecked wrapper of a failed remote call.
package player;

import android.os.RemoteException;

public class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
