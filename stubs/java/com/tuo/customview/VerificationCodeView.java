/*
 * Stand-in for the VerificationCodeView widget (com.tuo.customview, not served): one text field
 * taking up to six digits; the listener hears when all six are in (inputComplete) and when one
 * is deleted (deleteContent). getInputContent gives what was typed; clearInputContent empties it.
 */
package com.tuo.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerificationCodeView extends EditText {
    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    private static final int COUNT = 6;
    private InputCompleteListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                if (s.length() < before) listener.deleteContent();
                else if (s.length() == COUNT) listener.inputComplete();
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public String getInputContent() {
        return getText().toString();
    }

    public void clearInputContent() {
        setText("");
    }
}
