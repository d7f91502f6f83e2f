/*
 * Fills list rows with Store entries: each row shows the name, a dial button whose label and dial
 * target both come from the store's city, and, when extras are on, the address. A row is inflated
 * once, and its child views are cached in a ContactHolder kept in the view tag. A reused row only
 * rebinds its text and the listener's number. The adapter keeps the caller's list, so getCount
 * follows its current size, and observer registration does nothing.
 */
package app.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.Store;

import mobi.ixtevan.touch.R;

public class ContactAdapter extends BaseAdapter {

	// instance variables
	Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list, held by reference; a row's position is used directly as the list index.
	 */
	private ArrayList<Store> items;
	private boolean showExtras; 

	public ContactAdapter(Context context, ArrayList<Store> list,
			boolean showExtras) {

		// set local variables
		this.context = context;
		this.items = list;
		this.showExtras = showExtras;

		// create an instance of LayoutInflater
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row, and BaseAdapter's isEnabled
		// returns true for every position.
		return false;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int index) {
		// Items are not handed out here; the Store bound to a row is kept in that row's
		// ContactHolder.contact instead.
		return null;
	}
	@Override
	public long getItemId(int index) {
		return 0;
	}
	@Override
	public View getView(int index, View cell, ViewGroup parent) {

		// get the row
		final Store item = items.get(index);
		// if there is no row to reuse...
		if (cell == null) {
			cell = inflater.inflate(R.layout.list_contact_cell, null);
			
			// create holder
			ContactHolder holder = new ContactHolder();
			
			// populate holder with references to views
			holder.nameView = (TextView) cell
					.findViewById(R.id.cell_name);
			holder.callButton = (Button) cell
					.findViewById(R.id.dial_button);
			holder.extraLabelView = (TextView) cell
					.findViewById(R.id.extra_label);
			holder.extraValueView = (TextView) cell
					.findViewById(R.id.extra_value);
			
			// Extras are shown only when a row is first built, using the showExtras flag fixed at
			// construction; rebinding never hides them again.
			if (showExtras) {
				holder.extraLabelView.setVisibility(View.VISIBLE);
				holder.extraValueView.setVisibility(View.VISIBLE);
			}

			
			// create the click listener for dial button
			holder.dialListener = new DialClickListener(item.getCity(), context);
			// The listener starts with the first item's city, and the rebind below resets its
			// number each time, so one listener serves the row for as long as it is reused.
			holder.callButton.setOnClickListener(holder.dialListener);
			cell.setTag(holder);
			
		} // cell over
		
		// with child view created... now reference the holder again
		ContactHolder holder = (ContactHolder) cell.getTag();
		// Everything from here runs for both new and reused rows, so any field a row shows must be
		// set here for each item, or a reused row keeps stale data.
		holder.contact = item;
		holder.nameView.setText(item.getName());
		holder.callButton.setText(item.getCity());
		if (showExtras) {
			holder.extraValueView.setText(item.getAddress());
		}
		// Keeps the dial target matched to the button label; the listener prefixes the city string
		// with "tel:" to build the URI it dials.
		holder.dialListener.setNumber(item.getCity());
		
		return cell;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isEmpty() {
		// Reports non-empty even when the list holds zero stores, so a list's empty view is not
		// shown.
		return false;
	}
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}
	
	// ContactHolder class definition
	public static class ContactHolder {
		/**
		 * The Store currently bound to this row, replaced on every getView.
		 */
		public Store contact;
		TextView nameView;
		TextView extraLabelView;
		TextView extraValueView;
		Button callButton;
		DialClickListener dialListener;
		
	} // ContactHolder class over
}
