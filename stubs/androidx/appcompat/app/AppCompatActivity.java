// Stand-in for AndroidX AppCompatActivity: a platform Activity with the support action bar over the platform one, activity-result launchers and the back dispatcher.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;
import android.view.Window;
import android.widget.Toolbar;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.HashMap;
import java.util.Map;

public class AppCompatActivity extends Activity {
    private final Map<Integer, Object[]> registrations = new HashMap<>();
    private int nextRequestCode = 0x10000;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppCompatDelegate.attach(this, base);
    }

    /** Null when no view has the id; marked non-null only so that Kotlin callers may use the view without a null check, as the library allows. */
    @Override
    @android.annotation.NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    /** The toolbar becomes the action bar unless the window's theme already supplies one, which then stays. */
    public void setSupportActionBar(Toolbar toolbar) {
        // No error here when the window already has a bar; AndroidX throws IllegalStateException
        // in that case.
        if (!getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // A new wrapper on each call; AndroidX returns the same ActionBar every time.
        return bar == null ? null : new ActionBar(bar);
    }

    /** The launcher starts the contract's intent with a request code of its own; the result comes back through onActivityResult. */
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Registering at any point is accepted; AndroidX throws IllegalStateException once the
        // activity is STARTED.
        int requestCode = nextRequestCode++;
        registrations.put(requestCode, new Object[] {contract, callback});
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                Intent intent = contract.createIntent(AppCompatActivity.this, input);
                IntentSender sender = intent.getParcelableExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST, IntentSender.class);
                if (sender == null) {
                    startActivityForResult(intent, requestCode);
                    return;
                }
                try {
                    startIntentSenderForResult(sender, requestCode, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    onActivityResult(requestCode, RESULT_CANCELED, null);
                }
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] registration = registrations.get(requestCode);
        if (registration == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Object output = ((ActivityResultContract<?, Object>) registration[0]).parseResult(resultCode, data);
        ((ActivityResultCallback<Object>) registration[1]).onActivityResult(output);
    }

    /** Going back without registered callbacks: the platform's back behaviour (finish). */
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        // A new dispatcher on every call, unlike AndroidX, which keeps one per activity.
        return new OnBackPressedDispatcher(super::onBackPressed);
    }
}
