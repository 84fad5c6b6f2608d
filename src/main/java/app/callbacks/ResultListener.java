/*
 * Success listener for several Firebase tasks, with kind choosing how the result is used. The
 * cases cover an ads-setting document for TestActivity, a Firestore map forwarded with a
 * TaskCompletionSource, the start of FirebaseUI sign-in, and the results of anonymous,
 * email-check, phone-check and email-link sign-in. Each branch casts target and result, so every
 * kind must be paired with its matching objects. The sign-in branches report through setResult or
 * handleSuccess, and a failure Resource carrying an intent asks the observer to launch it.
 */
package app.callbacks;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.firebase.ui.auth.data.remote.AnonymousSignInHandler;
import com.firebase.ui.auth.data.remote.SignInKickstarter;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.data.model.IntentRequiredException;
import com.firebase.ui.auth.data.model.PendingIntentRequiredException;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.ui.email.CheckEmailHandler;
import com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity;
import com.firebase.ui.auth.ui.phone.CheckPhoneHandler;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.core.FirestoreClient;
import com.jalleren.s.R;
import com.jalleren.s.TestActivity;

import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.HelperActivityBase;

import com.firebase.ui.auth.viewmodel.OperableViewModel;
import com.firebase.ui.auth.viewmodel.SignInViewModelBase;

import java.util.Map;

public final class ResultListener implements OnSuccessListener {
    public final int kind;
    public final Object target;

    public ResultListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                DocumentSnapshot doc = (DocumentSnapshot) result;
                TestActivity tActivity = (TestActivity) target;
                // A missing document, or a noAds field that is absent or false, shows ads; only an
                // explicit true hides the ad bar.
                if (doc.exists()) {
                    Boolean noAds = doc.getBoolean("noAds");
                    if (noAds == null || !noAds) {
                        tActivity.initAds();
                    } else {
                        ((LinearLayout) tActivity.findViewById(R.id.ll_ads)).setVisibility(View.GONE);
                    }
                } else {
                    tActivity.initAds();
                }
                break;
            }
            case 1: {
                // Passes both on to FirestoreClient.d unchanged.
                FirestoreClient.d((TaskCompletionSource) target, (Map) result);
                break;
            }
            case 2: {
                // Sign-in is kicked off only when the Bundle target is null, otherwise nothing
                // happens; the starter comes from the static KickoffActivity.e.
                if (((Bundle) target) == null) {
                    SignInKickstarter starter = KickoffActivity.e;
                    // A pending email link is routed to EmailLinkCatcherActivity through an
                    // IntentRequiredException result instead of starting the normal sign-in.
                    if (!TextUtils.isEmpty(((FlowParameters) starter.params).emailLink)) {
                        FlowParameters params = (FlowParameters) starter.params;
                        Intent intent = HelperActivityBase.createBaseIntent(starter.context, EmailLinkCatcherActivity.class, params);
                        starter.setResult(Resource.forFailure(new IntentRequiredException(intent, 106)));
                    } else {
                        starter.start();
                    }
                }
                break;
            }
            case 3: {
                AuthResult authResult = (AuthResult) result;
                OperableViewModel valueResultHandler = (AnonymousSignInHandler) target;
                // isNewUser from the additional user info is copied into the response, and the
                // user gets provider anonymous with no email, phone, name or photo.
                boolean isNewUser = authResult.getAdditionalUserInfo().isNewUser();
                User user = new User("anonymous", null, null, null, null);
                IdpResponse.Builder builder = new IdpResponse.Builder(user);
                builder.setNewUser(isNewUser);
                valueResultHandler.setResult(Resource.forSuccess(builder.build()));
                break;
            }
            case 4: {
                OperableViewModel emailProvider = (CheckEmailHandler) target;
                PendingIntent pendingIntent = ((BeginSignInResult) result).getPendingIntent();
                // The begin-sign-in pending intent is wrapped in a failure result so that the
                // observer can launch it.
                emailProvider.setResult(Resource.forFailure(new PendingIntentRequiredException(pendingIntent)));
                break;
            }
            case 5: {
                OperableViewModel phoneProvider = (CheckPhoneHandler) target;
                PendingIntent pendingIntent = (PendingIntent) result;
                try {
                    // On success the pending intent travels inside a failure result so the observer
                    // can launch it. Any exception here is logged and delivered as the failure
                    // instead.
                    pendingIntent.getIntentSender();
                    phoneProvider.setResult(Resource.forFailure(new PendingIntentRequiredException(pendingIntent)));
                    return;
                } catch (Exception e) {
                    Log.e("CheckPhoneHandler", "Launching the IntentSender failed", e);
                    phoneProvider.setResult(Resource.forFailure(e));
                    return;
                }
            }
            default: {
                AuthResult authResult = (AuthResult) result;
                SignInViewModelBase credentialResultHandler = (EmailLinkSignInHandler) target;
                FirebaseUser firebaseUser = authResult.getUser();
                // The user is built with provider emailLink from the signed-in Firebase user's
                // email, display name and photo URL. handleSuccess receives both the response and
                // the raw AuthResult.
                User user = new User("emailLink", firebaseUser.getEmail(), null, firebaseUser.getDisplayName(), firebaseUser.getPhotoUrl());
                credentialResultHandler.handleSuccess(new IdpResponse.Builder(user).build(), authResult);
                break;
            }
        }
    }
}
