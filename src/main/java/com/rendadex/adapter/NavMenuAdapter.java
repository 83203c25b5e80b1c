/*
 * Fills the navigation drawer: position 0 is a header row, and each later position shows the
 * NavMenuModel one place before it in the list, so the count is the list size plus one. Tapping an
 * item opens WebviewActivity with a "from" key chosen by the row's position, then asks the
 * CloseDrawer listener to close the drawer. What a row opens depends only on its position, not on
 * its model's title or image, so the list order must match the cases in the click switch.
 * setListener must be called before any item is tapped, as the click uses mCallBack directly.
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
import android.widget.TextView;

import com.rendadex.R;
import com.rendadex.activity.WebviewActivity;
import com.rendadex.model.NavMenuModel;

import java.util.List;

public class NavMenuAdapter extends RecyclerView.Adapter<NavMenuAdapter.CustomViewHolder> {
    private Context mContext;
    /**
     * Kept as passed, not copied.
     */
    private List<NavMenuModel> list;
    private Activity mActivity;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private CloseDrawer mCallBack;

    public NavMenuAdapter(Context mContext, Activity mActivity, List<NavMenuModel> list) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.list = list;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The header also fits the adapter's holder type, since HeaderViewHolder extends
        // CustomViewHolder.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.menu_item, null, false);
            CustomViewHolder viewHolder = new CustomViewHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.header_item, null, false);
            HeaderViewHolder viewHolder = new HeaderViewHolder(view);
            return viewHolder;

        }

        // getItemViewType only yields TYPE_HEADER or TYPE_ITEM, so this line is not reached.
        return null;


    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {
        // The header row is bound with nothing.
        if (getItemViewType(position) == TYPE_ITEM) {
            // Position 1 shows the first model, at index 0.
            final NavMenuModel model = list.get(position - 1);

            holder.tvTitle.setText(model.getTitle());
            holder.imgMenu.setImageResource(model.getImage());

            holder.ll_wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches on the adapter position, not the list index: position 1 opens
                    // "colleges" and position 16 "advertise_with_us"; any other position starts
                    // nothing.
                    switch (position) {
                        case 1:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "colleges"));
                            break;
                        case 2:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "courses"));
                            break;
                        case 3:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "universities"));
                            break;
                        case 4:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "askanswer"));
                            break;
                        case 5:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "bookstore"));
                            break;
                        case 6:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "routines"));
                            break;
                        case 7:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "interview_center"));
                            break;
                        case 8:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "result_publishers"));
                            break;
                        case 9:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "download_forms"));
                            break;
                        case 10:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "faq"));
                            break;
                        case 11:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "training_center"));
                            break;
                        case 12:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "IT_training_nepal"));
                            break;
                        case 13:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "consultancies"));
                            break;
                        case 14:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "councils"));
                            break;
                        case 15:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "important_links"));
                            break;
                        case 16:
                            mActivity.startActivity(new Intent(mActivity, WebviewActivity.class).putExtra("from", "advertise_with_us"));
                            break;
                    }
                    // Runs after every tap, including one that matched no case.
                    mCallBack.close();
                }
            });

        }


    }

    public void setListener(CloseDrawer d) {
        this.mCallBack = d;
    }

    public interface CloseDrawer {
        void close();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imgMenu;
        LinearLayout ll_wrapper;

        public CustomViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgMenu = itemView.findViewById(R.id.img_menu);
            ll_wrapper = itemView.findViewById(R.id.ll_wrapper);

        }
    }

    private class HeaderViewHolder extends CustomViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }
}
