/*
 * Reads and writes app settings and the user profile in the private SharedPreferences file
 * touchprefs, one typed key per setting. Public setters and getters go through private put and get
 * helpers. Each helper opens its own editor or prefs handle and commits synchronously, passing
 * back whether the write succeeded. Lists are stored as strings through StringCodec and also kept
 * in a static map keyed by preference key. After the first read or write, a list is served from
 * that map, never evicted, rather than decoded again. List keys should therefore be written only
 * through putList, or the map and the file drift apart.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.model.CatalogEntry;
import app.model.Choice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PrefsHelper {
  /**
   * Helpful wrapper class for Preferences
   */

  private static Map<String, ArrayList<?>> listCache;

  /**
   * Returns commit's result. A caught IOException also yields false, with the trace printed.
   */
  public static boolean setAppWidgetId(Context context, int appWidgetId) {
    boolean result = true;
    try {
      result = putInt(context, "appwidgetid", appWidgetId);
    }catch(IOException e1) {
      result = false;
      e1.printStackTrace();
    }

    return result;
  }
  public static boolean setShakeEnabled(Context context, boolean shake) {
    return putBoolean(context, "shake", shake);
  }
  public static boolean setPushRegistered(Context context, boolean isregisterd) {
    return putBoolean(context, "isregisteredpush", isregisterd);
  }
  public static boolean setNotificationEnabled(Context context, boolean enabled) {
    return putBoolean(context, "notificationenabled", enabled);
  }
  public static boolean setOldPushToken(Context context, String oldPushToken) {
    return putString(context, "oldpushtoken", oldPushToken);
  }
  /**
   * Each put helper opens a fresh editor and calls commit, which blocks until the write finishes
   * and returns false if it fails. That value goes straight back to the caller.
   */
  private static boolean putInt(Context context, String key, int value) throws IOException {
    boolean result = true;
    Editor ed = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE).edit();
    ed.putInt(key, value);
    result = ed.commit();
    return result;
  }
  private static boolean putString(Context context, String key, String value) {
    boolean result = true;
    Editor ed = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE).edit();
    ed.putString(key, value);
    result = ed.commit();
    return result;
  }

  /**
   * Creates the cache map on first use, then returns false for a null context before writing
   * anything.
   */
  private static boolean putList(Context context, String key, ArrayList<?> value) throws IOException {
    boolean result = true;
    if(listCache == null)
      listCache = new HashMap<String, ArrayList<?>>();

    if(context == null)
      return false;
    Editor ed = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE).edit();
    ed.putString(key, StringCodec.serialize(value));
    // The same list object the caller passed is cached, and this happens before commit. The next
    // getList for this key returns that object whatever commit reports.
    listCache.put(key, value);
    result = ed.commit();
    return result;
  }
  private static boolean putBoolean(Context context, String key, boolean value) {
    boolean result = true;
    Editor ed = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE).edit();
    ed.putBoolean(key, value);
    result = ed.commit();
    return result;
  }
  public static boolean setSanta(Context context, boolean santa) {
    return putBoolean(context, "santa", santa);
  }
  /**
   * The two writes are separate commits and both results are dropped, so the caller cannot tell if
   * either failed.
   */
  public static void setSection(Context context, String name, String id) {
    putString(context, "sectionName", name);
    putString(context, "sectionId", id);
  }
  public static boolean setShowMyStatusButton(Context context, boolean show) {
    return putBoolean(context, "showmystatusbutton", show);
  }
  public static boolean setSoundEnabled(Context context, boolean sound) {
    return putBoolean(context, "soundenabled", sound);
  }
  public static boolean setShowStudentButton(Context context, boolean show) {
    return putBoolean(context, "showstudentbutton", show);
  }
  /**
   * Errors are only printed; the caller gets no result.
   */
  public static void setVersionName(Context context, int versionName) {
    try {
      putInt(context, "versionName", versionName);
    }catch(IOException e){
      e.printStackTrace();
    }
  }
  public static boolean setWidgetBalancesCounter(Context context, int counter) {
    boolean result = true;
    try {
      result = putInt(context, "widgetbalancescounter", counter);
    }catch(IOException e1) {
      result = false;
      e1.printStackTrace();
    }
    return result;
  }
  /**
   * Because putList caches the list object itself, later changes the caller makes to it show up in
   * getWidgetSubBalances without another save.
   */
  public static boolean setWidgetSubBalances(Context context, ArrayList<CatalogEntry> value) {
    boolean result = true;
    try {
      result = putList(context, "widgetsubbalances", value);
    }catch(IOException e1) {
      result = false;
      e1.printStackTrace();
    }
    return result;
  }
  /**
   * Writes an empty list under "widgetsubbalances", the balances the widget pages through.
   */
  public static boolean clearWidgetBalances(Context context) {
      boolean result = true;
      try {
          // Storing an empty list, rather than removing the key, also replaces the cached entry,
          // so readers see the empty list at once.
          result = putList(context, "widgetsubbalances", new ArrayList<>());
      } catch (IOException e) {
        result = false;
      }
      return result;
  }
  /**
   * Removes the section keys and versionName in one commit. Lists and all other settings stay.
   */
  public static boolean clearSectionInfo(Context context) {
    boolean result = true;
    Editor editor = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE).edit();
    editor.remove("sectionName");
    editor.remove("sectionId");

    editor.remove("versionName");
    result = editor.commit();
    return result;
  }
  /**
   * Removes the listed profile keys in one commit. Keys not named here, such as showcccl,
   * showCovid and tariff_type, stay stored, and the list cache is untouched.
   */
  public static boolean clearUserData(Context context) {
      boolean result = true;
      Editor editor = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE).edit();
      editor.remove("username");
      editor.remove("firstname");
      editor.remove("lastname");
      editor.remove("phone");
      editor.remove("email");
      editor.remove("tariff");
      editor.remove("pincode");
      editor.remove("session");
      editor.remove("showcard");
      editor.remove("sectionName");
      editor.remove("sectionId");
      editor.remove("versionName");
      result = editor.commit();
      return result;
  }
  /**
   * Returns the cached list object itself when one is present, so code that adds to it changes the
   * cache. A read failure gives a new empty list.
   */
  public static ArrayList<Choice> getMcsms(Context context) {
    ArrayList<Choice> result = new ArrayList<Choice>();
    try {
      result = (ArrayList<Choice>)getList(context,"mcsms", result);
    }catch(IOException e1) {
      result = new ArrayList<Choice>();
    }
    return result;
  }
  public static String getOldPushToken(Context context) {
    return getString2(context, "oldpushtoken", "");
  }
  /**
   * Each get helper returns the default when the key is absent. SharedPreferences throws
   * ClassCastException if the key holds a value of another type.
   */
  private static int getInt2(Context context, String key, int defaultValue) throws IOException {
    int result = defaultValue;
    SharedPreferences prefs = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE);
    result = prefs.getInt(key, defaultValue);
    return result;
  }
  private static String getString2(Context context, String key, String defaultValue) {
    String result = defaultValue;
    SharedPreferences prefs = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE);
    result = prefs.getString(key, defaultValue);
    return result;
  }
  private static boolean getBoolean2(Context context, String key, boolean defaultValue) {
    boolean result = defaultValue;
    SharedPreferences prefs = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE);
    result = prefs.getBoolean(key, defaultValue);
    return result;
  }
  
  /**
   * Checks the cache first. On a miss, it reads the string stored under key, decodes it and caches
   * the result. Callers then get what deserialize returns, not their default object, even when the
   * key was never written.
   */
  private static ArrayList<?> getList(Context context,String key, ArrayList<?> defaultValue) throws IOException {
    ArrayList<?> result = defaultValue;
    if(listCache == null)
        listCache = new HashMap<String, ArrayList<?>>();
    ArrayList<?> cache = listCache.get(key);
    if(cache == null) {
      SharedPreferences prefs = context.getSharedPreferences("touchprefs", Context.MODE_PRIVATE);
      // Serializing the default lets the stored and absent cases go through the same deserialize
      // call.
      String str = prefs.getString(key, StringCodec.serialize(defaultValue));
      result = (ArrayList<?>)StringCodec.deserialize(str);
      listCache.put(key, result);
    } else {
        result = cache;
    }
    return result;
  }
  public static String getSectionId(Context context) {
    return getString2(context, "sectionId", null);
  }
  public static String getSectionName(Context context) {
    return getString2(context, "sectionName", null);
  }
  public static boolean isShowMyStatusButton(Context context) {
    return getBoolean2(context, "showmystatusbutton", false);
  }
  public static boolean isShowStudentButton(Context context) {
    return getBoolean2(context, "showstudentbutton", false);
  }
  public static int getVersionName(Context context) {
    int result = 0;
    try {
      result = getInt2(context, "versionName", 0);
    }catch(IOException e){
      e.printStackTrace();
    }
    return result;
  }
  /**
   * The -1 start is overwritten by getInt2, which returns 0 for a missing key. The -1 survives
   * only if the read throws.
   */
  public static int getWidgetBalancesCounter(Context context) {
    int result = -1;
    try {
      result = getInt2(context, "widgetbalancescounter", 0);
    }catch(IOException e1) {
    }
    return result;
  }
  public static ArrayList<CatalogEntry> getWidgetSubBalances(Context context) {
    ArrayList<CatalogEntry> result = new ArrayList<CatalogEntry>();
    try {
      result = (ArrayList<CatalogEntry>)getList(context, "widgetsubbalances", result);
    }catch(IOException e){
      e.printStackTrace();
    }
    return result;
  }
  public static boolean isAnimationEnabled(Context context) {
    return getBoolean2(context, "animationenabled", true);
  }
  public static boolean isShakeEnabled(Context context) {
      return getBoolean2(context, "shake", false);
  }
  public static boolean isNotificationEnabled(Context context) {
    return getBoolean2(context, "notificationenabled", true);
  }
  public static boolean isPushRegistered(Context context) {
    return getBoolean2(context, "isregisteredpush", false);
  }
  public static boolean isSanta(Context context) {
    return getBoolean2(context, "santa", false);
  }
  public static boolean isSoundEnabled(Context context) {
    return getBoolean2(context, "soundenabled", true);
  }
  /**
   * Fills each listed field of profile from its key, with null or false for missing keys, and
   * always returns true. The keys are the same twelve that saveUserProfile writes.
   */
  public static boolean loadUserProfile(Context context, UserProfile profile) {
    profile.username = getString2(context,"username", null);
    profile.firstName = getString2(context,"firstname", null);
    profile.lastName = getString2(context,"lastname", null);
    profile.phone = getString2(context,"phone", null);
    profile.email = getString2(context,"email", null);
    profile.tariff = getString2(context,"tariff", null);
    profile.pincode = getString2(context,"pincode", null);
    profile.session = getString2(context,"session", null);
    profile.showCard = getBoolean2(context,"showcard", false);
    profile.showCccl = getBoolean2(context,"showcccl", false);
    profile.showCovid = getBoolean2(context, "showCovid", false);
    profile.tariffType = getString2(context,"tariff_type", null);
    return true;
  }
  
  /**
   * Appends an entry to the missed-call list the missed-call widget reads.
   */
  public static boolean addMcsm(Context context, Choice choice) {
    // getMcsms hands back the cached list, so the add below already changes the cache before
    // putList writes it.
    ArrayList<Choice> mcsms = getMcsms(context);
    mcsms.add(choice);
    try {
      return putList(context, "mcsms", mcsms);
    }catch(IOException e1) {
      return false;
    }
  }
  /**
   * Removes the first entry whose label and code both equal those of the given choice, then writes
   * the list back. The return value is the commit result, so it is also true when nothing matched.
   */
  public static boolean removeMcsm(Context context, Choice choice) {
    boolean removed = false;
    ArrayList<Choice> mcsms = getMcsms(context);
    for(Iterator<Choice> it = mcsms.iterator(); it.hasNext();) {
      Choice ch = it.next();
      if(ch.label.equals(choice.label) && ch.code.equals(choice.code)) {
        // The list is changed directly, not through the iterator, and the loop stops at once, so
        // iteration never continues over the changed list.
        mcsms.remove(ch);
        break;
      }
    }
    try {
      removed = putList(context, "mcsms", mcsms);
    }catch(IOException e1) {
      removed = false;
    }
    return removed;
  }
  /**
   * Each put runs only while every earlier one succeeded, because && short-circuits. A failed
   * commit skips the remaining keys, leaves the earlier ones written, and returns false.
   */
  public static boolean saveUserProfile(Context context, UserProfile profile) {
    boolean success = true;

    success = success && putString(context, "username", profile.username);
    success = success && putString(context, "firstname", profile.firstName);
    success = success && putString(context, "lastname", profile.lastName);
    success = success && putString(context, "phone", profile.phone);
    success = success && putString(context, "email", profile.email);
    success = success && putString(context, "tariff", profile.tariff);
    success = success && putString(context, "pincode", profile.pincode);
    success = success && putString(context, "session", profile.session);
    success = success && putBoolean(context, "showcard", profile.showCard);
    success = success && putBoolean(context, "showcccl", profile.showCccl);
    success = success && putString(context, "tariff_type", profile.tariffType);
    success = success && putBoolean(context, "showCovid", profile.showCovid);

    return success;
  }
  public static boolean setAnimationEnabled(Context context, boolean enabled) {
    return putBoolean(context, "animationenabled", enabled);
  }
  
}
