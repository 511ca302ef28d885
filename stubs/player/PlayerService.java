// Stand-in for the YouTube Android Player API's remote player service (an AIDL interface).
package player;

import android.os.RemoteException;

public interface PlayerService {
    void loadVideo(String videoId, int startTimeMillis) throws RemoteException;
}
