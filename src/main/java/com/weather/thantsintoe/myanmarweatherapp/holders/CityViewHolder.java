/*
 * Binds one city's DailyWeatherReport to a list row: the constructor looks up the row's views
 * once, and updateUI fills them each time the row is bound. Images are looked up by name at run
 * time, and all text uses the typeface held in the static field MainFragment.custom_font, which
 * the three holder classes share.
 */
package com.weather.thantsintoe.myanmarweatherapp.holders;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.fragments.MainFragment;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;
import com.weather.thantsintoe.myanmarweatherapp.translater.MyanmarTranslater;

public class CityViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText, weatherDescription, currentTemp, currentDate;
    private ImageView weatherIcon;
    private ConstraintLayout constraintLayout;

    public CityViewHolder(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.city_name);
        constraintLayout = itemView.findViewById(R.id.linearBG);
        currentDate = itemView.findViewById(R.id.currentDate);
        currentTemp = itemView.findViewById(R.id.current_temp);
        weatherDescription = itemView.findViewById(R.id.weather_description);
        weatherIcon = itemView.findViewById(R.id.weatherIcon);

    }

    /**
     * Needs a fully filled report. The city name goes through MyanmarTranslater, while the date,
     * temperature and description are shown as the report already formats them.
     */
    public void updateUI(DailyWeatherReport weatherReport){
        String uri = weatherReport.getHomeScreenImageURL();
        // getIdentifier with a null type expects the name in "type/name" form, such as
        // "drawable/x". If nothing matches, it returns 0, and setBackgroundResource(0) clears the
        // background.
        int resID = constraintLayout.getResources().getIdentifier(uri, null, constraintLayout.getContext().getPackageName());
        constraintLayout.setBackgroundResource(resID);

        titleText.setText(MyanmarTranslater.getMyanmarText(weatherReport.getCityName()));
        titleText.setTypeface(MainFragment.custom_font);
        currentDate.setTypeface(MainFragment.custom_font);
        weatherDescription.setTypeface(MainFragment.custom_font);
        currentTemp.setTypeface(MainFragment.custom_font);

        currentDate.setText(weatherReport.getFormattedDate());
        // getCurrentTemp already gives Myanmar digits, so only the degree sign is added.
        currentTemp.setText(weatherReport.getCurrentTemp()+"°");
        weatherDescription.setText(weatherReport.getWeather());

        // The icon name gets the suffix "3", so an icon value of rain loads drawable/rain3. The
        // forecast holders use the suffix "1" for names from the same kind of lookup.
        weatherIcon.setImageResource(weatherIcon.getResources().getIdentifier("drawable/" + weatherReport.getIcon() + "3", null, weatherIcon.getContext().getPackageName()));
    }
}
