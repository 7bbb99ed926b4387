/*
 * Fills one daily forecast card from a single forecast JSON object. The date comes from the
 * Unix-seconds "time" field, a translated condition label from "icon", and the high and low
 * temperatures are shown in Myanmar digits. The icon is chosen through
 * DailyWeatherReport.selectIcon. formateDate turns the timestamp into a day number and a month
 * label. A missing or mistyped field throws JSONException, which is caught, so views set before
 * that point keep their new values and the rest keep whatever they last showed.
 */
package com.weather.thantsintoe.myanmarweatherapp.holders;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.fragments.MainFragment;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;
import com.weather.thantsintoe.myanmarweatherapp.translater.MyanmarTranslater;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyForecastViewHolder extends RecyclerView.ViewHolder {
    private TextView forecastDateText, forecastConditionText,forecastMinTempText, forecastMaxTempText;
    private ImageView forecastIcon;

    private CardView forecastCard;

    public DailyForecastViewHolder(View itemView) {
        super(itemView);

        forecastDateText = itemView.findViewById(R.id.hourly_date);
        forecastConditionText = itemView.findViewById(R.id.hourly_temp);
        forecastMinTempText = itemView.findViewById(R.id.forecast_min_temp);
        forecastMaxTempText = itemView.findViewById(R.id.forecast_max_temp);

        forecastIcon=itemView.findViewById(R.id.hourly_icon);
        forecastCard = itemView.findViewById(R.id.card_dailyforecast);

    }

    /**
     * Expects the keys time, icon, temperatureHigh and temperatureLow. getInt truncates decimals,
     * so 31.8 shows as the Myanmar digits for 31.
     */
    public void updateUI(JSONObject forecastObj) {

        try {
            String iconName = null;
            forecastDateText.setText(formateDate(forecastObj.getString("time")));
			forecastConditionText.setText(MyanmarTranslater.getMyanmarText(forecastObj.getString("icon")));
			forecastMaxTempText.setText(MyanmarTranslater.getMyanmarNumber(String.valueOf(forecastObj.getInt("temperatureHigh"))) + "°");
			// Unlike the high value, the low value carries a trailing " ~" after its degree sign.
			forecastMinTempText.setText(MyanmarTranslater.getMyanmarNumber(String.valueOf(forecastObj.getInt("temperatureLow"))) + "° ~");

            forecastDateText.setTypeface(MainFragment.custom_font);
            forecastConditionText.setTypeface(MainFragment.custom_font);
            forecastMaxTempText.setTypeface(MainFragment.custom_font);
            forecastMinTempText.setTypeface(MainFragment.custom_font);

            // A new DailyWeatherReport is built only to call selectIcon, which maps the JSON icon
            // text to a drawable base name. The suffix "1" is then added before the lookup.
            DailyWeatherReport myObj = new DailyWeatherReport();
            iconName = myObj.selectIcon(forecastObj.getString("icon"));
            forecastIcon.setImageResource(forecastIcon.getResources().getIdentifier("drawable/" + iconName+"1", null, forecastIcon.getContext().getPackageName()));


            String uri = "drawable/daily_forecast_card_bg";
            int resID = forecastCard.getResources().getIdentifier(uri, null, forecastCard.getContext().getPackageName());
            forecastCard.setBackgroundResource(resID);

        } catch (JSONException e) {

        }

        // This runs after the try block too, so the card background is set even when a missing
        // field stopped the try early.
        String uri = "drawable/daily_forecast_card_bg";
        int resID = forecastCard.getResources().getIdentifier(uri, null, forecastCard.getContext().getPackageName());
        forecastCard.setBackgroundResource(resID);
    }





    /**
     * Reads the time field as decimal Unix seconds, for example "1500000000". Long.valueOf throws
     * NumberFormatException on any other text, and that is not a JSONException.
     */
    private String formateDate(String jsonString){


        long timeStampInSeconds = Long.valueOf(jsonString);

        Calendar calendar = new GregorianCalendar();
        // Seconds are scaled to milliseconds. The calendar uses the device's default time zone, so
        // the day shown depends on it.
        calendar.setTimeInMillis(timeStampInSeconds*1000);


        // month starts from 0
        int mMonth = 1+calendar.get(Calendar.MONTH);
        // The day of the month, for example 5, is rewritten in Myanmar digits by
        // MyanmarTranslater.
        String mDay =  MyanmarTranslater.getMyanmarNumber(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        String Month = "";
        // Each month number from 1 to 12 picks a fixed Myanmar-script label. The default branch
        // would leave Month empty, but Calendar.MONTH plus one stays within 1 to 12 for a
        // GregorianCalendar.
        switch (mMonth) {
            case 1:
                Month = "ဇန္နဝါရီ";
                break;
            case 2:
                Month = "ေဖေဖာ္ဝါရီ";
                break;
            case 3:
                Month = "မတ္";
                break;
            case 4:
                Month =	 "\u1027\u107f\u1015\u102e";
                break;
            case 5:
                Month =	 "ေမ";
                break;
            case 6:
                Month = "ဇြန္";
                break;
            case 7:
                Month = "ဇူလိုင္";
                break;
            case 8:
                Month = "ၾသဂုတ္";
                break;
            case 9:
                Month = "စက္တင္ဘာ";
                break;
            case 10:
                Month = "ေအာက္တိုဘာ";
                break;
            case 11:
                Month = "\u1014\u102d\u102f\u101d\u1004\u1039\u1018\u102c";
                break;
            case 12:
                Month =  "ဒီဇင္ဘာ";
                break;
            default:
                break;
        }

        // The result is the day, one space, then the month label.
        String m_date = mDay +" "+ Month;

        return m_date;

    }

}
