/*
 * Speaks the caller's contact name aloud when started with a phone number. onStart stores the
 * "number" extra and creates a new TextToSpeech engine. Once the engine reports success, onInit
 * sets US English at a slower rate and calls speakOut. speakOut looks the number up in the
 * contacts and, in normal ringer mode only, announces the name three times, eight seconds apart. A
 * number with no matching contact is never announced. onDestroy stops and shuts down the engine.
 */
package rallator.talktime.balance.phone.dialer.balancelookup.services;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TTS extends Service implements TextToSpeech.OnInitListener {
    String data;
    /**
     * Static, so onStart, onInit, the delayed repeats and onDestroy all act on whichever engine
     * was created last.
     */
    public static TextToSpeech tts;
    private static int rotationStateB = 1;
    private static int rotationStateA = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        if (!(tts != null)) {
        } else {
            int next = rotationStateA + 49;
            rotationStateB = next % 128;
            if (next % 2 != 0) {
                tts.stop();
                tts.shutdown();
                super.onDestroy();
                return;
            } else {
                tts.stop();
                tts.shutdown();
                super.onDestroy();
                return;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        int n = 65;
        // With a null intent the number is not read, so data keeps its earlier value (null on a
        // fresh instance).
        if ((intent == null ? 13 : 65) == 65) {
            n = 11;
        }
        if (n == 11) {
            this.data = intent.getStringExtra("number");
        }
        // Speech starts in onInit, not here, because the engine is not usable until it reports its
        // status. A start while running replaces the engine, so the earlier one is shut down.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, this);

    }

    @Override
    public void onInit(int status) {
        int n;
        // Any other status speaks nothing.
        n = (status == TextToSpeech.SUCCESS) ? 92 : 37;
        if (n == 92) {
            try {
                // setLanguage returns a status code, which is kept in n for the checks below.
                n = tts.setLanguage(Locale.US);
                tts.setSpeechRate(0.8f);
                // Missing or unsupported language data does not stop the announcement
                if (!(n == TextToSpeech.LANG_MISSING_DATA)) {
                    if (n == TextToSpeech.LANG_NOT_SUPPORTED) {
                    }
                }
                speakOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void speakOut() {
        try {
            String name = TTS.getContactName(getApplicationContext(), this.data);
            if (name != null) {
                AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                // Silent and vibrate modes fall to default, and nothing is spoken.
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_NORMAL: {
                        // QUEUE_ADD lines the repeats at 8 s and 16 s up behind this one instead of
                        // cutting it off.
                        tts.speak("" + name + " Cawlling You", TextToSpeech.QUEUE_ADD, null);
                        // The repeats read the static engine when they fire. If another start
                        // replaced it in the meantime, they speak on the new engine.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                tts.speak("" + name + " Cawlling You", TextToSpeech.QUEUE_ADD, null);

                            }
                        }, 8000);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                tts.speak("" + name + " Cawlling You", TextToSpeech.QUEUE_ADD, null);

                            }
                        }, 16000);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUtteranceCompleted(String utteranceId) {

        tts.speak(utteranceId + "Cawlling You", TextToSpeech.QUEUE_ADD, null);

    }

    /**
     * Returns the display name of the first contact whose phone number matches. It returns null
     * when the query yields no cursor, when there are no rows, or when any exception is thrown.
     * The cursor is closed in the finally block either way.
     */
    public static String getContactName(Context context, String phoneNumber) {
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        String contactName = null;

        // querying contact data store
        try {
            // Uri.encode escapes the number for use as a path segment, so a leading "+" in
            // "+15551234" is sent as "%2B15551234".
            cursor = contentResolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor == null) {
            } else
            if (!cursor.moveToFirst()) {
            } else
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!(cursor != null)) {
                rotationStateA = (rotationStateB + 71) % 128;
            } else {
                int next = rotationStateB + 55;
                rotationStateA = next % 128;
                if (next % 2 != 0) {
                    // The cursor is closed only if it is still open, and both parity branches do
                    // the same.
                    if (!(!cursor.isClosed())) {
                    } else
                        cursor.close();
                } else {
                    if (!(!cursor.isClosed())) {
                    } else
                        cursor.close();
                }
            }
        }

        return contactName;
    }
}
