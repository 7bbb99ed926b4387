/*
 * Builds DailyWeatherReport objects by hand from JSON entries spaced an hour or a day apart from
 * MIDNIGHT and binds single cards of HourlyForecastAdapter and DailyForecastAdapter to them. It
 * checks which entry each card starts from and how numbers are shown. bound makes a fresh view
 * holder for every call and returns one view's text, so cards are checked without a RecyclerView
 * or an activity. MyanmarTranslater builds the expected text, so the tests follow its digit and
 * word forms.
 */
package com.weather.thantsintoe.myanmarweatherapp.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;
import com.weather.thantsintoe.myanmarweatherapp.translater.MyanmarTranslater;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forecast cards' own rules: the hour on a 12-hour clock, and the day and month of a day. */
@RunWith(RobolectricTestRunner.class)
public class ForecastCardsTest {

    /** 18 December 2026, 00:00 in Yangon. */
    private static final long MIDNIGHT = 1797528600L;


    /**
     * Every entry carries the same values. 24.9 and 31.8 show whether temperatures are cut or
     * rounded, and 0.456 shows how a rain chance becomes a percentage.
     */
    private static JSONObject entry(long time) throws Exception {
        return new JSONObject().put("time", time).put("icon", "rain").put("temperature", 24.9)
                .put("precipProbability", 0.456).put("temperatureHigh", 31.8).put("temperatureLow", 20.2);
    }

    /** Binds the card at this position and gives the text of one of its views. */
    private static String bound(RecyclerView.Adapter adapter, int position, int id) {
        // The FrameLayout is only a parent for inflating the card's layout, and view type 0 is
        // passed because neither adapter is asked for another.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void hourlyCardsShowTheHourOnATwelveHourClock() throws Exception {
        JSONArray hours = new JSONArray();
        for (int k = -1; k <= 13; k++) {
            // 15 entries, from one hour before MIDNIGHT to 13 hours after it.
            hours.put(entry(MIDNIGHT + k * 3600L));
        }
        DailyWeatherReport report = new DailyWeatherReport("x", "Myanmar", 25, 25, 25, "rain",
                String.valueOf(MIDNIGHT), "rain", 0.5, 1010.0, 5.0, 0.5, new JSONArray(), hours);
        HourlyForecastAdapter adapter = new HourlyForecastAdapter(report);

        // The count is 24 even though only 15 entries were given, so the hourly adapter's size
        // does not follow the array's length.
        assertEquals(24, adapter.getItemCount());
        // Entry 0 (23:00) is the current hour, so the cards start at midnight.
        assertTrue(bound(adapter, 0, R.id.hourly_date).startsWith(MyanmarTranslater.getMyanmarNumber("12") + " "));
        // Card i binds entry i+1, MIDNIGHT plus i hours. Card 12 is noon, shown as 12, and card 13
        // is the hour after noon, shown as 1.
        assertTrue(bound(adapter, 12, R.id.hourly_date).startsWith(MyanmarTranslater.getMyanmarNumber("12") + " "));
        assertTrue(bound(adapter, 13, R.id.hourly_date).startsWith(MyanmarTranslater.getMyanmarNumber("1") + " "));
        // 0.456 becomes 45.6 %, and it is shown as 46, so the rain chance is rounded.
        assertEquals(MyanmarTranslater.getMyanmarNumber("46") + "%", bound(adapter, 1, R.id.hourly_rainfall));
        // 24.9 is shown as 24, so the hourly temperature is cut, not rounded.
        assertEquals(MyanmarTranslater.getMyanmarNumber("24") + "°", bound(adapter, 1, R.id.hourly_temp));
    }

    @Test
    public void dailyCardsStartTomorrowWithItsDayAndMonth() throws Exception {
        JSONArray days = new JSONArray();
        for (int k = -1; k < 7; k++) {
            // Eight entries, from one day before MIDNIGHT to six days after it; the adapter gives
            // 7 cards, so the first entry is skipped.
            days.put(entry(MIDNIGHT + k * 86400L));
        }
        DailyWeatherReport report = new DailyWeatherReport("x", "Myanmar", 25, 25, 25, "rain",
                String.valueOf(MIDNIGHT), "rain", 0.5, 1010.0, 5.0, 0.5, days, new JSONArray());
        DailyForecastAdapter adapter = new DailyForecastAdapter(report);

        assertEquals(7, adapter.getItemCount());
        // Card 0 shows the day of the entry at MIDNIGHT, not the one a day earlier, followed by
        // the month word.
        assertEquals(MyanmarTranslater.getMyanmarNumber("18") + " \u1012\u102e\u1007\u1004\u1039\u1018\u102c",
                bound(adapter, 0, R.id.hourly_date));
        // In a daily card the hourly_temp view holds the translated condition, not a temperature.
        assertEquals(MyanmarTranslater.getMyanmarText("rain"), bound(adapter, 0, R.id.hourly_temp));
        assertEquals(MyanmarTranslater.getMyanmarNumber("31") + "°", bound(adapter, 0, R.id.forecast_max_temp));
        // 31.8 and 20.2 are shown as 31 and 20, so both daily bounds are cut, and the low carries
        // a trailing "~" to sit before the high.
        assertEquals(MyanmarTranslater.getMyanmarNumber("20") + "° ~", bound(adapter, 0, R.id.forecast_min_temp));
    }
}
