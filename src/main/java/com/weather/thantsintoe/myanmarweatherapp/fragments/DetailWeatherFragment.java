/*
 * Shows the full weather for one city: a header with name, temperature, date, condition,
 * background and large icon, four detail values, and daily and hourly forecast lists. newInstance
 * hands in the report, and the retained instance keeps it. onCreateView builds both adapters from
 * the report, inflates the layout and lets drawUI bind and style the fixed views. It then wires a
 * vertical daily list and a horizontal hourly list. With no report, the fragment pops itself off
 * the back stack instead of drawing.
 */
package com.weather.thantsintoe.myanmarweatherapp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.adapters.DailyForecastAdapter;
import com.weather.thantsintoe.myanmarweatherapp.adapters.HourlyForecastAdapter;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;
import com.weather.thantsintoe.myanmarweatherapp.translater.MyanmarTranslater;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DetailWeatherFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DetailWeatherFragment extends Fragment {
    /**
     * Argument keys read in onCreate. newInstance here sets no arguments, so getArguments() is
     * null for instances made by it.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Each instance keeps the report it was made with; it is kept when the screen turns, but not
     * when the process ends.
     */
    private DailyWeatherReport report;
    /**
     * Built anew in each onCreateView, since a retained instance outlives its views.
     */
    private DailyForecastAdapter dailyAdapter;
    private HourlyForecastAdapter hourlyAdapter;

    /**
     * Looked up again by drawUI each time the view is made, so they point only at the latest
     * inflated layout.
     */
    private TextView forecastHumidityText;
    private TextView forecastPressureText;
    private TextView forecastWindText;
    private TextView forecastRainfallText;
    private TextView hourly_forecast_heading;
    private TextView daily_forecast_heading;
    private TextView hourly_forecast_title_1;
    private TextView hourly_forecast_title_2;
    private TextView hourly_forecast_title_3;
    private TextView detail_humidity_title;
    private TextView detail_pressure_title;
    private TextView detail_wind_title;
    private TextView detail_rainfall_title;

    /**
     * The system calls this no-argument constructor when it re-creates the fragment, and the
     * report field then stays null.
     */
    public DetailWeatherFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment; the report is kept in its own field.
     *
     * @param report the weather report to show.
     * @return A new instance of fragment DetailWeatherFragment.
     */
    public static DetailWeatherFragment newInstance(DailyWeatherReport report) {
        DetailWeatherFragment fragment = new DetailWeatherFragment();
        // Assigned straight to the field, with no arguments Bundle, so nothing of the report goes
        // into saved state.
        fragment.report = report;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The same instance, with its report, is kept when the activity is made again.
        setRetainInstance(true);





    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Made again after its process ended, the fragment has no report: back to the list, which
        // loads again.
        if (report == null) {
            // popBackStack is asynchronous, so the fragment returns a null view now and is removed
            // when the pending transaction runs.
            getFragmentManager().popBackStack();
            return null;
        }
        // Both adapters read the report's forecast arrays in their constructors.
        dailyAdapter = new DailyForecastAdapter(this.report);
        hourlyAdapter = new HourlyForecastAdapter(this.report);


        View view = inflater.inflate(R.layout.fragment_detail_weather, container, false);

        // Binds every header and detail field from the report before the view is returned.
        drawUI(view);


        LinearLayoutManager dailyForecastlayoutManager = new LinearLayoutManager(getContext());
        dailyForecastlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView dailyForecastRecyclerView = view.findViewById(R.id.daily_forecast_recycler);
        // Fixed size lets RecyclerView skip remeasuring the list when adapter contents change.
        // Both adapters report a constant item count.
        dailyForecastRecyclerView.setHasFixedSize(true);
        dailyForecastRecyclerView.addItemDecoration(new HorizontalSpaceItemDecorator(20));
        dailyForecastRecyclerView.setAdapter(this.dailyAdapter);
        dailyForecastRecyclerView.setLayoutManager(dailyForecastlayoutManager);

        LinearLayoutManager hourlyForecastlayoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the twenty-four hourly cards scroll sideways in one row.
        hourlyForecastlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        RecyclerView hourlyForecastRecyclerView = view.findViewById(R.id.hourly_forecast_recycler);
        hourlyForecastRecyclerView.setHasFixedSize(true);
        hourlyForecastRecyclerView.setAdapter(this.hourlyAdapter);
        hourlyForecastRecyclerView.setLayoutManager(hourlyForecastlayoutManager);



        return view;
    }


    /**
     * Finds every view it touches in the given layout, then sets colors, background image, texts,
     * the custom typeface and the large icon from the report. The report must be non-null, as
     * onCreateView ensures.
     */
    private void drawUI(View view ) {




        forecastHumidityText = view.findViewById(R.id.humidity_value);
        forecastPressureText = view.findViewById(R.id.pressure_value);
        forecastWindText = view.findViewById(R.id.wind_value);
        forecastRainfallText = view.findViewById(R.id.rainfall_value);

        hourly_forecast_heading = view.findViewById(R.id.hourly_forecast_heading);
        daily_forecast_heading = view.findViewById(R.id.daily_forecast_heading);
        hourly_forecast_title_1 = view.findViewById(R.id.hourly_forecast_title_1);
        hourly_forecast_title_2 = view.findViewById(R.id.hourly_forecast_title_2);
        hourly_forecast_title_3 = view.findViewById(R.id.hourly_forecast_title_3);
        detail_humidity_title = view.findViewById(R.id.humidity_text);
        detail_pressure_title = view.findViewById(R.id.pressure_text);
        detail_wind_title = view.findViewById(R.id.wind_text);
        detail_rainfall_title = view.findViewById(R.id.rainfall_text);





        TextView bigCityNameText = view.findViewById(R.id.city_name_detail);
        TextView currentTempText = view.findViewById(R.id.current_temp);
        TextView todayDateText = view.findViewById(R.id.today_date);
        TextView currentWeatherConditionText = view.findViewById(R.id.current_weather_condition_text);
        ImageView currentIconLargeImage = view.findViewById(R.id.current_icon_large);

        FrameLayout detail_view_frame_layout = view.findViewById(R.id.detail_view_frame_layout);

        ConstraintLayout detail_screen_topview = view.findViewById(R.id.detail_screen_topview);

        // parseColor throws IllegalArgumentException if the report's color string is not in a form
        // it accepts, such as "#RRGGBB".
        detail_view_frame_layout.setBackgroundColor(Color.parseColor(report.getDetailScreenBGColor()));
        String uri = report.getDetailScreenImageURL();
        // With a null type argument, getIdentifier needs the name in full "type/name" form, like
        // the "drawable/..." name built below. An unknown name gives 0, and
        // setBackgroundResource(0) clears the background.
        int resource = detail_screen_topview.getResources().getIdentifier(uri, null, detail_screen_topview.getContext().getPackageName());
        detail_screen_topview.setBackgroundResource(resource);



        bigCityNameText.setText(MyanmarTranslater.getMyanmarText(report.getCityName()));
        // Example: a current temperature of 31 is shown as "31°".
        currentTempText.setText(report.getCurrentTemp() + "°");
        // String.valueOf turns a null date into the text "null" rather than failing.
        todayDateText.setText(String.valueOf(report.getFormattedDate()));
        currentWeatherConditionText.setText(String.valueOf(report.getWeather()));
        forecastHumidityText.setText(report.getHumidity());
        forecastPressureText.setText(report.getPressure());
        forecastWindText.setText(report.getWindSpeed());
        forecastRainfallText.setText(report.getRainfallProbability());

        // custom_font is a static set in MainFragment.onCreate. Until that has run it is null, and
        // setTypeface(null) keeps the default font.
        bigCityNameText.setTypeface(MainFragment.custom_font);
        currentTempText.setTypeface(MainFragment.custom_font);
        todayDateText.setTypeface(MainFragment.custom_font);
        currentWeatherConditionText.setTypeface(MainFragment.custom_font);
        hourly_forecast_heading.setTypeface(MainFragment.custom_font);
        daily_forecast_heading.setTypeface(MainFragment.custom_font);
        hourly_forecast_title_1.setTypeface(MainFragment.custom_font);
        hourly_forecast_title_2.setTypeface(MainFragment.custom_font);
        hourly_forecast_title_3.setTypeface(MainFragment.custom_font);
        detail_humidity_title.setTypeface(MainFragment.custom_font);
        detail_pressure_title.setTypeface(MainFragment.custom_font);
        detail_wind_title.setTypeface(MainFragment.custom_font);
        detail_rainfall_title.setTypeface(MainFragment.custom_font);

        // Large icon drawables are named after the icon with a "4" suffix
        currentIconLargeImage.setImageResource(currentIconLargeImage.getResources().getIdentifier("drawable/"+ report.getIcon()+"4",null, currentIconLargeImage.getContext().getPackageName()));




    }

}
