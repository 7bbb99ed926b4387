/*
 * Keeps the cities, and which of them are selected, in a private SQLite database named City. On
 * first use it is seeded with twenty rows of name, latitude and longitude. Selection is stored as
 * the text 'true' or 'false' in isSelected, and updateIsSelected rewrites it for all rows at once.
 * The read methods return names, coordinates or a selection array. Each name-list method clears
 * and refills a member list, so every call returns the same list object.
 */
package com.weather.thantsintoe.myanmarweatherapp.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.weather.thantsintoe.myanmarweatherapp.activities.MainActivity;

import java.util.ArrayList;

public class CityDatabase {
    private SQLiteDatabase myDatabase;
    /**
     * Shared by every call to loadSelectedCityNames. A caller that keeps the returned list sees
     * its contents replaced on the next call.
     */
    private ArrayList<String> selectedCityNames = new ArrayList<>();
    private ArrayList<String> neglectedCityNames = new ArrayList<>();
    private ArrayList<String> allCityNames = new ArrayList<>();

    public CityDatabase(MainActivity activity){

        // Opened in the constructor and kept for the object's lifetime. The table is created only
        // if it is missing, and name is its primary key, so each city appears once.
        myDatabase = activity.openOrCreateDatabase("City", Context.MODE_PRIVATE, null);
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS city (name VARCHAR PRIMARY KEY, lat REAL,lon REAL,isSelected VARCHAR)");

        // Seed rows; once they exist the primary key makes the first insert throw and the rest are skipped
        try {
            // Only the first two seed rows start out selected. All others are 'false' until
            // updateIsSelected changes them.
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u101b\u1014\u1039\u1000\u102f\u1014\u1039',16.7967,96.161,'true')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1019\u108f\u1072\u1031\u101c\u1038',21.9813,96.0824,'true')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1031\u1014\u103b\u1015\u100a\u1039\u1031\u1010\u102c\u1039',19.754,96.1345,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1031\u1019\u102c\u1039\u101c\u107f\u1019\u102d\u1033\u1004\u1039',16.4543,97.644,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1015\u1032\u1001\u1030\u1038',17.3221,96.4663,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u103b\u1015\u100a\u1039',18.82,95.2156,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1019\u102f\u1036\u101b\u103c\u102c',22.1216,95.1536,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1019\u102d\u1010\u1071\u102e\u101c\u102c',20.8766,95.8602,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1005\u1005\u1039\u1031\u1010\u103c',20.1528,92.8677,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u107f\u1019\u102d\u1010\u1039',12.4492,98.6271,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1031\u1010\u102c\u1004\u1039\u1080\u1000\u102e\u1038',20.7888,97.0337,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1005\u1005\u1039\u1000\u102d\u102f\u1004\u1039\u1038',21.916,95.9621,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u103b\u1019\u1005\u1039\u1080\u1000\u102e\u1038\u1014\u102c\u1038',25.3946,97.3841,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u101c\u102c\u1038\u101b\u103d\u102d\u102f\u1038',22.9665,97.7525,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u103b\u1015\u1004\u1039\u1009\u102e\u1038\u101c\u103c\u1004\u1039',22.0392,96.4717,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1015\u102f\u1002\u1036',21.1717,94.8585,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1019\u1031\u1000\u103c\u1038',20.1544,94.9455,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1015\u102f\u101e\u102d\u1019\u1039',16.7754,94.7381,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1011\u102c\u1038\u101d\u101a\u1039',14.0828,98.194,'false')");
            myDatabase.execSQL("INSERT INTO city (name,lat,lon,isSelected) VALUES ('\u1018\u102c\u1038\u1021\u1036',16.8759,97.644,'false')");


        } catch (Exception e) {

            e.getLocalizedMessage();

        }
    }

    /**
     * Returns the stored coordinate as text, for example "16.7967" when axisName is "lat". Any
     * axisName other than "lat" or "lon" returns null. The name is bound as a query argument, so
     * it must match the stored name exactly.
     */
    public String loadLatAndLonFromDatabase(String cityName, String axisName) {
        String selectedCityLatOrLon = null;
        Cursor c = myDatabase.rawQuery(
                "SELECT * FROM city WHERE name=?",
                new String[]{String.valueOf(cityName)});

        int latIndex = c.getColumnIndex("lat");
        int lonIndex = c.getColumnIndex("lon");

        c.moveToFirst();
        try {
            if (axisName.equals("lat")) {
                selectedCityLatOrLon = String.valueOf(c.getString(latIndex));
            } else if (axisName.equals("lon")) {
                selectedCityLatOrLon = String.valueOf(c.getString(lonIndex));
            }
        } finally {
            c.close();
        }

        return selectedCityLatOrLon;
    }

    /**
     * Collects the rows whose isSelected text is exactly 'true'. When no row matches, the shared
     * list is returned empty, not null.
     */
    public ArrayList<String> loadSelectedCityNames(){
        Cursor myCursor = myDatabase.rawQuery("SELECT * FROM city WHERE isSelected='true'",null);

        int nameIndex = myCursor.getColumnIndex("name");

        selectedCityNames.clear();
        // moveToFirst returns false when there are no rows, so the do-while runs only when at
        // least one row exists.
        if (myCursor.moveToFirst()) {
            do{
                selectedCityNames.add(myCursor.getString(nameIndex));
            }while (myCursor.moveToNext());
        }
        myCursor.close();

        return selectedCityNames;
    }

    /**
     * Lists every name, selected or not, in the order SQLite returns them, since the query has no
     * ORDER BY. The same shared list object is returned on each call.
     */
    public ArrayList<String> loadAllCityNames(){
        Cursor myCursor = myDatabase.rawQuery("SELECT * FROM city",null);

        int nameIndex = myCursor.getColumnIndex("name");

        myCursor.moveToFirst();
        allCityNames.clear();
        do{
            allCityNames.add(myCursor.getString(nameIndex));
        }while (myCursor.moveToNext());
        myCursor.close();

        return allCityNames;
    }

    /**
     * Replaces the whole selection. First every row is set to 'false', then each given name is set
     * to 'true'. For ["a","b"], only those rows end up selected. Names not in the table match no
     * row, a duplicate name just sets the same row twice, and an empty list leaves nothing
     * selected.
     */
    public void updateIsSelected(ArrayList<String> cityNames){
        myDatabase.execSQL("UPDATE city SET isSelected = 'false' WHERE isSelected='true'");

        for (int i = 0; i < cityNames.size() ; i++) {
            // The name is passed as a bound argument, so quotes inside a city name do not break
            // the statement.
            myDatabase.execSQL("UPDATE city SET isSelected = 'true' WHERE name=?", new Object[]{String.valueOf(cityNames.get(i))});
        }
    }

    /**
     * Returns one boolean per row of the same unfiltered query that loadAllCityNames uses. Index i
     * here matches name i there as long as both queries return the rows in the same order.
     */
    public boolean[] loadPreSelectedCondition(){
        Cursor myCursor = myDatabase.rawQuery("SELECT * FROM city",null);
        Log.i("Cursor Size",String.valueOf(myCursor.getCount()));
        // The array length is the row count, and the loop below steps the cursor once per slot, so
        // every slot is filled.
        boolean[] returnEnableCondition = new boolean[myCursor.getCount()];
        int enableIndex = myCursor.getColumnIndex("isSelected");
        myCursor.moveToFirst();
        for (int i=0; i<myCursor.getCount();i++){
            // Boolean.parseBoolean gives true only for "true", ignoring case. 'false', null or any
            // other text gives false.
            returnEnableCondition[i]= Boolean.parseBoolean(myCursor.getString(enableIndex));

            myCursor.moveToNext();
        }

        myCursor.close();
        return returnEnableCondition;
    }
}
