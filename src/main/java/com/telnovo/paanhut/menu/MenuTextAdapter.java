/*
 * A menu's text lines are shown as checkboxes. A tap updates the line's own selected flag, then
 * reads the stored map from the prefs, puts the line in at its row position and writes the map
 * back. The list itself is never reordered or changed in length here, which keeps positions stable
 * as keys. The progress dialog is owned by the caller and closed by this adapter.
 */
package com.telnovo.paanhut.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnovo.paanhut.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One tickable row per line of a text menu. Every tick or untick is kept in "MyPrefs" under "Off"
 * as a JSON map from row position to that line, with its selected flag, which is where the order
 * screens read the chosen lines from.
 */
public class MenuTextAdapter extends RecyclerView.Adapter<MenuTextAdapter.MenuTextViewHolder> {

    /**
     * Key in "MyPrefs" of the JSON map, keyed by row position.
     */
    private static final String SELECTED_ITEMS_KEY = "Off";

    private Context context;
    private ArrayList<MenuTextModel> menuTexts;
    /**
     * Shown by the caller before the list loads. Dismissed in onAttachedToRecyclerView.
     */
    private ProgressDialog progressDialog;

    public MenuTextAdapter(Context context, ArrayList<MenuTextModel> menuTexts, ProgressDialog progressDialog) {
        this.context = context;
        this.menuTexts = menuTexts;
        this.progressDialog = progressDialog;
    }

    /**
     * The rows are built in memory, so the loading dialog goes as soon as the list shows this
     * adapter, also when the menu has no lines.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        progressDialog.dismiss();
    }

    @Override
    public MenuTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_text_row_list, parent, false);
        return new MenuTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuTextViewHolder holder, int position) {
        // Final, so the listener below changes this exact line even after the holder is rebound.
        final MenuTextModel menuText = menuTexts.get(position);
        // Detached first, so restoring a recycled row's state does not store anything.
        holder.menuLine.setOnCheckedChangeListener(null);
        holder.menuLine.setText(menuText.getMenuText());
        holder.menuLine.setChecked(menuText.isSelected());
        holder.menuLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The in-memory flag is updated too, so scrolling back rebinds the row with the
                // same tick.
                menuText.setSelected(isChecked);
                // With nothing stored the prefs return null, and Gson returns null for null JSON,
                // hence the fresh map.
                HashMap<Integer, MenuTextModel> selectedItems = loadSelectedItems();
                if (selectedItems == null) {
                    selectedItems = new HashMap<>();
                }
                // An untick is stored as the line with selected false rather than removed. For
                // example, tick row 2 then untick it, and the map holds {2: that line, selected
                // false}; readers must check the flag.
                selectedItems.put(holder.getAdapterPosition(), menuText);
                saveSelectedItems(selectedItems);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuTexts.size();
    }

    private HashMap<Integer, MenuTextModel> loadSelectedItems() {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String json = prefs.getString(SELECTED_ITEMS_KEY, null);
        // The TypeToken keeps the generic types so Gson turns the JSON's string keys back into
        // Integer keys and the values into MenuTextModel.
        Type type = new TypeToken<HashMap<Integer, MenuTextModel>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    private void saveSelectedItems(HashMap<Integer, MenuTextModel> selectedItems) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // commit() so the order button, which reads the map right after a tap, sees this change.
        prefs.edit().putString(SELECTED_ITEMS_KEY, new Gson().toJson(selectedItems)).commit();
    }

    static class MenuTextViewHolder extends RecyclerView.ViewHolder {
        CheckBox menuLine;

        MenuTextViewHolder(View itemView) {
            super(itemView);
            menuLine = itemView.findViewById(R.id.chk_menu_text);
        }
    }
}
