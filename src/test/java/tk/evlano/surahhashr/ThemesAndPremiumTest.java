/*
 * Robolectric tests for three features: the dua background theme list, the light/dark switch, and
 * free premium earned by a rewarded ad. They drive MainActivity and SettingActivity through the
 * AppTestBase helpers openMain, click, next, idle and controller, calling idle between an action
 * and its checks. Outcomes are read from view state, from the "APP_SETTING_PREFS" and "Premium"
 * preference files, and from static fields the app shares across screens:
 * PremiumPopup.premiumDialog and HomeActivity.rewardedAd. The premium test grants the reward
 * itself, through the static reward helper, because no ad ever calls onUserRewarded.
 */
package tk.evlano.surahhashr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.activity.PremiumPopup;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxRewardedAdListener;
import com.google.android.material.card.MaterialCardView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ui.ThemeAttributes;
import util.PremiumUtils;

/**
 * Dua background themes, the light/dark switch and free premium through the rewarded ad.
 */
public class ThemesAndPremiumTest extends AppTestBase {

    /**
     * Finds a child view by id inside the view holder at an adapter position.
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * then throws NullPointerException.
     */
    static View card(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Reads the static dialog on PremiumPopup, so it reports whichever screen last built that
     * dialog.
     */
    static boolean premiumDialogShowing() {
        return PremiumPopup.premiumDialog.dialog.isShowing();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, and the names are the app's own preference files.
     */
    SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, 0);
    }

    /** The test's own grant of the reward: the stand-in never rewards by itself. */
    static void reward() {
        ((MaxRewardedAdListener) HomeActivity.rewardedAd.listener).onUserRewarded(null, null);
        // The ad and the reward passed in are both null, so the app's onUserRewarded must use
        // neither.
        idle(0);
    }

    @Test
    public void freeThemeMovesTheCheckAndBackgroundButALockedOneAsksForPremium() {
        // A stroke width of 7 marks the selected card and 1 an unselected one, so card 0 starts
        // selected. Card 2 shows its checkIconParent, which the premium test later sees hidden.
        MainActivity main = openMain();
        click(main, R.id.duaBackgroundThemeBtn);
        assertTrue(main.duaThemeBottomSheet.isShowing());
        RecyclerView sheet = main.themesRecyclerView;
        assertEquals(7, ((MaterialCardView) card(sheet, 0, R.id.cardId)).getStrokeWidth());
        assertEquals(View.VISIBLE, card(sheet, 2, R.id.checkIconParent).getVisibility());

        // Card 2 is locked for a free user: tapping it opens the premium dialog, and the
        // background image stays hidden.
        card(sheet, 2, R.id.cardId).performClick();
        idle(0);
        assertTrue(premiumDialogShowing());
        assertEquals(View.GONE, main.duaBackgroundImage.getVisibility());
        // Dismissed so that the later premiumDialogShowing check can pass only if the settings
        // screen opens the dialog again.
        PremiumPopup.premiumDialog.dialog.dismiss();

        // Card 1 is free: the stroke moves from card 0 (now 1) to card 1 (now 7), and the meadow
        // drawable is shown, yet nothing is written to preferences.
        card(sheet, 1, R.id.cardId).performClick();
        idle(0);
        assertEquals(7, ((MaterialCardView) card(sheet, 1, R.id.cardId)).getStrokeWidth());
        assertEquals(1, ((MaterialCardView) card(sheet, 0, R.id.cardId)).getStrokeWidth());
        assertEquals(View.VISIBLE, main.duaBackgroundImage.getVisibility());
        assertEquals(R.drawable.dua_theme_meadow, DuaScreenTest.iconOf(main.duaBackgroundImage));
        assertFalse("a free user's choice is not saved", prefs("APP_SETTING_PREFS").contains("activeDuaThemePosition"));

        // The settings screen shows the same list; a locked theme there opens its own dialog.
        SettingActivity setting = next(main, R.id.settingBtn, SettingActivity.class);
        // The settings list starts on card 1, the unsaved choice from the dua screen, so that
        // choice is held in memory across screens.
        assertEquals(7, ((MaterialCardView) card(setting.themesRecyclerView, 1, R.id.cardId)).getStrokeWidth());
        card(setting.themesRecyclerView, 2, R.id.cardId).performClick();
        idle(0);
        assertTrue(premiumDialogShowing());
        // The dialog's base context is the settings activity, so the static premiumDialog was
        // rebuilt for this screen.
        assertEquals(setting, ((ContextWrapper) PremiumPopup.premiumDialog.dialog.getContext()).getBaseContext());
        // Picking card 0 in settings hides the background of the dua screen behind it.
        card(setting.themesRecyclerView, 0, R.id.cardId).performClick();
        idle(0);
        assertEquals(View.GONE, main.duaBackgroundImage.getVisibility());
    }

    @Test
    public void darkSwitchRecreatesBothScreensAndReopensTheCounter() throws Exception {
        MainActivity main = openMain();
        // The counter is opened first so the test can check that recreation reopens it.
        click(main, R.id.fullScreenCounterBtn);
        @SuppressWarnings("unchecked")
        org.robolectric.android.controller.ActivityController<MainActivity> mainController =
                (org.robolectric.android.controller.ActivityController<MainActivity>) controller;
        SettingActivity setting = next(main, R.id.settingBtn, SettingActivity.class);
        Switch themeSwitch = setting.findViewById(R.id.themeSwitch);
        assertFalse(themeSwitch.isChecked());

        // Switching on saves "dark" and recreates both activities, so each controller then holds a
        // new instance.
        themeSwitch.setChecked(true);
        idle(0);
        assertEquals("dark", prefs("APP_SETTING_PREFS").getString("theme", null));
        MainActivity darkMain = mainController.get();
        assertNotSame(main, darkMain);
        // #EEEEEE is the dark theme's textPrimary; the light theme gives #222222.
        assertEquals(Color.parseColor("#EEEEEE"), textPrimary(darkMain));
        // The recreated dua screen reopens both the counter dialog and its theme sheet that were
        // open before.
        assertTrue(darkMain.fullScreenCounterDialog.isShowing());
        assertTrue(darkMain.counterThemeBottomSheet.isShowing());
        SettingActivity darkSetting = (SettingActivity) controller.get();
        assertEquals(Color.parseColor("#EEEEEE"), textPrimary(darkSetting));
        assertTrue(((Switch) darkSetting.findViewById(R.id.themeSwitch)).isChecked());
        // Both old instances must have unregistered from the default EventBus; otherwise they
        // would still receive events after recreation.
        assertFalse("the old screens left the bus", EventBus.getDefault().isRegistered(main) || EventBus.getDefault().isRegistered(setting));
        // The old dua screen's button pulse ends with it, once its one-off timers have run.
        idle(20000);
        assertFalse(hasPendingTaskOf(main));

        // The switch is looked up again on every pass because each toggle recreates the settings
        // screen; white, dark, white checks both directions and ends on the light theme.
        for (String theme : new String[] {"white", "dark", "white"}) {
            ((Switch) ((Activity) controller.get()).findViewById(R.id.themeSwitch)).setChecked("dark".equals(theme));
            idle(0);
            assertEquals(theme, prefs("APP_SETTING_PREFS").getString("theme", null));
        }
        assertEquals(Color.parseColor("#222222"), textPrimary(mainController.get()));
        assertEquals(Color.parseColor("#222222"), textPrimary((Activity) controller.get()));
    }

    /**
     * Resolves the attribute against the decor view, so the result follows that window's current
     * theme.
     */
    static int textPrimary(Activity activity) {
        return ThemeAttributes.resolveColor(R.attr.textPrimary, activity.getWindow().getDecorView());
    }

    @Test
    public void rewardTurnsOnFreePremiumUntilItExpires() {
        // A theme saved in an earlier premium period.
        prefs("APP_SETTING_PREFS").edit().putInt("activeDuaThemePosition", 3).apply();
        MainActivity main = openMain();
        assertFalse(PremiumUtils.isPremium(context));
        click(main, R.id.duaBackgroundThemeBtn);
        card(main.themesRecyclerView, 2, R.id.cardId).performClick();
        idle(0);
        assertTrue(premiumDialogShowing());
        ImageView persianIcon = main.persianNumbersIcon;
        // The Persian numbers option shows the lock icon while premium is off.
        assertEquals(R.drawable.ic_baseline_lock_24, DuaScreenTest.iconOf(persianIcon));

        // showAd in MaxInterstitialAd clears ready, so isReady turning false proves the ad was
        // shown.
        PremiumPopup.watchRewardAdBtn.performClick();
        assertFalse("the rewarded ad was shown", HomeActivity.rewardedAd.isReady());
        idle(0);
        // Calling onUserRewarded this way is the only path to premium in this test.
        reward();
        assertTrue(PremiumUtils.isPremium(context));
        assertFalse(premiumDialogShowing());
        assertEquals("Premium Mode Enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, card(main.themesRecyclerView, 2, R.id.checkIconParent).getVisibility());
        assertEquals(View.GONE, main.persianNumbersIconParent.getVisibility());
        // After the reward, the background becomes the theme at the saved position 3, night, so a
        // saved position is applied only while premium is on.
        assertEquals(R.drawable.dua_theme_night, DuaScreenTest.iconOf(main.duaBackgroundImage));
        card(main.themesRecyclerView, 1, R.id.cardId).performClick();
        // No idle runs between the click and the read, so the save happens within the click
        // itself.
        assertEquals("a premium user's choice is saved", 1, prefs("APP_SETTING_PREFS").getInt("activeDuaThemePosition", 0));

        // Once the period is over, a new dua screen shows the expired dialog, once.
        prefs("Premium").edit().putLong("freePremiumTime",
                System.currentTimeMillis() - PremiumUtils.FREE_PREMIUM_PERIOD_MS - 1).apply();
        // freePremiumTime lies FREE_PREMIUM_PERIOD_MS + 1 ms in the past, so the period ended one
        // millisecond ago; the new screen shows its expired dialog after idle(100).
        MainActivity expired = openMain();
        idle(100);
        assertTrue(expired.freePremiumExpiredDialog.isShowing());
        assertFalse(PremiumUtils.isPremium(context));
        // The expired dialog's button also shows the rewarded ad, which isReady turning false
        // confirms.
        expired.expiredDialogWatchAdBtn.performClick();
        assertFalse("the rewarded ad was shown", HomeActivity.rewardedAd.isReady());
        expired.freePremiumExpiredDialog.dismiss();
        idle(0);
        // Dismissing writes freePremiumEnabled as false; the default of true makes a missing key
        // fail. This is why the later screen shows no expired dialog.
        assertFalse(prefs("Premium").getBoolean("freePremiumEnabled", true));
        MainActivity later = openMain();
        idle(200);
        assertFalse(later.freePremiumExpiredDialog.isShowing());
    }
}
