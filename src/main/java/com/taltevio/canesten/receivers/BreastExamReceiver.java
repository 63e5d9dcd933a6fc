package com.taltevio.canesten.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltevio.canesten.MainActivity;

/**
 * Fired by BreastExamAlarm. Opens MainActivity with extra alarm=3, the breast exam reminder.
 */
public class BreastExamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("alarm", 3)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
