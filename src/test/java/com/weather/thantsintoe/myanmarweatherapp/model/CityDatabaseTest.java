/*
 * Opens CityDatabase on a Robolectric activity and checks what it seeds and stores: 20 cities with
 * YANGON and MANDALAY chosen, coordinates looked up by city and column, and a choice that replaces
 * the old one and is still there when the database is opened again. loadAllCityNames,
 * loadSelectedCityNames and loadPreSelectedCondition are all checked against the same table order,
 * which the city menu relies on to line up names with ticks.
 */
package com.weather.thantsintoe.myanmarweatherapp.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.CursorIndexOutOfBoundsException;

import com.weather.thantsintoe.myanmarweatherapp.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

    private static final String YANGON = "\u101b\u1014\u1039\u1000\u102f\u1014\u1039";
    private static final String MANDALAY = "\u1019\u108f\u1072\u1031\u101c\u1038";
    private static final String BAGAN = "\u1015\u102f\u1002\u1036";
    private static final String HPA_AN = "\u1018\u102c\u1038\u1021\u1036";

    private MainActivity activity;
    private CityDatabase database;

    @Before
    public void open() {
        // get() without setup() skips onCreate, so the activity serves only as a Context and
        // MainActivity.cityDatabase is left alone.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        database = new CityDatabase(activity);
    }

    @Test
    public void seedsTwentyCitiesWithTheFirstTwoChosen() {
        ArrayList<String> all = database.loadAllCityNames();
        assertEquals(20, all.size());
        assertEquals(Arrays.asList(YANGON, MANDALAY), all.subList(0, 2));
        assertEquals(Arrays.asList(YANGON, MANDALAY), database.loadSelectedCityNames());
        boolean[] chosen = new boolean[20];
        chosen[0] = chosen[1] = true;
        // The tick array has one entry per row of loadAllCityNames, in the same order, so index 0
        // and 1 stand for the first two cities.
        assertArrayEquals(chosen, database.loadPreSelectedCondition());
        assertEquals("16.7967", database.loadLatAndLonFromDatabase(YANGON, "lat"));
        assertEquals("96.0824", database.loadLatAndLonFromDatabase(MANDALAY, "lon"));
        // A column name the table lacks gives null, not an exception.
        assertNull(database.loadLatAndLonFromDatabase(YANGON, "altitude"));
        // Every city has a place of its own.
        HashSet<String> places = new HashSet<>();
        for (String city : all) {
            // Each city's latitude and longitude are joined into one string, so the set's size
            // counts distinct places.
            places.add(database.loadLatAndLonFromDatabase(city, "lat") + "," + database.loadLatAndLonFromDatabase(city, "lon"));
        }
        assertEquals(20, places.size());
    }

    @Test(expected = CursorIndexOutOfBoundsException.class)
    public void anUnknownCityHasNoCoordinates() {
        // The name in Latin letters matches no row, and the read fails on the empty cursor.
        database.loadLatAndLonFromDatabase("Yangon", "lat");
    }

    @Test
    public void aNewSelectionReplacesTheOldAndOutlivesReopening() {
        // The list is out of table order and names a city that does not exist; the unknown name is
        // ignored and adds no row.
        database.updateIsSelected(new ArrayList<>(Arrays.asList(HPA_AN, BAGAN, "Nowhere")));
        CityDatabase reopened = new CityDatabase(activity);
        // The chosen cities come back in table order, not in the order they were passed.
        assertEquals(Arrays.asList(BAGAN, HPA_AN), reopened.loadSelectedCityNames());
        assertEquals(20, reopened.loadAllCityNames().size());
        boolean[] chosen = reopened.loadPreSelectedCondition();
        // The first city is no longer chosen, so the update clears the old choice; rows 15 and 19
        // are the two new ones.
        assertEquals(Arrays.asList(false, true, true), Arrays.asList(chosen[0], chosen[15], chosen[19]));

        // An empty list leaves no city chosen.
        reopened.updateIsSelected(new ArrayList<String>());
        assertEquals(0, reopened.loadSelectedCityNames().size());
    }
}
