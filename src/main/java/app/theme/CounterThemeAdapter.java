/*
 * Shows each CounterTheme as a card tinted from its hex colours. A card is marked with a check if
 * it holds the active position, or with a lock if it is locked and the user lacks premium. Tapping
 * a card calls select, which either posts a PremiumModalEvent or makes that theme active and
 * announces it with a CounterThemeChangedEvent. After its first bind the adapter registers on
 * EventBus so that it redraws when a CounterThemeListUpdatedEvent arrives.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.CounterThemeChangedEvent;
import events.CounterThemeListUpdatedEvent;
import events.PremiumModalEvent;
import model.CounterTheme;
import util.PremiumUtils;
import util.ThemeStore;

import tk.evlano.surahhashr.R;

/**
 * The counter colour themes: one coloured card each, a check on the active one and, for free
 * users, a lock on locked ones.
 */
public final class CounterThemeAdapter extends RecyclerView.Adapter<CounterThemeAdapter.CounterThemeViewHolder> {
    public ArrayList<CounterTheme> themes = new ArrayList<>();
    public final Context context;

    public CounterThemeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CounterThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.counter_theme_row, parent, false);
        return new CounterThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CounterThemeViewHolder holder, int position) {
        CounterTheme theme = themes.get(position);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so every theme
        // needs a valid colour such as #RRGGBB.
        holder.card.setCardBackgroundColor(Color.parseColor(theme.backgroundColor));
        holder.label.setText(theme.label);
        holder.label.setTextColor(Color.parseColor(theme.accentColor));
        // The check is tested first, so an active locked theme shows a check, not a lock. The
        // active position comes from saved prefs for premium users and from memory otherwise.
        if (ThemeStore.getActiveCounterPosition(context) == position) {
            holder.icon.setImageResource(R.drawable.ic_baseline_check_24);
            holder.icon.setVisibility(View.VISIBLE);
        } else if (theme.locked && !PremiumUtils.isPremium(context)) {
            holder.icon.setImageResource(R.drawable.ic_baseline_lock_24);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // The lambda captures the position at bind time. That stays correct because every change
        // calls notifyDataSetChanged, which rebinds all rows.
        holder.card.setOnClickListener(view -> select(position));

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A locked theme without premium asks for the premium dialog; any other is kept in memory,
     * saved for premium users, and applied.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void select(int position) {
        // Read once, so the lock test and the save agree within one call.
        boolean premium = PremiumUtils.isPremium(context);
        if (!premium && themes.get(position).locked) {
            PremiumModalEvent premiumModalEvent = new PremiumModalEvent();
            premiumModalEvent.screen = "main";
            premiumModalEvent.feature = "counter_theme";
            EventBus.getDefault().post(premiumModalEvent);
            return;
        }
        // A free user's choice is not written, so it lasts only as long as the process.
        if (premium) {
            context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).edit()
                    .putInt("activeCounterThemePosition", position).apply();
        }
        // Set for every user, because this in-memory value is what a free user's reads fall back
        // on.
        ThemeStore.activeCounterPosition = position;
        // Redraws every row so the check moves from the old card to the new one.
        notifyDataSetChanged();
        EventBus.getDefault().post(new CounterThemeChangedEvent(position));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onCounterThemeListUpdatedEvent(CounterThemeListUpdatedEvent event) {
        notifyDataSetChanged();
    }

    public static final class CounterThemeViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView card;
        public final TextView label;
        public final ImageView icon;

        public CounterThemeViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.counterThemeCard);
            label = itemView.findViewById(R.id.counterThemeLabel);
            icon = itemView.findViewById(R.id.counterThemeIcon);
        }
    }
}
