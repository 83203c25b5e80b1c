/*
 * Holds one vacancy record as a Realm-persisted object. The int id is the primary key, eight
 * string fields carry text, media, date, grouping and link data, and fav is stored as an int.
 * Instances are filled either through the full constructor or through the setters, and are read
 * back through the matching getters.
 */
package com.rendadex.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Vacancies extends RealmObject {
    /**
     * Realm enforces uniqueness on this key, so two records with the same id cannot coexist in one
     * table.
     */
    @PrimaryKey
    private int id;
    private String title,content,excerpt,thumbnail,publisedate,module,mainmodule,link;
    private int  fav;

    /**
     * Realm needs a public no-argument constructor to create managed instances when it reads from
     * the database.
     */
    public Vacancies(){

    }

    /**
     * Arguments are assigned in declaration order, and every value is stored as given with no null
     * or range check.
     */
    public Vacancies(int id,String title,String content,String excerpt,String thumbnail,String publisedate,String module,String mainmodule,String link, int fav){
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

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
