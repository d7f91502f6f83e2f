/*
 * Binds an array of Applicant to rows that each hold a loading image, a title and a subtitle. Each
 * row's image is loaded from the applicant's getFatherName value, its title is set from
 * getDateOfBirth, and its subtitle from getMsisdn. When the animation preference is on at
 * construction time, each position plays a slide-in animation the first time it is shown. setItems
 * replaces the array without notifying the list, so the caller must request a refresh.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shush.util.ui.ImageViewLoading;

import java.util.HashSet;

import app.model.Applicant;
import app.widget.PrefsHelper;

import mobi.ixtevan.touch.R;

public class ImageListAdapter extends BaseAdapter {

	Applicant[] items;
	LayoutInflater inflater;
	boolean animate=false;
	
	public ImageListAdapter(Context context,Applicant[] array) {
		super();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The preference is read once here; changing it later does not affect an adapter that
		// already exists.
		animate=PrefsHelper.isAnimationEnabled(context);
		this.setItems(array);
	}
	
	private static class ImageViewHolder {
		ImageViewLoading image;
		TextView title;
		TextView subtitle;
	}

	@Override
	public Applicant getItem(int position) {
		return items[position];
	}

	public void setItems(Applicant[] array) {
		items=array;		
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Records the positions that have already played their animation, so scrolling back to them
	 * does not replay it. The set is never cleared, so it also survives setItems.
	 */
	HashSet<Integer> animatedPositions=new HashSet<>();
	
	@Override
	public View getView(int position, View convertView, ViewGroup ignored) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_image_item, null);
			ImageViewHolder holder = new ImageViewHolder();
			holder.image = (ImageViewLoading) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			convertView.setTag(holder);
		}
		if (animate && !animatedPositions.contains(position)) {
			Animation animation = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.swipe_in_from_bottom);
			convertView.startAnimation(animation);
			animatedPositions.add(position);
		}
		// The holder is read from the tag in both paths, because a recycled view carries the
		// holder it was given when it was first inflated.
		ImageViewHolder holder=((ImageViewHolder) convertView.getTag());
		holder.image.loadImage(items[position].getFatherName());
		holder.title.setText(items[position].getDateOfBirth());
		holder.subtitle.setText(items[position].getMsisdn());
		return convertView;
	}

}
