// Stand-in for an ads SDK internal, under a readable name: the remote listener a mediation adapter
// reports to.
package adsupport;

import android.os.RemoteException;

public interface MediationAdListener {
    void onAdClosed() throws RemoteException;

    void onAdFailedToLoad(int errorCode) throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdOpened() throws RemoteException;
}
