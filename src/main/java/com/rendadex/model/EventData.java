/*
 * Plain object, not stored by Realm, that carries one boolean set in the constructor and
 * changeable through setPostAll.
 */
package com.rendadex.model;

public class EventData {

    private boolean isPostAll;


    public EventData(boolean isPostAll) {
        this.isPostAll = isPostAll;
    }

    public boolean isPostAll() {
        return isPostAll;
    }

    public void setPostAll(boolean postAll) {
        isPostAll = postAll;
    }
}
