/*
 * Collects free-text feedback and an optional contact from two input fields and posts them as a
 * JSON body to a fixed HTTPS endpoint, along with a JSON summary of device and app details. The
 * back button only closes the screen; the submit button calls submitFeedback, but only when the
 * feedback text is non-empty. The request runs asynchronously, and its callback posts 1 for a
 * successful status, or 0 for a network error or non-success status, to the handler. The handler
 * then shows a matching toast on the main thread and finishes the activity.
 */
package com.zalnotor.translate.ui.act;

import app.common.util.ScreenUtil;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnotor.translate.R;
import com.zalnotor.translate.ui.base.BaseActivity;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

    /**
     * Fields are public because the binding class assigns them directly on the activity instance.
     */
    @BindView(2131165257)
    public ImageButton backBtn;

    @BindView(2131165488)
    public TextView titleName;

    @BindView(2131165309)
    public EditText feedBackInput;

    @BindView(2131165308)
    public EditText feedBackContact;
    @BindView(2131165461)
    public Button submitBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_layout);
        // Binding must follow setContentView so the looked-up views exist; the field uses below
        // depend on it.
        ButterKnife.bind(this);
        titleName.setText(getResources().getString(R.string.feed_back_text));
        feedBackInput.setFocusable(true);
        feedBackInput.setFocusableInTouchMode(true);
        feedBackInput.requestFocus();
    }

    @OnClick({R.id.back_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.submit_btn:
                // Empty feedback is ignored silently, with no toast and no request;
                // whitespace-only text is not empty, so it is still sent.
                if (TextUtils.isEmpty(feedBackInput.getText().toString())){
                    return;
                }
                try {
                    submitFeedback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Created during field initialisation on the main thread, so messages are handled there; what
     * 0 means failure and 1 success, and any other value is ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(FeedBackActivity.this, getString(R.string.feed_back_fail), Toast.LENGTH_SHORT).show();
                    FeedBackActivity.this.finish();
                    break;
                case 1:
                    Toast.makeText(FeedBackActivity.this, getString(R.string.feed_back_success), Toast.LENGTH_SHORT).show();
                    FeedBackActivity.this.finish();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    public final void submitFeedback() throws Exception {
        OkHttpClient client = new OkHttpClient();
        JSONObject postdata = new JSONObject();
        // Defaults to an empty string so that userInfo is still sent as "" if collecting device
        // details throws.
        String information = "";
        String apiVersion;
        String releaseVersion;
        String hmodel;
        String hbrand;
        String country;
        String resolution;
        String version;
        String url = "https://203.0.113.10:3001/currency/api/v1/feedback";
        try {
            apiVersion = Build.VERSION.SDK;
            releaseVersion = Build.VERSION.RELEASE;
            hmodel = Build.MODEL;
            hbrand = Build.BRAND;
            // Uses the first entry of the user's locale list on API 24 and above, otherwise the
            // default locale; the country can be an empty string.
            country = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    LocaleList.getDefault().get(0) : Locale.getDefault())
                    .getCountry();
            resolution = ScreenUtil.getScreenResolution(this);
            PackageManager manager = this.getPackageManager();
            // Stays null if the package lookup fails, and putting a null value drops the key, so
            // versionName is then absent from userInfo.
            version = null;
            try {
                PackageInfo info = manager.getPackageInfo(
                        this.getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            JSONObject jo = new JSONObject();
            jo.put("apiVersion", apiVersion);
            jo.put("releaseVersion", releaseVersion);
            jo.put("deviceModel", hmodel);
            jo.put("brand", hbrand);
            jo.put("country", country);
            jo.put("screenRes", resolution);
            jo.put("versionName", version);
            // The device details are stored as a JSON string inside the outer object, for example
            // "userInfo":"{\"apiVersion\":\"29\",...}", not as a nested object.
            information = jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        postdata.put("userInfo", information);
        postdata.put("contact", feedBackContact.getText().toString());
        postdata.put("content", feedBackInput.getText().toString());
        postdata.put("app", "calendar");
        String json = postdata.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);
        Request request = builder.build();
        // A new client is created for each submission.
        Call call = client.newCall(request);
        // enqueue returns at once and the callbacks run on a background thread, which is why they
        // only post messages to the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // A non-2xx status is reported the same way as a network failure.
                    handler.sendEmptyMessage(response.isSuccessful() ? 1 : 0);
                } finally {
                    // Closing in finally releases the response even if posting the message throws.
                    response.body().close();
                }
            }
        });
    }
}
