/*
 * Shows a list of comments, one row per CommentsResponse.Comment, with the author name and the
 * comment text. The adapter keeps the caller's list itself, not a copy, so changes the caller
 * makes to that list appear once the adapter is notified.
 */
package com.rendadex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendadex.R;
import com.rendadex.http.model.CommentsResponse;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CustomViewHolder> {

	private Context mContext;
	/**
	 * The same object as the list passed to the constructor; it must not be null, since
	 * getItemCount reads its size.
	 */
	private List<CommentsResponse.Comment> list;

	public CommentsAdapter(Context mContext, List<CommentsResponse.Comment> tutorials) {
		this.mContext = mContext;
		this.list = tutorials;
		setHasStableIds(true);
	}

	@NonNull
	@Override
	public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
		// Inflated with no parent, so the layout attributes on the row's root are not applied from
		// a parent.
		View view = LayoutInflater.from(mContext).inflate(R.layout.comment_item, null, false);
		CustomViewHolder myViewHolder = new CustomViewHolder(view);
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
		// Rows map one to one onto list entries, with no ad rows or offsets.
		CommentsResponse.Comment comment = list.get(position);

		holder.tvName.setText(comment.getCommentAuthor());
		holder.tvComment.setText(comment.getCommentContent());


	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {

		return super.getItemId(position);
	}

	protected class CustomViewHolder extends RecyclerView.ViewHolder {
		TextView tvName, tvComment, tvTime;

		public CustomViewHolder(View itemView) {
			super(itemView);
			tvName = itemView.findViewById(R.id.tv_name);
			tvComment = itemView.findViewById(R.id.tv_comment);
			tvTime = itemView.findViewById(R.id.tv_time);
		}
	}


}
