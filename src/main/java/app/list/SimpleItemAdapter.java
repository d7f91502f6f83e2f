package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.PaymentRecord;

import mobi.ixtevan.touch.R;

/**
 * Shows PaymentRecord items as label and value cells in a list or grid.
 */
public class SimpleItemAdapter extends BaseAdapter {
	
	// data members
	Context context;
	LayoutInflater inflater;
	PaymentRecord[] items;
	boolean ready = false;

	/**
	 * Creates a reusable adapter for any list or grid collection of PaymentRecord items.
	 * @param context - Parent context for the adapter.
	 * @param records - Array of PaymentRecord items to display in the collection.
	 */
	public SimpleItemAdapter(Context context, PaymentRecord[] records) {
		
		this.context = context;
		
		// create an instance of LayoutInflater
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// store the records to show
		setItems(records);
		
	} // constructor
	
	@Override
	public PaymentRecord getItem(int position) {
		
		// position must be in 0 to length-1, or an ArrayIndexOutOfBoundsException is thrown.
		return items[position];
	}
	/**
	 * The array is stored by reference, as given. getCount and getView read its length directly,
	 * so it must not be null.
	 */
	public void setItems(PaymentRecord[] records) {
		
		items = records;
	}
	@Override
	public int getCount() {
		
		return items.length;
	}
	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	@Override
	public int getItemViewType(int position) {
		
		// Each position is its own view type, for example 0 to 4 for five items. A cell handed
		// back for reuse was therefore built for the same position.
		return position;
	}
	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		
		// only build a cell when none is given and there is data to show
		if ((cell == null) && (items.length > 0)) {
			
			// generate a reference to the view
			cell = inflater.inflate(R.layout.simple_size_cell, null);

			// get pointer to item and set data
			PaymentRecord item = items[position];
			((TextView) cell.findViewById(R.id.size_label)).setText(item.getTypeTitle());
			((TextView) cell.findViewById(R.id.size_value)).setText(item.getAmountValue());
			
		} // cell over

		return cell;
	}
	@Override
	public int getViewTypeCount() {
		
		return Math.max(1, getCount());
	}
	
} // class over
