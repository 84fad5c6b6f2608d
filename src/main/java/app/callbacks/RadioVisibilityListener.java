/*
 * Shows an EditText only while one chosen radio button is checked in its group, and hides it for
 * any other choice.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalleren.s.TestActivity;

public final class RadioVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioButton radioButton;
    public final EditText editText;

    public RadioVisibilityListener(RadioButton radioButton, EditText editText) {
        this.radioButton = radioButton;
        this.editText = editText;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == this.radioButton.getId()) {
            this.editText.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden field takes no space in the layout.
            this.editText.setVisibility(View.GONE);
        }
    }
}
