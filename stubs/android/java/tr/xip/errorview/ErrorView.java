// Stand-in for the unavailable tr.xip.errorview library: a message and a Retry button.
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorView extends LinearLayout {

    private RetryListener mListener;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Fixed text in this stub, whatever the layout sets; the library's view reads its title
        // and subtitle from attributes.
        TextView message = new TextView(context);
        message.setText("Something went wrong");
        message.setGravity(Gravity.CENTER);
        addView(message);

        Button retry = new Button(context);
        retry.setText("Retry");
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRetry();
                }
            }
        });
        addView(retry);
    }

    public void setOnRetryListener(RetryListener listener) {
        mListener = listener;
    }

    public interface RetryListener {
        void onRetry();
    }
}
