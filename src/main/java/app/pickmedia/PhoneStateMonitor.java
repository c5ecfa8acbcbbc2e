/*
 * Watches the phone's call state and turns each change into an app-wide EventCenter event: idle
 * posts 10033, ringing posts 10034 and off-hook posts 10035. getInstance lazily builds one shared
 * monitor. registerPhoneListener(true) attaches a single PhoneCallListener to the TelephonyManager
 * of AppConfig's context, so AppConfig.init must have run first. Both registration and
 * getCallState2 check READ_PHONE_STATE first; without it, registration only logs and getCallState2
 * reports idle.
 */
package app.pickmedia;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import bus.EventCenter;
import event.EventMessage;

public class PhoneStateMonitor {

    public static PhoneStateMonitor instance;
    public PhoneCallListener listener;

    public String tag = this.getClass().getSimpleName();

    /**
     * The first call creates the monitor; every later call returns that same object.
     */
    public static PhoneStateMonitor getInstance() {
        if (instance == null) {
            instance = new PhoneStateMonitor();
        }
        return instance;
    }

    /**
     * Returns one of TelephonyManager's CALL_STATE_* values. With the permission missing it still
     * answers CALL_STATE_IDLE, so a caller cannot tell a denied check from no call.
     */
    public int getCallState2() {
        if (ContextCompat.checkSelfPermission(AppConfig.getAppContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.e(tag, "getCurrentPhoneCallStatues ---> no READ_PHONE_STATE permission");
            return TelephonyManager.CALL_STATE_IDLE;
        }
        TelephonyManager manager = getTelephonyManager();
        return manager.getCallState();
    }


    public final TelephonyManager getTelephonyManager() {
        return (TelephonyManager) AppConfig.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Passing false does nothing at all; it leaves any earlier registration in place.
     */
    public void registerPhoneListener(boolean enable) {
        if (enable) {
            Log.e(tag, "registerPhoneListener --->start");
            if (ContextCompat.checkSelfPermission(AppConfig.getAppContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Log.e(tag, "registerPhoneListener ---> no READ_PHONE_STATE permission");
            } else {
                // The listener is built once and kept, so repeated registrations hand the same
                // object to listen.
                if (listener == null) {
                    listener = new PhoneCallListener();
                }
                getTelephonyManager().listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                Log.e(tag, "registerPhoneListener --->end");
            }
        }
    }


    /**
     * Inner, not static, so it logs under the outer monitor's tag.
     */
    public class PhoneCallListener extends PhoneStateListener {
        public PhoneCallListener() {
            super();
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.e(tag, " incomingNumber=" + incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e(tag, " CALL_STATE_IDLE");
                    EventCenter.getInstance().post(new EventMessage<Object>(10033));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e(tag, " CALL_STATE_OFFHOOK");
                    EventCenter.getInstance().post(new EventMessage<Object>(10035));
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e(tag, " CALL_STATE_RINGING");
                    EventCenter.getInstance().post(new EventMessage<Object>(10034));
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
