/*
 * Lets the user pick a country, then a city, then a district from a location list loaded from the
 * server, stacking one list fragment per level in the frame layout and skipping any level that has
 * a single entry. Each choice is written to SharedPrefUtil, and the district also goes to the
 * settings DAO, as soon as it is made. The final choice leads to MainActivity, sometimes after a
 * confirmation or save-location dialog, and this activity finishes. When a complete saved
 * selection already exists at creation, the lists are skipped and MainActivity opens at once.
 */
package com.norneno.presentation.feature.locations.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.norneno.R;
import com.norneno.analytics.eventprovider.LocationsEvents;
import com.norneno.analytics.eventprovider.ShortCutsEvents;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.data.dto.locations.City;
import com.norneno.data.dto.locations.Country;
import com.norneno.data.dto.locations.District;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.data.ws.services.UpdateDataService;
import com.norneno.domain.background.ErrorLoadListener;
import com.norneno.presentation.base.activity.NorneNoBaseActivity;
import com.norneno.presentation.base.dialog.MessageDialog;
import com.norneno.presentation.base.fragment.BaseLocationFragment;
import com.norneno.presentation.feature.locations.dialog.SaveLocationDialog;
import com.norneno.presentation.feature.locations.fragment.CitiesFragment;
import com.norneno.presentation.feature.locations.fragment.CountriesFragment;
import com.norneno.presentation.feature.locations.fragment.DistrictsFragment;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class LocationActivity extends NorneNoBaseActivity {

    /**
     * Holds a TYPE_ITEM constant name; startMainActivity maps an empty value to MENU and hands the
     * item on to MainActivity.
     */
    public final static String EXTRA_TYPE_ITEM = "EXTRA_TYPE_ITEM";
    /**
     * Read only when EXTRA_TYPE_ITEM is present; when true, the opened item is reported as a
     * shortcut click.
     */
    public final static String EXTRA_IS_SHORT_CUT = "EXTRA_IS_SHORT_CUT";

    /**
     * Set only when more than one country came back; with currentFragment it tells onStart whether
     * lists were already built.
     */
    private CountriesFragment countryFragment;
    /**
     * The latest cities or districts fragment, whose search view back presses and later levels
     * collapse first.
     */
    private BaseLocationFragment currentFragment;

    private View emptyView;
    private View progressView;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LocationActivity.class);
        // NEW_TASK lets callers start this from a non-Activity context such as a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set; when it finishes the activity from onCreate, Android
        // skips onStart, so no location request is made.
        checkSavedLocationsInFastCache();
        setContentView(R.layout.activity_choose_location);
        Toolbar toolbar = (Toolbar) findViewById(R.id.choose_location_toolbar);
        setSupportActionBar(toolbar);

        emptyView = findViewById(R.id.error_loading_location);
        // The error view shown after a failed load retries on tap.
        emptyView.setOnClickListener(v -> refreshListCities());
        progressView = findViewById(R.id.progress_view);
    }

    private void checkSavedLocationsInFastCache() {
        int selectedChainId = SharedPrefUtil.getChainId(this);
        int selectedBranchId = SharedPrefUtil.getBranchId(this);
        int selectedDistrictId = SharedPrefUtil.getDistrictId(this);
        District district = DataBaseHelper.getInstance(this).getSettingsDao().getDistrict();
        // An id of -1 means unset; 0 counts as saved. A stored district is also required, one that
        // the last refresh still found on the server.
        if (selectedChainId > -1 && selectedBranchId > -1 && selectedDistrictId > -1 && district != null
                && !SharedPrefUtil.isNeedForceUpdateLocation(this)) {
            //если данные уже сохранены, то не показываем окно выбора объектов
            //хотя все равно обновляем данные в приложении
            UpdateDataService.startRefreshLocation(this);
            // The branch id is passed as the city id because addDistrictFragment stores the city
            // id as the branch id.
            startMainActivity(selectedBranchId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //загрузим списки, если пользователь еще ничего не выбрал
        if (countryFragment == null && currentFragment == null) {
            // Once any list fragment exists this is skipped on later starts; after a failed load
            // both stay null, so returning to the activity retries.
            refreshListCities();
        }
    }


    private void refreshListCities() {
        showProgress();
        emptyView.setVisibility(View.GONE);
        // RequestListener hides the progress on both success and failure.
        norneNoController.getLocation(new RequestListener(this));
    }

    private void addCountryFragment(List<Country> countries) {
        countryFragment = CountriesFragment.getInstance(countries);
        countryFragment.setListener(country -> {
            LocationsEvents.chosenCountry(LocationActivity.this);
            addCityFragment(true, country);
        });
        // Not added to the back stack, so back from the country list leaves the activity;
        // commitAllowingStateLoss lets the commit run even if the response arrives after state was
        // saved.
        getFragmentManager().beginTransaction().add(R.id.frame_layout, countryFragment).commitAllowingStateLoss();

    }

    private void addCityFragment(boolean addToBackStack, Country country) {
        SharedPrefUtil.saveCountryData(LocationActivity.this, country);
        List<City> cities = country.getCityList();

        // One city skips the city list; passing true makes a single district be announced in a
        // dialog, since the user saw no city list.
        if(cities.size() == 1) {
            addDistrictFragment(addToBackStack, cities.get(0), true);
        } else {
            CitiesFragment citiesFragment = CitiesFragment.getInstance(cities);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frame_layout, citiesFragment);
            // False only when the country itself was auto-picked, so back from this first list
            // exits instead of revealing an empty frame.
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }

            fragmentTransaction.commitAllowingStateLoss();

            currentFragment = citiesFragment;

            citiesFragment.setListener(city -> {
                LocationsEvents.chosenCity(LocationActivity.this);

                addDistrictFragment(true, city, false);
            });
        }
    }

    private void addDistrictFragment(boolean addToBackStack, City city, boolean isOnlyOneCityForCountry) {
        // The city id doubles as the branch id read by checkSavedLocationsInFastCache.
        SharedPrefUtil.saveBranchId(LocationActivity.this, city.getId());

        // Must compare before saveChainId overwrites the stored chain; switching to a city of
        // another chain unregisters the app.
        if (city.getChainId() != SharedPrefUtil.getChainId(LocationActivity.this)) {
            norneNoController.unregisterApp();
        }
        SharedPrefUtil.saveChainId(LocationActivity.this, city.getChainId());

        // One district is saved and used directly, e.g. a country with one city and one district
        // shows the auto-choose message, then proceeds.
        if(city.getDistricts().size() == 1) {
            District district = city.getDistricts().get(0);
            saveDistrict(district);

            if (isOnlyOneCityForCountry) {
                showMessageAutoChoose(city, district.getName());
            } else {
                goToMainActivity(city.getId());
            }
        } else {
            DistrictsFragment districtFragment = DistrictsFragment.getInstance(city);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frame_layout, districtFragment);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }

            fragmentTransaction.commitAllowingStateLoss();

            // Collapses the city list's search before currentFragment is replaced, since
            // afterwards there is no reference to it; closeSearchView needs a non-null
            // currentFragment.
            if (currentFragment != null) {
                closeSearchView();
            }

            currentFragment = districtFragment;

            districtFragment.setListener(district -> {
                LocationsEvents.chosenDistrict(LocationActivity.this);

                saveDistrict(district);
                // The city captured from the enclosing call supplies the id, not the district.
                goToMainActivity(city.getId());
            });
        }
    }

    private void showMessageAutoChoose(City city, String districtName) {
        // The string resource takes the city name and district name as its two format arguments.
        String message = String.format(getString(R.string.locations_auto_choose), city.getName(), districtName);
        MessageDialog dialog = new MessageDialog(this, message);
        dialog.setListener(context -> goToMainActivity(city.getId()));
        dialog.show();
    }

    /**
     * The DAO copy is what checkSavedLocationsInFastCache requires to be non-null; the id goes to
     * preferences alongside it.
     */
    private void saveDistrict(District district) {
        DataBaseHelper.getInstance(LocationActivity.this).getSettingsDao().saveDistrict(district);
        SharedPrefUtil.saveDistrictId(LocationActivity.this, district.getId());
    }

    private void goToMainActivity(int cityId) {
        // When the flag is set, the dialog sits between the choice and MainActivity; only its
        // confirm listener proceeds.
        if (SharedPrefUtil.isNeedDialogSaveLocation(LocationActivity.this)) {
            showDialogSaveLocation(cityId);
        } else {
            startMainActivity(cityId);
        }
    }

    private void showDialogSaveLocation(int cityId) {
        SaveLocationDialog dialog = new SaveLocationDialog(this);
        dialog.setListener(() -> {
            SharedPrefUtil.setNeedDialogSaveLocation(LocationActivity.this);
            startMainActivity(cityId);
        });
        dialog.show();
    }

    /**
     * typeItem stays null when the intent has no EXTRA_TYPE_ITEM, and MainActivity gets that null.
     */
    private void startMainActivity(int savedCityId) {
        UpdateDataService.startUpdateStatistic(LocationActivity.this, savedCityId);

        TYPE_ITEM typeItem = null;
        if (getIntent().hasExtra(EXTRA_TYPE_ITEM)) {
            String typeItemName = getIntent().getStringExtra(EXTRA_TYPE_ITEM);
            if (TextUtils.isEmpty(typeItemName)) {
                typeItem = TYPE_ITEM.MENU;
            } else {
                // valueOf needs an exact TYPE_ITEM constant name; any other text throws
                // IllegalArgumentException.
                typeItem = TYPE_ITEM.valueOf(typeItemName);
            }

            trackShortCutIfNeed(typeItem);
        }

        MainActivity.startActivity(this, typeItem);
        // Finishing removes the picker so back from MainActivity does not return here.
        finish();
    }

    private void trackShortCutIfNeed(TYPE_ITEM typeItem) {
        boolean isShortCut = getIntent().getBooleanExtra(EXTRA_IS_SHORT_CUT, false);
        if (isShortCut) {
            ShortCutsEvents.clickShortcut(this, typeItem.name());
        }
    }

    @Override
    public void onBackPressed() {
        // With a list shown, an expanded search is collapsed first; only otherwise does the
        // default back pop a fragment or close the activity.
        if (currentFragment == null) {
            super.onBackPressed();
        } else {
            if (!closeSearchView()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Returns true when a search action view was collapsed, which consumes the back press.
     */
    private boolean closeSearchView() {
        MenuItem searchView = currentFragment.getSearchView();
        if (searchView != null && searchView.isActionViewExpanded()) {
            MenuItemCompat.collapseActionView(searchView);
            return true;
        } else {
            return false;
        }
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Reports a loaded location list by building the first needed list fragment; a failed load
     * shows the retry view.
     */
    private class RequestListener extends ErrorLoadListener<LocationsResponse> {

        public RequestListener(Activity activity) {
            super(activity);
        }

        @Override
        public void onFailure(Exception e) {
            // The base class handles the failure first; the tappable retry view is shown only for
            // SpiceException.
            super.onFailure(e);
            if (e instanceof SpiceException) {
                emptyView.setVisibility(View.VISIBLE);
            }
            hideProgress();
        }

        @Override
        public void onSuccess(LocationsResponse locationsResponse) {
            hideProgress();

            emptyView.setVisibility(View.GONE);

            List<Country> countries = locationsResponse.getCountries();

            // A single country skips the country list and is not put on the back stack, so
            // countryFragment stays null.
            if(countries.size() == 1) {
                addCityFragment(false, countries.get(0));
            } else {
                addCountryFragment(countries);
            }
        }
    }
}
