/*
 * Gson target for a reply that holds an error flag and a list of comments, each comment just an
 * author and its text.
 */
package com.rendadex.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of the listComments and addComment tasks: the post's comments.
 */
public class CommentsResponse {
    /**
     * Boxed, so a reply without this key leaves it null rather than false; unboxing that null
     * throws.
     */
    @SerializedName("error")
    private Boolean error;
    @SerializedName("comments")
    private List<Comment> comments;

    public Boolean getError() {
        return error;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public static class Comment {
        @SerializedName("comment_author")
        private String commentAuthor;
        @SerializedName("comment_content")
        private String commentContent;

        public String getCommentAuthor() {
            return commentAuthor;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }
}
