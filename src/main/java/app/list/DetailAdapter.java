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

import app.model.Article;

import mobi.ixtevan.touch.R;

/**
 * Generates an adapter with rich content from the Article type, with a dial button and a map badge per row.
 */
public class DetailAdapter extends BaseAdapter {

	// instance variables
	Context context;
	private LayoutInflater inflater;
	private ArrayList<Article> items;
	private boolean showExtras;
	public DetailAdapter(Context context, ArrayList<Article> list,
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
		return false;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int index) {
		return null;
	}
	@Override
	public long getItemId(int index) {
		return 0;
	}
	@Override
	public View getView(int index, View cell, ViewGroup parent) {

		// get the row
		final Article item = items.get(index);
		// if there is no row to reuse...
		if (cell == null) {
			// cell_name holds the address and extra_value the description. The row is the map
			// button PopActivity's onClick looks for, so it has a layout of its own.
			cell = inflater.inflate(R.layout.list_detail_cell, null);
			
			// create holder
			DetailHolder holder = new DetailHolder();
			
			// populate holder with references to views
			holder.container = cell.findViewById(R.id.container);
			holder.divider = cell.findViewById(R.id.divider); 
			holder.titleView = (TextView) cell.findViewById(R.id.cell_heading);
			holder.subtitleView = (TextView) cell
					.findViewById(R.id.cell_name);
			holder.callButton = (Button) cell
					.findViewById(R.id.dial_button);
			holder.extraLabelView = (TextView) cell
					.findViewById(R.id.extra_label);
			holder.detailView = (TextView) cell
					.findViewById(R.id.extra_value);
			holder.mapBadge = cell.findViewById(R.id.map_badge);
			
			// Set once per inflated cell. showExtras cannot change after construction, so recycled
			// cells keep this state.
			if (showExtras) {
				holder.extraLabelView.setVisibility(View.VISIBLE);
				holder.detailView.setVisibility(View.VISIBLE);
			}

			
			// create the click listener for dial button
			holder.dialListener = new DialClickListener(item.getButtonText(), context);
			// The listener is created with this item's button text. It is updated again with the
			// current item's text on every bind, so a recycled cell never dials an earlier row.
			holder.callButton.setOnClickListener(holder.dialListener);
			
			// save the holder that now has live references
			cell.setTag(holder);
			
		} // cell over
		
		// with child view created... now reference the holder again
		DetailHolder holder = (DetailHolder) cell.getTag();
		holder.item = item;
		
		// populate views with the item data
		holder.container.setVisibility(View.VISIBLE);
		holder.titleView.setText(item.getLinkUrl());
		holder.subtitleView.setText(item.getImageUrl());
		holder.callButton.setText(item.getButtonText());
		holder.detailView.setText(item.getDescription());
		
		// handle call button appearance state
		if (item.getButtonText().equals("")) {
			// Empty button text hides both the button and its divider. INVISIBLE keeps their
			// space, so the row layout does not shift. getButtonText must not be null, because
			// equals is called on it.
			holder.divider.setVisibility(View.INVISIBLE);
			holder.callButton.setVisibility(View.INVISIBLE);
		} else {
			// Both branches set visibility explicitly because a recycled cell may still carry the
			// hidden state from another row.
			holder.divider.setVisibility(View.VISIBLE);
			holder.callButton.setVisibility(View.VISIBLE);
		}
		
		// handle map badge state
		if ((item.getRating() == -1) || (item.getScore() == -1)) {	
			// The badge hides when either rating or score is -1. The else branch restores it for
			// recycled cells that were hidden before.
			holder.mapBadge.setVisibility(View.INVISIBLE);
		} else {
			holder.mapBadge.setVisibility(View.VISIBLE);
		}

		// set dial button state
		holder.dialListener.setNumber(item.getButtonText());
		
		return cell;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isEmpty() {
		return false;
	}
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}

	// class definition
	public static class DetailHolder {
		public Article item;
		View divider;
		View container;
		View mapBadge;
		TextView titleView;
		TextView subtitleView;
		TextView detailView;
		TextView extraLabelView;
		Button callButton;
		DialClickListener dialListener;
	} 
	
}
