/*
 * Shows a single text, passed as the "data" string extra, in a scrollable full-screen TextView
 * with a button that closes the activity. The window is set to full screen before the layout is
 * inflated. From Lollipop on, the system bars are drawn transparent with the layout extending
 * under them; before that, the older translucent flags are used.
 */
package com.zalnotor.translate.ui.act;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnotor.translate.R;

public class FullScreenResultActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_result);
        // A missing extra yields null, which setText shows as empty text.
        String data = getIntent().getStringExtra("data");

        ((TextView) findViewById(R.id.content)).setMovementMethod(ScrollingMovementMethod.getInstance());

        ((TextView) findViewById(R.id.content)).setText(data);
        findViewById(R.id.quit_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenResultActivity.this.finish();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags are cleared first, so the transparent colors set below take
            // effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let the content extend under the status and navigation bars while
            // keeping the insets stable.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
