/*
 * Support for the stand-ins in stubs/ (not outside code itself): the plain screen that the
 * stand-in ad and share screens show, a line of text over one button.
 */
package standin;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Screen {
    private Screen() {
    }

    public static View textAndButton(Context context, String text, int buttonId, String label,
            View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView line = new TextView(context);
        line.setText(text);
        layout.addView(line);
        Button button = new Button(context);
        button.setId(buttonId);
        button.setText(label);
        button.setOnClickListener(listener);
        layout.addView(button);
        return layout;
    }
}
