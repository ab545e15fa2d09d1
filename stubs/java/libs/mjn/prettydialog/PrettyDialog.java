// Stand-in for PrettyDialog: a Dialog built in code with an icon, a title, a message and a column of buttons.
package libs.mjn.prettydialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class PrettyDialog extends android.app.Dialog {
    private final LinearLayout layout;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private boolean animationEnabled;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        layout.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        icon.setVisibility(ImageView.GONE);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        layout.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        layout.addView(title);
        layout.addView(message);
        setContentView(layout);
    }

    public PrettyDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PrettyDialog setTitleColor(int colorRes) {
        title.setTextColor(color(colorRes));
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PrettyDialog setMessageColor(int colorRes) {
        message.setTextColor(color(colorRes));
        return this;
    }

    public PrettyDialog setAnimationEnabled(boolean enabled) {
        // Nothing reads this flag, so this stub never animates, whereas PrettyDialog animates when
        // the flag is set.
        animationEnabled = enabled;
        return this;
    }

    /** Shows the icon on a circle of the given colour; clicking it calls the callback. */
    public PrettyDialog setIcon(int iconRes, int colorRes, PrettyDialogCallback callback) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color(colorRes));
        icon.setBackground(circle);
        icon.setImageResource(iconRes);
        icon.setVisibility(ImageView.VISIBLE);
        icon.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick();
            }
        });
        return this;
    }

    public PrettyDialog addButton(String text, int textColorRes, int backgroundColorRes,
            PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(color(textColorRes));
        button.setBackgroundColor(color(backgroundColorRes));
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        layout.addView(button, params);
        return this;
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
