/*
 * Binds each Ayat to an ayat_row view. The Arabic line is styled from the shared AppSettings
 * values, and each translation row is shown only when its setting is on and its text exists. After
 * its first bind the adapter registers on the default EventBus. Each settings event handler writes
 * the new value into AppSettings first and then calls notifyDataSetChanged, so the rebinds that
 * follow read it. Because the settings are static, every adapter instance sees the same values.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.EngTranslationToggleEvent;
import events.EngTransliterationToggleEvent;
import events.FontSizeChangeEvent;
import events.HindiTranslationToggleEvent;
import events.HindiTransliterationToggleEvent;
import events.UrduHindiRomanToggleEvent;
import events.UrduTranslationToggleEvent;
import util.AppSettings;

import tk.evlano.surahhashr.R;

/**
 * The ayat list: the Arabic text in AppSettings' font, size and alignment, and each translation
 * line while its AppSettings flag is on. It subscribes to the settings events, stores each value in
 * AppSettings and redraws.
 */
public final class AyatAdapter extends RecyclerView.Adapter<AyatAdapter.AyatViewHolder> {
    /**
     * The list is read in place, with no copy; after changing it the caller must notify the
     * adapter.
     */
    public ArrayList<Ayat> items = new ArrayList<>();
    /**
     * Used only to load the fallback font when no font is chosen.
     */
    public final Context context;

    public AyatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AyatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ayat_row, parent, false);
        return new AyatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AyatViewHolder holder, int position) {
        Ayat ayat = items.get(position);
        holder.arabicText.setText(ayat.arabic);
        // The size is in sp, so it follows the system text scale; the default 24 becomes 24 sp.
        holder.arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.fontSize);
        // A null selectedFont means the default font, which is loaded from resources on every
        // bind.
        holder.arabicText.setTypeface(AppSettings.selectedFont != null
                ? AppSettings.selectedFont.typeface : ResourcesCompat.getFont(context, R.font.quran_majeed));
        // Only the exact value "center" centres the text; any other value, including the default
        // "normal", aligns it to the end.
        holder.arabicText.setGravity(Objects.equals(AppSettings.duaAlign, "center") ? Gravity.CENTER_HORIZONTAL : Gravity.END);

        // Each call sets the text even when the row is hidden, so a recycled row never keeps text
        // from another ayat.
        show(holder.engTranslation, ayat.english, AppSettings.engTranslation);
        show(holder.engTransliteration, ayat.transliterationEnglish, AppSettings.engTransliteration);
        show(holder.urduTranslation, ayat.urdu, AppSettings.urduTranslation);
        show(holder.hindiTranslation, ayat.hindi, AppSettings.hindiTranslation);
        show(holder.hindiTransliteration, ayat.transliterationHindi, AppSettings.hindiTransliteration);
        show(holder.urduHindiRoman, ayat.romanUrduHindi, AppSettings.urduHindiRoman);

        // Registered on first bind, as ThemeListAdapter does.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps later binds from registering a second time, which
            // EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A row is visible only when its flag is on and its text is non-null. GONE rather than
     * INVISIBLE means a hidden row takes no space.
     */
    private static void show(TextView view, String text, boolean enabled) {
        view.setText(text);
        view.setVisibility(enabled && text != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onFontSizeChangeEvent(FontSizeChangeEvent event) {
        // The value is stored before the redraw because onBindViewHolder reads AppSettings, not
        // the event.
        AppSettings.fontSize = event.fontSize;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onEngTranslationToggleEvent(EngTranslationToggleEvent event) {
        // Every toggle handler follows the same order: store the flag, then rebind every row.
        AppSettings.engTranslation = event.enabled;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onEngTransliterationToggleEvent(EngTransliterationToggleEvent event) {
        AppSettings.engTransliteration = event.enabled;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onUrduTranslationToggleEvent(UrduTranslationToggleEvent event) {
        AppSettings.urduTranslation = event.enabled;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onHindiTranslationToggleEvent(HindiTranslationToggleEvent event) {
        AppSettings.hindiTranslation = event.enabled;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onHindiTransliterationToggleEvent(HindiTransliterationToggleEvent event) {
        AppSettings.hindiTransliteration = event.enabled;
        notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onUrduHindiRomanToggleEvent(UrduHindiRomanToggleEvent event) {
        AppSettings.urduHindiRoman = event.enabled;
        notifyDataSetChanged();
    }

    /**
     * Finds the seven TextViews once per row view, so binds need no findViewById.
     */
    public static final class AyatViewHolder extends RecyclerView.ViewHolder {
        public final TextView arabicText, engTranslation, engTransliteration, urduTranslation,
                hindiTranslation, hindiTransliteration, urduHindiRoman;

        public AyatViewHolder(View itemView) {
            super(itemView);
            arabicText = itemView.findViewById(R.id.ayatArabicTxt);
            engTranslation = itemView.findViewById(R.id.ayatEngTranslation);
            engTransliteration = itemView.findViewById(R.id.ayatEngTransliteration);
            urduTranslation = itemView.findViewById(R.id.ayatUrduTranslation);
            hindiTranslation = itemView.findViewById(R.id.ayatHindiTranslation);
            hindiTransliteration = itemView.findViewById(R.id.ayatHindiTransliteration);
            urduHindiRoman = itemView.findViewById(R.id.ayatUrduHindiRoman);
        }
    }
}
