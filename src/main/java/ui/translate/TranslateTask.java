/*
 * Runs one translation request for the TransFrag's source and target language codes and reports
 * back through the fragment's handler. A successful response body is sent as message 2, while
 * every failure path shows a toast and then sends message 0. A new ApiConfig and Translator are
 * built on each run.
 */
package ui.translate;

import android.os.Message;

import com.zalnotor.translate.ui.fragment.TransFrag;

import java.io.IOException;

import api.Translator;
import config.ApiConfig;
import http.HttpResponse;
import util.AesUtils;
import util2.AppUtils;

public class TranslateTask implements Runnable {
    public final TransFrag fragment;
    public final String query;

    public TranslateTask(TransFrag fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        ApiConfig appConfig;
        // The branch is picked from the current millisecond count mod 4; for example, a time
        // ending in 7 gives 7 % 4 = 3 and takes the last branch. Each branch pairs an app id with
        // a value decrypted from hex by AesUtils.
        long currentTime = System.currentTimeMillis();
        // 随机模式
        if (currentTime % 4 == 0) {
            appConfig = new ApiConfig("YOUR_APP_ID", new String(AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY")));
        } else if (currentTime % 4 == 1) {
            appConfig = new ApiConfig("YOUR_APP_ID", new String(AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY")));
        } else if (currentTime % 4 == 2) {
            appConfig = new ApiConfig("YOUR_APP_ID", new String(AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY")));
        } else {
            appConfig = new ApiConfig("YOUR_APP_ID", new String(AesUtils.decrypt(AppUtils.hexToBytes("CA0CA9803C0442C701C77BC9D343D2125D4B93372931D6451A75CAAA69F46BD7"), "YOUR_AES_KEY")));
        }
        Translator translator = new Translator(appConfig);
        try {
            HttpResponse httpResponse = translator.translate(query, this.fragment.sourceCode, this.fragment.targetCode);

            // An unsuccessful status falls through to the failure path below, as does an
            // IOException while reading the body.
            if (httpResponse.isSuccessful()) {
                try {
                    String result = httpResponse.body.string();
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = 2;
                    this.fragment.handler.sendMessage(msg);
                    // Returning here keeps a successful run from also reaching the failure toast
                    // and message.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A request that throws, such as on a network error, fails the same way.
            e.printStackTrace();
        }
        // The toast is posted to the handler so that it runs on the handler's thread rather than
        // this task's. The fragment's activity and resources are read only when the toast runs.
        System.out.println("failure");
        // 翻译查询失败
        this.fragment.handler.post(() -> AppUtils.showToast(this.fragment.getActivity(), this.fragment.getResources().getString(2131689621)));
        // An empty message hides the loading overlay, as the handler does for any message.
        this.fragment.handler.sendEmptyMessage(0);
    }
}
