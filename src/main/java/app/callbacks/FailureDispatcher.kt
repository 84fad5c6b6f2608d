/*
 * Routes a Tasks failure to a handler chosen by the integer kind fixed at construction, after
 * casting the untyped target to the type that kind expects. Most kinds wrap the exception in
 * Resource.forFailure and pass it to the target's setResult. Other kinds log, show a toast, finish
 * an activity, sign out, or hand off to a static helper on the target's class. A kind and target
 * that do not match are only caught when a failure arrives, as a ClassCastException inside
 * onFailure.
 */
package app.callbacks

import android.app.Activity
import com.jalleren.s.App
import android.util.Log
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.data.model.Resource
import com.firebase.ui.auth.ui.email.CheckEmailHandler
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity
import com.firebase.ui.auth.ui.phone.CheckPhoneHandler
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.appcheck.internal.DefaultTokenRefresher
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.firestore.core.FirestoreClient
import com.jalleren.s.TestActivity
import com.firebase.ui.auth.data.remote.AnonymousSignInHandler
import authflow.EmailFailureCallback
import com.firebase.ui.auth.ui.HelperActivityBase
import authviewmodel.CredentialFailureHandler
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler
import authsignup.SignUpFailureHandler
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler

/**
 * Kind selects how a failure reaches target. Every kind above 11 falls into the else branch and
 * needs a PhoneProviderResponseHandler target.
 */
class FailureDispatcher(val target: Any, val kind: Int) : OnFailureListener {

    /**
     * Each call runs exactly one branch. The instance keeps no state between calls, so the same
     * listener can receive several failures.
     */
    override fun onFailure(e: Exception) {
        val target = target
        when (kind) {
            0 -> {
                val handler = target as TestActivity
                // Only a toast with a fixed message is shown, and the exception itself is neither
                // logged nor inspected.
                App.toast(handler, "截圖上傳失敗")
            }
            1 -> {
                // Passes both the refresher and the exception to the static helper a on
                // DefaultTokenRefresher.
                DefaultTokenRefresher.a(target as DefaultTokenRefresher, e)
            }
            2 -> {
                // Passes the completion source and the exception to the static helper f on
                // FirestoreClient.
                FirestoreClient.f(target as TaskCompletionSource<*>, e)
            }
            3 -> {
                val handler: HelperActivityBase = target as KickoffActivity
                // The activity finishes cancelled, carrying an error intent built from code 2 and
                // the exception.
                handler.finish(Activity.RESULT_CANCELED, IdpResponse.getErrorIntent(FirebaseUiException(2, ErrorCodes.toFriendlyMessage(2), e)))
            }
            // Kinds 4, 5, 9, 10 and 11 differ only in the target type they cast to; each of them
            // forwards the failure unchanged.
            4 -> {
                (target as AnonymousSignInHandler).setResult(Resource.forFailure(e))
            }
            5 -> {
                (target as EmailFailureCallback).setResult(Resource.forFailure(e))
            }
            6 -> {
                val handler = target as CheckEmailHandler
                Log.e("CheckEmailHandler", "beginSignIn failed", e)
                // The error is logged under a fixed tag before the failure result is set.
                handler.setResult(Resource.forFailure(e))
            }
            7 -> {
                // Only invalid-user and invalid-credential failures sign out the Identity sign-in
                // client built from the picker's application. Any other exception is dropped
                // without logging or a result.
                if (e is FirebaseAuthInvalidUserException || e is FirebaseAuthInvalidCredentialsException) {
                    Identity.getSignInClient((target as AuthMethodPickerActivity).application).signOut()
                }
            }
            8 -> {
                val handler = target as CheckPhoneHandler
                Log.e("CheckPhoneHandler", "Phone Number Hint failed", e)
                handler.setResult(Resource.forFailure(e))
            }
            9 -> {
                (target as EmailLinkSignInHandler).setResult(Resource.forFailure(e))
            }
            10 -> {
                (target as CredentialFailureHandler).setResult(Resource.forFailure(e))
            }
            11 -> {
                (target as SignUpFailureHandler).setResult(Resource.forFailure(e))
            }
            else -> {
                val handler = target as PhoneProviderResponseHandler
                // A user collision carries an updated credential, which goes to handleMergeFailure
                // instead of a failure result. Every other exception becomes a plain failure
                // Resource.
                if (e is FirebaseAuthUserCollisionException) {
                    handler.handleMergeFailure(e.updatedCredential)
                } else {
                    handler.setResult(Resource.forFailure(e))
                }
            }
        }
    }
}
