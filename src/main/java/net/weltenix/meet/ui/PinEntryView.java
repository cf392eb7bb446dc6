/*
 * Extends the library's pin entry view so callers can register for the whole pin.
 * setOnPinEnteredListener adds a text watcher; after each edit the watcher checks the length and
 * calls the listener with the text when exactly DIGITS characters are present.
 */
package net.weltenix.meet.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * The pin entry of me.philio's library with a listener that hears the whole pin once its last
 * digit is typed.
 */
public class PinEntryView extends me.philio.pinentry.PinEntryView {
    /** The library's default number of digits, which the layout keeps. */
    private static final int DIGITS = 4;

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    public PinEntryView(Context context) {
        super(context);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call adds another watcher and none is removed, so calling it twice fires both
     * listeners. The listener fires every time the text reaches four characters: typing 1234 calls
     * it once with "1234", and deleting one digit and typing it again calls it again.
     */
    public void setOnPinEnteredListener(final OnPinEnteredListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exact equality, so text that somehow grows past DIGITS does not fire.
                if (s.length() == DIGITS) {
                    listener.onPinEntered(s.toString());
                }
            }
        });
    }
}
