/*
 * RecyclerView adapter that shows dua themes as cards. Binding fills each card from the themes
 * list. A theme with a solid colour uses the theme's background and text colours, while an image
 * theme shows its picture with dark text. The card at ThemeStore's active position gets a thick
 * stroke and a check mark. Other cards show nothing for premium users, no icon for unlocked
 * themes, or a lock for locked ones. Every bind attaches a ThemeItemClickListener, and the adapter
 * joins EventBus so a CounterThemeListUpdatedEvent redraws the whole list.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import model.DuaTheme;
import events.CounterThemeListUpdatedEvent;
import ui.ThemeAttributes;
import util.PremiumUtils;
import util.ThemeStore;

import tk.evlano.surahhashr.R;

public final class ThemeListAdapter extends RecyclerView.Adapter {
    /**
     * The list starts empty, so the adapter shows no items until a caller fills it.
     */
    public ArrayList<DuaTheme> themes = new ArrayList<>();
    public Context context;
    public String themeType;

    public ThemeListAdapter(Context context) {
        this.context =context;
    }

    @SuppressLint({"UseCompatLoadingForDrawables","SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ((ThemeViewHolder)holder).titleText.setText(themes.get(position).title);
        // Colours come from theme attributes resolved through the card's layout, so they follow
        // the current app theme.
        int textPrimary = ThemeAttributes.resolveColor(R.attr.textPrimary,((ThemeViewHolder)holder).parentLayout);
        // A non-null solidColor selects the plain branch, which hides the image and paints the
        // theme's bgPrimary rather than the solidColor value itself.
        if (themes.get(position).solidColor != null){
            int bgPrimary = ThemeAttributes.resolveColor(R.attr.bgPrimary,((ThemeViewHolder)holder).parentLayout);
            ((ThemeViewHolder)holder).cardViewChild.setBackgroundColor(bgPrimary);
            ((ThemeViewHolder)holder).backgroundImage.setVisibility(View.INVISIBLE);
            ((ThemeViewHolder)holder).nameText.setTextColor(textPrimary);
            ((ThemeViewHolder)holder).translationText.setTextColor(textPrimary);
        }else {
            ((ThemeViewHolder)holder).nameText.setTextColor(Color.parseColor("#222222"));
            ((ThemeViewHolder)holder).translationText.setTextColor(Color.parseColor("#222222"));
            ((ThemeViewHolder)holder).backgroundImage.setVisibility(View.VISIBLE);
            ((ThemeViewHolder)holder).backgroundImage.setImageResource(themes.get(position).imageResId);
        }

        ((ThemeViewHolder)holder).checkIconParent.setVisibility(View.VISIBLE);

        // Recycled holders keep old state, so both branches set the stroke and icon visibility
        // explicitly. For example, a card that was active and is rebound as inactive loses its
        // width-7 stroke.
        if (ThemeStore.getActiveDuaPosition(context) == position) {
            int textTheme = ThemeAttributes.resolveColor(R.attr.textTheme,((ThemeViewHolder)holder).parentLayout);
            ((ThemeViewHolder)holder).cardView.setStrokeWidth(7);
            ((ThemeViewHolder)holder).cardView.setStrokeColor(textTheme);
            ((ThemeViewHolder)holder).checkIcon.setImageResource(R.drawable.ic_baseline_check_24);
            ((ThemeViewHolder)holder).checkIcon.setVisibility(View.VISIBLE);
        }else {
            // Inactive cards get a stroke one unit wide in the muted colour.
            int textMuted = ThemeAttributes.resolveColor(R.attr.textMuted,((ThemeViewHolder)holder).parentLayout);
            ((ThemeViewHolder)holder).cardView.setStrokeWidth(1);
            ((ThemeViewHolder)holder).cardView.setStrokeColor(textMuted);

            // Premium cards keep the icon space but hide it. An unlocked card's parent is GONE,
            // which hides whatever image a recycled check icon still holds. A locked card swaps in
            // the lock image.
            if (PremiumUtils.isPremium(context)) {
                ((ThemeViewHolder)holder).checkIcon.setVisibility(View.INVISIBLE);
                ((ThemeViewHolder)holder).checkIconParent.setVisibility(View.INVISIBLE);
            } else if (!themes.get(position).locked) {
                ((ThemeViewHolder)holder).checkIcon.setVisibility(View.VISIBLE);
                ((ThemeViewHolder)holder).checkIconParent.setVisibility(View.GONE);
            } else {
                ((ThemeViewHolder)holder).checkIcon.setVisibility(View.VISIBLE);
                ((ThemeViewHolder)holder).checkIconParent.setVisibility(View.VISIBLE);
                ((ThemeViewHolder)holder).checkIcon.setImageResource(R.drawable.ic_baseline_lock_24);
            }
        }

        ((ThemeViewHolder)holder).cardView.setOnClickListener(new ThemeItemClickListener(this, position));

        // Binding runs many times, and the guard registers the adapter with EventBus only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the inflated view to the RecyclerView.
        View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.themes_list_item, parent, false);
        return new ThemeViewHolder(view);
    }

    /**
     * Each counter-list update from RewardAdListener rebinds every card, so lock and premium
     * states refresh.
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onCounterThemeListUpdatedEvent(CounterThemeListUpdatedEvent event) {
        notifyDataSetChanged();
    }

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText,nameText,translationText;
        public MaterialCardView cardView;
        public RelativeLayout parentLayout,checkIconParent,cardViewChild;
        public ImageView backgroundImage,checkIcon;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public ThemeViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.grandParent);
            titleText = itemView.findViewById(R.id.childTxt);
            backgroundImage = itemView.findViewById(R.id.backgroundImage);
            cardView = itemView.findViewById(R.id.cardId);
            checkIcon = itemView.findViewById(R.id.checkIcon);
            checkIconParent = itemView.findViewById(R.id.checkIconParent);
            cardViewChild = itemView.findViewById(R.id.cardViewChild);
            nameText = itemView.findViewById(R.id.ayatName);
            translationText = itemView.findViewById(R.id.ayatEngTranslation);
        }
    }
}
