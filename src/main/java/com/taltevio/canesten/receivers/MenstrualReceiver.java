package com.taltevio.canesten.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltevio.canesten.MainActivity;

/**
 * Fired by MenstrualAlarm. Opens MainActivity with extra alarm=2, the menstruation reminder.
 */
public class MenstrualReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("alarm", 2)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
