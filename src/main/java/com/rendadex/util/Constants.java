/*
 * Gathers app-wide values in static fields: a base address for the API, string keys for each
 * content category, and a few non-final fields that other code can assign at runtime. Nothing here
 * is computed.
 */
package com.rendadex.util;

public class Constants {


    /**
     * This field is not final, so any code can overwrite it at runtime.
     */
    public static String PACKAGE_NAME = ""; // SET THE PACKAGE OF YOUR APPLICATION

    /**
     * This stays null until some code assigns it.
     */
    public static String FIREBASE_TOKEN;

    //===========================================================================================
    // Values for category starts from here
    //===========================================================================================

    public static final String API_BASE_URL="https://www.app-host.example";

    /**
     * These keys are compared as plain strings, so case matters. ROUTINES is "routines" while
     * ROUTINE is "Routines", and CONTACT_US is upper case, unlike most of the other keys.
     */
    public static final String ADMISSION="admission";
    public static final String VACANCIES="vacancies";
    public static final String RESULTS="results";
    public static final String TRAINING_CENTER="training_center";
    public static final String INTERVIEW_CENTER="interview_center";
    public static final String EDUCATIONAL_CONSULTANCY="consultancies";
    public static final String SCHOLARSHIP="scholarship";
    public static final String BOOKSTORE="bookstore";
    public static final String ADVERTISE_WITH_US="advertise_with_us";
    public static final String COLLEGES="colleges";
    public static final String UNIVERSITIES="universities";
    public static final String IT_TRAINING_NEPAL="IT_training_nepal";
    public static final String ASKNANSWER="askanswer";
    public static final String LOKSEWA="loksewa";
    public static final String COUNCILS="councils";
    public static final String EVENTS="events";
    public static final String CONTACT_US="CONTACT_US";
    public static final String ROUTINES="routines";
    public static final String COURSES="courses";
    public static final String DOWNLOAD_FORMS="download_forms";
    public static final String FAQ="faq";
    public static final String RESULT_PUBLISHERS="result_publishers";
    public static final String IMPORTANT_LINKS="important_links";
    public static final String TOP="top";
    public static final String ROUTINE="Routines";

    /**
     * This is also non-final and can be reassigned at runtime.
     */
    public static String ADVIEWID="YOUR_AD_PLACEMENT_ID";
}
