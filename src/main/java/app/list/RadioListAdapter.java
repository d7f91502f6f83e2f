/*
 * Shows one radio button for each Option, labelled with its code, in a RecyclerView with single
 * selection. selectedPosition starts at 0, so the first row is checked at first. When a row
 * becomes checked, its position is stored and the listener is told which option was chosen.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.Option;

import mobi.ixtevan.touch.R;

public class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.RadioViewHolder> {

	public interface OnItemCheckedListener {
		void onItemChecked(Option item, int position);
	}

	private int selectedPosition = 0;
	Context context;
	OnItemCheckedListener listener;
	ArrayList<Option> items;
	
	public RadioListAdapter(Context context, ArrayList<Option> items, OnItemCheckedListener listener) {
		super();
		this.context=context;
		this.listener=listener;
		this.items=items;
	}

	@Override
	public void onBindViewHolder(final RadioViewHolder holder, final int position) {
		final Option option=items.get(position);
		holder.radioButton.setText(option.getCode());
		// The listener is attached before setChecked runs below. A bind that checks the selected
		// row therefore calls the listener again. Replacing the listener first also keeps a
		// recycled button from reporting the option it showed before.
		holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// getAdapterPosition is read when the check happens, not at bind time, so it
					// reflects any change in position since the row was bound.
					selectedPosition = holder.getAdapterPosition();
					listener.onItemChecked(option, holder.getAdapterPosition());
				}
			}
		});
		holder.radioButton.setChecked(selectedPosition == position);
	}

	@Override
	public RadioViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return new RadioViewHolder(LayoutInflater.from(context).inflate(R.layout.list_radio_item, parent, false));
	}

	class RadioViewHolder extends RecyclerView.ViewHolder {

		RadioButton radioButton;

		public RadioViewHolder(View itemView) {
			super(itemView);
			radioButton = (RadioButton) itemView.findViewById(R.id.selectedLang);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each position has its own view type, so RecyclerView never reuses one position's holder for
	 * another position.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}
}
