/*
 * Settings screen where the user picks font size, which translation lines to show, the reading
 * font and a light or dark theme. Each choice goes out on the default EventBus or into the
 * AppSettings singleton. onCreate first applies the saved theme, then builds the layout and three
 * dialogs (font size, translation, premium) and wires every control. It registers the activity
 * with the bus only at the end, and leaves the bus in onDestroy. The premium dialog is placed in
 * the static PremiumPopup holder so that bus handlers here can show or dismiss it; the analytics
 * name set when it is shown is reused when its reward-ad button is clicked.
 */
package tk.evlano.surahhashr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.PremiumPopup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import core.PremiumDialogHolder;

import app.theme.ThemeListAdapter;

import model.FontFamilyItem;

import events.EngTranslationToggleEvent;
import events.EngTransliterationToggleEvent;
import events.FontSizeChangeEvent;
import events.FreePremiumEnabledEvent;
import events.HindiTransliterationToggleEvent;
import events.HindiTranslationToggleEvent;
import events.PremiumModalEvent;
import events.ThemeChangeEvent;
import events.UrduHindiRomanToggleEvent;
import events.UrduTranslationToggleEvent;

import util.AppSettings;
import util.ThemeStore;

import java.util.ArrayList;
import java.util.Objects;

public class SettingActivity extends AppCompatActivity {

    public ImageButton goToDuaBtn, threeDotMenuBtn, fontSizeCloseBtn, translationCloseBtn;
    public RelativeLayout changeFontSizeBtn, changeTranslationBtn, fontSizeDoneBtn, translationDoneBtn;
    /**
     * Both dialogs are built once in onCreate and reused; each time one opens, its controls are
     * refilled from AppSettings rather than rebuilt.
     */
    public Dialog fontSizeDialog, translationDialog;
    public SeekBar fontSizeSeekBar;
    /**
     * One instance of each event is reused for every post; its enabled flag is overwritten just
     * before each post.
     */
    public EngTranslationToggleEvent engTranslationToggleEvent;
    public EngTransliterationToggleEvent engTransliterationToggleEvent;
    /**
     * Reused by the theme switch; themeName is set immediately before each post.
     */
    public ThemeChangeEvent themeChangeEvent;
    public ThemeListAdapter themesAdapter;
    /**
     * Set in onCreate; both the premium-dialog handler and the reward-ad click log through it.
     */
    public FirebaseAnalytics firebaseAnalytics;


    // Translation checkboxes
    public CheckBox
            engTranslationCheckBox,
            engTransliterationCheckBox,
            urduTranslationCheckBox,
            hindiTranslationCheckBox,
            hindiTransliterationCheckBox,
            urduHindiRomanCheckBox;

    public Switch themeSwitch;
    public PopupMenu threeDotMenu;
    public RecyclerView themesRecyclerView;
    public ArrayList<FontFamilyItem> fontFamilyItems;
    /**
     * An inner-class instance, so it can reach the enclosing activity's fontSizeDialog; it is
     * attached to the seek bar near the end of onCreate.
     */
    public FontSizeSeekListener fontSizeSeekListener = new FontSizeSeekListener();
    /**
     * Starts empty and is filled only when the premium dialog is shown here, so a reward-ad click
     * before that logs the key "adclick_" alone.
     */
    public String eventName = "";


    public TextView
            engTransliterationPreviewTxt,
            urduHindiRomanPreviewTxt,
            engTranslationPreviewTxt,
            urduTranslationPreviewTxt,
            hindiTranslationPreviewTxt,
            hindiTransliterationPreviewTxt
            ;

    /**
     * Turns a seek-bar position into a text size by adding 20 sp, so progress 0 is 20 sp and
     * progress 8 is 28 sp. On every change it resizes the preview and posts a FontSizeChangeEvent.
     * This also happens when the progress is set in code, not only when the user drags.
     */
    public class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int startFontSize = 20;
            // The preview is looked up in the dialog's own content, which onCreate sets before the
            // listener is attached.
            TextView preview = fontSizeDialog.findViewById(R.id.fontSizePreview);
            preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress + startFontSize);
            FontSizeChangeEvent fontSizeChangeEvent = new FontSizeChangeEvent();
            fontSizeChangeEvent.fontSize = progress + startFontSize;
            EventBus.getDefault().post(fontSizeChangeEvent);
        }

        /**
         * Only live changes in onProgressChanged matter here, so touch start and stop do nothing.
         */
        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Subscribe
    public void OnShowPremiumModalChangeEvent(PremiumModalEvent premiumModalEvent) {
        // Only events aimed at this screen open the dialog; events for other screens are ignored
        // here.
        if(Objects.equals(premiumModalEvent.screen, "setting")) {
            // Show Modal
            PremiumPopup.premiumDialog.dialog.show();
            // For example, feature "font" gives the key "premiumd_setting_font". The reward-ad
            // click later logs "adclick_" plus this same key.
            eventName = "premiumd_setting_" + premiumModalEvent.feature;
            Bundle bundle = new Bundle();
            bundle.putString(eventName, "Premium dialog showed from Setting Activity");
            firebaseAnalytics.logEvent("premium_dialog", bundle);
        }
    }

    /**
     * Maps the saved size back to a bar position by subtracting 20, so a saved 28 sp gives
     * progress 8. If that differs from the bar's current position, the listener fires and posts
     * the same size again. fontSizeSeekBar is assigned late in onCreate, so this method only works
     * once onCreate has finished; the click handler is the only caller shown.
     */
    public final void showAdjustFontSizeModal() {
        Log.d("TAG", "showAdjustFontSizeModal: Showing Dialog");

        TextView preview = fontSizeDialog.findViewById(R.id.fontSizePreview);
        preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.getInstance().fontSize);
        fontSizeSeekBar.setProgress(AppSettings.getInstance().fontSize - 20);

        fontSizeDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // "white" selects the light theme; "dark" and any other or missing value fall back to the
        // dark theme.
        int theme;
        String savedTheme = ThemeStore.getTheme(this.getBaseContext());
        if(Objects.equals(savedTheme, "white")) {
            theme = R.style.Theme_MyApplication_light;
        } else if(Objects.equals(savedTheme, "dark")) {
            theme = R.style.Theme_MyApplication_dark;
        } else {
            theme = R.style.Theme_MyApplication_dark;
        }
        // The theme must be set before super.onCreate and setContentView so that the views are
        // inflated with its attributes.
        this.setTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        goToDuaBtn = findViewById(R.id.goToDuaBtnId);
        changeFontSizeBtn = findViewById(R.id.changeFontSizeBtn);
        changeTranslationBtn = findViewById(R.id.changeTranslationBtn);
        threeDotMenuBtn = findViewById(R.id.threeDotMenuBtn);

        fontSizeDialog = new Dialog(this, R.style.FullScreen_Dialog);
        translationDialog = new Dialog(this, R.style.FullScreen_Dialog);

        // Premium dialog shared through PremiumPopup
        String dialogTheme = ThemeStore.getTheme(getBaseContext());
        // The premium dialog is built here on each create, which replaces whatever the static
        // holder held before.
        Dialog premiumDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.premium_dialog);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stored statically so the bus handlers below, and the reward-ad wiring, can reach the
        // same dialog and button.
        PremiumPopup.premiumDialog = new PremiumDialogHolder(premiumDialog, dialogTheme);
        PremiumPopup.watchRewardAdBtn = premiumDialog.findViewById(R.id.dialogWatchRewardAdBtn);

        // FEATURE_NO_TITLE has to be requested before setContentView, or Android rejects the
        // request.
        translationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        translationDialog.setCancelable(true);
        translationDialog.setContentView(R.layout.translation_dialog);

        fontSizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        fontSizeDialog.setCancelable(true);
        fontSizeDialog.setContentView(R.layout.adjustfontsize_modal);


        themeSwitch = findViewById(R.id.themeSwitch);
        // The Done and close buttons belong to the dialog content, so they are found through the
        // dialog, not the activity.
        fontSizeDoneBtn = fontSizeDialog.findViewById(R.id.fontSizeDoneBtn);
        fontSizeCloseBtn = fontSizeDialog.findViewById(R.id.fontSizeChangeCloseBtn);

        translationDoneBtn = translationDialog.findViewById(R.id.translationChangeDoneBtn);
        translationCloseBtn = translationDialog.findViewById(R.id.translationChangeCloseBtn);

        // Translation checkboxes
        engTranslationCheckBox = translationDialog.findViewById(R.id.ayatEngTranslationCheckBox);
        // The checkboxes and previews exist only inside the translation dialog's layout, which is
        // set above.
        engTransliterationCheckBox = translationDialog.findViewById(R.id.ayatEngTransliterationCheckBox);

        urduTranslationCheckBox = translationDialog.findViewById(R.id.ayatUrduTranslationCheckBox);
        urduHindiRomanCheckBox = translationDialog.findViewById(R.id.ayatUrduHindiRomanCheckBox);

        hindiTranslationCheckBox = translationDialog.findViewById(R.id.ayatHindiTranslationCheckBox);
        hindiTransliterationCheckBox = translationDialog.findViewById(R.id.ayatHindiTransliterationCheckBox);

        engTranslationPreviewTxt = translationDialog.findViewById(R.id.ayatEngTranslationPreviewTxt);
        engTransliterationPreviewTxt = translationDialog.findViewById(R.id.ayatEngTransliterationPreviewTxt);
        urduTranslationPreviewTxt = translationDialog.findViewById(R.id.ayatUrduTranslationPreviewTxt);
        urduHindiRomanPreviewTxt = translationDialog.findViewById(R.id.ayatUrduHindiRomanPreviewTxt);
        hindiTranslationPreviewTxt = translationDialog.findViewById(R.id.ayatHindiTranslationPreviewTxt);
        hindiTransliterationPreviewTxt = translationDialog.findViewById(R.id.ayatHindiTransliterationPreviewTxt);


        // Toggle events

        engTranslationToggleEvent = new EngTranslationToggleEvent();
        // The Urdu and Hindi events are locals that each listener below captures; like the English
        // ones, each is reused for every post.
        engTransliterationToggleEvent = new EngTransliterationToggleEvent();
        UrduTranslationToggleEvent urduTranslationToggleEvent = new UrduTranslationToggleEvent();
        HindiTranslationToggleEvent hindiTranslationToggleEvent = new HindiTranslationToggleEvent();
        HindiTransliterationToggleEvent hindiTransliterationToggleEvent = new HindiTransliterationToggleEvent();
        UrduHindiRomanToggleEvent urduHindiRomanToggleEvent = new UrduHindiRomanToggleEvent();

        themeChangeEvent = new ThemeChangeEvent();


        // The popup is anchored to the three-dot button and shown only when that button is
        // clicked.
        threeDotMenu = new PopupMenu(this.getBaseContext(), threeDotMenuBtn);
        threeDotMenu.getMenuInflater().inflate(R.menu.setting_menu, threeDotMenu.getMenu());


        threeDotMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // The share and rate actions use the app's store listing URL, built from the
                // package name; the feedback target comes from a string resource.
                String appLink = "https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName();
                String feedbackLink = getBaseContext().getResources().getString(R.string.feedback_link);
                if(id == R.id.rateBtn){
                    // startActivity throws when no installed app can handle the intent, so each
                    // action catches the exception and shows a short error toast.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
                        startActivity(intent);
                    } catch(Exception ignored) {
                        Toast.makeText(SettingActivity.this, "Error! Code: S0-9574979 (Rate!)", Toast.LENGTH_SHORT).show();
                    }
                } else if (id == R.id.shareBtn) {
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, appLink);
                        // Wrapping the send intent in a chooser makes the user pick the target app
                        // each time.
                        Intent shareIntent = Intent.createChooser(sendIntent, "Share App Link via");
                        startActivity(shareIntent);
                    } catch (Exception ignored) {
                        Toast.makeText(SettingActivity.this, "Error! Code: S0-9574981 (Share)", Toast.LENGTH_SHORT).show();
                    }

                } else if (id == R.id.feedbackBtn) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(feedbackLink));
                        startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(SettingActivity.this, "Error! Code: S0-9574982 (feedback!)  " + e, Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });


        threeDotMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                threeDotMenu.show();
            }
        });


        themesRecyclerView = findViewById(R.id.themesRecyclerView);


        themesAdapter = new ThemeListAdapter(this);
        // The list is filled before the adapter is attached, and themeType tells the adapter which
        // screen it serves.
        themesAdapter.themes = ThemeStore.getDuaThemes();
        themesAdapter.notifyDataSetChanged();
        themesAdapter.themeType = "setting";

        themesRecyclerView.setAdapter(themesAdapter);
        // A horizontal linear layout makes the themes a single scrolling row.
        themesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Each checkbox listener follows the same three steps: store the state in its event, post
        // it, and show or hide the matching preview line. Programmatic setChecked calls fire it as
        // well, whenever the value actually changes.
        engTranslationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean state) {
                Log.d("TAG", "onCheckedChanged: "+state);
                engTranslationToggleEvent.enabled = state;
                EventBus.getDefault().post(engTranslationToggleEvent);
                setVisible(engTranslationPreviewTxt, state);
            }
        });


        engTransliterationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean state) {
                Log.d("TAG", "onCheckedChanged BNN 2nd: "+state);
                engTransliterationToggleEvent.enabled = state;
                EventBus.getDefault().post(engTransliterationToggleEvent);
                setVisible(engTransliterationPreviewTxt, state);
            }
        });

        urduTranslationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean state) {
                Log.d("TAG", "onCheckedChanged: Urdu Translation");
                urduTranslationToggleEvent.enabled = state;
                EventBus.getDefault().post(urduTranslationToggleEvent);
                setVisible(urduTranslationPreviewTxt, state);
            }
        });

        hindiTranslationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean state) {
                Log.d("TAG", "onCheckedChanged: Translation");
                hindiTranslationToggleEvent.enabled = state;
                EventBus.getDefault().post(hindiTranslationToggleEvent);
                setVisible(hindiTranslationPreviewTxt, state);
            }
        });

        hindiTransliterationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean state) {
                Log.d("TAG", "onCheckedChanged: Hindi Transliteration");
                hindiTransliterationToggleEvent.enabled = state;
                EventBus.getDefault().post(hindiTransliterationToggleEvent);
                setVisible(hindiTransliterationPreviewTxt, state);
            }
        });



        urduHindiRomanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean state) {

                urduHindiRomanToggleEvent.enabled = state;
                EventBus.getDefault().post(urduHindiRomanToggleEvent);
                setVisible(urduHindiRomanPreviewTxt, state);
            }
        });

        goToDuaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
                } catch (Exception ignore) {
                    Toast.makeText(SettingActivity.this, "Error Occured", Toast.LENGTH_SHORT).show();
                }
            }
        });

        changeFontSizeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: Change font size");
                try {
                    showAdjustFontSizeModal();
                } catch (Exception e) {
                    Log.d("TAG", "Error: " + e);
                }
            }
        });

        changeTranslationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: Translation");
                // Syncs the boxes with AppSettings before the dialog opens. A box whose state
                // differs from the saved value fires its listener and posts that value.
                engTransliterationCheckBox.setChecked(AppSettings.getInstance().engTransliteration);
                engTranslationCheckBox.setChecked(AppSettings.getInstance().engTranslation);
                urduTranslationCheckBox.setChecked(AppSettings.getInstance().urduTranslation);
                urduHindiRomanCheckBox.setChecked(AppSettings.getInstance().urduHindiRoman);
                hindiTranslationCheckBox.setChecked(AppSettings.getInstance().hindiTranslation);
                hindiTransliterationCheckBox.setChecked(AppSettings.getInstance().hindiTransliteration);

                // Previews are set directly because boxes already matching AppSettings do not fire
                // their listeners, so their previews would otherwise keep a stale visibility.
                setVisible(engTransliterationPreviewTxt, AppSettings.getInstance().engTransliteration);
                setVisible(engTranslationPreviewTxt, AppSettings.getInstance().engTranslation);
                setVisible(urduTranslationPreviewTxt, AppSettings.getInstance().urduTranslation);
                setVisible(hindiTransliterationPreviewTxt, AppSettings.getInstance().hindiTransliteration);
                setVisible(hindiTranslationPreviewTxt, AppSettings.getInstance().hindiTranslation);
                setVisible(urduHindiRomanPreviewTxt, AppSettings.getInstance().urduHindiRoman);
                translationDialog.show();

            }
        });


        // Done and close only dismiss the dialog; every size change was already posted while the
        // bar moved, so there is nothing to apply or undo here.
        fontSizeDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontSizeDialog.dismiss();
            }
        });

        // As with font size, toggles were posted as they happened, so both buttons only dismiss.
        translationDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translationDialog.dismiss();
            }
        });
        translationCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translationDialog.dismiss();
            }
        });



        fontSizeCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontSizeDialog.dismiss();
            }
        });

        // The button comes from the premium dialog built above, so this listener must be set after
        // PremiumPopup is filled.
        PremiumPopup.watchRewardAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.showRewardAd(SettingActivity.this);
                // The field keeps the name set when the dialog opened, so every click logs the same
                // key.
                String clickEventName = "adclick_" + SettingActivity.this.eventName;
                Bundle bundle = new Bundle();
                bundle.putString(clickEventName, "Watch a Reward Ad Button Clicked!");
                SettingActivity.this.firebaseAnalytics.logEvent("premium_dialog", bundle);
            }
        });

        // Assigned only after the font-size dialog has its content; showAdjustFontSizeModal relies
        // on this field.
        fontSizeSeekBar = fontSizeDialog.findViewById(R.id.adjustFontSizeSeekBarId);
        fontSizeSeekBar.setOnSeekBarChangeListener(fontSizeSeekListener);


        //fontFamily change

        ImageView quranMajeedCheck = findViewById(R.id.changeFontFamilyQuranMajeedIcon);
        ImageView al_qalam_quranCheck = findViewById(R.id.changeFontFamily_al_qalam_quranIcon);
        ImageView amiriCheck = findViewById(R.id.changeFontFamily_amiriIcon);
        ImageView me_quranCheck = findViewById(R.id.changeFontFamily_me_quranIcon);
        ImageView noorehiraCheck = findViewById(R.id.changeFontFamily_noorehiraIcon);
        ImageView othmaniCheck = findViewById(R.id.changeFontFamily_othmaniIcon);
        // The six rows shown below become entries here, each tying a typeface, its clickable row,
        // its check icon and its name.
        fontFamilyItems = new ArrayList<>();



        RelativeLayout quranMajeedBtn = findViewById(R.id.changeFontFamilyQuranMajeed);
        RelativeLayout al_qalam_quranBtn = findViewById(R.id.changeFontFamily_al_qalam_quran);
        RelativeLayout amiriBtn = findViewById(R.id.changeFontFamily_amiri);
        RelativeLayout me_quranBtn = findViewById(R.id.changeFontFamily_me_quran);
        RelativeLayout noorehiraBtn = findViewById(R.id.changeFontFamily_noorehira);
        RelativeLayout othmaniBtn = findViewById(R.id.changeFontFamily_othmani);


        // Typefaces load from font resources through ResourcesCompat, which also works on older
        // API levels.
        fontFamilyItems.add(
            new FontFamilyItem(
                ResourcesCompat.getFont(
                    getBaseContext(), R.font.quran_majeed
                ),
                quranMajeedBtn,
                quranMajeedCheck,
                "quran_majeed"
            )
        );

        fontFamilyItems.add(
            new FontFamilyItem(
                ResourcesCompat.getFont(
                    getBaseContext(), R.font.al_qalam_quran
                ),
                al_qalam_quranBtn,
                al_qalam_quranCheck,
                "al_qalam_quran"
            )
        );

        fontFamilyItems.add(
            new FontFamilyItem(
                ResourcesCompat.getFont(
                    getBaseContext(), R.font.amiri
                ),
                amiriBtn,
                amiriCheck,
                "amiri"
            )
        );

        fontFamilyItems.add(
            new FontFamilyItem(
                ResourcesCompat.getFont(
                    getBaseContext(), R.font.me_quran
                ),
                me_quranBtn,
                me_quranCheck,
                "me_quran"
            )
        );

        fontFamilyItems.add(
            new FontFamilyItem(
                ResourcesCompat.getFont(
                    getBaseContext(), R.font.noorehira
                ),
                noorehiraBtn,
                noorehiraCheck,
                "noorehira"
            )
        );

        fontFamilyItems.add(
            new FontFamilyItem(
                ResourcesCompat.getFont(
                    getBaseContext(), R.font.othmani
                ),
                othmaniBtn,
                othmaniCheck,
                "othmani"
            )
        );

        // For each font row this wires a click handler and, at startup, shows the check icon if
        // the row matches the saved selection.
        for (FontFamilyItem item: fontFamilyItems) {
            item.layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   RecyclerView.Adapter<?> mainAdapter = AppSettings.getInstance().ayatAdapter;

                   // The new selection is built from the clicked item's typeface, icon and name,
                   // and is stored on the shared AppSettings singleton.
                   FontFamilyItem selectedFont = new FontFamilyItem(item.typeface, item.icon, item.fontName);

                   AppSettings.getInstance().selectedFont = selectedFont;
                   // Redraws every row of the adapter kept in AppSettings so the ayat text picks
                   // up the new typeface; this requires that adapter to be set already.
                   mainAdapter.notifyDataSetChanged();
                   Log.d("TAG", "changeFontFamily: Font Change from MAIN ACTIVITY");

                   // Show the check icon only on the chosen font
                   for (FontFamilyItem targetItem: SettingActivity.this.fontFamilyItems) {
                       // Rows are matched by icon reference, so exactly one check stays visible:
                       // the clicked one.
                       targetItem.icon.setVisibility(
                               (item.icon == targetItem.icon) ? View.VISIBLE : View.GONE
                       );
                   }

               }
           });

            // Marks the row of the previously selected font, if any, when the screen opens.
            if(AppSettings.getInstance().selectedFont != null && AppSettings.getInstance().selectedFont.fontName == item.fontName) {
               item.icon.setVisibility(View.VISIBLE);
            }
        }

        // With no font chosen yet, the first font's row is marked as the default.
        if(AppSettings.getInstance().selectedFont == null) {
            quranMajeedCheck.setVisibility(View.VISIBLE);
        }

        // The switch is set before its listener is attached, so this initial sync neither posts an
        // event nor recreates the activity, which would otherwise loop.
        themeSwitch.setChecked(Objects.equals(ThemeStore.getTheme(getBaseContext()), "dark"));

        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isDark) {
                // A checked switch means "dark"; an unchecked one means "white", the value the
                // theme lookup in onCreate maps to the light style.
                themeChangeEvent.themeName = isDark ? "dark" : "white";
                // By default EventBus delivers on the posting thread before post returns. Because
                // this activity is registered, onThemeChangeEvent saves the theme before recreate
                // runs, and the new onCreate then reads the saved value.
                EventBus.getDefault().post(themeChangeEvent);
                SettingActivity.this.recreate(); // refresh
            }
        });
        // Registration comes last, so no handler can run before every field it touches is set.
        EventBus.getDefault().register(this);

    }

    @Subscribe
    public void onThemeChangeEvent(ThemeChangeEvent themeChangeEvent) {
        Log.d("TAG", "onThemeChangeEvent: Triggerd: " + themeChangeEvent.themeName);
        // Persists the name that the next onCreate reads to pick the theme.
        ThemeStore.setTheme(getBaseContext(), themeChangeEvent.themeName);
    }

    @Subscribe
    public void onFreePremiumEnabledEvent(FreePremiumEnabledEvent event) {
        // Closes the shared premium dialog once premium has been granted for free.
        PremiumPopup.premiumDialog.dialog.dismiss();
    }

    /**
     * GONE removes the view from the layout rather than leaving an empty gap. A null Boolean would
     * throw NullPointerException when unboxed.
     */
    public static void setVisible(TextView textView, Boolean state) {
        textView.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Applies the same slide-in-right/slide-out-left animation that finish and the dua button
        // use.
        this.overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration at the end of onCreate, so a destroyed
        // activity no longer receives events.
        EventBus.getDefault().unregister(this);
        // The themes adapter is also taken off the bus when this screen is destroyed.
        EventBus.getDefault().unregister(themesAdapter);
    }

    @Override
    public final void finish() {
        super.finish();
        // Overrides the default close animation with the slide pair used elsewhere on this screen.
        this.overridePendingTransition(R.transition.slide_in_right, R.transition.slide_out_left);
    }

    @Override
    public final void recreate() {
        super.recreate();
    }
}
