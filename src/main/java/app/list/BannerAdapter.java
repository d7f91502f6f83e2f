package app.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Conditions;
import app.model.FlightBooking;
import app.model.ServiceInfo;

import mobi.ixtevan.touch.R;

/**
 * Shows FlightBooking items in a list or grid, with optional text cells before and after them.
 */
public class BannerAdapter extends BaseAdapter {

	// data members
	Context context;
	LayoutInflater inflater;
	FlightBooking[] items;
	boolean hasHeader = false;
	private ServiceInfo footer;  // shown first in the list when set
	private ServiceInfo header;  // shown last in the list when set
	
	/**
	 * Creates an adapter for FlightBooking items.
	 * @param context - Parent context of the adapter.
	 * @param items - Array of FlightBooking items to put in view (one item per cell).
	 */
	public BannerAdapter(Context context, FlightBooking[] items) {
		
		this.context = context;
		
		// create an instance of LayoutInflater
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// store the items to show
		setItems(items);
		
	} // constructor
	
	/**
	 * Displays a given ServiceInfo as a centered view, styled and colored by the cell.
	 * @param text - ServiceInfo containing all the data for our information cell.
	 * @param context - Owner context; needed for creating the TextView.
	 * @return the built TextView
	 */
	private TextView buildCell(ServiceInfo text, Context context) {
		
		// create the TextView
		TextView view = new TextView(context); 
		
		// set layout
		view.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Centers the text within the full-width, wrap-height cell.
		view.setGravity(Gravity.CENTER);
		
		// configure style
		text.getTitle().applyTo(view);
		
		// apply color, term based
		String color = text.getType();
		// Only "black" and "pink" set a background; any other value keeps the TextView default. A
		// null color throws a NullPointerException.
		if (color.equals("black")) {
			view.setBackgroundResource(R.drawable.border_black);
		} else if (color.equals("pink")) {
			view.setBackgroundResource(R.drawable.border_pink);
		}
		
		return view;
	}
	@Override
	public FlightBooking getItem(int position) {
		
		return items[position];
	}
	public void setFooter (ServiceInfo text) {
		
		footer = text;
	}
	/**
	 * The array is stored as given. getCount reads its length, so it must not be null.
	 */
	public void setItems(FlightBooking[] records) {
		
		items = records;
	}
	public void setHeader (ServiceInfo text) {
		
		header = text;
	}
	@Override
	public int getCount() {
		
		// load base count from header and footer
		int extra = 0;
		if (footer != null) {
			extra++;
			// getView reads hasHeader, and only this method updates it. After setFooter, it
			// reflects the change only once getCount has run again.
			hasHeader = true;
		} else {
			hasHeader = false;
		}
		if (header != null) extra += 1;
		
		// now add the base count with received items
		return items.length + extra;
	}
	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	@Override
	public int getItemViewType(int position) {
		
		// No position's cell is recycled, including the text cell positions.
		return IGNORE_ITEM_VIEW_TYPE;
	}
	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		
		// only build a cell when none is given
		if (cell == null) {
			
			// the first position shows the leading text cell
			if (hasHeader && (position == 0) && (footer != null)) {
					// Text cells are built fresh each time and have no holder or tag.
					return buildCell(footer, context);
			}
			
			// the last position shows the trailing text cell
			if (position == (getCount() - 1) && (header != null)) {
					// The last index is getCount()-1. For example, with 3 items and both text
					// cells set, that is position 4.
					return buildCell(header, context);
			}
			
			// if data there to display, continue processing...
			if (items.length > 0) {
				
				// test for presence of header and lower position if true
				int pos = position;
				// Shifts past the leading text cell. With a footer set, position 1 maps to
				// items[0].
				if (hasHeader) pos--;
				
				// generate a reference to the view
				cell = inflater.inflate(R.layout.detail_cell, null);

				// get pointer to item and set data
				FlightBooking item = items[pos];
				
				// apply destination
				TextView title = ((TextView) cell.findViewById(R.id.title));
				// getDestination must not return null for any item.
				item.getDestination().applyTo(title);
				
				// apply conditions
				if (item.getTerms() != null) {
					
					// show and populate the conditions container
					((LinearLayout) cell.findViewById(R.id.conditions_container)).setVisibility(View.VISIBLE);
					Conditions conditions = item.getTerms();
					
					// value1 and value2 are only ever made visible, and only when present. They
					// are filled only on a new cell.
					if (conditions.getPrimary() != null) {
						final TextView view = (TextView) cell.findViewById(R.id.value1);
						view.setVisibility(View.VISIBLE);
						conditions.getPrimary().applyTo(view);
					}
					if (conditions.getSecondary() != null) {
						final TextView view = (TextView) cell.findViewById(R.id.value2);
						view.setVisibility(View.VISIBLE);
						conditions.getSecondary().applyTo(view);
					}
				}
				
			} // data there to display over
			
		} // cell over

		return cell;
	}
	@Override
	public int getViewTypeCount() {
		
		// each set header or footer cell adds one to the base
		int base = 0;
		if (header != null) base++;
		if (footer != null) base++;
		
		return base + getCount();	
	}
	
} // class over
