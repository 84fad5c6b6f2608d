package androidx.privacysandbox.ads.adservices.java.internal;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.remote.ProfileMerger;
import com.firebase.ui.auth.util.data.TaskFailureLogger;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.jalleren.s.FullScreenImageActivity;

import coroutines.SuspendingTask;

import java.util.HashMap;

/**
 * One object serves several callback interfaces. Each method casts b and c to its own types, so
 * the target, data and kind must match the interface the instance is registered as.
 */
public final class a_2 extends Object
  implements CallbackToFutureAdapter.Resolver, OnApplyWindowInsetsListener, SynchronizationGuard.CriticalSection, Continuation
{
  // selects which of the callbacks this instance carries out
  public final int a;
  public final Object b;
  public final Object c;

  public a_2(Object target, Object data, int kind)
  {
    this.a = kind;
    this.b = target;
    this.c = data;
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer paramCompleter)
  {
    // Hands the completer to the suspending task held in b, with c as its argument.
    return CoroutineAdapterKt.a((SuspendingTask)this.b, this.c, paramCompleter);
  }

  @Override
  public Object execute()
  {
    // Kind 2 expects c to be an Iterable. Every other kind expects a HashMap, and any other type
    // throws ClassCastException.
    switch(this.a){
    default:
    	HashMap hashMap=(HashMap)(java.util.Map)this.c;
        return Uploader.h((Uploader)this.b, hashMap);  
    case 2:
    	return Uploader.e((Uploader)this.b, (Iterable)this.c);
    }
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View paramView, WindowInsetsCompat paramWindowInsetsCompat)
  {
    int defaultIndex = FullScreenImageActivity.DEFAULT_INDEX;
    FullScreenImageActivity activity = (FullScreenImageActivity)this.b;
    activity.getClass();
    Insets insets = paramWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());

    Button closeButton = (Button)this.c;

    ViewGroup.MarginLayoutParams params = 
        (ViewGroup.MarginLayoutParams)closeButton.getLayoutParams();
        
	// 15 dp converted to pixels. For example, 15 dp at a density of 2.0 is 30 px.
	int dp15 = (int) TypedValue.applyDimension(
	        TypedValue.COMPLEX_UNIT_DIP,
	        15,
	        activity.getResources().getDisplayMetrics()
	);

    // Adding the bar insets keeps the close button 15 dp clear of the top and right system bars.
    // The left and bottom margins are untouched.
    params.topMargin = dp15 + insets.top;
    params.rightMargin = dp15 + insets.right;

    closeButton.setLayoutParams(params);
    return paramWindowInsetsCompat;
  }

  @Override
  public Object then(Task paramTask)
    throws Exception
  {
    // getResult(Exception.class) rethrows the task's failure, so a failed sign-in fails this
    // continuation before any linking.
    AuthResult localAuthResult = (AuthResult)((Task<?>)paramTask).getResult(Exception.class);
    AuthCredential localAuthCredential = (AuthCredential)this.b;
    // With no credential in b, the sign-in result passes through unchanged. Otherwise the user is
    // linked to the credential and ProfileMerger produces the result.
    if (localAuthCredential == null)
      return Tasks.forResult(localAuthResult);
    FirebaseUser localFirebaseUser = localAuthResult.getUser();
    IdpResponse localIdpResponse = (IdpResponse)this.c;
    Task localTask = localFirebaseUser.linkWithCredential(localAuthCredential);
    ProfileMerger localProfileMerger = new ProfileMerger(localIdpResponse);
    Task localTask2 = localTask.continueWithTask(localProfileMerger);
    // Failures are logged and still reach whoever waits on the returned task.
    return localTask2.addOnFailureListener(new TaskFailureLogger("WBPasswordHandler", "linkWithCredential+merge failed."));
  }
}
