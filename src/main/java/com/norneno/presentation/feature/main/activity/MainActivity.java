/*
 * Main screen: a side drawer plus a ViewPager with one page per TYPE_ITEM value, built once the
 * food data has loaded. On create it takes the basket shared through Globals and inflates the
 * layout. It fills the drawer header from the stored district, or sends the user to location
 * selection when there is none. onStart requests food items while the drawer holds only its
 * header, then refreshData validates the answer, fills the drawer, maps basket and ingredients
 * into the foods, builds the pager and opens the default page. Drawer taps, fragment callbacks and
 * activity results all navigate through goToItem, which keeps the checked drawer row and the
 * visible page in step.
 */
package com.norneno.presentation.feature.main.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.norneno.R;
import com.norneno.analytics.eventprovider.BasketEvents;
import com.norneno.analytics.eventprovider.LeftMenuEvents;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.MenuFood;
import com.norneno.data.dto.leftmenu.LeftMenuItem;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.dto.locations.District;
import com.norneno.data.ws.response.FoodItemsResponse;
import com.norneno.data.ws.response.VersionAppResponse;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.background.ErrorLoadListener;
import com.norneno.domain.managers.BuggyAndroidManager;
import com.norneno.domain.managers.CrashlyticsManager;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.domain.managers.LeftMenuManager;
import com.norneno.domain.managers.SumManager;
import com.norneno.domain.managers.menu.MapperCartItemInFood;
import com.norneno.domain.managers.menu.MapperIngredientInFood;
import com.norneno.domain.managers.menu.ReformatFoodsInCategoriesManager;
import com.norneno.presentation.base.activity.NorneNoBaseActivity;
import com.norneno.presentation.base.dialog.MessageDialog;
import com.norneno.presentation.base.dialog.UpdateAppDialog;
import com.norneno.presentation.base.fragment.BaseMainFragment;
import com.norneno.presentation.base.fragment.BaseMenuFragment;
import com.norneno.presentation.base.primary.PrimaryUtils;
import com.norneno.presentation.feature.about.fragment.AboutFragment;
import com.norneno.presentation.feature.basket.fragment.BasketFragment;
import com.norneno.presentation.feature.history.fragment.HistoryFragment;
import com.norneno.presentation.feature.locations.activity.LocationActivity;
import com.norneno.presentation.feature.main.adapter.FragmentPagerAdapter;
import com.norneno.presentation.feature.main.adapter.LeftMenuAdapter;
import com.norneno.presentation.feature.main.dialog.ConfirmExitDialog;
import com.norneno.presentation.feature.main.fragment.EmptyFragment;
import com.norneno.presentation.feature.menu.activity.CategoriesMenuActivity;
import com.norneno.presentation.feature.menu.activity.FoodsMenuActivity;
import com.norneno.presentation.feature.menu.fragment.CategoriesMenuFragment;
import com.norneno.presentation.feature.menu.fragment.ParentCategoriesMenuFragment;
import com.norneno.presentation.feature.personalinfo.activity.PersonalInfoActivity;
import com.norneno.presentation.feature.sale.fragment.SalesFragment;
import com.norneno.presentation.utils.ShortcutUtils;
import com.norneno.presentation.utils.SnackBarManagers;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;
import com.norneno.uikit.snakbar.ExtendedSnackBar;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class MainActivity extends NorneNoBaseActivity {

    /**
     * Intent extra carrying a TYPE_ITEM enum, which is Serializable; it picks the page opened
     * after loading.
     */
    private static final String EXTRA_TYPE_ITEM = "EXTRA_TYPE_ITEM";
    /**
     * Request codes let onActivityResult tell the sub-menu screens apart from the personal info
     * screen.
     */
    private static final int REQUEST_CODE_SUB_MENU = 1;
    private static final int REQUEST_CODE_PERSONAL_INFO = 2;
    private static final TYPE_ITEM DEFAULT_MENU_TYPE = TYPE_ITEM.MENU;

    private DrawerLayout drawerLayout;
    private LeftMenuAdapter leftMenuAdapter;
    private ViewPager mainViewPager;
    private View progressView;
    private View errorLoadingView;
    /**
     * Built once by createMenuFragment and returned again on later adapter calls.
     */
    private BaseMenuFragment baseMenuFragment;
    /**
     * Built once in createBasketFragment, which reuses this instance but sets a fresh listener on
     * every call.
     */
    private BasketFragment basketFragment;

    private Basket basket;
    /**
     * Null until the first goToItem call, so that call always switches the pager.
     */
    private TYPE_ITEM currentType;
    /**
     * Stays MENU unless the starting intent supplies EXTRA_TYPE_ITEM.
     */
    private TYPE_ITEM defaultItemType = DEFAULT_MENU_TYPE;

    /**
     * A null typeItem adds no extra, so the new activity falls back to the MENU page.
     */
    public static void startActivity(Context context, @Nullable TYPE_ITEM typeItem) {
        Intent intent = new Intent(context, MainActivity.class);
        if (typeItem != null) {
            intent.putExtra(EXTRA_TYPE_ITEM, typeItem);
        }
        context.startActivity(intent);
    }

    //Lifecycle Activity================================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same basket object is used for cart mapping, price validation, exit confirmation and
        // the settings reset.
        basket = ((Globals) getApplication()).getBasket();

        // On a device flagged by BuggyAndroidManager no layout is inflated; the location flow
        // starts and this activity finishes.
        if (BuggyAndroidManager.isBuggyAndroid(this)) {
            changeLocations();
        } else {
            setContentView(R.layout.activity_main);

            if (getIntent().hasExtra(EXTRA_TYPE_ITEM)) {
                defaultItemType = (TYPE_ITEM) getIntent().getSerializableExtra(EXTRA_TYPE_ITEM);
            }

            final Toolbar toolbar = (Toolbar) findViewById(R.id.main_activity_toolbar);
            Drawable iconDrawable = PrimaryUtils.getTextPrimaryButton(this, R.drawable.ic_menu);
            toolbar.setNavigationIcon(iconDrawable);
            setSupportActionBar(toolbar);

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The toggle ties the toolbar's navigation icon to the drawer; the same string serves
            // as both the open and the close description.
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.title_main_activity, R.string.title_main_activity);
            drawerLayout.addDrawerListener(drawerToggle);

            progressView = findViewById(R.id.progress_view);
            errorLoadingView = findViewById(R.id.error_loading);
            mainViewPager = (ViewPager) findViewById(R.id.main_view_pager);

            // Runs last because it may call changeLocations, and its listeners use drawerLayout,
            // which is set above.
            initLeftMenu();
        }
    }

    /**
     * Sets up the drawer list and its tap handling, then adds the header row. While data is
     * unloaded the header is the only row, which onStart relies on.
     */
    private void initLeftMenu() {
        NorneNoRecyclerView leftMenuRecyclerView = (NorneNoRecyclerView) findViewById(R.id.recycler_view_left_drawer);
        leftMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        leftMenuAdapter = new LeftMenuAdapter();
        leftMenuRecyclerView.setAdapter(leftMenuAdapter);
        // A tap closes the drawer, logs an analytics event only for the basket row, then navigates
        // to the tapped type.
        leftMenuAdapter.setListener(item -> {
            drawerLayout.closeDrawers();

            if (item == TYPE_ITEM.BASKET) {
                BasketEvents.goToBasketFromLeftMenu(this);
            }

            goToItem(item);
        });

        District district = DataBaseHelper.getInstance(this)
                .getSettingsDao()
                .getDistrict();

        // No stored district means no location has been chosen, so settings are reset and the
        // location screen replaces this one.
        if (district == null) {
            changeLocations();
        } else {
            leftMenuAdapter.add(new LeftMenuItem(TYPE_ITEM.HEADER, district.getName(), 0));

            findViewById(R.id.change_location).setOnClickListener(view -> {
                LeftMenuEvents.clickChangeLocation(this);
                changeLocations();
            });

            String phone = district.getPhone();
            // TextUtils.isEmpty is true for null as well as "", so the call button is hidden in
            // both cases.
            if (TextUtils.isEmpty(phone)) {
                findViewById(R.id.call_me).setVisibility(View.GONE);
            } else {
                findViewById(R.id.call_me).setOnClickListener(view -> {
                    LeftMenuEvents.clickCallUs(this);
                    callMe(phone);
                });
            }
        }
    }

    /**
     * Hands a tel: URI to whichever app handles ACTION_VIEW. If no app handles it, the error is
     * logged and a short snackbar is shown instead of crashing.
     */
    private void callMe(String phone) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_VIEW);
            callIntent.setData(Uri.parse("tel:" + phone));
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            CrashlyticsManager.logThrowable(e);
            ExtendedSnackBar extendedSnackBar = new ExtendedSnackBar(this, R.string.error_not_call_applications, Snackbar.LENGTH_SHORT);
            SnackBarManagers.show(extendedSnackBar.getSnackBar());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A count of exactly 1 means only the header row exists, so food data is still missing.
        // After refreshData adds the menu rows the count is higher, so returning from a child
        // screen does not reload.
        if (leftMenuAdapter.getItemCount() == 1) {
            loadItems();
        }

        checkVersionAppIfNeed();
    }

    /**
     * Checks at most once a day after the update dialog was shown. With DAY_IN_MILLIS the
     * threshold is now minus 24 hours. A stored time 30 hours old is below it, so the check runs;
     * one 2 hours old is not. The time is stored only when the dialog appears, so with no new
     * version the check runs on every start.
     */
    private void checkVersionAppIfNeed() {
        long deltaTime = DateUtils.DAY_IN_MILLIS;
        long maxTimeVersionCheck = System.currentTimeMillis() - deltaTime;
        if (SharedPrefUtil.getTimeToShowUpdateDialog(this) < maxTimeVersionCheck) {
            checkVersionApp();
        }
    }

    public void checkVersionApp() {
        norneNoController.checkVersionApp(new ErrorLoadListener<VersionAppResponse>(this) {
            @Override
            public void onSuccess(VersionAppResponse answer) {
                // The dialog message embeds the version string from the server answer, and the
                // time is recorded so the daily limit applies.
                if (answer.isExistNewVersion()) {
                    String message = String.format(getString(R.string.error_old_version_app), answer.getVersion());
                    new UpdateAppDialog(MainActivity.this, message, false).show();
                    SharedPrefUtil.setTimeToShowUpdateDialog(MainActivity.this, System.currentTimeMillis());
                }
            }
        });
    }

    //region Load items=================================================================================================
    private void loadItems() {
        // The error view is hidden before the request, so a retry starts without the old error
        // showing.
        showProgress();

        errorLoadingView.setVisibility(View.GONE);

        norneNoController.getFoodItems(new ErrorLoadListener<FoodItemsResponse>(this) {
            @Override
            public void onFailure(final Exception e) {
                // The base ErrorLoadListener handling runs first. Only a SpiceException swaps the
                // pager for the error view, and progress is hidden on every failure.
                super.onFailure(e);

                if (e instanceof SpiceException) {
                    mainViewPager.setVisibility(View.GONE);
                    errorLoadingView.setVisibility(View.VISIBLE);
                }

                hideProgress();
            }

            @Override
            public void onSuccess(FoodItemsResponse answer) {
                refreshData(answer);

                mainViewPager.setVisibility(View.VISIBLE);

                hideProgress();
            }
        });
    }

    /**
     * Order matters: the data is validated first, then the drawer rows are added. Basket items and
     * ingredients are mapped into the foods before the menu is grouped. goToItem runs only after
     * the pager has its adapter and the drawer has the rows it searches.
     */
    private void refreshData(FoodItemsResponse answer) {
        // Incomplete saved data resets everything and reopens location selection, and nothing is
        // shown here.
        if (!checkValidSaveData(answer)) {
            changeLocations();
            return;
        }

        String notice = answer.getRegionalSettings().getInfo().getNotice();
        boolean isBlockApp = answer.getRegionalSettings().getInfo().isBlockApp();
        // An empty notice shows nothing; otherwise isBlockApp decides between a blocking dialog
        // and a snackbar.
        if (!TextUtils.isEmpty(notice)) {
            showNotice(notice, isBlockApp);
        }

        LeftMenuManager leftMenuManager = new LeftMenuManager(this, answer.getRegionalSettings().getInfo().getAbout());

        // Rows are appended after the header, which makes the count exceed 1 from here on.
        leftMenuAdapter.addAll(leftMenuManager.getItems());

        MapperCartItemInFood mapperCartItemInFood = new MapperCartItemInFood();
        // Both the loaded foods and the basket's items go to MapperCartItemInFood before the menu
        // is grouped, so the grouped menu uses the mapped list.
        mapperCartItemInFood.savingFoods(answer.getItems(), basket.getItems());

        MapperIngredientInFood mapperIngredientInFood = new MapperIngredientInFood();
        mapperIngredientInFood.map(answer.getItems(), answer.getIngredients());

        ReformatFoodsInCategoriesManager manager = new ReformatFoodsInCategoriesManager();
        MenuFood menuFood = manager.run(answer.getItems(), answer.getCategories());
        initViewPager(menuFood);

        // Opens the page requested through the intent extra, or MENU by default.
        goToItem(defaultItemType);

        ShortcutUtils.create(getApplicationContext());
    }

    /**
     * The calls' return values are discarded; only whether they throw matters. A
     * NullPointerException makes the result false and is logged. Any other exception is not caught
     * here.
     */
    private boolean checkValidSaveData(FoodItemsResponse answer) {
        boolean isValid = true;

        // Touches the saved data used later on; a NullPointerException means it is incomplete.
        try {
            answer.getRegionalSettings().getInfo().getNotice();
            new DeliveryManager().isNotFreeDelivery(this);
            new DeliveryManager().checkInNotWork(this);
            new SumManager().getTotalPriceWithDeliveryAndDiscount(this, basket);
        } catch (NullPointerException e) {
            isValid = false;
            CrashlyticsManager.logThrowable(e);
        }

        return isValid;
    }

    /**
     * Page index equals TYPE_ITEM ordinal in both getItem and goToItem, so the enum's declaration
     * order is the page order. The listener is attached before the adapter is set.
     */
    private void initViewPager(MenuFood menuFood) {
        final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {

            @Override
            public BaseMainFragment getItem(int position) {
                TYPE_ITEM typeItem = TYPE_ITEM.values()[position];
                return createMainFragment(typeItem, menuFood);
            }

            @Override
            public int getCount() {
                return TYPE_ITEM.values().length;
            }
        };

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem builds the page again through createMainFragment. For MENU and BASKET
                // that returns the cached fields. The fragment's title goes to the toolbar and its
                // data is refreshed.
                BaseMainFragment mainFragment = (BaseMainFragment) pagerAdapter.getItem(position);
                setTitle(mainFragment.getTitleResId());

                mainFragment.updateData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count keeps every page alive, so switching never recreates
        // fragments.
        mainViewPager.setOffscreenPageLimit(TYPE_ITEM.values().length);
        mainViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Any type without its own case, such as HEADER, gets an EmptyFragment, so every ordinal has a
     * page.
     */
    private BaseMainFragment createMainFragment(TYPE_ITEM typeItem, MenuFood menuFood) {
        BaseMainFragment fragment;
        switch (typeItem) {
            case MENU:
                fragment = createMenuFragment(menuFood);
                break;
            case SALE:
                fragment = SalesFragment.getInstance();
                break;
            case ORDER_HISTORY:
                fragment = createHistoryFragment();
                break;
            case BASKET:
                fragment = createBasketFragment();
                break;
            case ABOUT:
                fragment = AboutFragment.getInstance();
                break;
            default:
                fragment = EmptyFragment.getInstance();
                break;
        }

        return fragment;
    }

    /**
     * Returns the cached menu fragment if there is one. Otherwise it builds the parent-category
     * variant when the menu has parent categories, or the flat category list when it does not.
     */
    private BaseMainFragment createMenuFragment(MenuFood menuFood) {
        return baseMenuFragment != null
                ? baseMenuFragment
                : menuFood.isExistsParentCategories()
                ? createParentCategoriesMenuFragment(menuFood)
                : createCategoriesFragment(menuFood.getCategories());
    }

    /**
     * A category with foods opens the food list, and one with only subcategories opens the
     * category list. One with neither does nothing. Both screens report back under
     * REQUEST_CODE_SUB_MENU.
     */
    private BaseMainFragment createParentCategoriesMenuFragment(MenuFood menuFood) {
        baseMenuFragment = ParentCategoriesMenuFragment.getInstance();
        ((ParentCategoriesMenuFragment) baseMenuFragment).setMenuFood(menuFood);
        ((ParentCategoriesMenuFragment) baseMenuFragment).setListenerCategory(category -> {
            if (category.getFoods() != null) {
                FoodsMenuActivity.startActivityForResult(this, category, REQUEST_CODE_SUB_MENU);
            } else if (category.getSubCategories() != null) {
                CategoriesMenuActivity.startActivityForResult(this, category, REQUEST_CODE_SUB_MENU);
            }
        });
        // The menu fragment's callback jumps straight to the basket page.
        baseMenuFragment.setListener(() -> goToItem(TYPE_ITEM.BASKET));
        return baseMenuFragment;
    }

    private BaseMainFragment createCategoriesFragment(List<CategoryFood> categories) {
        baseMenuFragment = CategoriesMenuFragment.getInstance();
        ((CategoriesMenuFragment) baseMenuFragment).setCategoryList(categories);
        baseMenuFragment.setListener(() -> goToItem(TYPE_ITEM.BASKET));
        return baseMenuFragment;
    }

    /**
     * A new history fragment is made on each call, with callbacks leading to the menu or the
     * basket page.
     */
    private BaseMainFragment createHistoryFragment() {
        final HistoryFragment historyFragment = HistoryFragment.getInstance();
        historyFragment.setListener(new HistoryFragment.Listener() {
            @Override
            public void onGoToMenu() {
                goToItem(TYPE_ITEM.MENU);
            }

            @Override
            public void onGoToBasket() {
                goToItem(TYPE_ITEM.BASKET);
            }
        });
        return historyFragment;
    }

    private BaseMainFragment createBasketFragment() {
        if (basketFragment == null) {
            basketFragment = BasketFragment.getInstance();
        }
        basketFragment.setListener(new BasketFragment.Listener() {
            @Override
            public void onGoToPersonalInfo(boolean isPickupModeActive) {
                // RESULT_OK from this screen moves to the order history page in onActivityResult.
                PersonalInfoActivity.startActivityForResult(MainActivity.this, REQUEST_CODE_PERSONAL_INFO, isPickupModeActive);
            }

            @Override
            public void onGoToMenu() {
                goToItem(TYPE_ITEM.MENU);
            }
        });
        return basketFragment;
    }

    /**
     * Checks the first drawer row of the given type; if none matches, the checked row is left as
     * it was. The page switches without animation only when the type differs from currentType. For
     * example, goToItem(BASKET) while on MENU checks the basket row and sets page
     * BASKET.ordinal().
     */
    private void goToItem(TYPE_ITEM typeItem) {
        for (int i = 0; i < leftMenuAdapter.getItemCount(); i++) {
            if (leftMenuAdapter.getItem(i).getType() == typeItem) {
                leftMenuAdapter.setItemChecked(i);
                break;
            }
        }

        if (typeItem != currentType) {
            mainViewPager.setCurrentItem(typeItem.ordinal(), false);
            currentType = typeItem;
        }
    }

    /**
     * A blocking notice opens a dialog straight away. Otherwise a long snackbar offers a button
     * that dismisses it and opens a cancelable dialog.
     */
    private void showNotice(final String message, final boolean isBlockApp) {
        if (isBlockApp) {
            showDialogNotice(message, true);
        } else {
            final ExtendedSnackBar extendedSnackBar = new ExtendedSnackBar(this, message, Snackbar.LENGTH_LONG);
            extendedSnackBar.setAction(R.string.general_showing, view -> {
                extendedSnackBar.dismiss();
                showDialogNotice(message, false);
            });
            SnackBarManagers.show(extendedSnackBar.getSnackBar());
        }
    }

    private void showDialogNotice(String message, boolean isBlockApp) {
        MessageDialog messageDialog = new MessageDialog(this, message);
        // A blocking dialog cannot be cancelled, and its listener finishes the activity, so the
        // app cannot be used past it.
        messageDialog.setCancelable(!isBlockApp);
        if (isBlockApp) {
            messageDialog.setListener(context -> MainActivity.this.finish());
        }
        messageDialog.show();
    }
    //endregion

    public void changeLocations() {
        norneNoController.resetAllSettings(basket);
        LocationActivity.startActivity(this);

        finish();
    }

    //region Menu====================================================================================================
    @Override
    public void onBackPressed() {
        // An open drawer is closed first. An empty basket exits normally; a filled one asks for
        // confirmation.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (basket.isEmpty()) {
            super.onBackPressed();
        } else {
            showConfirmExitDialog();
        }
    }

    private void showConfirmExitDialog() {
        ConfirmExitDialog dialog = new ConfirmExitDialog(this);
        // Confirming clears the basket, so the repeated onBackPressed call finds it empty and
        // exits.
        dialog.setListener(() -> {
            basket.clear();
            onBackPressed();
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from a sub-menu screen goes to the basket page, and from personal info to the
        // order history page. Other results are ignored, and unknown request codes go to the
        // superclass.
        switch (requestCode) {
            case REQUEST_CODE_SUB_MENU:
                if (resultCode == Activity.RESULT_OK) {
                    goToItem(TYPE_ITEM.BASKET);
                }
                break;
            case REQUEST_CODE_PERSONAL_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    goToItem(TYPE_ITEM.ORDER_HISTORY);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }
    //endregion
}
