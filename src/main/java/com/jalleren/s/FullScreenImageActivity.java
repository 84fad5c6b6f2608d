/*
 * Shows one drawable, chosen by its resource name from the launching intent's "image" extra, full
 * screen in a zoomable PhotoView. The system bars are hidden, but bars revealed by a swipe show
 * briefly and hide again. An insets listener keeps the close button below the top inset, whatever
 * insets the window gets after the bars are hidden. Tapping the close button finishes the
 * activity.
 */
package com.jalleren.s;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.github.chrisbanes.photoview.PhotoView;

public class FullScreenImageActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 強制轉換為 Edge-to-Edge
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);

        View rootView = findViewById(android.R.id.content);

        Button btnClose = findViewById(R.id.btnClose);

        // The listener runs on every insets dispatch, not only once, so the button's margin
        // follows later changes such as bars shown by a swipe or a rotation.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            // 取得系統列 insets
            // The cutout is counted too: the bars are hidden below, which leaves their insets 0.
            androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            // 計算瀏海區高度
            int statusBarHeight = systemBars.top; // 狀態列與瀏海的高度

            // 設定按鈕的 Margin
            ConstraintLayout.LayoutParams closeParams = (ConstraintLayout.LayoutParams) btnClose.getLayoutParams();
            // The margin is in raw pixels, not dp. For example, a top inset of 0 gives a margin of
            // 8 px, and a 96 px cutout gives 104 px.
            closeParams.topMargin = statusBarHeight + 8; // 避開瀏海並留出空間
            btnClose.setLayoutParams(closeParams);

            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });


        // 隱藏 Status Bar 與 Navigation Bar
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        // Bars shown by swiping from the edge appear over the content for a moment and then hide
        // again, without changing the layout.
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // 收到傳送過來的圖片檔名
        String imageKey =  getIntent().getExtras().getString("image");

        // 取得圖片的 Resource id
        int id = getResources().getIdentifier(imageKey, "drawable", getApplicationContext().getPackageName());
        // If no drawable has this name, getIdentifier returns 0 and getDrawable throws
        // Resources.NotFoundException, so the screen is never shown.
        Drawable drawableImage = getResources().getDrawable(id);

        // 初始 PhotoView 物件
        photoView = findViewById(R.id.imgDisplay);

        // This finds the same view as btnClose.
        Button btn = (Button) findViewById(R.id.btnClose);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // 設定圖片
        photoView.setImageDrawable(drawableImage);

    }


    public static final int DEFAULT_INDEX = 0;

    // 圖片控制元件
    public PhotoView photoView;

}
