/*
 * Fills one hourly forecast card from a JSON object that holds time, precipProbability,
 * temperature and icon. formateDate gives the hour on a 12-hour clock, the rain chance becomes a
 * whole percentage, and numbers appear in Myanmar digits. A JSONException from a missing field is
 * caught, so the steps after it in that bind are skipped, including the icon, background and
 * typefaces.
 */
package com.weather.thantsintoe.myanmarweatherapp.holders;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.fragments.MainFragment;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;
import com.weather.thantsintoe.myanmarweatherapp.translater.MyanmarTranslater;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class HourlyForecastViewHolder extends RecyclerView.ViewHolder {

    private TextView hourlyDateText, hourlyTempText,hourlyRainfallText;
    private ImageView hourlyIcon;
    LinearLayout hourlyTitleColumn;
    private CardView forecastCard;

    public HourlyForecastViewHolder(View itemView) {
        super(itemView);

        hourlyDateText = itemView.findViewById(R.id.hourly_date);
        hourlyTempText = itemView.findViewById(R.id.hourly_temp);
        hourlyRainfallText = itemView.findViewById(R.id.hourly_rainfall);
        hourlyTitleColumn = itemView.findViewById(R.id.hourly_title_column);

        hourlyIcon=itemView.findViewById(R.id.hourly_icon);
        forecastCard = itemView.findViewById(R.id.card_hourlyforecast);

    }

    public void updateUI(JSONObject forecastObj) {

        try {
            String iconName = null;

            // precipProbability is read as a fraction. For example, 0.356 times 100 rounds to 36,
            // which is shown as Myanmar digits followed by "%".
            long rainfall_prob = Math.round(forecastObj.getDouble("precipProbability") * 100);

            hourlyDateText.setText(formateDate(forecastObj.getString("time")));
            hourlyRainfallText.setText(MyanmarTranslater.getMyanmarNumber(String.valueOf(rainfall_prob))+"%");
            // getInt truncates a decimal temperature, so 27.9 is shown as 27.
            hourlyTempText.setText(MyanmarTranslater.getMyanmarNumber(String.valueOf(forecastObj.getInt("temperature")))+ "°");


            DailyWeatherReport myObj = new DailyWeatherReport();
            // The icon uses DailyWeatherReport.selectIcon and the "1" suffix, the same as the
            // daily card, so both kinds of card draw from the same set of drawables.
            iconName = myObj.selectIcon(forecastObj.getString("icon"));
            hourlyIcon.setImageResource(hourlyIcon.getResources().getIdentifier("drawable/" + iconName+"1", null, hourlyIcon.getContext().getPackageName()));

            String uri = "drawable/hourly_forecast_card_bg";
            int resID = forecastCard.getResources().getIdentifier(uri, null, forecastCard.getContext().getPackageName());
            forecastCard.setBackgroundResource(resID);

            // Typefaces are applied last, so a JSONException earlier in the block leaves these
            // views with whatever font they had before.
            hourlyDateText.setTypeface(MainFragment.custom_font);
            hourlyRainfallText.setTypeface(MainFragment.custom_font);
            hourlyTempText.setTypeface(MainFragment.custom_font);

        } catch (JSONException e) {

        }
    }


    /**
     * Keeps only the hour. For a timestamp at 13:40 local time, Calendar.HOUR is 1, which gives
     * the Myanmar digit for 1 followed by a fixed Myanmar-script suffix. Minutes and AM or PM are
     * dropped.
     */
    private String formateDate(String jsonString){

        long timeStampInSeconds = Long.valueOf(jsonString);

        Calendar calendar = new GregorianCalendar();
        // Seconds are turned into milliseconds, and the hour follows the device's default time
        // zone.
        calendar.setTimeInMillis(timeStampInSeconds*1000);

        int mHour;
        // 12-hour clock: hour 0 is shown as 12
        if(calendar.get(Calendar.HOUR)>0) mHour = calendar.get(Calendar.HOUR);
        else mHour = 12;

        String m_time = MyanmarTranslater.getMyanmarNumber(String.valueOf(mHour)) +" "+ "နာရီ";

        return m_time;
    }
}
