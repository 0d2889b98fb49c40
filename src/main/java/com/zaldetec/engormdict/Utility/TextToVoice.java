/*
 * Wraps one TextToSpeech engine. init must be called before initQueue because initQueue uses the
 * engine that init creates, and the engine reports that it is ready later, through onInit.
 */
package com.zaldetec.engormdict.Utility;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * Speaks example sentences through Android's TextToSpeech in US English.
 */
public class TextToVoice implements TextToSpeech.OnInitListener {
    private TextToSpeech textToSpeech;

    public void init(Context context) {
        textToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        // The language is set only after a successful start; on failure the engine keeps its
        // default and a log line is the only record.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.US);
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    // QUEUE_FLUSH drops a sentence still being spoken, so the last tap is the one heard.
    public void initQueue(String text) {
        // The last argument is the utterance id, and every call passes the same one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "id1");
    }
}
