/*
 * Sets up crash reporting and a named Realm database when the app starts, then serves as a static
 * data-access helper for the rest of the app. Store, update and delete methods each get the
 * default Realm through getRealm and run one write transaction over a single model class. Query
 * methods return live RealmResults sorted newest first, and getFirstId and getLastId read the
 * smallest and largest id of a category chosen by string. onCreate must run before any static
 * method, because Realm initialisation, the default configuration and mInstance are all set there.
 * Two RecyclerView helpers report whether a list is scrolled to its top or near its end.
 */
package com.rendadex;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.rendadex.model.Admission;
import com.rendadex.model.Events;
import com.rendadex.model.FavModel;
import com.rendadex.model.LokSewa;
import com.rendadex.model.Results;
import com.rendadex.model.Routines;
import com.rendadex.model.Schlorships;
import com.rendadex.model.TopModel;
import com.rendadex.model.Vacancies;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class RendaDexApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate and read by setCache; volatile so a thread reading it sees the assigned
     * instance.
     */
    public static volatile RendaDexApplication mInstance;
    public static Picasso picassoWithCache;
    /**
     * Holds the Realm most recently returned by getRealm; each call overwrites it, and deleteFav
     * and deleteData read it directly instead of a local.
     */
    public static Realm realm;



    @Override
    public void onCreate() {
        // The platform requires the superclass onCreate to run before this subclass does its own
        // setup.
        super.onCreate();
        // Registered before the database setup, so crashes in the following lines can be reported.
        Fabric.with(this,new Crashlytics());
        // setCache calls mInstance.getCacheDir(), so it can only be called once this line has run.
        mInstance = this;
        // Realm.init must run before RealmConfiguration.Builder is used, so it comes ahead of the
        // configuration below.
        Realm.init(this);
        MultiDex.install(this);
        // The database file is rendadex.realm at schema version 0; when the model classes no
        // longer match the stored schema, the whole file is deleted and recreated rather than
        // migrated, so every cached row is lost.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("rendadex.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build();
        // Making this the default is what lets every Realm.getDefaultInstance call in getRealm
        // open this same file.
        Realm.setDefaultConfiguration(config);
    }

    /**
     * Returns the instance recorded in onCreate; synchronized so concurrent callers cannot
     * interleave the null check and assignment.
     */
    public static synchronized RendaDexApplication getInstance() {
        if (mInstance == null){

            mInstance = new RendaDexApplication();
        }
        return mInstance;
    }


    /**
     * Realm instances are confined to the thread that opened them, and on one thread
     * getDefaultInstance hands back the same cached instance, so the static field is only valid on
     * the thread that last called here.
     */
    public static Realm getRealm() {
        realm = Realm.getDefaultInstance();
        return realm;
    }


    /**
     * Builds an OkHttp disk cache in a picasso-cache folder under the app cache directory, limited
     * to 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    public static void setCache() {

        File httpCacheDirectory = new File(mInstance.getCacheDir(), "picasso-cache");

        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);

        new OkHttpClient.Builder().cache(cache);


    }


    /**
     * Cancels the write transaction that a failed store left open on this thread.
     */
    private static void cancelOpenTransaction() {
        // On the same thread this returns the cached instance the failed store used, so
        // isInTransaction sees that store's open transaction.
        Realm realm = getRealm();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }

    //Store to database
    public static void storeTopNews(final TopModel topNews) {

        // The same pattern is used by every store method below. A failure to begin the transaction
        // is only printed and the copy is still attempted. Any failure in the copy or commit is
        // caught by the outer block and printed, and the open transaction is cancelled; callers
        // get no signal that nothing was saved.
        try {
            Realm realm = getRealm();

            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // copyToRealm writes a separate managed copy and leaves the argument unmanaged; if the
            // model declares a primary key and a row with that key already exists, it throws and
            // the outer catch cancels the transaction.
            realm.copyToRealm(topNews);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
            cancelOpenTransaction();
        }

    }

    /**
     * Stores one Results row with the same begin, copy, commit and cancel-on-failure steps as
     * storeTopNews.
     */
    public static void storeResults(Results results) {

        try {
            Realm realm = getRealm();

            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.copyToRealm(results);
            realm.commitTransaction();
            System.out.println("Saved");

        } catch (Exception e) {
            e.printStackTrace();
            cancelOpenTransaction();
        }

    }

    /**
     * Stores one Routines row using the same transaction steps; a duplicate or invalid object only
     * prints a stack trace.
     */
    public static void storeRoutine(Routines routines) {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.copyToRealm(routines);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
            cancelOpenTransaction();
        }


    }

    /**
     * Stores one LokSewa row using the same transaction steps.
     */
    public static void storeLoksewa(LokSewa lokSewa) {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.copyToRealm(lokSewa);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
            cancelOpenTransaction();
        }


    }

    /**
     * Stores one Vacancies row using the same transaction steps.
     */
    public static void storeVacancies(Vacancies vacancies) {

        try {
            Realm realm = getRealm();

            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.copyToRealm(vacancies);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
            cancelOpenTransaction();
        }

    }

    /**
     * Stores one Admission row using the same transaction steps.
     */
    public static void storeAdmission(Admission admission) {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.copyToRealm(admission);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
            cancelOpenTransaction();
        }


    }

    /**
     * Stores one Schlorships row using the same transaction steps.
     */
    public static void storeScholarship(Schlorships schlorships) {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();

            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.copyToRealm(schlorships);
            realm.commitTransaction();
            System.out.println("Saved");

        } catch (Exception e) {
            e.printStackTrace();
            cancelOpenTransaction();
        }


    }

    /**
     * Stores one Events row using the same transaction steps.
     */
    public static void storeEvents(Events events) {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.copyToRealm(events);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
            cancelOpenTransaction();
        }


    }

    /**
     * Same steps as the other store methods but prints nothing on success.
     */
    public static void storeFav(FavModel my) {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.copyToRealm(my);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            cancelOpenTransaction();
        }


    }

    public static void deleteFav(final FavModel favModel) {
        // Only the id of the argument is used; the row to delete is looked up again in the
        // database by that id.
        int id = favModel.getId();

        // getRealm assigns the static field as a side effect, which is why its return value can be
        // ignored here.
        if (realm == null) {
            getRealm();
        }

        try {
            // findFirst returns null when no favourite has this id; the deleteFromRealm call below
            // then throws, and the outer catch only prints the exception.
            FavModel editableFav = realm.where(FavModel.class).equalTo("id", id).findFirst();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            editableFav.deleteFromRealm();
            realm.commitTransaction();
            realm.close();
            realm.cancelTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the category ascending by id and takes the last row, so it returns the largest id,
     * e.g. ids 3, 7 and 12 give 12.
     */
    public static int getLastId(String value) {


        Realm realm = getRealm();

        int last = 0;

        // Matching is exact and case-sensitive, and any string without a case here, including
        // favourites, leaves last at 0; a null value throws NullPointerException.
        switch (value) {

            case "top":
                RealmResults<TopModel> top = realm.where(TopModel.class).findAllSorted("id");
                // last() on an empty table throws instead of returning null, and nothing here
                // catches it, so the caller receives the exception.
                TopModel last1 = top.last();
                last = (last1.getId());
                System.out.println("firstID>>" + last);
                break;

            case "results":
                RealmResults<Results> results = realm.where(Results.class).findAllSorted("id");
                Results last2 = results.last();
                last = (last2.getId());
                System.out.println("firstID>>" + last);
                break;


            case "vacancies":
                RealmResults<Vacancies> vacancies = realm.where(Vacancies.class).findAllSorted("id");
                Vacancies last3 = vacancies.last();
                last = (last3.getId());
                System.out.println("firstID>>" + last);

                break;
            case "scholarship":
                RealmResults<Schlorships> schlorshipsquery = realm.where(Schlorships.class).findAllSorted("id");
                Schlorships schlorships = schlorshipsquery.last();
                last = (schlorships.getId());
                System.out.println("firstID>>" + last);

                break;

            case "admission":
                RealmResults<Admission> admissions = realm.where(Admission.class).findAllSorted("id");
                Admission last4 = admissions.last();
                last = (last4.getId());
                System.out.println("firstID>>" + last);

                break;

            case "routines":
                RealmResults<Routines> routines = realm.where(Routines.class).findAllSorted("id");
                Routines last5 = routines.last();
                last = (last5.getId());
                System.out.println("firstID>>" + last);

                break;

            case "loksewa":
                RealmResults<LokSewa> loksewaquery = realm.where(LokSewa.class).findAllSorted("id");
                LokSewa loksewa = loksewaquery.last();
                last = (loksewa.getId());
                System.out.println("firstID>>" + last);

                break;

            case "events":
                RealmResults<Events> eventsquery = realm.where(Events.class).findAllSorted("id");
                Events eventsquery1 = eventsquery.last();
                last = (eventsquery1.getId());
                System.out.println("firstID>>" + last);

                break;
        }


        return last;
    }


    /**
     * Sorts ascending by id and takes the first row, so it returns the smallest id, e.g. ids 3, 7
     * and 12 give 3.
     */
    public static int getFirstId(String value) {

        Realm realm = getRealm();
        int first = 0;


        // Uses the same category strings as getLastId; an unmatched string returns 0.
        switch (value) {

            case "top":
                RealmResults<TopModel> top = realm.where(TopModel.class).findAllSorted("id");
                // first() on an empty table throws and is not caught here, just as last() is in
                // getLastId.
                TopModel first1 = top.first();
                first = (first1.getId());
                System.out.println("firstID>>" + first);
                break;
            case "results":
                RealmResults<Results> results = realm.where(Results.class).findAllSorted("id");
                Results first2 = results.first();
                first = (first2.getId());
                System.out.println("firstID>>" + first);
                break;

            case "vacancies":
                RealmResults<Vacancies> vacancies = realm.where(Vacancies.class).findAllSorted("id");
                Vacancies first3 = vacancies.first();
                first = (first3.getId());
                System.out.println("firstID>>" + first);


                break;
            case "scholarship":
                RealmResults<Schlorships> schlorships = realm.where(Schlorships.class).findAllSorted("id");
                Schlorships schlorships1 = schlorships.first();
                first = (schlorships1.getId());
                System.out.println("firstID>>" + first);

                break;

            case "admission":
                RealmResults<Admission> admissions = realm.where(Admission.class).findAllSorted("id");
                Admission first4 = admissions.first();
                first = (first4.getId());
                System.out.println("firstID>>" + first);


                break;

            case "routines":
                RealmResults<Routines> routines = realm.where(Routines.class).findAllSorted("id");
                Routines first5 = routines.first();
                first = (first5.getId());
                System.out.println("firstID>>" + first);

                break;

            case "loksewa":
                RealmResults<LokSewa> loksewas = realm.where(LokSewa.class).findAllSorted("id");
                LokSewa first6 = loksewas.first();
                first = (first6.getId());
                System.out.println("firstID>>" + first);

                break;

            case "events":
                RealmResults<Events> eventsquery = realm.where(Events.class).findAllSorted("id");
                Events first7 = eventsquery.first();
                first = (first7.getId());
                System.out.println("firstID>>" + first);
                break;
        }


        return first;
    }


    //Get the database data
    public static RealmResults<TopModel> getTopNews() {
        Realm realm = getRealm();

        RealmResults<TopModel> mresults = realm.where(TopModel.class).findAllSorted("id", Sort.DESCENDING);
        System.out.println("Published date called");
        // The results are live and tied to this thread's Realm, so they only stay usable while
        // that Realm is open and on the same thread.
        return mresults;

    }

    /**
     * Newest first by the publisedate field; no refresh is done, so only the version this thread's
     * Realm already sees is returned.
     */
    public static RealmResults<Results> getResultNews() {
        Realm realm = getRealm();
        RealmResults<Results> mresults = realm.where(Results.class).findAllSorted("publisedate", Sort.DESCENDING);

        return mresults;

    }

    public static RealmResults<Routines> getRoutines() {
        Realm realm = getRealm();
        // Moves this thread's Realm to the latest committed version first, so routines written by
        // other threads show up in the query.
        realm.refresh();
        RealmResults<Routines> mresults = realm.where(Routines.class).findAllSorted("publisedate", Sort.DESCENDING);

        return mresults;

    }

    /**
     * LokSewa rows, newest publisedate first.
     */
    public static RealmResults<LokSewa> getLoksewa() {
        Realm realm = getRealm();
        RealmResults<LokSewa> mresults = realm.where(LokSewa.class).findAllSorted("publisedate", Sort.DESCENDING);

        return mresults;

    }

    /**
     * Vacancies rows, newest publisedate first.
     */
    public static RealmResults<Vacancies> getVacancies() {
        Realm realm = getRealm();
        RealmResults<Vacancies> mresults = realm.where(Vacancies.class).findAllSorted("publisedate", Sort.DESCENDING);

        return mresults;

    }

    /**
     * Scholarship rows, newest publisedate first.
     */
    public static RealmResults<Schlorships> getScholarShips() {
        Realm realm = getRealm();
        RealmResults<Schlorships> mresults = realm.where(Schlorships.class).findAllSorted("publisedate", Sort.DESCENDING);

        return mresults;

    }

    /**
     * Admission rows, newest publisedate first.
     */
    public static RealmResults<Admission> getAdmission() {
        Realm realm = getRealm();
        RealmResults<Admission> mresults = realm.where(Admission.class).findAllSorted("publisedate", Sort.DESCENDING);

        return mresults;

    }

    public static void deleteData(String[] values) {


        // Works on the shared static Realm, opening one only when no earlier getRealm call has set
        // it.
        if (realm == null) {
            realm = getRealm();
        }
        try {

            realm.beginTransaction();
        } catch (Exception e) {
            e.toString();
        }
        // Selects every TopModel row whose id is one of the given values.
        RealmResults<TopModel> result = realm.where(TopModel.class).in("id", values).findAll();
        // On RealmResults, clear removes the matched objects from the database itself, not just
        // from this result list, so it needs the open transaction above.
        result.clear();


    }

    //Get Events
    public static RealmResults<Events> getEvents() {
        // Events rows, newest publisedate first.
        Realm realm = getRealm();

        RealmResults<Events> mresults = realm.where(Events.class).findAllSorted("publisedate", Sort.DESCENDING);

        return mresults;

    }

    /**
     * Favourites sorted by their own publisedate field, newest first.
     */
    public static RealmResults<FavModel> getFavorite() {
        Realm realm = getRealm();
        RealmResults<FavModel> mresults = realm.where(FavModel.class).findAllSorted("publisedate", Sort.DESCENDING);

        return mresults;

    }


    /**
     * Returns true only when the adapter has items and position 0 is fully visible; a partly
     * hidden first row reports position 1 and gives false.
     */
    public static boolean isFirstItemDisplaying(RecyclerView mRecyclerView) {
        if (mRecyclerView.getAdapter().getItemCount() != 0) {
            // The cast assumes a LinearLayoutManager; any other layout manager throws
            // ClassCastException.
            int firstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition == 0)
                return true;
        }
        return false;
    }

    /**
     * Reports true when the last fully visible position is exactly the third from the end, e.g.
     * with 20 items that means position 17; a scroll that jumps past 17 gives false.
     */
    public static boolean isLastItemDisplaying(RecyclerView mRecyclerView) {
        if (mRecyclerView.getAdapter().getItemCount() != 0) {
            if (mRecyclerView.getAdapter().getItemCount() > 0) {
                int lastVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // The NO_POSITION check matters for small lists: with 2 items, count - 3 is -1,
                // which equals NO_POSITION, and without the check an empty view would count as the
                // end.
                if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == mRecyclerView.getAdapter().getItemCount() - 3)
                    return true;
            }
        }
        return false;
    }

    /**
     * Matches rows whose title contains the text in any letter case, newest publisedate first; the
     * results are live like the other getters.
     */
    public static RealmResults<TopModel> getSearchResult(String text) {
        Realm realm = getRealm();

        RealmResults<TopModel> results = realm.where(TopModel.class)
                .contains("title", text, Case.INSENSITIVE)
                .findAllSorted("publisedate", Sort.DESCENDING);


        return results;
    }


    /**
     * copyToRealmOrUpdate inserts the row or overwrites the stored row with the same primary key,
     * which requires the model class to declare one.
     */
    public static void updateTopnews(final TopModel topModel) {
        Realm realm = getRealm();

        try {
            realm.beginTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // There is no outer catch here, so a failure in the copy or commit is thrown to the caller
        // instead of only being printed.
        realm.copyToRealmOrUpdate(topModel);
        realm.commitTransaction();
        // Releases the Realm reference that getRealm opened at the start of this method.
        realm.close();

    }


    /**
     * Inserts or overwrites an Admission by primary key; failures reach the caller.
     */
    public static void updateAdmission(final Admission admission) {
        Realm realm = getRealm();

        try {
            realm.beginTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        realm.copyToRealmOrUpdate(admission);
        realm.commitTransaction();
        realm.close();   }


    /**
     * Inserts or overwrites an Events row by primary key; failures reach the caller.
     */
    public static void updateEvents(final Events events) {
        Realm realm = getRealm();

        try {
            realm.beginTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        realm.copyToRealmOrUpdate(events);
        realm.commitTransaction();
        realm.close();   }

    //Update Result
    public static void updateResults(final Results results) {
        // Same insert-or-overwrite steps for Results.
        Realm realm = getRealm();

        try {
            realm.beginTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        realm.copyToRealmOrUpdate(results);
        realm.commitTransaction();
        realm.close();   }


    //Update LokSewa
    public static void updateLoksewa(final LokSewa LOKSEWA) {
        // Same insert-or-overwrite steps for LokSewa.
        Realm realm = getRealm();

        try {
            realm.beginTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        realm.copyToRealmOrUpdate(LOKSEWA);
        realm.commitTransaction();
        realm.close();   }

    //Update Scholarship
    public static void updateScholarship(final Schlorships scholarship) {
        // Same insert-or-overwrite steps for Schlorships.
        Realm realm = getRealm();

        try {
            realm.beginTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        realm.copyToRealmOrUpdate(scholarship);
        realm.commitTransaction();
        realm.close();    }


    //Update Vacancy
    public static void updateVacancy(final Vacancies vacancy) {
        // Same insert-or-overwrite steps for Vacancies.
        Realm realm = getRealm();

        try {
            realm.beginTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        realm.copyToRealmOrUpdate(vacancy);
        realm.commitTransaction();
        realm.close();    }


    //Update Routines
    public static void updateRoutines(final Routines routine) {
        // Same insert-or-overwrite steps for Routines.
        Realm realm = getRealm();
        try {
            realm.beginTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.copyToRealmOrUpdate(routine);
        realm.commitTransaction();
        realm.close();    }


    /**
     * Removes every Schlorships row in one transaction; any failure is only printed and not passed
     * to the caller.
     */
    public static void deleteScholarship() {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // delete(Class) empties the whole table for that class, with no filter by id.
            realm.delete(Schlorships.class);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes every TopModel row; deleteData above is the way to remove only selected ids.
     */
    public static void deleteTopEvent() {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.delete(TopModel.class);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every LokSewa row in one transaction.
     */
    public static void deleteLokSewaEvent() {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.delete(LokSewa.class);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Removes every Vacancies row in one transaction.
     */
    public static void deleteVacancyship() {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.delete(Vacancies.class);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Removes every Admission row in one transaction.
     */
    public static void deleteAdmission() {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.delete(Admission.class);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes every Events row in one transaction.
     */
    public static void deleteEvent() {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.delete(Events.class);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every Results row in one transaction.
     */
    public static void deleteResultNews() {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.delete(Results.class);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes every Routines row in one transaction; live results already obtained from
     * getRoutines become empty once the commit is seen.
     */
    public static void deleteRoutines() {

        try {
            Realm realm = getRealm();
            try {
                realm.beginTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            realm.delete(Routines.class);
            realm.commitTransaction();
            System.out.println("Saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





}
