/*
 * Shows a list of LokSewa posts in a RecyclerView, with a banner ad row at every seventh adapter
 * position after the first. getItemCount, getItemViewType and getRealPosition all use the same
 * spacing of 7, so each content position maps back to one list index. Tapping a row opens the
 * detail screen, the share icon opens a plain-text chooser, and the star hands the post id, main
 * module, position and requested state to the listener given through setListener. setFav takes
 * such an adapter position, marks the post, stores or deletes its favourite copy and rebinds the
 * row. setListener must be called before any star is tapped, as the click uses mCallback directly.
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
import com.rendadex.model.FavModel;
import com.rendadex.model.LokSewa;
import com.rendadex.util.Constants;
import com.rendadex.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LoksewaAdapter extends RecyclerView.Adapter<LoksewaAdapter.CustomViewHolder> {
    private Context mContext;
    /**
     * Holds only posts; ad rows are never stored, and their positions are worked out from the
     * spacing.
     */
    private List<LokSewa> list = new ArrayList<>();
    private Activity mActivity;
    /**
     * Positions 7, 14, 21 and so on are ad rows.
     */
    private static final int LIST_AD_DELTA = 7;
    private static final int CONTENT = 0;
    private static final int AD = 1;
    private LoginFbinterface mCallback;

    /**
     * Implemented by the host; sendFbtokenToServer gets the post id, its main module, the row's
     * adapter position and the state the star asks for.
     */
    public interface LoginFbinterface {
        void login(int id, String type, int d);

        void sendFbtokenToServer(int id, String type, int position, boolean favorite);
    }

    public LoksewaAdapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.list = list;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        System.out.println("viewtype >>" + viewType);
        View view1;
        if (viewType == AD) {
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
            // The list index skips the ads before this row: position 9 reads index 8.
            final LokSewa model = list.get(getRealPosition(position));
            holder.tvNewsTitle.setText(model.getTitle());
            String timeAgo = new TimeUtils().getTimeAgo(model.getPublisedate());
            holder.tv_time.setText(timeAgo);
            Picasso.with(mContext).load(model.getThumbnail()).into(holder.imgIcon);
            // A fav value of 0 shows the empty star; any other value shows the filled one.
            if (model.getFav() == 0) {
                holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_star));
            } else {
                holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.star_filled));

            }
            holder.ll_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The id and date are sent as strings by joining them to an empty string.
                    mActivity.startActivity(new Intent(mActivity, NewsDetailsWebActivity.class)
                            .putExtra("title", model.getTitle())
                            .putExtra("excerpt", model.getExcerpt())
                            .putExtra("image", model.getThumbnail())
                            .putExtra("module", model.getMainmodule())
                            .putExtra("fav", model.getFav())
                            .putExtra("link", model.getLink())
                            .putExtra("id", "" + model.getId())
                            .putExtra("date", "" + model.getPublisedate()));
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
            // The listener gets the position this row was bound at, and the opposite of the
            // current fav value: a post with fav 0 asks for true.
            holder.imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (model.getFav() == 0) {
                        mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), position, true);
                    } else {
                        mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), position, false);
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
        // Lists of up to seven posts get no ads. With 20 posts, (20 - 2) / 6 = 3 ads and 23 rows,
        // the ads at 7, 14 and 21, which leaves 20 content rows.
        if (list.size() > 0 && list.size() > LIST_AD_DELTA) {
            int numAds = (list.size() - 2) / (LIST_AD_DELTA - 1);
            return (list.size() + numAds);
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 stays content even though 0 % 7 is 0.
        return (position > 0 && position % LIST_AD_DELTA == 0) ? AD : CONTENT;
    }

    /**
     * With isRefresh set, the current posts are replaced and every row is redrawn; with it unset,
     * the list is left as it is.
     */
    public void setData(List<LokSewa> modelList, boolean isRefresh) {

        if (isRefresh) {
            list.clear();
            list.addAll(modelList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current posts, so the first new row starts at the old item count.
     */
    public void setData(List<LokSewa> modelList) {
        int beginIndex = getItemCount();
        list.addAll(modelList);
        // The range is in adapter positions and counts the ad rows among the new rows.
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
        // Called for content positions: position 15 gives 15 - 2 = 13, the fourteenth post, after
        // the ads at 7 and 14.
        return position - (position / LIST_AD_DELTA);

    }

    public void setListener(LoginFbinterface d) {
        this.mCallback = d;
    }

    /**
     * The position is an adapter position and is turned into a list index first. The post and a
     * FavModel copy of it both take the new fav value; the copy goes to the favourite store or is
     * deleted from it, and the post record is updated.
     */
    public void setFav(int position, boolean isFav) {

        int realPosition = getRealPosition(position);
        System.out.println("Real position>>" + realPosition);
        // The copy is built from the post before its fav value changes, then given the new value
        // below.
        FavModel favModel = new FavModel(list.get(realPosition).getId(), list.get(realPosition).getTitle(), list.get(realPosition).getContent(), list.get(realPosition).getExcerpt(), list.get(realPosition).getThumbnail(), list.get(realPosition).getPublisedate(), list.get(realPosition).getModule(), list.get(realPosition).getMainmodule(), list.get(realPosition).getLink(), list.get(realPosition).getFav());

        LokSewa lokSewa = list.get(realPosition);
        if (isFav) {
            favModel.setFav(1);
            lokSewa.setFav(1);
            RendaDexApplication.storeFav(favModel);
            RendaDexApplication.updateLoksewa(lokSewa);
        } else {
            favModel.setFav(0);
            lokSewa.setFav(0);
            RendaDexApplication.updateLoksewa(lokSewa);
            RendaDexApplication.deleteFav(favModel);

        }


        // The post stays in the list either way, so only this row is rebound to redraw its star.
        notifyItemChanged(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
