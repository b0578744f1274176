/*
 * Watches the system Bluetooth adapter state and answers on demand whether Bluetooth is
 * unsupported, on or off. The constructor registers a receiver for adapter state changes on the
 * context parameter. That receiver logs every transition and sends a local broadcast when the
 * adapter reaches on or off. The constructor keeps the logger and the provider but does not assign
 * the context field; field injection fills that in later. getBluetoothState queries the default
 * adapter directly and does not use the receiver.
 */
package com.valtatec.sdk.Monitors;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.valtatec.sdk.Api.Messages.MessageSendPermInfo;
import com.valtatec.sdk.Base.Logger.Logger;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class BluetoothManager {
    private static final String TAG = BluetoothManager.class.getName();

    @Inject
    Logger log;
    @Inject
    Context context;
    @Inject
    Provider<MessageSendPermInfo> messageSendPermInfoProvider;


    @Inject
    public BluetoothManager(Logger log, Context context, Provider<MessageSendPermInfo> messageSendPermInfoProvider) {
        this.log = log;
        this.messageSendPermInfoProvider = messageSendPermInfoProvider;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // mReceiver is a field initializer, so it already exists when the constructor body
        // registers it.
        context.registerReceiver(mReceiver, filter);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // Only the state-change action is acted on, matching the filter used at registration.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields ERROR, which matches no case and is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_ON:
                        log.w(TAG, "Bluetooth is now "+(state == BluetoothAdapter.STATE_ON ? "on" : "off"));
                        // Both final states send the same event with no extras, so listeners must
                        // call getBluetoothState to learn which state was reached.
                        Intent btStatechanged = new Intent("com.valtatec.sdk.event.bluetooth");
                        // The broadcast uses the context handed to onReceive, not the injected
                        // field.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(btStatechanged);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        log.v(TAG, "Turning Bluetooth off...");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        log.v(TAG, "Turning Bluetooth on...");
                        break;
                }
            }
        }
    };

    public String getBluetoothState() {
        try {
            // A null default adapter means the device has no Bluetooth; any exception is also
            // reported as "unsupported".
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            return mBluetoothAdapter == null ? "unsupported" : (mBluetoothAdapter.isEnabled() ? "on" : "off");
        } catch (Exception e) {
            return "unsupported";
        }
    }
}
