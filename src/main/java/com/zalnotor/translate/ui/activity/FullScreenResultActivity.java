/*
 * Shows a translation result as full-screen scrolling text. The string comes from the "data"
 * extra, and the close button finishes the activity. Window flags are set around setContentView so
 * the content draws edge to edge behind the system bars.
 */
package com.zalnotor.translate.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnotor.translate.R;

public class FullScreenResultActivity  extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_result);
        String content = getIntent().getStringExtra("data");
        TextView contentTextView = findViewById(R.id.full_screen_content_tv);
        // Lets long text scroll inside the TextView itself, with no separate scroll container.
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTextView.setText(content);
        ImageButton quitFullScreenButton = findViewById(R.id.quit_full_screen_button);
        quitFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 把当前界面关闭
                FullScreenResultActivity.this.finish();
            }
        });
        // From API 21 the app draws the bars itself with transparent colors and lays out behind
        // them. Older versions use the translucent bar flags instead, because setStatusBarColor
        // and setNavigationBarColor do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

}
