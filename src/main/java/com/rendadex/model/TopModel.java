package com.rendadex.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm entity for a top news item, which also keeps its comments (as JSON) and its full-size
 * image. The id is the primary key, so two stored rows cannot share
 * it.
 */
public class TopModel extends RealmObject {
    @PrimaryKey
    private int id;
    private String title;
    private String content;
    private String excerpt;
    private String thumbnail;
    /**
     * The publish date is kept as a string exactly as received, and nothing here parses it.
     */
    private String publisedate;
    private String module;
    private String mainmodule;
    private String link;
    /**
     * The int flag stores favourite state. Its values are set by callers.
     */
    private int fav;
    private String comments;
    private String fullimage;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public TopModel() {

    }

    /**
     * The arguments are stored as given, with no null checks, and link and fav
     * come before comments and fullimage.
     */
    public TopModel(int id, String title, String content, String excerpt, String thumbnail, String publisedate, String module, String mainmodule,String link,int fav, String comments, String fullimage) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.excerpt = excerpt;
        this.thumbnail = thumbnail;
        this.publisedate = publisedate;
        this.module = module;
        this.mainmodule = mainmodule;
        this.link=link;
        this.fav=fav;
        this.comments = comments;
        this.fullimage = fullimage;
    }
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

    public String getPublisedate() {
        return publisedate;
    }

    public String getModule() {
        return module;
    }

    public String getMainmodule() {
        return mainmodule;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getLink() {
        return link;
    }

    public String getComments() {
        return comments;
    }

    public String getFullimage() {
        return fullimage;
    }

}
