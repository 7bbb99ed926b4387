/*
 * Drives the city list screen. onCreate loads the chosen city names, or two defaults if none are
 * chosen, clears the shared report list and starts one download per city. Each download looks up
 * the city's latitude and longitude and sends a GET through one shared Volley queue. On success it
 * parses the reply into a DailyWeatherReport, appends it to the static list and tells the static
 * CityAdapter to redraw. onCreateView builds that adapter over the same list and opens the detail
 * screen for a tapped card. Cards appear in the order replies arrive, which need not match the
 * city order.
 */
package com.weather.thantsintoe.myanmarweatherapp.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.weather.thantsintoe.myanmarweatherapp.R;
import com.weather.thantsintoe.myanmarweatherapp.activities.MainActivity;
import com.weather.thantsintoe.myanmarweatherapp.adapters.CityAdapter;
import com.weather.thantsintoe.myanmarweatherapp.listeners.RecyclerTouchListener;
import com.weather.thantsintoe.myanmarweatherapp.model.DailyWeatherReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static ArrayList<DailyWeatherReport> dailyWeatherReportListOfSameCity =  new ArrayList<>();

    /**
     * Shared by the city list and the download callbacks. onCreate clears it before it starts the
     * downloads, so each city that loads has one report.
     */
    public static ArrayList<DailyWeatherReport> WeatherReportListOfDifferentCities = new ArrayList<>();

    private String mParam1;
    private String mParam2;
    ArrayList<String> cityStringList = new ArrayList<>();
    /**
     * Set in onCreate and also read by DetailWeatherFragment, so the detail screen gets the font
     * only after this fragment has been created.
     */
    public static Typeface custom_font;
    /**
     * Static so the static download callbacks can reach it. onCreateView replaces it each time,
     * and callbacks notify whichever adapter is current.
     */
    private static CityAdapter adapter;
    /**
     * The context of the latest onCreate, used to build the request queue.
     */
    private static Context context;
    /**
     * Made on the first download and used by every later one.
     */
    private static RequestQueue requestQueue;

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/zawgyi.ttf");


        try {
            // The catch covers Error, not Exception, so only an Error thrown while loading leaves
            // the list as it was. Exceptions pass through.
            cityStringList = MainActivity.cityDatabase.loadSelectedCityNames();
        }catch(Error e) {

        }

        // Fall back to default cities when none are selected
        if (cityStringList.size() < 1) {
            cityStringList.add("\u101b\u1014\u1039\u1000\u102f\u1014\u1039");
            cityStringList.add("\u1019\u108f\u1072\u1031\u101c\u1038");
        }

        WeatherReportListOfDifferentCities.clear();
        // Each call returns at once after queueing its request, and the list fills later as
        // replies come back.
        for (int j = 0; j < cityStringList.size(); j++) {

            downloadWeatherData(cityStringList.get(j));

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The adapter wraps the static list itself, so reports added later by download callbacks
        // show up after notifyDataSetChanged.
        adapter = new CityAdapter(WeatherReportListOfDifferentCities);

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_main, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_city);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecorator(30));
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                MainActivity main = (MainActivity) getActivity();
                main.loadDeatilWeatherFragment(WeatherReportListOfDifferentCities.get(position));

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    /**
     * Static and public, so any caller can fetch one more city. It relies on context, set in
     * onCreate, for the first queue, and on adapter, set in onCreateView, when a reply arrives.
     */
    public static void downloadWeatherData(final String city) {


        // Both coordinates are looked up by city name in the database and placed into the URL path
        // as "lat,lon". For example, lat 16.8 and lon 96.1 make the path end in
        // "16.8,96.1?units=uk2".
        String URL_LAT = MainActivity.cityDatabase.loadLatAndLonFromDatabase(city, "lat");

        String URL_LON = MainActivity.cityDatabase.loadLatAndLonFromDatabase(city,"lon");
        // The service's address can be pointed elsewhere with the forecast.base.url setting.
        String url = System.getProperty("forecast.base.url", "https://api.darksky.net") + "/forecast/YOUR_DARKSKY_API_KEY/" + URL_LAT + "," +  URL_LON+ "?units=uk2";

        Log.i("url", URL_LAT + "," + URL_LON);
        // Volley delivers both callbacks on the main thread, so the list and adapter are only
        // touched there.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {


                try {
                    // Any missing key or wrong type throws JSONException, which drops the whole
                    // city: nothing is added and only a log line remains.
                    JSONObject currentlyObj = response.getJSONObject("currently");
                    String countryName = "Myanmar";
                    String rawDate = (currentlyObj.getString("time"));
                    String icon = currentlyObj.getString("icon");
                    String weatherType = currentlyObj.getString("icon");
                    Double currentTemp = currentlyObj.getDouble("temperature");
                    Double maxTemp = currentlyObj.getDouble("temperature");
                    Double minTemp = currentlyObj.getDouble("temperature");
                    Double humidity = currentlyObj.getDouble("humidity");
                    Double pressure = currentlyObj.getDouble("pressure");
                    Double windSpeed = currentlyObj.getDouble("windSpeed");
                    Double rainfallProbability = currentlyObj.getDouble("precipProbability");
                    JSONArray dailyForecast = response.getJSONObject("daily").getJSONArray("data");
                    JSONArray hourlyForecast = response.getJSONObject("hourly").getJSONArray("data");

                    // Temperatures are cut to whole degrees by intValue, which drops the fraction:
                    // 31.8 becomes 31, and -0.5 becomes 0.
                    DailyWeatherReport report = new DailyWeatherReport(city,
                            countryName,
                            currentTemp.intValue(),
                            maxTemp.intValue(),
                            minTemp.intValue(),
                            weatherType,
                            rawDate,
                            icon,
                            humidity,
                            pressure,
                            windSpeed,
                            rainfallProbability,
                            dailyForecast,
                            hourlyForecast);


                    // Appended at the end, so this city's card lands wherever its reply falls in
                    // arrival order.
                    WeatherReportListOfDifferentCities.add(report);
                    adapter.notifyDataSetChanged();



                } catch (JSONException e) {
                    Log.v("Error", e.getLocalizedMessage());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the city without a card. String.valueOf turns a null
                // message into "null", since Log rejects a null message.
                Log.v("Error", String.valueOf(error.getLocalizedMessage()));
            }
        });

        // All calls share one request queue.
        if (requestQueue == null) {
            // Built once with the stored context. Later onCreate calls change context but keep
            // this queue.
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(jsonRequest);


    }

}
