/*
 * A full-screen dialog fragment whose content depends on an integer type held in its arguments.
 * Type 0 shows a notice closed by its buttons. Type 1 lists radio options and, after a
 * confirmation alert, opens CCCLActivity with the chosen amount and finishes the host activity.
 * Type 2 offers a share chooser with a plain-text message. newInstance stores type, items and note
 * in the arguments, onCreate reads them back, and onCreateView builds the layout for the type;
 * item checks fill the selection fields that the confirm handler reads later.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.base.HomeActivity;
import app.billing.ListResponse;
import app.list.RadioListAdapter;
import app.model.Option;
import mobi.ixtevan.touch.CCCLActivity;
import mobi.ixtevan.touch.R;

public class CandleDialog extends DialogFragment implements View.OnClickListener
                                                          ,RadioListAdapter.OnItemCheckedListener

{

    /**
     * Created only for type 1, which is also the only layout whose adapter can call onItemChecked,
     * the method that uses both of these fields.
     */
    RadioListAdapter adapter;
    RecyclerView recyclerView;
    String title="";
    /**
     * Until an item is checked, confirming sends an amount of "0".
     */
    String selectedValue = "0";
    String selectedLabel = "";

    /**
     * Host activity captured in onCreate; the click handlers use it to build the alert, start the
     * next screen and finish the host.
     */
    FragmentActivity activity;


    ArrayList<Option> items;

    /**
     * List items and note are kept in fields, and in the arguments with the type, from which a
     * dialog the fragment manager re-creates (with the no-argument constructor) reads them.
     */
    public CandleDialog(ListResponse listResponse)
    {
        items=listResponse.getItems();
        title=listResponse.getNote();
    }

    public CandleDialog()
    {
    }


    public static CandleDialog newInstance(int type, ListResponse listResponse)
    {
        CandleDialog fragment = new CandleDialog(listResponse);

        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putParcelableArrayList("items",listResponse.getItems());
        args.putString("note",listResponse.getNote());

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 0, 1 or 2 picks the layout in onCreateView; a missing key reads as 0, and any other value
     * leaves the inflated layout as it is, with only the cancel button wired.
     */
    int type;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE,R.style.FullScreenDialog);

         activity = getActivity();

        // getArguments() is null unless setArguments ran, as newInstance does, so this line needs
        // a fragment built through newInstance or restored with its arguments.
        type = getArguments().getInt("type",0);
        items = getArguments().getParcelableArrayList("items");
        title = getArguments().getString("note");

    }


    @Override
    public void onItemChecked(Option option, int position)
    {
        // Posting runs the refresh after the current callback returns rather than inside the
        // adapter's own check handling; the selection fields below are set first.
        recyclerView.post(new Runnable()
        {
            @Override
            public void run()
            {
                adapter.notifyDataSetChanged();
            }
        });

        selectedLabel = option.getCode();
        selectedValue = option.getLabel();

    }

    /**
     * Logs a select-content analytics event with the name as item name, only when the host is a
     * HomeActivity; with any other host nothing is logged.
     */
    public void logSelectContent(String name)
    {
        Bundle bundle=new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,name);

        if(activity instanceof HomeActivity)
        {
            ((HomeActivity)activity).analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
        }

    }

    /**
     * The read-more notice's Close button.
     */
    @Override
    public void onClick(View v)
    {
        dismiss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
    {

        // Inflated with no parent; the switch then shows or hides the layout's sections for the
        // type.
        final View view = inflater.inflate(R.layout.dialog_layout,null);


        switch (type)
        {
            case 0:
            {
                // Notice layout: both footers and the icon are hidden, the top section with its
                // close text and title is shown.
                view.findViewById(R.id.cccl_footer_container).setVisibility(View.GONE);
                view.findViewById(R.id.cccl_no_footer_container).setVisibility(View.GONE);

                view.findViewById(R.id.cccl_top_container).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cccl_close_tv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);

                ((TextView)view.findViewById(R.id.cccl_close_tv)).setText(R.string.cccl_top_txt1);
                ((TextView)view.findViewById(R.id.title_tv)).setText(R.string.cccl_top_txt2);
                ((TextView)view.findViewById(R.id.cccl_close_tv)).setGravity(Gravity.LEFT);
                view.findViewById(R.id.cccl_icon_image).setVisibility(View.GONE);
                view.findViewById(R.id.cccl_close_native_bt).setVisibility(View.VISIBLE);

                ((Button) view.findViewById(R.id.cccl_cancel_bt)).setText("");
                ((Button) view.findViewById(R.id.donate_bt)).setText(getString(R.string.close_txt));
                // donate_bt is relabelled as Close and routed to onClick, which dismisses; the
                // cancel button keeps its dismiss listener but its text is cleared.
                view.findViewById(R.id.donate_bt).setOnClickListener(this);

                view.findViewById(R.id.cccl_close_native_bt).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                       CandleDialog.this.dismiss();
                    }
                });

                break;
            }
            case 1:
            {
                // The adapter reports checks through onItemChecked, which fills selectedLabel and
                // selectedValue.
                adapter = new RadioListAdapter(activity,items,this);
                view.findViewById(R.id.cccl_footer_container).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cccl_no_footer_container).setVisibility(View.GONE);

                view.findViewById(R.id.cccl_top_container).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cccl_close_tv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.title_tv).setVisibility(View.GONE);

                ((TextView)view.findViewById(R.id.cccl_close_tv)).setText(R.string.whats_this);
                ((TextView)view.findViewById(R.id.cccl_close_tv)).setGravity(Gravity.CENTER);

                ((TextView)view.findViewById(R.id.message_tv)).setText(title);

                // Only type 1 assigns recyclerView, the view onItemChecked posts to.
                recyclerView = view.findViewById(R.id.recycler);
                recyclerView.setAdapter(adapter);

                view.findViewById(R.id.donate_bt).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The alert reads the selection when donate_bt is tapped, so it reflects
                        // the last item checked.
                        final HtmlAlertDialog builder = new HtmlAlertDialog(activity);

                        // HtmlAlertDialog parses the message as HTML, so the trailing newline
                        // becomes whitespace; calling setMessage then setTitle brings its step
                        // count to 2, which shows its divider.
                        builder.setMessage("Your chosen amount is " + selectedLabel + ".\n");
                        builder.setTitle("Light a Candle");


                        // A null listener makes Cancel just close the alert.
                        builder.setNegativeButton("Cancel", null);
                        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                // Logged only when the host is a HomeActivity.
                                logSelectContent("touch_donation");

                                Intent intent = new Intent(activity,CCCLActivity.class);
                                intent.putExtra("donated",true);
                                intent.putExtra("amount",selectedValue);
                                startActivity(intent);
                                // The host is finished with no transition animation, leaving
                                // CCCLActivity, which receives donated true and the amount; the
                                // dialog is dismissed last.
                                activity.finish();activity.overridePendingTransition(0,0);
                                CandleDialog.this.dismiss();
                            }
                        });

                        builder.show();
                    }
                });


                break;
            }
            case 2:
            {
                // Share layout: the plain footer and the top section are hidden, and only the
                // no-footer section is shown.
                view.findViewById(R.id.cccl_footer_container).setVisibility(View.GONE);
                view.findViewById(R.id.cccl_no_footer_container).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cccl_top_container).setVisibility(View.GONE);


                ((Button) view.findViewById(R.id.donate_bt)).setText(getString(R.string.share_txt));


                view.findViewById(R.id.donate_bt).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                     Uri localuri = Uri.parse("android.resource://"+activity.getPackageName()+"/drawable/"+"share_image");

                        // The chooser lists apps that accept plain text and passes them the fixed
                        // message as body text.
                        ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(getActivity());


                        shareBuilder.setText("I just lit a candle in support of CCCL children fighting cancer. Download the Carrier self-care app and donate.");
                        shareBuilder.setType("text/plain");
                        shareBuilder.setSubject("http://www.carrier.example/portal/about/media-center/press-releases/ccc");
                        startActivity(shareBuilder.createChooserIntent());


                    }
                });

                break;
            }
        }



        // Wired for every type, including values outside 0 to 2, so each layout has a way to
        // dismiss.
        view.findViewById(R.id.cccl_cancel_bt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CandleDialog.this.dismiss();
            }
        });


        return view;
    }

}
