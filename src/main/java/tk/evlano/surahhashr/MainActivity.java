/*
 * Runs the reading screen. Ayats parsed from JSON into the shared AppSettings list fill a
 * RecyclerView, the recitation plays through a shared MediaPlayer, and a tasbeeh counter lives in
 * a small bottom panel and in a full-screen dialog. The player, handler, ScrollRange, adapter and
 * auto-scroll task sit in AppSettings, so a recreated screen picks up audio that is still playing.
 * togglePlayback starts and stops that task, and the next and previous buttons move ScrollRange.
 * EventBus subscribers here seek the audio, set counts, apply themes and open the premium dialog.
 * onCreate builds the views before wiring listeners and registers on EventBus last; onDestroy
 * unregisters.
 */
package tk.evlano.surahhashr;

import core.PremiumDialogHolder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.theme.Ayat;
import app.theme.AyatAdapter;
import app.theme.CounterThemeAdapter;
import app.theme.ThemeListAdapter;

import model.CounterTheme;
import model.DuaTheme;
import model.ScrollRange;

import events.CounterEvent;
import events.CounterSetEvent;
import events.CounterThemeChangedEvent;
import events.CounterThemeListUpdatedEvent;
import events.DuaThemeChangedEvent;
import events.FreePremiumEnabledEvent;
import events.GenericEvent;
import events.IsPlayingEvent;
import events.PremiumModalEvent;
import events.ShowedAdsListEvent;
import events.ThemeChangeEvent;

import util.AppSettings;
import util.PremiumUtils;
import util.ThemeStore;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import ui.ThemeAttributes;

/**
 * Holds two separate tallies. The full-screen counter's running total is AppSettings.position,
 * which updateCounter advances and redraws. The small panel's number is AppSettings.count, which
 * is set here through CounterSetEvent.
 */
public class MainActivity extends AppCompatActivity {

    public RecyclerView themesRecyclerView;
    public ThemeListAdapter duaThemeAdapter;
    public RecyclerView counterThemesRecyclerView;
    public CounterThemeAdapter counterThemeAdapter;
    public BottomSheetDialog counterThemeBottomSheet;
    public BottomSheetDialog duaThemeBottomSheet;


    public Dialog fullScreenCounterDialog;
    public RelativeLayout showCounterBtn;
    public RelativeLayout counterBodySm;
    public ImageButton hideCounterBodyBtnSm;
    public ImageButton fullScreenCounterBtn;

    public MaterialCardView persianNumbersCard;
    public MaterialCardView arabicNumbersCard;

    public RelativeLayout persianNumbersIconParent;
    public RelativeLayout arabicNumbersIconParent;

    public ImageView persianNumbersIcon;
    public ImageView arabicNumbersIcon;
    public RelativeLayout incCounterBtnSm;
    public TextView counterTextSm;
    public TextView counterTextLg;
    /**
     * Static, and assigned from "MyPref" in onCreate. onShowedAdsListEvent writes through it, so
     * it needs onCreate to have run first.
     */
    public static SharedPreferences appPrefs;
    public TextView errMsg;
    /**
     * Filled when this screen opens the premium dialog, as "premium_d_main_" plus the feature. The
     * watch-ad click reuses it in its analytics key. It stays empty until the dialog has been
     * opened once.
     */
    public String premiumEventSource = "";

    public Dialog freePremiumExpiredDialog;
    /**
     * Gates the scroll-driven theme button animation. It is true at once for premium users and
     * becomes true after 20 seconds for everyone else.
     */
    public Boolean scrollHintAllowed;
    public RelativeLayout expiredDialogWatchAdBtn;

    public RelativeLayout playOrPauseBtn;
    public RelativeLayout ayatRewindBtn;
    public RelativeLayout ayatForwardBtn;
    public ImageView playOrPauseIcon;
    public RelativeLayout duaBackgroundThemeBtn;
    public ImageView duaBackgroundImage;

    public ImageButton goToHomeBtn;
    public ImageButton duaAlignBtn;
    public ProgressBar scrollProgressBar;

    public ProgressBar counterProgressBar;
    /*circle start*/
    public FirebaseAnalytics analytics;
    public RelativeLayout lockToggleBtn;
    public RelativeLayout paletteToggleBtn;
    public RelativeLayout vibrationToggleBtn;
    public RelativeLayout soundToggleBtn;

    public ImageView soundIcon;
    public ImageView vibrationIcon;
    public ImageView firstLoopIcon;
    public ImageView secondLoopIcon;
    public ImageView thirdLoopIcon;
    public ImageView lockIcon;

    public TextView currentLoopTxt;
    public TextView firstLoopTxt;
    public TextView secondLoopTxt;
    public TextView thirdLoopTxt;
    public TextView tasbeehTxt;
    public TextView totCounterTxt;

    public EditText counterLimitFirstInput;
    public EditText counterLimitSecondInput;
    public EditText counterLimitThirdInput;
    public RelativeLayout hideCounterBodyBtnLg;
    public RelativeLayout decCounterBtnLg;
    public RelativeLayout incCounterBtnLg;
    public RelativeLayout resetCounterBtnLg;
    public ImageButton decCounterBtnSm, resetCounterBtnSm;


    /*circle end*/
    /*swipe adjust start*/
    public RelativeLayout draggableIcon;
    /**
     * Action bar height plus 150 px, recomputed on every drag move. The draggable icon must stay
     * at least this far from both the top and the bottom of the screen.
     */
    public Integer dragTopLimitPx;

    /**
     * Holds "show" or "hide". toggleThemeBackground animates only when the requested direction
     * differs from this state, so a long scroll one way plays a single animation rather than one
     * per scroll callback.
     */
    public String duaControlsState = "show";
    /**
     * Full display height in pixels, captured once in onCreate and used for the lower drag bound.
     */
    public Integer screenHeightPx;
    public TextView appNameTxt;
    /*swipe adjust end*/


    public void goToSetting(View v) {
        // Ad errors are swallowed so they do not stop the settings screen from opening.
        try{
            HomeActivity.showInterstitialAd();
        }catch (Exception e){

        }
        try {

            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(intent);
            // Switch activity with animation
            overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
        } catch (Exception e) {
            // A failure to start the settings screen is written into the on-screen error text
            // instead of being thrown.
            errMsg.setText("ERROR "+e);
        }

    }

    /**
     * Replaces each ASCII digit 0–9 with its Arabic-Indic form and leaves every other character as
     * it is, so "12/33" becomes "١٢/٣٣". A null input returns null. updateCounter uses it when the
     * number style is "persian".
     */
    public static String toArabicDigits(String s) {
        if(s != null) {
            return s
                    .replaceAll("1","١")
                    .replaceAll("2","٢")
                    .replaceAll("3","٣")
                    .replaceAll("4","٤")
                    .replaceAll("5","٥")
                    .replaceAll("6","٦")
                    .replaceAll("7","٧")
                    .replaceAll("8","٨")
                    .replaceAll("9","٩")
                    .replaceAll("0","٠");
        }

        return null;
    }



    /**
     * Builds the whole screen in a fixed order: theme, layout, dialogs and sheets, view lookups,
     * shared player state, ayat data, adapters, listeners, the auto-scroll task, and finally
     * EventBus registration. Listeners read fields assigned above them, so lookups and dialogs
     * must stay ahead of the listener code.
     */
    @SuppressLint("ClickableViewAccessibility")

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        //set app theme start
        String currentTheme = ThemeStore.getTheme(getBaseContext());
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // views resolve its attributes. Any stored value other than "white", including null,
        // selects the dark theme.
        if (Objects.equals(currentTheme, "white")) {
            setTheme(R.style.Theme_MyApplication_light);
        } else {
           setTheme(R.style.Theme_MyApplication_dark);
        }
        //set app theme end

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        //googleA init
        analytics = FirebaseAnalytics.getInstance(this);
        //googleA init end

        screenHeightPx = MainActivity.this.getBaseContext().getResources().getDisplayMetrics().heightPixels;

        /*FULL SCREEN COUNTER DIALOG START*/
        fullScreenCounterDialog = new Dialog(this, R.style.FullScreen_Dialog);
        // The window feature must be requested before setContentView, and the content view must be
        // set before any findViewById on this dialog.
        fullScreenCounterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fullScreenCounterDialog.setCancelable(true);
         fullScreenCounterDialog.setContentView(R.layout.counter_fullscreen_dialog);
        /*FULL SCREEN COUNTER DIALOG END*/

        /*FULL SCREEN COUNTER THEME BOTTOM SHEET START*/
        counterThemeBottomSheet = new BottomSheetDialog(this);
        /*FULL SCREEN COUNTER THEME BOTTOM SHEET end*/

        /*DUA THEME BOTTOM SHEET START*/
        duaThemeBottomSheet = new BottomSheetDialog(this);
        // Both sheets need their layouts set before the lookups below. Their views are found
        // through the sheets, not through the activity layout.
        counterThemeBottomSheet.setContentView(R.layout.counter_theme_bottom_sheet);

        duaThemeBottomSheet.setContentView(R.layout.dua_theme_bottom_sheet);

        /*DUA THEME BOTTOM SHEET END*/


        /*<<<<SET COUNTER ELEMENT IDs START>>>>*/
        //counter number
        arabicNumbersCard = counterThemeBottomSheet.findViewById(R.id.arabicNumbersCard);
        persianNumbersCard = counterThemeBottomSheet.findViewById(R.id.persianNumbersCard);

        persianNumbersIcon = counterThemeBottomSheet.findViewById(R.id.persianNumbersIcon);
        arabicNumbersIcon = counterThemeBottomSheet.findViewById(R.id.arabicNumbersIcon);
        arabicNumbersIconParent = counterThemeBottomSheet.findViewById(R.id.arabicNumbersIconParent);
        persianNumbersIconParent = counterThemeBottomSheet.findViewById(R.id.persianNumbersIconParent);
        //counter number

        lockToggleBtn = fullScreenCounterDialog.findViewById(R.id.toggleCounterIncLockBtn);
        paletteToggleBtn = fullScreenCounterDialog.findViewById(R.id.toggleCounterIncPaletteBtn);

        vibrationToggleBtn = fullScreenCounterDialog.findViewById(R.id.toggleCounterIncVibrationBtn);

        soundToggleBtn = fullScreenCounterDialog.findViewById(R.id.toggleCounterIncSoundBtn);
        soundIcon = fullScreenCounterDialog.findViewById(R.id.counterSoundIcon);
        vibrationIcon = fullScreenCounterDialog.findViewById(R.id.counterVibrationIcon);
        lockIcon = fullScreenCounterDialog.findViewById(R.id.counterLockIcon);

        counterProgressBar = fullScreenCounterDialog.findViewById(R.id.counterCircleProgressBar);

        firstLoopIcon = fullScreenCounterDialog.findViewById(R.id.firstLoopIcon);
        secondLoopIcon = fullScreenCounterDialog.findViewById(R.id.secondLoopIcon);
        thirdLoopIcon = fullScreenCounterDialog.findViewById(R.id.thirdLoopIcon);

        currentLoopTxt = fullScreenCounterDialog.findViewById(R.id.currentLoopTxt);
        tasbeehTxt = fullScreenCounterDialog.findViewById(R.id.tasbeehTxt);
        totCounterTxt = fullScreenCounterDialog.findViewById(R.id.totCounterTxtLg);

        firstLoopTxt = fullScreenCounterDialog.findViewById(R.id.firstLoopTxt);
        secondLoopTxt = fullScreenCounterDialog.findViewById(R.id.secondLoopTxt);
        thirdLoopTxt = fullScreenCounterDialog.findViewById(R.id.thirdLoopTxt);

        counterLimitFirstInput = fullScreenCounterDialog.findViewById(R.id.counterLimitFirst);
        counterLimitSecondInput = fullScreenCounterDialog.findViewById(R.id.counterLimitSecond);
        counterLimitThirdInput = fullScreenCounterDialog.findViewById(R.id.counterLimitThird);

        hideCounterBodyBtnLg = fullScreenCounterDialog.findViewById(R.id.hideCounterBodyBtnLg);
        decCounterBtnLg = fullScreenCounterDialog.findViewById(R.id.decCounterBtnLg);

        incCounterBtnLg = fullScreenCounterDialog.findViewById(R.id.incCounterBtnLg);
        resetCounterBtnLg = fullScreenCounterDialog.findViewById(R.id.resetCounterBtnLg);
        counterTextLg = fullScreenCounterDialog.findViewById(R.id.counterTextLg);

        //show hide sm counter btn
        showCounterBtn = findViewById(R.id.showCounterBtn);

        //sm screen counter
        counterBodySm = findViewById(R.id.counterBodySm);
        hideCounterBodyBtnSm = findViewById(R.id.hideCounterBodyBtnSm);
        incCounterBtnSm = findViewById(R.id.incCounterBtnSm);
        fullScreenCounterBtn = findViewById(R.id.fullScreenCounterBtn);
        //circle counter
        decCounterBtnSm = findViewById(R.id.decCounterBtnSm);
        resetCounterBtnSm = findViewById(R.id.resetCounterBtnSm);
        counterTextSm = findViewById(R.id.counterTextSm);

        /*<<<<SET COUNTER ELEMENT IDs END>>>>*/

        /*REWARD AD MODAL START*/
        Dialog premiumDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.premium_dialog);
        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is kept statically together with the current theme name. Its watch-ad button
        // is wired later in onCreate, and onFreePremiumEnabledEvent and
        // OnShowPremiumModalChangeEvent dismiss and show it.
        androidx.activity.PremiumPopup.premiumDialog = new PremiumDialogHolder(premiumDialog, currentTheme);

        androidx.activity.PremiumPopup.watchRewardAdBtn = premiumDialog.findViewById(R.id.dialogWatchRewardAdBtn);
        /*REWARD AD MODAL END*/

        /*REWARD AD MODAL EXPIRED START*/
        freePremiumExpiredDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        freePremiumExpiredDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        freePremiumExpiredDialog.setCancelable(true);
        freePremiumExpiredDialog.setContentView(R.layout.free_premium_expired_dialog);
        freePremiumExpiredDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        expiredDialogWatchAdBtn = freePremiumExpiredDialog.findViewById(R.id.expiredDialogWatchRewardAdBtn);
        /*REWARD AD MODAL EXPIRED END*/

        SharedPreferences premiumSharedPreferences = getBaseContext().getSharedPreferences("Premium", MODE_PRIVATE);
        // The expired notice is meant only for a user who is not premium but whose stored
        // freePremiumEnabled flag is still true.
        Boolean freePremiumEnabled = premiumSharedPreferences.getBoolean("freePremiumEnabled", false);
        Boolean showPremiumTrailExpiredModal = !PremiumUtils.isPremium(getBaseContext()) && freePremiumEnabled;
        // The notice is posted 100 ms later on the main looper, so it opens after onCreate
        // returns, and it logs an analytics event when shown.
        if(showPremiumTrailExpiredModal){

            /*premium expired modal code start*/

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    freePremiumExpiredDialog.show();
                    Bundle params = new Bundle();
                    params.putString("premium_expired_dialog_show", "Premium Trail Expired Dialog Showed");
                    analytics.logEvent("premium_expired_dialog", params);
                }
            }, 100);
            /*premium expired modal code end*/

        }


        // Dismissing the expired notice clears the flag, so the notice comes back only after
        // something sets freePremiumEnabled again.
        freePremiumExpiredDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("Premium", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("freePremiumEnabled", false);
                editor.apply();
            }
        });


        // Launches a reward ad from the expired notice and logs the click under the same event
        // name as the notice itself.
        expiredDialogWatchAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showRewardAd(MainActivity.this);
                Bundle params = new Bundle();
                params.putString("premium_expired_dialog_ad_clicked", "Reward Ad Button Clicked On Expired Dialog");
                analytics.logEvent("premium_expired_dialog", params);
            }
        });



        // The recitation player is created only once and kept in AppSettings. A recreated
        // activity, such as after a theme change, keeps the same player together with its position
        // and playing state.
        if (AppSettings.audioPlayer == null) {

            AppSettings.getInstance().audioPlayer = MediaPlayer.create(getBaseContext(), R.raw.hashraudio);

        }


        // The shared main-thread handler runs the auto-scroll task. Keeping a single instance lets
        // togglePlayback cancel posts made by an earlier instance of this screen.
        if (AppSettings.handler == null) {
            AppSettings.getInstance().handler = new Handler(Looper.getMainLooper());
        }

        // The counter beep player is likewise created once and stored in AppSettings.
        if(AppSettings.counterBeep == null){
            AppSettings.getInstance().counterBeep = MediaPlayer.create(getBaseContext(), R.raw.counterbeep);
        }

         draggableIcon = findViewById(R.id.draggableIcon);
        playOrPauseBtn = findViewById(R.id.playOrPauseBtn);
        ayatRewindBtn = findViewById(R.id.ayatRewindBtn);
        ayatForwardBtn = findViewById(R.id.ayatForwardBtn);
        playOrPauseIcon = findViewById(R.id.playOrPauseIcon);
        duaBackgroundThemeBtn = findViewById(R.id.duaBackgroundThemeBtn);
        duaBackgroundImage = findViewById(R.id.duaBackgroundImage);
        goToHomeBtn = findViewById(R.id.goToHomeBtnId);

        //err msg start
        errMsg = findViewById(R.id.errMsg);

        duaAlignBtn = findViewById(R.id.duaAlignBtn);
        appNameTxt = findViewById(R.id.appName);
        scrollProgressBar = findViewById(R.id.scrollProgressBar);

        //err msg end
        /*shared pref start*/
         appPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        /*shared pref end*/

        AppSettings.getInstance().ayatsRecyclerView = findViewById(R.id.ayatsRecView);
        // The ayat adapter is created once and then reused by later instances of this screen.
        if(AppSettings.getInstance().ayatAdapter == null){
            AppSettings.getInstance().ayatAdapter = new AyatAdapter(this);
        }

        AyatAdapter ayatsAdapter = AppSettings.getInstance().ayatAdapter;

        /*ayat load logic start*/
        // Parse JSON string to list of HashMaps; the first failing ayat stops loading
        try {
            // The text from AppSettings.loadAyatsJson must parse as a JSON array of objects;
            // anything else throws into the outer catch.
            String jsonString = AppSettings.loadAyatsJson(this);
            JSONParser parser = new JSONParser();
            JSONArray ayatsJsonArray = (JSONArray) parser.parse(new StringReader(jsonString));


            // Parsing is skipped when AppSettings.ayats already holds as many entries as the
            // array. A recreated screen therefore does not append the same ayats a second time.
            if(AppSettings.ayats.size() != ayatsJsonArray.size()) {
                // inc becomes each Ayat's index, so an ayat's index equals its position in the
                // list. NextAyatClick and PreviousAyatClick rely on this when they read
                // ayats.get(position ± 1).
                int inc = 0;
                for (Object ayatsElement : ayatsJsonArray) {
                    JSONObject ayatsObject = (JSONObject) ayatsElement;
                    String arabic = (String) ayatsObject.get("arabic");
                    String english = (String) ayatsObject.get("english");
                    String transliteration_english = (String) ayatsObject.get("transliteration_english");
                    String transliteration_hindi = (String) ayatsObject.get("transliteration_hindi");
                    String roman_urdu_hindi = (String) ayatsObject.get("roman_urdu_hindi");
                    //urdu hindi start
                    String hindi = (String) ayatsObject.get("hindi");
                    String urdu = (String) ayatsObject.get("urdu");

                    //urdu hindi end
                    String info_txt = (String) ayatsObject.get("info_txt");

                    //info_txt start
                    Boolean info = (Boolean) ayatsObject.get("info");
                    // An absent "info" key, and an absent "primary" key below, defaults to false.
                    info = (info != null) ? info : false;
                    //info_txt end


                    //primary msg start
                    Boolean primary = (Boolean) ayatsObject.get("primary");
                    primary = (primary != null) ? primary : false;
                    //primary msg end

                    Integer startTime = 100;
                    // json-simple returns whole numbers as Long, hence the cast through long. When
                    // "start" is missing or not a number, startTime keeps 100 ms and a toast shows
                    // the exception.
                    try{
                         startTime = (int) (long) ayatsObject.get("start");
                    }catch(Exception e){
                        Toast.makeText(MainActivity.this, "ERROR UTILITIES" + e, Toast.LENGTH_SHORT).show();
                    }


                    Boolean partBoolean = false;
                    // A missing "part" key casts to null without throwing and is stored as null;
                    // only a value of another type reaches the catch and becomes false.
                    try {
                        partBoolean = (Boolean) ayatsObject.get("part");
                    } catch (Exception e) {
                        partBoolean = false;
                    }

                    Boolean hasMsg = false;
                    try {

                        // A "msg" key marks a message entry: english takes the msg text and arabic
                        // takes the "urdu" text. Without it, english is read again unchanged.
                        String msg = (String) ayatsObject.get("msg");

                        if (msg != null) {
                            hasMsg = true;
                            english = (String) ayatsObject.get("msg");
                            arabic = (String) ayatsObject.get("urdu");
                        } else {
                            hasMsg = false;
                            english = (String) ayatsObject.get("english");
                        }

                    } catch (Exception e) {
                        hasMsg = false;
                    }

                    Boolean headReadMore = false;


                    // Unboxing an absent key throws, so a missing headReadMore, like a missing
                    // line_divider below, ends up false.
                    try {
                        headReadMore = (Boolean) ayatsObject.get("headReadMore") ? true : false;
                    } catch (Exception e) {
                        headReadMore = false;
                    }
                    Boolean lineDivider = false;
                    try {
                        lineDivider = (Boolean) ayatsObject.get("line_divider") ? true : false;
                    } catch (Exception e) {
                        lineDivider = false;
                    }
                    // An absent heading, body or language simply stays null.
                    String heading = null;
                    try {
                        heading = (String) ayatsObject.get("head_txt");
                    } catch (Exception e) {

                    }
                    String body = null;
                    try {
                        body = (String) ayatsObject.get("body_txt");
                    } catch (Exception e) {

                    }
                    String language = null;
                    try {
                        language = (String) ayatsObject.get("language");
                    } catch (Exception e) {

                    }

                    // The Ayat is appended to the shared static list, so entries outlive this
                    // activity.
                    AppSettings.ayats.add(new Ayat(arabic, english, transliteration_english, urdu, hindi, transliteration_hindi, roman_urdu_hindi, partBoolean, startTime, inc, hasMsg, headReadMore, heading, body, language, lineDivider, info, info_txt, primary));
                    inc++;
                }
            }
            /*ayat load logic end*/
        } catch (Exception e) {

            // Entries appended before the failure stay in AppSettings.ayats and are still shown.
            System.out.println("HHH");
        }



        // The adapter gets the shared list itself, not a copy, so notifying it shows whatever
        // AppSettings.ayats holds.
        ayatsAdapter.items = AppSettings.ayats;
        ayatsAdapter.notifyDataSetChanged();

        AppSettings.getInstance().ayatsRecyclerView.setAdapter(AppSettings.getInstance().ayatAdapter);

        //ayat layout manager
        AppSettings.getInstance().ayatsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


        AppSettings.getInstance().ayatsRecyclerView.setLayoutManager(AppSettings.getInstance().ayatsLayoutManager);
        //ayat layout manager

        //ayat adapter
        AppSettings.getInstance().ayatsRecyclerView.setAdapter(AppSettings.getInstance().ayatAdapter);
        //ayat adapter



        AppSettings.getInstance().ayatsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);



        // This second layout manager replaces the first. AppSettings.ayatsLayoutManager now names
        // the one actually attached, which the auto-scroll task and the next and previous buttons
        // scroll through.
        AppSettings.getInstance().ayatsRecyclerView.setLayoutManager(AppSettings.getInstance().ayatsLayoutManager );









        // The counter theme presets show as a horizontal list inside the counter theme sheet.
        counterThemesRecyclerView = counterThemeBottomSheet.findViewById(R.id.counterThemesRecyclerView);
        this.counterThemeAdapter = new CounterThemeAdapter(this);
        // The list is replaced with an empty one on each onCreate. The size check below therefore
        // always passes, and the presets are rebuilt for whichever app theme is now active.
        ThemeStore.counterThemes = new ArrayList<CounterTheme>();
        Context themeContext = getBaseContext();

        if(ThemeStore.counterThemes == null){
            ThemeStore.counterThemes = new ArrayList<CounterTheme>();
        }

        if(ThemeStore.counterThemes.size() == 0){
            String appTheme = ThemeStore.getTheme(themeContext);

            // The white and dark app themes each get eleven presets. Any other theme name leaves
            // the list empty.
            if (Objects.equals(appTheme, "white")) {
                    ThemeStore.counterThemes.add(new CounterTheme("#750000", "2", false, "#FFFFFF"));

                    ThemeStore.counterThemes.add(new CounterTheme("#0d1137", "13", true, "#FFFFFF"));
                    ThemeStore.counterThemes.add(new CounterTheme("#0049B7", "7", true, "#FFFFFF"));
                    ThemeStore.counterThemes.add(new CounterTheme("#e62739", "8", true, "#FFFFFF"));
                    ThemeStore.counterThemes.add(new CounterTheme("#ff6d29", "1", true, "#FFFFFF"));
                    ThemeStore.counterThemes.add(new CounterTheme("#476FAD", "3", true, "#FFFFFF"));
                    ThemeStore.counterThemes.add(new CounterTheme("#1dbf73", "4", true, "#FFFFFF"));
                    ThemeStore.counterThemes.add(new CounterTheme("#8458B3", "5", true, "#FFFFFF"));
                    ThemeStore.counterThemes.add(new CounterTheme("#393939", "11", true, "#FFFFFF"));
                    ThemeStore.counterThemes.add(new CounterTheme("#6b7b8c", "14", true, "#FFFFFF"));
                    ThemeStore.counterThemes.add(new CounterTheme("#1e847f", "15", true, "#FFFFFF"));

            } else if (Objects.equals(appTheme, "dark")) {
                ThemeStore.counterThemes.add(new CounterTheme("#ff6d29", "1", false, "#000000"));

                ThemeStore.counterThemes.add(new CounterTheme("#476FAD", "2", true, "#000000"));
                ThemeStore.counterThemes.add(new CounterTheme("#1dbf73", "3", true, "#000000"));
                ThemeStore.counterThemes.add(new CounterTheme("#1e847f", "4", true, "#000000"));
                ThemeStore.counterThemes.add(new CounterTheme("#FFE400", "42", true, "#000000"));

                ThemeStore.counterThemes.add(new CounterTheme("#D0C9FF", "15", true, "#000000"));
                ThemeStore.counterThemes.add(new CounterTheme("#D662FF", "20", true, "#000000"));
                ThemeStore.counterThemes.add(new CounterTheme("#66FCF1", "36", true, "#000000"));
                ThemeStore.counterThemes.add(new CounterTheme("#DAAD86", "29", true, "#000000"));
                ThemeStore.counterThemes.add(new CounterTheme("#FFFFFF", "47", true, "#000000"));
                ThemeStore.counterThemes.add(new CounterTheme("#3AAFA9", "46", true, "#000000"));
            }
        }

        // The adapter shares the ThemeStore list itself, then redraws.
        counterThemeAdapter.themes = ThemeStore.counterThemes;
        counterThemeAdapter.notifyDataSetChanged();


        this.counterThemesRecyclerView.setAdapter(this.counterThemeAdapter);
        this.counterThemesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

          // Applies the saved counter theme by calling the subscriber method directly. This works
          // before EventBus registration and needs the preset list filled above.
          onCounterThemeChangedEvent(new CounterThemeChangedEvent(ThemeStore.getActiveCounterPosition(getBaseContext())));

        //DUA THEME RECYCLER VIEW START
        themesRecyclerView = duaThemeBottomSheet.findViewById(R.id.themesRecyclerView);

        this.duaThemeAdapter = new ThemeListAdapter(this);

        // The dua background themes come from ThemeStore and are shown in the dua theme sheet as a
        // horizontal list.
        this.duaThemeAdapter.themes = ThemeStore.getDuaThemes();
        this.duaThemeAdapter.notifyDataSetChanged();


        this.duaThemeAdapter.themeType = "main";


        this.themesRecyclerView.setAdapter(this.duaThemeAdapter);
        this.themesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        //DUA THEME RECYCLER VIEW END

//main event code start

        try {

            appNameTxt.setText(R.string.app_name);

        }catch (Exception e){

        }
        //set play pause button value start
        try {

            // Matches the play button, the skip buttons and the keep-screen-on flag to the shared
            // player, so a recreated screen shows audio that is still playing. Errors are ignored.
            setPlaybackUi(AppSettings.getInstance().audioPlayer.isPlaying());

        }catch (Exception e){

        }
        //set play pause button value end

        //dua background value
        try {

            // A theme with a solid colour hides the background image; otherwise the theme's image
            // resource is shown.
            DuaTheme selectedDuaTheme = ThemeStore.duaThemes.get(ThemeStore.getActiveDuaPosition(getBaseContext()));

            if (selectedDuaTheme.solidColor != null) {
                duaBackgroundImage.setVisibility(View.GONE);
            } else {
                duaBackgroundImage.setVisibility(View.VISIBLE);
                duaBackgroundImage.setImageResource(selectedDuaTheme.imageResId);
            }
        }catch (Exception e) {

            // Any failure in the lookup, such as a saved index beyond the list, falls back to no
            // background image.
            duaBackgroundImage.setVisibility(View.GONE);

        }//dua background value end
        //main event code end

        /*handle Main premium button click Event START*/
        androidx.activity.PremiumPopup.watchRewardAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds the prefix to the source recorded when the premium dialog opened, the same
                // on every click.
                HomeActivity.showRewardAd(MainActivity.this);
                String clickSource = "ad_click_" + premiumEventSource;
                Bundle params = new Bundle();
                params.putString(clickSource, "Watch a Reward Ad Button Clicked!");
                analytics.logEvent("premium_dialog", params);
            }
        });
        /*handle Main premium button click Event END*/


        /*SET COUNTER START*/
        //active events
        // The argument is the lock state: true greys out and disables dec, reset and the limit
        // inputs.
        setCounterInputsEnabled(AppSettings.countLocked);

        // The lock icon starts from the shared countLocked flag.
        if (AppSettings.countLocked) {
            //set lock icon
            lockIcon.setImageResource(R.drawable.ic_baseline_lock_24);

        } else {
            //set lock icon
            lockIcon.setImageResource(R.drawable.ic_lock_open);


        }

        // prev is read before the flip, so !prev is the new lock state passed to
        // setCounterInputsEnabled. A true argument greys out and disables the controls.
        lockToggleBtn.setOnClickListener(view -> {

            Boolean prev = AppSettings.countLocked;

            if (prev) {
                //set lock icon
                lockIcon.setImageResource(R.drawable.ic_lock_open);

                //set lock icon

                AppSettings.getInstance().countLocked = false;

            } else {
                //set lock icon
                lockIcon.setImageResource(R.drawable.ic_baseline_lock_24);


                //set lock icon

                AppSettings.getInstance().countLocked = true;
            }

            setCounterInputsEnabled(!prev);
        });

        if (AppSettings.vibrationEnabled) {
            //set vibration icon
            vibrationIcon.setImageResource(R.drawable.ic_vibration);

        } else {

            vibrationIcon.setImageResource(R.drawable.ic_vibration_disabled);


        }

        // Flips the shared vibration flag and its icon. vibrate("short") reads this flag, while
        // vibrate("long") ignores it.
        vibrationToggleBtn.setOnClickListener(view -> {

            if (AppSettings.vibrationEnabled) {
                //set vibration icon
                vibrationIcon.setImageResource(R.drawable.ic_vibration_disabled);

                //set vibration icon

                AppSettings.getInstance().vibrationEnabled = false;

            } else {
                //set vibration icon
                vibrationIcon.setImageResource(R.drawable.ic_vibration);


                //set vibration icon

                AppSettings.getInstance().vibrationEnabled = true;
            }


        });

        if (AppSettings.soundEnabled) {
            //set sound icon
            soundIcon.setImageResource(R.drawable.ic_volume);

        } else {

            soundIcon.setImageResource(R.drawable.ic_volume_off);


        }

        // Flips the shared sound flag and its icon. playSound honours it only for the short beep;
        // the double beep and the completion sound play regardless.
        soundToggleBtn.setOnClickListener(view -> {

            if (AppSettings.soundEnabled) {
                //set sound icon
                soundIcon.setImageResource(R.drawable.ic_volume_off);

                //set sound icon

                AppSettings.getInstance().soundEnabled = false;

            } else {
                //set sound icon
                soundIcon.setImageResource(R.drawable.ic_volume);


                //set sound icon

                AppSettings.getInstance().soundEnabled  = true;
            }


        });

        // Opens the counter theme sheet from the full-screen counter and logs it.
        paletteToggleBtn.setOnClickListener(view -> {
            counterThemeBottomSheet.show();


            Bundle params = new Bundle();
            params.putString("counter_theme_showed", "Counter Theme Showed");
            analytics.logEvent("counter_theme", params);
        });


            /*SET COUNTER END*/

        /*SET COUNTER NUMBER STYLE START*/

        //counter number style setup start

        setNumberStyle(AppSettings.numberStyle);
        // The Persian digit style needs premium. Otherwise the click posts a PremiumModalEvent
        // with screen "main" and feature "counter_font", which OnShowPremiumModalChangeEvent in
        // this class turns into the premium dialog.
        persianNumbersCard.setOnClickListener(view -> {
            if(PremiumUtils.isPremium(getBaseContext())) {
                setNumberStyle("persian");
            }else{
                PremiumModalEvent premiumModalEvent = new PremiumModalEvent();
                premiumModalEvent.feature = "counter_font";
                premiumModalEvent.screen = "main";
                EventBus.getDefault().post(premiumModalEvent);
            }
        });

        // The Arabic style is free and applies at once.
        arabicNumbersCard.setOnClickListener(view -> {
            setNumberStyle("arabic");
        });
        //counter number style setup end
        /*SET COUNTER NUMBER STYLE END*/


        /*FREE PREMIUM TRAIL START*/

        // free users get the scroll-driven button toggling only after 20 seconds
        scrollHintAllowed = true;
        if(!PremiumUtils.isPremium(getBaseContext())){
            scrollHintAllowed = false;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollHintAllowed = true;
                }
            }, 20000);
        }

        AppSettings.getInstance().ayatsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // dy above 0, with the list moving toward later ayats, is passed as "up"; dy of 0
                // or less is passed as "down".
                if(scrollHintAllowed) {
                    String type = dy > 0 ? "up" : "down";
                    toggleThemeBackground(type);
                }
                //update scroll progress bar
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int offSet = 8;//system offset
                Integer firstItem = mLayoutManager.findFirstVisibleItemPosition();
                Integer totItems = AppSettings.ayats.size();

                // Integer percent with the fixed offset added. For example, first visible item 12
                // of 40 ayats gives 100 × 20 / 40 = 50. Near the end the result can pass 100 (item
                // 35 gives 107), and ProgressBar clamps it to its maximum.
                Integer per = (100 * (firstItem+offSet)) / totItems;

                scrollProgressBar.setProgress(per);

                //update scroll progress bar
            }
        });

        // Goes back to the home screen with the reverse slide. Launch errors are ignored.
        goToHomeBtn.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);
                // Switch activity with animation
                overridePendingTransition(R.transition.slide_in_left, R.transition.slide_out_right);
            } catch (Exception e) {
            }


        });

        // The shared player's state is read on every tap, so the button always does the opposite
        // of what the audio is doing now, even if playback started on an earlier screen instance.
        playOrPauseBtn.setOnClickListener(view -> {
            Boolean isPlaying = false;

            isPlaying = AppSettings.audioPlayer.isPlaying();


            if (isPlaying) {

                //pause dua
                togglePlayback(false);
            } else {
                //play dua
                togglePlayback(true);
            }

        });


        // The medium scroller is created once from the list's context and kept in AppSettings for
        // the next and previous buttons.
        if(AppSettings.getInstance().mediumScroller == null){

            AppSettings.getInstance().mediumScroller = new MediumSmoothScroller(AppSettings.getInstance().ayatsRecyclerView.getContext());

        }

        duaBackgroundThemeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                duaThemeBottomSheet.show();

                Bundle params = new Bundle();
                params.putString("dua_theme_bottom_sheet_showed", "Dua theme Bottom Sheet Dialog Showed");
                analytics.logEvent("theme_bottom_dialog", params);
            }
        });

        // Both buttons move the shared ScrollRange by one ayat and mark it active. The posted
        // range then reaches onActiveAyatEvent, which seeks the audio.
        ayatRewindBtn.setOnClickListener(new PreviousAyatClick());
        ayatForwardBtn.setOnClickListener(new NextAyatClick());










        /*SWIPE ADJUST START*/
        draggableIcon.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event) {

                 // Only ACTION_MOVE repositions the icon. Returning true for every action consumes
                 // the gesture, so the following move events keep coming to this view.
                 switch (event.getAction()) {

                     case MotionEvent.ACTION_MOVE:

                         // Fresh params carry only the current width and height, so the icon is
                         // placed purely by the margins set below.
                         RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(v.getLayoutParams().width, v.getLayoutParams().height);


                         TypedValue tv = new TypedValue();
                         if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                         {
                             // The action bar height converted to pixels for this display.
                             dragTopLimitPx = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
                         }

                         // With a 168 px action bar the limit is 318 px, so the icon follows the
                         // finger only between 318 px and screenHeight − 318 px.
                         dragTopLimitPx += 150;

                         // keep the icon between the top and bottom limits
                         if ((int)(event.getRawY()) > dragTopLimitPx && (int) (event.getRawY()) < (screenHeightPx - dragTopLimitPx) ) {

                             // The top margin centres the icon on the finger. For example, raw Y
                             // 900 with a 100 px tall icon gives a top margin of 850.
                             lParams.setMargins(0, (int)(event.getRawY() -v.getHeight()/2), 0, (int) (lParams.height - (event.getRawY()-v.getHeight()/2)));
                             v.setLayoutParams(lParams);

                         }

                         break;

                 }
                 return true;
             }
         });

        /*SWIPE ADJUST END*/

        /*COUNTER PROGRESS DYNAMIC START*/


        AlertDialog.Builder resetDialog = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
        // Confirm dialog for the full-screen counter. Setting position to -1 makes updateCounter
        // compute total 0, which clears the loop boxes, the progress and the numbers without
        // sound.
        resetDialog.setTitle("Reset Counter?");
        resetDialog.setMessage("Are you sure you want to reset Counter?");
        resetDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Skipped when the total is already 0.
                if(AppSettings.position > 0) {
                    AppSettings.getInstance().position = -1;
                    updateCounter(false);
                }

            }
        });

        resetDialog.setNegativeButton(android.R.string.no, null);

        //initiate dialog start
        AlertDialog.Builder resetDialogLg = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
        resetDialogLg.setTitle("Reset Counter?");
        resetDialogLg.setMessage("Are you sure you want to reset Counter?");
        // The small panel's reset button opens this builder. Its confirm sets the small count to 0
        // through a CounterSetEvent.
        resetDialogLg.setPositiveButton(android.R.string.yes, new ResetCounterConfirmClick());

        resetDialogLg.setNegativeButton(android.R.string.no, null);
        //initiate dialog end

        counterTextSm.setText(""+AppSettings.getInstance().count);


        // Lowers position by one so that updateCounter, which adds one, redraws the stored total
        // instead of advancing it. For example, stored 12 becomes 11 and is shown as 12 again.
        AppSettings.getInstance().position = AppSettings.position -1;

        updateCounter(false);


        // updateCounter adds one back, so the net step is -1
        decCounterBtnLg.setOnClickListener(view -> {

            // Stops at 0. For example, position 5 becomes 3, and updateCounter stores and shows 4.
            if (AppSettings.position > 0) {
                AppSettings.getInstance().position = AppSettings.getInstance().position - 2;

                updateCounter(false);
                playSound("short");
            }
        });


        // Each tap advances the full-screen counter with a beep and a buzz. The lock does not
        // disable this button.
        incCounterBtnLg.setOnClickListener(view -> {
                updateCounter(true);

        });

        // Opens the builder whose confirm resets the full-screen counter.
        resetCounterBtnLg.setOnClickListener(new ShowResetDialogClick(resetDialog));

        // Opens the full-screen counter dialog and logs it.
        fullScreenCounterBtn.setOnClickListener(view -> {
            Bundle params = new Bundle();
            params.putString("full_screen_counter", "Full Screen Counter Dialog showed");
            analytics.logEvent("counter", params);
            fullScreenCounterDialog.show();
        });

        hideCounterBodyBtnLg.setOnClickListener(view -> {
            fullScreenCounterDialog.dismiss();
        });


        /*COUNTER PROGRESS DYNAMIC END*/


        counterBodySm.animate().translationY(500 );

        // The small panel starts 500 px below its place, out of sight, until showCounterBtn slides
        // it in.
        counterBodySm.animate().setDuration(160);


        showCounterBtn.animate().setDuration(120);
        // Sets 375 × 40 = 15000 ms on the theme button's animator. The show and hide handlers
        // below set 385 ms each time they move it.
        duaBackgroundThemeBtn.animate().setDuration(375*40);


        // Slides the small panel up into place, pushes the show button 500 px down, and lifts the
        // theme button by the panel's height so it clears the panel.
        showCounterBtn.setOnClickListener(view -> {

            Bundle params = new Bundle();
            params.putString("bottom_screen_counter", "Bottom Screen Counter showed");
            analytics.logEvent("counter", params);

            counterBodySm.animate().translationY(0).setDuration(160);

            showCounterBtn.animate().translationY(500).setDuration(120);
            // The height is read at tap time, after layout. For example, a 240 px panel lifts the
            // theme button by −240.
            int transY = counterBodySm.getHeight() * -1;
            duaBackgroundThemeBtn.animate().translationY(transY).setDuration(385);


        });

        // Reverses the show step: the panel goes 500 px down, and the show button and theme button
        // return to 0.
        hideCounterBodyBtnSm.setOnClickListener(view -> {

            counterBodySm.animate().translationY(500).setDuration(160);

            showCounterBtn.animate().translationY(0).setDuration(120);
            duaBackgroundThemeBtn.animate().translationY(0).setDuration(385);

        });

        //counter circle start
            //inc btn start
            incCounterBtnSm.setOnClickListener(view -> {

                // The small count has no upper limit. The new value travels through EventBus to
                // onCountEventSm, which stores and displays it.
                int newCount = AppSettings.count +1;

                CounterSetEvent counterSetEvent = new CounterSetEvent();
                counterSetEvent.count = newCount;

                EventBus.getDefault().post(counterSetEvent);
                playSound("short");
                vibrate("short");


            });
            //dec btn start

            decCounterBtnSm.setOnClickListener(view -> {

                // Stops at zero. A decrement beeps but does not vibrate.
                if (AppSettings.count > 0) {
                    Integer decCount = AppSettings.count - 1;
                    CounterSetEvent counterSetEvent = new CounterSetEvent();
                    counterSetEvent.count = decCount;

                    EventBus.getDefault().post(counterSetEvent);

                    playSound("short");
                }
            });

            // Opens the dialog whose confirm posts a count of 0. Exceptions while showing are
            // swallowed by the listener.
            resetCounterBtnSm.setOnClickListener(new SafeShowResetDialogClick(resetDialogLg));
            //circle counter end

        //counter sm end


        duaAlignBtn.setOnClickListener(view -> {

            // Switches between "normal" and "center" and swaps the icon to show the other choice.
            if (AppSettings.duaAlign == "normal") {
                duaAlignBtn.setImageResource(R.drawable.ic_baseline_format_align_right_24);
                AppSettings.duaAlign = "center";
            } else {
                duaAlignBtn.setImageResource(R.drawable.ic_baseline_format_align_center_24);
                AppSettings.duaAlign = "normal";
            }

            // Redraws every row so the adapter picks up the new alignment.
            AppSettings.getInstance().ayatAdapter.notifyDataSetChanged();


            Log.d("TAG", "onClick: "+AppSettings.duaAlign);
        });
        /*create fast smooth*/

        SlowSmoothScroller slowSmoothScroller = new SlowSmoothScroller(AppSettings.getInstance().ayatsRecyclerView.getContext());
        FastSmoothScroller fastSmoothScroller = new FastSmoothScroller(AppSettings.getInstance().ayatsRecyclerView.getContext());


        //play animation dua theme button for free users start
        if(!PremiumUtils.isPremium(getBaseContext())){

            Handler duaBgThemeAnimHandler = new Handler(Looper.getMainLooper());

            Runnable playAnimation = new Runnable() {
                @Override
                public void run() {
                    // One beat is two quick pulses: shrink to 40% in 120 ms, grow back, then 120
                    // ms later shrink and grow again.
                    duaBackgroundThemeBtn.animate().scaleX(0.4f).scaleY(0.4f).setDuration(120).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Scale back to the original size after the pulsing animation completes
                            duaBackgroundThemeBtn.animate().scaleX(1f).scaleY(1f).setDuration(120);

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    duaBackgroundThemeBtn.animate().scaleX(0.4f).scaleY(0.4f).setDuration(120).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Scale back to the original size after the pulsing animation completes
                                            duaBackgroundThemeBtn.animate().scaleX(1f).scaleY(1f).setDuration(120);
                                        }
                                    });
                                }
                            }, 120);

                        }
                    });

                    // Schedule the next animation after a delay

                    if(!PremiumUtils.isPremium(getBaseContext()) && !isDestroyed()) {
                        // It stops rescheduling once the user is premium or the screen is gone.
                        duaBgThemeAnimHandler.postDelayed(this, 2000);
                    }
                }
            };

            // Start the animation
            if(!PremiumUtils.isPremium(getBaseContext())) {
                // The first pulse comes after 2 s, and the runnable reposts itself every 2 s after
                // that.
                duaBgThemeAnimHandler.postDelayed(playAnimation, 2000);
            }

        }
        //play animation dua theme button for free users end




        AppSettings.getInstance().handler.postDelayed(AppSettings.getInstance().autoScrollTask, 500);

        // Created only once with the shared ayat list and ScrollRange, so every later screen
        // instance posts and cancels this same task.
        if(AppSettings.getInstance().autoScrollTask == null) {
            AppSettings.getInstance().autoScrollTask = new AyatAutoScrollTask(AppSettings.getInstance().ayats, AppSettings.getInstance().scrollRange, fastSmoothScroller, slowSmoothScroller);
        }

        // Replaces the shared player's completion listener on every onCreate. At the end of the
        // recitation it restores the stopped controls and lets the screen sleep. The auto-scroll
        // task stops by itself because the player no longer reports playing.
        AppSettings.getInstance().audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {

                //set play pause button icon start

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                ayatForwardBtn.setVisibility(View.GONE);
                ayatRewindBtn.setVisibility(View.GONE);
                playOrPauseIcon.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);

                try{
                    HomeActivity.showInterstitialAd();
                }catch (Exception e){

                }


                //set play pause button icon end
            }
        });

        // Reopens the full-screen counter and its theme sheet when onThemeChangeEvent closed them
        // for the recreate, then clears the flag so they open only once.
        if(AppSettings.counterVisible){
            fullScreenCounterDialog.show();
            counterThemeBottomSheet.show();
            AppSettings.counterVisible = false;
        }

//main event code end

        // Register this object to listen to events
        EventBus.getDefault().register(this);

    }


    @Override
    public final void recreate(){
        super.recreate();
    }


    @Subscribe
    public void onCountEvent(CounterEvent  event){

    }

    /**
     * Saves the theme name and restarts the activity so the new onCreate applies it before
     * inflation. recreate() does not stop this method, so the lines after it still run on the old
     * instance.
     */
    @Subscribe
    public void onThemeChangeEvent(ThemeChangeEvent event){
        //main event code
        String theme = event.themeName;

        //set theme value
        ThemeStore.setTheme(getBaseContext(), theme);
        this.recreate();

        //main event code end

        AppSettings.getInstance().ayatAdapter.notifyDataSetChanged();

        // If the full-screen counter is open, it is closed along with its sheet, and
        // counterVisible asks the next onCreate to reopen both.
        if(fullScreenCounterDialog.isShowing()){
            fullScreenCounterDialog.dismiss();
            counterThemeBottomSheet.dismiss();
            AppSettings.counterVisible = true;


        }



    }

    /**
     * Converts the ad ids to strings and stores them as a set under "key" in MyPref. Equal ids
     * collapse into one entry, and commit writes synchronously.
     */
    @Subscribe
    public void onShowedAdsListEvent(ShowedAdsListEvent showedAdsEvent){
        ArrayList<Long> adIds = showedAdsEvent.adIds;
        ArrayList<String> stringList = new ArrayList<>();
        SharedPreferences.Editor prefsEditor = appPrefs.edit();

        for(Long listItem : adIds){
            stringList.add(""+listItem+"");
        }

        Set<String> set = new HashSet<String>();
        set.addAll(stringList);
        prefsEditor.putStringSet("key", set);
        prefsEditor.commit();



        Log.d("TAG", "onShowedAdsListEvent: Event List Updated size: "+showedAdsEvent.adIds.size());
    }

    /**
     * Closes both the expired notice and the premium dialog once free premium is switched on.
     */
    @Subscribe
    public void onFreePremiumEnabledEvent(FreePremiumEnabledEvent freePremiumEnabledEvent){
        freePremiumExpiredDialog.dismiss();
        androidx.activity.PremiumPopup.premiumDialog.dialog.dismiss();
    }

    /**
     * Builds a filled oval in one colour for the full-screen counter buttons.
     */
    public static GradientDrawable createOvalDrawable(int backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setCornerRadii(new float[] {
                0, 0,   // Top-left corner (no rounding)
                0, 0,      // Top-right corner (no rounding)
                0, 0,0,0
        });
        drawable.setColor(backgroundColor); // Set the background color
        return drawable;
    }


    @Subscribe
    public void onDuaThemeChangedEvent(DuaThemeChangedEvent duaThemeChangedEvent){
        Log.d("TAG", "onDuaThemeChangedEvent: event Changed");

        // The event's value holds the chosen DuaTheme. The same rule as in onCreate applies: a
        // solid colour hides the image, otherwise the image resource is shown.
        if(((DuaTheme) duaThemeChangedEvent.change.value).solidColor != null){
            this.duaBackgroundImage.setVisibility(View.GONE);

        }else{
            this.duaBackgroundImage.setVisibility(View.VISIBLE);

            this.duaBackgroundImage.setImageResource(((DuaTheme) duaThemeChangedEvent.change.value).imageResId);
        }
    }

    /**
     * Reapplying the number style also redraws the counter, because setNumberStyle ends with an
     * updateCounter call.
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onCounterThemeListUpdatedEvent(CounterThemeListUpdatedEvent counterThemeListUpdatedEvent){
        setNumberStyle(AppSettings.getInstance().numberStyle);
    }


    @Subscribe
    public void onCounterThemeChangedEvent(CounterThemeChangedEvent counterThemeChangedEvent) {
        // themeIndex is a position in ThemeStore.counterThemes, so the list must already be
        // filled.
        CounterTheme selectedCounterTheme = ThemeStore.counterThemes.get(counterThemeChangedEvent.themeIndex);

        GradientDrawable circle = createOvalDrawable(Color.parseColor(selectedCounterTheme.backgroundColor));
        Integer backgroundStyle = Color.parseColor(selectedCounterTheme.backgroundColor);

        // The progress fill takes the current theme's bgSecondary colour, and the ring behind it
        // takes the preset colour.
        int progressTint = ThemeAttributes.resolveColor(R.attr.bgSecondary, arabicNumbersCard);

        incCounterBtnLg.setBackground(createOvalDrawable(Color.parseColor(selectedCounterTheme.backgroundColor)));


        // Dec and reset share this one drawable, so an alpha set through either background dims
        // both. Inc has its own drawable.
        decCounterBtnLg.setBackground(circle);
        resetCounterBtnLg.setBackground(circle);

        firstLoopIcon.setColorFilter(backgroundStyle, PorterDuff.Mode.SRC_IN);
        secondLoopIcon.setColorFilter(backgroundStyle, PorterDuff.Mode.SRC_IN);
        thirdLoopIcon.setColorFilter(backgroundStyle, PorterDuff.Mode.SRC_IN);



        tasbeehTxt.setTextColor(backgroundStyle);

        counterProgressBar.setProgressTintList(ColorStateList.valueOf(progressTint));
        counterProgressBar.setBackgroundTintList(ColorStateList.valueOf(backgroundStyle));







        // The new backgrounds start fully opaque, so the lock state is applied again to dim them
        // when the counter is locked.
        setCounterInputsEnabled(AppSettings.countLocked);
    }


    @Subscribe
    public void onIsPlayingEvent(IsPlayingEvent event){
        throw new NullPointerException();
    }

    @Subscribe
    public void OnShowPremiumModalChangeEvent(PremiumModalEvent premiumModalEvent){
        // Only requests aimed at the "main" screen open the dialog here.
        if( Objects.equals(premiumModalEvent.screen, "main")) {
            androidx.activity.PremiumPopup.premiumDialog.dialog.show();

            // The key joins screen and feature; the Persian digits request gives
            // "premium_d_main_counter_font".
            premiumEventSource = "premium_d_main_" + premiumModalEvent.feature;

            Bundle params = new Bundle();
            params.putString(premiumEventSource, "Premium dialog showed from Main Activity");
            analytics.logEvent("premium_dialog", params);
        }
    }



    @Subscribe
    public void onEvent(GenericEvent genericEvent){
        Log.d("TAG", "onEvent: Event Fired");
        throw new NullPointerException();
    }

    @Subscribe
    public void onActiveAyatEvent(ScrollRange scrollRange){
        // Only an active range seeks. The next and previous buttons set active; the auto-scroll
        // task clears it before posting, so following the audio does not seek it back.
        if (scrollRange.active) {

            //seek audio
            AppSettings.getInstance().audioPlayer.seekTo(scrollRange.time);


        }

    }

    @Subscribe
    public void onCountEventSm(CounterSetEvent event){
        // The small panel's increment, decrement and confirmed reset all post CounterSetEvent, and
        // they land here.
        AppSettings.getInstance().count = event.count;
        counterTextSm.setText(""+event.count);

    }


    /**
     * Changes only the controls: skip buttons, pause icon and keep-screen-on while playing, or
     * hidden skip buttons, play icon and a sleeping screen otherwise. The player itself is not
     * touched.
     */
    public final void setPlaybackUi(Boolean playing) {
        if (playing) {
            ayatForwardBtn.setVisibility(View.VISIBLE);
            ayatRewindBtn.setVisibility(View.VISIBLE);
            playOrPauseIcon.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ayatForwardBtn.setVisibility(View.GONE);
            ayatRewindBtn.setVisibility(View.GONE);
            playOrPauseIcon.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Starting begins audio, runs the auto-scroll task at once, and shows the playing controls.
     * The task reposts itself every 500 ms while the player reports playing. Stopping first
     * removes queued task runs, then pauses, restores the stopped controls and tries an
     * interstitial ad.
     */
    public final void togglePlayback(Boolean play) {
        if (play) {
            Log.d("TAG", "playDua: PLAYING DUA");

            //start dua
            if(AppSettings.getInstance().scrollRange.position > 0) {
                // Resumes at the start of the ayat the range points to. For example, range time
                // 42000 restarts playback at 42 s. Position 0 or below resumes where the player
                // paused.
                int seekPosition = AppSettings.getInstance().scrollRange.time;
                AppSettings.getInstance().audioPlayer.start();
                AppSettings.getInstance().audioPlayer.seekTo(seekPosition);
            }else{
                AppSettings.getInstance().audioPlayer.start();
            }

            // Runs the task directly rather than waiting 500 ms, so the list jumps to the current
            // ayat straight away.
            AppSettings.getInstance().autoScrollTask.run();


            //set play pause button icon start

            ayatForwardBtn.setVisibility(View.VISIBLE);
            ayatRewindBtn.setVisibility(View.VISIBLE);
            playOrPauseIcon.setImageResource(R.drawable.ic_baseline_pause_circle_filled_24);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


            //set play pause button icon end
        } else {
            Log.d("TAG", "playDua: STOPPING FROM DUA");


            // Removing the task before pausing stops a queued run from scrolling once more.
            AppSettings.getInstance().handler.removeCallbacks(AppSettings.getInstance().autoScrollTask);
            AppSettings.getInstance().audioPlayer.pause();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            ayatForwardBtn.setVisibility(View.GONE);
            ayatRewindBtn.setVisibility(View.GONE);

            playOrPauseIcon.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
            // Ad errors are ignored so that pausing always completes.
            try{
                HomeActivity.showInterstitialAd();
            }catch (Exception e){

            }

         }
    }

    /**
     * Slides the dua theme button with a view animation held after it ends. A direction equal to
     * the current state does nothing, and any direction other than "up" or "down" does nothing.
     */
    public final void toggleThemeBackground(String direction) {

        // "up" while in the "hide" state: the button moves from its place to 500 px down and stays
        // there, and the state becomes "show".
        if(direction.equals("up") && Objects.equals(this.duaControlsState, "hide")) {

            //show
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 500f
            );
            anim.setDuration(250);
            anim.setFillAfter(true);
            duaBackgroundThemeBtn.startAnimation(anim);
            duaControlsState = "show";

            Log.d("TAG", "toggleThemeBackgroundBtn: Showed");
        }else if(direction.equals("down") && Objects.equals(this.duaControlsState, "show")) {
            //hide
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 500f,
                    Animation.ABSOLUTE, 0f
            );
            // "down" while in the "show" state: the button starts 500 px down and slides back to
            // its place, and the state becomes "hide".
            anim.setDuration(250);
            anim.setFillAfter(true);
            duaBackgroundThemeBtn.startAnimation(anim);
            duaControlsState = "hide";
            Log.d("TAG", "toggleThemeBackgroundBtn: Hided");

        }
    }



    //active events start

    public final void updateCounter(Boolean playSounds) {

        //counter main dynamic code start


        Integer total = AppSettings.position + 1;

        // A cleared limit field counts as an empty loop.
        Integer loop1Limit = limitOf(counterLimitFirstInput);
        Integer loop2Limit = limitOf(counterLimitSecondInput);
        Integer loop3Limit = limitOf(counterLimitThirdInput);



        // count inside the current loop and the size of that loop, for the progress circle
        Integer diff = 0;
        Integer loopLimit;

        // Loops run back to back. With limits 33, 33 and 34, totals 0–32 are the first loop, 33–65
        // the second and 66–99 the third; 100 is complete and 101 wraps to 0. total is always
        // position + 1, so each call advances by one. Redraw-only callers lower position first,
        // and reset sets it to -1.
        if(total > ( loop1Limit + loop2Limit+ loop3Limit)){
            currentLoopTxt.setText("First Loop");

            //reset counter positions
            AppSettings.position = 0;

            firstLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            secondLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            thirdLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);

            // After a wrap, total 0 is stored back into position at the end, so the next step
            // gives 1.
            total = 0;
            loopLimit = loop1Limit;
        }else if(total == ( loop1Limit + loop2Limit+ loop3Limit)){
            // Completion ticks all three boxes and sets loopLimit to the first loop. diff stays 0,
            // so the circle reads 0, and the loop label keeps its last text.
            firstLoopIcon.setImageResource(R.drawable.ic_check_box);
            secondLoopIcon.setImageResource(R.drawable.ic_check_box);
            thirdLoopIcon.setImageResource(R.drawable.ic_check_box);
            //Counter complete vibrate
            if(playSounds) {
                // Completion plays the toast, the long buzz and the completion sound, and then the
                // short buzz and beep at the end of the method as well.
                Toast.makeText(this, "Counter Completed", Toast.LENGTH_SHORT).show();
                vibrate("long");
                playSound("ready");
            }
            loopLimit = loop1Limit;

        }else if(total >= (loop1Limit + loop2Limit)){
            currentLoopTxt.setText("Third Loop");

            // For example, total 70 with limits 33 and 33 gives diff 4 in the third loop.
            diff = total - ( loop1Limit + loop2Limit);


            firstLoopIcon.setImageResource(R.drawable.ic_check_box);
            secondLoopIcon.setImageResource(R.drawable.ic_check_box);
            thirdLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);

            // Reaching exactly loop1 + loop2 (66 in the example) marks entry into the third loop
            // with a long buzz and a double beep.
            if(total == ( loop1Limit + loop2Limit) && playSounds){
                vibrate("long");
                playSound("long");
            }

            loopLimit = loop3Limit;


        }else if(total >= loop1Limit){
            currentLoopTxt.setText("Second Loop");

            // For example, total 40 with a first limit of 33 gives diff 7 in the second loop.
            diff = total - loop1Limit;

            firstLoopIcon.setImageResource(R.drawable.ic_check_box);
            secondLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            thirdLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);

            // Reaching exactly the first limit marks entry into the second loop with a long buzz
            // and a double beep. At that point diff is 0.
            if(total.intValue() == loop1Limit && playSounds){
                vibrate("long");
                playSound("long");
            }
            loopLimit = loop2Limit;

        }else {
            if(total < loop1Limit){
                currentLoopTxt.setText("First Loop");
                 diff = total;


                firstLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
                secondLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
                thirdLoopIcon.setImageResource(R.drawable.ic_check_box_outline_blank);
            }

            loopLimit = loop1Limit;

        }



        // Integer percent of the current loop, for example diff 7 of 33 gives 21. At completion
        // diff stays 0, so the circle reads 0, as it does for an empty loop.
        int percent = loopLimit == 0 ? 0 : (diff * 100) / (loopLimit);
        counterProgressBar.setProgress(percent);


        // The "arabic" style shows Western digits as they are. Any other style leaves both texts
        // unchanged.
        if (Objects.equals(AppSettings.getInstance().numberStyle, "arabic")) {
            totCounterTxt.setText(total + "/" +(loop1Limit+loop2Limit+loop3Limit));
            counterTextLg.setText(""+diff);
        } else if (Objects.equals(AppSettings.getInstance().numberStyle, "persian")) {
            // The "persian" style converts both strings, including the total, through
            // toArabicDigits.
            totCounterTxt.setText(toArabicDigits(total + "/" +(loop1Limit+loop2Limit+loop3Limit)));
            counterTextLg.setText(toArabicDigits(""+diff));

        }


        // Stores the total just shown; the next call adds one to it.
        AppSettings.getInstance().position = total;
        if(playSounds) {
            vibrate("short");
            playSound("short");
        }
    }

    //active events end

    private static int limitOf(EditText input) {
        // Text that is not a whole number makes Integer.parseInt throw NumberFormatException,
        // which reaches updateCounter's caller.
        String text = input.getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * A true argument locks the counter: loop labels and limit inputs turn to the theme's
     * textMuted colour, loop icons drop to alpha 100, the inputs fade to half and stop accepting
     * edits, and dec and reset are disabled with their backgrounds at alpha 60. False restores
     * textPrimary and full alpha everywhere.
     */
    public final void setCounterInputsEnabled(Boolean locked) {
        //set grey colors start
        Integer grey = ThemeAttributes.resolveColor(R.attr.textMuted, firstLoopTxt);
        Integer black = ThemeAttributes.resolveColor(R.attr.textPrimary, firstLoopTxt);
        if (locked) {
            //set grey colors start
            firstLoopTxt.setTextColor(grey);
            secondLoopTxt.setTextColor(grey);
            thirdLoopTxt.setTextColor(grey);
            //reset btn
            resetCounterBtnLg.setEnabled(false);

            //dec counter btn
            decCounterBtnLg.setEnabled(false);
            //icons
            firstLoopIcon.setImageAlpha(100);
            secondLoopIcon.setImageAlpha(100);
            thirdLoopIcon.setImageAlpha(100);
            //loop limit inputs
            counterLimitFirstInput.setAlpha(0.5f);
            counterLimitSecondInput.setAlpha(0.5f);
            counterLimitThirdInput.setAlpha(0.5f);
            // The two backgrounds are one drawable after onCounterThemeChangedEvent, so each of
            // these calls dims both.
            decCounterBtnLg.getBackground().setAlpha(60);
            resetCounterBtnLg.getBackground().setAlpha(60);
            counterLimitFirstInput.setTextColor(grey);
            counterLimitSecondInput.setTextColor(grey);
            counterLimitThirdInput.setTextColor(grey);
            counterLimitFirstInput.setEnabled(false);
            counterLimitSecondInput.setEnabled(false);
            counterLimitThirdInput.setEnabled(false);

        } else {
            //set grey colors start
            firstLoopTxt.setTextColor(black);
            secondLoopTxt.setTextColor(black);
            thirdLoopTxt.setTextColor(black);

            resetCounterBtnLg.setEnabled(true);
            //dec counter btn
            decCounterBtnLg.setEnabled(true);
            decCounterBtnLg.getBackground().setAlpha(255);
            resetCounterBtnLg.getBackground().setAlpha(255);
            //loop limit inputs
            counterLimitFirstInput.setAlpha(1f);
            counterLimitSecondInput.setAlpha(1f);
            counterLimitThirdInput.setAlpha(1f);

            firstLoopIcon.setImageAlpha(255);
            secondLoopIcon.setImageAlpha(255);
            thirdLoopIcon.setImageAlpha(255);

            counterLimitFirstInput.setTextColor(black);
            counterLimitSecondInput.setTextColor(black);
            counterLimitThirdInput.setTextColor(black);
            counterLimitFirstInput.setEnabled(true);
            counterLimitSecondInput.setEnabled(true);
            counterLimitThirdInput.setEnabled(true);

        }
    }

    /**
     * "short" buzzes for 70 ms at amplitude 2 of 255 and only when vibration is enabled. "long"
     * buzzes for 620 ms at amplitude 50 regardless of that setting. Other types do nothing. The
     * vibration service may be missing, and devices without a vibrator are skipped.
     */
    public final void vibrate(String type) {
        Vibrator v;
        switch (type) {
            case "short":
                if (AppSettings.vibrationEnabled) {
                   //vibrate
                    v = (Vibrator) getBaseContext().getSystemService(VIBRATOR_SERVICE);

                    if (v != null && v.hasVibrator()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Systems before API 26 take only a duration, so the amplitude applies
                            // only from API 26 on.
                            v.vibrate(VibrationEffect.createOneShot(70, 2));
                        } else {

                            //deprecated in API 26
                            v.vibrate(70);
                        }
                    }
                    //vibrate
                }

                break;
            case "long":
                //vibrate
                v = (Vibrator) getBaseContext().getSystemService(VIBRATOR_SERVICE);

                if (v != null && v.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(620, 50));
                    } else {

                        //deprecated in API 26
                        v.vibrate(620);
                    }
                }
                //vibrate

                break;
        }


    }





    /**
     * Each call makes a fresh MediaPlayer for a single sound, starts it and relies on its
     * completion listener to release it, so quick taps can overlap. Only "short" honours
     * soundEnabled. "long" plays the double beep and "ready" the completion sound. Other types
     * return without playing.
     */
    public final void playSound(String type) {
        MediaPlayer mediaPlayer;
        switch (type) {
            case "short":
                if (!AppSettings.soundEnabled) {
                    return;
                }
                // Returning early for muted sound means no player is created at all.
                mediaPlayer =  MediaPlayer.create(getBaseContext(), R.raw.counterbeep);
                mediaPlayer.setOnCompletionListener(new ShortBeepCompletion());

                break;
            case "long":
                mediaPlayer =  MediaPlayer.create(getBaseContext(), R.raw.doublebeep);
                mediaPlayer.setOnCompletionListener(new LongBeepCompletion());

                break;
            case "ready":
                mediaPlayer =  MediaPlayer.create(getBaseContext(), R.raw.complete);
                mediaPlayer.setOnCompletionListener(new ReadyBeepCompletion());

                break;
            default:
                return;
        }
        // Reached only after one of the three cases has assigned a player.
        mediaPlayer.start();

    }

    /**
     * Saves the style, gives the chosen card a 7 px accent stroke and a check while the other card
     * gets a 1 px muted stroke, then redraws the counter in that style. An unknown style only
     * changes the saved value and the counter text stays as it was.
     */
    public final void setNumberStyle(String style) {
        AppSettings.getInstance().numberStyle = style;
        int selectedStroke = ThemeAttributes.resolveColor(R.attr.textTheme, arabicNumbersCard);
        int unSelectedStroke = ThemeAttributes.resolveColor(R.attr.textMuted, arabicNumbersCard);


        if (Objects.equals(style, "persian")) {
            persianNumbersCard.setStrokeWidth(7);
            persianNumbersCard.setStrokeColor(selectedStroke);
            arabicNumbersCard.setStrokeWidth(1);
            arabicNumbersCard.setStrokeColor(unSelectedStroke);
            persianNumbersIcon.setImageResource(R.drawable.ic_baseline_check_24);
            persianNumbersIconParent.setVisibility(View.VISIBLE);
            arabicNumbersIconParent.setVisibility(View.GONE);
        } else if (Objects.equals(style, "arabic")) {
            persianNumbersCard.setStrokeWidth(1);
            persianNumbersCard.setStrokeColor(unSelectedStroke);
            arabicNumbersCard.setStrokeWidth(7);
            arabicNumbersCard.setStrokeColor(selectedStroke);
            arabicNumbersIconParent.setVisibility(View.VISIBLE);

            arabicNumbersIcon.setImageResource(R.drawable.ic_baseline_check_24);
            persianNumbersIconParent.setVisibility(View.GONE);
        }

        // Non-premium users see a lock on the Persian card after every call, whichever style was
        // chosen.
        if(!PremiumUtils.isPremium(getBaseContext())) {
            persianNumbersIconParent.setVisibility(View.VISIBLE);
            persianNumbersIcon.setImageResource(R.drawable.ic_baseline_lock_24);
        }



        // Lowered by one so that updateCounter redraws the same total instead of advancing it.
        AppSettings.getInstance().position = AppSettings.position -1;

        updateCounter(false);
    }

    //lifecycle
    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle
            persistentState) {
        Log.d("Message", "onCreate");
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Log.d("Message", "onStart");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("Message", "onResume");
    }

    @Override
    public final void onPause() {
        super.onPause();

        Log.d("Message", "onPause");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("Message", "onStop");
    }

    @Override
    public final void onDestroy() {
        // Unregisters this activity and both theme adapters so the bus stops delivering events to
        // a destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(duaThemeAdapter);
        EventBus.getDefault().unregister(counterThemeAdapter);
        Log.d("Message", "onDestroy");
    }

}
