/*
 * Base for one ingredient row. It stores the category, ingredient, click listener and change
 * notifier given to populate, shows the name and cost, and leaves the count display and tap
 * handling to subclasses. onFinishInflate finds the shared children and then calls findViews, so
 * subclasses run their lookups after inflation is done. populate writes to those views, so it must
 * come after inflation, and it ends with updateCount. Subclasses pass the stored fields to
 * Listener, whose callbacks receive the NotifyListener for redrawing.
 */
package com.norneno.presentation.feature.ingredient.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.presentation.base.view.CostTextView;

/**
 * One ingredient row: name and cost here, the count control in the subclasses.
 */
public abstract class AbsIngredientView extends LinearLayout {
    protected CategoryIngredient categoryIngredient;
    protected Ingredient ingredient;
    /**
     * Empty when populate gets a null listener; both subclasses then ignore taps, since they go
     * through ifPresent.
     */
    protected Optional<Listener> listenerOptional = Optional.empty();
    /**
     * Unlike the listener it is not wrapped, and it is passed on exactly as given, null included.
     */
    protected NotifyListener notifyListener;

    private TextView nameTextView;
    private CostTextView costTextView;

    public AbsIngredientView(Context context) {
        super(context);
    }

    public AbsIngredientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsIngredientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsIngredientView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameTextView = (TextView) findViewById(R.id.ingredient_name);
        costTextView = (CostTextView) findViewById(R.id.ingredient_cost);
        findViews();
    }

    public void populate(CategoryIngredient categoryIngredient, Ingredient ingredient, Listener listener, NotifyListener notifyListener) {
        this.categoryIngredient = categoryIngredient;
        this.ingredient = ingredient;
        this.listenerOptional = Optional.ofNullable(listener);
        this.notifyListener = notifyListener;
        nameTextView.setText(ingredient.getName());
        costTextView.setCost(ingredient.getCost());
        // Runs last, so subclasses draw the count from the new ingredient and category.
        updateCount();
    }

    /**
     * Finds the subclass's own children and sets their click listeners.
     */
    protected abstract void findViews();

    /**
     * Shows ingredient.getCount().
     */
    protected abstract void updateCount();

    public interface Listener {
        void onPlusClick(CategoryIngredient categoryIngredient, Ingredient ingredient, NotifyListener notifyListener);

        void onMinusClick(Ingredient ingredient, NotifyListener notifyListener);
    }

    public interface NotifyListener {
        void onNotifyItemChanged();
    }
}
