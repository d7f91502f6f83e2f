/*
 * Supplies the rows of the widget's remote list, one sample_item layout per CatalogEntry from
 * PrefsHelper.getWidgetSubBalances. The list is loaded in the constructor and again in
 * onDataSetChanged, which the host calls after notifyAppWidgetViewDataChanged; getCount and
 * getViewAt read whatever list was loaded last. getViewAt fills the condition texts, then a
 * type-specific icon area, then the title, value, note and validity texts, each through the same
 * styling steps. Icons are drawn by sizing a PercentImageView to 100x100 offscreen and sending its
 * drawing-cache bitmap.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.HashMap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.model.CatalogEntry;
import app.model.Conditions;
import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.util.PercentImageView;

public class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	/**
	 * Maps a type name to a fallback icon; types not listed give null, and then no fallback icon
	 * is drawn.
	 */
	private static HashMap<String, Integer> iconIds = new HashMap<String, Integer>();
	
	static {
		iconIds.put("line", R.drawable.service_call);
		iconIds.put("voice", R.drawable.servcall);
		iconIds.put("sms", R.drawable.messaging);
		iconIds.put("data", R.drawable.statsicon);
		iconIds.put("friend", R.drawable.checkfriend);
		iconIds.put("advancedpayment", R.drawable.advancedpaying);
	}
	
	/**
	 * The rows shown; replaced as a whole on each reload and not edited in place.
	 */
	ArrayList<CatalogEntry> items = new ArrayList<CatalogEntry>();
	
	private Context context;
	private int widgetId;

	/**
	 * Reads the widget id from the intent, with INVALID_APPWIDGET_ID when it is absent, and loads
	 * the rows once so that getCount works before any onDataSetChanged.
	 */
	public WidgetViewsFactory(Context mContext, Intent intent) {
		this.context = mContext;
		widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		items = PrefsHelper.getWidgetSubBalances(context);
	}

	@Override
	public void onCreate() {}

	/**
	 * The widget saved new balances (or cleared them): the rows are read again.
	 */
	@Override
	public void onDataSetChanged() {
		items = PrefsHelper.getWidgetSubBalances(context);
	}

	@Override
	public void onDestroy() {}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so even with hasStableIds true, a row's id shifts whenever
		// entries before it are added or removed.
		return position;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Null lets the host show its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// Every row uses the single sample_item layout.
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	

	/**
	 * This method acts like the onBindViewHolder method in an Adapter
	 */
	@Override
	public RemoteViews getViewAt(int position) {
		// A fresh RemoteViews per call, so each view shown or hidden here starts from the layout's
		// defaults and nothing carries over from another row.
		final RemoteViews remoteView = new RemoteViews(
				context.getPackageName(), R.layout.sample_item);

		// position comes from the host and must be below getCount; items.get throws otherwise.
		final CatalogEntry item = items.get(position);

		// Looked up before the type branches; only the generic branch below uses it.
		Integer iconId = iconIds.get(item.getType());
		
		// With a stamp, its primary text goes to textView1 and textView2 and its secondary text to
		// textView5 and textView4; a null part hides its two views.
		Conditions itemconditions = item.getStamp();
		if (itemconditions!=null) {
			if (itemconditions.getPrimary()!=null) {
				StyledText ccodeStyle = itemconditions.getPrimary();
				SpannableString text = new SpannableString(ccodeStyle.getText());
				// Styling steps used for every text: a bold span over spanStart to spanEnd, whose
				// out-of-range error is swallowed so the text still shows; then bold over the
				// whole text, or an explicit normal style when styleSet is true but bold is false;
				// then the color only when colorSet.
				if (ccodeStyle.boldified) {
					try {
						text.setSpan(new StyleSpan(Typeface.BOLD),ccodeStyle.spanStart,ccodeStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (Exception e) {}
				}
				if (ccodeStyle.bold) {
					text.setSpan(new StyleSpan(Typeface.BOLD),0,ccodeStyle.getText().length(),0);
				} else if (!ccodeStyle.bold && ccodeStyle.styleSet) {
					text.setSpan(new StyleSpan(Typeface.NORMAL),0,ccodeStyle.getText().length(),0);
				}
				remoteView.setTextViewText(R.id.textView1, text);		
				// The color is set on the whole view, not as a span.
				if (ccodeStyle.colorSet)
					remoteView.setTextColor(R.id.textView1, ccodeStyle.color);
				remoteView.setViewVisibility(R.id.textView1, View.VISIBLE);
			} else {
				remoteView.setViewVisibility(R.id.textView1, View.GONE);
			}			
			if (itemconditions.getSecondary()!=null) {
				StyledText ccodeStyle = itemconditions.getSecondary();
				SpannableString text = new SpannableString(ccodeStyle.getText());
				if (ccodeStyle.boldified) {
					try {
						text.setSpan(new StyleSpan(Typeface.BOLD),ccodeStyle.spanStart,ccodeStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (Exception e) {}
				}
				if (ccodeStyle.bold) {
					text.setSpan(new StyleSpan(Typeface.BOLD),0,ccodeStyle.getText().length(),0);
				} else if (!ccodeStyle.bold && ccodeStyle.styleSet) {
					text.setSpan(new StyleSpan(Typeface.NORMAL),0,ccodeStyle.getText().length(),0);
				}
				remoteView.setTextViewText(R.id.textView5, text);		
				if (ccodeStyle.colorSet)
					remoteView.setTextColor(R.id.textView5, ccodeStyle.color);
				remoteView.setViewVisibility(R.id.textView5, View.VISIBLE);
			} else {
				remoteView.setViewVisibility(R.id.textView5, View.GONE);
			}	
			if (itemconditions.getPrimary()!=null) {
				StyledText ccodeStyle = itemconditions.getPrimary();
				SpannableString text = new SpannableString(ccodeStyle.getText());
				if (ccodeStyle.boldified) {
					try {
						text.setSpan(new StyleSpan(Typeface.BOLD),ccodeStyle.spanStart,ccodeStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (Exception e) {}
				}
				if (ccodeStyle.bold) {
					text.setSpan(new StyleSpan(Typeface.BOLD),0,ccodeStyle.getText().length(),0);
				} else if (!ccodeStyle.bold && ccodeStyle.styleSet) {
					text.setSpan(new StyleSpan(Typeface.NORMAL),0,ccodeStyle.getText().length(),0);
				}
				remoteView.setTextViewText(R.id.textView2, text);		
				if (ccodeStyle.colorSet)
					remoteView.setTextColor(R.id.textView2, ccodeStyle.color);
				remoteView.setViewVisibility(R.id.textView2, View.VISIBLE);
			} else {
				remoteView.setViewVisibility(R.id.textView2, View.GONE);
			}		
			if (itemconditions.getSecondary()!=null) {
				StyledText ccodeStyle = itemconditions.getSecondary();
				SpannableString text = new SpannableString(ccodeStyle.getText());
				if (ccodeStyle.boldified) {
					try {
						text.setSpan(new StyleSpan(Typeface.BOLD),ccodeStyle.spanStart,ccodeStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (Exception e) {}
				}
				if (ccodeStyle.bold) {
					text.setSpan(new StyleSpan(Typeface.BOLD),0,ccodeStyle.getText().length(),0);
				} else if (!ccodeStyle.bold && ccodeStyle.styleSet) {
					text.setSpan(new StyleSpan(Typeface.NORMAL),0,ccodeStyle.getText().length(),0);
				}
				remoteView.setTextViewText(R.id.textView4, text);		
				if (ccodeStyle.colorSet)
					remoteView.setTextColor(R.id.textView4, ccodeStyle.color);
				remoteView.setViewVisibility(R.id.textView4, View.VISIBLE);
			} else {
				remoteView.setViewVisibility(R.id.textView4, View.GONE);
			}	
		}

		// item.getType() must be non-null here; the map lookup above accepts null, but this call
		// throws on it.
		if (item.getType().equalsIgnoreCase("data")) {
			Conditions conditions = item.getStamp();
			if (conditions!=null) {	
				// A yellow stamp shows balanceholder2 and any other shows balanceholder1; neither
				// is hidden here, so the other keeps its layout default.
				if (conditions.getType().equalsIgnoreCase("yellow")) {
					remoteView.setViewVisibility(R.id.balanceholder2, View.VISIBLE);
				} else {
					remoteView.setViewVisibility(R.id.balanceholder1, View.VISIBLE);
				}
				// Data rows show the stats icon in imageView1 and the percentage chart in
				// imageView3.
				remoteView.setImageViewResource(R.id.imageView1, R.drawable.statsicon);				
				
				try {
					// The view is measured and laid out at 100x100 without a parent so that its
					// drawing cache can be taken as a bitmap; any failure is only logged, and the
					// row is still returned.
					PercentImageView iv = new PercentImageView(context);
					iv.measure(100,100);
					iv.layout(0,0,100,100);
					iv.setDrawingCacheEnabled(true);
					iv.setPercentage(conditions.getPercentage());
					remoteView.setImageViewBitmap(R.id.imageView3, iv.getDrawingCache());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		} else if (item.getType().equalsIgnoreCase("whatsapp")) {
			// Without a stamp, a whatsapp row gets no icon, status group or status texts.
			if (item.getStamp()!=null) {
				remoteView.setViewVisibility(R.id.imageViewWhatsapp, View.VISIBLE);
				
				// A full stamp (100) shows the app icon, and any other value draws a clipped icon.
				if (item.getStamp().getPercentage()==100) {
				remoteView.setImageViewResource(R.id.imageViewWhatsapp, R.drawable.appicon);
				} else {
					// The cast needs clip_whatsapp to inflate to a ClipDrawable, or it throws
					// ClassCastException.
					ClipDrawable d = (ClipDrawable) context.getResources().getDrawable(R.drawable.clip_whatsapp);
					// Clip level on the 0 to 10000 scale: percentage 40 gives 10000 - (3000 +
					// 1240) = 5760, and percentage 0 gives 8760.
					int level = (int) (10000 - ((int) ((item.getStamp().getPercentage())*75) + 1240));
					remoteView.setImageViewResource(R.id.imageViewWhatsapp, R.drawable.whatsapp);
	
					// Same offscreen drawing as the data branch, but the result goes to imageView1
					// and is not wrapped in a try; the level is set after the drawable is attached
					// and before the cache is read.
					PercentImageView iv = new PercentImageView(context);
					iv.measure(100,100);
					iv.layout(0,0,100,100);
					iv.setImageDrawable(d);
					iv.setDrawingCacheEnabled(true);
					d.setLevel(level);
					
					remoteView.setImageViewBitmap(R.id.imageView1, iv.getDrawingCache());
				}
				
				// statusTop and statusBottom get the stamp texts through the same styling steps,
				// but they are not hidden here when a part is null.
				remoteView.setViewVisibility(R.id.statusgroup, View.VISIBLE);
				
				Conditions conditions = item.getStamp();
				if (conditions.getPrimary()!=null) {
					StyledText ccodeStyle = conditions.getPrimary();
					SpannableString text = new SpannableString(ccodeStyle.getText());
					if (ccodeStyle.boldified) {
						try {
							text.setSpan(new StyleSpan(Typeface.BOLD),ccodeStyle.spanStart,ccodeStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} catch (Exception e) {}
					}
					if (ccodeStyle.bold) {
						text.setSpan(new StyleSpan(Typeface.BOLD),0,ccodeStyle.getText().length(),0);
					} else if (!ccodeStyle.bold && ccodeStyle.styleSet) {
						text.setSpan(new StyleSpan(Typeface.NORMAL),0,ccodeStyle.getText().length(),0);
					}
					remoteView.setTextViewText(R.id.statusTop, text);		
					if (ccodeStyle.colorSet)
						remoteView.setTextColor(R.id.statusTop, ccodeStyle.color);
				}
				if (conditions.getSecondary()!=null) {
					StyledText ccodeStyle = conditions.getSecondary();
					SpannableString text = new SpannableString(ccodeStyle.getText());
					if (ccodeStyle.boldified) {
						try {
							text.setSpan(new StyleSpan(Typeface.BOLD),ccodeStyle.spanStart,ccodeStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} catch (Exception e) {}
					}
					if (ccodeStyle.bold) {
						text.setSpan(new StyleSpan(Typeface.BOLD),0,ccodeStyle.getText().length(),0);
					} else if (!ccodeStyle.bold && ccodeStyle.styleSet) {
						text.setSpan(new StyleSpan(Typeface.NORMAL),0,ccodeStyle.getText().length(),0);
					}
					remoteView.setTextViewText(R.id.statusBottom, text);		
					if (ccodeStyle.colorSet)
						remoteView.setTextColor(R.id.statusBottom, ccodeStyle.color);
				}

			}
		} else {
			// Generic branch: an image URL is loaded into the offscreen view, with the type icon
			// as the fallback on load failure; without a URL, the type icon, if there is one, is
			// drawn directly.
			PercentImageView iv = new PercentImageView(context);
			iv.measure(100,100);
			iv.layout(0,0,100,100);
			iv.setDrawingCacheEnabled(true);
			if (item.getImage()!=null) {
				iv.setListener(new ImageLoadingListener() {
					
					@Override
					public void onLoadingFailed(String uri, View view, FailReason error) {
						// On failure, the fallback icon is drawn and its cache bitmap is written
						// into the same RemoteViews object that getViewAt returns.
						if (iconId != null) {
							iv.setImageResource(iconId);							
							Bitmap bt = iv.getDrawingCache();
							remoteView.setImageViewBitmap(R.id.imageView1,bt);						
						}
					}
					
					@Override
					public void onLoadingStarted(String uri, View view) {}
					
					@Override
					public void onLoadingComplete(String uri, View view, Bitmap bitmap) {}
					
					@Override
					public void onLoadingCancelled(String uri, View view) {}
					
				});
				iv.loadImage(item.getImage());
				// Sends whatever the drawing cache holds at the moment loadImage returns.
				remoteView.setImageViewBitmap(R.id.imageView1, iv.getDrawingCache());
			} else {
				if (iconId != null) {
					
					iv.setImageResource(iconId);
					remoteView.setImageViewBitmap(R.id.imageView1, iv.getDrawingCache());
					
				}
			}				
		}
		
		// Title, value, note and validity texts go to title, subtitle, note and footer, and each
		// view is hidden when its text is null.
		if (item.getTitle()!=null) {
			final StyledText titleStyle = item.getTitle();
			SpannableString text = new SpannableString(item.getTitle().getText());
			if (titleStyle.boldified) {
				try {
					text.setSpan(new StyleSpan(Typeface.BOLD),titleStyle.spanStart,titleStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {}
			}
			if (titleStyle.bold) {
				text.setSpan(new StyleSpan(Typeface.BOLD),0,titleStyle.getText().length(),0);
			} else if (!titleStyle.bold && titleStyle.styleSet) {
				text.setSpan(new StyleSpan(Typeface.NORMAL),0,titleStyle.getText().length(),0);
			}
			remoteView.setTextViewText(R.id.title, text);		
			if (titleStyle.colorSet)
				remoteView.setTextColor(R.id.title, titleStyle.color);
			remoteView.setViewVisibility(R.id.title, View.VISIBLE);
		} else {
			remoteView.setViewVisibility(R.id.title, View.GONE);
		}
		if (item.getValue()!=null) {
			final StyledText subtitleStyle = item.getValue();
			SpannableString text = new SpannableString(item.getValue().getText());
			if (subtitleStyle.boldified) {
				try {
					text.setSpan(new StyleSpan(Typeface.BOLD),subtitleStyle.spanStart,subtitleStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {}
			}
			if (subtitleStyle.bold) {
				text.setSpan(new StyleSpan(Typeface.BOLD),0,subtitleStyle.getText().length(),0);
			} else if (!subtitleStyle.bold && subtitleStyle.styleSet) {
				text.setSpan(new StyleSpan(Typeface.NORMAL),0,subtitleStyle.getText().length(),0);
			}
			remoteView.setTextViewText(R.id.subtitle, text);		
			if (subtitleStyle.colorSet)
				remoteView.setTextColor(R.id.subtitle, subtitleStyle.color);
			remoteView.setViewVisibility(R.id.subtitle, View.VISIBLE);
		} else {
			remoteView.setViewVisibility(R.id.subtitle, View.GONE);
		}
		
		if (item.getNote()!=null) {
			final StyledText noteStyle = item.getNote();
			SpannableString text = new SpannableString(item.getNote().getText());
			if (noteStyle.boldified) {
				try {
					text.setSpan(new StyleSpan(Typeface.BOLD),noteStyle.spanStart,noteStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
				} catch (Exception e) {}
			}
			if (noteStyle.bold) {
				text.setSpan(new StyleSpan(Typeface.BOLD),0,noteStyle.getText().length(),0);
			} else if (!noteStyle.bold && noteStyle.styleSet) {
				text.setSpan(new StyleSpan(Typeface.NORMAL),0,noteStyle.getText().length(),0);
			}
			remoteView.setTextViewText(R.id.note, text);		
			if (noteStyle.colorSet)
				remoteView.setTextColor(R.id.note, noteStyle.color);
			remoteView.setViewVisibility(R.id.note, View.VISIBLE);
		} else {
			remoteView.setViewVisibility(R.id.note, View.GONE);
		}
		
		if (item.getValid()!=null) {
			final StyledText footerStyle = item.getValid();
			SpannableString text = new SpannableString(item.getValid().getText());
			if (footerStyle.boldified) {
				try {
					text.setSpan(new StyleSpan(Typeface.BOLD),footerStyle.spanStart,footerStyle.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {}
			}
			if (footerStyle.bold) {
				text.setSpan(new StyleSpan(Typeface.BOLD),0,footerStyle.getText().length(),0);
			} else if (!footerStyle.bold && footerStyle.styleSet) {
				text.setSpan(new StyleSpan(Typeface.NORMAL),0,footerStyle.getText().length(),0);
			}
			remoteView.setTextViewText(R.id.footer, text);		
			if (footerStyle.colorSet)
				remoteView.setTextColor(R.id.footer, footerStyle.color);
			remoteView.setViewVisibility(R.id.footer, View.VISIBLE);
		} else {
			remoteView.setViewVisibility(R.id.footer, View.GONE);
		}
		
		return remoteView;
	}

}
