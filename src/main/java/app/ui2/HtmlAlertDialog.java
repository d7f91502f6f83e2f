/*
 * An AlertDialog.Builder that puts its message into a custom layout, rendering it as HTML with
 * clickable links. It counts calls to setMessage and both setTitle overloads, and shows a divider
 * on the second call. When the built dialog is shown, its negative, neutral and positive buttons
 * are tinted with the accent colour.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import mobi.ixtevan.touch.R;

/**
 * Very specialized version of AlertDialog for html interaction.
 */
public class HtmlAlertDialog extends AlertDialog.Builder {
    private final Context context;

    /**
     * The count is shared by setMessage and setTitle, so a title plus a message in either order
     * reaches 2, and so do two setMessage calls.
     */
    private int stepCount = 0;
    private TextView messageText;
    private View detailView;
    private LinearLayout messageContainer;

    public HtmlAlertDialog(Context context) {
        super(context, R.style.AlertDialogTheme);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.html_alert_layout, null);

        messageText = v.findViewById(R.id.ad_detail_text);
        // LinkMovementMethod makes links in the HTML message respond to taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        detailView = v.findViewById(R.id.ad_dialog_divider);
        messageContainer = v.findViewById(R.id.ad_message_box_container);
        // The message lives in this custom view, so setMessage below never fills the builder's own
        // message area.
        setView(v);
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        // Buttons are fetched in the show listener because their views exist only once the
        // dialog's content is installed.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negative.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

                Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                neutral.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            }
        });

        return dialog;
    }


    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        stepCount++;
        if (stepCount == 2) {
            detailView.setVisibility(View.VISIBLE);
        }
        messageContainer.setVisibility(View.VISIBLE);
        if(message != null) {
            // The message must be a String, since other CharSequence types fail this cast; a null
            // message still counts a step and shows the container.
            messageText.setText(Html.fromHtml((String) message));
        }
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(@StringRes int titleId) {
        stepCount++;
        if (stepCount == 2) {
            detailView.setVisibility(View.VISIBLE);
        }
        return super.setTitle(titleId);
    }


    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        stepCount++;
        if (stepCount == 2) {
            detailView.setVisibility(View.VISIBLE);
        }
        return super.setTitle(title);
    }

}
