/*
 * Flattens an array of Basket into one scrolling list. Each basket adds a header row, then one row
 * per segment, then one row per item. getCount, getItem, getItemViewType and getRowKind all walk
 * the baskets in the same way, subtracting each block's size until the position falls inside a
 * block. The row kind (first, middle or last) picks the background of segment and item rows.
 * Headers and segments cannot be tapped; only items can.
 */
package app.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Basket;
import app.model.Item;
import app.model.KeyValue;
import app.model.Segment;

import mobi.ixtevan.touch.R;

public class SectionedListAdapter extends BaseAdapter {

	Basket[] sections;
	LayoutInflater inflater;

	public SectionedListAdapter(Context context, Basket[] sections) {
		super();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setSections(sections);
	}

	public void setSections(Basket[] sections) {
		this.sections = sections;
	}

	@Override
	public int getCount() {
		// Each basket counts as one header plus its segments plus its items. For example, one
		// basket with 2 segments and 3 items and another with 0 segments and 1 item gives 6 + 2 =
		// 8.
		int count = 0;
		for (Basket section : this.sections) {
			// 1 for the list header
			count += 1 + section.getItems().length;
			count += section.getSegments().length;
		}
		return count;
	}

	/**
	 * Type of the row last bound in getView, used to decide whether a recycled view may be kept.
	 */
	private int lastType = -1;

	// Place of a row within its block: 0 first, 1 middle, 2 last
	private int getRowKind(int position) {
		for (Basket section : this.sections) {
			int itemCount = section.getItems().length;
			int by = section.getSegments().length;
			// With 2 segments and 3 items the block size is 6. Positions 1 and 2 are segments and
			// give 0 and 2. Positions 3, 4 and 5 are items and give 0, 1 and 2. A lone segment
			// counts as first, and a lone item counts as last, because those checks come first.
			int size = 1 + itemCount + by;
			if (position == 0)
				return 0;
			else if (position < size - itemCount) {
				int corner = size - itemCount;
				if (position == 1)
					return 0;
				else if (position == corner - 1)
					return 2;
				else
					return 1;
			} else if (position < size) {
				if (position == size - 1)
					return 2;
				else if (position == size - itemCount)
					return 0;
				else
					return 1;
			} else {
				// The position is made relative to the next basket's header. A position past every
				// block falls through and returns 0.
				position -= size;
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		for (Basket section : this.sections) {
			int iLength = section.getItems().length;
			int sLength = section.getSegments().length;
			int size = 1 + iLength + sLength;
			if (position == 0)
				return section;
			else if (position < size - iLength) {
				Segment[] ss = section.getSegments();
				return ss[position - 1];
			} else if (position < size) {
				Item[] its = section.getItems();
				// Segments come before items, so the item index skips the header and every
				// segment. With 2 segments, position 4 maps to items[1]. A position past every
				// block gives null.
				return its[position - sLength - 1];
			} else {
				position -= size;
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// header,segment,item
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		for (Basket section : this.sections) {
			int iLength = section.getItems().length;
			int sLength = section.getSegments().length;
			int size = 1 + iLength + sLength;
			if (position == 0)
				return 0;
			else if (position < size - iLength)
				return 1;
			else if (position < size)
				return 2;
			else {
				position -= size;
			}
		}
		// A position past every block gets IGNORE_ITEM_VIEW_TYPE instead of one of the three
		// types.
		return IGNORE_ITEM_VIEW_TYPE;
	}

	private static class SectionViewHolder {
		TextView subtitle;
		TextView title;
		ImageView icon;
		/**
		 * The row kind this view was inflated for. Backgrounds are set only when a view is
		 * inflated, so the row kind decides whether the view can be reused.
		 */
		int rowKind;
	}

	@Override
	public boolean isEnabled(int position) {
		if (getItemViewType(position) != 0 && getItemViewType(position) != 1) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		SectionViewHolder botHolder;
		int rowKind = getRowKind(position);
		// Backgrounds depend on the row kind, so a recycled view is kept only when the type matches
		// the row last bound and the kind matches the view's own; otherwise a new layout is inflated.
		if (convertView == null
				|| (type != lastType || rowKind != ((SectionViewHolder) convertView.getTag()).rowKind)) {
			botHolder = new SectionViewHolder();
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.list_divider, null);
				botHolder.title = (TextView) convertView
						.findViewById(R.id.sectionTitle);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.list_segment_2, null);
				if (rowKind == 0)
					convertView.setBackgroundResource(R.drawable.top_item);
				else
					convertView.setBackgroundResource(R.drawable.both_item);
				botHolder.title = (TextView) convertView
						.findViewById(R.id.segmentTitle);
				botHolder.subtitle = (TextView) convertView
						.findViewById(R.id.segmentSubtitle);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.list_item_basket, null);
				if (rowKind == 2)
					convertView.setBackgroundResource(R.drawable.bot_item);
				else
					convertView.setBackgroundResource(R.drawable.mid_item);
				botHolder.icon = (ImageView) convertView
						.findViewById(R.id.icon);
				botHolder.title = (TextView) convertView
						.findViewById(R.id.itemTitle);
				botHolder.subtitle = (TextView) convertView
						.findViewById(R.id.itemSubtitle);
				break;
			}
			// Header rows also store a row kind, which is 0 because a header is always first in
			// its block.
			botHolder.rowKind = rowKind;
			convertView.setTag(botHolder);
		} else
			botHolder = (SectionViewHolder) convertView.getTag();

		switch (type) {
		case 0:
			Basket basket = (Basket) getItem(position);
			botHolder.title.setText(basket.getName());
			break;
		case 1:
			Segment seg2 = (Segment) getItem(position);
			if (seg2.getTitle() == null || seg2.getTitle().length() == 0) {
				botHolder.title.setVisibility(View.GONE);
			} else {
				// Visibility is reset here because a recycled view may have had its title hidden
				// by an earlier segment.
				botHolder.title.setVisibility(View.VISIBLE);
				botHolder.title.setText(seg2.getTitle());
			}
			String res = "";
			// Each pair becomes a coloured bold "key:" followed by its value, with a "<br />"
			// between pairs but not after the last one. For example, two pairs render on two
			// lines.
			for (int i = 0; i < seg2.getKeyValues().size(); i++) {
				res += "<font color=#ad3d83>" + "<b>" + ((KeyValue) seg2.getKeyValues().get(i)).getKey() + ":  " + "</b>"
						+ "</font>"
						+ ((KeyValue) seg2.getKeyValues().get(i)).getValue() + (i!=seg2.getKeyValues().size()-1?"<br />":"");
			}
			botHolder.subtitle.setText(Html.fromHtml(res));
			break;
		case 2:
			Item item = (Item) getItem(position);
			botHolder.title.setText(item.getTitle());
			botHolder.subtitle.setText(item.getCode());
			// The icon is made visible on every bind, so a recycled item row always shows it.
			botHolder.icon.setVisibility(View.VISIBLE);
			View mapButton = convertView.findViewById(R.id.item);
			// The map button's tag holds the Item bound to this row; CentersActivity's onClick
			// opens its map.
			mapButton.setTag(item);
			break;
		}
		// The next getView compares this value with its own type to decide whether it may keep the
		// recycled view.
		lastType = type;

		return convertView;
	}

}
