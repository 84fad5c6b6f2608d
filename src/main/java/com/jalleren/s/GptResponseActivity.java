/*
 * Shows one quiz item and an AI answer for it, both rendered as Markdown with LaTeX math and
 * Glide-loaded images. The question, the answer text and the item come from intent extras. A
 * single-digit answerIndex is shown as checked radio buttons, and more than one digit as checked
 * checkboxes. A header shows the selected test type, the item's group name and the time the screen
 * was built. The share menu action draws the whole scrollable content into a PNG in the app's
 * private files directory. It then offers that PNG to other apps through a FileProvider content
 * URI.
 */
package com.jalleren.s;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import assets.ResourcePlugin;

import app.callbacks.AppStorage;
import app.callbacks.LibraryCallbackAdapter;
import app.callbacks.QuizItem;

import app.core.Trades;
import com.google.android.material.appbar.MaterialToolbar;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.latex.JLatexMathPlugin;
import io.noties.markwon.image.glide.GlideImagesPlugin;

import plugins.FailureListener;

import text.TextPlugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GptResponseActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onCreate from the "TEST_ITEM" extra. Every later step in onCreate reads it, so the
     * extra must be present.
     */
    public QuizItem testItem;
    public String response;
    /**
     * One Markwon instance with all plugins, reused for the question, every option, the closing
     * text and the response.
     */
    public Markwon renderer;
    /**
     * Derived from the question in onCreate and used later as the base name of the shared PNG.
     */
    public String fileName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 強制轉換為 Edge-to-Edge
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpt_response);

        // 設定 ToolBar
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the title and up button are set only when it
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("AI 解題");
        }

        // 設定系統列 insets 處理
        View rootView = findViewById(R.id.activity_gpt_response);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new LibraryCallbackAdapter(3));

        //  ====== 上方傳進來的試題資料  ======

        // 取得 AI MODEL 與 回應資料
        String model = getIntent().getStringExtra("AI_MODEL");
        response = getIntent().getStringExtra("TEST_RESPONSE");

        // 取得原有試題資料
        testItem = (QuizItem) getIntent().getSerializableExtra("TEST_ITEM");

        //  ==========  ui 相關設定 ==========
        // 設定題目與答案內容
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvResponse = findViewById(R.id.tv_response);

        // 建立文字顯示所需的外掛
        Markwon.Builder latexBuilder = Markwon.builder(this);
        latexBuilder.usePlugin(new ResourcePlugin (  ));
        latexBuilder.usePlugin(new TextPlugin());

        AppStorage ioFile = new AppStorage(this);
        // Images found in the Markdown are loaded through Glide with the AppStorage instance.
        latexBuilder.usePlugin(GlideImagesPlugin.create(ioFile));

        latexBuilder.usePlugin(FailureListener.create());

        // 設定 TextSize 尺寸
        float textSize = tvTitle.getTextSize();
        JLatexMathPlugin.Builder builder = JLatexMathPlugin.builder(textSize);
        // Inline formulas are rendered too, in addition to block formulas.
        builder.inlinesEnabled(true);
        latexBuilder.usePlugin(JLatexMathPlugin.create(builder.build()));

        renderer=latexBuilder.build (  );
        renderer.setMarkdown(tvTitle,testItem.question);

        //  檔名字元判斷
        fileName=testItem.question.replaceAll("[^a-zA-Z0-9\u4e00-\u9fa5]", "");
        // At most 12 characters are kept. For example, a question that cleans to 20 characters
        // gives a name of its first 12.
        fileName = fileName.length()>12?fileName.substring(0,12) :fileName ;

        // 判斷答案選項是單選還是複選
        boolean isSingleAnswer = (Integer.toString(testItem.answerIndex).length() == 1);


        if (isSingleAnswer){
            // 單選

            //取得選項物件
            RadioButton rdoA1 = ((RadioButton) findViewById(R.id.rdo_a1));
            RadioButton rdoA2 = ((RadioButton) findViewById(R.id.rdo_a2));
            RadioButton rdoA3 = ((RadioButton) findViewById(R.id.rdo_a3));
            RadioButton rdoA4 = ((RadioButton) findViewById(R.id.rdo_a4));

            // 設定選項
            rdoA1.setText(testItem.option1.trim());
            // setMarkdown replaces the plain text set on the line before with the rendered result.
            renderer.setMarkdown(rdoA1,testItem.option1.trim());

            rdoA2.setText(testItem.option2.trim());
            renderer.setMarkdown(rdoA2,testItem.option2.trim());

            rdoA3.setText(testItem.option3.trim());
            renderer.setMarkdown(rdoA3,testItem.option3.trim());

            rdoA4.setText(testItem.option4.trim());
            renderer.setMarkdown(rdoA4,testItem.option4.trim());

            // 設定答案
            switch (testItem.answerIndex) {
                case 1:
                    rdoA1.setChecked(true);
                    break;

                case 2:
                    rdoA2.setChecked(true);
                    break;

                case 3:
                    rdoA3.setChecked(true);
                    break;

                case 4:
                    rdoA4.setChecked(true);
                    break;
            }

        } else {
            //非單選
            ((RadioGroup)findViewById(R.id.rdog_ans)).setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.layout_multi_ans)).setVisibility(View.VISIBLE);

            //取得選項物件
            CheckBox chkA1 = ((CheckBox) findViewById(R.id.chk_a1));
            CheckBox chkA2 = ((CheckBox) findViewById(R.id.chk_a2));
            CheckBox chkA3 = ((CheckBox) findViewById(R.id.chk_a3));
            CheckBox chkA4 = ((CheckBox) findViewById(R.id.chk_a4));

            // 設定選項
            chkA1.setText(testItem.option1.trim());
            renderer.setMarkdown(chkA1,testItem.option1.trim());

            chkA2.setText(testItem.option2.trim());
            renderer.setMarkdown(chkA2,testItem.option2.trim());

            chkA3.setText(testItem.option3.trim());
            renderer.setMarkdown(chkA3,testItem.option3.trim());

            chkA4.setText(testItem.option4.trim());
            renderer.setMarkdown(chkA4,testItem.option4.trim());

            // 設定答案
            String selectedAnswer = testItem.answerIndex +"";
            if (selectedAnswer.contains("1")){
                chkA1.setChecked(true);
            }
            if (selectedAnswer.contains("2")){
                chkA2.setChecked(true);
            }
            if (selectedAnswer.contains("3")){
                chkA3.setChecked(true);
            }
            if (selectedAnswer.contains("4")){
                chkA4.setChecked(true);
            }

        }


        // 判斷是否有結尾文字
        LinearLayout llEndTitle = findViewById(R.id.ll_endtitle);
        // The item's imageName is shown as closing text, and the whole row is hidden when it is
        // empty.
        if (testItem.imageName.isEmpty()) {
            llEndTitle.setVisibility(View.GONE);
        } else {
            llEndTitle.setVisibility(View.VISIBLE);
            TextView txtEndTitle = findViewById(R.id.txt_EndTitle);
            // 結尾沒有句號時補上
            String item23 = testItem.imageName;
            // The check looks for a full-width "。" or a "." anywhere in the text, not only at the
            // end. For example, "答案為A" becomes "答案為A。", but "v1.2 版" is left unchanged.
            if (!item23.contains("。")  && !item23.contains(".")){
                item23 += "。";
            }
            renderer.setMarkdown(txtEndTitle, item23);
        }


        // 取得班別 Id
        int classId = testItem.groupId;

        // 取得班別名稱陣列
        String[] classGroups = Trades.groupNames(  Trades.selectedCode());

        //  班別名稱
        String groupTitle = classGroups[classId - 1];


        // 取得所有測驗類型
        String[] testTypes = getResources().getStringArray(R.array.array_test_type);
        String subHeader = "";

        // The selected code's position in MainActivity.testTypeOrder chooses the name at the same
        // position in array_test_type. If the code is at position 2, the third name is used. If
        // the code is not found, subHeader stays empty and the header ends with " - ".
        int testIndex = Trades.selectedCode();
        for (int i = 0; i < MainActivity.testTypeOrder.length; i++) {
            if ( MainActivity.testTypeOrder [i] == testIndex) {
                subHeader = testTypes[i];
                break;
            }
        }

        // 設定 ToolBar Title
        ((TextView) findViewById(R.id.tv_header)).setText( getString(R.string.app_name) + " - " + subHeader);
        ((TextView) findViewById(R.id.tv_class_group)).setText(groupTitle);

        // 設定建立日期
        String statement = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        ((TextView) findViewById(R.id.tv_create_model_and_date)).setText(statement);

        // The full response text goes to the debug log.
        Log.d("GptResponseActivity", "mResponse: " + response);
        renderer.setMarkdown(tvResponse, response);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gpt_response, menu);
        // Returning true makes the inflated share menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Builds a picture of the whole scroll content, not just the visible part, and shares it
        // as a PNG.
        if (id == R.id.action_share) {

            // 取得 NestedScrollView 元素
            NestedScrollView scrollView = findViewById(R.id.sv_gpt_response);

            // 獲取 NestedScrollView 中的所有內容
            View scrollContent = scrollView.getChildAt(0);

            Bitmap screenshot;
            // With no child there is nothing to draw, so a blank 1×1 bitmap is shared instead.
            if (scrollContent == null) {
                // fallback, 避免當sv_gpt_response是空的時會崩潰問題
                screenshot = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }else {
                // 測量 NestedScrollView 內容以獲得其完整尺寸
                scrollContent.measure(
                        View.MeasureSpec.makeMeasureSpec(scrollView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );

                // 創建與 NestedScrollView 內容相同尺寸的 Bitmap
                int height = scrollContent.getMeasuredHeight();
                screenshot = Bitmap.createBitmap(scrollContent.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);

                // 使用 Canvas 繪製截圖
                Canvas canvas = new Canvas(screenshot);

                // 如果 scrollContent 沒有背景，使用 NestedScrollView 的背景
                Drawable background = scrollContent.getBackground();
                if (background != null) {
                    background.draw(canvas);
                } else {
                    // 如果 scrollContent 沒有背景，則使用 NestedScrollView 的背景
                    background = scrollView.getBackground();
                    if (background != null) {
                        background.draw(canvas);
                    } else {
                        // 如果兩者都沒有背景，使用定義的顏色R.color.colorBackground
                        int defaultColor = ContextCompat.getColor(scrollView.getContext(),R.color.colorBackground);
                        canvas.drawColor(defaultColor);
                    }
                }

                // 使用 Canvas 繪製 NestedScrollView 的內容
                scrollContent.draw(canvas);
            }

            // 儲存截圖
            final String IMAGE_NAME = fileName + ".png";
            FileOutputStream ostream;
            final boolean isVip = MainActivity.isVip;
            try {
                try {
                    // 把內容儲存在手機上
                    // 查看有无相同文件
                    File f = new File(getFilesDir(), IMAGE_NAME);
                    // Removes a file left by an earlier share of the same question before writing
                    // it again.
                    f.delete();

                    ostream = openFileOutput(IMAGE_NAME, Context.MODE_PRIVATE);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    screenshot.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.close();


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return true;
                }


                // 轉換成 uri
                Uri imageUri = FileProvider.getUriForFile(this, "com.jalleren.s.fileprovider", new File(getFilesDir(), IMAGE_NAME));

                //分享
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                // Lets the receiving app read the private file through the content URI without
                // storage permissions.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_SUBJECT, IMAGE_NAME);

                // The chooser lets the user pick a target app each time instead of using a default
                // one.
                startActivity(Intent.createChooser(share, "分享圖片") );

            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;

        } else if (id == android.R.id.home) {

            finish();
            return true;
        }

        // Menu items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
