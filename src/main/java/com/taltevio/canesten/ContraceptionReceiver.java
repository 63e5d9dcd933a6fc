/*
 * Alarm broadcast handler. It opens the app's SQLite database and looks for a menstrual_months row
 * matching today's day, zero-based month and year. Only when no such row exists does it show a
 * toast and vibrate for two seconds. The cursor and database are closed before returning.
 */
package com.taltevio.canesten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.widget.Toast;

import com.taltevio.canesten.utils.Preferences;

import java.util.Calendar;

public class ContraceptionReceiver extends BroadcastReceiver
{
    private static SQLiteDatabase db;

    @Override
    public void onReceive(final Context context, final Intent intent) 
    {
        // Looks up today's row in menstrual_months; the month is zero-based.
        final Calendar cal = Calendar.getInstance();
        ContraceptionReceiver.db = context.openOrCreateDatabase(Preferences.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // The date parts are numbers taken from Calendar and joined straight into the SQL text, so
        // no query arguments are passed.
        final Cursor cur = ContraceptionReceiver.db.rawQuery("SELECT * FROM menstrual_months WHERE day = " + cal.get(Calendar.DAY_OF_MONTH) + " AND month = " + cal.get(Calendar.MONTH) + " AND year = " + cal.get(Calendar.YEAR) , null);
        // A row for today suppresses the alert. An empty result means the day is not recorded in
        // the table, so the user is alerted.
        if (cur.getCount() == 0) 
        {
            Toast.makeText(context, "Alarm! Contraception.", Toast.LENGTH_LONG).show();
            final Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(2000L);
        }
        cur.close();
        ContraceptionReceiver.db.close();
    }
}
