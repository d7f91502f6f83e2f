/*
 * Lists points of presence by area and opens them on a map. loadCenters fetches them, and
 * onResponse keeps both the per-area map and the full list, fills the area dropdown through
 * setAreaMode, and wires the dropdown and area clicks. Picking an area shows that area's centers.
 * The map buttons convert centers to Item objects and start CentersMapActivity or, when the first
 * availability check fails, CentersHuaweiMapActivity, each with a mapmode extra that differs per
 * button.
 */
package mobi.ixtevan.touch;

import app.result.ApiResult;

import app.widget.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shush.android.util.ShushListView;
import com.shush.android.util.ShushScroll;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import mobi.ixtevan.touch.util.ResizableTextView;

import app.base.BaseActivity;
import app.list.AreaAdapter;
import app.list.DetailAdapter;
import app.model.Article;
import app.model.Item;
import app.network.ApiEndpoints;
import app.network.ApiRequestTask;
import app.network.ApiResponse;
import app.content.PointOfPresenceParser;

public class PopActivity extends BaseActivity implements OnClickListener
{
	private ShushListView areaList;
	private AreaAdapter areaAdapter;
	private TextView areaLabel;
	private TextView footerView;
	private TextView headerView;

	private ShushListView centersList;
	private DetailAdapter centersAdapter;
	/**
	 * Filled by onResponse and null until the first reply, which keeps setAreaMode from acting.
	 */
	Map<String,ArrayList<Article>> centersByArea;
	/**
	 * The map that area clicks read from; setAreaMode is the only place that sets it, and it sets
	 * it to centersByArea.
	 */
	Map<String,ArrayList<Article>> activeCentersByArea;
	ArrayList<Article> allCenters;

	private RelativeLayout resultsPanel;
	private LinearLayout filterPanel;
	private ShushScroll loadingScroll;

	private void loadCenters()
	{
		// This request uses the default parameters, plus the profile's own.
		ApiRequestTask requestTask=new ApiRequestTask(ApiEndpoints.getPointOfPresenceUrl(),ApiEndpoints.buildDefaultParams(context),this,PointOfPresenceParser.class);
		userProfile.addRequestParams(requestTask);
		requestTask.execute();
	}

	@Override
	public void onResponse(ApiResponse responseData)
	{
		// The reply is cast without a type check, so this screen expects only point-of-presence
		// replies.
		PointOfPresenceParser popResponse=(PointOfPresenceParser)responseData;
		centersByArea=popResponse.getPointsByArea();
		allCenters=popResponse.getPointsOfPresence();
		setAreaMode(null);
		View.OnClickListener dropdownListener=new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The dropdown header only toggles the area list between shown and gone.
				if(areaList.getVisibility()==View.VISIBLE)
				{
					areaList.setVisibility(View.GONE);
				}else
				{
					areaList.setVisibility(View.VISIBLE);
				}
			}
		};
		findViewById(R.id.popAreaDropdown).setOnClickListener(dropdownListener);
		areaList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent,View view,int position,long id)
			{
				String area=(String)areaAdapter.getItem(position);
				areaLabel.setText(area);
				areaList.setVisibility(View.GONE);
				// Looks up the tapped area's centers; the last argument compares the two maps by
				// identity, which holds while activeCentersByArea is the full map.
				ArrayList<Article> centers=activeCentersByArea.get(area);
				centersAdapter=new DetailAdapter(context,centers,(activeCentersByArea==centersByArea));
				centersList.setAdapter(centersAdapter);
			}
		});
	}

	public void setAreaMode(View v)
	{
		if(centersByArea!=null)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// UI updates go through runOnUiThread, so this method can be called from any
					// thread.
					areaLabel.setText(R.string.appAreaInputHint);
				}

			});
			Set<String> areaSet=centersByArea.keySet();
			int areas=areaSet.size();
			// With no areas, the previous adapters are kept and only the label is reset.
			if(areaSet.size()>0)
			{
				String areaNames[]=new String[areas];
				areaSet.toArray(areaNames);
				// Names sort in String order, e.g. North, East, Central become Central, East,
				// North.
				Arrays.sort(areaNames);
				areaAdapter=new AreaAdapter(context,areaNames);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						areaList.setAdapter(areaAdapter);
						// Clears the centers list until an area is picked.
						centersAdapter=new DetailAdapter(context,new ArrayList<Article>(),false);
						centersList.setAdapter(centersAdapter);
					}
				});
			}
			activeCentersByArea=centersByArea;
		}
	}

	@Override
	public void onStart(ApiResult<String> apiError)
	{
		super.onStart(apiError);
		resultsPanel.setVisibility(View.GONE);
		filterPanel.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the map button's space in the layout while the error
		// panel shows.
		findViewById(R.id.popMapButton).setVisibility(View.INVISIBLE);
		centersList.setVisibility(View.GONE);
		loadingScroll.setVisibility(View.VISIBLE);
		Button retryButton=(Button)loadingScroll.findViewById(R.id.retry);
		retryButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				resultsPanel.setVisibility(View.VISIBLE);
				filterPanel.setVisibility(View.VISIBLE);
				findViewById(R.id.popMapButton).setVisibility(View.VISIBLE);
				centersList.setVisibility(View.VISIBLE);
				loadingScroll.setVisibility(View.GONE);
				loadCenters();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId()==R.id.mapImageView)
		{
			// The tapped map icon carries its row's DetailHolder as a tag, and that row's article
			// is copied field by field into an Item.
			DetailAdapter.DetailHolder target=(DetailAdapter.DetailHolder)v.getTag();
			Item center=new Item();
			// All three branches use this field mapping: rating to max value, score to min value,
			// image URL to title, subtitle to unit, and title to code.
			center.setMaxValue(target.item.getRating());
			center.setMinValue(target.item.getScore());
			center.setTitle(target.item.getImageUrl());
			center.setUnit(target.item.getSubtitle());
			center.setCode(target.item.getTitle());
			// The second map activity is tried only when the first check fails; if both fail, the
			// click does nothing.
			if(AppUtils.isGooglePlayServicesAvailable2(context))
			{
				Intent mapsIntent=new Intent(context,CentersMapActivity.class);
				logSelectItem("touch_map");
				Bundle b=new Bundle();
				b.putParcelable("center",center);
				// A single center goes with mapmode 125 and a title, while the two all-centers
				// buttons below send the whole list with 124 and 123.
				b.putInt("mapmode",125);
				b.putInt("title",R.string.appNearByTitle);
				mapsIntent.putExtras(b);
				startActivity(mapsIntent);
			}else if(AppUtils.isHuaweiServicesAvailable(context))
			{
				Intent mapsIntent=new Intent(context,CentersHuaweiMapActivity.class);
				logSelectItem("touch_map");
				Bundle b=new Bundle();
				b.putParcelable("center",center);
				b.putInt("mapmode",125);
				b.putInt("title",R.string.appNearByTitle);
				mapsIntent.putExtras(b);
				startActivity(mapsIntent);
			}
		}else if(v.getId()==R.id.popFindCloseButton&&allCenters!=null)
		{
			ArrayList<Item> centerList=new ArrayList<Item>();
			for(Article center : allCenters)
			{
				Item centerItem=new Item();
				centerItem.setMaxValue(center.getRating());
				centerItem.setMinValue(center.getScore());
				centerItem.setTitle(center.getImageUrl());
				centerItem.setUnit(center.getSubtitle());
				centerItem.setCode(center.getTitle());
				centerList.add(centerItem);
			}
			if(AppUtils.isGooglePlayServicesAvailable2(context))
			{
				Intent mapsIntent=new Intent(context,CentersMapActivity.class);
				logSelectItem("touch_map");
				Bundle b=new Bundle();
				b.putParcelableArrayList("centers",centerList);
				b.putInt("mapmode",124);
				mapsIntent.putExtras(b);
				startActivity(mapsIntent);
			}else if(AppUtils.isHuaweiServicesAvailable(context))
			{
				Intent mapsIntent=new Intent(context,CentersHuaweiMapActivity.class);
				logSelectItem("touch_map");
				Bundle b=new Bundle();
				b.putParcelableArrayList("centers",centerList);
				b.putInt("mapmode",124);
				mapsIntent.putExtras(b);
				startActivity(mapsIntent);
			}
		}else if(v.getId()==R.id.popMapButton&&allCenters!=null)
		{
			ArrayList<Item> centerList=new ArrayList<Item>();
			for(Article center : allCenters)
			{
				Item centerItem=new Item();
				centerItem.setMaxValue(center.getRating());
				centerItem.setMinValue(center.getScore());
				centerItem.setTitle(center.getImageUrl());
				centerItem.setUnit(center.getSubtitle());
				centerItem.setCode(center.getTitle());
				centerList.add(centerItem);
			}
			if(AppUtils.isGooglePlayServicesAvailable2(context))
			{
				Intent mapsIntent=new Intent(context,CentersMapActivity.class);
				logSelectItem("touch_map");
				Bundle b=new Bundle();
				b.putParcelableArrayList("centers",centerList);
				b.putInt("mapmode",123);
				mapsIntent.putExtras(b);
				startActivity(mapsIntent);
			}else if(AppUtils.isHuaweiServicesAvailable(context))
			{
				Intent mapsIntent=new Intent(context,CentersHuaweiMapActivity.class);
				logSelectItem("touch_map");
				Bundle b=new Bundle();
				b.putParcelableArrayList("centers",centerList);
				b.putInt("mapmode",123);
				mapsIntent.putExtras(b);
				startActivity(mapsIntent);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		logSelectItem("touch_POP");
		setContentView(R.layout.activity_pop);
		((TextView)findViewById(R.id.activityTitleView)).setText(getString(R.string.appPopTitle));
		// The dropdown is an included layout, and its title view serves as the selected-area
		// label.
		areaLabel=(TextView)findViewById(R.id.popAreaDropdown).findViewById(R.id.activityTitleView);
		areaLabel.setText(R.string.appAreaInputHint);
		areaLabel.setTextColor(getResources().getColor(R.color.hyperlinkColor));
		// These casts require the layout to use ResizableTextView for the disclaimer and the
		// header.
		footerView=(ResizableTextView)findViewById(R.id.POPDisclaimerContent);
		headerView=(ResizableTextView)findViewById(R.id.pop_header);
		areaList=(ShushListView)findViewById(R.id.popAreaList);
		resultsPanel=(RelativeLayout)findViewById(R.id.popResultsPanel);
		filterPanel=(LinearLayout)findViewById(R.id.popFilter);
		loadingScroll=(ShushScroll)findViewById(R.id.progressScrollView);
		loadingScroll.setVisibility(View.GONE);
		centersList=(ShushListView)findViewById(R.id.popResults);
		// The first request starts as soon as the views are bound, without checking whether the
		// profile is complete.
		loadCenters();
	}
}
