/*
 * Fills a list of seven daily forecast cards from the daily JSON array of one DailyWeatherReport.
 * The constructor reads the array once. Each bind takes the entry one past the position and hands
 * that JSONObject, or null, to a DailyForecastViewHolder.
 */
package com.weather.thantsintoe.myanmarweatherapp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.holders.DailyForecastViewHolder;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyForecastAdapter extends RecyclerView.Adapter<DailyForecastViewHolder> {

    private DailyWeatherReport dailyWeatherReport;
    private JSONArray dailyForecstJSONArr;

    public DailyForecastAdapter(DailyWeatherReport dailyWeatherReport) {
        this.dailyWeatherReport = dailyWeatherReport;
        this.dailyForecstJSONArr = this.dailyWeatherReport.getDailyForecast();

    }

    @Override
    public DailyForecastViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                     .inflate(R.layout.card_dailyforecast,viewGroup,false);
        return new DailyForecastViewHolder(view);


    }


    @Override
    public void onBindViewHolder(DailyForecastViewHolder viewHolder, int position) {

        JSONObject dailys = extractFromJSONArray(dailyForecstJSONArr,position);
        viewHolder.updateUI(dailys);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });


    }


    @Override
    public int getItemCount() {
        // Fixed at seven, so positions 0 to 6 read array entries 1 to 7. The array needs at least
        // eight entries for every card to get data.
        return 7;
    }


    // Entry 0 is today, so the list starts at the next one
    private JSONObject extractFromJSONArray(JSONArray arr, int index) {
        JSONObject object = null;
        try {
            // Example: position 3 reads entry 4. An entry that is missing or is not an object
            // raises JSONException, and the method then returns null to the holder.
            object = arr.getJSONObject(index+1);
        } catch (JSONException e) {
            //do nothing
        }
        return object;
    }

}
