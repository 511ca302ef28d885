/*
 * Serves two kinds of target from one BroadcastReceiver, chosen by constructor and held in kind.
 * Kind 0 forwards the intent to receivers held in the f_2 target's map whose filters include the
 * intent's action. Kind 1 only notifies a BroadcastWatcher and ignores the intent's contents.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.ads.internal.util.f_2;

import java.util.ArrayList;
import java.util.Map;

import ads.BroadcastWatcher;

public final class DispatchingReceiver extends BroadcastReceiver {
  public final Object target;
  public final int kind;

  public DispatchingReceiver(f_2 receiverRegistry) {
    this.kind = 0;
    this.target = receiverRegistry;
  }

  public DispatchingReceiver(BroadcastWatcher watcher) {
    this.kind = 1;
    this.target = watcher;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    switch (this.kind) {
      case 0:
          f_2 obj = (f_2) this.target;
          // The lock on the target is held while matching and calling, so the forwarded receivers
          // run on this thread inside it.
          synchronized (obj) {
              // Matches are collected before any is called. A receiver that changes the map from
              // inside onReceive therefore does not disturb the iteration over its entries.
              ArrayList arrayList = new ArrayList();
              for (Map.Entry entry : obj.b.entrySet()) {
                  if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                      arrayList.add((BroadcastReceiver) entry.getKey());
                  }
              }
              int size = arrayList.size();
              int i = 0;
              while (i < size) {
                  Object obj2 = arrayList.get(i);
                  i++;
                  ((BroadcastReceiver) obj2).onReceive(context, intent);
              }
          }
          break;
        case 1:
          BroadcastWatcher watcher = (BroadcastWatcher) this.target;
          watcher.onBroadcastReceived();
          break;
    }
  }
}
