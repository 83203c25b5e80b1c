/*
 * Feeds a RecyclerView with vacancy rows and inserts a banner ad row at every seventh adapter
 * position after the first. Because of the ad rows, adapter positions differ from list indexes,
 * and getRealPosition maps one to the other for both onBindViewHolder and setFav. Each content row
 * can open a detail screen, share its text, or toggle its favourite state. The favourite click
 * changes nothing itself; it only reports to the registered LoginFbinterface. setFav is what
 * updates the model, stores it through RendaDexApplication and rebinds the row.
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
import com.rendadex.model.Vacancies;
import com.rendadex.util.Constants;
import com.rendadex.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VacancyAdapter extends RecyclerView.Adapter<VacancyAdapter.CustomViewHolder> {

    /**
     * Backing data in load order. It holds only vacancies and never ad placeholders, so its
     * indexes are not adapter positions.
     */
    private List<Vacancies> list = new ArrayList<>();
    private Context mContext;
    private Activity mActivity;


    /**
     * setListener must be called before any favourite icon is clicked, because the click handler
     * calls this without a null check.
     */
    private LoginFbinterface mCallback;
    private static final int CONTENT = 0;
    private static final int AD = 1;

    /**
     * Spacing of ad rows: adapter positions 7, 14, 21 and so on are ads, and getItemCount adds one
     * row for each full group of seven items.
     */
    private static final int LIST_AD_DELTA = 7;


    /**
     * Constructor
     *
     * @param mContext  Context
     * @param mActivity Activity
     */
    public VacancyAdapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.list = list;
        // The stable ids come from getItemId, which returns the adapter position itself.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        System.out.println("viewtype >>" + viewType);
        // viewType comes from getItemViewType. AdviewHolder extends CustomViewHolder, so both row
        // kinds fit the adapter's single holder type parameter.
        if (viewType == AD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adview, null, false);
            return new AdviewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.news_item, null, false);
            return new CustomViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {


        if (getItemViewType(position) == CONTENT) {
            // Skips the ad rows before this position. For example, position 9 reads list index 9 -
            // 9/7 = 8.
            final Vacancies model = list.get(getRealPosition(position));

            holder.tvNewsTitle.setText(model.getTitle());

            TimeUtils mTimeUtils = new TimeUtils();
            String time = mTimeUtils.getTimeAgo(model.getPublisedate());
            holder.tv_time.setText(time);

            Picasso.with(mContext).load(model.getThumbnail()).into(holder.imgIcon);

            // A fav of 0 means not a favourite; any other value shows the filled star.
            if (model.getFav() == 0) {
                holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_star));
            } else {
                holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.star_filled));

            }

            // The listeners are set again on every bind, so on a recycled holder they capture the
            // current row's model and position.
            holder.ll_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // id and date are turned into strings by concatenating them with an empty
                    // string; fav is passed as its int value.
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

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, model.getTitle() + "\n" + model.getExcerpt() + " \n" + model.getLink() + " \n Playstore+" + Constants.PACKAGE_NAME);
                    mActivity.startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
                }
            });

            holder.imgFav.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Requests the opposite of the current state: true to add a favourite, false
                    // to remove it. The adapter position, which counts ad rows, is passed so that
                    // setFav can find the row again.
                    if (model.getFav() == 0) {
                        mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), position, true);


                    } else {
                        mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), position, false);

                    }

                }
            });
        } else {
            System.out.println("Adview position>>" + position);
            AdviewHolder mAdviewHolder = (AdviewHolder) holder;
            // Each bind of an ad row creates a new banner AdView, adds it to the holder's bannerAd
            // container and starts an asynchronous load. The listener only logs load results and
            // errors.
            AdView adView = new AdView(mActivity, Constants.ADVIEWID, AdSize.BANNER_HEIGHT_50);
            if (mAdviewHolder.bannerAd.getChildCount() > 0) {
                ((AdView) mAdviewHolder.bannerAd.getChildAt(0)).destroy();
            }
            mAdviewHolder.bannerAd.removeAllViews();
            mAdviewHolder.bannerAd.addView(adView);
            AdListener listener = new AdListener() {

                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                    System.out.println(" AD re Error>>" + error.toString());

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

            // Request an ad
            adView.setAdListener(listener);
            adView.loadAd();


        }

    }

    @Override
    public int getItemCount() {
        // Adds an ad row after the first seven items and after every six more, and none when the
        // list has seven or fewer. For example, 20 items give 20 + 18/6 = 23 rows, and 7 items give 7.
        int itemsBasedOnAd = 0;
        if (list.size() > 0) {

            if (list.size() > LIST_AD_DELTA) {
                itemsBasedOnAd = (list.size() - 2) / (LIST_AD_DELTA - 1);
            }

        }

        return list.size() + itemsBasedOnAd;
    }

    /**
     * Runs CustomViewHolder's view lookups on the ad layout too. onBindViewHolder only touches
     * bannerAd for these rows.
     */
    private class AdviewHolder extends CustomViewHolder {
        RelativeLayout bannerAd;

        public AdviewHolder(View view) {
            super(view);
            bannerAd = view.findViewById(R.id.bannerAd);

        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView tvNewsTitle, tv_time;
        ImageView imgIcon, imgFav, imgShare;
        LinearLayout ll_news;

        public CustomViewHolder(View view) {
            super(view);
            tvNewsTitle = view.findViewById(R.id.tv_newsTitle);
            tv_time = view.findViewById(R.id.tv_time);
            imgIcon = view.findViewById(R.id.img_icon);
            imgFav = view.findViewById(R.id.img_fav);
            imgShare = view.findViewById(R.id.img_share);
            ll_news = view.findViewById(R.id.ll_news);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isAdPosition(position) ? AD : CONTENT;
    }

       /*
    * Checks if the AD for the list item at the passed position
        */

    private boolean isAdPosition(int position) {
        // Position 0 is never an ad. Every other multiple of LIST_AD_DELTA is, so 7 and 14 are ads
        // but 6 and 8 are not.
        return ((position > 0) && ((position % LIST_AD_DELTA) == 0));

    }


    /**
     * Replaces the whole list and redraws every row.
     */
    public void setData(List<Vacancies> vacancies, boolean isinit) {

        list.clear();
        list.addAll(vacancies);
        notifyDataSetChanged();

    }

    /**
     * Appends a page of vacancies after the existing items and notifies the rows inserted after the
     * old row count, ad rows among them.
     */
    public void setData(List<Vacancies> vacancies) {

        int currSize = getItemCount();
        list.addAll(vacancies);
        notifyItemRangeInserted(currSize, getItemCount() - currSize);

    }

    /*
      We can now calculate the position of echo list item by subtracting the plus one for each AD
     until this point.
     */
    private int getRealPosition(int position) {
        // Subtracts one for each ad row counted up to this position. Position 8 maps to 8 - 1 = 7,
        // position 13 maps to 12, and positions 0 to 6 map to themselves.
        return position - (position / LIST_AD_DELTA);
    }

    /**
     * Of these two methods, only sendFbtokenToServer is called from this adapter.
     */
    public interface LoginFbinterface {
        void login(int id, String mainmodule, final int position);

        void sendFbtokenToServer(int id, final String module, final int position, boolean isFav);
    }

    public void setListener(LoginFbinterface _listener) {
        mCallback = _listener;
    }

    /**
     * @param position adapter position of the item, including ad rows
     * @param isfav    whether the item is to be marked as favourite
     */
    public void setFav(int position, boolean isfav) {

        // position is the adapter position that was passed out through sendFbtokenToServer, so it
        // is converted back to a list index here.
        int realPosition = getRealPosition(position);
        System.out.println("Real position>>" + realPosition);
        // Copies the vacancy into a FavModel for the favourites store. This copy is separate from
        // the Vacancies object that stays in the list.
        FavModel model = new FavModel(list.get(realPosition).getId(), list.get(realPosition).getTitle(), list.get(realPosition).getContent(), list.get(realPosition).getExcerpt(), list.get(realPosition).getThumbnail(), list.get(realPosition).getPublisedate(),
                list.get(realPosition).getModule(), list.get(realPosition).getMainmodule(),
                list.get(realPosition).getLink(), list.get(realPosition).getFav());

        Vacancies vacancies = list.get(realPosition);

        // Both objects get the same flag, so the stored favourite and the vacancy record agree.
        // Adding stores the favourite and then updates the vacancy; removing updates the vacancy
        // and then deletes the favourite.
        if (isfav) {


            model.setFav(1);
            vacancies.setFav(1);
            RendaDexApplication.storeFav(model);
            RendaDexApplication.updateVacancy(vacancies);


        } else {

            model.setFav(0);
            vacancies.setFav(0);
            RendaDexApplication.updateVacancy(vacancies);
            RendaDexApplication.deleteFav(model);
        }


        // Rebinds only this row, which redraws its star from the updated fav value.
        notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
