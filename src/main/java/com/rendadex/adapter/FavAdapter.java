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
import com.rendadex.model.FavModel;
import com.rendadex.util.Constants;
import com.rendadex.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for saved favourites that shows a banner ad row after every seven content
 * rows, so adapter positions and list indexes differ once the list is longer than seven items.
 */
public class FavAdapter extends RecyclerView.Adapter<FavAdapter.CustomViewHolder> {
    private Context mContext;
    private List<FavModel> list = new ArrayList<>();
    private Activity mActivity;
    /**
     * Every adapter position that is a positive multiple of this value is an ad row, so positions
     * 7, 14, 21 hold ads and never list items.
     */
    private static final int LIST_AD_DELTA = 7;
    private static final int CONTENT = 0;
    private static final int AD = 1;
    private LoginFbinterface mCallback;

    public interface LoginFbinterface {
        void login(int id, String type, int d);

        void sendFbtokenToServer(int id, String type, int position, boolean favorite);
    }

    public FavAdapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.list = list;
        // Ids come from getItemId: a content row's id is its post's id, so it stays with the post
        // when items shift; an ad row's id is minus its position, which no post id can match.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        System.out.println("viewtype >>" + viewType);
        View view1;
        if (viewType == AD) {
            // The ad holder extends CustomViewHolder, so its item-layout fields are looked up in
            // the ad layout; the bind code only touches them for CONTENT rows.
            view1 = LayoutInflater.from(mContext).inflate(R.layout.adview, null, false);
            AdviewHolder viewHolder1 = new AdviewHolder(view1);
            return viewHolder1;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.news_item, null, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        if (getItemViewType(position) == CONTENT) {
            // Content rows are read through getRealPosition so the ad rows before this position
            // are skipped; position 9 reads list index 8.
            final FavModel model = list.get(getRealPosition(position));
            holder.tvNewsTitle.setText(model.getTitle());
            final String returnDate = new TimeUtils().getTimeAgo(model.getPublisedate());
            holder.tv_time.setText(returnDate);
            Picasso.with(mContext).load(model.getThumbnail()).into(holder.imgIcon);
            if (model.getFav() == 0) {
                holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_star));
            } else {
                holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.star_filled));

            }
            holder.ll_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The time extra is the same "time ago" text shown in the row, while date
                    // carries the raw publish value as a string.
                    mActivity.startActivity(new Intent(mActivity, NewsDetailsWebActivity.class).putExtra("link", model.getLink()).putExtra("title", model.getTitle()).putExtra("image", model.getThumbnail()).putExtra("time", returnDate).putExtra("excerpt", model.getExcerpt()).putExtra("module", model.getMainmodule()).putExtra("fav", model.getFav()).putExtra("id", "" + model.getId()).putExtra("date", "" + model.getPublisedate()));
                }
            });
            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareBody = model.getTitle() + "\n" + model.getExcerpt() + " \n" + model.getLink() + " \n Playstore+" + Constants.PACKAGE_NAME;
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                    mActivity.startActivity(Intent.createChooser(intent, "Choose sharing method"));
                }
            });
            // The callback gets the row's adapter position at the tap, as rows move up after a
            // removal without being bound again; setFav later maps it back with getRealPosition.
            holder.imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (model.getFav() == 0) {
                        // mCallback is only set through setListener, so it must be set before a
                        // star is tapped.
                        mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), holder.getAdapterPosition(), true);
                    } else {
                        mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), holder.getAdapterPosition(), false);
                    }
                }
            });

        } else {
            System.out.println("Adview position>>" + position);
            // Adview Here
            final AdviewHolder adHolder = (AdviewHolder) holder;
            // A new AdView is added on every bind, in place of the one that a recycled ad holder
            // held, which is destroyed.
            AdView adView = new AdView(mActivity, Constants.ADVIEWID, AdSize.BANNER_HEIGHT_50);
            if (adHolder.bannerAd.getChildCount() > 0) {
                ((AdView) adHolder.bannerAd.getChildAt(0)).destroy();
            }
            adHolder.bannerAd.removeAllViews();
            adHolder.bannerAd.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    System.out.println(" AD re Error>>" + adError.toString());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    System.out.println(" AD re loaded");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        }


    }


    @Override
    public int getItemCount() {
        // Ads are counted only when there are more than seven items; 15 items give (15 - 2) / 6 = 2 ads
        // and a count of 17, while exactly 7 items give 7 rows and no ad.
        if (list.size() > 0 && list.size() > LIST_AD_DELTA) {
            int numAds = (list.size() - 2) / (LIST_AD_DELTA - 1);
            return (list.size() + numAds);
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is excluded so the first row is always content even though 0 % 7 is 0.
        return (position > 0 && position % LIST_AD_DELTA == 0) ? AD : CONTENT;
    }

    public void setData(List<FavModel> modelList) {
        // New items are appended after the existing ones; the inserted range is in adapter
        // positions and counts the ad rows among them.
        int beginIndex = getItemCount();
        list.addAll(modelList);
        notifyItemRangeInserted(beginIndex, getItemCount() - beginIndex);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tvNewsTitle;
        TextView tv_time;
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

    private class AdviewHolder extends CustomViewHolder {
        RelativeLayout bannerAd;

        public AdviewHolder(View itemView) {
            super(itemView);
            bannerAd = itemView.findViewById(R.id.bannerAd);

        }
    }

    // Maps an adapter position to a list index, skipping the interleaved ad rows.
    private int getRealPosition(int position) {
        return position - (position / LIST_AD_DELTA);

    }

    public void setListener(LoginFbinterface d) {
        this.mCallback = d;
    }

    /**
     * Expects the adapter position that came from the fav click callback, not a list index.
     */
    public void setFav(int position, boolean isFav) {

        int realPosition = getRealPosition(position);
        System.out.println("Real position>>" + realPosition);
        // The copy holds the item's values from before the change, and takes the new fav value.
        FavModel favModel = new FavModel(list.get(realPosition).getId(), list.get(realPosition).getTitle(), list.get(realPosition).getContent(), list.get(realPosition).getExcerpt(), list.get(realPosition).getThumbnail(), list.get(realPosition).getPublisedate(), list.get(realPosition).getModule(), list.get(realPosition).getMainmodule(), list.get(realPosition).getLink(), list.get(realPosition).getFav());

        FavModel favModel2 = list.get(realPosition);
        if (isFav) {
            favModel.setFav(1);
            favModel2.setFav(1);
            RendaDexApplication.storeFav(favModel);
            notifyItemChanged(position);
        } else {
            favModel.setFav(0);
            favModel2.setFav(0);
            RendaDexApplication.deleteFav(favModel);
            // Unfavouriting takes the row out of this list, so later items move up one index and
            // the ad rows land next to different items.
            list.remove(realPosition);
            // Rows after it take new items and an ad row may go, so the whole list is reported
            // changed; the stable ids keep each row view with its item.
            notifyDataSetChanged();
        }

    }

    @Override
    public long getItemId(int position) {
        return getItemViewType(position) == AD ? -position : list.get(getRealPosition(position)).getId();
    }
}
