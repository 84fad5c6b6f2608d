/*
 * Receives success results from Firebase tasks and routes each one to the handler that started it.
 * Kind 0 follows a screenshot upload: with its download URL it gathers the user email, question
 * group, test type name, package name and feedback text into a map and adds it to the feedbacks
 * collection. The remaining kinds treat the result as an AuthResult. They hand it, with the
 * payload as an IdpResponse, AuthCredential or OAuthProvider, to FirebaseUI sign-in or sign-up
 * handlers.
 */
package app.callbacks;

import app.core.Trades;
import android.app.Application;
import android.net.Uri;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jalleren.s.MainActivity;
import com.jalleren.s.R;
import com.jalleren.s.TestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler;
import authprovider.FederatedOAuthCallback;
import authsignup.SignUpFailureHandler;
import com.firebase.ui.auth.util.data.EmailLinkPersistenceManager;
import authviewmodel.CredentialFailureHandler;
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import authviewmodel.SignInFailureHandler;

/**
 * One listener for several task types. The kind value picks how result, target and payload are
 * cast. Any kind outside 0–7 is treated as a PhoneProviderResponseHandler success.
 */
public final class TaskSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * target and payload are cast per kind, so the caller must pass the types the chosen case
     * expects.
     */
    public TaskSuccessListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0:
                Uri downloadUri = (Uri) result;

                // currentIndex minus one is taken as the position in questions, so currentIndex 3
                // reads questions.get(2).
                int cf = TestActivity.currentIndex - 1;
                String imageUrl = downloadUri.toString();

                String selectTypeValue = "";
                try {
                    String[] groupNames = ((TestActivity) target)
                            .groupNames;
                    QuizItem quizItem = (QuizItem) ((ArrayList) TestActivity
                            .getQuizData()
                            .questions).get(cf);
                    // groupId counts from 1, so groupId 1 picks groupNames[0].
                    int groupIndex = quizItem.groupId - 1;
                    selectTypeValue = groupNames[groupIndex];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                FirebaseFirestore firestore = FirebaseFirestore.getInstance();

                Map<String, Object> feedbackData = new HashMap<>();
                feedbackData.put("email", ((TestActivity) target).userEmail);
                feedbackData.put("selectType", selectTypeValue);
                String[] testTypeNames = ((TestActivity) target).getResources().getStringArray(R.array.array_test_type);
                // Get testType
                String testTypeValue = "";
                // The selected code is looked up in testTypeOrder and its position picks the name:
                // with order {5, 2, 9} and code 2, i is 1 and testTypeNames[1] is used. No match
                // leaves classType empty.
                int testType = Trades.selectedCode();
                for (int i = 0; i < MainActivity.testTypeOrder.length; i++) {
                    if (MainActivity.testTypeOrder[i] == testType) {
                        testTypeValue = testTypeNames[i];
                        break;
                    }
                }
                feedbackData.put("classType", testTypeValue);
                feedbackData.put("packageName", ((TestActivity) target).getPackageName());
                feedbackData.put("feedbackText", (String) payload);
                // get imageUrl
                feedbackData.put("screenshotUrl", imageUrl);
                feedbackData.put("isHandled", false);
                // serverTimestamp has Firestore fill in the time on the server when the document
                // is written.
                feedbackData.put("timestamp", FieldValue.serverTimestamp());
                firestore.collection("feedbacks")
                        .add(feedbackData)
                        .addOnSuccessListener(new FeedbackSuccessListener((TestActivity) target))
                        .addOnFailureListener(new FeedbackFailureListener());

                return;
            case 1:
                AuthResult authResult = (AuthResult) result;
                FederatedOAuthCallback oauthCallback = (FederatedOAuthCallback) target;
                OAuthProvider oAuthProvider = (OAuthProvider) payload;
                // The provider id comes from the payload provider, and the result's credential is
                // cast to OAuthCredential.
                oauthCallback.handleSignInSuccess(oAuthProvider.getProviderId(), authResult.getUser(), (OAuthCredential) authResult.getCredential(),
                        true);
                return;
            case 2:
                AuthResult authResult1 = (AuthResult) result;
                Application app = ((EmailLinkSignInHandler) target).getApplication();
                // Stored email-link data is cleared as soon as the link sign-in succeeds, before
                // the response is built.
                EmailLinkPersistenceManager.clearAllData(app);
                FirebaseUser user = authResult1.getUser();
                // uid holds the user's email, which becomes the User's email; the third argument
                // is left null.
                String uid = user.getEmail();

                String displayName = user.getDisplayName();
                Uri photoUri = user.getPhotoUrl();
                User response = new User("emailLink", uid, null, displayName, photoUri);
                ((EmailLinkSignInHandler) target).handleSuccess(new IdpResponse.Builder(response).build(), authResult1);
                return;
            case 3:
                AuthResult authResult2 = (AuthResult) result;
                CredentialFailureHandler failureHandler = (CredentialFailureHandler) target;
                failureHandler.handleSuccess((IdpResponse) payload, authResult2);
                return;
            case 4:
                AuthResult authResult3 = (AuthResult) result;
                SignInFailureHandler signInHandler = (SignInFailureHandler) target;
                // Kinds 4 and 7 ignore the AuthResult and pass only the payload credential to
                // handleMergeFailure.
                signInHandler.handleMergeFailure((AuthCredential) payload);
                return;
            case 5:
                AuthResult authResult4 = (AuthResult) result;
                SignInFailureHandler signInResultHandler = (SignInFailureHandler) target;
                signInResultHandler.handleSuccess((IdpResponse) payload, authResult4);
                return;
            case 6:
                AuthResult authResult5 = (AuthResult) result;
                SignUpFailureHandler signUpHandler = (SignUpFailureHandler) target;
                signUpHandler.handleSuccess((IdpResponse) payload, authResult5);
                return;
            case 7:
                AuthResult authResult6 = (AuthResult) result;
                SignUpFailureHandler signUpCredentialHandler = (SignUpFailureHandler) target;
                signUpCredentialHandler.handleMergeFailure((AuthCredential) payload);
                return;
            default:
                AuthResult authResult7 = (AuthResult) result;
                PhoneProviderResponseHandler collisionHandler = (PhoneProviderResponseHandler) target;
                collisionHandler.handleSuccess((IdpResponse) payload, authResult7);
                return;
        }
    }
}
