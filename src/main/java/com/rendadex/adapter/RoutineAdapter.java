/*
 * Lists routine items in a RecyclerView and puts a banner ad row at each positive multiple of
 * seven in adapter positions. Binding converts an adapter position to a list index by removing the
 * ad rows before it, and setFav converts in the same way. A tapped star does not change anything
 * locally: it reports the item, adapter position and wanted state to the listener given to
 * setListener. setFav, given that position and state, updates the Routines item and stores or
 * deletes a favorite record through RendaDexApplication before rebinding the row. The list is
 * filled through two setData overloads, one replacing and one appending.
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
import com.rendadex.model.Routines;
import com.rendadex.util.Constants;
import com.rendadex.util.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RoutineAdapter extends RecyclerView.Adapter<RoutineAdapter.CustomViewHolder> {

    private Context mContext;
    /**
     * Content items only; ad rows take no slot here, so list indexes trail adapter positions once
     * ads appear.
     */
    private List<Routines> list = new ArrayList<>();
    /**
     * Gives access to resources, starts activities and hosts each AdView, while mContext is used
     * for inflation and Picasso.
     */
    private Activity mActivity;
    /**
     * Returned by getItemViewType and checked when holders are created and bound.
     */
    private static final int AD = 1;
    private static final int CONTENT = 0;
    /**
     * Ads sit at positions 7, 14, 21 and so on, and getRealPosition and getItemCount use the same
     * spacing.
     */
    private static final int LIST_AD_DELTA =7;
    /**
     * Null until setListener runs, and every star tap calls it.
     */
    private LoginFbinterface mCallback;

    public RoutineAdapter(Context mContext, Activity mActivtiy) {
        this.mContext = mContext;
        this.mActivity = mActivtiy;
        this.list =this.list;
        // Stable ids come from getItemId, which returns the position, so an id follows the slot
        // and not the routine.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        System.out.println("viewtype >>"+viewType);
        // AD rows get an AdviewHolder and all other rows a news layout holder; the ad branch of
        // onBindViewHolder depends on this to cast.
        if (viewType == AD) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adview, null, false);
            return new AdviewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.news_item, null, false);
            return new CustomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        if (getItemViewType(position) == CONTENT) {
            // For example, adapter position 16 reads index 14, because ads occupy positions 7 and
            // 14.
            final Routines model = list.get(getRealPosition(position));
            holder.tvNewsTitle.setText(model.getTitle());
            TimeUtils time = new TimeUtils();
            String timetoset = time.getTimeAgo(model.getPublisedate());
            holder.tv_time.setText(timetoset);
            Picasso.with(mContext).load(model.getThumbnail()).into(holder.imgIcon);
            // Only a fav of 0 gives the empty star; every other value shows it filled.
            if(model.getFav()==0)
            {
                holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_star));
            }else
            {
                holder.imgFav.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.star_filled));
            }
            holder.ll_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The detail screen receives the routine's fields as extras; id and date go as
                    // strings built by concatenation with an empty string.
                    mActivity.startActivity(new Intent(mActivity,NewsDetailsWebActivity.class)
                            .putExtra("title",model.getTitle())
                            .putExtra("excerpt",model.getExcerpt())
                            .putExtra("module",model.getMainmodule())
                            .putExtra("image",model.getThumbnail())
                            .putExtra("fav",model.getFav())
                            .putExtra("link",model.getLink())
                            .putExtra("id",""+model.getId())
                            .putExtra("date",""+model.getPublisedate()));
                }
            });
            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared plain text joins title, excerpt and link on separate lines and
                    // ends with a store line naming the package; a chooser picks the target app.
                    sendIntent.putExtra(Intent.EXTRA_TEXT,""+model.getTitle()+"\n"+""+model.getExcerpt()+" \n"+""+model.getLink()+" \n Playstore+"+Constants.PACKAGE_NAME);
                    sendIntent.setType("text/plain");
                    mActivity.startActivity(Intent.createChooser(sendIntent, "Choose sharing method"));
                }
            });
            holder.imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The requested state is the opposite of the current one (true when fav is 0).
                    // The position sent is the adapter position from bind time, which setFav
                    // converts back to a list index.
                    if(model.getFav()==0)
                    {
                        mCallback.sendFbtokenToServer(model.getId(),model.getMainmodule(),position,true);
                    }else
                    {
                        mCallback.sendFbtokenToServer(model.getId(),model.getMainmodule(),position,false);
                    }
                }
            });

        }else
        {
            System.out.println("Adview position>>"+position);

            // The cast holds because onCreateViewHolder builds an AdviewHolder for each AD view
            // type.
            final AdviewHolder adHolder = (AdviewHolder) holder;
            final RelativeLayout bannerAd = adHolder.bannerAd;
            // Each bind creates a new AdView and adds it to the container, in place of the one
            // that a recycled ad row held, which is destroyed.
            final AdView adView = new AdView(mActivity, Constants.ADVIEWID, AdSize.BANNER_HEIGHT_50);
            // A child is present only when the holder was recycled from an earlier ad row, and
            // that old AdView is destroyed before being removed.
            if (bannerAd.getChildCount() > 0) {
                ((AdView) bannerAd.getChildAt(0)).destroy();
            }
            bannerAd.removeAllViews();
            // Add the ad view to the row's banner container
            bannerAd.addView(adView);
            // Errors and loads are logged; the click and impression callbacks are empty.
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    System.out.println(" AD re Error>>"+adError.toString());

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

    /**
     * Ads are counted only when the list has more than 7 items. For example, 7 items give no ads,
     * and 15 items give (15 - 2)/6 = 2 ads, so 17 rows.
     */
    @Override
    public int getItemCount() {
        int adCount = 0;
        if (list.size() > 0) {
            if (list.size() > LIST_AD_DELTA) {
                adCount = (list.size() - 2) / (LIST_AD_DELTA - 1);
            }
        }

        return list.size() + adCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 never becomes an ad, so the first row is always content.
        if (position > 0 && position % LIST_AD_DELTA == 0) {
            return AD;
        } else {
            return CONTENT;
        }
    }
    public void setData(List<Routines> l, boolean isLoadMore){
        // Clears and refills the list, then redraws every row.
        this.list.clear();
        this.list.addAll(l);
        this.notifyDataSetChanged();
    }
    /**
     * Appends to the list. The rows after the old row count, ad rows among them, are inserted.
     */
    public void setData(List<Routines> l){
        // For example, 8 items give 9 rows; appending 7 gives 15 items and 17 rows, so 8 rows are
        // reported inserted from position 9.
        int size = getItemCount();
        this.list.addAll(l);
        this.notifyItemRangeInserted(size, getItemCount() - size);
    }
    private int getRealPosition(int position) {
        // Adapter position minus the ad rows placed before it
        return LIST_AD_DELTA == 0 ? position : position - position / LIST_AD_DELTA;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView  tvNewsTitle,tv_time;
        ImageView imgIcon,imgFav,imgShare;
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

    /**
     * Ad row holder. The inherited constructor also looks up news row ids in the ad layout, but
     * binding ad rows touches only bannerAd.
     */
    private class AdviewHolder extends CustomViewHolder{
        RelativeLayout bannerAd;
        public AdviewHolder(View inflate) {
            super(inflate);
            bannerAd = inflate.findViewById(R.id.bannerAd);
        }
    }


    /**
     * Implemented by the hosting screen. Only sendFbtokenToServer is called here, with the routine
     * id, main module, adapter position and wanted state.
     */
    public interface LoginFbinterface
    {
        void login(int id,String module,int position);
        void sendFbtokenToServer(int id,String module,int position,boolean value);
    }

    public void setListener(LoginFbinterface listener)
    {
        this.mCallback=listener;
    }

    /**
     * Expects the adapter position of a content row, the same value the listener received.
     */
    public void setFav(int position, boolean value)
    {
        // For example, position 8 maps to index 7, since one ad row (position 7) precedes it.
        int realPosition=getRealPosition(position);
        System.out.println("Real position>>"+realPosition);
        // A favorite record is built from all of the routine's fields, with fav copied before it
        // is overwritten below.
        FavModel fav = new FavModel(list.get(realPosition).getId(),list.get(realPosition).getTitle(),list.get(realPosition).getContent(),list.get(realPosition).getExcerpt(),list.get(realPosition).getThumbnail(),list.get(realPosition).getPublisedate(),list.get(realPosition).getModule(),list.get(realPosition).getMainmodule(),list.get(realPosition).getLink(),list.get(realPosition).getFav());
        Routines routine = list.get(realPosition);
        // On, the favorite is stored before the routine is updated; off, the routine is updated
        // before the favorite is deleted.
        if(value)
        {
            fav.setFav(1);
            routine.setFav(1);
            RendaDexApplication.storeFav(fav);
            RendaDexApplication.updateRoutines(routine);
        }else
        {
            fav.setFav(0);
            routine.setFav(0);
            RendaDexApplication.updateRoutines(routine);
            RendaDexApplication.deleteFav(fav);
        }
        // Rebinding that single row redraws its star from the new fav value.
        notifyItemChanged(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
