package com.taltevio.canesten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.widget.Toast;

import java.util.Calendar;

public class ContraceptionReceiver extends BroadcastReceiver
{
    private static SQLiteDatabase db;

    @Override
    public void onReceive(final Context context, final Intent intent) 
    {
        // Looks up today's row in menstrual_months. Calendar field 5 is the day of month, 2 is the
        // zero-based month and 1 is the year.
        final Calendar cal = Calendar.getInstance();
        ContraceptionReceiver.db = context.openOrCreateDatabase("canesten_db", 0, null);
        final Cursor cur = ContraceptionReceiver.db.rawQuery("SELECT * FROM menstrual_months WHERE day = " + cal.get(5) + " AND month = " + cal.get(2) + " AND year = " + cal.get(1) , null);
        // The alarm toast and vibration happen only on days with no row for today.
        if (cur.getCount() == 0) 
        {
            Toast.makeText(context, "Alarm! Contraception.", 1).show();
            final Vibrator v = (Vibrator)context.getSystemService("vibrator");
            v.vibrate(2000L);
        }
        cur.close();
        ContraceptionReceiver.db.close();
    }
}
