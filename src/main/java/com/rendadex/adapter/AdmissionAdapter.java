/*
 * Shows a RecyclerView list of Admission items with a banner ad row at every seventh adapter
 * position. getItemViewType picks the row kind from the adapter position, getItemCount adds the ad
 * rows to the item count, and getRealPosition maps an adapter position back to a list index, so
 * these three must stay consistent. Content rows open a detail screen, share the item as text, or
 * pass a favourite toggle to the LoginFbinterface callback, and setFav then records the new state.
 * Items enter only through the two setData methods.
 */
package com.rendadex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.rendadex.RendaDexApplication;
import com.rendadex.R;
import com.rendadex.activity.NewsDetailsWebActivity;
import com.rendadex.model.Admission;
import com.rendadex.model.FavModel;
import com.rendadex.util.Constants;
import com.rendadex.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdmissionAdapter extends RecyclerView.Adapter<AdmissionAdapter.CustomViewHolder> {

	/**
	 * View type for banner rows; CONTENT marks item rows.
	 */
	private static final int AD = 1;
	private static final int CONTENT = 0;
	/**
	 * Ad spacing: adapter positions 7, 14, 21 and so on are ad rows.
	 */
	private static final int LIST_AD_DELTA = 7;
	/**
	 * Set through setListener; it must be set before a favourite icon is tapped, since the click
	 * handler calls it with no null check.
	 */
	private LoginFbinterface mCallback;
	/**
	 * Owned by the adapter: both setData methods copy the caller's items into this list instead of
	 * keeping the caller's list.
	 */
	private List<Admission> list = new ArrayList<Admission>();
	private Context mContext;
	private Activity mActivity;

	public AdmissionAdapter(Context context, Activity activity) {
		this.mContext = context;
		this.mActivity = activity;
		this.list = list;
		setHasStableIds(true);
	}

	@NonNull
	@Override
	public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		System.out.println("viewtype >>" + viewType);
		// The ad layout gets an AdviewHolder, which extends CustomViewHolder so both row kinds fit
		// the adapter's single holder type.
		if (viewType == AD) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.adview, null, false);
			return new AdviewHolder(view);
		} else {
			View view = LayoutInflater.from(mContext).inflate(R.layout.news_item, null, false);

			return new CustomViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull final CustomViewHolder holder, final int position) {

		if (getItemViewType(position) == CONTENT) {

			// getRealPosition subtracts the ad rows above this position; for example, position 8
			// maps to list index 7 and position 15 to index 13.
			final Admission model = list.get(getRealPosition(position));
			holder.tvNewsTitle.setText(model.getTitle());
			String datecon = model.getPublisedate()
					;
			// getTimeAgo turns the publish date string into relative text for the time label.
			TimeUtils timeUtils = new TimeUtils();
			String time = timeUtils.getTimeAgo(datecon);
			holder.tv_time.setText(time);
			Picasso.with(mContext).load(model.getThumbnail()).into(holder.imgIcon);
			// A fav of 0 shows the empty star; any other value shows the filled one.
			if (model.getFav() == 0) {
				holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_star));
			} else {
				holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.star_filled));
			}
			// The model is captured at bind time, so the click sends the values of the item as it
			// was when the row was last bound.
			holder.ll_news.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.startActivity(
							new Intent(mActivity, NewsDetailsWebActivity.class)
									.putExtra("title", model.getTitle())
									.putExtra("excerpt", model.getExcerpt())
									.putExtra("module", model.getMainmodule())
									.putExtra("fav", model.getFav())
									.putExtra("link", model.getLink())
									.putExtra("image", model.getThumbnail())
									.putExtra("id", model.getId()+""));
				}
			});
			holder.imgShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					// The share text is the title, excerpt and link on separate lines, followed by
					// the app's package name.
					final String shareBody = model.getTitle() + "\n" + model.getExcerpt() + " \n" + model.getLink() + " \n Playstore+" + Constants.PACKAGE_NAME;
					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					mActivity.startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));


				}
			});

			holder.imgFav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The last argument is the new state, true when the item is not yet a
					// favourite, and the adapter position passed along is the one setFav expects.
					if (model.getFav() == 0) {
						mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), position, true);
					} else {
						mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), position, false);
					}


				}
			});

		} else {

			System.out.println("Adview position>>" + position);

			// The cast holds because onCreateViewHolder builds an AdviewHolder for the AD view
			// type, and only that type reaches this branch.
			final AdviewHolder adHolder = (AdviewHolder) holder;
			// A new AdView is created and loaded on every bind of an ad row, in place of the one
			// that bannerAd held, which is destroyed.
			AdView adView = new AdView(mActivity, Constants.ADVIEWID, AdSize.BANNER_HEIGHT_50);
			if (adHolder.bannerAd.getChildCount() > 0) {
				((AdView) adHolder.bannerAd.getChildAt(0)).destroy();
			}
			adHolder.bannerAd.removeAllViews();
			// Add the ad view to your activity layout
			adHolder.bannerAd.addView(adView);

			AdListener adListener = new AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
					// Ad error callback

					System.out.println(" AD re Error>>" + adError.toString());

				}

				@Override
				public void onAdLoaded(Ad ad) {
					// Ad loaded callback

					System.out.println(" AD re loaded");

				}

				@Override
				public void onAdClicked(Ad ad) {
					// Ad clicked callback
				}

				@Override
				public void onLoggingImpression(Ad ad) {
					// Ad impression logged callback
				}
			};
			adView.setAdListener(adListener);
			// Request an ad
			adView.loadAd();
		}
	}

	@Override
	public int getItemCount() {
		int additionalContent = 0;
		// The first ad follows seven items and each later one six more, so an ad is counted only
		// once the list is longer than seven. For example, 7 items give 7 rows, 8 give 9, and 14 give 16.
		if (list.size() > 0 && list.size() > LIST_AD_DELTA) {
			// Integer division: with 15 items, (15 - 2) / 6 = 2 ad rows, giving 17 rows with ads
			// at positions 7 and 14.
			additionalContent = ((list.size() - 2) / (LIST_AD_DELTA - 1));
		} else {
			additionalContent = 0;
		}
		return list.size() + additionalContent;
	}

	@Override
	public int getItemViewType(int position) {

		// Position 0 is excluded because 0 % 7 is also 0, so the list never starts with an ad.
		if (position > 0 && position % LIST_AD_DELTA == 0) {
			return AD;
		}
		return CONTENT;
	}

	/**
	 * Replaces all items and redraws every row.
	 */
	public void setData(List<Admission> list, boolean loadMore) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Appends to the list. The old row count is the adapter position of the first new row, and the
	 * rows inserted include the ad rows among them.
	 */
	public void setData(List<Admission> list) {

		int startPostion = getItemCount();
		this.list.addAll(list);
		// For example, going from 7 to 14 items moves the count from 7 to 16, so 9 rows are
		// inserted at position 7, one of them an ad.
		notifyItemRangeInserted(startPostion, getItemCount() - startPostion);

	}

	/**
	 * Each full block of seven positions holds one ad, so position / 7 ad rows come before it; the
	 * result is meaningful only for content positions.
	 */
	private int getRealPosition(int position) {
		return position - position / LIST_AD_DELTA;
	}

	public class CustomViewHolder extends RecyclerView.ViewHolder {
		TextView tvNewsTitle, tv_time;
		ImageView imgIcon, imgFav, imgShare;
		LinearLayout ll_news;

		public CustomViewHolder(View itemView) {
			super(itemView);
			tvNewsTitle = itemView.findViewById(R.id.tv_newsTitle);
			tv_time = itemView.findViewById(R.id.tv_time);
			imgIcon = itemView.findViewById(R.id.img_icon);
			imgFav = itemView.findViewById(R.id.img_fav);
			imgShare = itemView.findViewById(R.id.img_share);
			ll_news = itemView.findViewById(R.id.ll_news);
		}
	}

	/**
	 * Reuses the item holder type, so the item field lookups also run against the ad layout.
	 */
	private class AdviewHolder extends CustomViewHolder {

		RelativeLayout bannerAd;

		public AdviewHolder(View itemView) {
			super(itemView);
			bannerAd = itemView.findViewById(R.id.bannerAd);
		}
	}

	public void setListener(LoginFbinterface callback) {
		this.mCallback = callback;
	}

	/**
	 * Implemented by the owner of the adapter; this adapter calls only sendFbtokenToServer.
	 */
	public interface LoginFbinterface {
		void login(int modelId, String mainModule, int position);

		void sendFbtokenToServer(int modelId, String mainModule, int position, boolean fav);
	}

	/**
	 * position is an adapter position. The favourite flag is written to the Admission in memory
	 * and stored through RendaDexApplication, and a favourite record is stored or deleted.
	 */
	public void setFav(int position, boolean favvalue) {
		int realposition = getRealPosition(position);
		System.out.println("Real position>>" + realposition);
		Admission admission;
		// Built from the item's current fields, including its fav value before the change, which
		// the branch below then overwrites.
		FavModel model = new FavModel(list.get(realposition).getId(),
				list.get(realposition).getTitle(), list.get(realposition).getContent(),
				list.get(realposition).getExcerpt(), list.get(realposition).getThumbnail(),
				list.get(realposition).getPublisedate(), list.get(realposition).getModule(),
				list.get(realposition).getMainmodule(), list.get(realposition).getLink(), list.get(realposition).getFav());
		admission = list.get(realposition);
		// When adding, the favourite record is stored before the item is updated; when removing,
		// the item is updated before the record is deleted.
		if (favvalue) {

			model.setFav(1);
			admission.setFav(1);
			RendaDexApplication.storeFav(model);
			RendaDexApplication.updateAdmission(admission);
		} else {
			model.setFav(0);
			admission.setFav(0);
			RendaDexApplication.updateAdmission(admission);
			RendaDexApplication.deleteFav(model);
		}
		// Rebinding this row switches the star icon to match the new fav value.
		notifyItemChanged(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the adapter position itself, for ad rows and content rows alike.
		return position;
	}


}
