/*
 * Holds one city's weather snapshot for display, turning raw API values into Myanmar-language
 * text, unit-labelled strings and per-city screen styling. The fourteen-argument constructor does
 * all derivation up front: it maps the icon keyword, formats the Unix-seconds date, and picks a
 * background color and two drawable paths by matching the city name. Getters then either return
 * stored fields or format numbers on demand. The numeric getters share the private round helper,
 * and Myanmar digits and text come from MyanmarTranslater. The no-argument constructor leaves
 * every field null, so getters that unbox or translate a field throw or misbehave on such an
 * instance.
 */
package com.weather.thantsintoe.myanmarweatherapp.model;

import com.weather.thantsintoe.myanmarweatherapp.translater.MyanmarTranslater;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;

public class DailyWeatherReport {
    //class variables
    private String cityName;
    private String countryName;
    private Integer currentTemp;
    private Integer maxTemp;
    private Integer minTemp;
    private String weather;
    private String icon;
    private String formattedDate;
    private Double humidity;
    private Double pressure;
    private Double windSpeed;
    private Double rainfallProbability;
    /**
     * Kept as the raw JSONArray from the constructor; nothing in this class reads inside it, so
     * its layout is set by whoever builds the report.
     */
    private JSONArray dailyForecast;

    /**
     * Returns the same array reference the constructor received, so changes made through it are
     * seen by every holder of this report.
     */
    public JSONArray getDailyForecast() {
        return dailyForecast;
    }

    public JSONArray getHourlyForecast() {
        return hourlyForecast;
    }

    private JSONArray hourlyForecast;
    /**
     * The three fields below are derived only from the city name during construction and are never
     * changed afterwards.
     */
    private String detailScreenBGColor;
    private String detailScreenImageURL;
    private String homeScreenImageURL;


    //constructor with zero parameters
    public DailyWeatherReport() {

    }

    //constructor with parameters
    public DailyWeatherReport(String city, String country, Integer current, Integer max, Integer min,
                              String weather, String dateString, String icon,
                              Double humid, Double pres, Double wind, Double rain, JSONArray daily, JSONArray hourly) {

        this.cityName = city;
        this.countryName = country;
        this.currentTemp = current;
        this.maxTemp = max;
        this.minTemp = min;
        this.weather = weather;
        // A null icon makes the String switch in selectIcon throw NullPointerException, so the
        // constructor fails before any later field is set.
        this.icon = selectIcon(icon);
        // The date must be a decimal count of seconds, because rawDateToPretty parses it with
        // Long.valueOf and a non-numeric or null string throws instead of storing a fallback.
        this.formattedDate = rawDateToPretty(dateString);
        this.humidity = humid;
        this.pressure = pres;
        this.windSpeed = wind;
        this.rainfallProbability = rain;
        this.dailyForecast = daily;
        this.hourlyForecast = hourly;
        // All three lookups switch on the city, so a null city throws NullPointerException here,
        // while an unknown name falls through to each method's default.
        this.detailScreenBGColor = decideDetailScreenBGColor(city);
        this.detailScreenImageURL = decideDetailScreenImageURL(city);
        this.homeScreenImageURL = decideHomeScreenImageURL(city);
    }

    //getter
    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return "Myanmar"; //this app is only for Myanmar weather
    }

    public String getCurrentTemp() {
        // Temperature is stored as a plain Integer and only converted to Myanmar digits when read,
        // so getMaxTemp and getMinTemp still return numbers.
        return MyanmarTranslater.getMyanmarNumber(String.valueOf(currentTemp));
    }

    public Integer getMaxTemp() { return maxTemp; }

    public Integer getMinTemp() { return minTemp; }

    public String getWeather() {
        return MyanmarTranslater.getMyanmarText(weather);
    }

    public String getIcon() { return icon; }

    /**
     * Expects humidity as a fraction; for example 0.654 becomes 65.4 after scaling, stays 65.4
     * after rounding to one place, and is shown as "65.4 %". A null humidity throws on unboxing.
     */
    public String getHumidity() {
        //from fraction to percent
        String humidity_percentage = String.valueOf(round(humidity * 100,1)) + " %";
        return humidity_percentage;
    }

    /**
     * For example 1013 hPa times 0.0145038 is about 14.692, which round with one place turns into
     * "14.7 psi".
     */
    public String getPressure() {
        //from hPa to psi (1 hPa = 0.0145038 psi)
        String pressure_psi = String.valueOf(round(pressure * (0.0145038),1)) + " psi";
        return pressure_psi;
    }

    /**
     * The stored value is only rounded and suffixed with mph, with no conversion applied; 3.46
     * gives 34.6, rounds to 35, and is shown as "3.5 mph".
     */
    public String getWindSpeed() {
        String wind_mph = String.valueOf(round(windSpeed, 1)) + " mph";
        return wind_mph;
    }

    /**
     * Unlike the other getters this uses Math.round directly, which returns a long, so the text
     * has no decimal part: 0.347 becomes 34.7, rounds to 35, and is shown as "35 %".
     */
    public String getRainfallProbability() {
        String rainfall_percentage =String.valueOf(Math.round( rainfallProbability * 100)) + " %";
        return rainfall_percentage;
    }


    public String getFormattedDate() { return formattedDate; }

    public String getDetailScreenBGColor() { return detailScreenBGColor; }

    public String getDetailScreenImageURL() {
        return detailScreenImageURL;
    }

    public String getHomeScreenImageURL() { return homeScreenImageURL; }

    //methods
    public String selectIcon(String rawIcon) {
        //based on specific key words from API JSON Response, return the actual icon IDs or names in my Android project
        String selectedIconName;
        // Known keywords map to hyphen-free icon names; a null rawIcon throws NullPointerException
        // because a String switch needs the string's hash.
        switch (rawIcon) {
            case "clear-day": selectedIconName = "clearday";
                break;
            case "clear-night": selectedIconName = "clearnight";
                break;
            case "cloudy": selectedIconName = "cloudy";
                break;
            case "partly-cloudy-day": selectedIconName= "partlycloudyday";
                break;
            case "partly-cloudy-night": selectedIconName = "partlycloudynight";
                break;
            case "rain": selectedIconName = "rain";
                break;
            case "snow": selectedIconName= "snow";
                break;
            case "wind": selectedIconName = "wind";
                break;
            case "fog": selectedIconName= "fog";
                break;
            case "thunderstorm": selectedIconName= "thunderstorm";
                break;
            case "sleet": selectedIconName = "sleet";
                break;
            // Any unrecognised keyword falls back to the clear-day icon rather than failing.
            default: selectedIconName = "clearday";
                break;
        }
        return selectedIconName;
    }

    /**
     * Scales by 10 to the power of places, rounds half up to a whole number, then scales back;
     * with places 1, 14.6923 becomes 146.923, rounds to 147, and returns 14.7.
     */
    private static double round(double value, int places) {
        // The power is cast to int, which holds it exactly only up to places 9; every caller here
        // passes 1.
        int round = (int) Math.pow(10, places);
        return ( (double) Math.round(round * value) ) / round;
    }

    private String decideDetailScreenBGColor(String city) {
        String selectedColor;
        // Matches the city name exactly against sixteen fixed strings; the same sixteen strings
        // appear in the two image lookups below, so adding a city means adding a case to all
        // three.
        switch (city) {
            case "\u101b\u1014\u1039\u1000\u102f\u1014\u1039": selectedColor = "#2753D7"; break;
            case "\u1019\u108f\u1072\u1031\u101c\u1038": selectedColor = "#F28668"; break;
            case "\u1031\u1014\u103b\u1015\u100a\u1039\u1031\u1010\u102c\u1039": selectedColor = "#32C17E"; break;
            case "\u1015\u1032\u1001\u1030\u1038": selectedColor = "#AB9E95"; break;
            case "\u1031\u1019\u102c\u1039\u101c\u107f\u1019\u102d\u1033\u1004\u1039": selectedColor = "#7170C8"; break;
            case "\u103b\u1015\u100a\u1039": selectedColor = "#EB8AB5"; break;
            case "\u1019\u102f\u1036\u101b\u103c\u102c": selectedColor = "#75A9A4"; break;
            case "\u1019\u102d\u1010\u1071\u102e\u101c\u102c": selectedColor = "#B9A7CF"; break;
            case "\u1005\u1005\u1039\u1031\u1010\u103c": selectedColor = "#976684"; break;
            case "\u107f\u1019\u102d\u1010\u1039": selectedColor = "#62B2D0"; break;
            case "\u1031\u1010\u102c\u1004\u1039\u1080\u1000\u102e\u1038": selectedColor = "#DF7B9E"; break;
            case "\u1005\u1005\u1039\u1000\u102d\u102f\u1004\u1039\u1038": selectedColor = "#361064"; break;
            case "\u103b\u1019\u1005\u1039\u1080\u1000\u102e\u1038\u1014\u102c\u1038": selectedColor = "#265A60"; break;
            case "\u101c\u102c\u1038\u101b\u103d\u102d\u102f\u1038": selectedColor = "#FF7043"; break;
            case "\u103b\u1015\u1004\u1039\u1009\u102e\u1038\u101c\u103c\u1004\u1039": selectedColor = "#795548"; break;
            case "\u1015\u102f\u1002\u1036": selectedColor = "#EF5350"; break;
            // Unlisted cities get this color instead of an error.
            default: selectedColor = "#4A2DD5"; break;
        }
        return selectedColor;
    }

    private String decideDetailScreenImageURL(String city) {
        String selectedImage;
        // Same keys as the color lookup, yielding the large detail-screen drawable path for each
        // city.
        switch (city) {
            case "\u101b\u1014\u1039\u1000\u102f\u1014\u1039": selectedImage = "drawable/yangon_bg_lg"; break;
            case "\u1019\u108f\u1072\u1031\u101c\u1038": selectedImage = "drawable/mandalay_bg_lg"; break;
            case "\u1031\u1014\u103b\u1015\u100a\u1039\u1031\u1010\u102c\u1039": selectedImage = "drawable/naypyitaw_bg_lg"; break;
            case "\u1015\u1032\u1001\u1030\u1038": selectedImage = "drawable/bago_bg_lg"; break;
            case "\u1031\u1019\u102c\u1039\u101c\u107f\u1019\u102d\u1033\u1004\u1039": selectedImage = "drawable/mawlamyine_bg_lg"; break;
            case "\u103b\u1015\u100a\u1039": selectedImage = "drawable/pyay_bg_lg"; break;
            case "\u1019\u102f\u1036\u101b\u103c\u102c": selectedImage = "drawable/monywa_bg_lg"; break;
            case "\u1019\u102d\u1010\u1071\u102e\u101c\u102c": selectedImage = "drawable/matetila_bg_lg"; break;
            case "\u1005\u1005\u1039\u1031\u1010\u103c": selectedImage = "drawable/sittwe_bg_lg"; break;
            case "\u107f\u1019\u102d\u1010\u1039": selectedImage = "drawable/myeik_bg_lg"; break;
            case "\u1031\u1010\u102c\u1004\u1039\u1080\u1000\u102e\u1038": selectedImage = "drawable/taunggyi_bg_lg"; break;
            case "\u1005\u1005\u1039\u1000\u102d\u102f\u1004\u1039\u1038": selectedImage = "drawable/sagaing_bg_lg"; break;
            case "\u103b\u1019\u1005\u1039\u1080\u1000\u102e\u1038\u1014\u102c\u1038": selectedImage = "drawable/myitkyina_bg_lg"; break;
            case "\u101c\u102c\u1038\u101b\u103d\u102d\u102f\u1038": selectedImage = "drawable/lashio_bg_lg"; break;
            case "\u103b\u1015\u1004\u1039\u1009\u102e\u1038\u101c\u103c\u1004\u1039": selectedImage = "drawable/pyinoolwin_bg_lg"; break;
            case "\u1015\u102f\u1002\u1036": selectedImage = "drawable/bagan_bg_lg"; break;
            // Unmatched cities get a gradient drawable; the home-screen lookup uses the same
            // fallback.
            default: selectedImage = "drawable/detail_bg_gradient_1"; break;
        }
        return selectedImage;
    }

    private String decideHomeScreenImageURL(String city) {
        String selectedImage;
        // Same keys again, yielding the small home-screen variant of each city's drawable.
        switch (city) {
            case "\u101b\u1014\u1039\u1000\u102f\u1014\u1039": selectedImage = "drawable/yangon_bg_sm"; break;
            case "\u1019\u108f\u1072\u1031\u101c\u1038": selectedImage = "drawable/mandalay_bg_sm"; break;
            case "\u1031\u1014\u103b\u1015\u100a\u1039\u1031\u1010\u102c\u1039": selectedImage = "drawable/naypyitaw_bg_sm"; break;
            case "\u1015\u1032\u1001\u1030\u1038": selectedImage = "drawable/bago_bg_sm"; break;
            case "\u1031\u1019\u102c\u1039\u101c\u107f\u1019\u102d\u1033\u1004\u1039": selectedImage = "drawable/mawlamyine_bg_sm"; break;
            case "\u103b\u1015\u100a\u1039": selectedImage = "drawable/pyay_bg_sm"; break;
            case "\u1019\u102f\u1036\u101b\u103c\u102c": selectedImage = "drawable/monywa_bg_sm"; break;
            case "\u1019\u102d\u1010\u1071\u102e\u101c\u102c": selectedImage = "drawable/matetila_bg_sm"; break;
            case "\u1005\u1005\u1039\u1031\u1010\u103c": selectedImage = "drawable/sittwe_bg_sm"; break;
            case "\u107f\u1019\u102d\u1010\u1039": selectedImage = "drawable/myeik_bg_sm"; break;
            case "\u1031\u1010\u102c\u1004\u1039\u1080\u1000\u102e\u1038": selectedImage = "drawable/taunggyi_bg_sm"; break;
            case "\u1005\u1005\u1039\u1000\u102d\u102f\u1004\u1039\u1038": selectedImage = "drawable/sagaing_bg_sm"; break;
            case "\u103b\u1019\u1005\u1039\u1080\u1000\u102e\u1038\u1014\u102c\u1038": selectedImage = "drawable/myitkyina_bg_sm"; break;
            case "\u101c\u102c\u1038\u101b\u103d\u102d\u102f\u1038": selectedImage = "drawable/lashio_bg_sm"; break;
            case "\u103b\u1015\u1004\u1039\u1009\u102e\u1038\u101c\u103c\u1004\u1039": selectedImage = "drawable/pyinoolwin_bg_sm"; break;
            case "\u1015\u102f\u1002\u1036": selectedImage = "drawable/bagan_bg_sm"; break;
            default: selectedImage = "drawable/detail_bg_gradient_1"; break;
        }
        return selectedImage;
    }

    private String rawDateToPretty(String dateString) {
        //unix timestamp in seconds to a Myanmar "day month year" date
        long timeStampInSeconds = Long.valueOf(dateString);
        // A new GregorianCalendar uses the device's default time zone, so the same timestamp can
        // show a different day on devices in different zones.
        Calendar calendar = new GregorianCalendar();
        // Calendar works in milliseconds, hence the factor of 1000; for example 1500000000 seconds
        // becomes 1500000000000 ms.
        calendar.setTimeInMillis(1000L * timeStampInSeconds);
        String mYear = MyanmarTranslater.getMyanmarNumber(String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar.MONTH counts from 0, so adding one gives 1 for January through 12 for December,
        // matching the case labels below.
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        String mDay = MyanmarTranslater.getMyanmarNumber(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        String Month = "";

        // Every value from 1 to 12 has a case, so for a Gregorian date the empty initial value of
        // Month is always replaced.
        switch (mMonth){
            case 1:
                Month = "\u1007\u1014\u1039\u1014\u101d\u102b\u101b\u102e";
                break;
            case 2:
                Month = "\u1031\u1016\u1031\u1016\u102c\u1039\u101d\u102b\u101b\u102e";
                break;
            case 3:
                Month = "\u1019\u1010\u1039";
                break;
            case 4:
                Month = "\u1027\u107f\u1015\u102e";
                break;
            case 5:
                Month = "\u1031\u1019";
                break;
            case 6:
                Month = "\u1007\u103c\u1014\u1039";
                break;
            case 7:
                Month = "\u1007\u1030\u101c\u102d\u102f\u1004\u1039";
                break;
            case 8:
                Month = "\u107e\u101e\u1002\u102f\u1010\u1039";
                break;
            case 9:
                Month = "\u1005\u1000\u1039\u1010\u1004\u1039\u1018\u102c";
                break;
            case 10:
                Month = "\u1031\u1021\u102c\u1000\u1039\u1010\u102d\u102f\u1018\u102c";
                break;
            case 11:
                Month = "\u1014\u102d\u102f\u101d\u1004\u1039\u1018\u102c";
                break;
            case 12:
                Month = "\u1012\u102e\u1007\u1004\u1039\u1018\u102c";
                break;
        }

        // Result order is day, month name, year with single spaces; day and year are in Myanmar
        // digits while the month is a word.
        return mDay + " " + Month + " " + mYear;

    }
}
