package com.rendadex.model;

/**
 * One drawer row: its title and the drawable resource of its icon.
 */
public class NavMenuModel {
    private String title;
    private int image;

    public NavMenuModel(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
