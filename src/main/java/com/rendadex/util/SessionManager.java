/*
 * Stores login, token and notification settings in one private SharedPreferences file. The
 * preferences and the editor are static, so each new instance replaces them for every existing
 * instance. Each setter writes through the shared editor and applies asynchronously. Each getter
 * reads straight from the preferences and returns a fixed default when the key is absent.
 */
package com.rendadex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    // Shared Preferences
    private static SharedPreferences pref;

    // Editor for Shared preferences
    private static SharedPreferences.Editor prefEditor;

    // Preferences file name
    private final String MERO_STUDY_PREF = "Mero_Study";



    // All Shared Preferences Keys
    private final String NAME = "name";
    private static final String ISNOTIFICATION_ALLOWED = "isnotification_allowed";
    private final String FBID = "fbid";
    private final String FBTOKEN = "fbtoken";
    private final String ACCESS_TOKEN = "access_token";
    private static final String IS_RESENDALLTOKEN = "resendToken";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String FCMSTORED = "stored_fcm_to_server";

    // Constructor
    public SessionManager(Context context) {
        // MODE_PRIVATE limits access to the file to this app.
        pref = context.getSharedPreferences(MERO_STUDY_PREF, Context.MODE_PRIVATE);
        // One editor is reused by all setters instead of calling edit for each write.
        prefEditor = pref.edit();
    }
    public void setIsnotificationAllowed(boolean isnotificationAllowed){
        prefEditor.putBoolean(ISNOTIFICATION_ALLOWED,isnotificationAllowed);
        // apply writes to disk in the background and returns at once. Unlike commit, it neither
        // blocks nor reports success.
        prefEditor.apply();
    }
    public boolean getIsnotificationAllowed(){
        // Defaults to true, so notifications count as allowed until they are explicitly turned
        // off.
        return pref.getBoolean(ISNOTIFICATION_ALLOWED,true);
    }
    public void setIsResendalltoken(boolean isResendalltoken){
        prefEditor.putBoolean(IS_RESENDALLTOKEN,isResendalltoken);
        prefEditor.apply();
    }
    public boolean getisResendAllToken(){
        // Returns false until it is set.
        return pref.getBoolean(IS_RESENDALLTOKEN,false);
    }
    public void setFbtoken(String fbtoken){
        prefEditor.putString(FBTOKEN,fbtoken);
        prefEditor.apply();
    }
    public String getFbtoken(){
        // Returns null when no token has been stored, and callers must handle that case.
        return pref.getString(FBTOKEN,null);
    }

    public void setNAME(String name){
        prefEditor.putString(NAME,name);
        prefEditor.apply();
    }

    public String getNAME(){
        return pref.getString(NAME,null);
    }

    public void setFBID(String fbid){
        prefEditor.putString(FBID,fbid);
        prefEditor.apply();
    }

    public String getFBID(){
        return pref.getString(FBID,null);
    }

    public void setAccessTOKEN(String accessTOKEN){
        prefEditor.putString(ACCESS_TOKEN,accessTOKEN);
        prefEditor.apply();
    }

    public String getACCESS_TOKEN(){
        return pref.getString(ACCESS_TOKEN,null);
    }
    public void setFCM_TOKEN(String fcm_token){
        prefEditor.putString(FCM_TOKEN,fcm_token);
        prefEditor.apply();
    }

    public String getFCM_TOKEN(){
        return pref.getString(FCM_TOKEN,null);
    }
    public void setFcmstored(boolean fcm_store){
        prefEditor.putBoolean(FCMSTORED,fcm_store);
        prefEditor.apply();
    }
    public boolean isFcmStored(){
        // Returns false until setFcmstored(true) has been called.
        return pref.getBoolean(FCMSTORED,false);
    }






}
