/*
 * Checks the dictation screen opened from home row 0. The spinner's language reaches the
 * recognizer intent, partial speech results fill the text box, and Send builds a view intent for
 * the chosen package with a country code added to the typed number. Setup fixes the network
 * country to gb, so 7700900123 becomes 447700900123 in every sent link. The helpers pick a
 * language and press Send, and heard wraps one hypothesis the way a recognizer result bundle holds
 * it.
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    recorder screen;
    EditText text;

    @Before
    public void openDictate() {
        // The expected links carry 44 before the typed number, which follows from this country.
        shadowOf((TelephonyManager) App.app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("gb");
        screen = (recorder) App.row(0);
        text = screen.findViewById(R.id.textRecorder);
    }

    void choose(int language) {
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(language);
        // Work that the selection posts to the main looper, such as the selection listener, runs
        // only when the looper is idled; one second is enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void send() {
        screen.findViewById(R.id.submitRecorder).performClick();
    }

    @Test
    public void speechFillsTheTextThatIsSentToTheTypedNumber() {
        App.install("com.whatsapp");
        choose(1);
        screen.findViewById(R.id.button).performClick();
        ShadowSpeechRecognizer speech = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Spinner position 1 gives the recognizer the fr_FR language tag.
        assertEquals("fr_FR", speech.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // the shadow has no trigger for the start of speech, so the service's call is made here
        RecognitionListener listener = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(speech, "getState"), "recognitionListener");
        listener.onBeginningOfSpeech();
        // a partial result with no hypothesis, first or later, keeps the text as it stands
        speech.triggerOnPartialResults(new Bundle());
        assertEquals("", text.getText().toString());
        speech.triggerOnPartialResults(heard("bonjour"));
        speech.triggerOnPartialResults(heard("bonjour mes amis"));
        Bundle none = new Bundle();
        none.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>());
        speech.triggerOnPartialResults(none);
        // Later partials replace the text instead of adding to it, so only the last real
        // hypothesis remains, followed by ". ".
        assertEquals("bonjour mes amis. ", text.getText().toString());

        ((EditText) screen.findViewById(R.id.phoneNumRecorder)).setText("7700900123");
        send();
        Intent sent = App.started();
        assertEquals("com.whatsapp", sent.getPackage());
        // The number goes in the wa.me path, and the text is URI encoded after ?text=.
        assertEquals("https://wa.me/447700900123/?text=" + Uri.encode("bonjour mes amis. "), sent.getDataString());

        screen.findViewById(R.id.clear).performClick();
        assertEquals("", text.getText().toString());
    }

    static Bundle heard(String hypothesis) {
        Bundle results = new Bundle();
        // putStringArrayList takes an ArrayList, so the fixed-size Arrays.asList list is copied
        // into one.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(hypothesis)));
        return results;
    }

    @Test
    public void onlyArabicUrduPersianAndHebrewAreWrittenRightToLeft() {
        // Counting down makes every setSelection a change from the previous position, ending at
        // position 0.
        for (int language = 15; language >= 0; language--) {
            choose(language);
            boolean rtl = Arrays.asList(2, 3, 4, 6, 11, 12).contains(language);
            assertEquals("language " + language, rtl ? View.TEXT_DIRECTION_ANY_RTL : View.TEXT_DIRECTION_LTR, text.getTextDirection());
        }
    }

    @Test
    public void sendGoesToTheCheckedAppWithOrWithoutANumber() {
        text.setText("hi there");
        App.install("com.whatsapp.w4b");
        send();
        // With only the business package installed and the default choice, Send shows the not
        // found toast.
        assertEquals("Business alone is not WhatsApp", "whatsapp not found", ShadowToast.getTextOfLatestToast());

        App.install("com.whatsapp");
        send();
        // Without a number, the wa.me link has no path segment, and the space is encoded as %20.
        assertEquals("https://wa.me/?text=hi%20there", App.started().getDataString());

        // radiob switches the target to com.whatsapp.w4b, whose links use api.whatsapp.com/send
        // and, when a number is typed, put it in a phone query parameter ahead of text.
        screen.findViewById(R.id.radiob).performClick();
        send();
        Intent sent = App.started();
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        assertEquals("https://api.whatsapp.com/send?text=hi%20there", sent.getDataString());
        ((EditText) screen.findViewById(R.id.phoneNumRecorder)).setText("7700900123");
        send();
        assertEquals("https://api.whatsapp.com/send?phone=447700900123&text=hi%20there", App.started().getDataString());
    }
}
