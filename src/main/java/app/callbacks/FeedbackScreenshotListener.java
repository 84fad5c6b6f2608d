/*
 * Builds and sends a feedback report when the dialog's positive button is pressed. It turns the
 * checked radio button into a reason text, renders the test screen's main layout into a PNG and
 * uploads the bytes to Firebase Storage. On success, UploadSuccessListener receives the storage
 * reference and the reason; on failure, FailureDispatcher is called with code 0.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jalleren.s.R;
import com.jalleren.s.TestActivity;

import java.io.ByteArrayOutputStream;

// Handles the positive button of the feedback dialog: uploads a screenshot with the chosen reason
public final class FeedbackScreenshotListener implements DialogInterface.OnClickListener {
    public final TestActivity activity;
    public final RadioGroup radioGroup;
    public final RadioButton wrongAnswerButton;
    public final RadioButton wrongTextButton;
    public final RadioButton deletedButton;
    public final EditText otherReasonInput;

    /**
     * The three radio buttons are matched by id against the group's checked id. The text field
     * supplies free text when none of them matches.
     */
    public FeedbackScreenshotListener(TestActivity activity, RadioGroup radioGroup, RadioButton wrongAnswerButton, RadioButton wrongTextButton, RadioButton deletedButton, EditText otherReasonInput) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.wrongAnswerButton = wrongAnswerButton;
        this.wrongTextButton = wrongTextButton;
        this.deletedButton = deletedButton;
        this.otherReasonInput = otherReasonInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TestActivity activity = this.activity;
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // Each known button maps to a fixed reason. Anything else, including no selection at all
        // (checked id -1), falls to the last branch, which appends the text field's contents to a
        // fixed prefix.
        String reason = selectedId == wrongAnswerButton.getId() ?
                "\u7b54\u6848\u6709\u932f\u8aa4" : selectedId == wrongTextButton.getId() ?
                "\u984c\u76ee\u6216\u7b54\u6848\u6587\u5b57\u6709\u8aa4" : selectedId == deletedButton.getId() ?
                "\u672c\u984c\u5df2\u522a\u984c" : "\u5176\u5b83\uff1a" + otherReasonInput.getText().toString();
        View rootView = (LinearLayout) activity.findViewById(R.id.mainLayout);
        // The width is fixed to the layout's current width and the height is left unspecified, so
        // the measured height, which sets the bitmap height, is whatever the content asks for.
        int w = View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootView.measure(w, h);
        // If the layout has not been laid out yet and reports a width of 0, createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bg = rootView.getBackground();
        // The view's background is painted first, or the app background color when the view has
        // none, so the PNG has no transparent areas behind the content.
        if (bg != null) bg.draw(canvas);
        else canvas.drawColor(ContextCompat.getColor(rootView.getContext(), R.color.colorBackground));
        rootView.draw(canvas);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG compression is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] data = baos.toByteArray();
        // Each upload gets its own object, named by the millisecond timestamp, under feedbacks/
        // and the app's package name.
        StorageReference ref = FirebaseStorage.getInstance().getReference().child("feedbacks/" + activity.getPackageName() + "/" + System.currentTimeMillis() + ".png");
        ref.putBytes(data).addOnSuccessListener(new UploadSuccessListener(activity, ref, reason))
                .addOnFailureListener(new FailureDispatcher(activity, 0));
    }
}
