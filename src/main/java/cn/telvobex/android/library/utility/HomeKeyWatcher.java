/*
 * Registers and unregisters a HomeKeyReceiver for close-system-dialogs broadcasts on the given
 * Context. setListener must run before register because it is what creates the receiver. Until
 * then, register and unregister do nothing. Any exception the Context throws while registering or
 * unregistering is printed, not rethrown.
 */
package cn.telvobex.android.library.utility;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class HomeKeyWatcher {
    private Context mContext;
    private IntentFilter mFilter;
    private HomeKeyReceiver mReceiver;
    HomeKeyListener mListener;

    public HomeKeyWatcher(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public final void register() {
        if (mReceiver != null) {
            try {
                mContext.registerReceiver(mReceiver, mFilter);
            } catch (Exception e) {
                e.printStackTrace(); 
            }
        }
    }

    public final void setListener(HomeKeyListener listener) {
        mListener = listener;
        // Each call makes a new receiver, and unregister acts only on the latest one, so set the
        // listener before calling register.
        mReceiver = new HomeKeyReceiver(this);
    }

    public final void unregister() {
        if (mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
