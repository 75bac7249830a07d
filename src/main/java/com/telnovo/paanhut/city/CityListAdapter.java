/*
 * Binds each City in the list to a row inflated from city_row_list, showing its name and
 * description and its image from the city's image path. The adapter holds the very list it is
 * given, so the item count follows any change to that list.
 */
package com.telnovo.paanhut.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.telnovo.paanhut.R;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityViewHolder> {
    private List<City> cities;
    private Context context;
    private String label;

    public CityListAdapter(List<City> cities, Context context) {
        this.cities = cities;
        this.context = context;
        this.label = label;
    }

    @Override
    public void onBindViewHolder(final CityViewHolder holder, int position) {
        final City city = cities.get(position);


        holder.cityName.setText(city.getName());
        // The view named cityShortName shows the city's description.
        holder.cityShortName.setText(city.getDescription());
        // Glide loads the image in the background and sets it on the view once it arrives.
        Glide.with(context).load(city.getImagePath()).into(holder.attachmentImage);
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_row_list, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
}
