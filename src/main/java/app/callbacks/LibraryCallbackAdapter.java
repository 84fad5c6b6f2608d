/*
 * Carries many single-method library callbacks in one class, with the kind field choosing what a
 * call does. The corner-size, length-counter, key-translator and value callbacks forward straight
 * to static helpers and ignore kind. The version extractor and the task continuation switch on
 * kind to pick a helper, and window-inset handling pads the view with the system-bar insets. The
 * default continuation turns a finished task that holds a list into a new task carrying the first
 * element, null for an empty list, or the original failure.
 */
package app.callbacks;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.firestore.util.Util;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.jalleren.s.AnswerStatusActivity;
import com.jalleren.s.ChartActivity;
import com.jalleren.s.ExcerciseActivity;
import com.jalleren.s.GptResponseActivity;
import com.jalleren.s.MainActivity;
import com.jalleren.s.QuizActivity;
import com.jalleren.s.ScoreActivity;
import com.jalleren.s.TestActivity;

import java.util.List;

public final class LibraryCallbackAdapter extends Object
  implements OnApplyWindowInsetsListener, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter,
        LibraryVersionComponent.VersionExtractor, Continuation, ImmutableSortedMap.Builder.KeyTranslator, Listener
{
  // selects which of the callbacks this instance carries out
  public final int kind;

  /**
   * Only extract, onApplyWindowInsets and then read kind, so the same value can mean different
   * things in each of them.
   */
  public LibraryCallbackAdapter(int kind)
  {
    this.kind = kind;
  }

  @Override
  public CornerSize apply(CornerSize paramCornerSize)
  {
    return MaskableFrameLayout.a(paramCornerSize);
  }

  @Override
  public int countLength(Editable paramEditable)
  {
    return TextInputLayout.b(paramEditable);
  }

  @Override
  public String extract(Object paramObject)
  {
    // Kinds 10, 11 and 12 each have their own helper, and every other value, including 0, uses
    // FirebaseCommonRegistrar.a. The argument is cast to Context, so any other object throws
    // ClassCastException.
    switch(kind){
    case 11:
    	return FirebaseCommonRegistrar.b((Context)paramObject);
    case 12:
    	return FirebaseCommonRegistrar.d((Context)paramObject);
    case 10:
    	return FirebaseCommonRegistrar.c((Context)paramObject);
    default:
    	return FirebaseCommonRegistrar.a((Context)paramObject);
    }
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View paramView, WindowInsetsCompat paramWindowInsetsCompat) {
    // Kinds 0 through 6 pad left, right and bottom with the system-bar insets but keep the view's
    // own top padding. With insets (0, 24, 0, 48) and an existing top padding of 8, these kinds
    // give padding (0, 8, 0, 48).
    switch(kind){
        case 1:
            int defaultIndex = ChartActivity.DEFAULT_VALUE;
            Insets insets = paramWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            paramView.setPadding(insets.left, paramView.getPaddingTop(), insets.right, insets.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return paramWindowInsetsCompat;
        case 2:
            int defaultExercise = ExcerciseActivity.DEFAULT_MODE;
            Insets insetsExercise = paramWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            paramView.setPadding(insetsExercise.left, paramView.getPaddingTop(), insetsExercise.right, insetsExercise.bottom);
            return paramWindowInsetsCompat;
        case 3:
            int defaultGpt = GptResponseActivity.DEFAULT_INDEX;
            Insets insetsGpt = paramWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            paramView.setPadding(insetsGpt.left, paramView.getPaddingTop(), insetsGpt.right, insetsGpt.bottom);
            return paramWindowInsetsCompat;
        case 4:
            boolean defaultVip = MainActivity.isVip;
            Insets insetsMain = paramWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            paramView.setPadding(insetsMain.left, paramView.getPaddingTop(), insetsMain.right, insetsMain.bottom);
            return paramWindowInsetsCompat;
        case 5:
            int defaultQuiz = QuizActivity.DEFAULT_INDEX;
            Insets insetsQuiz = paramWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            paramView.setPadding(insetsQuiz.left, paramView.getPaddingTop(), insetsQuiz.right, insetsQuiz.bottom);
            return paramWindowInsetsCompat;
        case 6:
            int defaultScore = ScoreActivity.DEFAULT_INDEX;
            Insets insetsScore = paramWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            paramView.setPadding(insetsScore.left, paramView.getPaddingTop(), insetsScore.right, insetsScore.bottom);
            return paramWindowInsetsCompat;
        case 0:
            int defaultStatus = AnswerStatusActivity.DEFAULT_STATUS;
            Insets insetsStatus = paramWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            paramView.setPadding(insetsStatus.left, paramView.getPaddingTop(), insetsStatus.right, insetsStatus.bottom);
            return paramWindowInsetsCompat;
        default:
            int currentIndex= TestActivity.currentIndex;
            Insets insetsTest = paramWindowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            // Any kind outside 0 to 6 also takes the top inset, so the example insets give padding
            // (0, 24, 0, 48).
            paramView.setPadding(insetsTest.left, insetsTest.top, insetsTest.right, insetsTest.bottom);
            return paramWindowInsetsCompat;
    }
  }

  @Override
  public void onValue(Object paramObject)
  {
    FirestoreClient.m((String)paramObject);
  }

  @Override
  public Object then(Task paramTask)
  {
    // Kinds 14, 15, 17, 18, 20 and 21 each pass the task to one helper. Every other kind handles
    // the task itself in the default branch.
    switch(kind)
    {
    case 18:
    	return FirestoreClient.h(paramTask);
    case 17:
    	return FirebaseAppCheckTokenProvider.c(paramTask);
    case 21:
      return Util.e(paramTask);
    case 20:
      return Transaction.b(paramTask);
    case 14:
      return DefaultFirebaseAppCheck.b(paramTask);
    case 15:
      return DefaultFirebaseAppCheck.f(paramTask);
    default:
        // isSuccessful is checked first because getResult on a failed task throws. The result must
        // be a List: ["a", "b"] yields a task holding "a", an empty list yields a task holding
        // null, and a failure is passed on as a failed task with the same exception.
        if (paramTask.isSuccessful()) {
            List tokens = (List) paramTask.getResult();
            if (tokens.isEmpty()) {
                return Tasks.forResult(null);
            } else {
                return Tasks.forResult((String) tokens.get(0));
            }
        } else {
            Exception error = paramTask.getException();
            return Tasks.forException(error);
        }
    }
  }

  @Override
  public Object translate(Object paramObject)
  {
    return ImmutableSortedMap.Builder.a(paramObject);
  }
}
