/*
 * Builds a dialog that shows policy text with agree and exit buttons and is not dismissed by a tap
 * outside it. Each button gets a listener that reads this dialog's listener field when clicked.
 */
package ui.policy;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.zalnotor.translate.R;

public class PolicyDialog extends Dialog {
    public TextView messageView;
    /**
     * Assigned by the owner after construction; both button listeners cast it to
     * TransFrag.PolicyCallback, so it must be that type before a tap.
     */
    public PolicyHost listener;

    public PolicyDialog(Context context) {
        super(context, 2131755243);

        setContentView(2131427387);
        setCanceledOnTouchOutside(false);

        // 1. 获取布局中的控件
        messageView = findViewById(R.id.policy_text);

        Button exitButton = findViewById(R.id.policy_exit_button);
        Button agreeButton = findViewById(R.id.policy_agree_button);

        // 2. 设置按钮监听器
        exitButton.setOnClickListener(new PolicyExitClickListener(this));
        agreeButton.setOnClickListener(new PolicyAgreeClickListener(this));
    }

    public interface PolicyHost {
        void onAgree();

        void onDisagree();
    }
}
