/*
 * Runs as a dialog-only screen in one of two modes, chosen by the intent action. With the CLEAR_MC
 * action it asks for confirmation, then removes every Choice stored in PrefsHelper and refreshes
 * the home-screen widgets. With any other action it refreshes the widgets, takes the Choice list
 * from the "msgs" extra and shows it in a swipe-to-dismiss list inside a borderless dialog. In
 * both modes, cancelling the dialog finishes the activity.
 */
package mobi.ixtevan.touch;

import app.widget.PrefsHelper;
import app.widget.SwipeDismissListener;
import app.widget.WidgetProvider;
import app.list.ContactListAdapter;
import app.model.Choice;
import app.ui2.HtmlAlertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class MCSMSNotificationActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
        
        // The null check comes first because getAction returns null when the intent carries no
        // action; any other action, or none, falls through to list mode.
        if (getIntent().getAction() != null && getIntent().getAction().equals("mobi.ixtevan.touch.CLEAR_MC")){
            AlertDialog.Builder builder = new HtmlAlertDialog(this);
            builder.setMessage(R.string.clear_widget_alert);
            
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    ArrayList<Choice> mcsms = PrefsHelper.getMcsms(getApplicationContext());
                    // Loops over a clone, so each removal goes through PrefsHelper while the loop
                    // walks a separate list object.
                    ArrayList<Choice> toRemove = (ArrayList<Choice>) mcsms.clone();
                    for (Choice mc : toRemove)
                        PrefsHelper.removeMcsm(getApplicationContext(), mc);
                    
                    // Widgets are refreshed only after all removals, so they redraw once with the
                    // emptied store.
                    refreshWidgets();
                    finish();
                }
            });

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    finish();
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    finish();
                }
            });

            builder.show();
            
        } else {
            // Widgets are refreshed before the list dialog appears, whatever the list holds.
            refreshWidgets();

            // The extra must hold a serialized ArrayList of Choice. A missing extra leaves
            // messages null, and that null is handed on to the adapter.
            messages = (ArrayList<Choice>) getIntent().getSerializableExtra("msgs");
            dialogView = getLayoutInflater().inflate(R.layout.mc_approve_sms_general_dialog, null);
            listView = (ListView) dialogView.findViewById(R.id.lv);
            showMessageList();
        }
	}
	
    /**
     * Calls onUpdate directly only when widgets exist. notifyAppWidgetViewDataChanged then makes
     * their R.id.list collections reload.
     */
    private void refreshWidgets()
    {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        ComponentName thisWidget = new ComponentName(MCSMSNotificationActivity.this, WidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        
        if (allWidgetIds.length > 0)
        {
            WidgetProvider widgetProvider = new WidgetProvider();
            widgetProvider.onUpdate(this, appWidgetManager, allWidgetIds);
        }
        
        appWidgetManager.notifyAppWidgetViewDataChanged(allWidgetIds, R.id.list);
    }
	
	 ArrayList<Choice> messages;
	 ListView listView;
	 ContactListAdapter adapter;
	 View dialogView;
	    
	    private void showMessageList() {
	    	adapter = new ContactListAdapter(MCSMSNotificationActivity.this, getLayoutInflater(), messages);
	    	listView.setAdapter(adapter);
	        // The callback receives the swiped-away positions. Each one is looked up through the
	        // adapter and removed, then a single notifyDataSetChanged redraws the list.
	        SwipeDismissListener onTouchListener = new SwipeDismissListener(listView, new SwipeDismissListener.DismissCallback() {
	            public void onDismiss(ListView l, int[] pos) {
	                for (int i : pos) {
	                	adapter.removeContact(adapter.getItem(i));
	                }
	                adapter.notifyDataSetChanged();
	            }
	        });
	        listView.setOnTouchListener(onTouchListener);
	        // The touch listener and the scroll listener both come from the same
	        // SwipeDismissListener instance.
	        listView.setOnScrollListener(onTouchListener.getScrollListener());
	        
	        Dialog dialog = new Dialog(MCSMSNotificationActivity.this);

	        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            public void onCancel(DialogInterface dialog) {
	                finish();
	            }
	        });

	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(dialogView);
	        // FEATURE_NO_TITLE has to be requested before setContentView, so no title bar is
	        // added. The transparent background leaves only the inflated layout visible.
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        dialog.show();
	    }
	    
}
