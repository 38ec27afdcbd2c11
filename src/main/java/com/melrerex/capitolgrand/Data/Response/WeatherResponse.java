package com.melrerex.capitolgrand.Data.Response;

/**
 * Current weather: its description and the whole degrees Celsius.
 */
public class WeatherResponse {
    public String status;
    public String temp;
}
