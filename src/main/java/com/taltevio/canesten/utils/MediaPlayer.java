/*
 * Extends the platform player with a factory that loads a raw resource onto the alarm stream at
 * low volume and returns it already prepared.
 */
package com.taltevio.canesten.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.util.Log;

import java.io.IOException;

public class MediaPlayer extends android.media.MediaPlayer {

    /**
     * Returns null when loading or preparing fails, so callers must check the result before
     * playing.
     */
    public static MediaPlayer create(Context context, int resid, boolean loop) {
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);

            MediaPlayer mp = new MediaPlayer();
            // Raw resources live inside the package file, so the offset and length select just
            // this resource's bytes.
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.setAudioStreamType(AudioManager.STREAM_ALARM);
            // Sets left and right volume to one tenth of full scale.
            mp.setVolume(0.1f, 0.1f);
            // Prepares synchronously, so the returned player can start at once.
            mp.prepare();
            return mp;
        }
        catch (IOException ex) {
            Log.d("MediaPlayer", "create failed:", ex);
            // fall through
        }
        catch (IllegalArgumentException ex) {
            Log.d("MediaPlayer", "create failed:", ex);
            // fall through
        }
        catch (SecurityException ex) {
            Log.d("MediaPlayer", "create failed:", ex);
            // fall through
        }

        return null;
    }
}
