/*
 * Removes stale top-news records from the local Realm database on a background thread. For each
 * record it gets a cutoff thirty days back from TimeUtils. It parses both the cutoff and the
 * record's publish date with the same pattern, and deletes the record in its own transaction when
 * it was published before the cutoff.
 */
package com.rendadex.util;

import android.os.AsyncTask;

import com.rendadex.RendaDexApplication;
import com.rendadex.model.TopModel;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeleteOlderData extends AsyncTask<Void,Void,Void> {

    Realm realm;

    @Override
    protected Void doInBackground(Void... params) {
        realm = RendaDexApplication.getRealm();

        for (TopModel topModel : RendaDexApplication.getTopNews()){

            int count = 0;
            System.out.println("Count out>>"+count);
            //get date of 30 days ago
            String dateOf30DaysAgo = new TimeUtils().getOlderDate();

            //N0W CHECK IF PUBLISHEDATE IN DATABASE IS AFTER OR BEFORE THAT DATE
            String publishDateInDB = topModel.getPublisedate();

            // This pattern must match the one TimeUtils uses to format the cutoff, or parsing
            // fails.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            // A ParseException skips only this record, and the loop continues with the next one.
            try {
                Date cutOffDate = inputFormat.parse(dateOf30DaysAgo);
                Date publishDate = inputFormat.parse(publishDateInDB);
                System.out.println("Count in>>"+count);
                // A record published exactly at the cutoff is kept, because before is strict.
                if (publishDate.before(cutOffDate)){
                    //IT MEANS data is older than 30 days, delete that data from local database
                    try {
                        // Using one transaction per record keeps a failed deletion from undoing
                        // the earlier ones.
                        realm.beginTransaction();
                        topModel.deleteFromRealm();
                        realm.commitTransaction();
                        System.out.println("Item Deleted>>");

                    }catch (Exception ex){
                        ex.printStackTrace();
                        // Cancels only while the transaction is still open, so a failure after the
                        // commit does not trigger a cancel.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return null;
    }
}
