/*
 * Acts as the click handler for MainActivity's dialogs, with kind choosing the action. Some kinds
 * only record the picked row in selectedMoreIndex or selectedTestIndex. Others open the purchase
 * dialog, start sign-in, show the test type dialog, show a loaded rewarded ad or close the
 * activity. Kind 0 signs out by resetting the AuthUI session and clearing stored credentials in
 * the background, then chains the outcome to a TaskDispatchListener. Any kind outside 0 to 9
 * starts billing for the clicked product.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManager;

import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.jalleren.s.MainActivity;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.firebase.ui.auth.AuthUI;
import app.core.MultiHandler;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public DialogClickListener(MainActivity act, int kind) {
        this.kind = kind;
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default:
                // which is used as an index into productList, so the dialog rows must list
                // products in the same order.
                activity.launchBillingFlow((ProductDetails) activity.productList.get(which));
                dialog.dismiss();
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                MainActivity.showPurchaseDialog(activity);
                return;
            case 3:
                // Nothing is shown until RewardAdLoadCallback has stored an ad; the AppStorage
                // wrapping this listener is passed to show as its reward listener.
                if (activity.rewardedAd != null)
                    activity.rewardedAd.show(activity, new AppStorage(this));
                else
                    Log.d(MainActivity.debugTag, "The rewarded ad wasn't ready yet.");
                return;
            case 4:
                // Only the clicked row index is stored; nothing else happens on this click.
                activity.selectedMoreIndex = which;
                return;
            case 5:
                activity.launchSignIn();
                return;
            case 0:
                Set providers = AuthUI.SUPPORTED_PROVIDERS;
                AuthUI authUI = AuthUI.getInstance(FirebaseApp.getInstance());
                int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
                // Missing Play services only logs a warning, and sign-out goes on anyway.
                if (status != ConnectionResult.SUCCESS)
                    Log.w("AuthUI", "Google Play services not available during signOut");
                AuthUI.resetSession();

                // Each sign-out click creates its own single-thread executor for the
                // credential-clearing callback.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();

                ClearCredentialStateRequest request = new ClearCredentialStateRequest();
                CredentialManager.create(activity).clearCredentialStateAsync(
                        request,
                        new CancellationSignal(),
                        executor,
                        new MultiHandler(taskCompletionSource, 2));

                // The chain goes on only once taskCompletionSource's task completes, and the only
                // code here holding that source is the MultiHandler passed to
                // clearCredentialStateAsync.
                taskCompletionSource.getTask()
                        .continueWith(new androidx.core.view.inputmethod.a_2(authUI, 12))
                        .addOnCompleteListener(new TaskDispatchListener(activity, 2));
                return;
            case 6:
                boolean isVip = MainActivity.isVip;
                activity.showTestTypeDialog();
                return;
            case 7:
                activity.selectedTestIndex = which;
                return;
            case 8:
                MainActivity.showPurchaseDialog(activity);
                return;
            case 9:
                activity.launchSignIn();
                return;
        }
    }
}
