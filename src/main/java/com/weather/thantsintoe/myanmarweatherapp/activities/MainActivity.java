package com.weather.thantsintoe.myanmarweatherapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.fragments.DetailWeatherFragment;
import com.weather.thantsintoe.myanmarweatherapp.fragments.MainFragment;
import com.weather.thantsintoe.myanmarweatherapp.model.CityDatabase;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;

import java.util.ArrayList;

/**
 * The start: opens the city database and shows the list of chosen cities.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Read by MainFragment, so it is made before the first fragment runs, also a fragment that
     * super.onCreate restores.
     */
    public static CityDatabase cityDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        cityDatabase = new CityDatabase(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new MainFragment())
                    .commit();
        }
    }

    /**
     * Shows the city's forecast in place of the list; back returns to the list.
     */
    public void loadDeatilWeatherFragment(DailyWeatherReport report) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, DetailWeatherFragment.newInstance(report))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_choose_cities) {
            showCityChoice();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists every city, ticked as stored; confirming stores the ticks and reloads the list.
     */
    private void showCityChoice() {
        final ArrayList<String> cityNames = new ArrayList<>(cityDatabase.loadAllCityNames());
        // Entry i of both lists is row i of the same query, so the ticks line up with the names.
        final boolean[] ticked = cityDatabase.loadPreSelectedCondition();

        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_cities)
                .setMultiChoiceItems(cityNames.toArray(new String[0]), ticked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        ticked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<String> chosen = new ArrayList<>();
                        for (int i = 0; i < cityNames.size(); i++) {
                            if (ticked[i]) {
                                chosen.add(cityNames.get(i));
                            }
                        }
                        cityDatabase.updateIsSelected(chosen);

                        getSupportFragmentManager().popBackStack();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, new MainFragment())
                                .commit();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
