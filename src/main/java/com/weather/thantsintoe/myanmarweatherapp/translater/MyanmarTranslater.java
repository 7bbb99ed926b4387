/*
 * Converts weather-condition keywords and numeric strings into Myanmar script through two static
 * methods that share no state, so callers need no instance. getMyanmarText maps a fixed set of
 * lowercase, hyphenated condition keys to Myanmar-script phrases and passes any other key through.
 * getMyanmarNumber rewrites a number string character by character. The two methods do not depend
 * on each other and can be called in any order.
 */
package com.weather.thantsintoe.myanmarweatherapp.translater;

public class MyanmarTranslater {
    public MyanmarTranslater(String inputString){

    }


    //change condition to Myanmar
    public static String getMyanmarText(String inputString){

        // Matching is exact and case-sensitive, so "Rain" or "clear day" matches no case and comes
        // back unchanged. A null argument makes the string switch throw NullPointerException.
        switch (inputString) {
            case "clear-day":
                inputString = "\u101e\u102c\u101a\u102c\u101e\u100a\u1039";
                break;
            case "clear-night":
                inputString = "\u1010\u102d\u1019\u1039\u1000\u1004\u1039\u1038\u1005\u1004\u1039\u101e\u100a\u1039";
                break;
            case "cloudy":
                inputString = "\u1010\u102d\u1019\u1039\u1011\u1030\u1011\u1015\u1039\u101e\u100a\u1039";
                break;
            case "rain":
                inputString = "\u1019\u102d\u102f\u1038\u101b\u103c\u102c\u101e\u103c\u1014\u1039\u1038\u101e\u100a\u1039";
                break;
            case "sleet":
                inputString = "sleet";
                break;
            case "snow":
                inputString = "\u108f\u103d\u1004\u1039\u1038\u1000\u103a\u101e\u100a\u1039";
                break;
            case "wind":
                inputString = "\u1031\u101c\u1011\u1014\u1039\u101e\u100a\u1039";
                break;
            case "fog":
                inputString = "\u103b\u1019\u1034\u1011\u1030\u1011\u1015\u1039\u101e\u100a\u1039";
                break;
            case "partly-cloudy-day":
                inputString = "\u1010\u102d\u1019\u1039\u1021\u101e\u1004\u1037\u1039\u1021\u1010\u1004\u1037\u1039";
                break;
            case "partly-cloudy-night":
                inputString = "\u1010\u102d\u1019\u1039\u1021\u101e\u1004\u1037\u1039\u1021\u1010\u1004\u1037\u1039";
                break;
            case "thunderstorm":
                // As the last case it needs no break, because there is no later branch to fall
                // into.
                inputString = "\u1019\u102d\u102f\u1038\u101e\u100a\u1039\u1038\u1011\u1014\u1039\u101e\u100a\u1039";
        }

        // The parameter is reused as the result, so a key with no case returns exactly as it was
        // given.
        return inputString;
    }

    //change number to Myanmar
    public static String getMyanmarNumber(String inputString){
        // Starting empty means an empty input, or one with no digits, minus signs or dots, gives
        // an empty string. A null input fails at length() with NullPointerException.
        String outputString="";

        int lengthofinput = inputString.length();

        // Each ASCII digit maps to the Myanmar digit at the same offset from U+1040, and the minus
        // sign and the dot are kept, so "-25.3" gives five characters. Any other character, such
        // as a space, is dropped.
        for (int i =0; i < lengthofinput; i++){
            // Each character is wrapped as a one-character String so that the switch can compare
            // it against string labels.
            String number = String.valueOf(inputString.charAt(i));
            switch (number) {
                case "0":
                    outputString = outputString.concat("\u1040");
                    break;
                case "1":
                    outputString = outputString.concat("\u1041");
                    break;
                case "2":
                    outputString = outputString.concat("\u1042");
                    break;
                case "3":
                    outputString = outputString.concat("\u1043");
                    break;
                case "4":
                    outputString = outputString.concat("\u1044");
                    break;
                case "5":
                    outputString = outputString.concat("\u1045");
                    break;
                case "6":
                    outputString = outputString.concat("\u1046");
                    break;
                case "7":
                    outputString = outputString.concat("\u1047");
                    break;
                case "8":
                    outputString = outputString.concat("\u1048");
                    break;
                case "9":
                    outputString = outputString.concat("\u1049");
                    break;
                case "-":
                    outputString = outputString.concat("-");
                    break;
                case ".":
                    outputString = outputString.concat(".");
                    break;
            }
        }
        // Dropped characters leave no placeholder, so "1 2" comes back as two Myanmar digits with
        // nothing between them.
        return outputString;
    }

}
