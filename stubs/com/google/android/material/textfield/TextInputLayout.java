// Stand-in for Material's TextInputLayout: only its character counter; b gives the text's length (0 for none).
package com.google.android.material.textfield;

import android.text.Editable;

public class TextInputLayout {
    public static int b(Editable text) {
        return text == null ? 0 : text.length();
    }

    public interface LengthCounter {
        int countLength(Editable text);
    }
}
