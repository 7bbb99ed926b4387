package com.weather.thantsintoe.myanmarweatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;
import com.weather.thantsintoe.myanmarweatherapp.activities.MainActivity;
import com.weather.thantsintoe.myanmarweatherapp.fragments.DetailWeatherFragment;
import com.weather.thantsintoe.myanmarweatherapp.fragments.MainFragment;
import com.weather.thantsintoe.myanmarweatherapp.model.CityDatabase;
import com.weather.thantsintoe.myanmarweatherapp.translater.MyanmarTranslater;

import forecast.ForecastServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.LongSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The three jobs, run from MainActivity against the forecast stand-in at a fixed time. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAppTest {

    /**
     * The city names are compared with the text the cards show, so they must match the database
     * rows exactly.
     */
    static final String YANGON = "\u101b\u1014\u1039\u1000\u102f\u1014\u1039";
    static final String MANDALAY = "\u1019\u108f\u1072\u1031\u101c\u1038";
    static final String NAYPYITAW = "\u1031\u1014\u103b\u1015\u100a\u1039\u1031\u1010\u102c\u1039";
    static final String MAWLAMYINE = "\u1031\u1019\u102c\u1039\u101c\u107f\u1019\u102d\u1033\u1004\u1039";
    /**
     * Used with the translated day and year to build the full date text a card must show.
     */
    static final String DECEMBER = "\u1012\u102e\u1007\u1004\u1039\u1018\u102c";
    /** 17 December 2026, 22:30 in Yangon. */
    static final long NOW = 1797523200L;

    /** What the stand-in gives at NOW: temperature, icon, humidity, pressure, wind, rain chance. */
    private static final Map<String, String[]> EXPECTED = new HashMap<>();

    static {
        // The icon name serves two checks: it is translated for the description, and with its dash
        // removed plus a size digit it is the drawable's entry name, so "clear-night" becomes
        // "clearnight3" on a card and "clearnight4" on the detail screen.
        EXPECTED.put(YANGON, new String[]{"27", "clear-night", "63.0 %", "14.7 psi", "5.9 mph", "7 %"});
        EXPECTED.put(MANDALAY, new String[]{"25", "rain", "89.0 %", "14.6 psi", "7.2 mph", "77 %"});
    }

    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        server = ForecastServer.start(0, new LongSupplier() {
            @Override
            public long getAsLong() {
                return NOW;
            }
        });
        System.setProperty("forecast.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        // setup() takes the activity through create, start and resume, which starts the downloads.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void mainScreenShowsTheChosenCitiesWeather() throws Exception {
        // The database seeds YANGON and MANDALAY as chosen, so these two cards are expected before
        // any choice is made.
        Map<String, View> cards = waitForCards(2);
        assertEquals(new HashSet<>(Arrays.asList(YANGON, MANDALAY)), cards.keySet());
        for (Map.Entry<String, View> card : cards.entrySet()) {
            String[] expected = EXPECTED.get(card.getKey());
            assertEquals(MyanmarTranslater.getMyanmarNumber(expected[0]) + "°", text(card.getValue(), R.id.current_temp));
            assertEquals(MyanmarTranslater.getMyanmarNumber("17") + " " + DECEMBER + " " + MyanmarTranslater.getMyanmarNumber("2026"),
                    text(card.getValue(), R.id.currentDate));
            assertEquals(MyanmarTranslater.getMyanmarText(expected[1]), text(card.getValue(), R.id.weather_description));
            assertEquals(expected[1].replace("-", "") + "3", image(card.getValue().findViewById(R.id.weatherIcon)));
        }

        // Turning the phone loads the list again, without doubling it or starting more downloaders.
        int downloaders = volleyDispatchers();
        // recreate destroys the activity and builds a new one from saved state, as turning the
        // phone does.
        controller.recreate();
        activity = controller.get();
        // The wait gives any extra downloads started by the new activity time to land, so a
        // doubled list would show up in the count below.
        Thread.sleep(500);
        assertEquals(cards.keySet(), waitForCards(2).keySet());
        // Counted across every thread in the JVM; the number must match the count taken before
        // recreating.
        assertEquals(downloaders, volleyDispatchers());

        // Restarted after its process was ended, the app loads the list again.
        assertEquals(cards.keySet(), restartProcess().keySet());
    }

    @Test
    public void tappingTheSecondCardOpensItsForecastAndBackReturns() throws Exception {
        waitForCards(2);
        RecyclerView list = activity.findViewById(R.id.recycler_city);
        // Position 1 is the second card in adapter order. Its city name is read here because the
        // order of the two cities is not asserted.
        View card = list.getLayoutManager().findViewByPosition(1);
        String city = text(card, R.id.city_name);
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the card's centre reach the list's item touch listener
        // as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap only commits a fragment transaction; idling the looper applies it so the detail
        // views exist.
        idle();

        String[] expected = EXPECTED.get(city);
        View detail = activity.findViewById(R.id.detail_view_frame_layout);
        assertEquals(city, text(detail, R.id.city_name_detail));
        assertEquals(MyanmarTranslater.getMyanmarNumber(expected[0]) + "°", text(detail, R.id.current_temp));
        assertEquals(MyanmarTranslater.getMyanmarText(expected[1]), text(detail, R.id.current_weather_condition_text));
        assertEquals(Arrays.asList(expected[2], expected[3], expected[4], expected[5]), Arrays.asList(
                text(detail, R.id.humidity_value), text(detail, R.id.pressure_value),
                text(detail, R.id.wind_value), text(detail, R.id.rainfall_value)));
        assertEquals(expected[1].replace("-", "") + "4", image(detail.findViewById(R.id.current_icon_large)));
        assertEquals(city.equals(YANGON) ? "yangon_bg_lg" : "mandalay_bg_lg",
                activity.getResources().getResourceEntryName(shadowOf(detail.findViewById(R.id.detail_screen_topview).getBackground()).getCreatedFromResId()));
        // The hourly list is checked through its adapter count, while the daily list is checked by
        // laid-out children, so all 7 daily cards must fit on screen.
        assertEquals(24, ((RecyclerView) detail.findViewById(R.id.hourly_forecast_recycler)).getAdapter().getItemCount());
        RecyclerView daily = detail.findViewById(R.id.daily_forecast_recycler);
        assertEquals(7, daily.getChildCount());

        activity.onBackPressed();
        idle();
        // Back pops the detail screen off the back stack, and the list lays out its two cards
        // again.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_city)).getChildCount());

        // A detail screen made before another one still shows its own city, also after turning.
        String first = MainFragment.WeatherReportListOfDifferentCities.get(0).getCityName();
        // Two instances are made from different reports, and only the first is shown. The check
        // fails if making the second one changes the city the first displays.
        DetailWeatherFragment screen = DetailWeatherFragment.newInstance(MainFragment.WeatherReportListOfDifferentCities.get(0));
        DetailWeatherFragment.newInstance(MainFragment.WeatherReportListOfDifferentCities.get(1));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, screen).addToBackStack(null).commit();
        idle();
        assertEquals(first, text(activity.findViewById(R.id.detail_view_frame_layout), R.id.city_name_detail));
        // The restored fragment must still show the first report's city after the activity is
        // rebuilt.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(first, text(activity.findViewById(R.id.detail_view_frame_layout), R.id.city_name_detail));

        // Restarted after its process was ended, with no report kept, the app shows the list again.
        assertEquals(2, restartProcess().size());
    }

    /** Saves the screen, ends the activity, forgets what a new process would not have and restores. */
    private Map<String, View> restartProcess() throws InterruptedException {
        Bundle saved = new Bundle();
        // The bundle is filled while the activity is stopped, as the system does before it ends a
        // process.
        controller.pause().stop().saveInstanceState(saved).destroy();
        // Both statics would survive in this JVM but not in a new process, so they are reset to
        // make the restore start from the bundle alone.
        MainFragment.WeatherReportListOfDifferentCities.clear();
        MainActivity.cityDatabase = null;
        // setup(saved) passes the bundle to onCreate, which restores the saved fragments;
        // MainActivity makes cityDatabase before super.onCreate, so a restored fragment finds it.
        controller = Robolectric.buildActivity(MainActivity.class).setup(saved);
        activity = controller.get();
        return waitForCards(2);
    }

    @Test
    public void theCityMenuSavesTheChoiceAndReloadsTheWeather() throws Exception {
        waitForCards(2);
        // Each tap toggles an entry: entries 0 and 1 start ticked, so they are unticked, and
        // entries 2 and 3 are ticked.
        chooseInMenu(0, 1, 2, 3);
        assertEquals(new HashSet<>(Arrays.asList(NAYPYITAW, MAWLAMYINE)), waitForCards(2).keySet());
        // A new CityDatabase reads the stored choice, which shows the confirm button saved it and
        // did not only reload the screen.
        assertEquals(Arrays.asList(NAYPYITAW, MAWLAMYINE), new CityDatabase(activity).loadSelectedCityNames());

        chooseInMenu(2, 3);
        assertEquals(new HashSet<>(Arrays.asList(YANGON, MANDALAY)), waitForCards(2).keySet());
    }

    /** Opens the city menu, taps the entries at these positions and confirms. */
    private void chooseInMenu(int... positions) {
        shadowOf(activity).clickMenuItem(R.id.action_choose_cities);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView entries = dialog.getListView();
        for (int position : positions) {
            // Clicking through the ListView reaches the dialog's multi-choice listener, which
            // updates the ticks confirm will store.
            shadowOf(entries).performItemClick(position);
        }
        // Confirm stores the ticks and commits a new MainFragment; idle applies that commit.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for this many reports, then gives the city list's cards by the name they show. */
    private Map<String, View> waitForCards(int count) throws InterruptedException {
        // Waits at most 100 rounds of one looper idle plus a 50 ms sleep. It stops early once the
        // static list holds count reports and does not wait when the list holds more.
        for (int i = 0; i < 100 && MainFragment.WeatherReportListOfDifferentCities.size() < count; i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_city);
        // A doubled report list fails here, because the adapter must hold exactly count cards.
        assertEquals(count, list.getAdapter().getItemCount());
        Map<String, View> cards = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Cards are keyed by the city they show, so two cards for the same city collapse into
            // one key and fail the size check below.
            cards.put(text(list.getChildAt(i), R.id.city_name), list.getChildAt(i));
        }
        assertEquals(count, cards.size());
        return cards;
    }

    private static int volleyDispatchers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only the network threads of the Volley queues are counted, so each queue the app
            // creates raises the count.
            if (thread instanceof NetworkDispatcher) {
                count++;
            }
        }
        return count;
    }

    private static void idle() {
        // Runs every message due in the next 100 ms of the looper's clock, including fragment
        // commits, layout and delivered responses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String image(ImageView view) {
        assertTrue(view.getDrawable() != null);
        // Robolectric's shadow records which resource a drawable was built from, and that id is
        // turned into its entry name for comparison.
        return activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
