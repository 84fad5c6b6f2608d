// Stand-in for the sign-in UI's entry screen: a plain form built in code (email field android.R.id.edit, button android.R.id.button1) that signs the typed email in with the Auth stand-in and finishes RESULT_OK; back leaves RESULT_CANCELED.
package com.firebase.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.firebase.auth.FirebaseAuth;

import com.firebase.ui.auth.data.remote.SignInKickstarter;

public class KickoffActivity extends HelperActivityBase {
    /** The provider flow's starter; never set here, as this form starts no provider flow. */
    public static SignInKickstarter e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText email = new EditText(this);
        email.setId(android.R.id.edit);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("登入");
        signIn.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.setError("請輸入有效的 Email");
                return;
            }
            // Any address matching the pattern is signed in at once with no password, and the
            // result carries no IdpResponse, unlike FirebaseUI, whose result intent holds one.
            FirebaseAuth.getInstance().signInWithEmail(address);
            finish(RESULT_OK, new Intent());
        });
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(email);
        form.addView(signIn);
        setContentView(form);
    }
}
