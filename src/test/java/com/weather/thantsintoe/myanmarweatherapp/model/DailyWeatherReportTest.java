/*
 * Checks that a DailyWeatherReport built from raw forecast values turns them into display strings,
 * maps unsupported icon names to one fallback, and picks a colour and two image paths per city.
 * Every report comes from the report helper, so only the city, icon and time differ between cases.
 */
package com.weather.thantsintoe.myanmarweatherapp.model;

import static org.junit.Assert.assertEquals;

import com.weather.thantsintoe.myanmarweatherapp.translater.MyanmarTranslater;

import org.junit.Test;

public class DailyWeatherReportTest {

    private static final String YANGON = "\u101b\u1014\u1039\u1000\u102f\u1014\u1039";
    /** A seeded city that has no colour or images of its own. */
    private static final String MAGWAY = "\u1019\u1031\u1000\u103c\u1038";


    /**
     * Fixes every value except city, icon and time; the icon string fills two constructor slots
     * and the last two arguments are null.
     */
    private static DailyWeatherReport report(String city, String icon, String time) {
        return new DailyWeatherReport(city, "Myanmar", 31, 31, 31, icon, time, icon,
                0.456, 1013.25, 6.54, 0.35, null, null);
    }

    @Test
    public void convertsTheServiceValuesForDisplay() {
        // 1 March 2026, 00:10 in Yangon, which is still 28 February in UTC
        DailyWeatherReport report = report(YANGON, "partly-cloudy-night", "1772300400");
        // The icon name loses its hyphens.
        assertEquals("partlycloudynight", report.getIcon());
        assertEquals(MyanmarTranslater.getMyanmarNumber("1") + " \u1019\u1010\u1039 " + MyanmarTranslater.getMyanmarNumber("2026"),
                report.getFormattedDate());
        assertEquals(MyanmarTranslater.getMyanmarNumber("31"), report.getCurrentTemp());
        // 0.456 shows as 45.6 % but 0.35 as 35 %, and 1013.25 becomes 14.7 psi, the hPa value
        // converted and rounded to one decimal.
        assertEquals("45.6 %", report.getHumidity());
        assertEquals("14.7 psi", report.getPressure());
        assertEquals("6.5 mph", report.getWindSpeed());
        assertEquals("35 %", report.getRainfallProbability());
        assertEquals(MyanmarTranslater.getMyanmarText("partly-cloudy-night"), report.getWeather());
    }

    @Test
    public void iconsOutsideTheListFallBackToClearDay() {
        DailyWeatherReport report = new DailyWeatherReport();
        // thunderstorm and sleet are kept as given, while hail, outside the accepted names,
        // becomes clearday.
        assertEquals("thunderstorm", report.selectIcon("thunderstorm"));
        assertEquals("sleet", report.selectIcon("sleet"));
        assertEquals("clearday", report.selectIcon("hail"));
    }

    @Test
    public void eachKnownCityHasItsColourAndImagesAndOthersTheDefaults() {
        DailyWeatherReport yangon = report(YANGON, "rain", "1772300400");
        assertEquals("#2753D7", yangon.getDetailScreenBGColor());
        assertEquals("drawable/yangon_bg_lg", yangon.getDetailScreenImageURL());
        assertEquals("drawable/yangon_bg_sm", yangon.getHomeScreenImageURL());

        // Magway gets the same arguments as Yangon, so only the city decides the colour, and one
        // gradient image serves both screens.
        DailyWeatherReport magway = report(MAGWAY, "rain", "1772300400");
        assertEquals("#4A2DD5", magway.getDetailScreenBGColor());
        assertEquals("drawable/detail_bg_gradient_1", magway.getDetailScreenImageURL());
        assertEquals("drawable/detail_bg_gradient_1", magway.getHomeScreenImageURL());
    }
}
