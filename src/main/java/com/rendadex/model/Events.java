/*
 * Realm-stored record with the same ten fields as Admission and FavModel but kept in its own Realm
 * table. An Events object and an Admission may therefore share an id without clashing.
 */
package com.rendadex.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Events  extends RealmObject {
    /**
     * Primary key, unique among Events objects only. An unset id is 0, so two objects stored
     * without setting it would collide.
     */
    @PrimaryKey
    private int id;
    private String title;
    private String content;
    private String excerpt;
    private String thumbnail;
    private String publisedate;
    private String module;
    private String mainmodule;
    private String link;
    private int fav;

    /**
     * Realm calls this no-argument constructor when it turns stored rows into objects.
     */
    public Events() {

    }

    /**
     * Positional arguments: id, then eight Strings from title to link, then fav. A swapped pair of
     * Strings still compiles.
     */
    public Events(int id, String title, String content, String excerpt, String thumbnail, String publisedate, String module, String mainmodule, String link, int fav) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.excerpt = excerpt;
        this.thumbnail = thumbnail;
        this.publisedate = publisedate;
        this.module = module;
        this.mainmodule = mainmodule;
        this.link = link;
        this.fav = fav;
    }

    public int getId() {
        return id;
    }

    /**
     * Once Realm manages the object, it rejects a new primary key, so call this only before the
     * object is stored.
     */
    public void setId(int noticeid) {
        this.id = noticeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String noticetitle) {
        this.title = noticetitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String noticecontent) {
        this.content = noticecontent;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPublisedate() {
        return publisedate;
    }

    public void setPublisedate(String publisedate) {
        this.publisedate = publisedate;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getMainmodule() {
        return mainmodule;
    }

    public void setMainmodule(String mainmodule) {
        this.mainmodule = mainmodule;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getFav() {
        return fav;
    }

    /**
     * fav is an int, not a boolean, so callers decide which values mean favorited.
     */
    public void setFav(int fav) {
        this.fav = fav;
    }
}
