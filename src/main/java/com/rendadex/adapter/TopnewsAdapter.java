/*
 * Shows news in a RecyclerView with three row kinds: a large image banner for the first item at
 * position 0, ordinary news rows, and banner ad rows at every seventh position. getItemCount,
 * getItemViewType and getRealPosition keep list index and adapter position in step, and all rest
 * on the same spacing. News and banner rows open the details screen on tap. News rows can also
 * share the item or pass a favourite change to the registered callback, and setFav takes the same
 * adapter position. Data can be replaced, appended with a ranged insert notice, or prepended with
 * an already-present id skipped.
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
import com.rendadex.model.TopModel;
import com.rendadex.util.Constants;
import com.rendadex.util.TimeUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TopnewsAdapter extends RecyclerView.Adapter<TopnewsAdapter.CustomViewHolder> {
    /**
     * The adapter owns this list. setData copies items into it and setReplaceData inserts into it,
     * so a caller's list object is never stored.
     */
    private List<TopModel> list = new ArrayList<>();
    private Context mContext;
    private Activity mActivity;
    /**
     * View type of the image banner at position 0. It is kept distinct from CONTENT and AD so
     * onCreateViewHolder can tell the three kinds apart.
     */
    private int topimage = 2;
    private static final int CONTENT = 0;
    private static final int AD = 1;
    /**
     * Ad rows sit at positions 7, 14, 21 and so on, and every position-mapping method takes its
     * spacing from this value.
     */
    private static final int LIST_AD_DELTA = 7;
    /**
     * Star taps use this with no null check, so setListener must be called before rows can be
     * tapped.
     */
    private LoginFbinterface mCallback;

    public TopnewsAdapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        list = list;
        // Ids come from getItemId, which returns the position itself, so an id identifies a slot,
        // not an item.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view;
        // Both the ad holder and the banner holder subclass CustomViewHolder, so a single return
        // type covers all three kinds; onBindViewHolder casts back by view type.
        if (viewType == AD) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adview, null, false);
            AdviewHolder adviewHolder = new AdviewHolder(view);
            return adviewHolder;
        } else if (viewType == topimage) {
            view = LayoutInflater.from(mContext).inflate(R.layout.topimageviewnews, null, false);
            return new TopViewImage(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.news_item, null, false);
            return new CustomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        if (getItemViewType(position) == CONTENT) {
            // Position 8 reads list index 7, skipping the ad at 7. Position 1 reads index 1
            // because the banner at 0 shows item 0.
            final TopModel model = list.get(getRealPosition(position));
            holder.tvNewsTitle.setText(model.getTitle());
            String time = new TimeUtils().getTimeAgo(model.getPublisedate());
            holder.tv_time.setText(time);
            // A missing or empty thumbnail is not requested. When one is requested, NO_CACHE makes
            // Picasso neither read it from nor store it in its memory cache.
            if (model.getThumbnail() != null && !model.getThumbnail().isEmpty()) {
                Picasso.with(mContext).load(model.getThumbnail()).memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.imgIcon);
            }
            // A fav value of 0 shows the empty star; any other value shows the filled one.
            if (model.getFav() == 0) {
                holder.imgFav.setImageDrawable(this.mActivity.getResources().getDrawable(R.drawable.ic_star));
            } else {
                holder.imgFav.setImageDrawable(this.mActivity.getResources().getDrawable(R.drawable.star_filled));
            }
            System.out.println("Published Id>>" + model.getId());
            System.out.println("Published data>>" + model.getPublisedate());
            System.out.println("Published Title>>" + model.getTitle());
            System.out.println("Published date >>" + time);
            holder.ll_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.startActivity(new Intent(mActivity, NewsDetailsWebActivity.class).putExtra("title", model.getTitle()).putExtra("excerpt", model.getExcerpt())
                            .putExtra("module", model.getMainmodule())
                            .putExtra("fav", model.getFav())
                            .putExtra("link", model.getLink())
                            .putExtra("image", model.getThumbnail())
                            .putExtra("id", "" + model.getId()).putExtra("date", "" + model.getPublisedate()));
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
                public void onClick(View view) {
                    // The requested state is the opposite of the current flag: 0 asks to mark the
                    // item favourite, and anything else asks to clear it.
                    if (model.getFav() == 0) {
                        mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), position, true);
                    } else {
                        mCallback.sendFbtokenToServer(model.getId(), model.getMainmodule(), position, false);
                    }

                }
            });
        } else if (getItemViewType(position) == AD) {
            System.out.println("Adview position>>" + position);
            final AdviewHolder adHolder = (AdviewHolder) holder;
            // A new banner is built on every bind of an ad row, with its placement id read from a
            // string resource.
            AdView adView = new AdView(this.mActivity, mContext.getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);
            // The banner from an earlier bind of this recycled holder is destroyed before the
            // container is emptied, so exactly one banner remains.
            if (adHolder.bannerAd.getChildCount() > 0) {
                ((AdView) adHolder.bannerAd.getChildAt(0)).destroy();
            }
            adHolder.bannerAd.removeAllViews();
            // Add the ad view to the banner container
            adHolder.bannerAd.addView(adView);
            // Set an ad listener to get notified on different ad events
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    System.out.println(" AD re Error>>" + error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    System.out.println(" AD re loaded");
                    // The container is made visible only once a banner has loaded; errors are only
                    // logged.
                    adHolder.bannerAd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            // Request an ad
            adView.loadAd();
        } else {
            // Reached only for position 0, since getItemViewType gives every other position
            // CONTENT or AD.
            final TopViewImage image = (TopViewImage) holder;
            final TopModel model = list.get(getRealPosition(position));
            image.tv_title.setText(model.getTitle());
            // The tag records which URL the image view was last asked to load, so a rebind with
            // the same URL and an image already shown skips another Picasso request. A null full
            // image turns into the text "null", which never equals a null tag, so it is requested
            // on every bind.
            if (image.imageView.getDrawable() == null || !String.valueOf(model.getFullimage()).equals(image.imageView.getTag())) {
                image.imageView.setTag(model.getFullimage());
                Picasso.with(mContext).load(model.getFullimage()).into(image.imageView);
            }
            image.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The banner row sends the same extras as a news row.
                    mActivity.startActivity(new Intent(mActivity, NewsDetailsWebActivity.class).putExtra("title", model.getTitle()).putExtra("excerpt", model.getExcerpt())
                            .putExtra("module", model.getMainmodule())
                            .putExtra("fav", model.getFav())
                            .putExtra("link", model.getLink())
                            .putExtra("image", model.getThumbnail())
                            .putExtra("id", "" + model.getId()).putExtra("date", "" + model.getPublisedate()));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Eight items give (8-2)/6 = 1 ad and 9 rows, with the ad at 7 and item 7 at 8; fourteen
        // items give 2 ads and 16 rows. One ad is added per six further items past seven, and a
        // counted ad never falls on the last row.
        int adDeltaCount = 0;
        if (this.list.size() > 0) {
            if (list.size() > LIST_AD_DELTA) {
                adDeltaCount = (list.size() - 2) / (LIST_AD_DELTA - 1);
            }
        }
        return list.size() + adDeltaCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The ad test runs first, but position 0 fails it and falls through to the banner type.
        if (position > 0) {
            if (position % LIST_AD_DELTA == 0) {
                return AD;
            }
        }
        if (position == 0) {
            return topimage;
        }
        return CONTENT;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<TopModel> list, boolean isReplace) {
        // Replacing copies the items into the owned list and redraws everything.
        if (isReplace == true) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        } else {
            // Appending compares row counts before and after, so ad rows that become due are
            // included in the insert range. Example: 8 items (9 rows) plus 6 give 14 items (16
            // rows), which notifies 7 rows from position 9.
            int pos = getItemCount();
            this.list.addAll(list);
            notifyItemRangeInserted(pos, getItemCount() - pos);
        }
    }

    /**
     * Returns the item shown in the banner row, or null while the list is empty.
     */
    public TopModel returnTopData() {
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Each item is inserted at index 0 in turn, so the passed order ends up reversed at the front:
     * a, b, c become c, b, a ahead of the old items. An item whose id, as text, equals existingId
     * ignoring case is left out; a null existingId leaves nothing out.
     */
    public void setReplaceData(List<TopModel> list, String existingId) {
        for (int i = 0; i < list.size(); i++) {
            if (existingId != null && existingId.equalsIgnoreCase("" + list.get(i).getId())) {
                continue;
            }
            this.list.add(0, list.get(i));
        }
        // Every row moves past the banner and ad rows, whose positions stay, so all change.
        notifyDataSetChanged();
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
     * Holder for the banner row; binding uses only its title and image, looked up by the banner
     * layout's ids.
     */
    public class TopViewImage extends CustomViewHolder {
        ImageView imageView;
        TextView tv_title;

        public TopViewImage(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            imageView = itemView.findViewById(R.id.img_banner);
        }
    }

    /**
     * Only bannerAd is used when binding an ad row.
     */
    private class AdviewHolder extends CustomViewHolder {
        RelativeLayout bannerAd;

        public AdviewHolder(View itemView) {
            super(itemView);
            bannerAd = itemView.findViewById(R.id.bannerAd);
        }
    }

    /**
     * Position 15 gives 15 - 15/7 = 13. An ad position maps to the same index as the row before
     * it, so this is meaningful only for news and banner positions.
     */
    private int getRealPosition(int position) {
        return position - position / LIST_AD_DELTA;
    }

    public void setListener(LoginFbinterface listener) {
        this.mCallback = listener;
    }

    /**
     * sendFbtokenToServer receives the news id, its main module, the adapter position and the
     * requested favourite state.
     */
    public interface LoginFbinterface {
        public void login(int newsId, String module, int position);

        public void sendFbtokenToServer(int newsId, String module, int position, boolean isFav);
    }

    /**
     * Expects an adapter position, which is converted to a list index. The favourite copy is built
     * from the item before its flag changes, then both objects get the new flag. Marking stores
     * the copy and then updates the item; unmarking updates the item and then deletes the copy.
     * Only that row is redrawn.
     */
    public void setFav(int position, boolean isFav) {
        int realPosition = getRealPosition(position);
        System.out.println("Real position>>" + realPosition);
        FavModel favModel = new FavModel(list.get(realPosition).getId(), list.get(realPosition).getTitle(), list.get(realPosition).getContent(), list.get(realPosition).getExcerpt(), list.get(realPosition).getThumbnail(), list.get(realPosition).getPublisedate(), list.get(realPosition).getModule(),
                list.get(realPosition).getMainmodule(), list.get(realPosition).getLink(), list.get(realPosition).getFav());
        TopModel topModel = list.get(realPosition);
        if (isFav) {
            favModel.setFav(1);
            topModel.setFav(1);
            RendaDexApplication.storeFav(favModel);
            RendaDexApplication.updateTopnews(topModel);
        } else {
            favModel.setFav(0);
            topModel.setFav(0);
            RendaDexApplication.updateTopnews(topModel);
            RendaDexApplication.deleteFav(favModel);
        }
        notifyItemChanged(position);
    }

}
