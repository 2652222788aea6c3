/*
 * Handles a tap on one theme card from ThemeListAdapter and posts exactly one event per tap. For a
 * user without premium who taps a locked theme, it posts a PremiumModalEvent naming the feature
 * and the adapter's themeType as the screen. Otherwise it makes the tapped position the active dua
 * theme in ThemeStore, saves it to preferences only for premium users, redraws the list and posts
 * a DuaThemeChangedEvent carrying the position and theme.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import events.DuaThemeChangedEvent;
import events.PremiumModalEvent;

import org.greenrobot.eventbus.EventBus;
import util.PremiumUtils;
import util.ThemeStore;
import data.ThemeChangeData;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeListAdapter adapter;
    /**
     * The position is fixed when the card is bound; each rebind makes a new listener.
     */
    public final int position;

    public ThemeItemClickListener(ThemeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view) {
        Object event;

        Boolean isPremium = PremiumUtils.isPremium(this.adapter.context);

        if (!isPremium && this.adapter.themes.get(this.position).locked) {
            PremiumModalEvent premiumModalEvent = new PremiumModalEvent();
            premiumModalEvent.feature = "dua_theme";
            premiumModalEvent.screen = this.adapter.themeType;

            event = premiumModalEvent;
        } else {
            Integer activeDuaPosition = this.position;
            Context context = this.adapter.context;

            // Premium is checked again here with the adapter's context, the same one used above.
            isPremium = PremiumUtils.isPremium(context);

            // Without premium, the choice lives only in ThemeStore.activeDuaPosition and is not
            // written to preferences.
            if (isPremium) {
                SharedPreferences sharedPref = context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();

                editor.putInt("activeDuaThemePosition", activeDuaPosition);
                editor.apply();
            }

            ThemeStore.activeDuaPosition = activeDuaPosition;
            // A full redraw moves the stroke and check mark off the old card and onto the new one.
            this.adapter.notifyDataSetChanged();

            DuaThemeChangedEvent changeEvent = new DuaThemeChangedEvent();
            changeEvent.change = new ThemeChangeData(this.position, this.adapter.themes.get(this.position));

            event = changeEvent;
        }

        EventBus.getDefault().post(event);
    }
}
