/*
 * Fills a list of twenty-four hourly forecast cards from the hourly JSON array of one
 * DailyWeatherReport. The constructor reads the array once. Each bind shifts the position by one
 * before passing that entry, or null, to an HourlyForecastViewHolder.
 */
package com.weather.thantsintoe.myanmarweatherapp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.holders.HourlyForecastViewHolder;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HourlyForecastAdapter extends RecyclerView.Adapter<HourlyForecastViewHolder> {

    private DailyWeatherReport dailyWeatherReport;
    private JSONArray hourlyForecstJSONArr;

    public HourlyForecastAdapter(DailyWeatherReport dailyWeatherReport) {
        this.dailyWeatherReport = dailyWeatherReport;
        this.hourlyForecstJSONArr = this.dailyWeatherReport.getHourlyForecast();


    }

    @Override
    public HourlyForecastViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.card_hourlyforecast,viewGroup,false);
        return new HourlyForecastViewHolder(view);


    }


    @Override
    public void onBindViewHolder(HourlyForecastViewHolder viewHolder, int position) {

        JSONObject hours = extractFromJSONArray(hourlyForecstJSONArr,position);
        viewHolder.updateUI(hours);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });


    }


    @Override
    public int getItemCount() {
        // Fixed at twenty-four, so positions 0 to 23 read entries 1 to 24. A shorter array leaves
        // the last cards with null.
        return 24;
    }


    // Entry 0 is the current hour, so the list starts at the next one
    private JSONObject extractFromJSONArray(JSONArray arr, int index) {
        JSONObject object = null;
        try {
            // Example: position 0 reads entry 1, the hour after the current one. A JSONException
            // from a missing or non-object entry is swallowed and null is returned.
            object = arr.getJSONObject(index+1);
        } catch (JSONException e) {
            //do nothing
        }
        return object;
    }
}
