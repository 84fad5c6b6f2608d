/*
 * One instance stands in for four unrelated single-method callbacks, and the method the caller
 * invokes decides how the three fields are read: the resolver forwards to a suspending task, the
 * critical section runs one of two Uploader steps, the insets listener places a close button, and
 * the continuation links a credential after sign-in. Only execute looks at kind, and the fields
 * are set once in the constructor, so an instance always answers with the same target and data.
 */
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
 * One object serves several callback interfaces. Each method casts target and data to its own types, so
 * the target, data and kind must match the interface the instance is registered as.
 */
public final class MultiCallback
  implements CallbackToFutureAdapter.Resolver, OnApplyWindowInsetsListener, SynchronizationGuard.CriticalSection, Continuation
{
  // selects which of the callbacks this instance carries out
  public final int kind;
  /**
   * The runtime type depends on the callback used: a SuspendingTask, an Uploader, a
   * FullScreenImageActivity or an AuthCredential; only the continuation treats null as a valid
   * value.
   */
  public final Object target;
  /**
   * Holds the HashMap or Iterable for execute, the close Button for the insets listener, or the
   * IdpResponse for the profile merge.
   */
  public final Object data;

  public MultiCallback(Object target, Object data, int kind)
  {
    this.kind = kind;
    this.target = target;
    this.data = data;
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer completer)
  {
    // Hands the completer to the suspending task held in target, with data as its argument.
    return CoroutineAdapterKt.a((SuspendingTask)this.target, this.data, completer);
  }

  @Override
  public Object execute()
  {
    // Kind 2 expects data to be an Iterable. Every other kind expects a HashMap, and any other type
    // throws ClassCastException.
    switch(this.kind){
    default:
        return Uploader.h((Uploader)this.target, (HashMap)this.data);
    case 2:
    	return Uploader.e((Uploader)this.target, (Iterable)this.data);
    }
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets)
  {
    // Both casts run before any layout change, so a wrongly built instance fails with
    // ClassCastException without touching the button.
    FullScreenImageActivity activity = (FullScreenImageActivity)this.target;
    // Only status, navigation and caption bars count here, so the keyboard and display cutouts
    // don't move the button.
    Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

    Button closeButton = (Button)this.data;

    // The cast requires the button's parent to give it margin-capable layout params.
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
    // With density 2.0 and a 24 px status bar, topMargin becomes 30 + 24 = 54 px; a right inset of
    // 0 leaves 30 px.
    params.rightMargin = dp15 + insets.right;

    // Setting the params again requests a new layout; changing the margins on the object alone
    // would not redraw.
    closeButton.setLayoutParams(params);
    return windowInsets;
  }

  @Override
  public Object then(Task task)
    throws Exception
  {
    // getResult(Exception.class) rethrows the task's failure, so a failed sign-in fails this
    // continuation before any linking.
    AuthResult authResult = (AuthResult)((Task<?>)task).getResult(Exception.class);
    AuthCredential credential = (AuthCredential)this.target;
    // With no credential in target, the sign-in result passes through unchanged. Otherwise the user is
    // linked to the credential and ProfileMerger produces the result.
    if (credential == null)
      return Tasks.forResult(authResult);
    FirebaseUser user = authResult.getUser();
    // ProfileMerger runs once linking completes, on success or failure, and gets linking's task as
    // its input.
    Task merged = user.linkWithCredential(credential).continueWithTask(new ProfileMerger((IdpResponse)this.data));
    // Failures are logged and still reach whoever waits on the returned task.
    return merged.addOnFailureListener(new TaskFailureLogger("WBPasswordHandler", "linkWithCredential+merge failed."));
  }
}
