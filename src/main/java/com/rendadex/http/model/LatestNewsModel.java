/*
 * Gson target for a reply that carries an error flag and a list of posts under "data". Each post
 * maps its JSON keys onto read-only fields.
 */
package com.rendadex.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of the getLatestNews task: one page of a module's posts.
 */
public class LatestNewsModel {
    /**
     * Boxed, so an absent key reads as null, not false.
     */
    @SerializedName("error")
    private Boolean error;
    @SerializedName("data")
    private List<Post> data;

    public Boolean getError() {
        return error;
    }

    public List<Post> getData() {
        return data;
    }

    public static class Post {
        /**
         * Primitive ints default to 0 when the key is missing, so a post without an id or without
         * counts cannot be told apart from one that sends zeros.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("excerpt")
        private String excerpt;
        @SerializedName("thumbnail")
        private String thumbnail;
        /**
         * Kept as the raw string from the reply; nothing here parses it.
         */
        @SerializedName("published_date")
        private String publishedDate;
        @SerializedName("module")
        private String module;
        @SerializedName("link")
        private String link;
        @SerializedName("fav")
        private int fav;
        /**
         * Despite the key name, this holds a single int, not the comment texts.
         */
        @SerializedName("comments")
        private int comments;
        @SerializedName("fullimage")
        private String fullimage;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getPublishedDate() {
            return publishedDate;
        }

        public String getModule() {
            return module;
        }

        public String getLink() {
            return link;
        }

        public int getFav() {
            return fav;
        }

        public int getComments() {
            return comments;
        }

        public String getFullimage() {
            return fullimage;
        }
    }
}
