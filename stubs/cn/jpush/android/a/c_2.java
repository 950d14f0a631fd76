// Stand-in for a JPush SDK internal (obfuscated name kept): phone state listener that feeds the
// serving cell's signal strength to its b_2. Not the real push service.
package cn.jpush.android.a;

import android.telephony.PhoneStateListener;

public final class c_2 extends PhoneStateListener {
    private final b_2 owner;

    public c_2(b_2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSignalStrengthChanged(int asu) {
        owner.a = asu;
    }
}
