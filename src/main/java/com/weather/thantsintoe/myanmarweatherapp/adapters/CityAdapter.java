/*
 * Shows one card per city report in a RecyclerView, passing each DailyWeatherReport to a
 * CityViewHolder for display. The adapter holds the caller's list by reference. When another class
 * adds reports and calls notifyDataSetChanged, the new cards appear without a new adapter.
 */
package com.weather.thantsintoe.myanmarweatherapp.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.holders.CityViewHolder;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityViewHolder> {

    private ArrayList<DailyWeatherReport> dailyWeatherReports;

    /**
     * Keeps the caller's list itself, not a copy, and logs how many reports it holds at that
     * moment.
     */
    public CityAdapter(ArrayList<DailyWeatherReport> dailyWeatherReports) {
        this.dailyWeatherReports = dailyWeatherReports;
        Log.i("CitySize",String.valueOf(dailyWeatherReports.size()));


    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                     .inflate(R.layout.card_city,viewGroup,false);
        return new CityViewHolder(view);


    }


    @Override
    public void onBindViewHolder(CityViewHolder viewHolder, int position) {

        viewHolder.updateUI(dailyWeatherReports.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });


    }


    @Override
    public int getItemCount() {
        // The card count follows the list's current size, so it grows as reports are added.
        return dailyWeatherReports.size();
    }

}
